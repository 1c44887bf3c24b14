/*
 * Renders one card per poll and sends a vote when an option is chosen. The constructor receives
 * index-aligned lists of keys and option arrays. Each key is split on underscores: its first part
 * is the poll id sent with a vote and its fourth part is the question text. Because the view type
 * equals the position, each card is built and filled entirely in onCreateViewHolder. A card's
 * options go to an inner BaseAdap in a grid, and checking one calls vote. vote requests the vote
 * endpoint, replaces that position's key and options, and writes the user's option and percentage
 * into the card's views.
 */
package com.prirenix.schoolapp.Poll;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.PieChart;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.Iterator;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollQusAdapter extends RecyclerView.Adapter<PollQusAdapter.MyViewHolder> {

    Context context ;
    SharedPreferences sharedpreferences;
    ArrayList<ArrayList> arrayLists;
    ArrayList<JSONArray> jsonArrays_options;
    ArrayList<Integer> colors,gone_po = new ArrayList<>();
    float[] weights = {1.5f,2.5f,3.5f,5.5f};
    String[] blanks = {" "," "," "," "};
    ArrayList<String> keyList;
    /**
     * Last parsed vote response, shared by every card; the catch block in vote inspects it.
     */
    JSONObject response;
    /**
     * Filled in onCreateViewHolder, so vote uses the values read at the most recent holder
     * creation.
     */
    String Comopany_id,Parent_ID;
    ProgressDialog pd;
    int posi ;
    String School_ID;




    public PollQusAdapter(Context context, ArrayList<Integer> colors,ArrayList<JSONArray> jsonArrays_options,ArrayList<String> keyList) {
        this.colors = colors;
        this.keyList = keyList;
        this.jsonArrays_options = jsonArrays_options;
        this.context = context;
        sharedpreferences = context.getSharedPreferences("PrireNix", Context.MODE_APPEND);




    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {



        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qus_ans_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // The ids are re-read from preferences on every holder creation.
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        // the view type is the item position, so each key belongs to one holder
        String[] parts = keyList.get(viewType).split("_");
        // For a key such as "10_a_b_Question", part1 is "10" and part4 is "Question". A key with
        // fewer than four parts throws ArrayIndexOutOfBoundsException here; part2 and part3 are
        // not used further.
        String part1 = parts[0];
        String part2 = parts[1];
        String part3 = parts[2];
        String part4 = parts[3];
        // The result views start hidden and are shown below only if some option carries a user
        // option.
        myViewHolder.user_option.setVisibility(View.GONE);
        myViewHolder.pollPercentage.setVisibility(View.GONE);
        myViewHolder.seekBar.setVisibility(View.GONE);

        myViewHolder.headerText.setText(part4);

        ArrayList<String> poll_Option_Id = new ArrayList<>(),option_Text = new ArrayList<>(),
                PollPercenage = new ArrayList<>(),UserOption_Array = new ArrayList<>();

        // Visibility is set once per option in turn, so the last option whose UserOption is "NULL"
        // or non-empty decides it. An empty UserOption leaves the state unchanged.
        for (int i = 0 ; i<jsonArrays_options.get(viewType).length();i++){
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArrays_options.get(viewType).getJSONObject(i);
                String POLL_OPTION_ID = jsonObject.getString("POLL_OPTION_ID");
                String OPTION_TEXT = jsonObject.getString("OPTION_TEXT");
                String pollPercentage = jsonObject.getString("pollPercentage");
                String UserOption = jsonObject.getString("UserOption");
                // The string "NULL" means no vote yet, so the option grid is shown for voting.
                if(UserOption.equals("NULL")) {
                    myViewHolder.user_option.setVisibility(View.GONE);
                    myViewHolder.pollPercentage.setVisibility(View.GONE);
                    myViewHolder.user_option.setVisibility(View.GONE);
                    myViewHolder.seekBar.setVisibility(View.GONE);
                    myViewHolder.gridView.setVisibility(View.VISIBLE);

                } else if(UserOption.equals("")){

                } else {
                    // Any other non-empty value means a vote exists, so the result is shown and
                    // the grid is hidden.
                    myViewHolder.user_option.setVisibility(View.VISIBLE);
                    myViewHolder.pollPercentage.setVisibility(View.VISIBLE);
                    myViewHolder.user_option.setText("User Option : " + UserOption);
                    myViewHolder.pollPercentage.setText("Poll Percentage : " + pollPercentage);
                    myViewHolder.seekBar.setVisibility(View.VISIBLE);
                    myViewHolder.gridView.setVisibility(View.GONE);
                    myViewHolder.seekBar.setProgress(Float.valueOf(pollPercentage));
                }

                // These lines run only after all four fields were read, so an option missing a
                // field is skipped in all four lists and they stay index-aligned.
                UserOption_Array.add(UserOption);
                poll_Option_Id.add(POLL_OPTION_ID);
                option_Text.add(OPTION_TEXT);
                PollPercenage.add(pollPercentage);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // viewType is passed as pos, so vote writes its results back to this card's slot in
        // keyList and jsonArrays_options.
        BaseAdap adapter = new BaseAdap(context,poll_Option_Id,option_Text,UserOption_Array,PollPercenage
                ,viewType,part1,myViewHolder.user_option,myViewHolder.pollPercentage,myViewHolder.seekBar,myViewHolder.gridView);
        myViewHolder.gridView.setAdapter(adapter);

        myViewHolder.gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both listeners show only the raw grid position.
                Toast.makeText(context, String.valueOf(position), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        myViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                Toast.makeText(context, String.valueOf(position), Toast.LENGTH_LONG).show();
            }
        });




        return myViewHolder;



    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every item its own view type, so RecyclerView creates a
        // separate holder per position. That is why filling the holder in onCreateViewHolder is
        // enough and onBindViewHolder stays empty.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

    }


    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        setHasStableIds(true);
        return position;
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }
    public void vote(final int pos, String POLL_OPTION_ID, String parentPoll_id, final TextView user_option, final TextView percentage_text, final CircularSeekBar circularSeekBar){

        // The path joins poll id, option id, Parent_ID, the literal 3 and Comopany_id with
        // underscores; for example "10", "5", "P1" and "C1" give "10_5_P1_3_C1".
        String url = "https://api.example/WebServicesNative/public/index.php/getAlreadyVoted/" + parentPoll_id + "_" + POLL_OPTION_ID + "_" + Parent_ID + "_" + 3 + "_" + Comopany_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Reset to an empty object first, so a parse failure leaves an empty object
                    // for the catch block to inspect.
                    PollQusAdapter.this.response = new JSONObject();
                    PollQusAdapter.this.response = new JSONObject(response);
                    Log.e("responce",PollQusAdapter.this.response.toString());


                    String status = PollQusAdapter.this.response.getString("success");
                    if (status.equals("true")) {

                        Iterator<String> keys = PollQusAdapter.this.response.keys();
                        // Takes the first key in response order, since Android's JSONObject keeps
                        // insertion order. If that value is not an array, getJSONArray throws and
                        // the catch block runs.
                        String key = keys.next();

                        JSONArray parentPollRecordArray_Option = PollQusAdapter.this.response.getJSONArray(key);

                        // The key and options at pos are replaced together, keeping the two lists
                        // aligned. The adapter is not notified, so only the views passed in are
                        // updated.
                        keyList.set(pos,key);
                        jsonArrays_options.set(pos,parentPollRecordArray_Option);


                        // Each option with a non-empty UserOption rewrites the same views, so the
                        // last such option wins.
                        for (int i = 0 ; i<jsonArrays_options.get(pos).length();i++){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = jsonArrays_options.get(pos).getJSONObject(i);
                                jsonObject.getString("POLL_OPTION_ID");
                                jsonObject.getString("OPTION_TEXT");
                                String pollPercentage = jsonObject.getString("pollPercentage");
                                String UserOption = jsonObject.getString("UserOption");
                                if (!UserOption.equals("")) {
                                    user_option.setText("User Option : " + UserOption);
                                    percentage_text.setText("Poll Percentage : " + pollPercentage);
                                    percentage_text.setGravity(Gravity.CENTER);
                                    percentage_text.setVisibility(View.VISIBLE);
                                    circularSeekBar.setVisibility(View.VISIBLE);
                                    circularSeekBar.setProgress(Float.valueOf(pollPercentage));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                    } else {
                        Toast.makeText(context, "errorrrrrrrr", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    try {
                        // If success is present, parsing worked and the failure came later, for
                        // example when the first key was not an array; that case is reported as
                        // already voted. After a parse failure the object is empty, so the
                        // getString below throws into the inner catch.
                        if (PollQusAdapter.this.response.has("success")) {

                            Toast.makeText(context, "Poll already voted ", Toast.LENGTH_SHORT).show();

                        } else if (PollQusAdapter.this.response.getString("error").equals("Undefined offset: 0")) {

                            Toast.makeText(context, " " + "Undefined offset: 0" + " ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // The generic toast is shown after every JSON failure.
                    Toast.makeText(context, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();


            }
        });

        // Each vote creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * Holds the views of one poll card; pieChart and user_rating are declared but never assigned.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView pollPercentage;
        CircularSeekBar seekBar;
        TextView user_rating;
        TextView user_option;
        PieChart pieChart;
        ExpandableHeightGridView gridView;


        public MyViewHolder(  View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.questions);
            pollPercentage = (TextView) itemView.findViewById(R.id.pollPercentage);
            seekBar = (CircularSeekBar) itemView.findViewById(R.id.seek_bar);
            user_option = (TextView) itemView.findViewById(R.id.user_option);
            gridView = (ExpandableHeightGridView) itemView.findViewById(R.id.main_linear);
            gridView.setExpanded(true);

        }
    }
    /**
     * Grid adapter for one poll's options. It keeps references to the owning card's result views,
     * so a vote can update that card directly.
     */
    public class BaseAdap extends BaseAdapter {
        private Context mContext;
        ArrayList<String> option_Text ,poll_Option_Id,UserOption_Array, PollPercenage;
        CircularSeekBar circularSeekBar;
        TextView user_option,PollPercenage_text;
        GridView gridView;
        /**
         * Card position, passed on to vote so the right list slot is replaced.
         */
        int pos;
        View v;

        String parentPoll_id;

        public BaseAdap(Context c, ArrayList<String> poll_Option_Id, ArrayList<String> option_Text, ArrayList<String> UserOption_Array,
                        ArrayList<String> PollPercenage, final int pos, String parentPoll_id, TextView user_option, TextView PollPercenage_text, CircularSeekBar circularSeekBar1, GridView gridView) {
            mContext = c;
            this.poll_Option_Id = poll_Option_Id;
            this.option_Text = option_Text;
            this.UserOption_Array = UserOption_Array;
            this.PollPercenage = PollPercenage;
            this.pos = pos;
            this.parentPoll_id = parentPoll_id;
            this.user_option = user_option;
            this.PollPercenage_text = PollPercenage_text;
            this.circularSeekBar = circularSeekBar1;
            this.gridView = gridView;

        }

        public int getCount() {

            // The count follows option_Text, so clearing that list after a vote empties the grid.
            return option_Text.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled item view is reused; only a null view is inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.allfab, parent, false);
            }

            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            // A new listener is attached on every getView, so a recycled button always refers to
            // its current position. It fires on any change of checked state, not only on checking.
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // vote is asynchronous, so the lines below show placeholder state at once and
                    // the response fills in the real values later.
                    vote(pos, poll_Option_Id.get(position), parentPoll_id,user_option,PollPercenage_text,circularSeekBar);

                    user_option.setVisibility(View.VISIBLE);
                    user_option.setText("User Option : ");

                    circularSeekBar.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    // Only option_Text is cleared, so the other three lists keep their data while
                    // the grid shows zero items.
                    option_Text.clear();
                    BaseAdap.this.notifyDataSetChanged();
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            radioButton.setText(option_Text.get(position));





            return view;
        }



    }

}
