/*
 * Stand-in for the maker's library tyttoot.tytlib, which can't be had: written from this
 * project's calls, only the members they use.
 */
package tyttoot.tytlib.list;

import android.content.Context;
import android.content.Intent;

import tyttoot.tytlib.model.TYTLibMediaModel;
import tyttoot.tytlib.utils.TYTLibUtils;

/**
 * The sound switches, one per media type (on until set), and the broadcasts that ask the app's
 * media player to start or pause the sound at an index of its media list.
 */
public class TYTLibMediaList {

    public static final String ACTION_START_MEDIA = "tyttoot.tytlib.START_MEDIA";
    public static final String ACTION_PAUSE_MEDIA = "tyttoot.tytlib.PAUSE_MEDIA";
    public static final String EXTRA_MEDIA_INDEX = "media_index";

    public static boolean getSoundStatus(Context context, TYTLibMediaModel.TYTLIB_MEDIA_TYPE type) {
        return TYTLibUtils.getDataPre(context, "sound_" + type, true);
    }

    public static void setSoundStatus(Context context, TYTLibMediaModel.TYTLIB_MEDIA_TYPE type, boolean status) {
        TYTLibUtils.setDataPre(context, "sound_" + type, status);
    }

    public static void startMediaFromBroadcast(Context context, int index) {
        sendMediaBroadcast(context, ACTION_START_MEDIA, index);
    }

    public static void pauseMediaFromBroadcast(Context context, int index) {
        sendMediaBroadcast(context, ACTION_PAUSE_MEDIA, index);
    }

    private static void sendMediaBroadcast(Context context, String action, int index) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MEDIA_INDEX, index);
        context.sendBroadcast(intent);
    }
}
