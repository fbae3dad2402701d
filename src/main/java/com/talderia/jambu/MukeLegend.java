/*
 * Loads a post list from a remote category endpoint in the background and shows the newest post's
 * two attached images and its HTML content in this fragment. onCreateView inflates the layout,
 * keeps the web view and both image views in fields, then starts GetMukeLegend. Its background
 * step fills firstImage, secondImage and videoContent, and its UI step reads those fields to fill
 * the views.
 */
package com.talderia.jambu;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.json.JSONArray;
import org.json.JSONObject;

public class MukeLegend extends Fragment {

    private ProgressDialog progress;
    private WebView wv;
    private ImageView tauke, pakYus;
    /**
     * These defaults are what the UI step uses if the fetch or parse fails: null image URLs and an
     * empty HTML string.
     */
    private String firstImage = null, secondImage = null, videoContent = "";

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.muke_legend, container, false);

        wv = (WebView) rootView.findViewById(R.id.muke_legend_video);
        tauke = (ImageView) rootView.findViewById(R.id.muke_legend_tauke_image);
        pakYus = (ImageView) rootView.findViewById(R.id.muke_legend_pakyus_image);

        // Started after the view lookups, so the fields are already assigned when onPostExecute
        // runs on the UI thread.
        new GetMukeLegend().execute();

        return rootView;
    }

    public class GetMukeLegend extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String result = Internet.queryOnly("http://203.0.113.24/jambu/jammv18929381/get_category_posts/?page=1&id=8");
            try {
                JSONObject jsonMain = new JSONObject(result);
                JSONArray jsonPost = new JSONArray(jsonMain.get("posts").toString());

                // Only the first post in the "posts" array is used.
                JSONObject getPostVideo = jsonPost.getJSONObject(0);

                JSONArray getAttachment = new JSONArray(getPostVideo.getString("attachments"));
                // Needs at least two attachments. With fewer, getJSONObject throws before any
                // field is assigned, so the catch logs it and all three fields keep their
                // defaults.
                JSONObject firstAttachment = getAttachment.getJSONObject(0),
                        secondAttachment = getAttachment.getJSONObject(1);

                firstImage = firstAttachment.getString("url");
                secondImage = secondAttachment.getString("url");

                videoContent = getPostVideo.getString("content");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ImageAware taukeAware = new ImageViewAware(tauke, false);
            ImageAware pakYusAware = new ImageViewAware(pakYus, false);

            WebSettings ws = wv.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setAllowFileAccess(false);
            ws.setPluginState(WebSettings.PluginState.ON);
            wv.setWebChromeClient(new WebChromeClient());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            // Two literal text patches on the post HTML: the padding-bottom style becomes a 4%
            // left padding, and a video tag 300 wide becomes 320 wide at the same height of 280.
            // replaceAll treats each first argument as a regular expression.
            String replacedVideoContent = videoContent.replaceAll("style='padding-bottom:93.333333333333%;'",
                    "style='padding-left:4%;'").replaceAll("class=\"video-js vjs-default-skin\" width=\"300\" height=\"280\" controls ",
                    "class=\"video-js vjs-default-skin\" width=\"320\" height=\"280\" controls ");
            Log.e("replacedVideoContent", replacedVideoContent);

            // With a null base URL, relative links inside the content have no base to resolve
            // against.
            wv.loadDataWithBaseURL(null, replacedVideoContent, "text/html", "UTF-8", null);

            // Images load through the loader and options held as statics on MainActivity; if the
            // parse failed, a null URL is passed on unchanged.
            MainActivity.imageLoader.displayImage(firstImage, taukeAware, MainActivity.options);
            MainActivity.imageLoader.displayImage(secondImage, pakYusAware, MainActivity.options);
        }
    }
}
