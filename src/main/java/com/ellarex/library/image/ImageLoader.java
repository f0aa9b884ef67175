package com.ellarex.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * One image request: what to load, into which view, with which placeholder, error image and
 * transformation. Made by {@link Builder} and run by {@link ImageLoaderUtil}.
 */
public class ImageLoader {
    final String url;
    final int placeHolder;
    final int error;
    final Transformation<Bitmap> transformation;
    final ImageView imageView;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
        this.error = builder.error;
        this.transformation = builder.transformation;
        this.imageView = builder.imageView;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private int error;
        private Transformation<Bitmap> transformation;
        private ImageView imageView;

        /**
         * A web address or a local file path.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(int error) {
            this.error = error;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
