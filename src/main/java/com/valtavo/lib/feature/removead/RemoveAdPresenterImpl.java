package com.valtavo.lib.feature.removead;

import ads_mobile_sdk.bv3;

import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.feature.dashboard.AdapterConfig;

import functions.ResultMapper;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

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
        CompositeDisposable disposables = this.disposables;
        // The false argument is passed as is to loadPurchases. The work is subscribed on
        // Schedulers.c and observed on the main thread, so the view is only touched on the UI
        // thread.
        Flowable purchases = this.repository.loadPurchases(false);
        Scheduler scheduler = Schedulers.c;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Mirrors Flowable.subscribeOn: requestOn is false only for FlowableCreate sources, so
        // their requests are not rerouted to the scheduler.
        boolean requestOn = !(purchases instanceof FlowableCreate);
        FlowableSubscribeOn subscribeOn = new FlowableSubscribeOn<>(purchases, scheduler, requestOn);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.BUFFER_SIZE;
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Flowable observed = Flowable.d(new FlowableObserveOn<>(subscribeOn, mainScheduler, bufferSize)).b(new AdapterConfig(4));
        ResultMapper mapper = new ResultMapper(3);
        FlowableMap mapped = new FlowableMap<>(observed, mapper);
        AdapterConfig filter = new AdapterConfig(5);
        Flowable filtered = new FlowableFilter<>(mapped, filter);
        bv3 onNext = new bv3(this, 26);
        AdapterConfig onError = new AdapterConfig(6);
        LambdaSubscriber subscriber = new LambdaSubscriber<>(onNext, onError, Functions.c);
        filtered.f(subscriber);
        // Adding the subscriber to the shared disposables lets the base presenter cancel it when
        // the view detaches.
        disposables.b(subscriber);
    }
}
