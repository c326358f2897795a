/*
 * Presents a quiz one question at a time from a question list passed in the starting intent.
 * Next() shows the question at index i: its text, an optional picture, and options that appear
 * either as text or, when the value contains "assets", as images loaded with Picasso. The option
 * click handlers compare the tapped option's text with the current answer. A correct tap schedules
 * Next() one second later on a shared Handler; a wrong tap shows a toast and the same question
 * stays. Once the list is used up, Next() calls onBackPressed, which clears pending callbacks and
 * opens NaviagteActivity with the ids that were passed in.
 */
package com.ixnoria.MiniKG19.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ixnoria.MiniKG19.Models.QuestionModeldata;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;

import java.util.ArrayList;

public class New_mcq extends AppCompatActivity {
    /**
     * Index of the next question to show. Next() reads it, then increments it together with
     * position.
     */
    int i = 0;
    int pStatus = 0,time,reviewTime,length;
    TextView opt1, opt2, opt3, opt4;
    TextView text_question, text_question_no;
    ImageView imgSeek;
    /**
     * Count of questions already shown, used for the counter label. On the first Next() it is 0,
     * so the label reads "1/N", and then both counters become 1.
     */
    int position = 0;
    int timePassed,total;
    QuestionModeldata questionModeldata1;
    RelativeLayout btn_optA, btn_optB, btn_optC, btn_optD;
    /**
     * answer holds the current question's correct option text, which every click handler compares
     * against the tapped option's text.
     */
    String strChapterTitle, strSectionId, answer, subId, mode,
            user_input,strChapName = "",str_chapter,UserAnswer,score2,actId,bookId;
    Animation anim1, anim2, anim3, anim4;
    ImageView imgOpt1, imgOpt2, imgOpt3, imgOpt4,imageView;
    String strChapId = "";
    Toolbar toolbar;
    ArrayList<QuestionModeldata> questList = new ArrayList<>();
    TextView textTitle, textType,textView_cq,mTime,tv;
    UserModel userModel;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main thread. Clicks and onBackPressed share it, and both clear it before acting.
     */
    private Handler handler = new Handler();
    int updateTime = 0;
    String stu_class = "1",test_typ="MCQ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_item);
        toolbar = findViewById(R.id.toolbar_mcq);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView_cq=findViewById(R.id.current_question);
        textTitle = findViewById(R.id.tl3);
        textType=findViewById(R.id.qtype);
        imageView=findViewById(R.id.img_mcq);
        opt1 = findViewById(R.id.txt_opt1);
        opt2 = findViewById(R.id.txt_opt2);
        opt3 = findViewById(R.id.txt_opt3);
        opt4 = findViewById(R.id.txt_opt4);
        imgOpt1 = findViewById(R.id.img_opt1);
        imgOpt2 = findViewById(R.id.img_opt2);
        imgOpt3 = findViewById(R.id.img_opt3);
        imgOpt4 = findViewById(R.id.img_opt4);
        textTitle.setText(R.string.heading_mcq);
        anim1 = AnimationUtils.loadAnimation(this, R.anim.opt1btnani);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.opt2btnani);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.opt3btnani);
        anim4 = AnimationUtils.loadAnimation(this, R.anim.opt4btnani);
        btn_optA = findViewById(R.id.btnOption1);
        btn_optA.startAnimation(anim1);
        btn_optB = findViewById(R.id.btnOption2);
        btn_optB.startAnimation(anim2);
        btn_optC = findViewById(R.id.btnOption3);
        btn_optC.startAnimation(anim3);
        btn_optD = findViewById(R.id.btnOption4);
        text_question = findViewById(R.id.txtFill);
        text_question_no = findViewById(R.id.txtQuestion);
        // Next() replaces this text right away with the real count and list size.
        textView_cq.setText("1/20");
        Intent intent = getIntent();
        // The list has to be present in the intent: the log line just below already calls size()
        // on it.
        questList = (ArrayList<QuestionModeldata>) getIntent().getSerializableExtra("mcqmodel_list");
        Log.e("mcqmodel_list", "==========" + questList.size());
        bookId=intent.getStringExtra("bookId");
        subId=intent.getStringExtra("subId");
        actId=intent.getStringExtra("actId");
        mode=intent.getStringExtra("mode");
        // length controls which option containers visibility() forces visible. It defaults to 0,
        // which matches no case.
        length=intent.getIntExtra("length",0);
        textTitle.setText(R.string.heading_mcq);
        mode = getIntent().getStringExtra("mode");
        // The first question is filled in synchronously, before any click handler is attached.
        Next();
        btn_optA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnBack();
                textColor(opt1);
                opt2.setTextColor(Color.BLACK);
                opt3.setTextColor(Color.BLACK);
                opt4.setTextColor(Color.BLACK);
                user_input = opt1.getText().toString();
                // The comparison ignores case and uses the option's TextView text. For an image
                // option that text is the image path, set while the view is hidden, so the answer
                // must match the path.
                if (user_input.equalsIgnoreCase(answer)) {
                    // Only a correct tap changes the background to R.drawable.wrong_ans and leads
                    // to the next question. A wrong tap sets btn_pressed, shows a toast and leaves
                    // the question in place so the user can try again.
                    btn_optA.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_ans));
                    // The one-second delay lets the tapped option's new background show before the
                    // next question replaces it. A second correct tap during that second starts
                    // the delay again rather than queuing another Next() that would skip a question.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    Next();
                                }
                            },
                            1000);
                } else {
                    btn_optA.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pressed));
                    Toast.makeText(New_mcq.this, "Choose the correct one", Toast.LENGTH_SHORT).show();
                }

            }
        });
        btn_optB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A: clear every highlight, whiten the tapped text and blacken
                // the others, then compare.
                btnBack();
                textColor(opt2);
                opt1.setTextColor(Color.BLACK);
                opt3.setTextColor(Color.BLACK);
                opt4.setTextColor(Color.BLACK);
                user_input = opt2.getText().toString();
                if (user_input.equalsIgnoreCase(answer)) {
                    btn_optB.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_ans));
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    Next();
                                }
                            },
                            1000);
                }
                else {
                    btn_optB.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pressed));
                    Toast.makeText(New_mcq.this, "Choose the correct one", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_optC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as options A and B, applied to the third option.
                btnBack();
                textColor(opt3);
                opt1.setTextColor(Color.BLACK);
                opt2.setTextColor(Color.BLACK);
                opt4.setTextColor(Color.BLACK);
                user_input = opt3.getText().toString();
                if (user_input.equalsIgnoreCase(answer)) {
                    btn_optC.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_ans));

                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(
                            new Runnable() {
                                public void run() {
                                    Next();
                                }
                            },
                            1000);
                }
                else {
                    btn_optC.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pressed));
                    Toast.makeText(New_mcq.this, "Choose the correct one", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The tapped option's text turns white; each click handler resets the other options to black
     * right after.
     */
    private void textColor(TextView opt) {
        setColorWhite(opt);
    }

    private void setColorWhite(TextView opt) {
        opt.setTextColor(Color.WHITE);
    }

    /**
     * Resets all three containers to btn_bg, so only the latest tap keeps its highlight.
     */
    private void btnBack() {
        clearButtonBackground(btn_optA);
        clearButtonBackground(btn_optB);
        clearButtonBackground(btn_optC);
    }

    /**
     * Sets the same three containers to a plain white background instead of the btn_bg drawable.
     */
    private void imgBack() {
        clearImageBackground(btn_optA);
        clearImageBackground(btn_optB);
        clearImageBackground(btn_optC);
    }

    private void clearButtonBackground(RelativeLayout btn_option) {
        btn_option.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg));
    }

    private void clearImageBackground(RelativeLayout btn_option) {
        btn_option.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Replays the three entry animations for each new question.
     */
    private void animation() {
        btn_optA.startAnimation(anim1);
        btn_optB.startAnimation(anim2);
        btn_optC.startAnimation(anim3);
    }

    @SuppressLint("SetTextI18n")
    void Next() {
        Log.e("inside next2", "=========" + mode);
        visibility();
        // When i reaches the list size, the quiz ends through onBackPressed instead of showing
        // another question.
        if (i < questList.size()) {

            questionModeldata1 = questList.get(i);
            opt1.setTextColor(Color.BLACK);
            opt3.setTextColor(Color.BLACK);
            opt2.setTextColor(Color.BLACK);
           // Clears the highlight and text colour left over from the previous question's tap.
           clearButtonBackground(btn_optA);
            clearButtonBackground(btn_optB);
           clearButtonBackground(btn_optC);
            imgOpt1.setVisibility(View.GONE);
            imgOpt2.setVisibility(View.GONE);
            imgOpt3.setVisibility(View.GONE);
            // Option C is made visible again on every question because an earlier question with an
            // empty third option may have hidden it.
            btn_optC.setVisibility(View.VISIBLE);
            opt3.setTextColor(Color.BLACK);
            btn_optC.setBackgroundResource(R.drawable.btn_bg);
            Log.e("questList.size()", "=========" + questList.size());
            animation();
            textView_cq.setText((position + 1) + "/" + questList.size());
            textTitle.setText(questionModeldata1.getQuestion());
            answer = questionModeldata1.getQ_ans();
            Log.e("URL", "========" + questionModeldata1.getImg_url());
            // The value "no" means the question has no picture. Any other value is taken as a path
            // appended to the image base address.
            if(questionModeldata1.getImg_url().equalsIgnoreCase("no")){

                Log.e("URL", "========" + questionModeldata1.getImg_url());
                imageView.setVisibility(View.GONE);

            }else {
                Log.e("URL", "========" + questionModeldata1.getImg_url());
                imageView.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load("https://images.example/" + questionModeldata1.getImg_url())
                        .into(imageView);
            }
            // Options containing "assets" are image paths, shown as pictures instead of text
            if (questionModeldata1.getOpta().contains("assets")) {
                Log.e("URLOPT1", "========" + questionModeldata1.getOpta());
                // Image options get a plain white background in place of btn_bg. The path is still
                // written into the hidden TextView so the click comparison has something to match.
                btn_optA.setBackgroundColor(Color.parseColor("#ffffff"));
                opt1.setText(questionModeldata1.getOpta());
                opt1.setVisibility(View.GONE);
                imgOpt1.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load("https://images.example/" + questionModeldata1.getOpta())
                        .into(imgOpt1);
            } else {
                Log.e("URLOPT1", "========" + questionModeldata1.getOpta());
                imgOpt1.setVisibility(View.GONE);
                opt1.setVisibility(View.VISIBLE);
                opt1.setText(questionModeldata1.getOpta());
            }
            if (questionModeldata1.getOptb().contains("assets")) {
                btn_optB.setBackgroundColor(Color.parseColor("#ffffff"));
                opt2.setText(questionModeldata1.getOptb());
                opt2.setVisibility(View.GONE);
                imgOpt2.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load("https://images.example/" + questionModeldata1.getOptb())
                        .into(imgOpt2);
            } else {
                imgOpt2.setVisibility(View.GONE);
                opt2.setVisibility(View.VISIBLE);
                opt2.setText(questionModeldata1.getOptb());
            }
            if (questionModeldata1.getOptc().contains("assets")) {
                opt3.setText(questionModeldata1.getOptc());
                opt3.setVisibility(View.GONE);
                btn_optC.setBackgroundColor(Color.parseColor("#ffffff"));
                imgOpt3.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load("https://images.example/" + questionModeldata1.getOptc())
                        .into(imgOpt3);
            } else if(questionModeldata1.getOptc().equalsIgnoreCase("")){
                btn_optC.setVisibility(View.GONE);
                opt3.setTextColor(Color.WHITE);
                btn_optC.setBackgroundColor(Color.WHITE);
            }else {
                imgOpt3.setVisibility(View.GONE);
                opt3.setVisibility(View.VISIBLE);
                opt3.setText(questionModeldata1.getOptc());
            }
            // Both counters advance only after a question has been filled in, so the counter label
            // shown above used the previous value of position.
            position = position + 1;
            i = i + 1;
        } else {
            onBackPressed();
        }

    }

    /**
     * Lengths 3 and 4 have the same effect. Length 2 shows A and B but does not hide C, and any
     * other value changes nothing. Next() then decides C's visibility per question anyway.
     */
    private void visibility() {
        switch(length){
            case 2:btn_optA.setVisibility(View.VISIBLE);
                btn_optB.setVisibility(View.VISIBLE);
                break;
            case 3:btn_optA.setVisibility(View.VISIBLE);
                btn_optB.setVisibility(View.VISIBLE);
                btn_optC.setVisibility(View.VISIBLE);
                break;
            case 4:btn_optA.setVisibility(View.VISIBLE);
                btn_optB.setVisibility(View.VISIBLE);
                btn_optC.setVisibility(View.VISIBLE);
                break;
            }
    }



    private static final String TAG = "Broadcastservice";

    @Override
    public void onBackPressed() {
        // A pending advance would otherwise run Next() after this screen has been left.
        handler.removeCallbacksAndMessages(null);
        // Both the back key and the end of the quiz take this path: the ids received at start are
        // returned with "from" set to "mcq", and this screen is finished.
        Intent intent=new Intent(this,NaviagteActivity.class);
        intent.putExtra("from","mcq");
        intent.putExtra("bookId",bookId);
        intent.putExtra("subId",subId);
        intent.putExtra("actId",actId);
        startActivity(intent);
        finish();
    }


}
