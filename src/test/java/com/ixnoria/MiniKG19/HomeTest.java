/*
 * Tests the account, home, subject and activity-list screens through the helpers of AppTest. Each
 * test starts a screen directly or follows the Intent an earlier screen fired, drives it by
 * typing, clicking rows and firing drawer items, and checks texts, dialogs, toasts and the next
 * Intent. User values live behind UserModel on the application context, so a value set through one
 * instance is read by another and by any screen started later, and removeuser clears them for all.
 * Offline cases clear the active network; unreachable cases run inside whileUnreachable, which
 * makes each new TLS connection fail.
 */
package com.ixnoria.MiniKG19;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnoria.MiniKG19.Activity.AboutUs;
import com.ixnoria.MiniKG19.Activity.ChapterActivity;
import com.ixnoria.MiniKG19.Activity.ColorFillingDraing;
import com.ixnoria.MiniKG19.Activity.DrawingActivity;
import com.ixnoria.MiniKG19.Activity.EnvironmentVideoActivity;
import com.ixnoria.MiniKG19.Activity.Envirment_knowme_drawing;
import com.ixnoria.MiniKG19.Activity.FeedbackActivity;
import com.ixnoria.MiniKG19.Activity.ForgotPassword;
import com.ixnoria.MiniKG19.Activity.HomeScreen;
import com.ixnoria.MiniKG19.Activity.MainActivity;
import com.ixnoria.MiniKG19.Activity.MatchFollowing;
import com.ixnoria.MiniKG19.Activity.MoreAlpha;
import com.ixnoria.MiniKG19.Activity.NaviagteActivity;
import com.ixnoria.MiniKG19.Activity.NewLogin;
import com.ixnoria.MiniKG19.Activity.OppositeVideoActivity;
import com.ixnoria.MiniKG19.Activity.StoriesActivity;
import com.ixnoria.MiniKG19.Activity.UpdateProfileActivity;
import com.ixnoria.MiniKG19.Activity.VideoActivity;
import com.ixnoria.MiniKG19.Activity.WordsActivity;
import com.ixnoria.MiniKG19.Adapter.CategoryAdapter;
import com.ixnoria.MiniKG19.Models.CategoryModel;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.DialogBoxHelper;
import com.ixnoria.MiniKG19.helper.SharedPrefrenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Stores a signed-in user so that screens started afterwards read these values; tests call it
     * before start(), and keep the returned instance to read the stored values again later.
     */
    private static UserModel signedIn(String id, String name, String email) {
        UserModel user = new UserModel(RuntimeEnvironment.getApplication());
        user.setUser_id(id);
        user.setUser_name(name);
        user.setUser_mail(email);
        return user;
    }

    @Test
    public void homeListsTheBooksAndItsDrawerLeadsToEachScreen() {
        UserModel user = signedIn("1", "Asha", "asha@school.example");
        HomeScreen home = start(HomeScreen.class);
        // list() waits for exactly two book rows and lays them out, which rowView needs:
        // findViewHolderForAdapterPosition only finds holders of rows that were laid out.
        RecyclerView books = list(home, R.id.recyclerView_homeScreen, 2);
        assertEquals("Mini K.G. Book 2", ((TextView) rowView(books, 1, R.id.txt_home)).getText().toString());
        assertEquals("Asha", text(home, R.id.nav_header_name));
        assertEquals("asha@school.example", text(home, R.id.nav_header_email));

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Each drawer item is fired through the menu, and next() takes its Intent off the queue,
        // so each assertion sees only the Intent of the item just fired; share gives a chooser
        // action rather than a component.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        drawer.getMenu().performIdentifierAction(R.id.nav_updateProfile, 0);
        assertEquals(UpdateProfileActivity.class.getName(), next(home).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(FeedbackActivity.class.getName(), next(home).getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        // About is followed, not just peeked, so that its text can be checked against the string
        // resource.
        AboutUs about = follow(home, AboutUs.class);
        assertEquals(about.getString(R.string.about_text), text(about, R.id.txtAdd));

        // Logout must open the login screen, finish home and clear the stored user, seen here as
        // an empty mail on the instance kept from signedIn.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        follow(home, NewLogin.class);
        assertTrue(home.isFinishing());
        assertEquals("", user.getUser_mail());
    }

    @Test
    public void updatingTheProfileNeedsTheCurrentPassword() {
        UserModel user = signedIn("2", "Ravi", "ravi@home.example");
        // The state is stored before the screen starts so that the form is filled in from it.
        user.setState("Karnataka");
        UpdateProfileActivity profile = start(UpdateProfileActivity.class);
        assertEquals("Ravi", text(profile, R.id.update_edt_name));
        assertEquals("Karnataka", text(profile, R.id.spinner_state));

        type(profile, R.id.update_edt_name, "Ravi Kumar");
        // A wrong current password must be refused with a dialog and must leave the stored name
        // unchanged.
        type(profile, R.id.update_edt_old_password, "not-it");
        type(profile, R.id.update_edt_password, "ravi5678");
        type(profile, R.id.update_edt_confirm_password, "ravi5678");
        click(profile, R.id.btn_update);
        assertEquals("Current password is wrong", alertMessage());
        assertEquals("Ravi", user.getUser_name());

        // Clears the latest alert so that alertMessage waits for the reply to the second attempt
        // instead of returning the earlier refusal at once.
        ShadowAlertDialog.reset();
        type(profile, R.id.update_edt_old_password, "ravi1234");
        click(profile, R.id.btn_update);
        assertEquals("Profile updated", alertMessage());
        assertEquals("Ravi Kumar", user.getUser_name());
        // The state was not retyped, so it must survive the update unchanged.
        assertEquals("Karnataka", user.getState());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        signedIn("1", "Asha", "asha@school.example");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Feedback of spaces only counts as empty: a toast is shown and no screen is opened.
        type(feedback, R.id.edt_feedback, "   ");
        click(feedback, R.id.btn_feedback);
        assertEquals(feedback.getString(R.string.error_feedback), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        type(feedback, R.id.edt_feedback, "My son loves the songs");
        click(feedback, R.id.btn_feedback);
        follow(feedback, ChapterActivity.class);
    }

    @Test
    public void aBookOpensItsSubjectsAndASubjectItsActivities() {
        HomeScreen home = start(HomeScreen.class);
        // Clicking the first book opens its subjects; the followed Intent carries what
        // ChapterActivity needs to load two subject rows.
        rowView(list(home, R.id.recyclerView_homeScreen, 2), 0, R.id.container_homeScreen).performClick();
        ChapterActivity subjects = follow(home, ChapterActivity.class);
        RecyclerView rows = list(subjects, R.id.recyclerViewChapter, 2);
        assertEquals("Mathematics", ((TextView) rowView(rows, 1, R.id.txtChapter)).getText().toString());

        rowView(rows, 0, R.id.chapterContainer).performClick();
        MainActivity activities = follow(subjects, MainActivity.class);
        // The chosen subject name is stored in UserModel, so a new instance on the MainActivity
        // context reads it back.
        assertEquals("English", new UserModel(activities).getsubjectName());
        assertEquals(9, list(activities, R.id.mainRecycler, 9).getAdapter().getItemCount());
    }

    @Test
    public void eachActivityOpensItsOwnScreen() {
        // MainActivity is started with its extras directly instead of from a subject click, so the
        // rows' routes can be checked one by one.
        MainActivity main = start(MainActivity.class, "bookId", "1", "subId", "1");
        RecyclerView rows = list(main, R.id.mainRecycler, 9);
        assertEquals("Activities", ((TextView) rowView(rows, 3, R.id.txtChapter)).getText().toString());
        // Row i must open routes[i][0] with the "from" extra routes[i][1] and the actId ids[i];
        // the third row sends no "from", so null is expected for it.
        Object[][] routes = {
                {WordsActivity.class, "lphabet"}, {WordsActivity.class, "coloring fun"},
                {EnvironmentVideoActivity.class, null}, {Envirment_knowme_drawing.class, "Activity"},
                {OppositeVideoActivity.class, "Activity"}, {MatchFollowing.class, "Environ"},
                {EnvironmentVideoActivity.class, "know me"}, {NaviagteActivity.class, "Activity"},
                {WordsActivity.class, "Activity"}};
        String[] ids = {"1", "2", "3", "5", "6", "7", "9", "10", "49"};
        for (int i = 0; i < routes.length; i++) {
            rowView(rows, i, R.id.chapterContainer).performClick();
            // next() removes the Intent it returns, so each pass of the loop sees only the Intent
            // of its own row.
            Intent intent = next(main);
            assertEquals(((Class<?>) routes[i][0]).getName(), intent.getComponent().getClassName());
            assertEquals(routes[i][1], intent.getStringExtra("from"));
            assertEquals(ids[i], intent.getStringExtra("actId"));
            assertEquals("1", intent.getStringExtra("subId"));
        }
    }

    @Test
    public void serverRefusalsAreShownToTheUser() {
        // For book 99 the server answers with a refusal: the screen shows it as a toast and keeps
        // an empty adapter, not a missing one.
        ChapterActivity subjects = start(ChapterActivity.class, "bookId", "99");
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) subjects.findViewById(R.id.recyclerViewChapter)).getAdapter().getItemCount());

        ForgotPassword forgot = start(ForgotPassword.class);
        // An empty email is sent to the server rather than refused on the screen, and the server's
        // reply is shown as a toast.
        type(forgot, R.id.edt_fgt, "");
        click(forgot, R.id.btn_rest);
        waitFor(() -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineScreensSendNothingAndSaySo() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network ConnectivityHelper reports offline, and every screen started
        // later in this test sees the same.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ConnectivityHelper.isConnectedToNetwork(app));

        NewLogin login = start(NewLogin.class);
        type(login, R.id.log_email, "asha@school.example");
        type(login, R.id.log_password, "kidsfun1");
        click(login, R.id.btn_signin);
        // Login takes its offline message from a string resource, while home shows a literal text.
        assertEquals(login.getString(R.string.no_internet_connection), alertMessage());

        start(HomeScreen.class);
        assertEquals("No Internet Connection Available. Check your Internet Connection and try again.", alertMessage());
        // The drawing screen must start without a network and without throwing.
        start(DrawingActivity.class, "bookId", "1", "subId", "1", "actId", "1", "wordId", "101");
        MoreAlpha related = start(MoreAlpha.class, "bookId", "1", "subId", "1", "actId", "1", "wordId", "101");
        // Offline, Next on the related-words screen stays visible, and no progress dialog is ever
        // shown in this test, so none of these screens began a request.
        click(related, R.id.btnNext);
        assertEquals(View.VISIBLE, related.findViewById(R.id.btnNext).getVisibility());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
    }

    @Test
    public void anUnreachableServerClosesEachScreensSpinner() throws GeneralSecurityException {
        new UserModel(RuntimeEnvironment.getApplication()).setsubjectName("English");
        NaviagteActivity quizTypes = start(NaviagteActivity.class, "bookId", "1", "subId", "1", "actId", "10", "from", "Activity");
        // The quiz-type rows are loaded while the server is still reachable, so that one can be
        // clicked once it is not.
        RecyclerView types = list(quizTypes, R.id.nav_recycler, 2);
        List<Class<? extends Activity>> screens = Arrays.asList(ChapterActivity.class, MainActivity.class,
                WordsActivity.class, VideoActivity.class, DrawingActivity.class, MoreAlpha.class, ColorFillingDraing.class,
                Envirment_knowme_drawing.class, EnvironmentVideoActivity.class, StoriesActivity.class,
                NaviagteActivity.class, MatchFollowing.class);
        // Each screen gets the full set of extras any of them reads; waitForNoSpinner fails after
        // 20 seconds if a failed request leaves its progress dialog showing.
        whileUnreachable(() -> {
            for (Class<? extends Activity> screen : screens) {
                start(screen, "bookId", "1", "subId", "1", "actId", "1", "wordId", "101", "from", "Activity");
                waitForNoSpinner();
            }
            // A quiz-type click that fails must also close its spinner and, as checked after the
            // block, open no screen.
            rowView(types, 0, R.id.chapterContainer).performClick();
            waitForNoSpinner();
        });
        assertNull(shadowOf(quizTypes).getNextStartedActivity());
    }

    @Test
    public void progressDialogShowsOnceAndHides() {
        // Two calls to showProgressDialog must show just one dialog, and hideProgressDialog must
        // dismiss that same instance.
        DialogBoxHelper dialog = new DialogBoxHelper(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.showProgressDialog();
        dialog.showProgressDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        dialog.hideProgressDialog();
        assertFalse(shown.isShowing());
    }

    @Test
    public void userValuesAreStoredAndLogOutClearsThem() {
        UserModel user = signedIn("7", "Mini", "mini@home.example");
        user.setsubjectName("English");
        // A second instance on the same context reads the values stored through the first.
        UserModel other = new UserModel(RuntimeEnvironment.getApplication());
        assertEquals("Mini", other.getUser_name());
        assertEquals("7", other.getUser_id());
        assertEquals("English", other.getsubjectName());

        // removeuser through either instance clears the values for both, the subject name
        // included, which then reads as an empty string rather than null.
        other.removeuser();
        assertEquals("", user.getUser_mail());
        assertEquals("", user.getsubjectName());
    }

    @Test
    public void classPreferenceIsKeptApartFromTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        // The class preference reads as an empty string before it is set and is not cleared by
        // removeuser.
        assertEquals("", new SharedPrefrenceManager(app).getClassPref());
        new SharedPrefrenceManager(app).setClassPref("UKG");
        new UserModel(app).removeuser();
        assertEquals("UKG", new SharedPrefrenceManager(app).getClassPref());
    }

    @Test
    public void categoryCardsShowTheirNameAndOpenTheirChapter() {
        // CategoryAdapter is checked alone: a plain Activity hosts a RecyclerView, and the
        // generated id lets list() find it with findViewById.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView cards = new RecyclerView(host);
        cards.setId(View.generateViewId());
        cards.setLayoutManager(new LinearLayoutManager(host));
        cards.setAdapter(new CategoryAdapter(host, Arrays.asList(
                new CategoryModel("11", "Rhymes", "3"), new CategoryModel("12", "Shapes", "4"))));
        host.setContentView(cards);
        RecyclerView rows = list(host, cards.getId(), 2);
        CardView second = (CardView) rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Shapes", ((TextView) second.findViewById(R.id.txtCategory)).getText().toString());
        // The card's background is read as a plain colour for its position.
        assertEquals(Color.parseColor("#66cde0"), ((ColorDrawable) second.getBackground()).getColor());

        second.performClick();
        Intent intent = next(host);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("ChapterId"));
        assertEquals("12", intent.getStringExtra("CategoryId"));
        // A card click must also finish the screen that shows the cards.
        assertTrue(host.isFinishing());
    }
}
