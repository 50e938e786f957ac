/*
 * Shows one search answer for a spoken phrase, taken from either the "kp" or the "bh" service as
 * chosen by the from argument. newInstance stores the phrase and the source in the arguments, and
 * onCreate reads them back and creates the ApiService. onCreateView binds the views, shows the
 * phrase as the title, builds both observers and starts only the matching search. Each search runs
 * on the io scheduler and reaches its observer on the main thread. The observer strips the wrapper
 * around the JSON, takes the first row, and shows its title in the TextView and its HTML content
 * in the WebView.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceKpFragment extends Fragment {

    @BindView(R.id.contentText)
    WebView contentText;
    @BindView(R.id.title)
    TextView title;
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String VOICE_TEXT = "voiceText";
    private static final String FROM = "from";
    private String voiceText;
    private String from;
    /**
     * Both observers are rebuilt by initObserver on each onCreateView, but only the one matching
     * from is subscribed.
     */
    ProgressObserver<ResponseBody> kpProgressObserver;
    ProgressObserver<ResponseBody> bhProgressObserver;

    private ApiService apiService;

    public VoiceKpFragment() {
        // Required empty public constructor
    }

    /**
     * voiceText is the text to search and show as the title. from is the source, "kp" or "bh".
     */
    public static VoiceKpFragment newInstance(String voiceText, String from) {
        VoiceKpFragment fragment = new VoiceKpFragment();
        Bundle args = new Bundle();
        args.putString(VOICE_TEXT, voiceText);
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView calls from.equals, so from must be non-null; the fragment has to be created
        // through newInstance with a source.
        if (getArguments() != null) {
            voiceText = getArguments().getString(VOICE_TEXT);
            from = getArguments().getString(FROM);

        }
        apiService = RetrofitHelper.getRetrofit().create(ApiService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice_kp, container, false);
        ButterKnife.bind(this, view);
        // The spoken text stays as the title until a response replaces it with the found row's
        // title.
        title.setText(voiceText);
        initObserver();
        // A from value other than "kp" or "bh" starts no search, and only the title is shown.
        if (from.equals("kp")) {
            searchKP(voiceText);
        } else if (from.equals("bh")) {
            searchBH(voiceText);
        }

        return view;
    }

    public void initObserver() {
        // Handles searchBH replies. These are unwrapped by a fixed offset, and an empty result
        // shows a fixed apology message.
        bhProgressObserver = new ProgressObserver<ResponseBody>(getActivity()) {

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    String body = value.string();
                    // strip the callback wrapper around the JSON
                    String json = body.substring(5, body.lastIndexOf(")"));
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // Only the first row is used, and searchBH asks for a page size of 1. An empty
                    // rows array shows the apology text and clears the WebView.
                    if (jsonArray.length() > 0) {
                        JSONObject row = (JSONObject) jsonArray.get(0);
                        String rowTitle = row.getString("title");
                        String content = row.getString("content");

                        String css = "<style>font-size:30px" + "</style>";
                        content = css + content;
                        // Html.fromHtml removes tags and decodes entities in the row title, so the
                        // TextView shows plain text.
                        title.setText(Html.fromHtml(rowTitle).toString());
                        // With a null base URL, relative links in the content have nothing to
                        // resolve against.
                        contentText.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    } else {
                        title.setText("对不起，我还不知道呢");
                        contentText.loadData("", "text/html", "utf-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Handles searchKP replies. These are unwrapped between parentheses, and an empty result
        // leaves the views unchanged.
        kpProgressObserver = new ProgressObserver<ResponseBody>(getActivity()) {

            @Override
            public void onNext(@NonNull ResponseBody value) {
                try {
                    String body = value.string();
                    // take the JSON between the outer parentheses
                    String json = body.substring(body.indexOf("(") + 1, body.lastIndexOf(")"));
                    // A blank payload, such as from cb(), skips parsing. An empty rows array also
                    // leaves the view as it was; the bh path shows a message in that case.
                    if (StringUtils.isNotBlank(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        if (jsonArray.length() > 0) {
                            JSONObject row = (JSONObject) jsonArray.get(0);
                            String rowTitle = row.getString("title");
                            String content = row.getString("content");

                            String css = "<style type=\"text/css\"> font-size:50px" + "</style>";
                            content = css + content;
                            Log.i("devlog", content);
                            title.setText(Html.fromHtml(rowTitle).toString());
                            contentText.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Asks for one full-text, pure-content row matching the keywords, without a total count, and
     * passes the URL and map to ApiService.searchKP. Work runs on io and results are delivered on
     * the main thread, where the observer may touch views.
     */
    public void searchKP(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fulltext", "yes");
        map.put("needPureContent", "true");
        map.put("searchTotalNum", "false");
        map.put("pageSize", "1");
        map.put("keywords", text);
        apiService.searchKP("http://science.example/kpzg_xyez/json/info/list?", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kpProgressObserver);
    }

    /**
     * Same pattern as searchKP, with a smaller map: keywords, a page size of 1 and no total count,
     * sent to ApiService.searchBH.
     */
    public void searchBH(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", text);
        map.put("pageSize", "1");
        map.put("searchTotalNum", "false");
        apiService.searchBH("http://data.example/wnd_web/fts/disease?", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bhProgressObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The kp subscription is disposed when it exists; the bh subscription is disposed only
        // when the kp observer holds no disposable.
        if (kpProgressObserver != null && kpProgressObserver.getDisposable() != null) {
            kpProgressObserver.getDisposable().dispose();
        } else if (bhProgressObserver != null && bhProgressObserver.getDisposable() != null) {
            bhProgressObserver.getDisposable().dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
