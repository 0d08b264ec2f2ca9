package com.bumptech.glide;

import android.content.Context;

import com.gm.scan.counts.app.JSMyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's {@code @GlideModule} (no processor runs in
 * this build): Glide finds this class by name and applies {@link JSMyGlideModule} through it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final JSMyGlideModule appGlideModule = new JSMyGlideModule();

    /**
     * Glide creates this class by reflection through a constructor taking a Context, so that
     * signature has to stay even though the argument goes unused.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded, so every discovered module is applied.
        return Collections.emptySet();
    }
}
