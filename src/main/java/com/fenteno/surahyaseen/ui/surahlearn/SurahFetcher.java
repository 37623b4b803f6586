package com.fenteno.surahyaseen.ui.surahlearn;

import android.content.Context;

import b.c.c_2;
import b.d_2;

/**
 * Runs SurahLoader.loadSurahs only when call() is invoked. Each call parses the resource again.
 */
final class SurahFetcher implements c_2 {
    final int index;
    final Context context;

    SurahFetcher(int index, Context context) {
        this.index = index;
        this.context = context;
    }

    public final d_2 fetchSurahs() {
        d_2 observable = d_2.a(SurahLoader.loadSurahs(this.index, this.context));
        return observable;
    }

    @Override
    public Object call() {
        return this.fetchSurahs();
    }
}
