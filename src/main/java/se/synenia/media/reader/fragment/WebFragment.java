/*
 * Shows one web page inside a fragment. newInstance stores the URL and a list of header names as
 * arguments, and onCreateView inflates the binding. onViewCreated sets up the WebView with
 * JavaScript and DOM storage, a client that shows the progress bar while a page loads, and a
 * chrome client that puts the page title in the top bar. The page is loaded only when there is no
 * saved state to restore; loadPage turns the header names into header values through CustomTabUtil
 * and userManager. All these callbacks share the binding, which is null after onDestroyView, so
 * the WebView callbacks check it first.
 */
package se.synenia.media.reader.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import se.synenia.media.reader.databinding.FragmentWebBinding;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomTabUtil;
import se.synenia.media.reader.utils.Preferences;

/**
 * A web page in a tab (the configuration's custom tab). The page is loaded with the extra headers
 * the configuration names, so it can know the client and the logged-in user.
 */
@AndroidEntryPoint
public class WebFragment extends Hilt_WebFragment {

    /**
     * Argument keys under which newInstance stores its inputs and loadPage reads them back.
     */
    private static final String ARG_HEADERS = "headers";
    private static final String ARG_URL = "url";

    /**
     * Assigned by WebFragment_MembersInjector; loadPage passes it to createHeaders.
     */
    @Inject
    public UserManager userManager;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentWebBinding binding;

    public static WebFragment newInstance(List<String> headers, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putStringArrayList takes only that type;
        // headers must not be null, or the copy throws.
        args.putStringArrayList(ARG_HEADERS, new ArrayList<>(headers));
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.topBar.setBackgroundColor(Preferences.getTopbarColor());

        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The check skips the update when a callback arrives after onDestroyView has
                // cleared binding.
                if (binding != null) binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (binding != null) binding.progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (binding != null) binding.titleLabel.setText(title);
            }
        });

        // restoreState returns null when the bundle holds no WebView state. In that case, or on a
        // fresh start, the page is loaded from the arguments instead.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            loadPage();
        }
    }

    private void loadPage() {
        Bundle args = getArguments();
        String url = args != null ? args.getString(ARG_URL) : null;
        // Without a URL nothing is loaded and the WebView stays blank.
        if (url == null) return;
        List<String> headerNames = args.getStringArrayList(ARG_HEADERS);
        // A missing header list becomes an empty one, so createHeaders always gets a list.
        Map<String, String> headers = CustomTabUtil.INSTANCE.createHeaders(userManager,
                headerNames != null ? headerNames : new ArrayList<>());
        // Extra headers are sent only when createHeaders returns some; a null or empty map falls
        // back to the plain load.
        if (headers != null && !headers.isEmpty()) {
            binding.webView.loadUrl(url, headers);
        } else {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history so onViewCreated can restore it instead of loading the page
        // again.
        if (binding != null) binding.webView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        // Releases the WebView before dropping binding, the only reference this fragment keeps to
        // it.
        binding.webView.destroy();
        binding = null;
        super.onDestroyView();
    }
}
