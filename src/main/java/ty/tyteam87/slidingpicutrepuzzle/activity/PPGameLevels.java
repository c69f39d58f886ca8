/*
 * Shows a paged table of level buttons for the stored game mode and levels mode, and starts a game
 * at the tapped level. block is the current page, kept between 0 and maxBlockLevel by the previous
 * and next buttons. Each change is followed by setLevelsTable to refill the table and updateUI to
 * hide whichever arrow would leave that range. Tapping a cell stores its number as the chosen
 * level for the current mode pair and opens PPPlayGame.
 */
package ty.tyteam87.slidingpicutrepuzzle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ty.tyteam87.slidingpicutrepuzzle.R;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTContanst;
import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

import tyttoot.tytlib.activity.TYTLibActivity;
import tyttoot.tytlib.list.TYTLibMediaList;
import tyttoot.tytlib.view.TYTLibImageView;

public class PPGameLevels extends TYTLibActivity implements TYTContanst {
	/**
	 * Current page index, 0 through maxBlockLevel inclusive, so 25 pages.
	 */
	private int block = 0;
	private RelativeLayout tableLevels;
	/**
	 * Passed to TYTUtils both when building the table and when filling each page.
	 */
	private static final int blockSize = 4;
	private static final int maxBlockLevel = 24;

	private View.OnClickListener onClickGameCell = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TYTLibMediaList.startMediaFromBroadcast(PPGameLevels.this, TY_MEDIA_CLICKED);
			// The clicked view must be a TextView whose text parses as an int; that number is
			// stored with the current game mode and the levels mode saved for it.
			TYTUtils.setGameLevels(PPGameLevels.this, TYTUtils
					.getGameMode(PPGameLevels.this), TYTUtils
					.getLevelsMode(PPGameLevels.this, TYTUtils
							.getGameMode(PPGameLevels.this)), Integer
					.parseInt(((TextView) v).getText().toString()));

			Intent playGame = new Intent(PPGameLevels.this, PPPlayGame.class);
			// CLEAR_TOP reuses a PPPlayGame already in the task and closes the screens above it.
			playGame.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(playGame);
		}
	};

	@Override
	protected void TYTLibCreateActivity() {
		super.TYTLibCreateActivity();
		setContentView(R.layout.levels);
		TYTLibSetMainLayout((RelativeLayout) findViewById(R.id.ty_id_main_layout));
		TYTLibSetRawBackgroundId(0);

		setTitle();

		initData();
	}

	private void setTitle() {
		TYTLibImageView im = (TYTLibImageView) findViewById(R.id.pp_levels_title);
		// A levels mode outside these three cases leaves the title image unchanged.
		switch (TYTUtils.getLevelsMode(this, TYTUtils.getGameMode(this))) {
			case GAME_LEVELS_MODE_BEGINNER:
				im.setImageResource(R.drawable.ic_title_levels_beginner);
				break;
			case GAME_LEVELS_MODE_BONUS:
				im.setImageResource(R.drawable.ic_title_levels_bonus);
				break;
			case GAME_LEVELS_MODE_CHALLENGE:
				im.setImageResource(R.drawable.ic_title_levels_challenge);
				break;
		}
	}

	private void initData() {

		tableLevels = (RelativeLayout) findViewById(R.id.pp_game_level);

		findViewById(R.id.pp_button_levels_pre).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (block > 0) {
							TYTLibMediaList.startMediaFromBroadcast(PPGameLevels.this, TY_MEDIA_CLICKED);
							// Pre-decrement so the table is filled for the new page: block 3
							// becomes 2 before the call.
							TYTUtils.setLevelsTable(PPGameLevels.this, tableLevels, blockSize, --block);
							updateUI();
						}
					}
				});
		findViewById(R.id.pp_button_levels_next).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (block < maxBlockLevel) {
							TYTLibMediaList.startMediaFromBroadcast(PPGameLevels.this, TY_MEDIA_CLICKED);
							TYTUtils.setLevelsTable(PPGameLevels.this, tableLevels, blockSize, ++block);
							updateUI();
						}
					}
				});
		
		// Called with the cell listener and both arrow buttons before the first setLevelsTable,
		// which then fills page 0.
		TYTUtils.createGameLevels(this, tableLevels, blockSize,
				onClickGameCell, findViewById(R.id.pp_button_levels_pre),
				findViewById(R.id.pp_button_levels_next));

		TYTUtils.setLevelsTable(this, tableLevels, blockSize, block);

		updateUI();
	}

	@Override
	protected void onDestroy() {
		getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		super.onDestroy();
	}

	private void updateUI() {
		if (block < maxBlockLevel)
			findViewById(R.id.pp_button_levels_next)
					.setVisibility(View.VISIBLE);
		else
			findViewById(R.id.pp_button_levels_next).setVisibility(
					View.GONE);
		if (block > 0)
			findViewById(R.id.pp_button_levels_pre)
					.setVisibility(View.VISIBLE);
		else
			findViewById(R.id.pp_button_levels_pre).setVisibility(
					View.GONE);
	}

	@Override
	protected void onResume() {
		if(TYTUtils.getBackToHome(PPGameLevels.this))
			finish();
		super.onResume();
	}

}
