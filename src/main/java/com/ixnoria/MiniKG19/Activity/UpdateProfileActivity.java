/*
 * Lets a signed-in user edit their profile and post the changes to the server. onCreate fills the
 * form from UserModel and fetches the state list. Text watchers on the state, district and city
 * fields chain further GET requests: editing a state reloads district suggestions, a district
 * reloads cities, and a city reloads schools. Each response handler clears its shared list,
 * refills it from the JSON and attaches a new PeopleAdapter to the matching field. The update
 * button copies the form into fields and calls validate(); when the input is valid and online,
 * dataRequestUpdateProfile() posts it and, on success, writes the returned profile back into
 * UserModel.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ixnoria.MiniKG19.Adapter.PeopleAdapter;
import com.ixnoria.MiniKG19.Models.People;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.DialogBoxHelper;
import com.ixnoria.MiniKG19.helper.ValidationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the item-selected listener of the school field only, and onItemSelected just logs
 * the chosen entry.
 */
public class UpdateProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    Toolbar toolbarUpdate;
    TextInputLayout updateInputName,updateInputEmail,updateInputMobile,updateInputPassword,updateInputCPassword,updateInputOPassword;
    EditText updateEdtName,updateEdtEmail,updateEdtMobile,updateEdtPassword,updateEdtCPassword,updateEdtOPassword;
    /**
     * Snapshot of the form taken by the update button's click handler; getParams reads these
     * fields, not the views, so the posted values are those present at the click.
     */
    String strUpdateEmail ,strUpdateMobile,strUpdateName,strUpdatePassword,strConfirmPassword,strOldPassword,strUpdateSchool;
    /**
     * Copied from UserModel on each click and posted as users_id.
     */
    private String strUserId;
    ValidationHelper validationHelper;
    DialogBoxHelper dialogBoxHelper;
    UserModel userModel;
    UserModel user;
    Button btnUpdate;
    /**
     * messageUpdate holds the server's msg shown in the result dialog after an update.
     */
    String messageUpdate,string_name,string_email,string_school;
    /**
     * Starts as the stored city and then tracks the city field's text; schoolList() builds its
     * query from it.
     */
    String str_city;
    PeopleAdapter adapter2;
    PeopleAdapter adapter1;
    PeopleAdapter adapter;
    People peopleModel;
    /**
     * The key_ fields hold the untrimmed state, district and city text taken at the click; state
     * is the watcher's copy of the state field's current text.
     */
    String key_state,key_dis,key_city,state;
    /**
     * Each list is created once in onCreate and reused: its response handler clears it before
     * refilling, so suggestions from an earlier request do not linger.
     */
    List<People> stateList;
    List<People> districtList;
    PeopleAdapter adapter3;
    List<People> cityList;
    List<People> schoolList;
    /**
     * Current district text, kept by the district watcher and read by cityList() to build its
     * query.
     */
    String str_dist;
    StateListModel stateModel;
    AutoCompleteTextView spinState,spinCity,spinDistrict,spinSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        validationHelper=new ValidationHelper(this);
        dialogBoxHelper=new DialogBoxHelper(this);
        userModel=new UserModel(this);
        updateInputName = findViewById(R.id.update_input_name);
        updateInputEmail = findViewById(R.id.update_input_email);
        updateInputMobile = findViewById(R.id.update_input_number);
        updateInputPassword = findViewById(R.id.update_input_password);
        updateInputCPassword = findViewById(R.id.update_input_confirm_password);
        updateInputOPassword = findViewById(R.id.update_input_old_password);
        updateEdtName = findViewById(R.id.update_edt_name);
        updateEdtEmail = findViewById(R.id.update_edt_email);
        updateEdtMobile = findViewById(R.id.update_edt_number);
        updateEdtPassword = findViewById(R.id.update_edt_password);
        toolbarUpdate = findViewById(R.id.update_toolbar);
        updateEdtCPassword = findViewById(R.id.update_edt_confirm_password);
        updateEdtOPassword = findViewById(R.id.update_edt_old_password);
        btnUpdate = findViewById(R.id.btn_update);
        spinSchool = findViewById(R.id.spinner_updateSchool);
        spinState = findViewById(R.id.spinner_state);
        spinDistrict = findViewById(R.id.spinner_district);
        spinCity = findViewById(R.id.spinner_city);

        spinSchool.setOnItemSelectedListener(this);
        // Until a city is chosen, school suggestions come from the resource array school_list;
        // responseData later replaces this adapter with the server's list. This local variable
        // hides the field named adapter, which stays null until then.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.school_list, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinSchool.setAdapter(adapter);

        // The form starts from the profile stored in UserModel.
        string_name = userModel.getUser_name();
        updateEdtName.setText(string_name);
        string_school =userModel.getSchool();
        string_email = userModel.getUser_mail();
        String string_mobile=userModel.getMobile();
        updateEdtEmail.setText(string_email);
        spinSchool.setText(string_school);
        updateEdtMobile.setText(string_mobile);
        String str_state = userModel.getState();
        String str_Dist = userModel.getDistrict();
        str_city = userModel.getCity();
        // These setText calls come before the watchers are added below, so filling the form does
        // not trigger district, city or school requests.
        spinCity.setText(str_city);
        spinDistrict.setText(str_Dist);
        spinState.setText(str_state);

        stateList=new ArrayList<>();
        districtList = new ArrayList<>();
        cityList=new ArrayList<>();
        schoolList = new ArrayList<>();
        // Only states load at start; districts, cities and schools load once the user edits the
        // field above them.
        stateList();
        spinState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged sees the old text; onTextChanged then overwrites state with
                // the new text, so afterTextChanged sends the current entry.
                state = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                state = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, so typing a state letter by letter sends one district
                // request per keystroke, each reply replacing the last list. Example: deleting the
                // final letter of Goa sends getDistrictList with state=Go.
                districtList(state);
                state = editable.toString();
            }
        });
        spinDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                str_dist = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                str_dist = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the state watcher: str_dist already holds the new text here, and
                // cityList() reads that field for its query.
                cityList(str_dist);
                str_dist= editable.toString();
            }
        });
        spinCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                str_city = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                str_city = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // schoolList() takes no argument and reads str_city, which onTextChanged has just
                // set to the new city text.
                schoolList();
                str_city= editable.toString();
            }
        });

        //On Clicking profile update button
        btnUpdate.setOnClickListener(view -> {

                // Name, email, school, mobile and the three passwords are trimmed; state, district
                // and city are taken below exactly as typed.
                strUpdateName=updateEdtName.getText().toString().trim();
                strUpdateEmail=updateEdtEmail.getText().toString().trim();
                strUpdateSchool=spinSchool.getText().toString().trim();
                strUpdateMobile=updateEdtMobile.getText().toString().trim();
                strOldPassword=updateEdtOPassword.getText().toString().trim();
                strUpdatePassword=updateEdtPassword.getText().toString().trim();
                strConfirmPassword=updateEdtCPassword.getText().toString().trim();
                strUserId=userModel.getUser_id();
                key_state = spinState.getText().toString();
                key_dis = spinDistrict.getText().toString();
                key_city = spinCity.getText().toString();
                // The snapshot above must be taken first, because validate() and the request's
                // getParams read these fields rather than the views.
                validate();

        });


        //On Clicking back arrow on action bar backPressed()
        toolbarUpdate.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Fetches the state list and hands the reply to responseState. On failure it logs the error
     * and shows the no-connection toast only when no HTTP response arrived; other failures are
     * only logged.
     */
    public void stateList(){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.school-portal.example/UserApi/getStateList", null, this::responseState, error -> {
            Log.d("Msg", error.toString());
            if (error.networkResponse == null) {
                Toast.makeText(UpdateProfileActivity.this,R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            }
        });

        // Queued under this activity's tag, which all four list requests and the profile update
        // share.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "UpdateProfileActivity");
    }

    // This is the response of getStateList via end point
    void responseState(JSONObject response){

        try {
            // The list is cleared before the status check, so a status other than 1 leaves the
            // state suggestions empty.
            if(stateList!=null){
                stateList.clear();
            }
            // Status 1 means success for this endpoint; each element of StateName gives one entry
            // from its state key, e.g. [{"state":"A"},{"state":"B"}] yields two suggestions.
            if (response.getString("status").equals("1")){
                JSONArray stateArray=response.getJSONArray("StateName");
                for (int i=0;i<stateArray.length();i++){
                    JSONObject jsonObject=stateArray.getJSONObject(i);
                    String strState =
                            jsonObject.getString("state");
                    peopleModel=new People(strState);
                    stateList.add(peopleModel);
                }
                // A new adapter over the same list is attached on every successful response.
                adapter1=new PeopleAdapter(this,R.layout.activity_sign_up,R.id.lbl_name,stateList);
                spinState.setThreshold(0);
                spinState.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            }
            else {
                String msg=response.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            // A malformed reply is only printed; stateList may then hold the entries read before
            // the bad element.
            e.printStackTrace();
        }
    }



    /**
     * Requests districts for the given state text, encoded with Uri.encode so spaces and
     * ampersands stay inside the query value; replies go to responseDistrict.
     */
    public void districtList(String state){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.school-portal.example/UserApi/getDistrictList/?state="+Uri.encode(state), null, this::responseDistrict, error -> {
            Log.d("Msg", error.toString());
            if (error.networkResponse == null) {
                Toast.makeText(UpdateProfileActivity.this,R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "UpdateProfileActivity");
    }


    // This is the response of getDistrictList via end point
    void responseDistrict(JSONObject response){

        try {
            if(districtList!=null){
                districtList.clear();
            }
            if (response.getString("status").equals("1")){
                // Districts come under DistrictName, each with a district key; otherwise the
                // handling matches responseState.
                JSONArray districtArray=response.getJSONArray("DistrictName");
                for (int i=0;i<districtArray.length();i++){
                    JSONObject jsonObject=districtArray.getJSONObject(i);
                    String strDist =
                            jsonObject.getString("district");
                    peopleModel=new People(strDist);
                    districtList.add(peopleModel);
                }
                adapter2=new PeopleAdapter(this,R.layout.activity_sign_up,R.id.lbl_name,districtList);
                spinDistrict.setAdapter(adapter2);
                spinDistrict.setThreshold(0);
                adapter2.notifyDataSetChanged();
            }
            else {
                String msg=response.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The query is built from the field str_dist, not the district argument; from the district
     * watcher both carry the same text.
     */
    public void cityList(String district){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.school-portal.example/UserApi/getCityList/?district="+ Uri.encode(str_dist), null, this::responseCity, error -> {
            Log.d("Msg", error.toString());
            if (error.networkResponse == null) {
                Toast.makeText(UpdateProfileActivity.this,R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "UpdateProfileActivity");
    }


    // This is the response of getCityList via end point
    void responseCity(JSONObject response){

        try {
            if(cityList!=null){
                cityList.clear();
            }
            if (response.getString("status").equals("1")){
                // Cities arrive under data, each with a city key.
                JSONArray cityArray=response.getJSONArray("data");
                for (int i=0;i<cityArray.length();i++){
                    JSONObject jsonObject=cityArray.getJSONObject(i);
                    String strCity =
                            jsonObject.getString("city");
                    peopleModel=new People(strCity);
                    cityList.add(peopleModel);
                }
                adapter3=new PeopleAdapter(this,R.layout.activity_sign_up,R.id.lbl_name,cityList);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinCity.setAdapter(adapter3);
                spinCity.setThreshold(0);
                adapter3.notifyDataSetChanged();
            }
            else {
                String msg=response.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads str_city for the query and sends the reply to responseData, which fills the school
     * field.
     */
    public void schoolList(){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://api.school-portal.example/UserApi/getSchoolList/?city="+Uri.encode(str_city), null, this::responseData, error -> {
            Log.d("Msg", error.toString());
            if (error.networkResponse == null) {
                Toast.makeText(UpdateProfileActivity.this,R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "UpdateProfileActivity");
    }


    // This is the response of getSchoolList via end point
    void responseData(JSONObject response){

        try {
            if(schoolList!=null){
                schoolList.clear();
            }
            if (response.getString("status").equals("1")){
                // Schools arrive under data, each with a schoolname key.
                JSONArray schoolArray=response.getJSONArray("data");
                for (int i=0;i<schoolArray.length();i++){
                    JSONObject jsonObject=schoolArray.getJSONObject(i);
                    String strSchool =
                            jsonObject.getString("schoolname");
                    peopleModel=new People(strSchool);
                    this.schoolList.add(peopleModel);
                }
                // Replaces the school_list adapter set in onCreate, or an earlier server list,
                // with one over schoolList.
                adapter=new PeopleAdapter(this,R.layout.activity_sign_up,R.id.lbl_name,this.schoolList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinSchool.setAdapter(adapter);
                spinSchool.setThreshold(0);
                adapter.notifyDataSetChanged();
            }
            else {
                String msg=response.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks name, email and the new password pair; nothing is sent when any check fails.
     */
    private void validate() {
        //Checking The Fields Constraints
        if (!validationHelper.validName(strUpdateName,updateInputName)|!
                validationHelper.validateEmail(strUpdateEmail,updateInputEmail)|!
                validationHelper.confirmPasswordupdate(strUpdatePassword,strConfirmPassword,updateInputCPassword)){
            // The non-short-circuit | evaluates all three validators even after one fails, so each
            // acts on its own layout before the method returns.
            return;
        }
        //Checking Internet Connection
        if(ConnectivityHelper.isConnectedToNetwork(this)){

            // Reached only with valid input and a network; offline, a No internet dialog appears
            // whose OK just closes it.
            dataRequestUpdateProfile();
        }else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("No internet")
                    .setPositiveButton(R.string.text_ok, (dialogInterface, i) -> {
                        // No button click listener.
                    })
                    .show();
        }
    }

    //Update Profile Web Service
    private void dataRequestUpdateProfile() {
        // POSTs the form as params; the response status decides whether UserModel is rewritten.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.school-portal.example/UserApi/registration", response -> {
            try {
                dialogBoxHelper.hideProgressDialog();

                // A body that is not JSON throws JSONException and ends in the request_failed
                // toast.
                JSONObject obj = new JSONObject(response);
                // Only a successful update carries the stored profile; a refusal may come
                // without it and must not change the profile kept here.
                if (obj.getString("status").equals("0")) {
                    // All seven values are read before any setter runs, so a missing key throws
                    // before UserModel changes and the user sees request_failed instead of a
                    // dialog.
                    JSONObject data=obj.getJSONObject("data");
                    String user_name=data.getString("name");
                    String user_email=data.getString("email");
                    String str_state=data.getString("state");
                    String str_Dist=data.getString("district");
                    String str_city=data.getString("city");
                    String str_school=data.getString("school_name");
                    String str_mobile=data.getString("mobile");
                    userModel.setUser_name(user_name);
                    userModel.setUser_mail(user_email);
                    userModel.setState(str_state);
                    userModel.setDistrict(str_Dist);
                    userModel.setCity(str_city);
                    userModel.setSchool(str_school);
                    userModel.setMobile(str_mobile);
                }
                    // msg is required for both outcomes; without it a successful update has
                    // already saved the profile but still ends in the request_failed toast.
                    messageUpdate = obj.getString("msg");

                //Checking the status and show the message
                if (obj.getString("status").equals("0")) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.app_name)
                            .setMessage(messageUpdate)
                            .setPositiveButton(R.string.text_ok, (dialogInterface, i) -> onBackPressed())
                            .show();

                }else {
                    new AlertDialog.Builder(this)
                            .setMessage(messageUpdate)
                            .setPositiveButton(R.string.txt_ok, (dialogInterface, i) -> onBackPressed())
                            .show();

                }
            } catch (JSONException e) {
                dialogBoxHelper.hideProgressDialog();
                e.printStackTrace();
                Toast.makeText(this, R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        }, error -> {
            // Cancel the process dialog box
            dialogBoxHelper.hideProgressDialog();
            error.getMessage();
            Toast.makeText(this, R.string.request_failed, Toast.LENGTH_LONG).show();

        }) {

            //Parameters posted with the profile update
            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<>();
                // All three password values are posted together as trimmed, so leaving them blank
                // sends empty strings.
                params.put("currentpassword", strOldPassword);
                params.put("newpassword", strUpdatePassword);
                params.put("confirmPassword", strConfirmPassword);
                params.put("name", strUpdateName);
                params.put("mobile", strUpdateMobile);
                // Location values are the raw text of the three fields, so a typed name that is
                // not among the suggestions is posted unchanged.
                params.put("state", key_state);
                params.put("district", key_dis);
                params.put("city", key_city);
                params.put("school_name", strUpdateSchool);
                // Ties the update to the account id read from UserModel at the click.
                params.put("users_id",strUserId);

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "UpdateProfileActivity");
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Only logs the picked entry's text; the posted school comes from the field's text at the
        // click.
        Log.e("item","========="+parent.getItemAtPosition(i).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
