package com.gm.scan.counts.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import uce74uce94uc6b4zuce74uc6b4.uce74ud2b8uce74uce74zud2b8uce74z.uce74ud2b8uce74zuce74uce74ud2b8uc6b4uce74.ud2b8uce74uce74uc6b4uce74uc6b4_2;

public class SvgDrawableTranscoder implements ResourceTranscoder<ud2b8uce74uce74uc6b4uce74uc6b4_2, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<ud2b8uce74uce74uc6b4uce74uc6b4_2> toTranscode, Options
            options) {
        ud2b8uce74uce74uc6b4uce74uc6b4_2 svg = toTranscode.get();
        Picture picture = svg.카운캔트운z운캔운캔();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<PictureDrawable>(drawable);
    }

}
