/*
 * Presenter for the history screen. attach fetches the history and the server list on the io
 * scheduler and zips them through AdapterConfig into one list, which the view receives on the main
 * thread. attach also sets status from the user type. selectServer uses status to send free users
 * who pick a paid server to the upgrade path, so attach must run first.
 */
package com.valtavo.lib.feature.historylist;

import androidx.annotation.NonNull;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.feature.dashboard.AdapterConfig;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryListPresenterImpl extends BasePresenter<HistoryListView>
        implements HistoryListPresenter {

	 /**
	  * Null until attach runs. While it is null, the free-user check in selectServer never
	  * matches.
	  */
	 public Status status;
	 public final Repository repository;

	 public HistoryListPresenterImpl(Repository repository) {
		 this.repository = repository;
	 }

    @Override
    public final void attach(@NonNull HistoryListView listView) {
        super.attach(listView);
        // History and servers are combined through AdapterConfig into the list that is shown. The
        // view gets it on the main thread. The spinner is cleared either way.
        disposables.add(Single.zip(
                repository.getHistory(), repository.getServers(), new AdapterConfig(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.setLoading(true))
                .subscribe(historyItems -> {
                    view.setLoading(false);
                    view.showHistory(historyItems);
                }, throwable -> view.setLoading(false)));
        // User type 0 maps to FREE, and any other value maps to PRO.
        status = repository.getUserType() == 0 ? Status.FREE : Status.PRO;
    }

	@Override
	public final void selectServer(Server server) {
		if (!isViewAttached()) return;
		// Example: a FREE user who picks a PRO server gets openServer. A PRO user, or a FREE user
		// who picks a FREE server, goes on to the server lookup.
		if (status == Status.FREE && server.getStatus() != Status.FREE) {
			view.openServer(server);
			return;
		}
		// Both handlers are HistoryListCallbacks given this presenter. Only the success handler
		// also receives the clicked server.
		disposables.add(repository.getServers()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HistoryListCallbacks(this, server, 13), new HistoryListCallbacks(this, 3)));
    }

}
