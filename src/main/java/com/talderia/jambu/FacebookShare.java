/*
 * Supplies URLBuilder with the Facebook app package to hand a share to and the web share address,
 * whose trailing u= takes the shared link.
 */
package com.talderia.jambu;

import android.content.Context;

public class FacebookShare extends URLBuilder {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String FACEBOOK_URL = "https://www.facebook.com/sharer/sharer.php?u=";

    public FacebookShare (Context context) { super(context); }

    @Override
    protected String getPackage() { return FACEBOOK_PACKAGE; }

    @Override
    protected String getURL() { return FACEBOOK_URL; }
}
