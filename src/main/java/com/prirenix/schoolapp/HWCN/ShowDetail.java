/*
 * Shows a chosen student's homework, classnotes or assignments, fetched page by page from a web
 * service and listed in a RecyclerView. Student IDs and first names arrive from the launching
 * Intent as two parallel lists that feed the name spinner, while a fixed list feeds the task-type
 * spinner. Changing either spinner resets paging to page 1 and reloads. Scrolling down to the last
 * item asks for the next page, and isLoading blocks overlapping requests until the response or
 * error handler clears it. Each response is parsed with Gson and appended to myResult, and tapping
 * an item checks storage permission before DownloadService is started with the file's URL and
 * name.
 */
package com.prirenix.schoolapp.HWCN;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.prirenix.schoolapp.HWCN.adapter.HWCNAdapter;
import com.prirenix.schoolapp.HWCN.model.HomeWork;
import com.prirenix.schoolapp.HelperMethods;
import com.prirenix.schoolapp.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeWorkClickListener so that HWCNAdapter can report item taps back to
 * onDocumentClickListener.
 */
public class ShowDetail extends AppCompatActivity implements HomeWorkClickListener {

    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 56;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.logo)
    TextView logo;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.name_spinner)
    Spinner nameSpinner;
    @BindView(R.id.sub_catogory_spinner)
    Spinner subCatogorySpinner;
    @BindView(R.id.selctor)
    LinearLayout selctor;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.resultFor)
    TextView resultFor;
    @BindView(R.id.relativeLayout6)
    RelativeLayout relativeLayout6;
    @BindView(R.id.document_list)
    RecyclerView documentList;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    //------ For spinners

    private ArrayList<String> studentFirstNameList;
    /**
     * Runs parallel to studentFirstNameList, so the name spinner's position picks the matching ID
     * here. Both lists must have the same length and order.
     */
    private ArrayList<String> studentIDList;

    /**
     * An empty string means nothing has been chosen yet, and loadHWCNPage sends no request until
     * both this and selectedTaskType are set.
     */
    private String currentStudentID = "";
    private String selectedTaskType ="";
    private String studentNameText;


    /**
     * The selected label is lowercased into a URL path segment, so "Classnote" is sent as
     * "classnote".
     */
    private ArrayList<String> subCategoryArray;

    // For MyResults
    private List<com.prirenix.schoolapp.HWCN.model.Result> myResult;

    // For Pagination
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed from linearLayoutManager on each downward scroll to decide whether the end of the
     * list has been reached.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set to true by the scroll listener before it requests a page, and set back to false by the
     * response or error handler.
     */
    private boolean isLoading;


    String message ="";

    /**
     * Holds the last page number requested. A spinner change resets it to 1 and the scroll
     * listener adds one to it.
     */
    private int newCount = 1;

    /**
     * Created on the first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwcn);
        ButterKnife.bind(this);

       subCategoryArray = new ArrayList<>();


        // The order of these entries fixes the spinner positions that onItemSelected maps back to
        // a label.
        subCategoryArray.add("Homework");
        subCategoryArray.add("Classnote");
        subCategoryArray.add("Assignment");

        message = getIntent().getStringExtra("message");

        /* ---|
        * Retrive student id and firstname to show on spinners */

        studentIDList = getIntent().getExtras().getStringArrayList("student_id");
        // getExtras() must not be null, and both extras must be present for the adapters below.
        studentFirstNameList = getIntent().getExtras().getStringArrayList("student_first_naam");


