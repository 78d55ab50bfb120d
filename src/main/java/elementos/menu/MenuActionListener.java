/*
 * Four callbacks over a menu's life (creation, preparation, item selection and closing), each
 * receiving a MenuAction.
 */
package elementos.menu;

import android.view.MenuItem;

/**
 * Menu callbacks of a screen's fragments.
 */
public interface MenuActionListener {

    void onMenuCreated(MenuAction action);

    boolean onMenuPrepared(MenuAction action);

    boolean onMenuItemSelected(MenuItem menuItem, MenuAction action);

    boolean onMenuClosed(MenuAction action);
}
