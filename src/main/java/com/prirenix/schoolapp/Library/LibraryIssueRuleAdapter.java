/*
 * Shows one library issue rule per ListView row from parallel string lists, where index i in each
 * list belongs to the same library. getView inflates book_issue_rule_layout when no row is
 * recycled. It sets the library name as plain text, and puts a label before each of the other
 * three values before passing it through Html.fromHtml.
 */
package com.prirenix.schoolapp.Library;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class LibraryIssueRuleAdapter extends BaseAdapter {

    Context  context;
    String issue_rule;
    ArrayList<String> TITLE,AUTHOR,LIBRARY_NAME,RETURN_DATE,RETURNED_DATE,STUDENT_NAME,OVERDUE_STATUS;
    ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME,FIXED_ASSET_BOOK_TYPE,NO_OF_DAYS;
    /**
     * The lists are stored by reference, not copied; each must hold at least as many entries as
     * LIBRARY_NAME, because getView reads all of them at the same index.
     */
    public LibraryIssueRuleAdapter(Context context, ArrayList<String> LIBRARY_NAME, ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME, ArrayList<String> FIXED_ASSET_BOOK_TYPE, ArrayList<String> NO_OF_DAYS,String issue_rule) {
        this.context = context;
        this.LIBRARY_NAME = LIBRARY_NAME;
        this.NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME = NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME;
        this.FIXED_ASSET_BOOK_TYPE = FIXED_ASSET_BOOK_TYPE;
        this.NO_OF_DAYS = NO_OF_DAYS;
        this.issue_rule = issue_rule;

    }

    @Override
    public int getCount() {
        // The row count comes from LIBRARY_NAME alone; e.g. 3 names give rows 0 to 2, and a
        // NO_OF_DAYS list of 2 entries would throw IndexOutOfBoundsException when row 2 is drawn.
        return this.LIBRARY_NAME.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the row data is reached only through the lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        String library_name="",no_of_books="",book_type="",no_of_days="";

        if(convertView==null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.book_issue_rule_layout, null);
        }

            TextView lib_name = (TextView) convertView.findViewById(R.id.lib_name);
            TextView book_issue = (TextView) convertView.findViewById(R.id.book_issue);
            TextView assest = (TextView) convertView.findViewById(R.id.assest);
            TextView no_days = (TextView) convertView.findViewById(R.id.no_days);

            library_name = LIBRARY_NAME.get(i);
            // Html.fromHtml renders any tags inside these values instead of showing them as text.
            no_of_books = "No of books can be issued at time :  " + NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME.get(i);
            book_type = "Fixed asset book type : "+FIXED_ASSET_BOOK_TYPE.get(i);
            no_of_days = "No of days : "+NO_OF_DAYS.get(i);
            lib_name.setText(library_name);
            book_issue.setText(Html.fromHtml(no_of_books));
            assest.setText(Html.fromHtml(book_type));
            no_days.setText(Html.fromHtml(no_of_days));

        return convertView;
    }
}
