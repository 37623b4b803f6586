/*
 * Shows a loading dialog with no title bar and a see-through window background.
 */
package com.fenteno.surahyaseen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.fenteno.surahyaseen.R;

public final class LoadingDialog extends Dialog {
    /**
     * @param context LoadingDialog context
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs within the first show, before show sets the content view; a title feature must be
        // requested before content is set, and this order keeps that rule.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // The layout is applied after super.show, so it is set again on each show.
        setContentView(R.layout.layout_dialog);
    }
}
