/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player), written from this project's callers
 * (library_player.player.IjkPlayer): information on the player and media; the callers use no
 * member of it.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
