// Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnInfoListener (callback interface).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra, Object extraData);
}
