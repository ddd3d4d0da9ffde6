// Stand-in for GSYVideoPlayer (CacheFactory): keeps the cache manager class the app names; the
// stand-in player caches nothing.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<?> cacheManager;

    public static void setCacheManager(Class<?> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }
}
