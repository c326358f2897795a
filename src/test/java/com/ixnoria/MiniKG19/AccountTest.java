package com.ixnoria.MiniKG19;

import android.os.Looper;

import com.ixnoria.MiniKG19.Activity.HomeScreen;
import com.ixnoria.MiniKG19.Activity.NewLogin;
import com.ixnoria.MiniKG19.Activity.Splash;
import com.ixnoria.MiniKG19.Models.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void launchGoesToLoginForANewUserAndHomeForAStoredOne() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(NewLogin.class.getName(), next(splash).getComponent().getClassName());

        new UserModel(splash).setUser_mail("asha@school.example");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeScreen.class.getName(), next(splash).getComponent().getClassName());
    }
}
