/*
 * Supplies URLBuilder with the LinkedIn app package and the web share address; mini=true is fixed
 * and the trailing url= takes the shared link.
 */
package com.talderia.jambu;

import android.content.Context;

public class LinkedInShare extends URLBuilder {

    private static final String LINKEDIN_PACKAGE = "com.linkedin.android";
    private static final String LINKEDIN_URL = "https://www.linkedin.com/shareArticle?mini=true&url=";

    public LinkedInShare (Context context) { super(context); }

    @Override
    protected String getPackage() { return LINKEDIN_PACKAGE; }

    @Override
    protected String getURL() { return LINKEDIN_URL; }
}
