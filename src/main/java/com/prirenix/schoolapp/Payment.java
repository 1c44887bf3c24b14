/*
 * Shows a fee-payment screen: it reads the amount, student, school, session and flag from the
 * launching intent and parent contact details from shared preferences, then reveals only the
 * gateway rows whose ids are in the stored gateway set. Five checkboxes are kept mutually
 * exclusive by their listeners. The submit handler maps the checked box to a gateway id, joins
 * every value into one "@_@"-separated query string and opens Payment_WEBVIEW with the resulting
 * URL. The url field is shared with payment(View), which reopens the web view with whatever URL
 * was last stored there.
 */
package com.prirenix.schoolapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Set;

public class Payment extends AppCompatActivity {
    TextView amnt, phone, email_id;
    Button submit_btn;
    /**
     * Filled in onCreate from intent extras and preferences; these are the values concatenated
     * into the gateway query on submit.
     */
    String transactionAmount, Active_Mob_No, SCHOOL_ID,
            OLD_NEW_FLAG, Session, Student_id, url;
    RadioGroup radioGroup, radioGroup2, radioGroup3;
    SharedPreferences sharedpreferences;
    Set<String> fetch_email_id;
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5;
    /**
     * Ids of the gateways enabled for this school, copied from the stored string set; their order
     * has no effect because they only toggle visibility.
     */
    ArrayList<String> PAYMENT_GATEWAY_ID_array;
    String payment_name, GATEWAY_URL, PAYMENT_GATEWAY_ID;
    ArrayList<String> GATEWAY_NAme_array;
    ArrayList<String> GATEWAY_URL_array;
    RelativeLayout relative_Qthree, relative_pthree, relative_mthree, relative_athree
            , relative_bdthree;
String email="";
    String father_mail_id;

    String Parent_ID;


    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        // Same "PrireNix" preferences file that SplashScreen reads; any missing key here yields
        // the literal "No name defined", which then shows in the e-mail field and goes into the
        // query.
        sharedpreferences=getSharedPreferences("PrireNix", Context.MODE_APPEND);
        Active_Mob_No = sharedpreferences.getString("Active_Mob_No", "No name defined");
        father_mail_id = sharedpreferences.getString("father_mail_id", "No name defined");
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");

        // all relative layouts
        relative_Qthree = (RelativeLayout) findViewById(R.id.relative_three);
        relative_pthree = (RelativeLayout) findViewById(R.id.relative_four);
        relative_mthree = (RelativeLayout) findViewById(R.id.relative_two);
        relative_athree = (RelativeLayout) findViewById(R.id.relative_five);
        relative_bdthree = (RelativeLayout) findViewById(R.id.relative_six);


        // Every gateway row starts hidden so that only ids present in the stored set can make a
        // row visible.
        relative_Qthree.setVisibility(View.GONE);
        relative_pthree.setVisibility(View.GONE);
        relative_mthree.setVisibility(View.GONE);
        relative_athree.setVisibility(View.GONE);
        relative_bdthree.setVisibility(View.GONE);

