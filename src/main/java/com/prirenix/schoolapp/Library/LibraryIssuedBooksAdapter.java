/*
 * Serves three kinds of library list from one BaseAdapter: issue rules, books issued and not yet
 * returned, and fine rules. Each constructor fills only the parallel lists for its kind and stores
 * a list_type string. getView picks the layout and the lists to read by comparing that string with
 * "issue_rule", "BOOK_YET" or "fine_rule". Each branch reads only lists set by one constructor, so
 * list_type must match the constructor used. ISSUE_DATE is set by every constructor, gives the row
 * count and, in both rule kinds, carries the library name.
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

/**
 * It is Array Adapter which is used to handle ListView from Library Fine Rules fragment,
 * Library Fixed Asset Rules Fragment, Library Issuedd Fragment
 * It consists Three Constructors, one for Each Fragment
 * It uses Layout
 * Issued and yet to return layout: issued_book_view
 * Remaining Fragment Layout: book_issue_rule_layout
 * */

public class LibraryIssuedBooksAdapter extends BaseAdapter {

    Context  context;
    String list_type;
    /**
     * Lists for issued-book rows, all set by the first constructor; ISSUE_DATE is also set by the
     * other two.
     */
    ArrayList<String> TITLE,AUTHOR,ISSUE_DATE,RETURN_DATE,RETURNED_DATE,STUDENT_NAME,OVERDUE_STATUS;
    /**
     * Rule lists: the first three are set by the fixed-asset constructor and the last four by the
     * fine-rule constructor.
     */
    ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME,FIXED_ASSET_BOOK_TYPE,NO_OF_DAYS,RULE_START_DATE_array,RULE_END_DATE_array,AMOUNT_PER_DATE_array,FIXED_ASSET_BOOK_TYPE_array;

    /**
     * Constructor for Issued book fragment
     * */
    public LibraryIssuedBooksAdapter(Context context, ArrayList<String> ISSUE_DATE
            , ArrayList<String> RETURN_DATE, ArrayList<String> RETURNED_DATE, ArrayList<String> TITLE, ArrayList<String> AUTHOR, ArrayList<String> STUDENT_NAME,
                                     ArrayList<String> OVERDUE_STATUS,String list_type) {
        this.context = context;
        this.ISSUE_DATE = ISSUE_DATE;
        this.RETURN_DATE = RETURN_DATE;
        this.RETURNED_DATE = RETURNED_DATE;
        this.TITLE = TITLE;
        this.AUTHOR = AUTHOR;
        this.STUDENT_NAME = STUDENT_NAME;
        this.OVERDUE_STATUS = OVERDUE_STATUS;
        // getView fills issued_book_view rows only when this is "BOOK_YET".
        this.list_type = list_type;

    }

    /**
     * Constructor for Library Fine rules fragment
     * */
    public LibraryIssuedBooksAdapter(Context context,
                                     ArrayList<String> ISSUE_DATE,
                                     ArrayList<String> RULE_START_DATE_array,
                                     ArrayList<String> RULE_END_DATE_array,
                                     ArrayList<String> AMOUNT_PER_DATE_array,
                                     ArrayList<String> FIXED_ASSET_BOOK_TYPE_array,
                                     String list_type) {
        this.context = context;
        this.ISSUE_DATE = ISSUE_DATE;
        this.RULE_START_DATE_array = RULE_START_DATE_array;
        this.RULE_END_DATE_array = RULE_END_DATE_array;
        this.AMOUNT_PER_DATE_array = AMOUNT_PER_DATE_array;
        this.FIXED_ASSET_BOOK_TYPE_array = FIXED_ASSET_BOOK_TYPE_array;
        // Rows are drawn only when this is "fine_rule"; here ISSUE_DATE holds library names, which
        // getView labels as such.
        this.list_type = list_type;
    }
    /**
     * Constructor for Library Fixed asset fragment,
     * */
    public LibraryIssuedBooksAdapter(Context context, ArrayList<String> ISSUE_DATE,
                                     ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME,
                                     ArrayList<String> FIXED_ASSET_BOOK_TYPE,
                                     ArrayList<String> NO_OF_DAYS,String list_type) {
        this.context = context;
        this.ISSUE_DATE = ISSUE_DATE;
        this.NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME = NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME;
        this.FIXED_ASSET_BOOK_TYPE = FIXED_ASSET_BOOK_TYPE;
        this.NO_OF_DAYS = NO_OF_DAYS;
        // getView reads these lists only when this is "issue_rule".
        this.list_type = list_type;
    }

