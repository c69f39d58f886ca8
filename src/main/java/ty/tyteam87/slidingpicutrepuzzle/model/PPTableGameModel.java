/*
 * Pairs a RelativeLayout game board with its PPPuzzleModel data. The constructor builds the layout
 * through TYTUtils.createGameTable with the game type and touch listener, and setLayoutData passes
 * this model and a bitmap to TYTUtils.setData.
 */
package ty.tyteam87.slidingpicutrepuzzle.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import ty.tyteam87.slidingpicutrepuzzle.utils.TYTUtils;

public class PPTableGameModel {
    private RelativeLayout layout;
    /**
     * Null until setData is called.
     */
    private PPPuzzleModel data;
    public PPTableGameModel(Context _context,int _gameType,View.OnTouchListener _onTouch){
        layout = new RelativeLayout(_context);
        TYTUtils.createGameTable(_context,layout,_gameType,_onTouch);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public PPPuzzleModel getData() {
        return data;
    }

    public void setData(PPPuzzleModel data) {
        this.data = data;
    }

    public void setLayoutData(Bitmap bm){
        TYTUtils.setData(this,bm);
    }
}
