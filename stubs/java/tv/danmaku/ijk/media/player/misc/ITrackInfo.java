/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media.player.misc), written from this project's callers
 * (library_player.player.IjkPlayer): a track of the media; the callers use no member of it.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
