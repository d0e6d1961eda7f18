/*
 * Keeps bitmaps in an in-memory LRU cache keyed by T and creates missing ones through the
 * subclass's doCreateBitmap. loadBitmap answers a cache hit at once through the callback. On a
 * miss it runs doCreateBitmap on a worker via ThreadHelper and posts the result to a Handler on
 * the calling thread, which stores it and then calls back. release() empties and drops the cache,
 * so later results are thrown away and loadBitmap must not be called after it.
 */
package cn.midelor.enterprise.ui.widget.ImageCache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.NotifyListener;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;

import java.util.concurrent.Executor;

/**
 * 图片内存缓存，异步加载并缓存 Bitmap，减少图片所需要的内存。
 */
public abstract class ImageCache<T>
{
    private LruCache<T, Bitmap> mCache;

    private Executor mExecutor;

    protected Context mContext;

    public ImageCache(Context aContext)
    {
        mContext = aContext;

        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        mCache = new LruCache<T, Bitmap>(cacheSize)
        {

            // 移除图片时调用
            @Override
            protected void entryRemoved(boolean evicted, T key, Bitmap oldValue, Bitmap newValue)
            {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }

            // 计算图片大小时调用
            @Override
            protected int sizeOf(T key, Bitmap value)
            {
                // A bitmap's cost is its row stride times its height, e.g. 100x100 ARGB_8888 is
                // 400 * 100 = 40,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void loadBitmap(final T aKey, final OnImageLoadCompleteCallback<T> aCallback, final int flag)
    {

        // A hit also marks the key most recently used, so it is evicted last.
        Bitmap bitmap = mCache.get(aKey);

        if (bitmap == null)
        {
            // With no Looper argument the Handler binds to the calling thread's looper, so
            // loadBitmap must be called on a thread that has one, such as the main thread.
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // A bitmap that arrives after release() has no cache and no one to hand it to.
                    if (mCache == null)
                    {
                        return;
                    }
                    mCache.put(aKey, (Bitmap) msg.obj);
                    aCallback.onImageLoadComplete(aKey, (Bitmap) msg.obj);
                }
            };

            ThreadHelper.executeWithCallback(new Executable<T>()
            {

                @Override
                public T execute() throws Exception
                {
                    Bitmap b = doCreateBitmap(aKey, flag);
                    // A null result posts nothing, so the callback never fires for that key.
                    if (b != null)
                    {
                        handler.obtainMessage(0, b).sendToTarget();
                    }
                    return null;
                }
            }, new NotifyListener<T>());
        }
        else
        {
            // On a hit the callback runs synchronously, before loadBitmap returns.
            aCallback.onImageLoadComplete(aKey, bitmap);
        }

    }

    /**
     * 释放资源
     */
    public void release()
    {
        mContext = null;
        if (mCache != null)
        {
            mCache.evictAll();
            mCache = null;
        }
        mExecutor = null;
    }

    /**
     * Runs on a worker thread; returning null means no image and no callback.
     */
    protected abstract Bitmap doCreateBitmap(T aKey, int flag);

    public interface OnImageLoadCompleteCallback<T>
    {
        public void onImageLoadComplete(T aKey, Bitmap aBitmap);
    }
}
