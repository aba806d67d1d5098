/*
 * Shows the server list in a RecyclerView, with a filter radio group, a server-picked listener and
 * an optional search field. onCreate builds the adapter and schedules ListRefreshRunnable after
 * 300 ms. It attaches SearchTextWatcher unless search is disabled app-wide. searchHandler, shared
 * with SearchTextWatcher, is created in onCreate. Subclasses provide onListRefresh.
 */
package com.valtavo.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.feature.serverlist.Filter;
import com.valtavo.lib.feature.serverlist.ServerListAdapter;
import com.valtavo.lib.util.DateUtils;

/**
 * Dialog that contains the list of servers
 */

public abstract class ServerListDialog extends AlertDialog {

  public static final int DEFAULT_INDEX;
  public RecyclerView recyclerView;
  public AppCompatEditText searchInput;
  /**
   * Handler on which SearchTextWatcher queues and cancels delayed search tasks.
   */
  public Handler searchHandler;
  public ServerListAdapter adapter;

  static {
      DEFAULT_INDEX = 0;
  }


    
    protected ServerListDialog(Context context) {
        super(context);
    }

    public final void applyFilter(Filter filter) {
        switch (filter.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                throw null;
            default:
                // Filters with ordinal 4 or higher hand the adapter a null server list with the
                // flag set to FALSE.
                adapter.setServers(null, Boolean.FALSE);
                break;
        }
    }

    public abstract void onListRefresh();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_serverlist);

        recyclerView = (RecyclerView) findViewById(R.id.serverLists);
        searchInput = (AppCompatEditText) findViewById(R.id.search_input);


        ((RadioButton)findViewById(R.id.offer)).setVisibility(View.GONE);
        ((RadioGroup)findViewById(R.id.filter)).setOnCheckedChangeListener(new FilterCheckListener(this));

        // The adapter gets a ServerPickedListener bound to this dialog, the result of
        // DateUtils.isExpired(0L), false and null.
        this.adapter = new ServerListAdapter(new ServerPickedListener(this), DateUtils.isExpired(0L), false, null);



      // Runs ListRefreshRunnable 300 ms later on the main thread, after the rest of onCreate has
      // set up the adapter and list.
      new Handler(Looper.getMainLooper()).postDelayed(new ListRefreshRunnable(this), 300L);

      this.adapter.favoriteButtonVisible = Boolean.FALSE;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The search field is hidden when search is disabled, and is guarded against a layout that
        // lacks it.
        if (App.isSearchDisabled() || searchInput == null) {
            if (searchInput != null) {
                searchInput.setVisibility(View.GONE);
            }
        } else {
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
        }

        // Created without a looper argument, so it binds to the thread running onCreate, the main
        // thread for dialogs.
        this.searchHandler = new Handler();

        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the search field in this AlertDialog open the
            // soft keyboard.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
      super.onStart();
      throw null;
    }

    @Override
    public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      throw null;
    }
}
