package com.gm.scan.counts.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

import uce74uce94uc6b4zuce74uc6b4.uce74ud2b8uce74uce74zud2b8uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.uce74uc6b4uce74uce74z_2;
import uce74uce94uc6b4zuce74uc6b4.uce74ud2b8uce74uce74zud2b8uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce74uc6b4uce74uc6b4_2;

public class SvgDecoder implements ResourceDecoder<InputStream, ud2b8uce74uce74uc6b4uce74uc6b4_2> {

    @Override
    public Resource<ud2b8uce74uce74uc6b4uce74uc6b4_2> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            final ud2b8uce74uce74uc6b4uce74uc6b4_2 result = ud2b8uce74uce74uc6b4uce74uc6b4_2.트카카운카운(source);
            return new SimpleResource<ud2b8uce74uce74uc6b4uce74uc6b4_2>(result);
        } catch (uce74uc6b4uce74uce74z_2 e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {


        return true;
    }


}
