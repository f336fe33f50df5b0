// Stand-in for BetterRTP's teleport types.
package me.SuperRonanCraft.BetterRTP.player.rtp;

public enum RTP_TYPE {
    FORCED
}
