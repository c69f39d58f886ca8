/*
 * Stand-in for the maker's library tyttoot.tytlib, which can't be had: written from this
 * project's calls, only the members they use.
 */
package tyttoot.tytlib.model;

/**
 * One sound: its raw resource, whether it loops, and whether it is an action sound or the
 * background music.
 */
public class TYTLibMediaModel {

    public enum TYTLIB_MEDIA_TYPE {
        ACTION,
        BACKGROUND
    }

    private final int rawId;
    private final boolean loop;
    private final TYTLIB_MEDIA_TYPE type;

    public TYTLibMediaModel(int rawId, boolean loop, TYTLIB_MEDIA_TYPE type) {
        this.rawId = rawId;
        this.loop = loop;
        this.type = type;
    }

    public int getRawId() {
        return rawId;
    }

    public boolean isLoop() {
        return loop;
    }

    public TYTLIB_MEDIA_TYPE getType() {
        return type;
    }
}
