// Stand-in for AndroidVideoCache: holds the cache settings; no proxy server runs.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Builder starts the root at video-cache in the app cache dir and the file count at 0, and build
 * only stores the two.
 */
public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(File cacheRoot, int maxCacheFilesCount) {
        this.cacheRoot = cacheRoot;
        this.maxCacheFilesCount = maxCacheFilesCount;
    }

    public static final class Builder {
        private File cacheRoot;
        private int maxCacheFilesCount;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheFilesCount);
        }
    }
}
