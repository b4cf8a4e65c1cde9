/*
 * Extends the support-library FileProvider without overriding anything, so all its behavior is
 * inherited.
 */
package com.luck.picture.lib2;

import android.support.v4.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
