package com.mivorio.dev518376.app526586;

import android.net.Uri;

/**
 * The uris that intents to other apps carry.
 */
public final class UriIntentFactory {

    /**
     * The uri for an intent of the given kind.
     */
    public static Uri prepare(Uri uri, int kind) {
        return toExternalUri(uri);
    }

    /**
     * The uri with its scheme in lower case, as other apps' intent filters match it.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
