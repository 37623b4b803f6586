/*
 * Loads a surah list off the main thread and delivers it to a SurahView. load defers SurahFetcher
 * so that SurahLoader runs on the io scheduler when the subscription starts. Results are observed
 * on the Android main thread, where onNext passes the list to showSurahs and onError calls
 * showError.
 */
package com.fenteno.surahyaseen.ui.surahlearn;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

import com.fenteno.surahyaseen.model.SurahContent;

import java.util.List;

@SuppressWarnings("ALL")
public final class SurahPresenter {

    private final SurahView view;
    private final int position;

    public final void load(Context context) {
        this.createObservable(this.position, context).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Subscriber)(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
                // The emitted item is the List built by SurahLoader.loadSurahs, cast back from the
                // raw Observable type.
                this.onSurahs((List)o);
            }

            @Override
            public void onError(Throwable e) {

                SurahPresenter.getView(SurahPresenter.this).showError();
            }

            public void onSurahs(List<SurahContent> surahs) {

                SurahPresenter.getView(SurahPresenter.this).showSurahs(surahs);
            }
        }));
    }

    private final Observable<List<SurahContent>> createObservable(final int position, Context context) {
        // defer waits to run SurahFetcher.call, and with it the resource parsing, until
        // subscription, and subscribeOn has already moved that subscription to the io thread.
        Observable observable = Observable.defer((Func0)(new SurahFetcher(position, context)));
        return observable;
    }

    public SurahPresenter(SurahView view, int position) {
        this.view = view;
        this.position = position;
    }

    public static final SurahView getView(SurahPresenter presenter) {
        return presenter.view;
    }
}
