/*
 * Shows one server chart page in a WebView under a title, for the product given by type and
 * typeId. newInstance stores both strings in the arguments and onCreate copies them into the
 * fields. onCreateView then builds the title and the address through title() and url(), which
 * subclasses override to show other charts with the same layout and WebView setup.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltenia.nj.njy.R;

/**
 * 量价分布: how the traded volume and the price of one product are spread (the first tab of
 * LJFXActivity), drawn by the server's chart page in a WebView.
 */
public class LJFX1Fragment extends Fragment {
    String type;
    String typeId;

    public static LJFX1Fragment newInstance(String type, String typeId) {
        return withArgs(new LJFX1Fragment(), type, typeId);
    }

    /**
     * Generic so each subclass factory returns its own type while sharing the same argument keys;
     * a null type is stored as it is.
     */
    static <F extends LJFX1Fragment> F withArgs(F fragment, String type, String typeId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            typeId = getArguments().getString("typeId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ljfx, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title());
        WebView webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        // Every visit fetches the page again rather than reusing a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient makes links on the page open inside this WebView rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url());
        return view;
    }

    String title() {
        // For example, type "白菜" gives "白菜量价分布".
        return type + "量价分布";
    }

    String url() {
        return "http://web.example/hqt/jsp/ljfb.jsp?type=" + type + "&typeId=" + typeId;
    }
}
