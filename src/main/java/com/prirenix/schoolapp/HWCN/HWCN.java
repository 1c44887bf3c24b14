/*
 * Screen that lists a student's homework, class notes or assignments, fetched page by page from a
 * web service, and downloads a tapped document. The two spinners set the student id and the task
 * type. Each selection resets the page counter to 1 and calls loadHWCNPage, which fetches nothing
 * until both values are set. A reply for page 1 starts a fresh list and later pages append to it.
 * A scroll listener asks for the next page once the last row is visible and no page request is
 * pending, and tapping a row starts DownloadService when the storage permission is granted.
 */
package com.prirenix.schoolapp.HWCN;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.schoolapp.HWCN.adapter.HWCNAdapter;
import com.prirenix.schoolapp.HWCN.model.HomeWork;
import com.prirenix.schoolapp.HWCN.model.Result;
import com.prirenix.schoolapp.HelperMethods;
import com.prirenix.schoolapp.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HWCN extends AppCompatActivity implements HomeWorkClickListener, AdapterView.OnItemSelectedListener {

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
    String message = "";
    private ArrayList<String> subCategoryArray;
    /**
     * Parallel to studentFirstNameList: the spinner position indexes both lists, so they must have
     * the same length and order.
     */
    private ArrayList<String> studentIDList;
    private ArrayList<String> studentFirstNameList;
    /**
     * Empty means no student chosen yet; loadHWCNPage returns early while this or selectedTaskType
     * is empty.
     */
    private String currentStudentID = "";
    private String studentNameText;
    private String selectedTaskType = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows shown by the adapter; replaced with a new list when page 1 arrives, appended to for
     * later pages.
     */
    private List<Result> myResult;

    /**
     * Refreshed from the layout manager on each downward scroll to decide whether the end of the
     * list is visible.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Set before a scroll-triggered request and cleared on every response path, including a parse
     * failure and a network error, so scrolling does not queue another page while one is pending.
     */
    private boolean isLoading;

    /**
     * Number of the last page requested, starting at 1.
     */
    private int newCount = 1;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwcn);
        ButterKnife.bind(this);
        subCategoryArray = new ArrayList<>();
        subCategoryArray.add("Homework");
        subCategoryArray.add("Classnote");
        subCategoryArray.add("Assignment");
        message = getIntent().getStringExtra("message");
        // Both lists come from the launching intent's extras and must be present, since the name
        // spinner's adapter is built from the names.
        studentIDList = getIntent().getExtras().getStringArrayList("student_id");
        studentFirstNameList = getIntent().getExtras().getStringArrayList("student_first_naam");

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        documentList.setLayoutManager(linearLayoutManager);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subCategoryArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCatogorySpinner.setAdapter(spinnerArrayAdapter);

        ArrayAdapter<String> studentArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, studentFirstNameList);
        studentArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nameSpinner.setAdapter(studentArrayAdapter);

        // A spinner reports its initial position-0 selection after layout, so no explicit first
        // load is made here: once both spinners have reported, student and type are set and page 1
        // is fetched.
        subCatogorySpinner.setOnItemSelectedListener(this);
        nameSpinner.setOnItemSelectedListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request path from the student id, the lower-cased type and the page number; for
     * example id 42, type Classnote and page 2 end the path with /42/classnote/2.
     */
    public void loadHWCNPage(int requestCountHomework) {

        if (selectedTaskType.equals("") || currentStudentID.equals("")) {
            return;
        }

        String url = "https://portal.example/WebServicesNative/public/index.php/getAllHWCNAssignmentByStudentId/"
                + currentStudentID + "/"
                + selectedTaskType.toLowerCase() + "/"
                + requestCountHomework;

        Log.e("response", url);

        // The dialog is shown before queuing and hidden in both the success and error listeners.
        HelperMethods.showProgressDialog(HWCN.this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                HelperMethods.hideProgressDialog(HWCN.this);
                HomeWork homeWork;
                try {
                    // The body is trimmed before parsing; on a JSON error the exception text is
                    // shown and isLoading is cleared so a later scroll can retry.
                    homeWork = new Gson().fromJson(response.trim(), HomeWork.class);
                } catch (JsonSyntaxException e) {
                    Toast.makeText(HWCN.this, e.toString(), Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    return;
                }
                Log.d("response result", String.valueOf(homeWork.getResult()));
                // Page 1 swaps in an empty list and adapter first, so a new student or type never
                // shows rows from the previous choice, even when this page is empty.
                if (requestCountHomework == 1) {
                    myResult = new ArrayList<>();
                    documentList.setAdapter(new HWCNAdapter(myResult));
                }
                // A null or empty result only shows a toast and leaves the current rows in place.
                if (homeWork.getResult() != null && !homeWork.getResult().isEmpty()) {
                    loadDataInList(homeWork.getResult());
                } else {
                    HelperMethods.showToast_S(HWCN.this, "No document available");
                }

                isLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HWCN.this, error.toString(), Toast.LENGTH_SHORT).show();
                HelperMethods.hideProgressDialog(HWCN.this);
                isLoading = false;
            }
        });
        // The queue is created once, on the first request, and reused; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Appends a page to myResult, rebuilds the adapter over the whole list with this activity as
     * its click listener, and sets the heading to the form "Homework of <name>".
     */
    private void loadDataInList(List<Result> resultList) {

        Log.e("resullts " + resultList.size(), resultList.toString());
        myResult.addAll(resultList);
        Log.e("name", "ALEX SAMPLE");
        HWCNAdapter hwcnAdapter = new HWCNAdapter(myResult);
        documentList.setAdapter(hwcnAdapter);
        hwcnAdapter.setHomeWorkClickListener(this);
        resultFor.setText(MessageFormat.format("{0} of {1}", selectedTaskType, studentNameText));
        documentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list is scrolled down to its end
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // Example: 5 children visible, first visible at position 15 and 20 items
                        // in total gives 5 + 15 >= 20, so the next page is requested.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            isLoading = true;
                            // Incremented before the call so the counter always holds the page
                            // just asked for.
                            newCount++;
                            loadHWCNPage(newCount);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue created in loadHWCNPage.
        if (requestQueue != null) requestQueue.stop();
    }

    public void onFileDownloadClick(String url, String fileName) {
        // DownloadService receives the full URL under "URI" and the local name under "filename".
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("URI", url);
        intent.putExtra("filename", fileName);
        HelperMethods.showToast_S(this, "Downloading file");
        startService(intent);
    }

    @Override
    public void onDocumentClickListener(Result result) {
        if (checkPermission()) {
            // The file name is the text after the last slash of the relative link, and the full
            // link prefixes the site base; for example /files/hw/sheet.pdf gives sheet.pdf.
            String[] splited = result.getFILELINK().split("/");
            String fileName = splited[splited.length - 1];
            String fullLink = "https://portal.example" + result.getFILELINK();
            onFileDownloadClick(fullLink, fileName);

        } else {
            // No download follows the grant here, so the user has to tap the row again after
            // allowing access.
            requestPermission();
        }
    }

    /**
     * Identifies this screen's storage request when the result comes back in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 56;

    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermission();
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The callback is shared by both spinners and tells them apart by view id; either change
        // restarts paging at page 1.
        if (parent.getId() == R.id.name_spinner) {
            currentStudentID = studentIDList.get(position);
            studentNameText = studentFirstNameList.get(position);
            newCount = 1;
            loadHWCNPage(newCount);
        } else if (parent.getId() == R.id.sub_catogory_spinner) {
            selectedTaskType = subCategoryArray.get(position);
            newCount = 1;
            loadHWCNPage(newCount);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
