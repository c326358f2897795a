package com.ixnoria.MiniKG19.Models;

import java.io.Serializable;

/**
 * One multiple-choice question. Travels to New_mcq inside an Intent, so it is Serializable.
 * The constructor takes its arguments in the order NaviagteActivity passes them.
 */
public class QuestionModeldata implements Serializable {

    private String question, opta, optb, optd, q_id, optc, q_ans, img_url;

    /**
     * The order is question, opta, optb, optd, q_id, optc, q_ans, img_url, with optd before optc.
     * All are Strings, so a swap compiles; optd and q_id have no getters.
     */
    public QuestionModeldata(String question, String opta, String optb, String optd, String q_id, String optc, String q_ans, String img_url) {
        this.question = question;
        this.opta = opta;
        this.optb = optb;
        this.optd = optd;
        this.q_id = q_id;
        this.optc = optc;
        this.q_ans = q_ans;
        this.img_url = img_url;
    }

    public String getQuestion() {
        return question;
    }

    public String getOpta() {
        return opta;
    }

    public String getOptb() {
        return optb;
    }

    public String getOptc() {
        return optc;
    }

    public String getQ_ans() {
        return q_ans;
    }

    public String getImg_url() {
        return img_url;
    }
}
