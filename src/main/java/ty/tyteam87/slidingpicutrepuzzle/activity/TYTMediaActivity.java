package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;

import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.model.TYTLibMediaModel;

/**
 * The launcher. It stays at the bottom of the task and plays the sounds of TYT_MEDIA_LIST that the
 * other screens ask for through the media broadcasts, then opens home.
 */
public class TYTMediaActivity extends TYTLibActivity implements TYTContanst {

	private final MediaPlayer[] players = new MediaPlayer[TYT_MEDIA_LIST.length];

	private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int index = intent.getIntExtra(TYTLibMediaList.EXTRA_MEDIA_INDEX, -1);
			if (index < 0 || index >= TYT_MEDIA_LIST.length) {
				return;
			}
			if (TYTLibMediaList.ACTION_PAUSE_MEDIA.equals(intent.getAction())) {
				if (players[index] != null && players[index].isPlaying()) {
					players[index].pause();
				}
				return;
			}
			TYTLibMediaModel media = TYT_MEDIA_LIST[index];
			// A sound plays only while the switch of its type is on.
			if (!TYTLibMediaList.getSoundStatus(TYTMediaActivity.this, media.getType())) {
				return;
			}
			if (players[index] == null) {
				players[index] = MediaPlayer.create(TYTMediaActivity.this, media.getRawId());
				if (players[index] == null) {
					return;
				}
				players[index].setLooping(media.isLoop());
			}
			// An action sound starts again from its beginning; the looping music goes on.
			if (!media.isLoop()) {
				players[index].seekTo(0);
			}
			players[index].start();
		}
	};

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		TYTUtils.setDestroy(this, false);
		IntentFilter filter = new IntentFilter(TYTLibMediaList.ACTION_START_MEDIA);
		filter.addAction(TYTLibMediaList.ACTION_PAUSE_MEDIA);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mediaReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mediaReceiver, filter);
		}
		TYTLibMediaList.startMediaFromBroadcast(this, TY_MEDIA_BACKGROUND);
		TYTUtils.startHomeActivity(this);
	}

	@Override
	protected void onResume() {
		// Back on home sets the destroy flag, so the app closes when this screen shows again.
		if (TYTUtils.isDestroy(this))
			finish();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mediaReceiver);
		for (MediaPlayer player : players) {
			if (player != null) {
				player.release();
			}
		}
		super.onDestroy();
	}
}
