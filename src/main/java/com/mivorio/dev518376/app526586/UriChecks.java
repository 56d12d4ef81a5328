package com.mivorio.dev518376.app526586;

import android.net.Uri;

/**
 * Questions about links, and their forms for dialing and display.
 */
public final class UriChecks {

    public static boolean isMivorioUri(Uri uri) {
        return "mivorio".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isWebUrl(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The tel: uri of the number, without the slashes of a tel:// link.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.parse("tel:" + uri.getSchemeSpecificPart().replace("/", ""));
    }

    /**
     * The link as a person reads it, with its escapes decoded.
     */
    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * A web link without its scheme and trailing slash.
     */
    public static String formatForDisplay(String url) {
        return url.replaceFirst("^(?i)https?://", "").replaceFirst("/$", "");
    }
}
