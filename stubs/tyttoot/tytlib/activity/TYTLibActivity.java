/*
 * Stand-in for the maker's library tyttoot.tytlib, which can't be had: written from this
 * project's calls, only the members they use.
 */
package tyttoot.tytlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * The activity every screen extends. onCreate hands over to TYTLibCreateActivity, where a screen
 * sets its content, its main layout and the background of that layout.
 */
public class TYTLibActivity extends Activity {

    private RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYTLibCreateActivity();
    }

    protected void TYTLibCreateActivity() {
    }

    protected void TYTLibSetMainLayout(RelativeLayout layout) {
        mainLayout = layout;
    }

    /**
     * 0 means no background.
     */
    protected void TYTLibSetRawBackgroundId(int backgroundId) {
        if (backgroundId != 0 && mainLayout != null) {
            mainLayout.setBackgroundResource(backgroundId);
        }
    }
}
