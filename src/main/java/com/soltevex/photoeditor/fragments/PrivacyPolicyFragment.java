/*
 * Shows the privacy policy in a WebView. onCreateView sets the activity title, enables JavaScript
 * and loads the URL from the privacy_policy_url string resource. MyBrowser makes each link the
 * user follows load in the same WebView.
 */
package com.soltevex.photoeditor.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltevex.photoeditor.R;

public class PrivacyPolicyFragment extends Fragment {
    private static final String TAG = "Main";
    private ProgressDialog progressBar;
    private WebView wv1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_policy, container, false);
        getActivity().setTitle("Privacy Policy");
        wv1 = (WebView) view.findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl(getString(R.string.privacy_policy_url));
        return view;
    }

    /**
     * Calling loadUrl and returning true marks each navigation as handled here, so followed links
     * open inside wv1 and are not handed to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
