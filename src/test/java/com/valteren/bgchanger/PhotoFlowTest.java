/*
 * Follows a photo through the app under Robolectric with native graphics, so bitmap pixels and PNG
 * files are real. The flow covers picking from home, erasing in CropActivity, choosing a colour
 * and saving in BackgroundActivity, sending from ShareActivity, and reopening from
 * MyCreationActivity. State passes through the static ShareData fields and
 * BackgroundActivity.resultBitmap, which the tests set and read directly instead of going through
 * earlier screens. savePng writes test PNGs into the folder the app saves into, and started reads
 * the class name of the next activity a screen launched.
 */
package com.valteren.bgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteren.bgchanger.Activity.BackgroundActivity;
import com.valteren.bgchanger.Activity.MyCreationActivity;
import com.valteren.bgchanger.Activity.ShareActivity;
import com.valteren.bgchanger.SplashExit.Activity.CropActivity;
import com.valteren.bgchanger.SplashExit.Activity.MainsplshActivity;
import com.valteren.bgchanger.SplashExit.utils.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Pick, erase, background, save, share, and the saved creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /**
     * Saves a 2 by 2 bitmap of one colour under the given name, in the folder MyCreationActivity
     * lists.
     */
    private static File savePng(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeStartHandsThePickedPhotoToCrop() {
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.findViewById(R.id.start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The field is cleared first, so the non-null check below proves the pick result set it.
        ShareData.selectedBitmap = null;
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertNotNull(ShareData.selectedBitmap);
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The result handler decodes the picked image into ShareData.selectedBitmap and then
        // starts CropActivity for a result with request code 777.
        assertEquals(777, crop.requestCode);
    }

    @Test
    public void cropErasesUnderTheFingerAndDoneHandsOnTheTrimmedCutOut() {
        Bitmap photo = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ShareData.selectedBitmap = photo;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ImageView image = crop.findViewById(R.id.crop_image);
        float[] touch = {0, 10};
        // The activity maps touches back through the inverted image matrix, so the test maps
        // bitmap point (0, 10) forward through the same matrix to find the view position to touch.
        image.getImageMatrix().mapPoints(touch);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touch[0], touch[1], 0));
        crop.findViewById(R.id.done).performClick();

        Bitmap cutOut = ShareData.selectedBitmap;
        // The eraser's circle (radius 30) around bitmap point (0, 10) covers columns 0 to 27 whole.
        assertEquals(72, cutOut.getWidth());
        assertEquals(20, cutOut.getHeight());
        // The right-most column of the top row was never touched and keeps its red.
        assertEquals(Color.RED, cutOut.getPixel(cutOut.getWidth() - 1, 0));
        assertEquals(BackgroundActivity.class.getName(), started(crop));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void saveDrawsTheChosenColourUnderTheCutOutAndWritesIt() {
        Bitmap cutOut = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        cutOut.setPixel(1, 0, Color.BLUE);
        ShareData.selectedBitmap = cutOut;
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        ((LinearLayout) background.findViewById(R.id.swatches)).getChildAt(2).performClick();
        background.findViewById(R.id.save).performClick();

        // chosen is the third colour, the one the click on swatch child 2 selected over the
        // default first one.
        int chosen = background.getResources().getIntArray(R.array.background_colors)[2];
        Bitmap saved = BitmapFactory.decodeFile(ShareData.savedImagePath);
        // Pixel (0,0) of the cut-out is transparent and must show the chosen colour, while pixel
        // (1,0) is blue and must cover it; both the in-memory result and the PNG decoded from the
        // saved path are checked.
        for (Bitmap result : new Bitmap[] {BackgroundActivity.resultBitmap, saved}) {
            assertEquals(chosen, result.getPixel(0, 0));
            assertEquals(Color.BLUE, result.getPixel(1, 0));
        }
        assertEquals(ShareActivity.class.getName(), started(background));
    }

    @Test
    public void shareScreenSendsTheSavedFileThroughTheProvider() throws Exception {
        ShareData.savedImagePath = savePng("1.png", Color.GREEN).getAbsolutePath();
        ShareActivity share = Screens.open(ShareActivity.class, 0);
        Object[][] apps = {{R.id.iv_whatsapp, "com.whatsapp", "WhatsApp"}, {R.id.iv_instagram, "com.instagram.android", "Instagram"},
                {R.id.iv_facebook, "com.facebook.katana", "Facebook"}};
        for (Object[] app : apps) {
            share.findViewById((Integer) app[0]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(app[1], send.getPackage());
            // Each app button must target that app's package and send a content URI from the app's
            // file provider that names the saved file.
            assertEquals("content://com.valteren.bgchanger.provider/creations/1.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            // Not installed:
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            share.findViewById((Integer) app[0]).performClick();
            // With checkActivities on, Robolectric starts only intents that resolve to a known
            // activity, so the package isn't found and the screen must show its not-installed
            // toast; it is switched off again for the next app.
            assertEquals(app[2] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }

        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(200, home.getIntExtra("from", 0));
        // Home is started as a fresh task with the from extra 200, and the share screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());

        // A second share screen checks that the back icon simply finishes it.
        share = Screens.open(ShareActivity.class, 0);
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void myCreationsListsTheSavedFilesAndOpensOne() throws Exception {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Before any PNG is written the folder is empty, so only the no_creations message shows.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.no_creations).getVisibility());

        savePng("1.png", Color.GREEN);
        File newest = savePng("2.png", Color.YELLOW);
        creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        LinearLayout list = creations.findViewById(R.id.creations_list);
        assertEquals(2, list.getChildCount());
        // The reverse name sort puts 2.png first, so the first child is the newest file and its
        // yellow bitmap goes to resultBitmap.
        list.getChildAt(0).performClick();
        assertEquals(newest.getAbsolutePath(), ShareData.savedImagePath);
        assertEquals(Color.YELLOW, BackgroundActivity.resultBitmap.getPixel(0, 0));
        assertEquals(ShareActivity.class.getName(), started(creations));
    }

    @Test
    public void returningHomeFromMyCreationsShowsTheAdOverlay() {
        MainsplshActivity home = Screens.open(MainsplshActivity.class, 200);
        home.findViewById(R.id.more).performClick();
        ShadowActivity.IntentForResult more = shadowOf(home).getNextStartedActivityForResult();
        // The more button starts an activity for a result with request code 200, and a cancelled
        // result coming back must bring up the ad overlay.
        assertEquals(200, more.requestCode);
        shadowOf(home).receiveResult(more.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Ad_Progress).getVisibility());
    }
}
