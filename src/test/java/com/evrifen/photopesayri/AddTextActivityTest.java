/*
 * Drives AddTextActivity through its views the way a user would. Each test launches the activity
 * from the manifest's launcher intent, then taps keys, panel icons and grid cells. It then reads
 * back the EditText's text, input type, typeface, colour, shadow and shader. The keyboard tests
 * follow the lower, upper and symbol key sets through captions and tags, and each tool test checks
 * that opening its panel hides the keyboard. The last tests check the static textBitmap and the
 * activity result, and preferences written by one launch are read by a second launch in the same
 * test.
 */
package com.evrifen.photopesayri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Each test gets a fresh application from RobolectricTestRunner, so toasts, dialogs and
 * preferences from one test do not reach the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    /** Starts the screen as the launcher does: through the manifest's MAIN/LAUNCHER entry. */
    static AddTextActivity launch() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and then the next line throws.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evrifen.photopesayri");
        // The class is loaded from the intent's component, so the manifest entry decides what
        // starts, and the cast below fails unless that entry is AddTextActivity.
        Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so views are laid out and the
        // launch toast is posted before any assertion runs.
        return (AddTextActivity) Robolectric.buildActivity(type, start).setup().get();
    }

    static EditText text(Activity activity) {
        return activity.findViewById(R.id.edittext);
    }

    /**
     * Clicks in the order given, so tap(a, xQ, xW) types xQ's text first and then xW's.
     */
    static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    static String caption(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * No view is passed, so only a listener that works from the position is exercised, and the
     * position is also passed as the id.
     */
    static void tapItem(Activity activity, int gridId, int position) {
        ((GridView) activity.findViewById(gridId)).performItemClick(null, position, position);
    }

    /**
     * A shown tool panel must leave the in-app keyboard INVISIBLE, not GONE.
     */
    static void assertShown(Activity activity, int panel) {
        assertEquals(View.VISIBLE, activity.findViewById(panel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());
    }

    @Test
    public void launchShowsInAppKeyboardAndHidesToolPanels() throws Exception {
        AddTextActivity activity = launch();

        assertEquals("Please Enter Text...!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xK1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());
        // TYPE_NULL keeps the system soft keyboard from editing, so only the in-app keys change
        // the text.
        assertEquals(InputType.TYPE_NULL, text(activity).getInputType());
        // The panels start GONE, so they take no space until their icon is tapped.
        for (int panel : new int[]{R.id.lyfontlist, R.id.lycolorlist, R.id.lyStyle, R.id.lyFormat, R.id.lyshadow}) {
            assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        AddTextActivity activity = launch();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void letterAndSpaceKeysTypeTheirTags() throws Exception {
        AddTextActivity activity = launch();

        // The expected string shows that each key appends its own text with no separator, and that
        // space adds exactly one blank.
        tap(activity, R.id.xQ, R.id.xW, R.id.xSpace, R.id.xS6);

        assertEquals("कख इ", text(activity).getText().toString());
    }

    @Test
    public void shiftSwapsBetweenTheTwoLetterSets() throws Exception {
        AddTextActivity activity = launch();

        // The shift key's tag names the active set, and a letter key types the caption that the
        // active set gives it.
        tap(activity, R.id.xChange);
        assertEquals("upper", activity.findViewById(R.id.xChange).getTag());
        assertEquals("प", caption(activity, R.id.xQ));
        tap(activity, R.id.xQ);
        assertEquals("प", text(activity).getText().toString());

        tap(activity, R.id.xChange);
        assertEquals("lower", activity.findViewById(R.id.xChange).getTag());
        assertEquals("क", caption(activity, R.id.xQ));
    }

    @Test
    public void numberKeyShowsSymbolsAndAbcBringsCapitalsBack() throws Exception {
        AddTextActivity activity = launch();

        // The symbol set hides shift and renames the number key ABC, and pressing it again
        // restores the upper set rather than the lower one, as xQ's caption shows.
        tap(activity, R.id.xNum);
        assertEquals("१", caption(activity, R.id.xQ));
        assertEquals("|", caption(activity, R.id.xS6));
        assertEquals("ABC", caption(activity, R.id.xNum));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xChange).getVisibility());
        tap(activity, R.id.xQ);
        assertEquals("१", text(activity).getText().toString());

        tap(activity, R.id.xNum);
        assertEquals("प", caption(activity, R.id.xQ));
        assertEquals("12#", caption(activity, R.id.xNum));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xChange).getVisibility());
    }

    @Test
    public void backKeyDeletesTheLastCharacter() throws Exception {
        AddTextActivity activity = launch();

        tap(activity, R.id.xQ, R.id.xW, R.id.xBack);
        assertEquals("क", text(activity).getText().toString());
        // Two backs on one character also check that back on empty text leaves it empty instead of
        // failing.
        tap(activity, R.id.xBack, R.id.xBack);
        assertEquals("", text(activity).getText().toString());
    }

    @Test
    public void doneKeyHidesTheKeyboardAndTouchingTheTextShowsIt() throws Exception {
        AddTextActivity activity = launch();

        tap(activity, R.id.xDone);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xK1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());

        // A real ACTION_DOWN at (10, 10) is dispatched, so this reaches the EditText's touch
        // handling rather than a click.
        long now = SystemClock.uptimeMillis();
        text(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xK1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());
    }

    @Test
    public void dictionaryChoiceSwitchesKeyboardClearsTextAndIsKeptForTheNextLaunch() throws Exception {
        AddTextActivity activity = launch();
        // A character is typed first, so the empty text after the choice shows that choosing a
        // dictionary clears it.
        tap(activity, R.id.xQ, R.id.imgSearch);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Dictionary", shadowOf(dialog).getTitle().toString());

        // Item 0 gives plain TEXT input, hides the in-app keys and stores the flag as false.
        shadowOf(dialog).clickOnItem(0);

        assertEquals(InputType.TYPE_CLASS_TEXT, text(activity).getInputType());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.xKeyBoard).getVisibility());
        assertEquals("", text(activity).getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("eng_filipino_flag", true));
        // A second launch in the same test reads the stored flag and opens in the mode chosen
        // last.
        AddTextActivity again = launch();
        assertEquals(InputType.TYPE_CLASS_TEXT, text(again).getInputType());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.xKeyBoard).getVisibility());

        tap(again, R.id.imgSearch);
        // Item 1 switches back to TYPE_NULL with the in-app keys shown, and stores true.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(InputType.TYPE_NULL, text(again).getInputType());
        assertEquals(View.VISIBLE, again.findViewById(R.id.xKeyBoard).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(again).getBoolean("eng_filipino_flag", false));
    }

    @Test
    public void fontGridShowsEveryFontAndATapSetsItsTypeface() throws Exception {
        AddTextActivity activity = launch();
        tap(activity, R.id.iv_fontstyle);
        assertShown(activity, R.id.lyfontlist);
        GridView grid = activity.findViewById(R.id.gvfontlist);
        // 37 cells, and each cell shows the array entry itself, so position 7 reads font28.TTF.
        assertEquals(37, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getAdapter().getView(7, null, grid);
        assertEquals("font28.TTF", cell.getText().toString());
        // assertNotSame only proves that some typeface was loaded from the asset rather than left
        // at the default.
        assertNotSame(Typeface.DEFAULT, cell.getTypeface());

        // Every one of the 37 cells must give the EditText a Typeface object different from the
        // one before it, which shows every cell is wired and its asset loads.
        for (int position = 0; position < 37; position++) {
            Typeface before = text(activity).getTypeface();
            tapItem(activity, R.id.gvfontlist, position);
            assertNotSame(before, text(activity).getTypeface());
        }
    }

    @Test
    public void colourTapColoursTheTextAndDropsAPattern() throws Exception {
        AddTextActivity activity = launch();
        // A pattern is applied first, so the null shader afterwards shows that a colour tap
        // removes it.
        tapItem(activity, R.id.rv4, 0);
        tap(activity, R.id.iv_color);
        assertShown(activity, R.id.lycolorlist);

        tapItem(activity, R.id.gvcolorlist, 0);

        assertEquals(Color.RED, text(activity).getCurrentTextColor());
        assertNull(text(activity).getPaint().getShader());
    }

    @Test
    public void paletteGreysRunFromBlackToWhite() throws Exception {
        // HSVColors is static, so the palette is checked without a launch: 125 entries, black at
        // index 114 and white at the last index, 124.
        List<?> colors = AddTextActivity.HSVColors();
        assertEquals(125, colors.size());
        assertEquals(Color.BLACK, colors.get(114));
        assertEquals(Color.WHITE, colors.get(124));

        AddTextActivity activity = launch();
        // Tapping 0 and then 124 leaves white, so a later colour replaces the earlier one.
        tapItem(activity, R.id.gvcolorlist, 0);
        tapItem(activity, R.id.gvcolorlist, 124);
        assertEquals(Color.WHITE, text(activity).getCurrentTextColor());
    }

    @Test
    public void patternTabsShowTheirGridAndATapFillsTheText() throws Exception {
        AddTextActivity activity = launch();
        // Tab fr5 shows its grid rl5 and leaves rl4 INVISIBLE, and tab fr6 then swaps rl5 for rl6.
        tap(activity, R.id.iv_Style, R.id.fr5);
        assertShown(activity, R.id.lyStyle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl5).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl4).getVisibility());
        tap(activity, R.id.fr6);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl6).getVisibility());

        GridView grid = activity.findViewById(R.id.rv6);
        // The pattern cells get their images later, so the main looper is advanced in 50 ms steps,
        // with a short sleep for background work, for up to 100 rounds until the tenth cell has a
        // drawable.
        for (int i = 0; i < 100 && (grid.getChildCount() < 10 || ((ImageView) grid.getChildAt(9)).getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(((ImageView) grid.getChildAt(9)).getDrawable());

        tapItem(activity, R.id.rv6, 9);
        assertTrue(text(activity).getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void sizeBarSetsTheTextSize() throws Exception {
        AddTextActivity activity = launch();
        // Sizes are in sp, so the expected pixels scale by scaledDensity: 20 sp at launch and 35
        // sp after the bar is set to 35.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, text(activity).getTextSize(), 0.01);
        tap(activity, R.id.iv_format);
        assertShown(activity, R.id.lyFormat);

        ((SeekBar) activity.findViewById(R.id.Seeksize)).setProgress(35);

        assertEquals(35 * density, text(activity).getTextSize(), 0.01);
    }

    @Test
    public void shadowPresetsBarsAndColoursSetTheShadowAndKeepThePattern() throws Exception {
        AddTextActivity activity = launch();
        // A pattern is set first so the final check can show that shadow changes keep the shader.
        tapItem(activity, R.id.rv5, 3);
        tap(activity, R.id.iv_shadow, R.id.Shadowone);
        assertShown(activity, R.id.lyshadow);
        EditText text = text(activity);
        // The Shadowone preset gives radius 5, dx 1, dy -5 and red.
        assertEquals(5, text.getShadowRadius(), 0);
        assertEquals(1, text.getShadowDx(), 0);
        assertEquals(-5, text.getShadowDy(), 0);
        assertEquals(Color.RED, text.getShadowColor());

        ((SeekBar) activity.findViewById(R.id.SeekX)).setProgress(4);
        // Setting SeekX to 4 makes dx 4 and also moves the radius from 5 to 3.
        assertEquals(3, text.getShadowRadius(), 0);
        assertEquals(4, text.getShadowDx(), 0);

        // Shadowfive sets dx 5 and keeps it through a shadow colour tap, and position 12 of the
        // shadow grid gives the same colour as HSVColors().get(12).
        tap(activity, R.id.Shadowfive);
        tapItem(activity, R.id.gvcolorshadow, 12);
        assertEquals(AddTextActivity.HSVColors().get(12), text.getShadowColor());
        assertEquals(5, text.getShadowDx(), 0);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void doneDrawsTheStyledTextIntoACroppedBitmap() throws Exception {
        AddTextActivity activity = launch();
        // textBitmap is static, so it is cleared here to prove that this done tap is what writes
        // it.
        AddTextActivity.textBitmap = null;
        tap(activity, R.id.xQ, R.id.xW);
        tapItem(activity, R.id.rv4, 0);
        // rv4 position 0 is expected to draw sy1, so sy1's top-left pixel must turn up somewhere
        // in the output.
        int pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sy1).getPixel(0, 0);
        ((SeekBar) activity.findViewById(R.id.SeekBlur)).setProgress(6);

        tap(activity, R.id.iv_done);

        Bitmap bitmap = AddTextActivity.textBitmap;
        TextView canvas = activity.findViewById(R.id.txtEnteredText);
        // Blur bar value 6 becomes the shadow radius of txtEnteredText, the view that done draws
        // from.
        assertEquals(6, canvas.getShadowRadius(), 0);
        // The bitmap must be strictly smaller than the view in both directions, which shows the
        // transparent margins were cropped.
        assertTrue(bitmap.getWidth() < canvas.getWidth() && bitmap.getHeight() < canvas.getHeight());
        boolean patterned = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                patterned |= bitmap.getPixel(x, y) == pattern;
            }
        }
        assertTrue(patterned);
        // Done returns RESULT_OK and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutTextAsksForTextAndStaysOpen() throws Exception {
        AddTextActivity activity = launch();

        tap(activity, R.id.iv_done);

        // With nothing typed, done only shows a toast and leaves the activity open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cropOfAFullyTransparentBitmapIsNull() throws Exception {
        // A new 8 by 8 ARGB bitmap is fully transparent, so the crop finds no visible pixel and
        // returns null rather than an empty bitmap.
        assertNull(launch().CropBitmapTransparency(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }
}
