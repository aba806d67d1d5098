package app.faq;

import com.google.gson.reflect.TypeToken;
import com.valtavo.lib.data.pojo.FaqQuestion;

import java.util.ArrayList;

/**
 * The subclass lets Gson keep the ArrayList<FaqQuestion> element type at runtime. The presenter
 * argument is ignored.
 */
public class FaqTypeToken extends TypeToken<ArrayList<FaqQuestion>> {
    public FaqTypeToken(FaqPresenter faqPresenter) {
    }
}
