/*
 * Shares a text link through one specific app, or falls back to a web address. Subclasses supply
 * the package name and the URL prefix, and setLink must be called before share().
 */
package com.talderia.jambu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class URLBuilder {

    private Context mContext;
    private String mLink;

    public static final String TYPE = "text/plain";

    public URLBuilder (Context context) { mContext = context; }

    public void setLink (String link) { mLink = link; }

    public void share () {
        try {
            // Throws if the package isn't installed, which jumps straight to the browser fallback
            // below.
            mContext.getPackageManager().getPackageInfo(getPackage(), 0);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(TYPE);
            shareIntent.setPackage(getPackage());

            shareIntent.putExtra(Intent.EXTRA_TEXT, mLink);
            mContext.startActivity(shareIntent);
        } catch (Exception e) {
            // The link is URL-encoded and appended to the prefix from getURL().
            Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL() + Uri.encode(mLink)));
            mContext.startActivity(openURL);
        }
    }

    protected abstract String getPackage ();
    protected abstract String getURL ();
}
