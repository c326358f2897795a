package com.ixnoria.MiniKG19;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnoria.MiniKG19.Activity.MatchFollowing;
import com.ixnoria.MiniKG19.Activity.NaviagteActivity;
import com.ixnoria.MiniKG19.Activity.New_mcq;
import com.ixnoria.MiniKG19.Models.QuestionModeldata;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTest {

    private static NaviagteActivity quizTypes(String subject) {
        return start(NaviagteActivity.class, "bookId", "1", "subId", subject, "actId", "10", "from", "Activity");
    }

    @Test
    public void quizTypesListTheirLabelsAndOpenTheirQuiz() {
        NaviagteActivity types = quizTypes("1");
        RecyclerView rows = list(types, R.id.nav_recycler, 2);
        assertEquals("Pick the right one", ((TextView) rowView(rows, 0, R.id.txtChapter)).getText().toString());
        assertEquals(types.getString(R.string.txt_matching), ((TextView) rowView(rows, 1, R.id.txtChapter)).getText().toString());

        rowView(rows, 0, R.id.chapterContainer).performClick();
        Intent mcq = next(types);
        assertEquals(New_mcq.class.getName(), mcq.getComponent().getClassName());
        List<?> questions = (List<?>) mcq.getSerializableExtra("mcqmodel_list");
        assertEquals(3, questions.size());
        assertEquals("Cat", ((QuestionModeldata) questions.get(1)).getQ_ans());

        rowView(rows, 1, R.id.chapterContainer).performClick();
        assertEquals(MatchFollowing.class.getName(), next(types).getComponent().getClassName());
    }

    private static void pick(New_mcq quiz, int option) {
        click(quiz, option);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aMultipleChoiceQuizRunsToItsEnd() {
        NaviagteActivity types = quizTypes("1");
        rowView(list(types, R.id.nav_recycler, 2), 0, R.id.chapterContainer).performClick();
        New_mcq quiz = follow(types, New_mcq.class);
        assertEquals("Which one is a fruit?", text(quiz, R.id.tl3));
        assertEquals("1/3", text(quiz, R.id.current_question));
        assertEquals(View.GONE, quiz.findViewById(R.id.img_mcq).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btnOption4).getVisibility());
        click(quiz, R.id.btnOption1);
        pick(quiz, R.id.btnOption1);

        assertEquals("Which animal says meow?", text(quiz, R.id.tl3));
        assertEquals("2/3", text(quiz, R.id.current_question));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.img_mcq).getVisibility());
        pick(quiz, R.id.btnOption2);

        assertEquals("Find the ball", text(quiz, R.id.tl3));
        assertEquals(View.GONE, quiz.findViewById(R.id.txt_opt2).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.img_opt2).getVisibility());
        pick(quiz, R.id.btnOption2);
        assertEquals("mcq", follow(quiz, NaviagteActivity.class).getIntent().getStringExtra("from"));

        NaviagteActivity maths = quizTypes("2");
        rowView(list(maths, R.id.nav_recycler, 1), 0, R.id.chapterContainer).performClick();
        quiz = follow(maths, New_mcq.class);
        assertEquals("How many legs does a cat have?", text(quiz, R.id.tl3));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnOption2).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btnOption3).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.btnOption4).getVisibility());
        pick(quiz, R.id.btnOption2);
        assertEquals("Which number comes after 1?", text(quiz, R.id.tl3));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnOption3).getVisibility());
        pick(quiz, R.id.btnOption1);
        assertEquals("Which is more?", text(quiz, R.id.tl3));
        assertEquals(View.GONE, quiz.findViewById(R.id.btnOption3).getVisibility());
    }

    @Test
    public void aWrongPickIsMarkedAndKeepsTheQuestion() {
        ArrayList<QuestionModeldata> questions = new ArrayList<>();
        questions.add(new QuestionModeldata("Which one is red?", "Sky", "Apple", "", "0", "Grass", "Apple", "no"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), New_mcq.class);
        intent.putExtra("mcqmodel_list", questions);
        New_mcq quiz = start(New_mcq.class, intent);
        assertEquals("Grass", text(quiz, R.id.txt_opt3));

        pick(quiz, R.id.btnOption3);
        assertEquals("Choose the correct one", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_pressed, shadowOf(quiz.findViewById(R.id.btnOption3).getBackground()).getCreatedFromResId());
        assertEquals("Which one is red?", text(quiz, R.id.tl3));
        assertNull(shadowOf(quiz).getNextStartedActivity());

        click(quiz, R.id.btnOption2);
        assertEquals(R.drawable.btn_bg, shadowOf(quiz.findViewById(R.id.btnOption3).getBackground()).getCreatedFromResId());
        // Back before the advance: the pending advance must not open the quiz types a second time.
        quiz.onBackPressed();
        follow(quiz, NaviagteActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    /** Drops the dragged button on the target, as the system does at the end of a drag. */
    private static void drop(MatchFollowing match, int dragged, int target) throws ReflectiveOperationException {
        Method obtain = null;
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) {
                obtain = m;
            }
        }
        Class<?>[] types = obtain.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean actionSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = actionSet ? 0 : DragEvent.ACTION_DROP;
                actionSet = true;
            } else if (types[i] == float.class) {
                args[i] = 0f;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == Object.class) {
                args[i] = match.findViewById(dragged);
            }
        }
        obtain.setAccessible(true);
        match.findViewById(target).dispatchDragEvent((DragEvent) obtain.invoke(null, args));
    }

    private static MatchFollowing matching() {
        MatchFollowing match = start(MatchFollowing.class, "bookId", "1", "subId", "1", "actId", "7");
        waitFor(() -> "assets/apple.png".equals(text(match, R.id.left1)));
        return match;
    }

    @Test
    public void aMatchingSetRunsToItsEnd() throws ReflectiveOperationException {
        MatchFollowing match = matching();
        assertEquals(View.VISIBLE, match.findViewById(R.id.left3).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.left4).getVisibility());
        drop(match, R.id.left1, R.id.Right3);
        drop(match, R.id.left2, R.id.Right1);
        drop(match, R.id.left3, R.id.Right2);

        assertEquals("assets/dog.png", text(match, R.id.left1));
        assertEquals(View.GONE, match.findViewById(R.id.left3).getVisibility());
        drop(match, R.id.left1, R.id.Right2);
        drop(match, R.id.left2, R.id.Right1);
        assertEquals("match", follow(match, NaviagteActivity.class).getIntent().getStringExtra("from"));
    }

    @Test
    public void aLongSetOfWordsShowsEachQuestionToItsEnd() throws ReflectiveOperationException {
        String[] titles = {"Match the number with its name", "Match the bigger numbers with their names",
                "Match the thing with its colour", "Match the animal with its sound", "Match the animal with its baby",
                "Match the word with its opposite", "Match the animal with its home",
                "Match the body part with what it does", "Match the thing with its use"};
        int[] left = {R.id.left1, R.id.left2, R.id.left3, R.id.left4, R.id.left5, R.id.left6};
        int[] right = {R.id.Right1, R.id.Right2, R.id.Right3, R.id.Right4, R.id.Right5, R.id.Right6};
        MatchFollowing match = start(MatchFollowing.class, "bookId", "2", "subId", "3", "actId", "7");
        waitFor(() -> "1".equals(text(match, R.id.left1)));
        for (String title : titles) {
            waitForNoSpinner();
            assertEquals(title, text(match, R.id.tl4));
            assertEquals(View.VISIBLE, match.findViewById(R.id.left6).getVisibility());
            assertEquals(View.VISIBLE, match.findViewById(R.id.Right1).getVisibility());
            // each set lists its answers one place on, so answer k stands at right k - 1
            for (int k = 0; k < 6; k++) drop(match, left[k], right[(k + 5) % 6]);
        }
        assertEquals("match", follow(match, NaviagteActivity.class).getIntent().getStringExtra("from"));
        waitForNoSpinner();
    }

    @Test
    public void aWrongMatchChangesNothing() throws ReflectiveOperationException {
        MatchFollowing match = matching();
        Button right = match.findViewById(R.id.Right1);
        drop(match, R.id.left1, R.id.Right1);
        assertEquals(match.getColor(R.color.white), ((ColorDrawable) right.getBackground()).getColor());
        assertNull(right.getTag());

        drop(match, R.id.left1, R.id.Right3);
        Button matched = match.findViewById(R.id.Right3);
        assertEquals(match.getColor(R.color.colorTeal), ((ColorDrawable) matched.getBackground()).getColor());
        assertEquals(R.id.left1, matched.getTag());
        assertEquals("assets/apple.png", text(match, R.id.left1));
    }
}
