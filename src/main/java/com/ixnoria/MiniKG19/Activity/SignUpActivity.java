/*
 * Collects a sign-up form and posts it to the registration endpoint. The state, district, city and
 * school fields are AutoCompleteTextViews filled by GET requests in a cascade. Editing the state
 * fetches districts, editing the district fetches cities, and editing the city fetches schools.
 * Each response handler clears its shared list, refills it and installs a new PeopleAdapter. The
 * sign-up button copies every field into the activity's string fields and maps the chosen radio
 * button to a member type, then calls validate, which checks the form and, when online, calls
 * dataRequest. A successful or rejected registration returns to NewLogin once its dialog is
 * confirmed.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ixnoria.MiniKG19.Adapter.PeopleAdapter;
import com.ixnoria.MiniKG19.Models.People;
import com.ixnoria.MiniKG19.Models.SchoolListModel;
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

public class SignUpActivity extends AppCompatActivity {
    TextInputLayout inputName, inputEmail, inputMobile,inputCPassword,inputPassword;
    EditText edtName, edtEmail, edtMobile;
    ValidationHelper validationHelper;
    DialogBoxHelper dialogBoxHelper;
    UserModel userModel;
    Toolbar toolbarSignUp;
    /**
     * Only str_city is initialised, to an empty string, so the first schoolList call in onCreate
     * can build its URL before any city is typed; the other strings stay null until a watcher or
     * the click handler sets them.
     */
    String strName, strEmail,str_state,str_dist,str_city = "";
    /**
     * Each list is created once in onCreate; the response handlers clear and refill that same
     * instance rather than replacing it.
     */
    List<People> schoolList,stateList,districtList,cityList;
    People peopleModel;
    /**
     * These PeopleAdapter fields are set only by the response handlers; inside onCreate, final
     * local ArrayAdapters named adapter1 to adapter3 shadow them.
     */
    PeopleAdapter adapter,adapter1,adapter2,adapter3;
    AutoCompleteTextView spinState,spinDistrict,spinCity,spinSchool;
    /**
     * These values are captured by the sign-up click handler and read later by dataRequest's
     * getParams, so they hold whatever was on screen at the most recent click.
     */
    String key_state,key_dis,key_city,strSchool,strMobile,userTypeNumber,strUserType,message;
    Button btnSignUp;
    RadioGroup radioGroup;
    RadioButton radioUserType;
    StateListModel stateModel;
    DistrictListModel districtModel;
    CityListModel cityModel;
    SchoolListModel schoolModel;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        validationHelper = new ValidationHelper(this);
        dialogBoxHelper = new DialogBoxHelper(this);
        userModel = new UserModel(this);
            // The lists must exist before the adapters below wrap them and before any response
            // handler calls clear on them.
            stateList=new ArrayList<>();
            districtList=new ArrayList<>();
            cityList=new ArrayList<>();
            schoolList=new ArrayList<>();
        inputName = findViewById(R.id.input_name);
        inputEmail = findViewById(R.id.input_email);
        inputMobile = findViewById(R.id.input_number);
        toolbarSignUp = findViewById(R.id.sign_up_toolbar);
        edtName = findViewById(R.id.edt_name);
        edtEmail = findViewById(R.id.edt_email);
        edtMobile = findViewById(R.id.edt_number);
        radioGroup = findViewById(R.id.radio_group);
        btnSignUp = findViewById(R.id.btn_sign_up);


            spinState= findViewById(R.id.spinner_state);
            // The field starts with an empty platform ArrayAdapter over stateList, and
            // responseState swaps in a PeopleAdapter once the states arrive; stateList() runs
            // after spinState is found because its response writes to that view.
            final ArrayAdapter<People> adapter1 = new ArrayAdapter<People>(this,android.R.layout.simple_spinner_dropdown_item,stateList);
            spinState.setAdapter(adapter1);
            stateList();
            // Every text change, whether a typed character or a picked suggestion, ends in
            // afterTextChanged and so sends one district request for the current text.
            spinState.addTextChangedListener( new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged stores the old text, and onTextChanged then overwrites it
                    // with the new text, so by afterTextChanged str_state already holds the edited
                    // value.
                    str_state= s.toString();
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    str_state = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    str_state = s.toString();
                    // First cascade step: districts are requested for the text exactly as typed,
                    // partial names included, so typing a seven-letter name sends seven requests.
                    districtList(str_state);
                }
            });

             spinDistrict=findViewById(R.id.spinner_district);
            final ArrayAdapter<People> adapter2 = new ArrayAdapter<People>(this,android.R.layout.simple_spinner_dropdown_item,districtList);
            spinDistrict.setAdapter(adapter2);
            spinDistrict.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    str_dist = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    str_dist = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    str_dist = s.toString();
                    // Second cascade step: cityList builds its URL from str_dist, which at this
                    // point equals s.
                    cityList(str_dist);
                }
            });
            spinCity=findViewById(R.id.spinner_city);
            final ArrayAdapter<People> adapter3 = new ArrayAdapter<People>(this,android.R.layout.simple_spinner_dropdown_item,cityList);
            spinCity.setAdapter(adapter3);
            spinCity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    str_city = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    str_city = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // schoolList runs before str_city is reassigned on the next line, but
                    // onTextChanged has already stored the new text, so the request uses the
                    // current city.
                    schoolList();
                    str_city = s.toString();
                }
            });
            spinSchool=findViewById(R.id.spinner_school);
            final ArrayAdapter<People> adapter4 = new ArrayAdapter<People>(this,android.R.layout.simple_spinner_dropdown_item,schoolList);
            spinSchool.setAdapter(adapter4);
            // This school request is made before any city is typed, using the initial str_city.
            schoolList();

        // All fields are read fresh at click time; the place and school values come from the
        // visible text, not from a selected list item, so free text the user typed is sent as
        // well.
        btnSignUp.setOnClickListener(v -> {
            strName = edtName.getText().toString().trim();
            strEmail = edtEmail.getText().toString().trim();
            strMobile = edtMobile.getText().toString().trim();
            key_state=spinState.getText().toString();
            key_dis=spinDistrict.getText().toString();
            key_city=spinCity.getText().toString();
            strSchool = spinSchool.getText().toString();
            // The checked button's label decides the member type: "Teacher" in any letter case
            // maps to "2", and any other label maps to "1".
            radioUserType = findViewById(radioGroup.getCheckedRadioButtonId());
            strUserType = radioUserType.getText().toString().trim();

            if(strUserType.equalsIgnoreCase("Teacher")){
                userTypeNumber="2";
            }else{
                userTypeNumber="1";
            }

            validate();

        });
        // The toolbar's up arrow goes through onBackPressed, which opens NewLogin instead of
        // simply closing this screen.
        toolbarSignUp.setNavigationOnClickListener(v -> onBackPressed());

    }
        /**
         * Each call queues on the app's shared queue. The error toast shows only when no response
         * came back at all. HTTP error replies are only logged.
         */
        public void stateList() {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  "https://api.portal.example/UserApi/getStateList", null, this::responseState,
                    error -> {
                        Log.d("Msg", error.toString());
                        if (error.networkResponse == null) {
                            Toast.makeText(SignUpActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                        }

                    });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "SignUpActivity");


        }
    /**
     * Parses a reply shaped like {"status":"1","StateName":[{"state":...}]}. The list is cleared
     * before the status check, so any other status leaves stateList empty and toasts the server's
     * msg; a missing key throws JSONException, which is only printed.
     */
    void responseState(JSONObject response) {

        try {

            if (stateList != null) {
                stateList.clear();
            }

            if (response.getString("status").equals("1")) {


                JSONArray jsonArray = response.getJSONArray("StateName");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String state_name = jsonObject.getString("state");
                    peopleModel = new People(state_name);
                    stateList.add(peopleModel);
                }
                // A fresh PeopleAdapter is built on each reply and set on the view, then
                // notifyDataSetChanged refreshes the dropdown for the new items.
                adapter1 = new PeopleAdapter(SignUpActivity.this,R.layout.activity_sign_up,R.id.lbl_name,
                        stateList);
                // AutoCompleteTextView applies a threshold of 1 when given 0 or less, so
                // suggestions still appear only after one typed character.
                spinState.setThreshold(0);
                spinState.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();

            } else {
                Toast.makeText(SignUpActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * The state text goes into the query string URL-encoded, so spaces and reserved characters
     * stay part of the name.
     */
    public void districtList(String state) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  "https://api.portal.example/UserApi/getDistrictList/?state="+Uri.encode(state), null, this::responseDistrict,
                error -> {
                    Log.d("Msg", error.toString());
                    if (error.networkResponse == null) {
                        Toast.makeText(SignUpActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }

                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "SignUpActivity");


    }
    /**
     * Same pattern as responseState, but reads DistrictName[].district and refills districtList.
     */
    void responseDistrict(JSONObject response) {

        try {

            if (districtList != null) {
                districtList.clear();
            }
            if (response.getString("status").equals("1")) {


                JSONArray jsonArray = response.getJSONArray("DistrictName");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String district_name = jsonObject.getString("district");
                    peopleModel = new People(district_name);
                    districtList.add(peopleModel);
                }
                adapter2 = new PeopleAdapter(SignUpActivity.this,R.layout.activity_sign_up,R.id.lbl_name,
                        districtList);
                spinDistrict.setAdapter(adapter2);
                spinDistrict.setThreshold(0);
                adapter2.notifyDataSetChanged();
            } else {
                Toast.makeText(SignUpActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void cityList(String district) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,  "https://api.portal.example/UserApi/getCityList/?district="+Uri.encode(str_dist), null, this::responseCity,
                error -> {
                    Log.d("Msg", error.toString());
                    if (error.networkResponse == null) {
                        Toast.makeText(SignUpActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }

                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "SignUpActivity");


    }
    /**
     * City replies use the generic "data" array with "city" entries, unlike the named arrays used
     * for states and districts.
     */
    void responseCity(JSONObject response) {

        try {

            if (cityList != null) {
                cityList.clear();
            }
            if (response.getString("status").equals("1"))  {

                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String city_name = jsonObject.getString("city");
                    peopleModel = new People(city_name);
                    cityList.add(peopleModel);
                }
                adapter3 = new PeopleAdapter(SignUpActivity.this,R.layout.activity_sign_up,R.id.lbl_name,
                        cityList);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinCity.setAdapter(adapter3);
                spinCity.setThreshold(0);
                adapter3.notifyDataSetChanged();
            } else {
                Toast.makeText(SignUpActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
        //load the school list for the current city
    public void schoolList() {
        // str_city is appended URL-encoded. Before a city is typed it is empty.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.portal.example/UserApi/getSchoolList/?city="+Uri.encode(str_city), null, this::responseData,
                error -> {
                    Log.d("Msg", error.toString());
                    if (error.networkResponse == null) {
                        Toast.makeText(SignUpActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }

                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "SignUpActivity");


    }

    /**
     * Each data[].schoolname becomes one People in schoolList, and spinSchool receives a new
     * adapter over the refilled list.
     */
    void responseData(JSONObject response) {


        try {
            if (schoolList != null) {
                schoolList.clear();
            }

            if (response.getString("status").equals("1")) {

                JSONArray jsonArray = response.getJSONArray("data");


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String school_name = jsonObject.getString("schoolname");
                    peopleModel = new People(school_name);
                    schoolList.add(peopleModel);
                }
                adapter = new PeopleAdapter(SignUpActivity.this,R.layout.activity_sign_up,R.id.lbl_name,
                        schoolList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinSchool.setAdapter(adapter);
                spinSchool.setThreshold(0);
                adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(SignUpActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //validate the form fields, then register if online
    private void validate() {
        // Using | instead of || runs all three validators even after one fails, so every invalid
        // field can be marked in one pass; any failure stops the submission.
        if (!validationHelper.validName(strName, inputName) |
                !validationHelper.validateEmail(strEmail, inputEmail) |
                !validationHelper.validPhoneNumber(strMobile, inputMobile)) {
            return;
        }

        // The connectivity check only gates sending; a failure after this point lands in
        // dataRequest's error listener.
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            dataRequest();
        } else {
            // When offline, an OK-only dialog is shown and the form keeps its values, so the user
            // can press sign up again.
            new AlertDialog.Builder(SignUpActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.text_ok, (dialog, which) -> {

                    })
                    .show();
        }
    }

    /**
     * Posts the form fields from getParams as a form-encoded body and parses the JSON text of the
     * reply itself.
     */
    private void dataRequest() {
        String url = "https://api.portal.example/UserApi/registration";

        StringRequest signUpRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The progress dialog is hidden first, so it closes on every path through
                    // onResponse, including a parse failure.
                    dialogBoxHelper.hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);

                    // msg is read before the status check, so a reply without msg throws and shows
                    // request_failed even when its status is "1".
                    message = jsonObject.getString("msg");

                    if (jsonObject.getString("status").equals("1")) {
                        // The returned user_id is stored through UserModel before the dialog
                        // appears, so it is kept even if the dialog is dismissed without pressing
                        // OK.
                        userModel.setUser_id(jsonObject.getString("user_id"));
                        new AlertDialog.Builder(SignUpActivity.this)
                                .setTitle(R.string.app_name)
                                .setMessage(message)
                                .setPositiveButton(R.string.text_ok, (dialog, which) -> {

                                    Intent intent = new Intent(SignUpActivity.this, NewLogin.class);
                                    startActivity(intent);
                                    finish();

                                })
                                .show();
                    } else {

                        // For a rejected registration, the server's msg is shown and OK leaves
                        // through onBackPressed to NewLogin, discarding the form.
                        new AlertDialog.Builder(SignUpActivity.this)
                                .setMessage(message)
                                .setPositiveButton(R.string.txt_ok, (dialog, which) -> {
                                    onBackPressed();

                                })
                                .show();


                    }
                } catch (JSONException e) {
                    dialogBoxHelper.hideProgressDialog();
                    e.printStackTrace();
                    Toast.makeText(SignUpActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors, including HTTP error replies, hide the dialog and show a generic
                // request_failed toast.
                dialogBoxHelper.hideProgressDialog();
                error.getMessage();
                Toast.makeText(SignUpActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", strEmail);
                params.put("rq_app", "8");
                params.put("name", strName);
                params.put("mobile", strMobile);
                params.put("school_name", strSchool);
                params.put("state", key_state);
                params.put("district", key_dis);
                params.put("city", key_city);
                params.put("member_type", userTypeNumber);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(signUpRequest, "SignUpActivity");
    }
    /**
     * Back always starts NewLogin and finishes this screen, so the sign-up screen does not stay on
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SignUpActivity.this, NewLogin.class);
        startActivity(intent);
        finish();
    }
}
