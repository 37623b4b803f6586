/*
 * Dialog fragment that asks for a line number and hands the typed text back to the fragment that
 * opened it. Factory.newInstance stores the highest allowed number as a string under the "size"
 * argument, and onCreateView reads that argument through the same key to show the range in the
 * hint. The opener must set a target fragment that implements TextCallback before the user
 * confirms, or the cast in the editor listener fails.
 */
package com.fenteno.surahyaseen.ui.surahlearn;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.callback.TextCallback;

import java.util.HashMap;

public final class GotoSurahDialog extends DialogFragment {

    @BindView(R.id.edt_line_num)
    EditText editTextLineNum;
    private HashMap viewCache;
    private static String sizeArgKey;

    public static final GotoSurahDialog.Factory factory = new GotoSurahDialog.Factory();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        assert inflater != null;

        View root = inflater.inflate(R.layout.dialog_got_to, container, false);
        // Binding has to happen before the hint is set, because editTextLineNum stays null until
        // then.
        ButterKnife.bind(this, root);

        assert editTextLineNum != null;

        // hint shows the allowed range, upper bound taken from the "size" argument
        editTextLineNum.setHint(getString(R.string.value_btw)+" 1 to "+getArguments().getString(GotoSurahDialog.Factory.getSizeKeyOf(factory))     );

        // Done on the keyboard hands the entered text to the fragment that opened the dialog.
        editTextLineNum.setOnEditorActionListener((view, actionId, event) -> {
            ((TextCallback) getTargetFragment()).onText(view.getText().toString());
            // The dialog is dismissed after the callback returns, and returning true marks the
            // editor action as handled.
            dismiss();
            return true;
        });

        return root;
    }

    public static final class Factory {
        public final GotoSurahDialog newInstance(int size) {
            Bundle bundle = new Bundle();
            // Stores size minus one as text; for size 83 the argument is "82", so the hint ends in
            // "1 to 82".
            bundle.putString(this.getSizeKey(), String.valueOf(size - 1));
            GotoSurahDialog dialog = new GotoSurahDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        private Factory() {
        }

        private String getSizeKey() {
            return GotoSurahDialog.sizeArgKey;
        }

        /**
         * Static route to the private getSizeKey, used by onCreateView to read the same key that
         * newInstance wrote.
         */
        public static final String getSizeKeyOf(GotoSurahDialog.Factory factory) {
            return factory.getSizeKey();
        }
    }

    public final static String getSizeArgKey() {
        return sizeArgKey;
    }

    static {
        sizeArgKey = "size";
    }

}
