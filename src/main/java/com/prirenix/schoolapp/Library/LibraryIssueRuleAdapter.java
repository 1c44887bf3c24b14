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
    ArrayList<String> TITLE,AUTHOR,ISSUE_DATE,RETURN_DATE,RETURNED_DATE,STUDENT_NAME,OVERDUE_STATUS;
    ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME,FIXED_ASSET_BOOK_TYPE,NO_OF_DAYS;
    public LibraryIssueRuleAdapter(Context context, ArrayList<String> ISSUE_DATE, ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME, ArrayList<String> FIXED_ASSET_BOOK_TYPE, ArrayList<String> NO_OF_DAYS,String issue_rule) {
        this.context = context;
        this.ISSUE_DATE = ISSUE_DATE;
        this.NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME = NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME;
        this.FIXED_ASSET_BOOK_TYPE = FIXED_ASSET_BOOK_TYPE;
        this.NO_OF_DAYS = NO_OF_DAYS;
        this.issue_rule = issue_rule;

    }

    @Override
    public int getCount() {
        return this.ISSUE_DATE.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        String Rule_start_date="",Rule_end_date="",amount_per_date="",fixed_asset_book_type="";

        if(convertView==null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.book_issue_rule_layout, null);
        }

            TextView lib_name = (TextView) convertView.findViewById(R.id.lib_name);
            TextView book_issue = (TextView) convertView.findViewById(R.id.book_issue);
            TextView assest = (TextView) convertView.findViewById(R.id.assest);
            TextView no_days = (TextView) convertView.findViewById(R.id.no_days);

            Rule_start_date = ISSUE_DATE.get(i);
            Rule_end_date = "No of books can be issued at time :  " + NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME.get(i);
            amount_per_date = "Fixed asset book type : "+FIXED_ASSET_BOOK_TYPE.get(i);
            fixed_asset_book_type = "No of days : "+NO_OF_DAYS.get(i);
            lib_name.setText(Rule_start_date);
            book_issue.setText(Html.fromHtml(Rule_end_date));
            assest.setText(Html.fromHtml(amount_per_date));
            no_days.setText(Html.fromHtml(fixed_asset_book_type));

        return convertView;
    }
}
