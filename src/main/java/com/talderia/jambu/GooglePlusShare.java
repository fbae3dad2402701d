/*
 * Supplies URLBuilder with the Google+ app package and the web share address, whose trailing url=
 * parameter takes the shared link.
 */
package com.talderia.jambu;

import android.content.Context;

public class GooglePlusShare extends URLBuilder {

    private static final String GOOGLEPLUS_PACKAGE = "com.google.android.apps.plus";
    private static final String GOOGLEPLUS_URL = "https://plus.google.com/share?url=";

    public GooglePlusShare (Context context) { super(context); }

    @Override
    protected String getPackage() { return GOOGLEPLUS_PACKAGE; }

    @Override
    protected String getURL() { return GOOGLEPLUS_URL; }
}
