// Stand-in for PLDroidPlayer's com.pili.pldroid.player.PlayerState (the states callers use).
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARED, PLAYING, PAUSED, COMPLETED
}