/*
*        Task type Adapter
* */
        ArrayAdapter taskTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, subCategoryArray);
        taskTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCatogorySpinner.setAdapter(taskTypeAdapter);
        // A Spinner also reports its initial selection once its adapter is set. On that first call
        // the student ID may still be empty, in which case loadHWCNPage returns without a request.
        subCatogorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedTaskType = subCategoryArray.get(position);

                // Resetting to 1 makes later scroll loads continue from page 2 for the new
                // selection.
                newCount = 1;
                loadHWCNPage(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        /*
*
*
*        Student name Adapter
*
* */

        ArrayAdapter studentAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, studentFirstNameList);
        studentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nameSpinner.setAdapter(studentAdapter);

        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



                // One position indexes both parallel lists, which keeps the ID and the displayed
                // name in step.
                currentStudentID  = studentIDList.get(position);
                studentNameText = studentFirstNameList.get(position);
                newCount = 1;
                loadHWCNPage(1);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        HelperMethods.showToast_S(ShowDetail.this,"Here we  ");


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        /**
         *  For pagination
         * **/

        documentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only a downward scroll (dy > 0) can trigger loading the next page.
                if (dy > 0) {

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // For example, with 5 children visible, the first visible at position 15
                        // and 20 items in total, 5 + 15 >= 20 holds and the next page is
                        // requested.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {

                            // Set before the request so that further scroll events during the same
                            // fling don't queue duplicate pages.
                            isLoading = true;
                            newCount = newCount + 1;
                            loadHWCNPage(newCount);
                        }
                    }

                }

            }
        });

    }

        /*
        *
        * For web service
        *
        * */


        public void loadHWCNPage ( int requestCountHomework){

                // Builds a GET URL from the student ID, the lowercased task type and the page
                // number, then shows a progress dialog until one of the two listeners hides it.
                if(!selectedTaskType.equals("") && !currentStudentID.equals("")){


                // For student "12", "Homework" and page 3, the path ends in "/12/homework/3".
                String url = "https://school-portal.example/WebServicesNative/public/index.php/getAllHWCNAssignmentByStudentId/" + currentStudentID+ "/" + selectedTaskType.toLowerCase() + "/" + requestCountHomework;


                Log.d("response", url);
                HelperMethods.showProgressDialog(ShowDetail.this);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("response", response);

                                HelperMethods.showToast_S(ShowDetail.this,"Here we go1");

                                HelperMethods.hideProgressDialog(ShowDetail.this);


                                try {
                                    // The JSON is parsed here only so that malformed text throws
                                    // JSONException before Gson runs. The object itself is not
                                    // used.
                                    JSONObject object = new JSONObject(response);

                                    HomeWork result = new Gson().fromJson(response, HomeWork.class);


                                    Log.d("response result", String.valueOf(result.getResult()));

                                    // Page 1 starts a fresh list and an empty adapter, so a
                                    // previous selection's items disappear even when the new
                                    // response is empty.
                                    if(requestCountHomework == 1){
                                        myResult = new ArrayList<>();
                                        documentList.setAdapter(new HWCNAdapter(myResult));
                                    }


                                    // A null or empty result is treated as the end of the data,
                                    // and the list is left as it is.
                                    if (!(result.getResult() == null) && !result.getResult().isEmpty()) {
                                        loadDataInList(result.getResult());

                                    } else {

                            HelperMethods.showToast_L(ShowDetail.this, "No moro data to load");

                                    }
                                    // Cleared so that the next scroll to the end can request
                                    // another page.
                                    isLoading = false;
                                } catch (JSONException e) {
                                    HelperMethods.showToast_S(ShowDetail.this,"Here we go2");
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(ShowDetail.this, error.toString(), Toast.LENGTH_SHORT).show();
                                HelperMethods.hideProgressDialog(ShowDetail.this);
                                // Also cleared on a network error, so scrolling again retries
                                // paging.
                                isLoading = false;
                            }
                        });


                if (requestQueue == null) requestQueue = Volley.newRequestQueue(ShowDetail.this);
                requestQueue.add(stringRequest);


            }

        }


    /**
     * Appends the page to myResult and then builds a new layout manager and adapter over the whole
     * list. This also sets linearLayoutManager, which the scroll listener reads, so scroll paging
     * depends on at least one non-empty page having been loaded.
     */
    private void loadDataInList(List<com.prirenix.schoolapp.HWCN.model.Result> results) {
        Log.e("resullts " + results.size(),  results.toString());
        myResult.addAll(results);

        if(!myResult.isEmpty()){

            HelperMethods.showToast_S(ShowDetail.this,"Here we go");

            linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
            documentList.setLayoutManager(linearLayoutManager);
            HWCNAdapter adapter = new HWCNAdapter(myResult);
            documentList.setAdapter(adapter);
            adapter.setHomeWorkClickListener(this);

        }

        else{

            HelperMethods.showToast_S(ShowDetail.this,"No document available");

        }

        // For example, "Homework of" followed by the selected student's first name.
        resultFor.setText(MessageFormat.format("{0} of {1}", selectedTaskType, studentNameText));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers once the activity is gone.
        if (requestQueue != null) requestQueue.stop();
    }



    /*
    * Download
    * */

    public void onFileDownloadClick(String fileUrl ,String filename){

        // Hands the full URL and the file name to DownloadService as the "URI" and "filename"
        // extras.
        Intent intent = new Intent(ShowDetail.this, DownloadService.class);
        intent.putExtra("URI",fileUrl);
        intent.putExtra("filename", filename);
        HelperMethods.showToast_S(this,"Downloading file");
        startService(intent);
    }

    @Override
    public void onDocumentClickListener(com.prirenix.schoolapp.HWCN.model.Result result) {

         // Without permission no download starts, so the user has to tap the item again after
         // granting it.
         if(checkPermission()){


             // For a link "/files/hw/a.pdf", the last chunk "a.pdf" becomes the file name. The
             // link is appended straight to the host, so it needs a leading slash.
             String[] chunks = result.getFILELINK().split("/");

             String fileName = chunks[chunks.length - 1];

             String filePath = "https://school-portal.example" +  result.getFILELINK();

             onFileDownloadClick(filePath, fileName);

         }

         else{


             requestPermission();
         }



    }

    /**
     * Returns true only if write storage is already granted. Otherwise it also shows the
     * permission request before returning false.
     */
    private boolean checkPermission () {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermission();
            return false;


        }
    }

    private void requestPermission () {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions,
    int[] grantResults){
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first grant result is read, because one permission is requested.
                if (grantResults.length > 0) {
                    int result = grantResults[0];

                }
                break;
        }
    }
}
