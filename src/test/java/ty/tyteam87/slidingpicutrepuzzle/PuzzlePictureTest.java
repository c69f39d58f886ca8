/*
 * Robolectric tests that walk from the launcher into the easy-mode play screen and then try each
 * of the photo menu's three choices: the built-in collection, a gallery pick followed by the crop
 * screen, and a camera shot followed by the crop screen. Every test starts with playEasy, which
 * sets the shared play field that choosePhoto, preview and cropResult all read. Each answer goes
 * back to the play screen through its shadow's receiveResult, as the system would deliver it. The
 * checks look at the preview's centre colour and size, the crop frame's bounds, result codes, and
 * files still open under the picture folder.
 */
package ty.tyteam87.slidingpicutrepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import ty.tyteam87.slidingpicutrepuzzle.activity.PPCropImage;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPGameMode;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPGetPic;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPHome;
import ty.tyteam87.slidingpicutrepuzzle.activity.PPPlayGame;
import ty.tyteam87.slidingpicutrepuzzle.customview.PPCropImageView;

public class PuzzlePictureTest extends ScreenTestBase {

    /**
     * Stays null until playEasy runs, so every helper that reads it needs playEasy called first.
     */
    private PPPlayGame play;

    /**
     * Each next call asserts that the started screen has the expected class before opening it, so
     * a wrong screen fails here instead of later.
     */
    private void playEasy() {
        PPHome home = launch();
        home.findViewById(R.id.pp_button_play).performClick();
        PPGameMode gameMode = next(home, PPGameMode.class).get();
        gameMode.findViewById(R.id.pp_button_easy_mode).performClick();
        play = next(gameMode, PPPlayGame.class).get();
    }

    /** Photo, then one of its three choices; gives what the play screen asked for. */
    private IntentForResult choosePhoto(int which) {
        play.findViewById(R.id.pp_function_photo).performClick();
        chooseItem(which);
        // This takes the request off the shadow's queue, so a second call returns the request
        // after it.
        return shadowOf(play).getNextStartedActivityForResult();
    }

    private Bitmap preview() {
        // Casts on the assumption that the game view holds a BitmapDrawable; any other drawable
        // throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) play.findViewById(R.id.pp_game_view)).getDrawable()).getBitmap();
    }

    private int centreColour(Bitmap bitmap) {
        // For the 320 by 320 preview this reads pixel (160, 160).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position differ
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aPictureFromTheCollectionBecomesThePuzzle() {
        playEasy();
        // Red is the picture shown before anything is chosen.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), centreColour(preview()));
        IntentForResult request = choosePhoto(0);
        PPGetPic getPic = this.<PPGetPic>open(request.intent).get();
        ViewPager pager = (ViewPager) getPic.findViewById(R.id.pager);

        // A 60-pixel drag from x 100 to x 40 counts as a swipe between pages, not a choice, so the
        // screen must stay open.
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pager, MotionEvent.ACTION_MOVE, 40, 100);
        touch(pager, MotionEvent.ACTION_UP, 40, 100);
        assertFalse(getPic.isFinishing());

        // A tap with no movement on page 1 picks that page and finishes the screen.
        pager.setCurrentItem(1);
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pager, MotionEvent.ACTION_UP, 100, 100);
        assertTrue(getPic.isFinishing());

