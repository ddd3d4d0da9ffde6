// Stand-in for GSYVideoPlayer (PlayerFactory): keeps the player manager class the app names; the
// stand-in player has no renderer to use it.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> playManager;

    public static void setPlayManager(Class<?> playManager) {
        PlayerFactory.playManager = playManager;
    }
}
