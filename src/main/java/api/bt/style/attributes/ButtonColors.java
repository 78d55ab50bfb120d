package api.bt.style.attributes;

import android.content.Context;

/**
 * A button's fill, edge and text colours in its default, active and disabled states.
 */
public interface ButtonColors {

    /**
     * Each method returns an ARGB colour value resolved with the given context.
     */
    int defaultFill(Context context);

    int defaultEdge(Context context);

    int defaultTextColor(Context context);

    int activeFill(Context context);

    int activeEdge(Context context);

    int activeTextColor(Context context);

    int disabledFill(Context context);

    int disabledEdge(Context context);

    int disabledTextColor(Context context);
}
