/*
 * Fills each cell of the dashboard module grid from parallel lists supplied by the caller. Each
 * cell shows a module name and icon, and the "Notice" cell also shows a count badge.
 */
package com.prirenix.schoolapp.DashBoard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DashBoardGridAdapter extends BaseAdapter {
    ArrayList<String> Module_name;
    ArrayList<String> MODULE_NAME_araay;
    ArrayList<String> statusss;
    ArrayList<String> ADAS_ERP_MODULES_ID_array;
    String notice_count;
    ArrayList<Integer> drawable;

    private Context mContext;

    /**
     * Module_name and drawable are read by the same position, so drawable must have at least as
     * many entries as Module_name. The other lists are only stored.
     */
    public DashBoardGridAdapter(Context c, ArrayList<String> Module_name, ArrayList<Integer> drawable,
                                ArrayList<String> MODULE_NAME_araay, ArrayList<String> statusss,
                                ArrayList<String> ADAS_ERP_MODULES_ID_array, String notice_count) {

        mContext = c;
        this.Module_name = Module_name;
        this.drawable = drawable;
        this.MODULE_NAME_araay = MODULE_NAME_araay;
        this.statusss = statusss;
        this.ADAS_ERP_MODULES_ID_array = ADAS_ERP_MODULES_ID_array;
        this.notice_count = notice_count;

    }

    /**
     * The cell count comes from Module_name alone.
     */
    @Override
    public int getCount() {
        return Module_name.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * No item object or stable id is exposed, so click handlers have to work from the position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * imgName and mThumbIds each hold 21 entries and pair by index, for example "PQS" with the faq
     * icon. getView takes its icons from the drawable list instead.
     */
    public String imgName[] = {"NEWS", "Contacts", "Faculty", "Offspring", "Events", "Timetable", "Tasks", "Fees", "Attendance",
            "Notice", "Document", "Library", "Hostel", "Transport", "Gallery", "Exam", "Poll", "Remark", "PQS", "Chat", "HWCW"};

    // references to our images
    public Integer[] mThumbIds = {
            R.drawable.news, R.drawable.contacts,
            R.drawable.faculty, R.drawable.offspring,
            R.drawable.events, R.drawable.timetable,
            R.drawable.tasks, R.drawable.fees,
            R.drawable.attendance, R.drawable.notice,
            R.drawable.document, R.drawable.library,
            R.drawable.hostel, R.drawable.transport,
            R.drawable.gallery, R.drawable.exam,
            R.drawable.poll, R.drawable.remark,
            R.drawable.faq, R.drawable.chat,
            R.drawable.hwcn
    };


    int NOTICE_COUNT_FOR_BADGE;

    String Parent_ID;
    String Company_ID;
    String NOTICE_TITLE;
    SharedPreferences sharedpreferences;
    ProgressDialog pd;
    JSONObject response;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is reused as-is; only a new one is inflated, with attachToRoot false
        // because the grid attaches it.
        if (convertView == null) {

            final LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.main_gridlayout, parent, false);

        }
        // The preference values are re-read for every cell that is bound and stored into adapter
        // fields.
        sharedpreferences = mContext.getSharedPreferences("PrireNix", Context.MODE_MULTI_PROCESS);
        NOTICE_COUNT_FOR_BADGE = sharedpreferences.getInt("1", 1);
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        Company_ID = sharedpreferences.getString("company_id", "No name defined");

        TextView product_name = (TextView) convertView.findViewById(R.id.product_name);
        RelativeLayout relative_layout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);
        TextView notification_count = (TextView) convertView.findViewById(R.id.notification_count);
        // The badge is hidden first so that a recycled cell that last showed "Notice" does not
        // keep its badge.
        notification_count.setVisibility(View.GONE);
        // The match is exact and case-sensitive, so only a module named exactly "Notice" shows the
        // count passed to the constructor.
        if (Module_name.get(position).equals("Notice")) {
            notification_count.setText(notice_count);
            notification_count.setVisibility(View.VISIBLE);
            notification_count.setBackgroundResource(R.drawable.notice_badge_count);

        }
        product_name.setText(Module_name.get(position));
        ImageView product_img = (ImageView) convertView.findViewById(R.id.product_img);
        // The icon comes from the caller's drawable list at the same position as the name.
        product_img.setImageResource(drawable.get(position));
        return convertView;
    }

}
