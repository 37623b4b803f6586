/*
 * Shows the splash layout, then after 2000 ms opens DashActivity and finishes itself, so pressing
 * back on the dashboard does not return to the splash screen.
 */
package com.fenteno.surahyaseen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenteno.surahyaseen.R;

public final class SplahActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splah);
        View splashView = this.findViewById(R.id.activity_splah);
        Runnable openDashboard =  new Runnable() {
            @Override
            public final void run() {
                // Left with back before the delay ended: the dashboard is not opened.
                if (SplahActivity.this.isFinishing()) return;
                SplahActivity.this.startActivity(new Intent(SplahActivity.this, DashActivity.class));
                SplahActivity.this.finish();
            }
        };
        // Posting on the splash view runs the runnable on the main thread once the delay has
        // passed.
        splashView.postDelayed(openDashboard, 2000L);
    }
}
