package com.valtavo.lib.feature.faq;

import com.google.gson.reflect.TypeToken;
import com.valtavo.lib.data.pojo.FaqQuestion;

import java.util.ArrayList;

/**
 * The subclass lets Gson keep the ArrayList<FaqQuestion> element type at runtime.
 */
public class FaqQuestionListType extends TypeToken<ArrayList<FaqQuestion>> {
    public FaqQuestionListType() {
    }
}
