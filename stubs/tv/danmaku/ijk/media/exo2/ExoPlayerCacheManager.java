// Stand-in for GSYVideoPlayer's ExoPlayerCacheManager: only its class is named (CacheFactory).
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