    @Override
    public int getCount() {

        // The row count comes from ISSUE_DATE in every kind; e.g. 4 entries give rows 0 to 3, and
        // each other list read for that kind needs at least 4 entries or get(i) throws
        // IndexOutOfBoundsException.
        return this.ISSUE_DATE.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        // These locals hold row text in every branch, whatever their names say; e.g.
        // Rule_start_date carries the library name or the overdue status.
        String Rule_start_date = "",Rule_end_date="",amount_per_date="",fixed_asset_book_type="";

            // One adapter keeps one list_type, so a recycled convertView always comes from the
            // layout this branch inflates, and its ids can be looked up directly.
            if (list_type.equals("issue_rule")) {

                // With no parent given, the row is inflated unattached and the root's layout_
                // attributes are not applied.
                if (convertView == null) convertView = LayoutInflater.from(this.context).inflate(R.layout.book_issue_rule_layout, null);

            TextView lib_name = (TextView) convertView.findViewById(R.id.lib_name);
            TextView book_issue = (TextView) convertView.findViewById(R.id.book_issue);
            TextView assest = (TextView) convertView.findViewById(R.id.assest);
            TextView no_days = (TextView) convertView.findViewById(R.id.no_days);
                TextView fixed = (TextView) convertView.findViewById(R.id.fixed);
                // The shared layout has a fifth field for the fine rule's book type; INVISIBLE
                // hides it here but keeps its space.
                fixed.setVisibility(View.INVISIBLE);



                    // Each value gets a label and goes through Html.fromHtml, so any tags inside
                    // the data are rendered rather than shown.
                    Rule_start_date = "Library Name : " + ISSUE_DATE.get(i);
                    Rule_end_date = "No of books can be issued at time : " + NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME.get(i);
                    amount_per_date = "Fixed asset book type : " + FIXED_ASSET_BOOK_TYPE.get(i);
                    fixed_asset_book_type = "No of days : " + NO_OF_DAYS.get(i);
                    lib_name.setText(Html.fromHtml(Rule_start_date));
                    book_issue.setText(Html.fromHtml(Rule_end_date));
                    assest.setText(Html.fromHtml(amount_per_date));
                    no_days.setText(Html.fromHtml(fixed_asset_book_type));


            } else if (list_type.equals("BOOK_YET")) {

                if (convertView == null) convertView = LayoutInflater.from(this.context).inflate(R.layout.issued_book_view, null);

                TextView overdue = (TextView) convertView.findViewById(R.id.overdue);
                TextView student_nm = (TextView) convertView.findViewById(R.id.student_nm);
                TextView issue_dt = (TextView) convertView.findViewById(R.id.issue_dt);

                TextView return_dt = (TextView) convertView.findViewById(R.id.return_dt);
                TextView returnd_dt = (TextView) convertView.findViewById(R.id.returnd_dt);

                TextView tittle = (TextView) convertView.findViewById(R.id.tittle);
                TextView author = (TextView) convertView.findViewById(R.id.author);


                // Html.fromHtml renders the b tags, so only the label is bold.
                Rule_start_date = "<b>OVERDUE STATUS :</b> " + OVERDUE_STATUS.get(i);

                Rule_end_date = "Student Name : " + STUDENT_NAME.get(i);
                amount_per_date = "Issued Date : " + ISSUE_DATE.get(i);

                String return_date = "Return Date : " + RETURN_DATE.get(i);
                String returned_date = "Returned Date : " + RETURNED_DATE.get(i);

                String italicdata = "Book Title : ";
                // Only the title is wrapped in a font tag; e.g. "Algebra" becomes "Book Title :
                // <font color='#b54e04'>Algebra</font>", which colours just the title.
                String italicdata1 = "<font color='#b54e04'>" + TITLE.get(i) + "</font>";

                String title_data = italicdata + italicdata1;

                String author_data = "Author :" + AUTHOR.get(i);

                overdue.setText(Html.fromHtml(Rule_start_date));
                student_nm.setText(Html.fromHtml(Rule_end_date));
                issue_dt.setText(Html.fromHtml(amount_per_date));

                return_dt.setText(Html.fromHtml(return_date));
                returnd_dt.setText(Html.fromHtml(returned_date));

                // The returned date is still set, but GONE hides it and removes its space from the
                // row.
                returnd_dt.setVisibility(View.GONE);

                tittle.setText(Html.fromHtml(title_data));
                author.setText(Html.fromHtml(author_data));

            } else if (list_type.equals("fine_rule")) {

                if (convertView == null) convertView = LayoutInflater.from(this.context).inflate(R.layout.book_issue_rule_layout, null);

                TextView lib_name = (TextView) convertView.findViewById(R.id.lib_name);
                TextView book_issue = (TextView) convertView.findViewById(R.id.book_issue);
                TextView assest = (TextView) convertView.findViewById(R.id.assest);
                TextView no_days = (TextView) convertView.findViewById(R.id.no_days);
                TextView fixed = (TextView) convertView.findViewById(R.id.fixed);
                // This kind shows the fifth field, which issue_rule rows keep hidden.
                fixed.setVisibility(View.VISIBLE);

                Rule_start_date = "Library Name : " + ISSUE_DATE.get(i);
                Rule_end_date = "No of books can be issued at time : " + RULE_START_DATE_array.get(i);
                amount_per_date = "Rule end date :  " + RULE_END_DATE_array.get(i);
                fixed_asset_book_type = "Amount per date : " + AMOUNT_PER_DATE_array.get(i);

                // Only this kind fills the fifth field, using FIXED_ASSET_BOOK_TYPE_array rather
                // than FIXED_ASSET_BOOK_TYPE.
                String fixed_asset_book_type1 = "Fixed assest book type : " + FIXED_ASSET_BOOK_TYPE_array.get(i);

                lib_name.setText(Html.fromHtml(Rule_start_date));
                book_issue.setText(Html.fromHtml(Rule_end_date));
                assest.setText(Html.fromHtml(amount_per_date));
                no_days.setText(Html.fromHtml(fixed_asset_book_type));
                fixed.setText(Html.fromHtml(fixed_asset_book_type1));
            }

        // If list_type matches no branch, convertView is returned as passed in, with nothing
        // inflated or set.
        return convertView;


        }
    }
