/*
 * Lists languages in a ListView and reports the chosen one as a language code to an optional
 * listener, dismissing the dialog on selection.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.adapter.LanguageAdapter;

public class ChooseLanguagesDialog extends BaseDialogFragment {

    @BindView(R.id.rc_languages)
    ListView rcLanguages;

    public ChooseLanguagesDialog() {}

    public static ChooseLanguagesDialog newInstance() {
        Bundle bundle = new Bundle();
        ChooseLanguagesDialog chooseLanguagesDialog = new ChooseLanguagesDialog();
        chooseLanguagesDialog.setArguments(bundle);
        return chooseLanguagesDialog;
    }

    LanguageSelectedListener languageSelected = null;

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewCreated() {
        // The base made the dialog non-cancelable in onCreateView, which runs earlier. This call
        // reverses that, so back or an outside tap closes it.
        setCancelable(true);

        LanguageAdapter languageAdapter = new LanguageAdapter(getContext(), R.layout.item_language);
        rcLanguages.setAdapter(languageAdapter);
        // Row 0 maps to "vi" and every other row maps to "en", so the adapter's row order must
        // match. The dialog is dismissed before the listener runs.
        rcLanguages.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (languageSelected != null)
                languageSelected.OnLanguageSelected(position == 0 ? "vi" : "en");
        });
    }

    public void setItemLanguageListener(LanguageSelectedListener languageSelected) {
        this.languageSelected = languageSelected;
    }

    @Override
    public int layout() {
        return R.layout.dialog_language_fragment;
    }

    public interface LanguageSelectedListener {
        void OnLanguageSelected(String languageCode);
    }
}
