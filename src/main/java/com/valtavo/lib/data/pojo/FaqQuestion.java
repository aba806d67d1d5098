/*
 * Pairs a question and an answer parsed from JSON with an isExpanded flag that UI code flips
 * through setExpanded.
 */
package com.valtavo.lib.data.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FaqQuestion {
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    public boolean isExpanded;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
