/*
 * Screen contract receiving either the fetched app list or an error message.
 */
package com.fenteno.surahyaseen.ui.moreapp;

import com.fenteno.surahyaseen.ui.moreapp.model.Datum;

import java.util.List;

public interface MoreAppsView {

    void showMoreApps(List<Datum> list);

    void showError(String errorMessage);

}
