/*
 * Runs a drag-and-drop matching exercise. onCreate fetches the questions for the book, subject and
 * activity ids taken from the intent, matching parses the JSON into one Maching_Model per
 * question, and Datafill shows question i on six left and six right buttons. Options whose text
 * contains "assets" are shown as pictures loaded by DownloadImage, with the path kept as invisible
 * text so the drop check can still compare strings. A left button is dragged with
 * ChoiceTouchListener and dropped on a right button, where LeftDragListener compares both texts
 * with the current model's pairs and records each correct pair. The counters i, j and FLAG_NEXT
 * and the arrays dropedArray and IDtarget are shared by these steps, and after the last question
 * control returns to NaviagteActivity.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Models.MachingRecodModel;
import com.ixnoria.MiniKG19.Models.Maching_Model;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFollowing extends AppCompatActivity {

    Toolbar toolbarMat;
    Button Left_1, Left_2, Left_3, Left_4, Left_5, Left_6;
    /**
     * opta to optf and the matching ...R and ...A fields hold the first six left, right and answer
     * strings of the item being parsed in matching. They keep their values from one item to the
     * next, so only the entries the chosen Maching_Model constructor takes have any effect.
     */
    String opta, optb, optc, optd, opte, optf;
    String optaR, optaA;
    String optbR, optbA;
    String optcR, optcA;
    String optdR, optdA;
    String opteR, opteA;
    String optfR, optfA;
    int[] dropedArray;//ids of the buttons already dragged and matched
    int[] IDtarget;//ids of the drop targets already matched
    int[] nullArray;
    /**
     * The right buttons are the drop targets. Each one's tag holds the id of the left button last
     * matched onto it, and Datafill resets the tag to null for every new question.
     */
    Button Right_1, Right_2, Right_3, Right_4, Right_5, Right_6;
    /**
     * str_Left_1 to str_Left_6 hold the current question's left texts as shown, and the drop check
     * compares the dragged button's text with them. title keeps the question text of the last item
     * matching parsed.
     */
    String title, str_Left_1, str_Left_2, str_Left_3, str_Left_4, str_Left_5, str_Left_6;
    String str_Right_1, str_Right_2, str_Right_3, str_Right_4, str_Right_5, str_Right_6;
    int checked2,checked3;
    String str_answer, check;
    /**
     * FLAG_NEXT counts the correct pairs made on the current question. Datafill resets it to 0,
     * and the question advances when it reaches loop_l.
     */
    int question_id = 0, FLAG_NEXT;
    /**
     * loop_l is the pair count the current model reports through getTotal_val.
     */
    int loop_l;
    TextView textTitle;
    JSONArray leftNew, rightNew, answerNew;
    String bookId, subId, actId, Question;
    Object tag;
    int CheckedId;
    ProgressDialog progressBar;
    Maching_Model machingModel;
    MachingRecodModel machingRecodModel;
    /**
     * matching fills matchingList and titleList in step, so one index gives both a question's
     * model and its title.
     */
    ArrayList<Maching_Model> matchingList = new ArrayList<Maching_Model>();
    ArrayList<String> titleList = new ArrayList<String>();
    /**
     * Matching gets one record for each correct pair on every question. In this class it is only
     * ever appended to.
     */
    private ArrayList<MachingRecodModel> Matching = new ArrayList<MachingRecodModel>( );
    ArrayList<Maching_Model> Matching_List = new ArrayList<Maching_Model>( );
    /**
     * serverAns_A to serverAns_F are the current model's answer strings. A drop counts for pair N
     * only when the target's text equals serverAns_N, ignoring case.
     */
    String serverAns_A, serverAns_B, serverAns_C, serverAns_D, serverAns_E, serverAns_F;
    /**
     * j is the next free slot in dropedArray and IDtarget. It counts the current question's
     * recorded pairs and is reset by Datafill, after the arrays are cleared.
     */
    int j = 0, checLeft;
    /**
     * i is the index of the question in matchingList that is currently shown.
     */
    int i = 0;
    float  r;
    /**
     * flag is true when the dragged button is not yet among the recorded sources, and flag2 is
     * true when the target is not yet among the recorded targets. The scans in LeftDragListener
     * set both before either is read.
     */
    boolean flag=true;
    boolean flag2=true;
    boolean btn_flag1 = false;
    boolean btn_flag2 = false;
    boolean btn_flag3 = false;
    boolean btn_flag4 = false;
    boolean btn_flag5 = false;
    boolean btn_flag6 = false;
    String header_question;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        Log.e("inside Matching=====", "");
        toolbarMat =findViewById(R.id.toolbarMat);
        toolbarMat.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textTitle = findViewById(R.id.tl4);
        Left_1 = findViewById(R.id.left1);
        Left_2 = findViewById(R.id.left2);
        Left_3 = findViewById(R.id.left3);
        Left_4 = findViewById(R.id.left4);
        Left_5 = findViewById(R.id.left5);
        Left_6 = findViewById(R.id.left6);
        // Each array has 50 slots, far more than the six pairs a question can have. A value of
        // zero marks an empty slot.
        dropedArray = new int[50];
        IDtarget = new int[50];
        nullArray = new int[20];
        Right_1 = findViewById(R.id.Right1);
        Right_2 = findViewById(R.id.Right2);
        Right_3 = findViewById(R.id.Right3);
        Right_4 = findViewById(R.id.Right4);
        Right_5 = findViewById(R.id.Right5);
        Right_6 = findViewById(R.id.Right6);
        // The three ids come from the starting intent. They are used in the request URL and again
        // when leaving through onBackPressed.
        bookId = getIntent().getStringExtra( "bookId");
        subId = getIntent().getStringExtra( "subId");
        actId = getIntent().getStringExtra( "actId");
        Log.e("before=====","matching func");
        //if internet available /not
        if( ConnectivityHelper.isConnectedToNetwork( MatchFollowing.this) ){
            // Each Datafill call later replaces this field with a new dialog, so a cancel call
            // made elsewhere closes whichever dialog was made last.
            progressBar = new ProgressDialog( MatchFollowing.this);
            // This dialog cannot be cancelled by the user. It is closed by matching, by the
            // error handler, or by an image download.
            progressBar.setCancelable( false);
            progressBar.setMessage( "Please wait....");
            progressBar.setProgressStyle( ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress( 0);
            progressBar.setMax( 100);
            progressBar.show( );
            // matchingApi returns at once. The questions arrive later through matching, which then
            // calls Datafill.
            matchingApi();
        }else{
            new  AlertDialog.Builder( MatchFollowing.this)
                    .setMessage ("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton ("Ok", null).show ( );
        }
        // These listeners are set whether or not the request was sent. Each right button accepts
        // drops, and each left button starts a drag when pressed.
        Right_1.setOnDragListener(new LeftDragListener());
        Right_2.setOnDragListener(new LeftDragListener());
        Right_3.setOnDragListener(new LeftDragListener());
        Right_4.setOnDragListener(new LeftDragListener());
        Right_5.setOnDragListener(new LeftDragListener());
        Right_6.setOnDragListener(new LeftDragListener());
        Left_1.setOnTouchListener(new ChoiceTouchListener());
        Left_2.setOnTouchListener(new ChoiceTouchListener());
        Left_3.setOnTouchListener(new ChoiceTouchListener());
        Left_4.setOnTouchListener(new ChoiceTouchListener());
        Left_5.setOnTouchListener(new ChoiceTouchListener());
        Left_6.setOnTouchListener(new ChoiceTouchListener());
    }
    /**
     * The request goes on the app's shared queue, and the response arrives on the main thread
     * through matching.
     */
    void matchingApi(){
        Log.e("response====","");
        // The three ids are appended to the query string as they stand, with no encoding, and a
        // null id becomes the text "null" through string concatenation.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest (Request.Method.GET,
                "https://content.example/app/mini-kg/api/match1.php?bookName=" +bookId+"&sub="+subId+"&activity="+actId, null,
                new Response.Listener<JSONObject>( ) {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response====",""+response);
                        matching(response);
                    }
                }, new Response.ErrorListener( ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString( ));
                // Every failure closes the dialog; only a timeout with no network response also
                // tells the user.
                progressBar.cancel( );
                if (error.networkResponse == null) {
                    if (error.getClass( ).equals(TimeoutError.class)) { //Time out error

                        Toast.makeText(MatchFollowing.this, "Check your Network Connection", Toast.LENGTH_LONG).show( );
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "MatchFollowing");
    }
// Api integration
    void matching(JSONObject obj) {
        try {
            // The dialog from onCreate is closed first, so it goes away even when parsing fails.
            progressBar.cancel( );
            if (matchingList != null) {
                matchingList.clear();
                titleList.clear();
            }
            // A status of "0" counts as success here. Any other value only shows the msg field in
            // a toast and leaves both lists empty.
            String success = obj.getString("status");
            if (success.equalsIgnoreCase("0")) {
                Log.e("response=====",""+obj);
                JSONArray jsonArray = obj.getJSONArray("data");
                // Each item of data becomes one question, built from its left, right and answer
                // arrays and its question text.
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(k);
                    leftNew = jsonObject.getJSONArray("left");
                    Log.e("leftNew Size=====",""+leftNew.length());
                    rightNew = jsonObject.getJSONArray("right");
                    answerNew = jsonObject.getJSONArray("answer");
                    title = jsonObject.getString("question");
                    String[] Left_arr = new String[leftNew.length()];
                    String[] Right_arr = new String[rightNew.length()];
                    String[] Answ_arr = new String[answerNew.length()];
                    Log.e("Left_arr=====",""+Left_arr);
                    for (int ll = 0; ll < leftNew.length(); ll++) {
                        Left_arr[ll] = (String) leftNew.get(ll);
                    }
                    for (int rl = 0; rl < leftNew.length(); rl++) {
                        Right_arr[rl] = (String) rightNew.get(rl);
                    }
                    for (int al = 0; al < leftNew.length(); al++) {
                        Answ_arr[al] = (String) answerNew.get(al);
                    }
                    //setting of array values i.e. optionA... to String.
                    for (int j = 0; j < Left_arr.length; j++) {
                        if (j == 0) {
                            opta = Left_arr[j];
                            Log.e("opta=====",""+opta);
                        }
                        if (j == 1) {
                            optb = Left_arr[j];
                        }

                        if (j == 2) {
                            optc = Left_arr[j];
                        }
                        if (j == 3) {
                            optd = Left_arr[j];
                        }
                        if (j == 4) {
                            opte = Left_arr[j];
                        }
                        if (j == 5) {
                            optf = Left_arr[j];
                        }
                    }

                    for (int j = 0; j < Right_arr.length; j++) {
                        if (j == 0) {
                            optaR = Right_arr[j];
                            Log.e("optaR=====",""+optaR);
                        }
                        if (j == 1) {
                            optbR = Right_arr[j];
                        }

                        if (j == 2) {
                            optcR = Right_arr[j];
                        }
                        if (j == 3) {
                            optdR = Right_arr[j];
                        }
                        if (j == 4) {
                            opteR = Right_arr[j];
                        }
                        if (j == 5) {
                            optfR = Right_arr[j];
                        }
                    }
                    for (int j = 0; j < Answ_arr.length; j++) {
                        if (j == 0) {
                            optaA = Answ_arr[j];
                            Log.e("optaA=====",""+optaA);
                        }
                        if (j == 1) {
                            optbA = Answ_arr[j];
                        }

                        if (j == 2) {
                            optcA = Answ_arr[j];
                        }
                        if (j == 3) {
                            optdA = Answ_arr[j];
                        }
                        if (j == 4) {
                            opteA = Answ_arr[j];
                        }
                        if (j == 5) {
                            optfA = Answ_arr[j];
                        }
                    }
                    // The answer count picks the constructor, which receives N left, N right and N
                    // answer strings in that order. For example, three answers give (opta, optb,
                    // optc, optaR, optbR, optcR, optaA, optbA, optcA). With a count of 0 or more
                    // than 6, no branch runs and machingModel keeps what it held before.
                    if (Answ_arr.length == 1) {
                        machingModel = new Maching_Model(opta, optaR, optaA);

                    } else if (Answ_arr.length == 2) {
                        machingModel = new Maching_Model(opta, optb, optaR, optbR, optaA, optbA);
                    } else if (Answ_arr.length == 3) {
                        machingModel = new Maching_Model(opta, optb, optc, optaR, optbR, optcR, optaA, optbA, optcA);
                    } else if (Answ_arr.length == 4) {
                        machingModel = new Maching_Model(opta, optb, optc, optd, optaR, optbR, optcR, optdR, optaA, optbA, optcA, optdA);
                    } else if (Answ_arr.length == 5) {
                        machingModel = new Maching_Model(opta, optb, optc, optd, opte, optaR, optbR, optcR, optdR, opteR, optaA, optbA, optcA, optdA, opteA);
                    } else if (Answ_arr.length == 6) {
                        machingModel = new Maching_Model(opta, optb, optc, optd, opte, optf, optaR, optbR, optcR, optdR, opteR, optfR, optaA, optbA, optcA, optdA, opteA, optfA);
                    }
                    // The model and its title are added at the same index, which Datafill relies
                    // on when it reads both at i.
                    matchingList.add(machingModel);
                    titleList.add(title);
                    question_id = question_id + 1;
                }
            } else {
                Toast.makeText(MatchFollowing.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            progressBar.cancel( );
            e.printStackTrace( );
        }
        // Datafill runs after success, after a failure status and after parse errors. With an
        // empty list, i is 0, which is not below the size 0, so Datafill closes its dialog and
        // leaves through onBackPressed.
        Datafill( );
    }
//shows the current question's options, or leaves when all questions are done
    void Datafill() {
        // A new dialog is made and shown on every call. It is closed by an image download, or
        // below when the question has no image options or all questions are done.
        progressBar = new ProgressDialog( MatchFollowing.this);
        progressBar.setCancelable( false);
        progressBar.setMessage( "Getting Data Ready ...");
        progressBar.setProgressStyle( ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress( 0);
        progressBar.setMax( 100);
        progressBar.show( );
        // The per-question counters restart here. FLAG_NEXT and j go back to 0, and check goes
        // back to null so the later test can tell whether any picture was requested.
        FLAG_NEXT = 0;
        j = 0;
        check = null;
        // Each question shows its own title; once all are done the last one stays.
        textTitle.setText(i < titleList.size() ? titleList.get(i) : title);
        int list_used = matchingList.size( );
        Log.e("i===",""+i);
        // i indexes matchingList. It only ever grows, in the drop listener after a question is
        // finished.
        if (i < list_used) {
            Log.e("list used in fill",""+list_used);
            machingModel = matchingList.get(i);
            // loop_l decides how many correct pairs end this question.
            loop_l = machingModel.getTotal_val( );
            serverAns_A = machingModel.getAoptionA( );
            serverAns_B = machingModel.getAoptionB( );
            serverAns_C = machingModel.getAoptionC( );
            serverAns_D = machingModel.getAoptionD( );
            serverAns_E = machingModel.getAoptionE( );
            serverAns_F = machingModel.getAoptionF( );
            // Backgrounds and the right buttons' tags left by the previous question's matches are
            // cleared, so every button starts unmatched.
            Left_1.setBackgroundResource( R.color.white);
            Left_2.setBackgroundResource( R.color.white);
            Left_3.setBackgroundResource( R.color.white);
            Left_4.setBackgroundResource( R.color.white);
            Left_5.setBackgroundResource( R.color.white);
            Left_6.setBackgroundResource( R.color.white);
            Right_1.setBackgroundResource( R.color.white);
            Right_2.setBackgroundResource( R.color.white);
            Right_3.setBackgroundResource( R.color.white);
            Right_4.setBackgroundResource( R.color.white);
            Right_5.setBackgroundResource( R.color.white);
            Right_6.setBackgroundResource( R.color.white);
            Right_1.setTag(null);
            Right_2.setTag(null);
            Right_3.setTag(null);
            Right_4.setTag(null);
            Right_5.setTag(null);
            Right_6.setTag(null);
            // Every button is hidden first. Each used option, a picture or plain text, is then
            // made visible below.
            Left_1.setVisibility( View.GONE);
            Left_2.setVisibility(View.GONE);
            Left_3.setVisibility(View.GONE);
            Left_4.setVisibility(View.GONE);
            Left_5.setVisibility(View.GONE);
            Left_6.setVisibility(View.GONE);
            Right_1.setVisibility(View.GONE);
            Right_2.setVisibility(View.GONE);
            Right_3.setVisibility(View.GONE);
            Right_4.setVisibility(View.GONE);
            Right_5.setVisibility(View.GONE);
            Right_6.setVisibility(View.GONE);
            // An option equal to "no" stays hidden. An option containing "assets" is treated as an
            // image path: the path stays as the button text at size 0, so it is not seen but the
            // drop check can still compare it, and ImageApi fetches the picture for the button
            // named by check. Any other option is shown as plain text.
            str_Left_1 = machingModel.getLoptionA( );
            if (str_Left_1.equals("no")) {
                Left_1.setVisibility( View.GONE);
            } else {
                if (str_Left_1.contains("assets")) {
                    check = "L1";
                    Left_1.setVisibility( View.VISIBLE);
                    Left_1.setTextColor(Color.parseColor("#FECD08"));
                    Left_1.setText(str_Left_1);
                    Left_1.setTextSize(0);
                    ImageApi (str_Left_1, check);
                }else {
                    Left_1.setVisibility(View.VISIBLE);
                    Left_1.setText(str_Left_1);
                }
            }
            // The remaining left options follow the same three cases, each with its own check
            // code, L2 to L6.
            str_Left_2 = machingModel.getLoptionB( );
            if (str_Left_2.equals("no")) {
                Left_2.setVisibility( View.GONE);
            } else {
                if (str_Left_2.contains("assets")) {
                    check = "L2";
                    Left_2.setVisibility( View.VISIBLE);
                    Left_2.setText(str_Left_2);
                    Left_2.setTextColor(Color.parseColor("#FECD08"));
                    Left_2.setTextSize(0);
                    ImageApi(str_Left_2, check);
                }else {
                    Left_2.setVisibility(View.VISIBLE);
                    Left_2.setText(str_Left_2);
                }
            }
            str_Left_3 = machingModel.getLoptionC( );
            if (str_Left_3.equals("no")) {
                Left_3.setVisibility( View.GONE);
            } else {
                if (str_Left_3.contains("assets")) {
                    Left_3.setVisibility( View.VISIBLE);
                    check = "L3";
                    Left_3.setText(str_Left_3);
                    Left_3.setTextColor(Color.parseColor("#FECD08"));
                    Left_3.setTextSize(0);
                    ImageApi(str_Left_3, check);
                }else {
                    Left_3.setVisibility(View.VISIBLE);
                    Left_3.setText(str_Left_3);
                }
            }
            str_Left_4 = machingModel.getLoptionD( );
            if (str_Left_4.equals("no")) {
                Left_4.setVisibility( View.GONE);
            } else {

                if (str_Left_4.contains("assets")) {
                    Left_4.setVisibility( View.VISIBLE);
                    Left_4.setText(str_Left_4);
                    Left_4.setTextSize(0);
                    Left_4.setTextColor(Color.parseColor("#FECD08"));
                    check = "L4";
                    ImageApi(str_Left_4, check);
                }else {
                    Left_4.setVisibility(View.VISIBLE);
                    Left_4.setText(str_Left_4);
                }
            }
            str_Left_5 = machingModel.getLoptionE( );
            if (str_Left_5.equals("no")) {
                Left_5.setVisibility( View.GONE);
            } else {
                if (str_Left_5.contains("assets")) {
                   Left_5.setVisibility( View.VISIBLE);
                    Left_5.setText(str_Left_5);
                    Left_5.setTextSize(0);
                    Left_5.setTextColor(Color.parseColor("#FECD08"));
                    check = "L5";
                    ImageApi(str_Left_5, check);
                }else {
                    Left_5.setVisibility(View.VISIBLE);
                    Left_5.setText(str_Left_5);
                }
            }
            str_Left_6 = machingModel.getLoptionF( );
            if (str_Left_6.equals("no")) {
                Left_6.setVisibility( View.GONE);
            } else {
                if (str_Left_6.contains("assets")) {
                    Left_6.setVisibility( View.VISIBLE);
                    Left_6.setText(str_Left_6);
                    Left_6.setTextSize(0);
                    Left_6.setTextColor(Color.parseColor("#FECD08"));
                    check = "L6";
                    ImageApi(str_Left_6, check);
                }else {
                Left_6.setVisibility(View.VISIBLE);
                Left_6.setText(machingModel.getLoptionF( ));
                }
            }
            // Right options follow the same rules with codes R1 to R6, and their image buttons get
            // a different text colour from the left ones.
            str_Right_1 = machingModel.getRoptionA( );
            if (str_Right_1.equals("no")) {
                Right_1.setVisibility( View.GONE);
            } else {
                if (str_Right_1.contains("assets")) {
                    Right_1.setVisibility( View.VISIBLE);
                    check = "R1";
                    ImageApi(str_Right_1, check);
                    Right_1.setText(str_Right_1);
                    Right_1.setTextSize(0);
                    Right_1.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    Right_1.setVisibility(View.VISIBLE);
                    Right_1.setText(str_Right_1);
                }
            }

            str_Right_2 = machingModel.getRoptionB( );
            if (str_Right_2.equals("no")) {
                Right_2.setVisibility( View.GONE);
            } else {
                if (str_Right_2.contains("assets")) {
                    Right_2.setVisibility( View.VISIBLE);
                    check = "R2";
                    ImageApi(str_Right_2, check);
                    Right_2.setText(str_Right_2);
                    Right_2.setTextSize(0);
                    Right_2.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    Right_2.setVisibility(View.VISIBLE);
                    Right_2.setText(str_Right_2);
                }
            }
            str_Right_3 = machingModel.getRoptionC( );
            if (str_Right_3.equals("no")) {
                Right_3.setVisibility( View.GONE);
            } else {
                if (str_Right_3.contains("assets")) {
                    check = "R3";
                    Right_3.setVisibility( View.VISIBLE);
                    ImageApi(str_Right_3, check);
                    Right_3.setText(str_Right_3);
                    Right_3.setTextSize(0);
                    Right_3.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    Right_3.setVisibility(View.VISIBLE);
                    Right_3.setText(str_Right_3);
                }
            }
            str_Right_4 = machingModel.getRoptionD( );
            if (str_Right_4.equals("no")) {
                Right_4.setVisibility( View.GONE);
            } else {
                if (str_Right_4.contains("assets")) {
                    check = "R4";
                    Right_4.setVisibility( View.VISIBLE);
                    ImageApi(str_Right_4, check);
                    Right_4.setText(str_Right_4);
                    Right_4.setTextSize(0);
                    Right_4.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    Right_4.setVisibility(View.VISIBLE);
                    Right_4.setText(str_Right_4);
                }
            }
            str_Right_5 = machingModel.getRoptionE( );
            if (str_Right_5.equals("no")) {
                Right_5.setVisibility( View.GONE);
            } else {
                if (str_Right_5.contains("assets")) {
                    check = "R5";
                    Right_5.setVisibility( View.VISIBLE);
                    ImageApi(str_Right_5, check);
                    Right_5.setText(str_Right_5);
                    Right_5.setTextSize(0);
                    Right_5.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    Right_5.setVisibility(View.VISIBLE);
                    Right_5.setText(str_Right_5);
                }
            }
            str_Right_6 = machingModel.getRoptionF( );
            Log.e("Option6","======"+machingModel.getRoptionF( ));
            if (str_Right_6.equals("no")) {
                Right_6.setVisibility( View.GONE);
            } else {
                if (str_Right_6.contains("assets")) {
                    check = "R6";
                    Right_6.setVisibility( View.VISIBLE);
                    ImageApi(str_Right_6, check);
                    Right_6.setText(str_Right_6);
                    Right_6.setTextSize(0);
                    Right_6.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                Right_6.setVisibility(View.VISIBLE);
                Right_6.setText(machingModel.getRoptionF( ));
                }
            }
            // check names the last button whose picture is loading; with none, nothing else
            // closes the dialog.
            if (check == null) {
                progressBar.cancel( );
            }

        } else {
            // Past the last question, the dialog is closed and the user is sent back through
            // onBackPressed.
            progressBar.cancel( );
            onBackPressed( );
        }
    }
    //for Adding full ImageUrl
    public void ImageApi(String imageApi, String check) {
        // The option's relative path is appended to the content host, and check is passed as the
        // second parameter so the task knows which button gets the picture. The thread pool
        // executor lets the downloads of one question run at the same time rather than one after
        // another.
        new DownloadImage( ).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, "https://content.example/"+imageApi, check);
    }
// back Arrow for Intent
    @Override
    public void onBackPressed() {
        // Always opens NaviagteActivity with "from" set to "match" plus the three ids, then
        // finishes this screen. The default back handling is never called. Datafill also uses this
        // method to leave after the last question.
        Intent intent = new Intent(MatchFollowing.this, NaviagteActivity.class);
        intent.putExtra("from","match");
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId",subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
    // loads an option image and puts it on the button named by check
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        /**
         * check is set from the second parameter in doInBackground and read in onPostExecute,
         * which AsyncTask runs on the main thread after the background work ends.
         */
        String check;
        @Override
        protected void onPreExecute() {
            super.onPreExecute( );
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            // params holds the full URL first and the button code second, in the order ImageApi
            // passes them.
            check = params[1];
            Log.e("imageURL","===>>"+imageURL);
            Bitmap bitmap = null;
            try {
                // The first download to start closes the shared dialog before its own image has
                // arrived. A failed download closes it too.
                progressBar.cancel( );
                // On any failure the exception is caught and bitmap stays null.
                InputStream in = new URL(imageURL).openStream( );
                bitmap = BitmapFactory.decodeStream(in);
                in.close( );
            } catch (Exception e) {
                progressBar.cancel( );
                e.printStackTrace( );
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable( getResources( ), bitmap);
            Log.e("Check","===>>"+check+"==="+bitmap);
            // The picture becomes the button's top compound drawable, above its hidden text. The
            // codes L1 to L6 and R1 to R6 map to Left_1 to Left_6 and Right_1 to Right_6.
            if (check.equalsIgnoreCase("L1")) {
                Left_1.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("L2")) {
                Left_2.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("L3")) {
                Left_3.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("L4")) {
                Left_4.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("L5")) {
                Left_5.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("L6")) {
                Left_6.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R1")) {
                Right_1.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R2")) {
                Right_2.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R3")) {
                Right_3.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R4")) {
                Right_4.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R5")) {
                Right_5.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            } else if (check.equalsIgnoreCase("R6")) {
                Right_6.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
            }
        }
    }
    private final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only a press starts the drag. The button itself is passed as the local state, which
            // is how LeftDragListener finds the source of a drop, so the clip data can stay empty.
            if (motionEvent.getAction( ) == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            } else {
                // Other touch actions return false and are not consumed here.
                return false;
            }
        }
    }
    // a left button dropped on a right button counts when both belong to the same answer pair
    private class LeftDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP is handled. Every event returns true, which keeps the view
            // receiving drag events after the drag starts, so the drop reaches this listener.
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    View view = (View) event.getLocalState();
                    // The target is the right button under the finger, and the source is the left
                    // button being dragged. Both are cast to Button.
                    final Button buttonTarget = (Button) v;
                    final Button buttonSource = (Button) view;
                    int iddroped = buttonSource.getId();
                    int idTarget = buttonTarget.getId();
                    Log.e("iddroped===", "" + iddroped);
                    // This loop scans slots 0 to j of dropedArray. flag ends false if the source
                    // id is already recorded and true otherwise. For example, with two pairs
                    // recorded, j is 2 and slots 0, 1 and 2 are read.
                    for (int k = 0; k <= j; k++) {
                        checked2 = dropedArray[k];
                        if (checked2 == iddroped) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                        }
                    }
                    // The same scan over IDtarget sets flag2 false when this target already holds
                    // a recorded pair.
                    for (int k = 0; k <= j; k++) {
                        checked3 = IDtarget[k];
                        if (checked3 == idTarget) {
                            Log.e("inside If","===");
                            flag2 = false;
                            break;
                        } else {
                            flag2 = true;
                        }
                    }
                    // A source that is already matched does nothing. A new source is tested
                    // against the six pairs in turn.
                    if (flag) {
                        // Left_value is the target's text and Right_value is the source's. Each
                        // test asks whether the dragged button shows left option N and the target
                        // shows answer N; for image options the compared texts are the hidden
                        // asset paths.
                        String Left_value = buttonTarget.getText().toString();
                        String Right_value = buttonSource.getText().toString();
                        Log.e("Left_value","==="+Left_value);
                        Log.e("Right_value","==="+Right_value);
                        Log.e("opta","==="+opta);
                        Log.e("optaA","==="+optaA);
                        // For pair A, when both texts match and the target is still free, both
                        // buttons are coloured and the pair is recorded. If the target is taken,
                        // the drop falls through to the remaining tests.
                        if (Right_value.equalsIgnoreCase(str_Left_1) && Left_value.equalsIgnoreCase(serverAns_A)) {
                            if(flag2) {
                                // Context.getColor(int) needs API 23, so on older devices a match
                                // shows only as bold target text.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.colorTeal));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.colorTeal));
                                }
                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                // If the target already carried a source id in its tag, that
                                // earlier source is made visible again before the tag is replaced
                                // by the new source.
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                // The tag records which source now sits on this target.
                                buttonTarget.setTag(buttonSource.getId());
                                // dropedArray and IDtarget are filled in step, both at index j, so
                                // entry k always describes one recorded pair. Each array holds 50
                                // slots; j starts again at 0 for each question.
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idtargetId = buttonTarget.getId();
                                // Each record keeps the source id, target id, target text and
                                // source text, in that order.
                                machingRecodModel = new MachingRecodModel( targetID, idtargetId, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                // Every pair stores its value through setUoptionA, whatever its
                                // letter.
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                // For example, with loop_l at 3, the third correct drop makes
                                // FLAG_NEXT 3 and moves to the next question. Earlier drops only
                                // record their pair.
                                if (FLAG_NEXT == loop_l) {
                                    // Both arrays are zeroed in full so the next question's scans
                                    // start from empty slots.
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    // i has to advance before Datafill runs, because Datafill
                                    // reads matchingList.get(i). Once i reaches the list size,
                                    // Datafill leaves the activity through onBackPressed.
                                    i++;
                                    Datafill();
                                }
                                // This break leaves the switch, so no later pair is tested once
                                // one pair has been recorded.
                                break;
                            }

                        }
                        // Pairs B to F repeat the same steps. Only the strings compared and the
                        // colour used differ.
                        if (Right_value.equalsIgnoreCase(str_Left_2) && Left_value.equalsIgnoreCase(serverAns_B)) {
                            if(flag2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.colorLight));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.colorLight));
                                }

                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                buttonTarget.setTag(buttonSource.getId());
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idTargetID = buttonTarget.getId();
                                machingRecodModel = new MachingRecodModel( targetID, idTargetID, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                if (FLAG_NEXT == loop_l) {
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    i++;
                                    Datafill();
                                }
                                break;
                            }
                        }
                        if (Right_value.equalsIgnoreCase(str_Left_3) && Left_value.equalsIgnoreCase(serverAns_C)) {
                            if(flag2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.colorAccent));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.colorAccent));
                                }

                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                buttonTarget.setTag(buttonSource.getId());
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idTargetID = buttonTarget.getId();
                                machingRecodModel = new MachingRecodModel( targetID, idTargetID, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                Log.e("FLAG_NEXT","==="+FLAG_NEXT);
                                if (FLAG_NEXT == loop_l) {
                                    Log.e("inside flag--lopp","===");
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    i++;
                                    Datafill();
                                }
                                break;
                            }}
                        if (Right_value.equalsIgnoreCase(str_Left_4) && Left_value.equalsIgnoreCase(serverAns_D)) {
                            if(flag2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.colorLightGreen));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.colorLightGreen));
                                }

                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                buttonTarget.setTag(buttonSource.getId());
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idTargetID = buttonTarget.getId();
                                machingRecodModel = new MachingRecodModel( targetID, idTargetID, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                if (FLAG_NEXT == loop_l) {
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    i++;
                                    Datafill();
                                }
                                break;
                            }}
                        if (Right_value.equalsIgnoreCase(str_Left_5) && Left_value.equalsIgnoreCase(serverAns_E)) {
                            if(flag2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.colorTeal));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.colorTeal));
                                }
                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                buttonTarget.setTag(buttonSource.getId());
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idTargetID = buttonTarget.getId();
                                machingRecodModel = new MachingRecodModel( targetID, idTargetID, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                if (FLAG_NEXT == loop_l) {
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    i++;
                                    Datafill();
                                }
                                break;
                            }
                        }

                        Log.e("string Left_value==",""+Left_value);
                        Log.e("string serverAns_F==",""+serverAns_F);
                        Log.e("string Right_value====",""+Right_value);
                        // The last pair has no break of its own. The break after the if blocks
                        // ends the drop in the same way.
                        if (Right_value.equalsIgnoreCase(str_Left_6) && Left_value.equalsIgnoreCase(serverAns_F)) {
                            if(flag2) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonTarget.setBackgroundColor(getColor(R.color.coloroption));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    buttonSource.setBackgroundColor(getColor(R.color.coloroption));
                                }
                                buttonTarget.setTypeface(Typeface.DEFAULT_BOLD);
                                tag = buttonTarget.getTag();
                                if (tag != null) {
                                    int previousSourceId = (int) tag;
                                    findViewById(previousSourceId).setVisibility(View.VISIBLE);
                                }
                                buttonTarget.setTag(buttonSource.getId());
                                dropedArray[j] = buttonSource.getId();
                                IDtarget[j] = buttonTarget.getId();
                                int targetID = buttonSource.getId();
                                int idTargetID = buttonTarget.getId();
                                machingRecodModel = new MachingRecodModel( targetID, idTargetID, Left_value, Right_value);
                                Matching.add( machingRecodModel);
                                machingModel.setUoptionA(Right_value);
                                j = j + 1;
                                FLAG_NEXT += 1;
                                if (FLAG_NEXT == loop_l) {
                                    for (int l = 0; l < dropedArray.length; l++) {
                                        dropedArray[l] = 0;
                                        IDtarget[l] = 0;
                                    }
                                    i++;
                                    Datafill();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
