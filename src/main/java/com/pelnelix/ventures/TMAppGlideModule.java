package com.pelnelix.ventures;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp and GlideRequest from it,
 * in this package, for every module's image loading.
 */
@GlideModule
public final class TMAppGlideModule extends AppGlideModule {
}
