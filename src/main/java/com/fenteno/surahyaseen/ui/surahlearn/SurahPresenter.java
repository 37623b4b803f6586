package com.fenteno.surahyaseen.ui.surahlearn;

import android.content.Context;

import b.d_2;
import b.j;

import com.fenteno.surahyaseen.model.SurahInfo2;

import java.util.List;

/**
 * Loads the surah for one list position and reports the result to its SurahView.
 */
@SuppressWarnings("ALL")
public final class SurahPresenter {

    private final SurahView view;
    private final int position;

    /**
     * A delivered list goes to view.showSurahs and any error to view.showError. The no-argument
     * callback does nothing.
     */
    public final void load(Context context) {
        this.createObservable(this.position, context).b(b.g.a_2.a()).a(b.a.b.a_2.a()).b((j)(new j() {
            @Override
            public void a() {
            }

            @Override
            public void a(Object o) {
                // this is the anonymous callback here, so onSurahs is the callback's own method.
                this.onSurahs((List)o);
            }

            @Override
            public void a(Throwable e) {

                SurahPresenter.getView(SurahPresenter.this).showError();
            }

            public void onSurahs(List<SurahInfo2> surahses) {

                SurahPresenter.getView(SurahPresenter.this).showSurahs(surahses);
            }
        }));
    }

    private final d_2<List<SurahInfo2>> createObservable(final int position, Context context) {
        // Loading stays deferred until the fetcher's call() runs, not when the observable is
        // built.
        d_2 observable = d_2.a((b.c.c_2)(new SurahFetcher(position, context)));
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
