/*
 * Shows a static about screen from its layout. The toolbar's navigation button calls
 * onBackPressed, so it behaves exactly like the system back key.
 */
package com.ixnoria.MiniKG19.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.MiniKG19.R;

public class AboutUs extends AppCompatActivity {
    Toolbar toolbar;
    TextView textAdd,textMail,textWeb,textContact;
    ImageView imgLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar=findViewById(R.id.toolbar_abt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 onBackPressed();
            }
        });
        textAdd=findViewById(R.id.txtAdd);
        imgLogo=findViewById(R.id.img_abt);
    }
    /**
     * Overriding only to call the superclass keeps the default behaviour of finishing and
     * returning, which the toolbar listener above also reaches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