        // The result carries no data, yet the preview turns green, so the chosen picture does not
        // reach the play screen through this result.
        shadowOf(play).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), centreColour(preview()));
    }

    /** Opens the crop screen that the play screen started after a picture came back. */
    private ActivityController<PPCropImage> cropScreen() {
        IntentForResult request = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(PPCropImage.class.getName(), request.intent.getComponent().getClassName());
        return open(request.intent);
    }

    /** The files under the app's picture folder that this process still holds open. */
    private int openPictureFiles() throws IOException {
        int open = 0;
        // Each entry under /proc/self/fd is a link to a file the process has open; a link that
        // cannot be read was closed in the meantime and counts as 0.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(fd.toPath()).startsWith(pictureFolder().toPath()) ? 1 : 0;
            } catch (IOException gone) {
                /* closed while listed */
            }
        }
        return open;
    }

    private File pictureFolder() {
        return new File(Environment.getExternalStorageDirectory(), app.getPackageName());
    }

    private File galleryPicture(int colour) throws IOException {
        // A 200 by 120 picture in one solid colour, saved as PNG in the cache folder.
        Bitmap picked = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picked.eraseColor(colour);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void cropResult(ActivityController<PPCropImage> crop) {
        // Hands back the crop screen's own intent with its result code and no data.
        shadowOf(play).receiveResult(crop.get().getIntent(), shadowOf(crop.get()).getResultCode(), null);
    }

    @Test
    public void aGalleryPictureIsCroppedInsideItAndBecomesThePuzzle() throws IOException {
        playEasy();
        IntentForResult pick = choosePhoto(1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = galleryPicture(Color.BLUE);

        shadowOf(play).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ActivityController<PPCropImage> crop = cropScreen();
        idle();
        PPCropImageView frame = (PPCropImageView) crop.get().findViewById(R.id.pp_view_cropping);
        // The starting frame is a square as tall as the picture (120), centred in the width: (200
        // - 120) / 2 = 40, which gives 40..160.
        assertEquals(new Rect(40, 0, 160, 120), frame.getChooseBound());

        // Dragging by (+30, +30) moves the frame to 70..190. Vertically it stays at 0..120 because
        // the square already fills the height.
        touch(frame, MotionEvent.ACTION_DOWN, 100, 60);
        touch(frame, MotionEvent.ACTION_MOVE, 130, 90);
        assertEquals(new Rect(70, 0, 190, 120), frame.getChooseBound());
        // The next drag of +70 would reach 140..260, so the frame is held against the right edge
        // at 80..200.
        touch(frame, MotionEvent.ACTION_MOVE, 200, 60);
        assertEquals(new Rect(80, 0, 200, 120), frame.getChooseBound());

        crop.get().findViewById(R.id.pp_btn_ok).performClick();
        assertTrue(crop.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        cropResult(crop);
        // The crop comes back scaled to a 320 by 320 preview, and the test then expects no file
        // under the picture folder to be left open.
        assertEquals(Color.BLUE, centreColour(preview()));
        assertEquals(320, preview().getWidth());
        assertEquals(320, preview().getHeight());
        assertEquals(0, openPictureFiles());
    }

    @Test
    public void aPictureThatCannotBeSavedIsNotTakenAsChosen() throws IOException {
        playEasy();
        // A folder named theme.tyteam sits where the picture would be saved, so saving fails and
        // OK answers with RESULT_CANCELED. mkdirs returns true only when it made the folder.
        assertTrue(new File(pictureFolder(), "theme.tyteam").mkdirs());
        IntentForResult pick = choosePhoto(1);
        Intent picked = new Intent().setData(Uri.fromFile(galleryPicture(Color.BLUE)));
        shadowOf(play).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ActivityController<PPCropImage> crop = cropScreen();
        crop.get().findViewById(R.id.pp_btn_ok).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop.get()).getResultCode());

        File temp = new File(pictureFolder(), "theme.temp");
        // The delete succeeds only if theme.temp exists after the first attempt. It is then turned
        // into a folder to block the next attempt.
        assertTrue(temp.delete() && temp.mkdir());
        pick = choosePhoto(1);
        shadowOf(play).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // No crop screen follows the gallery.
        assertEquals(Intent.ACTION_PICK, shadowOf(play).peekNextStartedActivity().getAction());
        // After both failures the red default picture is still shown.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), centreColour(preview()));
    }

    @Test
    public void aCameraPictureCropCancelledKeepsTheOldPicture() {
        playEasy();
        IntentForResult take = choosePhoto(2);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        Bitmap taken = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.YELLOW);

        // The bitmap travels in the "data" extra, which is where ACTION_IMAGE_CAPTURE returns its
        // thumbnail.
        shadowOf(play).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        ActivityController<PPCropImage> crop = cropScreen();
        crop.get().findViewById(R.id.pp_btn_cancel).performClick();
        assertTrue(crop.get().isFinishing());
        cropResult(crop);

        // Cancelling the crop leaves the red default picture in place.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), centreColour(preview()));
    }

    @Test
    public void aLargePictureIsDecodedSmallerButNotBelowTheScreen() {
        playEasy();
        IntentForResult take = choosePhoto(2);
        Bitmap taken = Bitmap.createBitmap(1400, 1400, Bitmap.Config.ARGB_8888);

        shadowOf(play).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        ImageView image = (ImageView) cropScreen().get().findViewById(R.id.pp_image_cropping);

        // 1400 pixels is halved once, to 700. A second halving, to 350, is what the test rules
        // out.
        assertEquals(700, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
