/*
 * A Glide decoder that parses a raw input stream into an AndroidSVG document and wraps it in a
 * SimpleResource. The SVG is parsed at its own size; the requested width, height and options are
 * not used.
 */
package com.gm.scan.counts.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import com.caverock.androidsvg.SVGParseException;
import com.caverock.androidsvg.SVG;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            final SVG result = SVG.getFromInputStream(source);
            return new SimpleResource<SVG>(result);
        } catch (SVGParseException e) {
            // Parse errors are rethrown as IOException, the exception type ResourceDecoder
            // declares, so Glide reports them as a normal load failure.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {


        // Accepts every stream, so any input routed to this decoder is treated as SVG, and non-SVG
        // data shows up as a decode failure.
        return true;
    }


}
