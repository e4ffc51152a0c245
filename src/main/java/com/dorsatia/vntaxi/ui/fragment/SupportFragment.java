/*
 * Shows an HTML string in a WebView. createInstance stores the HTML in the arguments bundle,
 * onCreateView inflates the layout and binds the WebView field, and onViewCreated loads the HTML
 * once that field is set.
 */
package com.dorsatia.vntaxi.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsatia.vntaxi.R;

public class SupportFragment extends Fragment {

    /**
     * Bundle key shared by createInstance and setUpContent.
     */
    static final String ARG_CONTENT = "ARG_CONTENT";
    @BindView(R.id.wv_content)
    WebView wv_content;
    private static final String TAG = "SupportFragment";

    public static SupportFragment createInstance(String content) {
        SupportFragment fragment = new SupportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // Binding must happen here, before onViewCreated, because setUpContent reads wv_content.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpContent();
    }

    private void setUpContent() {
        // The fragment must be made through createInstance; without arguments the bundle is null
        // and getString throws.
        Bundle bundle = getArguments();
        WebSettings setting = wv_content.getSettings();
        setting.setJavaScriptEnabled(true);
        String content = bundle.getString(ARG_CONTENT);
        // Null or empty content leaves the WebView blank.
        if(!TextUtils.isEmpty(content)) {
            // With a null base URL, relative links and resources in the HTML have no page address
            // to resolve against.
            wv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    }
}
