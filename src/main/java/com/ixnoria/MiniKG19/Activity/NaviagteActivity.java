/*
 * Lists the exercise types available for one book, subject and activity, and opens the chosen
 * exercise. onCreate reads the ids from the intent, sets up the RecyclerView with NavigateAdapter
 * and, when online, fetches the type list. TYPELIST turns each MCQ or mch entry into a
 * NavigationModel row. The adapter is given this activity as its NavigateInterface, and navType
 * handles a chosen row: MCQ first fetches the questions, which MCQ parses into QuestionModeldata
 * and hands to New_mcq, while mch opens MatchFollowing directly. Both paths, and back, finish this
 * activity, and one ProgressDialog is shown before each request and cancelled in its callbacks.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Adapter.NavigateAdapter;
import com.ixnoria.MiniKG19.Interface.NavigateInterface;
import com.ixnoria.MiniKG19.Models.LabelModel;
import com.ixnoria.MiniKG19.Models.Maching_Model;
import com.ixnoria.MiniKG19.Models.NavigationModel;
import com.ixnoria.MiniKG19.Models.QuestionModeldata;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviagteActivity extends AppCompatActivity implements NavigateInterface {
    private Toolbar navToolbar;
    private RecyclerView navRecycler;
    /**
     * Rows shown by the adapter. TYPELIST clears it and refills it in the order of the response.
     */
    private List<NavigationModel> navList = new ArrayList<NavigationModel>();
    private NavigateAdapter navigateAdapter;
    LinearLayoutManager layoutManager;
    private NavigationModel navigateModel;
    String str_answer;
    String strChapName="",strChapId="",strSectionName="",strSectionId="";
    String str_typing, Url, str_label_typing, str_label_mcq, str_label_canvas, str_label_ImgAns, str_label_Activity, str_label_audio, str_label_story,
            str_label_mch, str_label_tnf, str_label_Fib, str_label_parichay, str_label_vid, str_label_Listening;
    String strChapterTitle,str_chapter;
    String bookId, subId, actId, from, label;
    /**
     * series and stu_class are fixed values placed in every NavigationModel row.
     */
    String stu_class = "6", sub = "1", series = "5";
    /**
     * question_id counts the parsed questions, and q_id holds the same count as text, so the first
     * question gets the id "0".
     */
    int question_id = 0;
    String q_id = "0";
    private ProgressDialog progressBar;
    private QuestionModeldata questionModeldata;
    private ArrayList<QuestionModeldata> questList;
    String id,test_typ,url,Question,optd,optc,optb,opta,opte,question,heading,type,title,video_url,video_image,part1,part2,urlId,fill,chech_b,quetion;
    int length=0,index=0;
    public ArrayList<String> arrayList;
    /**
     * bookAppId is sent as book_app_id in both requests. flag becomes "1" once a type list with
     * status "0" arrives.
     */
    String flag="0",drawId,bookAppId="0",subj="5";
    String introTitle,introText,introId;
    private Maching_Model machingModel;
    ArrayList<Maching_Model> matchingList=new ArrayList<>();
    /**
     * Type and label pairs from the type response. TYPELIST appends to this list without clearing
     * it, and TYPELIST runs once per onCreate.
     */
    ArrayList<LabelModel> labelList=new ArrayList<>();
    LabelModel labelModel;
    static String chap_id,section_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naviagte);
        navToolbar = findViewById(R.id.toolbar_navigate);
        navRecycler = findViewById(R.id.nav_recycler);

        navToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        arrayList=new ArrayList<>();
        questList=new ArrayList<>();

        Intent intent = getIntent();
        // One dialog instance serves every request: dialogBox configures and shows it, and each
        // success or error callback cancels it.
        progressBar=new ProgressDialog(NaviagteActivity.this);

        bookId=intent.getStringExtra("bookId");
        subId=intent.getStringExtra("subId");
        actId=intent.getStringExtra("actId");
        from=intent.getStringExtra("from");

        // The adapter receives this activity as its NavigateInterface, so a chosen row can reach
        // navType.
        navigateAdapter=new NavigateAdapter(NaviagteActivity.this,navList,this);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        navRecycler.setLayoutManager(layoutManager);
        navRecycler.setAdapter(navigateAdapter);
        // The list is still empty here. Rows appear only after the type response arrives and a new
        // adapter is set.
        navigateAdapter.notifyDataSetChanged();



        // Offline, no request is sent and the list stays empty behind the alert.
        if (ConnectivityHelper.isConnectedToNetwork(NaviagteActivity.this)) {
            dialogBox();
            typeList();
        } else {
            new AlertDialog.Builder(NaviagteActivity.this)
                    .setMessage(R.string.internet_error_name)
                    .setPositiveButton(R.string.text_ok, null)
                    .show();
        }

    }
    private void dialogBox(){
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
    }
    private void typeList() {
        // The query starts with ?& so the first parameter follows an empty one. bookId is sent as
        // bookName and subId as subject.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,"https://content.example/mini-kg/api/type.php?"+"&activity="+actId+"&bookName="+bookId+"&book_app_id="+bookAppId+"&subject="+subId
                , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                TYPELIST(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg",error.toString());
                progressBar.cancel();
                if(error.networkResponse==null){
                    // Only a timeout with no network response shows a toast. Other errors just
                    // dismiss the dialog.
                    if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(NaviagteActivity.this,R.string.internet_error_name, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsObjRequest, "NaviagteActivity");
    }


    private void TYPELIST(JSONObject response) {
        try {
            progressBar.cancel();
            if(navList!=null){
                navList.clear();
            }
            Log.e("TypeListResponse=====", "" + response);
            JSONObject object;


            // A status of "0" marks success. Otherwise the server's msg is shown and navList stays
            // cleared.
            if (response.getString("status").equalsIgnoreCase("0")) {
                flag="1";
                object = response.getJSONObject("data");
                JSONArray typeArray=object.getJSONArray("type");
                // Every entry must carry type and label strings. Otherwise getString throws a
                // JSONException, which skips building the rows and only cancels the dialog.
                for (int i=0;i<typeArray.length();i++){
                    String type=typeArray.getJSONObject(i).getString("type");
                    String label=typeArray.getJSONObject(i).getString("label");
                    labelModel=new LabelModel(type,label);
                    labelList.add(labelModel);
                }
                // Only MCQ and mch types, compared ignoring case, become rows, and other types are
                // dropped. A type that appears twice in the response gives two rows.
                for (int k=0;k<labelList.size();k++){
                    labelModel=labelList.get(k);
                    String type=labelModel.getType();
                    String label=labelModel.getLabel();
                    if (type.equalsIgnoreCase("MCQ")){
                        // The row stores the lowercase key "mcq", which navType later compares
                        // ignoring case, together with the server's label. str_label_mcq keeps the
                        // label of the last MCQ entry.
                        navigateModel=new NavigationModel(series,str_chapter,strSectionId,stu_class,"mcq",strChapName,strChapterTitle,label);
                        str_label_mcq=label;
                        navList.add(navigateModel);
                    }
                    if (type.equalsIgnoreCase("mch")){
                        navigateModel=new NavigationModel(series,str_chapter,strSectionId,stu_class,"mch",strChapName,strChapterTitle,label);
                        str_label_mch=label;
                        navList.add(navigateModel);
                    }

                }

                // A new adapter over the same navList replaces the one created in onCreate.
                navigateAdapter=new NavigateAdapter(NaviagteActivity.this,navList,NaviagteActivity.this);
                navRecycler.setAdapter(navigateAdapter);
                navigateAdapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(this,response.getString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.cancel();
        }
    }

    /**
     * Converts 10 dp to whole pixels for the current screen density. At a density of 2.0 that
     * gives 10 × 2.0 = 20 px.
     */
    private int dpToPx() {

        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics()));
    }

    @Override
    public void navType(String str_navtype,String str_label) {
        // Types are matched ignoring case, so a row carrying "mcq" takes this branch and one
        // carrying "mch" the next.
        if(str_navtype.equalsIgnoreCase("MCQ")){
            if (ConnectivityHelper.isConnectedToNetwork(NaviagteActivity.this)) {
                dialogBox();
                Mcq_Api(str_label);
            } else {
                new AlertDialog.Builder(NaviagteActivity.this)
                        .setMessage(R.string.internet_error_name)
                        .setPositiveButton(R.string.txt_ok, null)
                        .show();
            }
        }
        if(str_navtype.equalsIgnoreCase("mch")){
            if (ConnectivityHelper.isConnectedToNetwork(NaviagteActivity.this)) {
                Intent intent1=new Intent(NaviagteActivity.this,MatchFollowing.class);
                // matchingList is never filled in this class, so MatchFollowing receives an empty
                // list and has to load its own data.
                intent1.putExtra("mcqmodel_list",matchingList);
                intent1.putExtra("bookId",bookId);
                intent1.putExtra("subId",subId);
                intent1.putExtra("actId",actId);
                startActivity(intent1);
                // Finishing takes this screen off the back stack once MatchFollowing has been
                // started.
                finish();
            } else {
                new AlertDialog.Builder(NaviagteActivity.this)
                        .setMessage(R.string.internet_error_name)
                        .setPositiveButton(R.string.txt_ok, null)
                        .show();
            }
        }

    }




    public void Mcq_Api(String label) {

        // The type sent is always mcq, and the chosen label does not enter the request.
        test_typ = "mcq";
        label.equalsIgnoreCase("null");
        // Questions are requested for the same activity, book, book_app_id and subject as the type
        // list.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,"https://content.example/mini-kg/api/quetions.php?"+"activity="+actId+"&bookName="+bookId+"&book_app_id="+bookAppId+"&subject="+subId+"&type="+test_typ
                , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                MCQ(response);
                Log.e("response","========="+response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg",error.toString());
                progressBar.cancel();
                if(error.networkResponse==null){
                    if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(NaviagteActivity.this,R.string.internet_error_name, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsObjRequest, "NaviagteActivity");
    }



    void MCQ(JSONObject response){
        try {
            JSONObject object;
            JSONArray array;

            if (questList != null) {
                questList.clear();
            }

            progressBar.cancel();
            // Status "0" means success. data is then an array of question objects, each with
            // options, question, answer and url.
            if (response.getString("status").equalsIgnoreCase("0")) {
                String message=response.getString("status");

                array=response.getJSONArray("data");
                for (int i=0;i<array.length();i++){
                    object= (JSONObject) array.get(i);
                    JSONArray array1=object.getJSONArray("options");
                    // length ends up holding the option count of the last question and is passed
                    // to New_mcq under the key length.
                    length=array1.length();


                    // A question with fewer than four options leaves the missing ones empty, which
                    // New_mcq hides. Any options beyond the fourth are dropped.
                    opta = optb = optc = optd = "";
                    String[] options=new String[array1.length()];
                    for(int j=0;j<array1.length();j++){
                        // The cast expects every option to be a JSON string.
                        options[j]=(String) array1.get(j);
                    }
                    for(int j=0;j<options.length;j++){

                        if (j==0){
                            opta=options[j];
                        }
                        if (j==1){
                            optb=options[j];
                        }
                        if (j==2){
                            optc=options[j];
                        }
                        if (j==3){
                            optd=options[j];
                        }

                    }

                    Question=object.getString("question");
                    str_answer=object.getString("answer");
                    String urlValue=object.getString("url");

                    // The constructor takes optd before q_id and optc after it, so the argument
                    // order differs from the option order and must be kept as it is.
                    questionModeldata=new QuestionModeldata(Question,opta,optb,optd,q_id,optc,str_answer,urlValue);
                    questList.add(questionModeldata);
                    // The id advances after each question: three questions get the ids "0", "1"
                    // and "2".
                    question_id+=1;
                    q_id=String.valueOf(question_id);


                }
                Intent intent=new Intent(NaviagteActivity.this,New_mcq.class);
                // The whole question list goes to New_mcq as one extra, with mode set to
                // navigation, and this screen then finishes.
                intent.putExtra("mcqmodel_list", questList);
                intent.putExtra("bookId",bookId);
                intent.putExtra("subId",subId);
                intent.putExtra("length",length);
                intent.putExtra("mode","navigation");
                intent.putExtra("actId",actId);
                startActivity(intent);
                finish();

            }else {
                // On failure the message text is read from the Message key of the response.
                Toast.makeText(this,response.getString("Message"),Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

            // Back starts MainActivity with the book, subject and activity ids and then finishes
            // this screen. Unlike MoreAlpha, no wordId is passed.
            Intent intent=new Intent(NaviagteActivity.this,MainActivity.class);
            intent.putExtra("bookId",bookId);
            intent.putExtra("subId",subId);
        intent.putExtra("actId",actId);

            startActivity(intent);
            finish();

    }
}
