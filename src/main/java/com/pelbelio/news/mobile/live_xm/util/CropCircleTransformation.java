package com.pelbelio.news.mobile.live_xm.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide transformation: the picture cut to a circle (the sources' logos and heads).
 */
public class CropCircleTransformation extends CircleCrop {
}