        amnt = (TextView) findViewById(R.id.amnt);
        phone = (TextView) findViewById(R.id.phone);
        email_id = (TextView) findViewById(R.id.email_id);
        email_id.setText(father_mail_id);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox) findViewById(R.id.checkBox5);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // The stored set is copied into a list so the loop below can walk it by index.
        Set<String> set = sharedpreferences.getStringSet("PAYMENT_GATEWAY_ID_Set", null);
        PAYMENT_GATEWAY_ID_array = new ArrayList<>(set);

        // An absent extra is null, and Java string concatenation turns it into the text "null"
        // inside the URL built on submit.
        SCHOOL_ID = getIntent().getStringExtra("SCHOOL_ID");
        transactionAmount = getIntent().getStringExtra("transactionAmount");
        OLD_NEW_FLAG = getIntent().getStringExtra("OLD_NEW_FLAG");
        Session = getIntent().getStringExtra("Session");
        Student_id = getIntent().getStringExtra("Student_id");
        amnt.setText(transactionAmount);
        phone.setText(Active_Mob_No);
        // show only the gateways enabled for this school
        for (int k = 0; k < PAYMENT_GATEWAY_ID_array.size(); k++) {
            // Each known id reveals one row ("6", "4", "5", "2", "8"); any other id matches no
            // case and is ignored.
            switch (PAYMENT_GATEWAY_ID_array.get(k)) {
                case "6":
                    relative_Qthree.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    relative_pthree.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    relative_mthree.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    relative_athree.setVisibility(View.VISIBLE);
                    break;
                case "8":
                    relative_bdthree.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // These five listeners make the checkboxes act as one single-choice group: checking a box
        // clears the other four. The cleared boxes fire their own listeners with b false, which do
        // nothing, so there is no loop; setChecked(true) on a box that is already checked raises
        // no new event. Unchecking the selected box leaves none selected.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox1.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }

            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }

            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox3.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                }

            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    checkBox4.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox5.setChecked(false);
                }

            }
        });
        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBox5.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                }

            }
        });
        // Only the first checked box in this chain is used, and the listeners above keep at most
        // one checked; with none checked the click does nothing. Box 1 sends gateway "5", box 2
        // "6", box 3 "4", box 4 "2", box 5 "8"; the branches differ only in that id.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox1.isChecked()) {
                    PAYMENT_GATEWAY_ID = "5";
                    // Fields follow a fixed order: amount, student, school, flag, gateway, mail,
                    // mobile, session, parent; for amount "500" and student "12" the query begins
                    // "&q=500@_@12@_@".
                    String url = "https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?" +
                            "&q=" + transactionAmount + "@_@" + Student_id +
                            "@_@" + SCHOOL_ID + "@_@" + OLD_NEW_FLAG + "@_@" + PAYMENT_GATEWAY_ID +
                            "@_@" + father_mail_id + "@_@" + Active_Mob_No + "@_@" + Session + "@_@" + Parent_ID;
                    Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (checkBox2.isChecked()) {
                    PAYMENT_GATEWAY_ID = "6";
                    String url = "https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?" +
                            "&q=" + transactionAmount + "@_@" + Student_id +
                            "@_@" + SCHOOL_ID + "@_@" + OLD_NEW_FLAG + "@_@" + PAYMENT_GATEWAY_ID +
                            "@_@" + father_mail_id + "@_@" + Active_Mob_No + "@_@" + Session + "@_@" + Parent_ID;
                    Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (checkBox3.isChecked()) {
                    PAYMENT_GATEWAY_ID = "4";
                    String url = "https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?" +
                            "&q=" + transactionAmount + "@_@" + Student_id +
                            "@_@" + SCHOOL_ID + "@_@" + OLD_NEW_FLAG + "@_@" + PAYMENT_GATEWAY_ID +
                            "@_@" + father_mail_id + "@_@" + Active_Mob_No + "@_@" + Session + "@_@" + Parent_ID;

                    // Only this branch copies the URL into the field that payment(View) reads.
                    Payment.this.url = url;
                    Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
                    intent.putExtra("url", Payment.this.url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                } else if (checkBox4.isChecked()) {
                    PAYMENT_GATEWAY_ID = "2";
                    String url = "https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?" +
                            "&q=" + transactionAmount + "@_@" + Student_id +
                            "@_@" + SCHOOL_ID + "@_@" + OLD_NEW_FLAG + "@_@" + PAYMENT_GATEWAY_ID +
                            "@_@" + father_mail_id + "@_@" + Active_Mob_No + "@_@" + Session + "@_@" + Parent_ID;


                  // Starts the web view with the URL built in this branch; the fade pair below
                  // replaces the default activity transition.
                  Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                } else if (checkBox5.isChecked()) {
                    PAYMENT_GATEWAY_ID = "8";
                    String url = "https://fees.example/UI/PaymentGateway/AppPaymentGateway.php?" +
                            "&q=" + transactionAmount + "@_@" + Student_id +
                            "@_@" + SCHOOL_ID + "@_@" + OLD_NEW_FLAG + "@_@" + PAYMENT_GATEWAY_ID +
                            "@_@" + father_mail_id + "@_@" + Active_Mob_No + "@_@" + Session + "@_@" + Parent_ID;

                    Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }


            }
        });
    }

    /**
     * Opens the web view with the url field, which stays null until a submit with the third
     * checkbox selected has stored a value.
     */
    public void payment(View v) {
        Intent intent = new Intent(Payment.this, Payment_WEBVIEW.class);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Plays the same fade transition as the back arrow when leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Payment.this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


    }
}
