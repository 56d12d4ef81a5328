/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.mivorio.dev518376.app526586;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
