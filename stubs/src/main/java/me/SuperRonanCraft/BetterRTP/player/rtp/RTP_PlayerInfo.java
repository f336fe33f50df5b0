// Stand-in for BetterRTP's per-teleport options.
package me.SuperRonanCraft.BetterRTP.player.rtp;

public record RTP_PlayerInfo(boolean applyCooldown, boolean applyDelay) {
}
