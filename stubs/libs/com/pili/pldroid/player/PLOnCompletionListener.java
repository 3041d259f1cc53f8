// Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnCompletionListener (callback interface).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
