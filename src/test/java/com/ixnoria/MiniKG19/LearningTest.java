/*
 * Tests the learning screens reached from an activity: word lists, video pairs, drawing and
 * colouring web pages, related words, environment videos, opposites and stories. Videos are
 * checked by waiting until the VideoView holds the expected address and then calling its
 * completion listener by hand; web pages by waiting for the WebView's last loaded URL. After each
 * step the test follows the Intent the screen fired, as AppTest does. Screens get the bookId,
 * subId, actId, wordId and from extras they read, and where a screen reads the subject name from
 * UserModel it is stored before the screen starts.
 */
package com.ixnoria.MiniKG19;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnoria.MiniKG19.Activity.ColorFillingDraing;
import com.ixnoria.MiniKG19.Activity.DrawingActivity;
import com.ixnoria.MiniKG19.Activity.EnviroVideo;
import com.ixnoria.MiniKG19.Activity.EnvironmentVideoActivity;
import com.ixnoria.MiniKG19.Activity.Envirment_knowme_drawing;
import com.ixnoria.MiniKG19.Activity.MainActivity;
import com.ixnoria.MiniKG19.Activity.MoreAlpha;
import com.ixnoria.MiniKG19.Activity.NextVideo;
import com.ixnoria.MiniKG19.Activity.OppositeVideoActivity;
import com.ixnoria.MiniKG19.Activity.StoriesActivity;
import com.ixnoria.MiniKG19.Activity.VideoActivity;
import com.ixnoria.MiniKG19.Activity.WordsActivity;
import com.ixnoria.MiniKG19.Models.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LearningTest extends AppTest {

    /**
     * Common start of the video addresses that the word and opposite screens play.
     */
    private static final String MEDIA = "https://content.example/MiniApp/mini-kg/mini/";

    /** Waits until the screen's video plays the given address. */
    private static VideoView playing(Activity screen, int id, String uri) {
        VideoView video = screen.findViewById(id);
        // The address is set only once the screen's request has replied, so the wait lasts until
        // it matches in full.
        waitFor(() -> uri.equals(shadowOf(video).getVideoURIString()));
        return video;
    }

    private static void finishClip(VideoView video) {
        // Robolectric does not play the clip, so calling the listener stands for its end; it
        // passes null as the MediaPlayer, which works while the screen's listener ignores its
        // argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
    }

    private static void waitForPage(Activity screen, int id, String url) {
        WebView page = screen.findViewById(id);
        // The whole URL, query included, must match the last one the page loaded.
        waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void eachWordOpensItsOwnScreen() {
        // Activity 49 lists four words; row 1 opens the opposites screen for word 58 with "from"
        // set to "WordActivity".
        WordsActivity words = start(WordsActivity.class, "bookId", "1", "subId", "1", "actId", "49", "from", "Activity");
        RecyclerView rows = list(words, R.id.recycle1, 4);
        rowView(rows, 1, R.id.wordContainer).performClick();
        Intent opposite = next(words);
        assertEquals(OppositeVideoActivity.class.getName(), opposite.getComponent().getClassName());
        assertEquals("58", opposite.getStringExtra("wordId"));
        assertEquals("WordActivity", opposite.getStringExtra("from"));

        // Row 3 opens the know-me drawing; going back from it reopens the word list with "from"
        // set to "EnvironmentDrawingActivity".
        rowView(rows, 3, R.id.wordContainer).performClick();
        Envirment_knowme_drawing knowMe = follow(words, Envirment_knowme_drawing.class);
        waitFor(() -> "Draw your face".equals(text(knowMe, R.id.txtTitlecolor)));
        knowMe.onBackPressed();
        assertEquals("EnvironmentDrawingActivity", follow(knowMe, WordsActivity.class).getIntent().getStringExtra("from"));

        // The "from" extra picks where a word leads: with "lphabet" a word opens VideoActivity,
        // with "coloring fun" it opens ColorFillingDraing.
        words = start(WordsActivity.class, "bookId", "1", "subId", "1", "actId", "1", "from", "lphabet");
        rowView(list(words, R.id.recycle1, 3), 0, R.id.wordContainer).performClick();
        Intent video = next(words);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("wordId"));

        words = start(WordsActivity.class, "bookId", "1", "subId", "1", "actId", "2", "from", "coloring fun");
        rowView(list(words, R.id.recycle1, 2), 0, R.id.wordContainer).performClick();
        assertEquals(ColorFillingDraing.class.getName(), next(words).getComponent().getClassName());
    }

    @Test
    public void aWordPlaysBothVideosThenItsDrawingPageThenItsRelatedWords() {
        // English is stored so that the drawing screen takes the path that leads on to related
        // words; with Mathematics it only leads back.
        new UserModel(RuntimeEnvironment.getApplication()).setsubjectName("English");
        // Registers each related word's audio with a 100 ms duration and no preparation delay, so
        // that MoreAlpha can prepare and play it under Robolectric.
        for (String clip : new String[]{"ant", "axe", "arrow"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://content.example/mini-kg/mini/audio/" + clip + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        VideoActivity first = start(VideoActivity.class, "bookId", "1", "subId", "1", "actId", "1", "wordId", "101");
        // Each clip's end opens the next screen: the second video, then the drawing page.
        finishClip(playing(first, R.id.video_player, MEDIA + "videos/apple_1.mp4"));
        NextVideo second = follow(first, NextVideo.class);
        finishClip(playing(second, R.id.video_player, MEDIA + "videos/apple_2.mp4"));

        DrawingActivity drawing = follow(second, DrawingActivity.class);
        waitForPage(drawing, R.id.drawWeb, "https://www.kids-app.example/app/mini-kg/draw.php?id=1001");
        click(drawing, R.id.btnal);

        MoreAlpha related = follow(drawing, MoreAlpha.class);
        waitFor(() -> "ant".equals(text(related, R.id.txt1)));
        // Right after a click Next is hidden; after the looper runs 200 ms, longer than the 100 ms
        // clip, it shows again.
        click(related, R.id.btnNext);
        assertEquals("axe", text(related, R.id.txt1));
        assertEquals(View.INVISIBLE, related.findViewById(R.id.btnNext).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, related.findViewById(R.id.btnNext).getVisibility());
        click(related, R.id.btnNext);
        assertEquals("arrow", text(related, R.id.txt1));
        // On the last of the three words the button reads done, and one more click returns to the
        // activity list.
        assertEquals(related.getString(R.string.done), text(related, R.id.btnNext));
        click(related, R.id.btnNext);
        follow(related, MainActivity.class);
    }

    @Test
    public void aClipThatCannotBePlayedStillLetsTheChildGoOn() {
        // Word 102's audio is not registered, so its clip cannot be prepared, yet Next still moves
        // to the next word and stays visible.
        MoreAlpha related = start(MoreAlpha.class, "bookId", "1", "subId", "1", "actId", "1", "wordId", "102");
        waitFor(() -> "bat".equals(text(related, R.id.txt1)));
        click(related, R.id.btnNext);
        assertEquals("bus", text(related, R.id.txt1));
        assertEquals(View.VISIBLE, related.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void aMathsDrawingPageOnlyLeadsBack() {
        // With Mathematics stored the drawing page gets the maths title, and its button reads Back
        // and returns to the activity list instead of opening related words.
        new UserModel(RuntimeEnvironment.getApplication()).setsubjectName("Mathematics");
        DrawingActivity drawing = start(DrawingActivity.class, "bookId", "1", "subId", "2", "actId", "11", "wordId", "111");
        waitForPage(drawing, R.id.drawWeb, "https://www.kids-app.example/app/mini-kg/draw.php?id=1111");
        assertEquals(drawing.getString(R.string.txt_math_title), text(drawing, R.id.drawing_heading));
        assertEquals("Back", text(drawing, R.id.btnal));
        click(drawing, R.id.btnal);
        follow(drawing, MainActivity.class);
    }

    @Test
    public void colourFillingStepsThroughItsPages() {
        // Each Next click changes the title and loads the next page id; on the last page the
        // button reads done and leads back to the activity list.
        ColorFillingDraing colour = start(ColorFillingDraing.class, "bookId", "1", "subId", "1", "actId", "2", "wordId", "201");
        waitFor(() -> "Colour the butterfly".equals(text(colour, R.id.txtTitlecolor)));
        waitForPage(colour, R.id.colorWeb, "https://www.kids-app.example/app/mini-kg/draw.php?id=2011");
        click(colour, R.id.btncolorNext);
        assertEquals("Colour its wings", text(colour, R.id.txtTitlecolor));
        waitForPage(colour, R.id.colorWeb, "https://www.kids-app.example/app/mini-kg/draw.php?id=2012");
        assertEquals(colour.getString(R.string.done), text(colour, R.id.btncolorNext));
        click(colour, R.id.btncolorNext);
        follow(colour, MainActivity.class);
    }

    @Test
    public void knowMeDrawingOfAnActivityStepsThroughItsPages() {
        // Three Next steps pass through three titles; the page is checked only on the third,
        // before the last click returns.
        Envirment_knowme_drawing knowMe = start(Envirment_knowme_drawing.class,
                "bookId", "1", "subId", "1", "actId", "5", "from", "Activity");
        waitFor(() -> "Colour the sun".equals(text(knowMe, R.id.txtTitlecolor)));
        click(knowMe, R.id.btnEnNext);
        assertEquals("Colour the tree", text(knowMe, R.id.txtTitlecolor));
        click(knowMe, R.id.btnEnNext);
        assertEquals("Colour the house", text(knowMe, R.id.txtTitlecolor));
        waitForPage(knowMe, R.id.envWeb, "https://learn.example/App/mini-kg/draw.php?id=5003");
        click(knowMe, R.id.btnEnNext);
        follow(knowMe, MainActivity.class);
    }

    @Test
    public void environmentVideosListAndPlayTheChosenOne() {
        EnvironmentVideoActivity videos = start(EnvironmentVideoActivity.class, "bookId", "1", "subId", "1", "actId", "3");
        // Row 1 opens EnviroVideo with its own address, and the clip's end returns to the video
        // list.
        RecyclerView rows = list(videos, R.id.environment_video_recycler_view, 2);
        assertEquals("Animals around us", ((TextView) rowView(rows, 1, R.id.txt_vid_title)).getText().toString());
        rowView(rows, 1, R.id.card_video).performClick();

        EnviroVideo video = follow(videos, EnviroVideo.class);
        finishClip(playing(video, R.id.video_player_environment, "https://learn.example/App/mini-kg/mini/videos/animals.mp4"));
        follow(video, EnvironmentVideoActivity.class);
    }

    @Test
    public void oppositesPlayTheirTwoClipsAndReturn() {
        OppositeVideoActivity opposites = start(OppositeVideoActivity.class,
                "bookId", "1", "subId", "1", "actId", "6", "from", "Activity");
        // Both clips play one after another in the same VideoView, and the second one's end
        // returns to the activity list.
        finishClip(playing(opposites, R.id.video_player, MEDIA + "videos/opposites_1.mp4"));
        finishClip(playing(opposites, R.id.video_player, MEDIA + "videos/opposites_2.mp4"));
        follow(opposites, MainActivity.class);

        // Reached from a word, Skip moves to the second clip without the first ending, and back
        // reopens the word list with "from" set to "Activity".
        WordsActivity words = start(WordsActivity.class, "bookId", "1", "subId", "1", "actId", "49", "from", "Activity");
        rowView(list(words, R.id.recycle1, 4), 1, R.id.wordContainer).performClick();
        OppositeVideoActivity word = follow(words, OppositeVideoActivity.class);
        playing(word, R.id.video_player, MEDIA + "videos/hot_1.mp4");
        click(word, R.id.btn_Skip_Enviro);
        playing(word, R.id.video_player, MEDIA + "videos/hot_2.mp4");
        word.onBackPressed();
        assertEquals("Activity", follow(word, WordsActivity.class).getIntent().getStringExtra("from"));
    }

    @Test
    public void aStoryShowsItsPageAndSkipReturns() {
        // The story page is an image address loaded in the WebView, and Skip returns to the
        // activity list.
        StoriesActivity story = start(StoriesActivity.class, "bookId", "1", "subId", "1", "actId", "8");
        waitForPage(story, R.id.storyWeb, "https://www.content.example/App/mini-kg/mini/stories/thirsty_crow.png");
        click(story, R.id.btn_skip);
        follow(story, MainActivity.class);
    }
}
