/*
 * Stand-in for DuoDrawerLayout of nl.psdcompany's duo-navigation-drawer, which no registry serves.
 * A layout whose child tagged "menu" is the drawer: openDrawer shows it over the child tagged
 * "content", closeDrawer hides it again. Only the members the app calls.
 */
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DuoDrawerLayout extends FrameLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMenuView() {
        return findViewWithTag("menu");
    }

    /**
     * Ignores gravity; shows menu without the library's slide.
     */
    public void openDrawer(int gravity) {
        getMenuView().setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        getMenuView().setVisibility(GONE);
    }
}
