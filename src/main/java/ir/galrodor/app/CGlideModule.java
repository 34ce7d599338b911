package ir.galrodor.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's annotation processor write GlideApp for this package.
 */
@GlideModule
public final class CGlideModule extends AppGlideModule {
}
