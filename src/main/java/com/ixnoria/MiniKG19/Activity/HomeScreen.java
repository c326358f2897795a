/*
 * Shows the main screen after sign-in: a navigation drawer headed by the user's name and email,
 * above a list of books fetched from the server. onCreate fills the drawer header from UserModel
 * and the "Content_main" preferences, sets an adapter over the still-empty list and, when online,
 * shows a spinner and posts the book request. The response method then rebuilds the list and the
 * adapter from the parsed books. Tapping a book reaches homeId, which opens ChapterActivity. The
 * drawer items lead to sharing, profile update, feedback, about and logout.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnoria.MiniKG19.Adapter.HomeScreenAdapter;
import com.ixnoria.MiniKG19.Interface.HomeScreenInterface;
import com.ixnoria.MiniKG19.Models.HomeScreenModel;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeScreenInterface so the adapter, which receives this activity as its callback, can
 * report a tapped book through homeId.
 */
public class HomeScreen extends AppCompatActivity implements HomeScreenInterface, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView recyclerView;
    private ProgressDialog progressBar;
    HomeScreenModel homeScreenModel;
    /**
     * One list object is handed to every adapter built here; response clears it and refills it in
     * place.
     */
    List<HomeScreenModel> homeScreenModelList = new ArrayList<>();
    TextView navHeaderName,navHeaderEmail;
    ImageView navHeaderImage;
    UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        recyclerView = findViewById(R.id.recyclerView_homeScreen);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Mini K.G.");
        SharedPreferences shared = getSharedPreferences("Content_main",MODE_PRIVATE);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        user=new UserModel(this);
        String user_name=user.getUser_name();
        String user_mail=user.getUser_mail();
        // Falls back to "Male" when no gender has been stored.
        String gender =shared.getString("gender","Male");

        View header = navigationView.getHeaderView(0);
        navHeaderName= header.findViewById(R.id.nav_header_name);
        navHeaderEmail=header.findViewById(R.id.nav_header_email);
        navHeaderImage=header.findViewById(R.id.nav_header_image);
        navHeaderName.setText(user_name);
        navHeaderEmail.setText(user_mail);
        // The comparison is exact and case-sensitive, so only "Male" sets the avatar; any other
        // value keeps the image the header layout declares.
        if(gender.equals("Male"))
        {
            navHeaderImage.setImageResource(R.drawable.avatar);
        }

        //layout manging for Recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // checking internet connection
        // The progress dialog exists only on this branch, so both listeners assume a request was
        // started and the dialog was created.
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            // progressBar
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();

            // custom request home api
            homeApi();

        } else {
            // if no internet connection
            new AlertDialog.Builder(this).setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }

        // An adapter over the empty list is attached at once so the RecyclerView has one before
        // the reply arrives; response later replaces it.
        HomeScreenAdapter homeScreenAdapter = new HomeScreenAdapter(HomeScreen.this, homeScreenModelList, this);
        recyclerView.setAdapter(homeScreenAdapter);
        homeScreenAdapter.notifyDataSetChanged();

    }

    private Response.Listener<JSONObject> homeResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {

            response(jsonObject);
        }
    };


    /**
     * Posts a fixed book_app_id of "0" and tags the request "HOMESCREEN" on the shared queue; the
     * reply goes to homeResponseListener, and failures go to homeErrorListener.
     */
    private void homeApi() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("book_app_id", "0");
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST, "https://www.books.example/BookApp/mini-kg/api/BookName.php", params, homeResponseListener, homeErrorListener), "HOMESCREEN");
    }

    /**
     * On failure the dialog is closed and the error logged, and no message is shown, so the list
     * simply stays empty.
     */
    Response.ErrorListener homeErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.cancel();

            Log.d("response", error.toString());
        }
    };

    /**
     * Parses the book list, where status "0" means success, unlike the forgot-password reply,
     * which treats "1" as success. Each element of "data" must have string "id", "name" and
     * "image" keys. If any key is missing, JSONException ends the loop before the new adapter is
     * set, and the catch only closes the dialog.
     */
    public void response(JSONObject response) {

        try
        {
            if (homeScreenModelList !=null)
            {
                // Cleared first so a repeated reply replaces the books rather than appending to
                // them.
                homeScreenModelList.clear();
            }

            progressBar.cancel();

            JSONArray jsonArray;
            if (response.getString("status").equalsIgnoreCase("0")) {
                jsonArray = response.getJSONArray("data");


                // Elements are read in array order. For example, a data array of three objects
                // yields three models and logs a size of 3.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    String bookId = jsonObject1.getString("id");
                    String bookName = jsonObject1.getString("name");
                    String bookImage = jsonObject1.getString("image");

                    //passing model to model list
                    homeScreenModel = new HomeScreenModel(bookId, bookName, bookImage);
                    homeScreenModelList.add(homeScreenModel);
                }

                //passing model list to adapter
                HomeScreenAdapter homeScreenAdapter = new HomeScreenAdapter(HomeScreen.this, homeScreenModelList, this);
                Log.e("homeSize============", "" + homeScreenModelList.size());
                recyclerView.setAdapter(homeScreenAdapter);
                homeScreenAdapter.notifyDataSetChanged();

            } else {

                progressBar.cancel();
                // Any status other than "0" (compared ignoring case) shows the server's msg; if
                // msg is absent, control falls into the catch.
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
        }
    }


    @Override
    public void homeUrl(String url) {
    }

    // to detect the click on image and go to chapter activity
    @Override
    public void homeId(String id) {
        // The tapped book's id travels as the "bookId" extra, which MainActivity also reads from
        // its own starting Intent.
        Intent intent=new Intent(HomeScreen.this,ChapterActivity.class);
        intent.putExtra("bookId",id);
        Log.e("bookId","====="+id);
        startActivity(intent);
        // Finishing takes HomeScreen off the back stack, so it is not left underneath the chapter
        // screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Sends a plain-text share through a chooser; any exception while building or starting it
        // is swallowed, and the drawer still closes below.
        if (id == R.id.nav_share) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,

                        "\n" + "share the app" + "\n\n" + "https://play.google.com/store/apps/details?id=com.ixnoria.Minikg" + " \n\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e1) {
            }
        } else if (id == R.id.nav_updateProfile) {
            Intent profile = new Intent(HomeScreen.this, UpdateProfileActivity.class);
            startActivity(profile);
        }
        else if (id == R.id.nav_feedback) {
            Intent feedback_intent = new Intent(HomeScreen.this, FeedbackActivity.class);
            startActivity(feedback_intent);
        }
        else if (id == R.id.nav_aboutus) {
            Intent aboutus_intent = new Intent(HomeScreen.this, AboutUs.class);
            startActivity(aboutus_intent);

        }
        else if (id == R.id.nav_logout) {
            // Logout calls removeuser on a fresh UserModel, opens NewLogin and finishes, so back
            // cannot return to the signed-in home.
            UserModel userModel=new UserModel(this);
            userModel.removeuser();
            Intent login_intent = new Intent(HomeScreen.this, NewLogin.class);
            startActivity(login_intent);
            finish();
        }

        // Runs for every item, including ids none of the branches match, and returning true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
