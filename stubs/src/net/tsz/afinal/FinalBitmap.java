/*
 * Stand-in for afinal's FinalBitmap (afinal is not served by any registry). It keeps the calls
 * the app makes and hands the loading and caching on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Keeps one shared instance whose settings feed Universal Image Loader's global setup. The cache
 * path and thread count count only if set before the first display, because loader() configures
 * the global ImageLoader only while it is not yet initialised.
 */
public class FinalBitmap {

    private static FinalBitmap instance;

    private final Context context;

    private String diskCachePath;

    private int threadSize = 3;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context);
        }
        return instance;
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCachePath = path;
        return this;
    }

    public FinalBitmap configBitmapLoadThreadSize(int size) {
        threadSize = size;
        return this;
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, null);
    }

    /** Shows the picture at url in the view; loadingBitmap, when given, shows until it arrives. */
    public void display(ImageView imageView, String url, Bitmap loadingBitmap) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (loadingBitmap != null) {
            BitmapDrawable loading = new BitmapDrawable(context.getResources(), loadingBitmap);
            options.showImageOnLoading(loading).showImageOnFail(loading).showImageForEmptyUri(loading);
        }
        loader().displayImage(url, imageView, options.build());
    }

    private synchronized ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(threadSize);
            if (diskCachePath != null) {
                File dir = new File(diskCachePath);
                dir.mkdirs();
                config.diskCache(new UnlimitedDiskCache(dir));
            }
            loader.init(config.build());
        }
        return loader;
    }
}
