/*
 * Robolectric tests of the launch, sign-in, password, sign-up, OTP, SMS and validation flows,
 * driven through the real screens. Each test starts a screen with AppTest's helpers, types into
 * fields by id and clicks. It then checks the next started activity, the latest dialog or toast,
 * the stored UserModel, or the text returned by mail(). Several checks poll with waitFor, because
 * the screens' Volley replies arrive on worker threads and reach the main looper later. Emails
 * built from System.nanoTime give each run an address not used before.
 */
package com.ixnoria.MiniKG19;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.ixnoria.MiniKG19.Activity.CustomDialog;
import com.ixnoria.MiniKG19.Activity.ForgotPassword;
import com.ixnoria.MiniKG19.Activity.HomeScreen;
import com.ixnoria.MiniKG19.Activity.NewLogin;
import com.ixnoria.MiniKG19.Activity.SignUpActivity;
import com.ixnoria.MiniKG19.Activity.UpdateProfileActivity;
import com.ixnoria.MiniKG19.Activity.Splash;
import com.ixnoria.MiniKG19.Activity.VerifyOTP;
import com.ixnoria.MiniKG19.Adapter.PeopleAdapter;
import com.ixnoria.MiniKG19.Broadcast.SMSListener;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.helper.ValidationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void launchGoesToLoginForANewUserAndHomeForAStoredOne() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // This advances the paused main looper by three seconds, so any step that Splash posted
        // with a delay of up to that long runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(NewLogin.class.getName(), next(splash).getComponent().getClassName());

        // The second launch differs from the first only by this stored email, and it is expected
        // to open HomeScreen.
        new UserModel(splash).setUser_mail("asha@school.example");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeScreen.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensHomeButAWrongPasswordIsRefused() {
        NewLogin login = start(NewLogin.class);
        type(login, R.id.log_email, "asha@school.example");
        type(login, R.id.log_password, "wrong");
        click(login, R.id.btn_signin);
        // A wrong password must show an alert and start no activity.
        assertEquals("Invalid email or password", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.log_password, "kidsfun1");
        click(login, R.id.btn_signin);
        // The user fields are read back through a new UserModel on the same context, so they must
        // have been stored and not only held by the screen.
        follow(login, HomeScreen.class);
        UserModel user = new UserModel(login);
        assertEquals("Asha", user.getUser_name());
        assertEquals("1", user.getUser_id());
        assertEquals("Kochi Public School", user.getSchool());
    }

    @Test
    public void emptyLoginFieldsAreRefusedBeforeAnyRequest() {
        NewLogin login = start(NewLogin.class);
        click(login, R.id.btn_signin);
        // Each empty field reports its error on its own TextInputLayout, email first. Once the
        // email is filled, the password error appears.
        assertEquals(login.getString(R.string.err_msg_email), ((TextInputLayout) login.findViewById(R.id.edtEmail)).getError());
        type(login, R.id.log_email, "asha@school.example");
        click(login, R.id.btn_signin);
        assertEquals(login.getString(R.string.err_msg_password), ((TextInputLayout) login.findViewById(R.id.edtPassword)).getError());
        // No dialog of any kind, a progress dialog included, may appear for these inputs.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnLoginAsksBeforeLeaving() {
        NewLogin login = start(NewLogin.class);
        login.onBackPressed();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The title must come from NewLogin, since CustomDialog sets only the message and the
        // buttons.
        assertEquals("Mathematics", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button click posts its work to the main looper; idling runs that work before the
        // dialog and activity states are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        // A second Back opens a new dialog, fetched again as the latest one, and its Yes must
        // finish NewLogin.
        login.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsMailedToAKnownEmailOnly() {
        ForgotPassword forgot = start(ForgotPassword.class);
        type(forgot, R.id.edt_fgt, "nobody@nowhere.example");
        click(forgot, R.id.btn_rest);
        // An unknown address gets only a toast; waitFor polls until that toast's text appears.
        waitFor(() -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.edt_fgt, "asha@school.example");
        click(forgot, R.id.btn_rest);
        follow(forgot, NewLogin.class);
        assertEquals("Your password has been sent to asha@school.example", ShadowToast.getTextOfLatestToast());
        // The mail log must record a message to the known address that carries its password.
        assertTrue(mail().contains("MAIL to asha@school.example: your password is kidsfun1"));
    }

    @Test
    public void signUpSuggestsPlacesStepByStepAndRegistersTheUser() throws GeneralSecurityException {
        SignUpActivity signUp = start(SignUpActivity.class);
        // Each pick is expected to load the next field's list. The count passed in is the exact
        // size that suggestions waits for.
        assertEquals("[Kerala, Karnataka, Tamil Nadu]", suggestions(signUp, R.id.spinner_state, 3));
        type(signUp, R.id.spinner_state, "Kerala");
        assertEquals("[Ernakulam, Thrissur]", suggestions(signUp, R.id.spinner_district, 2));
        type(signUp, R.id.spinner_district, "Ernakulam");
        assertEquals("[Kochi, Aluva]", suggestions(signUp, R.id.spinner_city, 2));
        type(signUp, R.id.spinner_city, "Kochi");
        assertEquals("[Kochi Public School, St. Mary's School]", suggestions(signUp, R.id.spinner_school, 2));
        // Names with spaces reach the server whole.
        type(signUp, R.id.spinner_state, "Tamil Nadu");
        // Names are compared as well as the count, so polling continues until the list for the new
        // state has replaced the earlier one.
        waitFor(() -> "[The Nilgiris]".equals(suggestions(signUp, R.id.spinner_district, 1)));
        type(signUp, R.id.spinner_district, "The Nilgiris");
        waitFor(() -> "[Ooty Town]".equals(suggestions(signUp, R.id.spinner_city, 1)));
        type(signUp, R.id.spinner_city, "Ooty Town");
        waitFor(() -> "[Nilgiri Hills School]".equals(suggestions(signUp, R.id.spinner_school, 1)));
        type(signUp, R.id.spinner_school, "Nilgiri Hills School");

        String email = "meena" + System.nanoTime() + "@home.example";
        type(signUp, R.id.edt_name, "Meena");
        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.edt_number, "9876501234");
        click(signUp, R.id.radio_teacher);
        // The block clicks Sign up and waits for the request_failed toast; whileUnreachable
        // decides how often it runs.
        whileUnreachable(() -> {
            click(signUp, R.id.btn_sign_up);
            waitFor(() -> signUp.getString(R.string.request_failed).equals(ShadowToast.getTextOfLatestToast()));
        });
        // This click is expected to succeed, and the alert text must include the new address.
        click(signUp, R.id.btn_sign_up);
        assertEquals("Registration successful. Your password has been sent to " + email, alertMessage());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(mail().contains("MAIL to " + email + ": welcome, your password is "));
        // The move to NewLogin is expected only after the success alert's button is pressed.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(signUp, NewLogin.class);
    }

    private static String suggestions(SignUpActivity signUp, int id, int count) {
        AutoCompleteTextView field = signUp.findViewById(id);
        // Waits until the field holds a PeopleAdapter with exactly the given number of rows, so an
        // earlier list of another size is never read.
        waitFor(() -> field.getAdapter() instanceof PeopleAdapter && field.getAdapter().getCount() == count);
        ListAdapter adapter = field.getAdapter();
        StringBuilder names = new StringBuilder();
        // Appending an item uses its toString; People returns its name there.
        for (int i = 0; i < count; i++) names.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
        return "[" + names + "]";
    }

    @Test
    public void typingPlacesStartsNoNewRequestThreads() {
        SignUpActivity signUp = start(SignUpActivity.class);
        suggestions(signUp, R.id.spinner_state, 3);
        // Threads are counted once the first list has loaded, so any queue the screen needs
        // already exists before typing starts.
        long threads = requestThreads();
        for (String typed : new String[]{"K", "Ke", "Ker"}) {
            type(signUp, R.id.spinner_state, typed);
            type(signUp, R.id.spinner_district, typed);
            type(signUp, R.id.spinner_city, typed);
        }
        UpdateProfileActivity profile = start(UpdateProfileActivity.class);
        for (String typed : new String[]{"M", "My", "Mys"}) {
            type(profile, R.id.spinner_state, typed);
            type(profile, R.id.spinner_district, typed);
            type(profile, R.id.spinner_city, typed);
        }
        // Each started Volley queue runs its own NetworkDispatcher threads. An unchanged count
        // shows that typing in both screens reused existing queues.
        assertEquals(threads, requestThreads());
    }

    private static long requestThreads() {
        // NetworkDispatcher threads belong to Volley queues, so their number tracks how many
        // queues have been started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void suggestionsFilterByTheTypedTextAndHighlightIt() {
        SignUpActivity signUp = start(SignUpActivity.class);
        suggestions(signUp, R.id.spinner_state, 3);
        PeopleAdapter states = (PeopleAdapter) ((AutoCompleteTextView) signUp.findViewById(R.id.spinner_state)).getAdapter();

        // The upper-case query is expected to match "Karnataka" whatever the letter case.
        states.getFilter().filter("KAR");
        waitFor(() -> states.getCount() == 1);
        TextView row = (TextView) states.getView(0, null, null);
        assertEquals("Karnataka", row.getText().toString());
        StyleSpan[] bold = ((Spanned) row.getText()).getSpans(0, 9, StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(0, ((Spanned) row.getText()).getSpanStart(bold[0]));
        // The span from 0 to 3 covers "Kar". QueryHighlighter starts it where the folded query is
        // found and ends it after the query's three letters.
        assertEquals(3, ((Spanned) row.getText()).getSpanEnd(bold[0]));

        // A query that matches nothing keeps the rows and the highlight that were shown.
        states.getFilter().filter("zz");
        // Half a second of looper time lets the filter finish before the count is checked. waitFor
        // does not fit here, because nothing is expected to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, states.getCount());
        states.getFilter().filter("la");
        waitFor(() -> states.getCount() == 1 && "Kerala".equals(states.getItem(0).getName()));
        Spanned kerala = (Spanned) ((TextView) states.getView(0, null, null)).getText();
        // In "kerala" the folded "la" is found at index 4, so the bold span starts there.
        assertEquals(4, kerala.getSpanStart(kerala.getSpans(0, 6, StyleSpan.class)[0]));
    }

    @Test
    public void otpFromTheSmsRegistersTheUser() throws ReflectiveOperationException {
        String email = "otp" + System.nanoTime() + "@home.example";
        VerifyOTP verify = start(VerifyOTP.class, "otp", "4321", "name", "Kiran", "email", email, "contact", "9876512345");
        click(verify, R.id.btnVerify);
        // With the OTP field still empty, Verify must show the err_msg_number alert.
        assertEquals(verify.getString(R.string.err_msg_number), alertMessage());

        // The SMS body is the bare code, and it is expected to land in the OTP field.
        deliver(sms("4321"));
        assertEquals("4321", text(verify, R.id.edtOtp));
        click(verify, R.id.btnVerify);
        follow(verify, NewLogin.class);
        assertTrue(mail().contains("MAIL to " + email));
    }

    @Test
    public void smsReachesOnlyABoundListener() {
        String[] received = new String[1];
        // received gets the whole message body, not only its digits, as the next assertion shows.
        SMSListener.bindListener(otp -> received[0] = otp);
        new SMSListener().onReceive(RuntimeEnvironment.getApplication(), sms("Your code is 99"));
        assertEquals("Your code is 99", received[0]);

        SMSListener.unbindListener();
        // After unbinding, neither a normal SMS nor an Intent with no extras may reach the old
        // listener or throw.
        new SMSListener().onReceive(RuntimeEnvironment.getApplication(), sms("Again 11"));
        new SMSListener().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals("Your code is 99", received[0]);
    }

    /** Hands the SMS to the receiver that the manifest registers for it, as the system does. */
    private static void deliver(Intent sms) throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the first receiver that the package manager resolves for the SMS action, builds it
        // by class name, and calls onReceive directly.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(sms, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, sms);
    }

    /** An incoming SMS as the system broadcasts it: one GSM deliver PDU with a UCS-2 body. */
    private static Intent sms(String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives two bytes per character, matching the UCS-2 body, so "Your code is 99"
        // (15 characters) becomes 30 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08, 0x62, 0x21, 0x21, 0x11, 0x00, 0x00, 0x00};
        pdu.write(head, 0, head.length);
        // write(int) stores only the low eight bits, so the body's byte count goes in as a single
        // byte.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        // "3gpp" makes Android read the PDU as a GSM message.
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void validationRulesForNameEmailMobileAndConfirmation() {
        ValidationHelper rules = new ValidationHelper(RuntimeEnvironment.getApplication());
        // The layout is built on a started NewLogin, so it gets that screen's theme.
        TextInputLayout field = new TextInputLayout(start(NewLogin.class));

        assertTrue(rules.validName("Asha Rani", field));
        assertFalse(rules.validName("Asha2", field));
        // Each failed rule leaves its message on the field, which the next assertion reads.
        assertEquals("Enter alphabets only", field.getError());
        assertFalse(rules.validName("", field));

        assertTrue(rules.validateEmail("asha@school.example", field));
        // A passing email check clears the error left by the failed name check.
        assertNull(field.getError());
        assertFalse(rules.validateEmail("asha@", field));
        assertEquals("Enter a valid email", field.getError());

        assertTrue(rules.validPhoneNumber("9876543210", field));
        // A 10-digit number starting with 5 is refused as invalid, while the same length starting
        // with 9 passes.
        assertFalse(rules.validPhoneNumber("5876543210", field));
        assertEquals("Enter Valid mobile number", field.getError());
        assertFalse(rules.validPhoneNumber("+919876543210", field));
        // "+919876543210" has 13 characters, so it fails the length rule with its own message.
        assertEquals("Enter 10 digit mobile number", field.getError());

        assertTrue(rules.confirmPassword("Secret", "Secret", field));
        assertFalse(rules.confirmPassword("secret", "other", field));
        assertEquals("Password doesn't match", field.getError());
        // An empty confirmation is refused as well.
        assertFalse(rules.confirmPassword("secret", "", field));
    }
}
