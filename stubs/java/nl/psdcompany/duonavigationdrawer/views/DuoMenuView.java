/*
 * Stand-in for DuoMenuView of nl.psdcompany's duo-navigation-drawer, which no registry serves:
 * the drawer's menu, a vertical layout of the views placed in it, and its click-listener interface.
 */
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DuoMenuView extends LinearLayout {

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }
}
