package api.bt.style.attributes;

/**
 * Where a button stands in its group.
 */
public enum ButtonGroupPosition {
    /**
     * Per the tests, END gets a left inset of -2 and SOLO none.
     */
    SOLO, TOP, BOTTOM, START, END, MIDDLE_HORI, MIDDLE_VERT
}
