package com.valtavo.lib.feature.faq;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendStandIn;

/** The FAQ opened from the drawer: the stand-in's English questions, then its cache when the backend is gone. */
@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {

    @Test
    public void questionsLoadForTheLocaleExpandAndComeFromTheCacheWhenTheBackendFails() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        NavigationActivity activity = ScreenHost.start(backend);
        activity.handleMenuClick(activity.faqItem);
        FaqFragment faq = screen(activity, FaqFragment.class);
        waitFor(() -> faq.adapter.getItemCount() == 3);
        assertEquals("How do I connect?", faq.adapter.questions.get(0).getQuestion());
        assertTrue(backend.requests.contains("GET /api/ae/faq/en"));

        QuestionListAdapter.ServerListViewHolder first =
                (QuestionListAdapter.ServerListViewHolder) faq.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, first.answerView.getVisibility());
        first.rowView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        first = (QuestionListAdapter.ServerListViewHolder) faq.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.answerView.getVisibility());

        // A day later the cache is stale and the backend is down: the cached questions stay.
        SettingPreferences settings = new SettingPreferences(RuntimeEnvironment.getApplication(), new Gson());
        settings.setFaqTimestamp(0L);
        backend.close();
        FaqFragment again = new FaqFragment();
        activity.replaceFragment(again);
        waitFor(() -> again.adapter != null && again.adapter.getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, again.adapter.getItemCount());
    }
}
