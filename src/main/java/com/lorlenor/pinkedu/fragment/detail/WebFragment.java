/*
 * Displays a web page whose address and toolbar title are passed through the fragment arguments.
 * newInstance stores both under the keys url and title, and onCreateView reads them back to set
 * the title and load the page in the WebView.
 */
package com.lorlenor.pinkedu.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;

/**
 * A web page under a toolbar with its title.
 */
public class WebFragment extends BaseBackFragment {

    /**
     * Both values travel in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so they survive a rotation.
     */
    public static WebFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        initToolbarNav(toolbar);
        WebView webView = view.findViewById(R.id.web_view);
        // Links open inside the page, not in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }
}
