/*
 * Builds Glide request options that apply GlideRoundTransform with the given corner value to
 * loaded images.
 */
package com.pelnelix.ventures.tm_operation_complex.util;

import com.bumptech.glide.request.RequestOptions;

/** @noinspection ALL*/
public class ImageUtils {


    public static RequestOptions createOption(int corner) {
        RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(corner));
        return requestOptions;
    }


}
