/*
 * Gives URLBuilder the Twitter app package and the tweet web address, so share() hands the link to
 * the app when it is installed and otherwise opens the tweet page.
 */
package com.talderia.jambu;

import android.content.Context;

public class TwitterShare extends URLBuilder {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String TWITTER_URL = "https://twitter.com/intent/tweet?url=";

    public TwitterShare (Context context) { super(context); }

    @Override
    protected String getPackage() { return TWITTER_PACKAGE; }

    @Override
    protected String getURL() { return TWITTER_URL; }
}
