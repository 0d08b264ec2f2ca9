/*
 * A callback pair that SvgSoftwareLayerSetter calls after a Glide load fails or succeeds.
 */
package com.gm.scan.counts.svg;

public interface GlideToVectorYouListener {
    public void onLoadFailed() ;
    public void onResourceReady() ;

}
