/*
 * Deferred source for Observable.defer: call runs SurahLoader.loadSurahs when a subscriber arrives
 * and wraps the resulting list in a one-item Observable.
 */
package com.fenteno.surahyaseen.ui.surahlearn;

import android.content.Context;

import rx.functions.Func0;
import rx.Observable;

final class SurahFetcher implements Func0 {
    final int index;
    final Context context;

    SurahFetcher(int index, Context context) {
        this.index = index;
        this.context = context;
    }

    public final Observable fetchSurahs() {
        Observable observable = Observable.just(SurahLoader.loadSurahs(this.index, this.context));
        return observable;
    }

    @Override
    public Object call() {
        return this.fetchSurahs();
    }
}
