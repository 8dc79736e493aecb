package com.example.hikerview.ui;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor generate GlideApp and GlideRequest.
 */
@GlideModule
public final class HikerGlideModule extends AppGlideModule {
}
