/*
 * Shows the logo for three seconds, then opens HomeScreen when UserModel holds a non-empty stored
 * email, or NewLogin otherwise. Either way the splash finishes, so back does not return to it.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;

public class Splash extends Activity {
    ImageView imageView;
     int vivaImage=R.drawable.applogo;
     CountDownTimer splashTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView =  findViewById(R.id.viva_);
        // The timer runs 3000 ms with a tick every 1000 ms, and each tick sets the same logo image
        // again.
        splashTimer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                imageView.setImageResource(vivaImage);
            }

            public void onFinish() {
                // UserModel is created at finish time, so it reads whatever email is stored at
                // that moment.
                UserModel user= new UserModel(Splash.this);
                Log.e("user.getUser_mail()",user.getUser_mail());
                if(!(user.getUser_mail().equals(""))) {
                    Intent intent = new Intent(Splash.this, HomeScreen .class);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(Splash.this, NewLogin.class);
                    startActivity(intent);
                    finish();
                }

            }

        }.start();
    }

    // Leaving the splash before the three seconds are up stops the timer, so no screen opens.
    @Override
    protected void onDestroy() {
        splashTimer.cancel();
        super.onDestroy();
    }


}
