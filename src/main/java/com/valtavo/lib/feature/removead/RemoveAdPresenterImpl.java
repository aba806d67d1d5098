package com.valtavo.lib.feature.removead;

import android.util.Log;

import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads purchases when a view attaches and pushes the filtered results to that view on the main
 * thread.
 */
public class RemoveAdPresenterImpl extends BasePresenter<RemoveAdView> implements RemoveAdPresenter {
    public final Repository repository;

    public RemoveAdPresenterImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void attach(RemoveAdView view) {
        super.attach(view);
        // The work runs on the IO scheduler and the result is observed on the main thread, so the
        // view is only touched on the UI thread. Only a non-zero count of the servers that are not
        // FREE reaches the view.
        disposables.add(repository.loadPurchases(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(servers -> Flowable.fromIterable(servers)
                        .filter(server -> server.getStatus() != Status.FREE)
                        .toList()
                        .toFlowable())
                .map(List::size)
                .filter(count -> count != 0)
                .subscribe(this::showPrivateServerCount, error -> Log.d("RemoveAdPresenterImpl", error.toString())));
    }

    public final void showPrivateServerCount(int count) {
        if (isViewAttached()) {
            RemoveAdFragment fragment = (RemoveAdFragment) view;
            fragment.serversText.setText(RemoveAdFragment.capitalize(String.format(
                    fragment.getStringOrDefault(R.string.pro_features_servers, "%s private servers"), count)).replace("pro", "PRO"));
        }
    }
}
