package elementos.menu;

/**
 * The menu action that MenuActionListener's callbacks receive.
 */
public interface MenuAction {
}
