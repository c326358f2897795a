package com.ixnoria.MiniKG19;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, which must be up
 * (stubs/with-backend.sh). Screens are started as the app starts them: each next one from the
 * Intent that the previous one fired.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Lets the main thread run until the condition holds, as replies arrive from the backend. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 20 s limit is checked before each pass, so a condition that never holds fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling runs the work posted to the main thread, such as reply callbacks. The sleep
            // gives background request threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped as unchecked so waitFor needs no throws clause and can be called from
                // lambdas.
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the list holds the given number of rows, lays them all out and gives them. */
    protected static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // The adapter may only be set once a reply arrives, so null is checked first. The count
        // must match exactly, so a list that gets more rows keeps waiting until the time limit.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // An exact 1080 by 20000 px size lays out every row, so each position gets a view holder.
        // Rows left off screen would have none and make rowView fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A view of one row of a list laid out by list(). */
    protected static <V extends View> V rowView(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the position was not laid out by list().
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for a message dialog (not a progress dialog) and gives its message. */
    protected static String alertMessage() {
        // ProgressDialog extends AlertDialog, so the latest alert may be a spinner. It is skipped
        // until a message dialog shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Waits until no progress dialog of the run is showing any more. */
    protected static void waitForNoSpinner() {
        // Dialogs stay in the shown list after they close, so only the ones still showing count.
        // An empty list passes at once.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /**
     * Runs the body while the backend cannot be reached: each new connection fails its handshake,
     * which requests see as a network error that is not a timeout.
     */
    protected static void whileUnreachable(Runnable body) throws GeneralSecurityException {
        // Saved and restored in finally, so later code gets the normal factory even if the body
        // throws.
        SSLSocketFactory normal = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext refusing = SSLContext.getInstance("TLS");
        // An empty trust manager array trusts no certificate, so every handshake fails. Only HTTPS
        // connections made after the swap are affected.
        refusing.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        try {
            body.run();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
    }

    /** What the backend stand-in has "mailed" so far. */
    protected static String mail() {
        try {
            // The relative path resolves against the working directory of the run. A missing file
            // reads as "", meaning nothing was mailed.
            return new String(Files.readAllBytes(Path.of("target/backend/mail.txt")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Starts a screen with string extras given as name, value pairs. */
    protected static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name, value pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // the last name.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(screen, intent);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the Intent the screen fires next. */
    protected static Intent next(Activity from) {
        // Peeking leaves the Intent queued. getNextStartedActivity then removes it, so the next
        // call sees the one after.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the screen to open the given one, checks which it is, and starts it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // Only Intents aimed at a component can be checked this way. One without a component, such
        // as a chooser, throws here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }
}
