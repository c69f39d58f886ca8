/*
 * Stand-in for the maker's library tyttoot.tytlib, which can't be had: written from this
 * project's calls, only the members they use.
 */
package tyttoot.tytlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView made from code or from a layout.
 */
public class TYTLibImageView extends ImageView {

    public TYTLibImageView(Context context) {
        super(context);
    }

    public TYTLibImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
