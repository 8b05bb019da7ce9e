// Stand-in for ijkplayer (native video player, not run on a plain JVM): its native libraries never load here.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    /**
     * Always throws, unlike ijkplayer, which loads its libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) {
        throw new UnsatisfiedLinkError("ijkplayer native libraries are not available");
    }

    public static void native_profileBegin(String libName) {
    }
}
