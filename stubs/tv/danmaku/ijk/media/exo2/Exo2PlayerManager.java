// Stand-in for GSYVideoPlayer's Exo2PlayerManager: only its class is named (PlayerFactory).
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
