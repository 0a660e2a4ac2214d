/*
 * Lets the user type a caption, style it and render it into a cropped bitmap. Text comes either
 * from the system keyboard or from an in-layout Devanagari key grid whose 32 keys are relabelled
 * and retagged from sL, cL or nS, with each tap appending the key's tag to edittext; the saved
 * "eng_filipino_flag" preference picks the mode. Grids and seek bars apply font, colour, a tiled
 * pattern shader, size and shadow to edittext and to a detached TextView, while fields such as
 * type, fsize, iscolor, shader and the shadow flags remember each choice. The done button copies
 * those fields onto txtEnteredText and renders it through loadBitmapFromView and
 * CropBitmapTransparency into the static textBitmap. It then finishes with RESULT_OK, and Gone()
 * hides every tool panel before any one is opened.
 */
package com.evrifen.photopesayri;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrifen.photopesayri.adapter.CardFontStyleAdapter;
import com.evrifen.photopesayri.widget.KeyboardButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Implements touch, click, focus and item-click listeners so one instance can be registered on
 * edittext and on every custom key; onClick is the single dispatcher for all key taps.
 */
public class AddTextActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {


    /**
     * Static so the static disableKeyboard() can reach them; they hold the views found by the most
     * recent selecttext() call. mLayout and mKLayout are always shown and hidden together.
     */
    private static RelativeLayout mKLayout, mLayout;
    public static RelativeLayout rlMainHeader;
    ImageView iv_done;
    /**
     * textBitmap carries the finished, cropped render out of the activity, since setResult only
     * sends RESULT_OK; b holds the uncropped bitmap that loadBitmapFromView drew last.
     */
    public static Bitmap textBitmap, b;
    /**
     * mPickedColor starts white and is what done uses while iscolor stays true; mPickedshadoColor
     * is copied into shadowColor on each shadow-grid pick.
     */
    private int mPickedColor = Color.WHITE, mPickedshadoColor = Color.WHITE;
    private LinearLayout lycolorlist;
    private LinearLayout lyshadow;
    private LinearLayout lyStyle;
    private LinearLayout lyfontlist;
    private LinearLayout lyFormat;
    GridView gvfontlist;
    ImageView iv_Style, iv_fontstyle, iv_color, iv_shadow, iv_format;
    private ImageView iv_gravity;
    /**
     * Canvas over b, replaced on every loadBitmapFromView call.
     */
    public static Canvas c;
    GridView gvcolorlist, gvcolorshadow;
    /**
     * Seeksize drives the text size; SeekX, SeekY and SeekBlur drive the shadow offset and radius.
     */
    public SeekBar SeekX, SeekY, SeekBlur, Seeksize;
    /**
     * Offsets and radius of the last preset shadow (Shadowone to Shadowfive), used while
     * isdefaultshadow is true; all three stay 0 until a preset is tapped.
     */
    int dx, dy, radius;
    /**
     * Copies of the seek bar progress: Seekx, Seeky and Seekb feed setShadowLayer, and fsize is
     * passed to setTextSize, which reads it in sp.
     */
    public int Seekx, Seeky, Seekb, fsize;
    /**
     * Last pattern shader picked; done applies it only when iscolor is false.
     */
    Shader shader;
    /**
     * Side in pixels of each colour cell; the colour adapter forces both width and height to it.
     */
    private static int columnWidth = 80;
    /**
     * Starts red, so a shadow set before any shadow colour is picked is drawn red.
     */
    private int shadowColor = Color.RED;
    /**
     * Tab fr4 toggles panel rl4 holding grid rv4, and likewise for 5 and 6.
     */
    private TextView fr4, fr5, fr6;
    private RelativeLayout rl4, rl5, rl6;
    private GridView rv4, rv5, rv6;
    /**
     * isEdit gates addText and isBack, so back deletes nothing until a character key has been
     * tapped or edittext has gained focus.
     */
    private boolean isEdit = false, isEdit1 = false;
    /**
     * Values held in mBChange's tag: "lower" while the sL set is shown and "upper" while cL is,
     * and onClick switches to the other set.
     */
    private String mUpper = "upper", mLower = "lower";
    /**
     * First key set, one entry per mB index; its 32 entries fill every key. The label and tag
     * loops index mB by this array's length, so it cannot hold more than 32.
     */
    private String[] sL = {"क", "ख",
            "ग", "घ", "ङ", "च", "छ",
            "ज", "झ", "ञ", "ट", "ठ",
            "ड", "ढ", "ण", "त", "थ",
            "द", "ध", "न", "ा", "ि",
            "ी", "ु", "ू", "े", "ै",
            "ो", "ँ", "ं", "अ", "इ"
    };
    /**
     * Second key set, shown after mBChange is tapped; 32 entries with the same index-to-key
     * mapping. Some entries are more than one char, and isBack removes one char per press.
     */
    private String[] cL = {"प", "फ",
            "ब", "भ", "म", "य", "र",
            "ल", "व", "श", "ष", "स",
            "ह", "व", "ह", "ब", "भ",
            "य", "फ", "इ", "आ", "ई",
            "उ", "ऋ", "ए", "ऐ", "ओ",
            "औ", "श्र", "क्ष", "ऊ", "ऋ"
    };
    /**
     * Digits and symbols shown after the mNum key is tapped; 32 entries, one per key.
     */
    private String[] nS = {"१", "२", "३", "४", "५", "६", "७", "८", "९", "०", "!", ")", "'", "#", "$", "%", "&", "*", "?", "/", "+", "-", "@", "(", "\"", "_", "=", "]", "[", "<", ">", "|"};
    /**
     * The 32 character keys, filled by setKeys from layout ids; indices follow that lookup order,
     * not the on-screen rows laid out by setFrow to setForow.
     */
    private KeyboardButton[] mB = new KeyboardButton[32];
    /**
     * onClick handles mBdone, mBack, mBChange and mNum itself, while mBSpace falls through to
     * addText like a character key and appends its tag.
     */
    private KeyboardButton mBdone, mBSpace, mNum, mBack, mBChange;
    /**
     * Display width in pixels, read in setKeys; each row setter divides it by ten for keyWidth.
     */
    private int mWindowWidth;
    private EditText edittext;
    private Typeface type;
    /**
     * Default shared preferences holding "eng_filipino_flag", read in selecttext and written by
     * chooseLanguage.
     */
    private SharedPreferences settings;
    /**
     * True selects the in-layout key grid and blocks the system keyboard; false returns edittext
     * to system text input. Defaults to true when nothing has been saved.
     */
    boolean flagEnFl = true;
    /**
     * Asset file names for the font grid; the grid position indexes this array when a font is
     * picked, and CardFontStyleAdapter is given the same array, so cells and files line up.
     */
    String fonts[] = {"font21.ttf",
            "font22.ttf",
            "font23.ttf",
            "font24.ttf",
            "font25.ttf",
            "font26.ttf",
            "font27.ttf",
            "font28.TTF",
            "font29.ttf",
            "font30.ttf",
            "font31.otf",
            "font32.ttf",
            "font33.ttf",
            "font34.ttf",
            "font35.TTF",
            "font36.TTF",
            "font37.OTF",
            "font38.ttf",
            "font39.otf",
            "f1.ttf",
            "f2.ttf",
            "f3.ttf",
            "f4.TTF",
            "f5.ttf",
            "f6.TTF",
            "f7.ttf",
            "f8.ttf",
            "f9.ttf",
            "f10.TTF",
            "f11.ttf",
            "f12.ttf",
            "f13.TTF",
            "f14.TTF",
            "f15.ttf",
            "f16.ttf",
            "f17.ttf",
            "f18.ttf"
    };
    /**
     * One tenth of mWindowWidth, recomputed by each row setter; 0 until setKeys has run.
     */
    private int keyWidth = 0;
    InputMethodManager imm;
    ImageView Shadowone, Shadowtwo, Shadowthree, Shadowfour, Shadowfive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selecttext() looks up views of this layout, so it must come after setContentView.
        setContentView(R.layout.activity_add_text);
        selecttext();

        Toast.makeText(this, "Please Enter Text...!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Tiles for the pattern grids: rv4 shows pattern_id4 (10 ids), rv5 pattern_id5 (11) and rv6
     * pattern_id6 (10), and a tapped position indexes its array directly.
     */
    int[] pattern_id4 = {R.drawable.sy1, R.drawable.sy2, R.drawable.sy3,
            R.drawable.sy4, R.drawable.sy5, R.drawable.sy6, R.drawable.sy7, R.drawable.sy8, R.drawable.sy9,
            R.drawable.sy10,};
    int[] pattern_id5 = {R.drawable.candy2, R.drawable.sy11, R.drawable.sy12,
            R.drawable.sy13, R.drawable.sy14, R.drawable.sy15, R.drawable.sy16, R.drawable.sy17, R.drawable.sy18,
            R.drawable.sy19, R.drawable.sy20,};

    int[] pattern_id6 = {R.drawable.sy21, R.drawable.sy22, R.drawable.sy23,
            R.drawable.sy24, R.drawable.sy25, R.drawable.sy26, R.drawable.sy27, R.drawable.sy28, R.drawable.sy29,
            R.drawable.sy30,};
    /**
     * Done uses mPickedColor when true and the pattern shader when false; colour picks set it and
     * pattern picks clear it.
     */
    boolean iscolor = true;
    /**
     * At most one of these two is true: every seek-bar change sets isseekshadow and clears
     * isdefaultshadow, and every preset does the opposite. With both false, done leaves
     * txtEnteredText's shadow as the layout gives it.
     */
    boolean isseekshadow = false;
    boolean isdefaultshadow = false;

    /**
     * Builds the whole screen: reads the keyboard preference, finds the views, wires every grid,
     * seek bar and button, and applies the keyboard mode. Key setup runs in a fixed order, because
     * the row setters and the label and tag setters all read what setKeys fills in.
     */
    protected void selecttext() {
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        flagEnFl = settings.getBoolean("eng_filipino_flag", true);

        mLayout = (RelativeLayout) findViewById(R.id.xK1);
        mKLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Detached TextView that gets every style change alongside edittext; it is never added to
        // a layout here, and done reads its settings from fields, not from this view.
        final TextView textView = new TextView(this);
        edittext = (EditText) findViewById(R.id.edittext);
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);

        lyfontlist = (LinearLayout) findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        gvfontlist = (GridView) findViewById(R.id.gvfontlist);
        ImageView imgSearch = (ImageView) findViewById(R.id.imgSearch);
        // The search icon opens the keyboard-mode dialog and closes any open tool panel.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
                Gone();
            }
        });

        // setKeys fills mB and mWindowWidth, which the four row setters read, so it has to run
        // first.
        setKeys();
        setFrow();
        setSrow();
        setTrow();
        setForow();
        // changeSmallLetters leaves mNum tagged "12#", which onClick's mNum branch ignores;
        // changeSmallTags must follow it to set the tag back to "num".
        changeSmallLetters();
        changeSmallTags();
        enableHindiKeyboard();
        hideDefaultKeyboard();
        // The adapter and the click handler share fonts, so a tapped cell's position names the
        // asset file to load.
        CardFontStyleAdapter ca = new CardFontStyleAdapter(this, fonts);
        gvfontlist.setAdapter(ca);
        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The typeface is kept in type for the done button; each pick loads the font file
                // from assets again.
                type = Typeface.createFromAsset(getAssets(), fonts[position]);
                edittext.setTypeface(type);
                textView.setTypeface(type);

            }
        });


        lycolorlist = (LinearLayout) findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);

        gvcolorlist = (GridView) findViewById(R.id.gvcolorlist);
        gvcolorshadow = (GridView) findViewById(R.id.gvcolorshadow);

        // Opaque colours from HSVColors; this one list backs both the text-colour grid and the
        // shadow-colour grid.
        final ArrayList colors = HSVColors(); // get hsv color
        // Uses simple_list_item_1 only as a coloured square: the text is blanked and the cell is
        // forced to columnWidth by columnWidth pixels.
        ArrayAdapter<Integer> ad = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int currentColor = (int) colors.get(position);
                view.setBackgroundColor(currentColor);
                view.setText("");
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);

                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                params.width = columnWidth;
                params.height = columnWidth;
                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }

        };

        gvcolorlist.setAdapter(ad);
        gvcolorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the colour int itself. The shader is cleared first because a shader
                // on the paint takes the place of the text colour when drawing.
                mPickedColor = (int) parent.getItemAtPosition(position);
                iscolor = true;
                edittext.getPaint().setShader(null);
                textView.getPaint().setShader(null);
                edittext.setTextColor(mPickedColor);
                textView.setTextColor(mPickedColor);
            }
        });
        // Same adapter object as gvcolorlist, so both grids show the same colours at the same
        // positions.
        gvcolorshadow.setAdapter(ad);
        gvcolorshadow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPickedshadoColor = (int) parent.getItemAtPosition(position);
                // Reuses the radius and offsets of the seek bars or of the last preset, whichever
                // the done button will use. Until a shadow is set the radius is 0, and a zero
                // radius removes the shadow layer, so the colour is only stored for later. The
                // chosen colour or pattern fill stays.
                shadowColor = mPickedshadoColor;
                if (isseekshadow) {
                    edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                    textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                } else {
                    edittext.setShadowLayer(radius, dx, dy, shadowColor);
                    textView.setShadowLayer(radius, dx, dy, shadowColor);
                }

            }
        });


        fr4 = (TextView) findViewById(R.id.fr4);
        fr5 = (TextView) findViewById(R.id.fr5);
        fr6 = (TextView) findViewById(R.id.fr6);

        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);

        rv4 = (GridView) findViewById(R.id.rv4);
        rv5 = (GridView) findViewById(R.id.rv5);
        rv6 = (GridView) findViewById(R.id.rv6);

        // Each tab first hides all three pattern panels through invisibal(), so only the tapped
        // tab's panel ends up visible.
        fr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibal();
                if (rl4.getVisibility() == View.INVISIBLE) {
                    rl4.setVisibility(View.VISIBLE);
                } else {
                    rl4.setVisibility(View.INVISIBLE);
                }

            }
        });
        fr5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibal();
                if (rl5.getVisibility() == View.INVISIBLE) {
                    rl5.setVisibility(View.VISIBLE);
                } else {
                    rl5.setVisibility(View.INVISIBLE);
                }
            }
        });
        fr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibal();
                if (rl6.getVisibility() == View.INVISIBLE) {
                    rl6.setVisibility(View.VISIBLE);
                } else {
                    rl6.setVisibility(View.INVISIBLE);
                }
            }
        });

        rv4.setAdapter(new Adapter4(this));

        rv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                iscolor = false;
                // position indexes pattern_id4 directly, matching Adapter4, whose count is that
                // array's length.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id4[position]);
                // REPEAT in both directions tiles the pattern bitmap across the glyphs at any text
                // size.
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                // Setting the text to itself makes edittext redraw with the new shader; textView
                // is handed edittext's text so both stay alike.
                edittext.setText(edittext.getText());
                textView.setText(edittext.getText());

            }
        });
        rv5.setAdapter(new Adapter5(this));

        rv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same steps as the rv4 handler, over pattern_id5; clearing iscolor makes done use
                // this shader instead of mPickedColor.
                iscolor = false;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id5[position]);
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                edittext.setText(edittext.getText());
                textView.setText(edittext.getText());

            }
        });
        rv6.setAdapter(new Adapter6(this));

        rv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iscolor = false;
                // As for rv4 and rv5, with the tile taken from pattern_id6 by position.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern_id6[position]);
                shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                edittext.getPaint().setShader(shader);
                textView.getPaint().setShader(shader);
                edittext.setText(edittext.getText());
                textView.setText(edittext.getText());

            }
        });

        // The five tool panels start hidden; Gone() hides them all again before any one is opened.
        lyFormat = (LinearLayout) findViewById(R.id.lyFormat);
        lyFormat.setVisibility(View.GONE);

        lyshadow = (LinearLayout) findViewById(R.id.lyshadow);
        lyshadow.setVisibility(View.GONE);

        lyStyle = (LinearLayout) findViewById(R.id.lyStyle);
        lyStyle.setVisibility(View.GONE);

        iv_fontstyle = (ImageView) findViewById(R.id.iv_fontstyle);
        iv_fontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every panel button runs Gone() and disableKeyboard() before showing its own
                // panel, so the panel and the key grid never show together; the font, colour and
                // shadow buttons also close the system keyboard.
                Gone();
                disableKeyboard();
                lyfontlist.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });
        iv_color = (ImageView) findViewById(R.id.iv_color);
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                Gone();
                disableKeyboard();
                lycolorlist.setVisibility(View.VISIBLE);
            }
        });
        iv_Style = (ImageView) findViewById(R.id.iv_Style);
        iv_Style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gone();
                disableKeyboard();
                lyStyle.setVisibility(View.VISIBLE);
            }
        });
        iv_format = (ImageView) findViewById(R.id.iv_format);
        iv_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gone();
                disableKeyboard();
                lyFormat.setVisibility(View.VISIBLE);
            }
        });
        Seeksize = (SeekBar) findViewById(R.id.Seeksize);
        Seeksize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the size in sp, so progress 0 gives size 0.
                fsize = progress;
                edittext.setTextSize(fsize);
                textView.setTextSize(fsize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Set after the listener is attached so the listener can store 20 in fsize and apply it;
        // SeekBar calls the listener only when the value actually changes.
        Seeksize.setProgress(20);

        SeekBlur = (SeekBar) findViewById(R.id.SeekBlur);
        SeekBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A blur change switches done to the seek-bar shadow and reapplies the current
                // offsets with the new radius.
                isdefaultshadow = false;
                isseekshadow = true;
                Seekb = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Radius range 0 to 15; at 0 no shadow is drawn until an offset bar raises the blur.
        SeekBlur.setMax(15);
        SeekBlur.setProgress(0);
        SeekX = (SeekBar) findViewById(R.id.SeekX);
        SeekX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isdefaultshadow = false;
                isseekshadow = true;
                // A zero radius hides the shadow, so moving an offset first raises the blur to 3.
                // That setProgress runs SeekBlur's listener, which stores Seekb = 3 before the
                // offset is applied below. Example: blur at 0, X dragged to 4: Seekb becomes 3 and
                // the shadow is drawn 4 to the right with radius 3.
                if (SeekBlur.getProgress() == 0) {
                    SeekBlur.setProgress(3);
                }
                Seekx = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        SeekX.setProgress(0);
        SeekY = (SeekBar) findViewById(R.id.SeekY);
        SeekY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isdefaultshadow = false;
                isseekshadow = true;

                // Same raise of the blur to 3 as for SeekX, so a vertical offset alone still shows
                // a shadow.
                if (SeekBlur.getProgress() == 0) {
                    SeekBlur.setProgress(3);
                }
                Seeky = progress;
                edittext.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                textView.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        SeekY.setProgress(0);

        iv_shadow = (ImageView) findViewById(R.id.iv_shadow);
        Shadowone = (ImageView) findViewById(R.id.Shadowone);
        Shadowtwo = (ImageView) findViewById(R.id.Shadowtwo);
        Shadowthree = (ImageView) findViewById(R.id.Shadowthree);
        Shadowfour = (ImageView) findViewById(R.id.Shadowfour);
        Shadowfive = (ImageView) findViewById(R.id.Shadowfive);

        iv_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                Gone();
                disableKeyboard();
                lyshadow.setVisibility(View.VISIBLE);
            }
        });
        // All five presets use radius 5 and differ only in offset; positive dx moves the shadow
        // right and positive dy moves it down, so this one sits 1 right and 5 up. The preset is
        // applied to edittext at once and kept in radius, dx and dy for done.
        Shadowone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 1;
                dy = -5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        // 1 right and 5 down.
        Shadowtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 1;
                dy = 5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });

        // 5 right and 1 down.
        Shadowthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 5;
                dy = 1;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        // 5 left and 1 down.
        Shadowfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = -5;
                dy = 1;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });
        // 5 right and 5 down.
        Shadowfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isseekshadow = false;
                isdefaultshadow = true;
                radius = 5;
                dx = 5;
                dy = 5;
                edittext.setShadowLayer(radius, dx, dy, shadowColor);
            }
        });

        iv_done = (ImageView) findViewById(R.id.iv_done);

        final TextView txtEnteredText = (TextView) findViewById(R.id.txtEnteredText);
        // Enabled up front so buildDrawingCache in the done handler produces a bitmap of
        // txtEnteredText.
        txtEnteredText.setDrawingCacheEnabled(true);
        // Copies every remembered choice onto txtEnteredText, snapshots it and ends the activity;
        // empty text only shows a toast and keeps the activity open.
        iv_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String st = edittext.getText().toString();
                if (!st.isEmpty()) {
                    txtEnteredText.setText(st);
                    txtEnteredText.setTypeface(type);
                    txtEnteredText.setGravity(Gravity.CENTER);
                    txtEnteredText.setTextSize(fsize);
                    // The two shadow flags are never both true, so at most one of these shadows is
                    // applied.
                    if (isseekshadow) {
                        txtEnteredText.setShadowLayer(Seekb, Seekx, Seeky, shadowColor);
                    }
                    if (isdefaultshadow) {
                        txtEnteredText.setShadowLayer(radius, dx, dy, shadowColor);
                    }
                    // Either a flat colour or the pattern shader, matching whichever kind of pick
                    // came last.
                    if (iscolor) {
                        txtEnteredText.setTextColor(mPickedColor);
                    } else {
                        txtEnteredText.getPaint().setShader(shader);
                    }
                    // The cached bitmap goes into a fresh, unattached ImageView, which
                    // loadBitmapFromView then measures and draws into a new ARGB bitmap.
                    ImageView textImg = new ImageView(AddTextActivity.this);
                    txtEnteredText.buildDrawingCache();
                    Bitmap bt = txtEnteredText.getDrawingCache();
                    textImg.setImageBitmap(bt);

                    textBitmap = loadBitmapFromView(textImg);
                    // Trims fully transparent margins; the result is null when every pixel is
                    // transparent.
                    textBitmap = CropBitmapTransparency(textBitmap);

                    // Runs only after textBitmap has been drawn and cropped from the cached
                    // bitmap.
                    txtEnteredText.setDrawingCacheEnabled(false);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                    // Only the result code goes back in the result; the image itself is in
                    // textBitmap.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddTextActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Makes the activity window fill the screen in both directions; the current attributes are
        // copied first so only width and height change.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }


    /**
     * Kept in each grid cell's tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Pattern grid adapter over pattern_id4; positions map one-to-one onto that array, which the
     * rv4 click handler relies on.
     */
    private class Adapter4 extends BaseAdapter {
        private final int IMAGE_IDS[] = pattern_id4;
        private LayoutInflater inflater;
        Context c;

        Adapter4(Context context) {
            inflater = LayoutInflater.from(context);
            c = context;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            // Always null; the click handlers read pattern_id4 by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the ViewHolder kept in the tag. Picasso loads the drawable id,
         * scaled with fit() to the image view; on failure the launcher icon is set as the error
         * image and the view is hidden.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(
                        R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Picasso.with(c).load(IMAGE_IDS[position]).error(R.mipmap.ic_launcher).fit()
                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return view;
        }
    }

    /**
     * Same as Adapter4 over pattern_id5, so rv5 has 11 cells.
     */
    private class Adapter5 extends BaseAdapter {
        private final int IMAGE_IDS[] = pattern_id5;
        private LayoutInflater inflater;
        Context c;

        Adapter5(Context context) {
            inflater = LayoutInflater.from(context);
            c = context;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(
                        R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Picasso.with(c).load(IMAGE_IDS[position]).error(R.mipmap.ic_launcher).fit()
                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return view;
        }
    }

    /**
     * Same as Adapter4 over pattern_id6, ten cells for rv6.
     */
    private class Adapter6 extends BaseAdapter {
        private final int IMAGE_IDS[] = pattern_id6;
        private LayoutInflater inflater;
        Context c;

        Adapter6(Context context) {
            inflater = LayoutInflater.from(context);
            c = context;
        }

        @Override
        public int getCount() {
            return IMAGE_IDS.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(
                        R.layout.frame_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Picasso.with(c).load(IMAGE_IDS[position]).error(R.mipmap.ic_launcher).fit()
                    .into(holder.imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.imageView.setVisibility(View.INVISIBLE);
                        }
                    });
            return view;
        }
    }


    /**
     * Builds the palette: each hue loop walks 0 to 360 in steps of 20, which is nineteen hues.
     * Loop one adds full saturation and brightness (19 colours), loop two saturation 0.25, 0.5 and
     * 0.75 at full brightness (57), and loop three brightness 0.5 and 0.75 at full saturation
     * (38); the greys come after these.
     */
    public static ArrayList HSVColors() {

        float h, s, b;
        // Raw list of boxed Integers; the colour adapter and click handlers cast each item back to
        // int.
        ArrayList colors = new ArrayList();

        int start = 0, stop = 360, step = 20;
        for (h = start; h <= stop; h = h + step) {
            s = 1f;
            b = 1f;
            colors.add(HSVColor(h, s, b));
        }
        start = 0;
        stop = 360;
        step = 20;
        for (h = start; h <= stop; h = h + step) {
            b = 1;
            s = 0.25f;
            colors.add(HSVColor(h, s, b));
            s = 0.5f;
            colors.add(HSVColor(h, s, b));
            s = 0.75f;
            colors.add(HSVColor(h, s, b));
        }
        start = 0;
        stop = 360;
        step = 20;
        for (h = start; h <= stop; h = h + step) {
            s = 1f;
            b = 0.5f;
            colors.add(HSVColor(h, s, b));
            b = 0.75f;
            colors.add(HSVColor(h, s, b));
        }
        // b is counted in whole tenths, as a float sum of 0.1f steps passes 1 before the last
        // one: eleven greys from black to white, 125 colours in all.
        start = 0;
        stop = 1;
        // grey scale from black to white in steps of 0.1
        for (int tenth = start * 10; tenth <= stop * 10; tenth++) {
            b = tenth / 10f;
            h = 0;
            s = 0;
            colors.add(HSVColor(h, s, b));
        }
        return colors;
    }

    /**
     * Full alpha, so every palette colour is opaque; h is in degrees, s and b run from 0 to 1.
     */
    public static int HSVColor(float h, float s, float b) {
        int alpha = 255;
        return Color.HSVToColor(alpha, new float[]{h, s, b});
    }

    /**
     * Draws v into a new ARGB_8888 bitmap the size of the view and keeps bitmap and canvas in the
     * static b and c. A view with no measured height, like the fresh ImageView from the done
     * handler, is measured and laid out at the origin first; a view that is already measured keeps
     * its own bounds.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } else {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return b;
    }

    /**
     * Finds the smallest rectangle holding every pixel with alpha above 0 and copies it out.
     * Starting minX at the width and maxX at -1 lets the first visible pixel set both. Example: in
     * a 100 by 40 bitmap whose visible pixels span x 10 to 59 and y 5 to 34, the crop starts at
     * (10, 5) and is 50 by 30.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Calls getPixel once per pixel, so the cost grows with width times height.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {

            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int; shifting by 24 and masking with 255
                // isolates it, so 0x80FF0000 gives 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // Max below min on either axis means no pixel passed the alpha test. Otherwise the size
        // adds 1 because both ends are inclusive: x 10 to 59 is 50 columns.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * GONE frees the panels' space; callers show a single panel right after this.
     */
    public void Gone() {
        lyshadow.setVisibility(View.GONE);
        lycolorlist.setVisibility(View.GONE);
        lyfontlist.setVisibility(View.GONE);
        lyStyle.setVisibility(View.GONE);
        lyFormat.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the panels' space, and the tab handlers test for that state.
     */
    public void invisibal() {
        rl4.setVisibility(View.INVISIBLE);
        rl5.setVisibility(View.INVISIBLE);
        rl6.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles taps on every key, and on edittext while the key grid is on. mBChange flips between
     * the sL and cL sets by its tag, done hides the grid, back deletes one char, mNum switches to
     * nS or back to cL, and any other view appends its tag.
     */
    @Override
    public void onClick(View v) {

        if (v == mBChange) {
            if (mBChange.getTag().equals(mUpper)) {
                changeSmallLetters();
                changeSmallTags();
            } else if (mBChange.getTag().equals(mLower)) {
                changeCapitalLetters();
                changeCapitalTags();
            }
        } else if (!(v == mBdone || v == mBack || v == mBChange || v == mNum)) {
            isEdit = true;
            addText(v);

        } else if (v == mBdone)
            disableKeyboard();
        else if (v == mBack)
            isBack(v);
        else if (v == mNum) {
            // mNum's tag says what to show next: "num" shows nS and hides mBChange, and "ABC"
            // returns to the cL set, where changeCapitalLetters shows mBChange again. Any other
            // tag, such as "12#", does nothing.
            String nTag = (String) mNum.getTag();
            if (nTag.equals("num")) {
                changeSyNuLetters();
                changeSyNuTags();
                mBChange.setVisibility(View.INVISIBLE);
            }
            if (nTag.equals("ABC")) {
                changeCapitalLetters();
                changeCapitalTags();
            }
        }
    }

    /**
     * Focus on edittext alone enables back deletion; losing focus does not clear isEdit.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edittext && hasFocus) {

            isEdit = true;

        }

    }

    /**
     * Registered on edittext only in key-grid mode. Returning true consumes every touch, so
     * edittext's own touch handling does not run; instead the touch closes the system keyboard and
     * shows the key grid.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v == edittext) {

            hideDefaultKeyboard();
            enableKeyboard();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        rlMainHeader.setVisibility(View.GONE);

    }

    private void enableKeyboard() {

        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE keeps the keyboard's space in the layout, unlike Gone() for the tool panels.
     */
    public static void disableKeyboard() {

        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
    }

    private void hideDefaultKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

    }


    /**
     * Single-choice dialog: index 0 "English-Hindi" maps to flagEnFl false (system keyboard) and
     * index 1 "Hindi-English" to true (key grid). A pick switches the mode at once, saves it with
     * a synchronous commit and clears edittext.
     */
    public void chooseLanguage() {

        final CharSequence dictionaries[] = {"English-Hindi", "Hindi-English"};

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Select Dictionary");
        // Pre-checks the item matching the current flag: true checks index 1.
        alert.setSingleChoiceItems(dictionaries, flagEnFl ? 1 : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                flagEnFl = which != 0;
                enableHindiKeyboard();
                settings.edit().putBoolean("eng_filipino_flag", flagEnFl).commit();
                // The text is cleared on every pick, even when the same mode is chosen again.
                edittext.setText("");
                dialog.dismiss();
            }
        });
        alert.show();

    }


    /**
     * Applies flagEnFl. True: TYPE_NULL keeps edittext from opening the system keyboard, the key
     * grid is shown, and the activity is registered on every key and on edittext's touch, focus
     * and click. False: edittext takes plain text input, those three edittext listeners are
     * removed, the system keyboard is toggled with SHOW_FORCED and the grid is hidden.
     */
    public void enableHindiKeyboard() {
        if (flagEnFl) {

            edittext.setInputType(InputType.TYPE_NULL);
            enableKeyboard();
            // Any exception during registration is only logged, and listeners after the failing
            // call are left unset.
            try {

                for (int i = 0; i < mB.length; i++) {

                    mB[i].setOnClickListener(this);
                }
                mBSpace.setOnClickListener(this);
                mBdone.setOnClickListener(this);
                mBack.setOnClickListener(this);
                mBChange.setOnClickListener(this);
                mNum.setOnClickListener(this);
                edittext.setOnTouchListener(this);
                edittext.setOnFocusChangeListener(this);
                edittext.setOnClickListener(this);

            } catch (Exception e) {
                Log.w(getClass().getName(), e.toString());
            }
        } else {

            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            edittext.setOnTouchListener(null);
            edittext.setOnFocusChangeListener(null);
            edittext.setOnClickListener(null);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            disableKeyboard();
        }
    }

    /**
     * Top row, in on-screen order: each key gets keyWidth and 50 through
     * KeyboardButton.setLayoutParams. A 1080-pixel display gives keyWidth 108; the mB indices
     * follow setKeys's lookup order.
     */
    private void setFrow() {

        keyWidth = mWindowWidth / 10;
        mB[16].setLayoutParams(keyWidth, 50);
        mB[22].setLayoutParams(keyWidth, 50);
        mB[4].setLayoutParams(keyWidth, 50);
        mB[17].setLayoutParams(keyWidth, 50);
        mB[19].setLayoutParams(keyWidth, 50);
        mB[24].setLayoutParams(keyWidth, 50);
        mB[20].setLayoutParams(keyWidth, 50);
        mB[8].setLayoutParams(keyWidth, 50);
        mB[14].setLayoutParams(keyWidth, 50);
        mB[15].setLayoutParams(keyWidth, 50);

    }

    /**
     * Second row; integer division drops any remainder, so a 1366-pixel display gives keyWidth 136
     * and ten keys take 1360.
     */
    private void setSrow() {

        keyWidth = mWindowWidth / 10;
        mB[0].setLayoutParams(keyWidth, 50);
        mB[18].setLayoutParams(keyWidth, 50);
        mB[3].setLayoutParams(keyWidth, 50);
        mB[5].setLayoutParams(keyWidth, 50);
        mB[6].setLayoutParams(keyWidth, 50);
        mB[7].setLayoutParams(keyWidth, 50);
        mB[26].setLayoutParams(keyWidth, 50);
        mB[9].setLayoutParams(keyWidth, 50);
        mB[10].setLayoutParams(keyWidth, 50);
        mB[11].setLayoutParams(keyWidth, 50);
        mB[26].setLayoutParams(keyWidth, 50);

    }

    /**
     * Third row, ending with mBack, which gets a fixed 50 by 50 and its own background.
     */
    private void setTrow() {

        keyWidth = mWindowWidth / 10;
        mB[25].setLayoutParams(keyWidth, 50);
        mB[23].setLayoutParams(keyWidth, 50);
        mB[2].setLayoutParams(keyWidth, 50);
        mB[21].setLayoutParams(keyWidth, 50);
        mB[1].setLayoutParams(keyWidth, 50);
        mB[13].setLayoutParams(keyWidth, 50);
        mB[12].setLayoutParams(keyWidth, 50);
        mB[27].setLayoutParams(keyWidth, 50);
        mB[28].setLayoutParams(keyWidth, 50);
        mBack.setLayoutParams(50, 50);
        mBack.setBackgroundResource(R.drawable.back_top_layout_hover);


    }

    /**
     * Bottom row: mBSpace takes four key widths (432 when keyWidth is 108), while mBdone and
     * mBChange get a fixed 60 by 50.
     */
    private void setForow() {

        keyWidth = mWindowWidth / 10;
        mBSpace.setLayoutParams(keyWidth * 4, 50);
        mB[29].setLayoutParams(keyWidth, 50);
        mB[30].setLayoutParams(keyWidth, 50);
        mB[31].setLayoutParams(keyWidth, 50);
        mNum.setLayoutParams(keyWidth, 50);
        mBdone.setLayoutParams(60, 50);
        mBChange.setLayoutParams(60, 50);
        mBChange.setBackgroundResource(R.drawable.change);
        mBdone.setBackgroundResource(R.drawable.hide_high);
    }

    /**
     * Labels all 32 keys from sL and shows mBChange. It tags mNum "12#", so changeSmallTags must
     * run after it to restore "num".
     */
    private void changeSmallLetters() {
        mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < sL.length; i++) {
            mB[i].setText(sL[i]);
        }
        mNum.setTag("12#");
    }

    /**
     * Tags carry the text addText appends, so labels and tags must come from the same array; this
     * also marks mBChange "lower".
     */
    private void changeSmallTags() {

        for (int i = 0; i < sL.length; i++) {
            mB[i].setTag(sL[i]);
        }
        mBChange.setTag("lower");
        mNum.setTag("num");
    }

    /**
     * Labels the keys from cL, marks mBChange "upper" and sets mNum's label back to "12#" after
     * the symbol set had changed it to "ABC".
     */
    private void changeCapitalLetters() {

        mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < cL.length; i++) {
            mB[i].setText(cL[i]);
        }
        mBChange.setTag("upper");
        mNum.setText("12#");
    }

    /**
     * Tags from cL so appended text matches the new labels, and "num" on mNum so its next tap
     * opens the symbols.
     */
    private void changeCapitalTags() {

        for (int i = 0; i < cL.length; i++) {
            mB[i].setTag(cL[i]);
        }
        mNum.setTag("num");
    }

    /**
     * getWidth() gives the display width in pixels, which the row setters divide by ten. The
     * listeners set at the end are set again by enableHindiKeyboard in key-grid mode; setting one
     * replaces the last.
     */
    private void setKeys() {

        mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();

        mB[0] = (KeyboardButton) findViewById(R.id.xQ);
        mB[1] = (KeyboardButton) findViewById(R.id.xW);
        mB[2] = (KeyboardButton) findViewById(R.id.xE);
        mB[3] = (KeyboardButton) findViewById(R.id.xR);
        mB[4] = (KeyboardButton) findViewById(R.id.xT);
        mB[5] = (KeyboardButton) findViewById(R.id.xY);
        mB[6] = (KeyboardButton) findViewById(R.id.xU);
        mB[7] = (KeyboardButton) findViewById(R.id.xI);
        mB[8] = (KeyboardButton) findViewById(R.id.xO);
        mB[9] = (KeyboardButton) findViewById(R.id.xP);
        mB[10] = (KeyboardButton) findViewById(R.id.xL);
        mB[11] = (KeyboardButton) findViewById(R.id.xA);
        mB[12] = (KeyboardButton) findViewById(R.id.xS);
        mB[13] = (KeyboardButton) findViewById(R.id.xD);
        mB[14] = (KeyboardButton) findViewById(R.id.xF);
        mB[15] = (KeyboardButton) findViewById(R.id.xG);
        mB[16] = (KeyboardButton) findViewById(R.id.xH);
        mB[17] = (KeyboardButton) findViewById(R.id.xJ);
        mB[18] = (KeyboardButton) findViewById(R.id.xK);
        mB[19] = (KeyboardButton) findViewById(R.id.xS1);
        mB[20] = (KeyboardButton) findViewById(R.id.xS2);
        mB[21] = (KeyboardButton) findViewById(R.id.xZ);
        mB[22] = (KeyboardButton) findViewById(R.id.xX);
        mB[23] = (KeyboardButton) findViewById(R.id.xC);
        mB[24] = (KeyboardButton) findViewById(R.id.xV);
        mB[25] = (KeyboardButton) findViewById(R.id.xB);
        mB[26] = (KeyboardButton) findViewById(R.id.xN);
        mB[27] = (KeyboardButton) findViewById(R.id.xM);
        mB[28] = (KeyboardButton) findViewById(R.id.xS3);
        mB[29] = (KeyboardButton) findViewById(R.id.xS4);
        mB[30] = (KeyboardButton) findViewById(R.id.xS5);
        mB[31] = (KeyboardButton) findViewById(R.id.xS6);

        mBSpace = (KeyboardButton) findViewById(R.id.xSpace);
        mBdone = (KeyboardButton) findViewById(R.id.xDone);
        mBChange = (KeyboardButton) findViewById(R.id.xChange);
        mBack = (KeyboardButton) findViewById(R.id.xBack);
        mNum = (KeyboardButton) findViewById(R.id.xNum);


        for (int i = 0; i < mB.length; i++) {

            mB[i].setOnClickListener(this);
        }
        mBSpace.setOnClickListener(this);
        mBdone.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);
    }

    /**
     * Deletes the last char by rebuilding the text: clear, then append everything but the last
     * char, which also leaves the cursor at the end. "abc" becomes "ab", and empty text is left
     * alone. One UTF-16 char goes per press, so a multi-char entry from cL needs several presses.
     */
    private void isBack(View v) {

        if (isEdit) {
            CharSequence cc = edittext.getText();
            if (cc != null && cc.length() > 0) {
                edittext.setText("");
                edittext.append(cc.subSequence(0, cc.length() - 1));
            }
        }

    }

    /**
     * Labels the keys with nS and mNum with "ABC"; the caller hides mBChange.
     */
    private void changeSyNuLetters() {

        for (int i = 0; i < nS.length; i++) {
            mB[i].setText(nS[i]);
        }
        mNum.setText("ABC");

    }

    /**
     * Tags from nS, and "ABC" on mNum so its next tap returns to cL.
     */
    private void changeSyNuTags() {

        for (int i = 0; i < nS.length; i++) {
            mB[i].setTag(nS[i]);
        }
        mNum.setTag("ABC");
    }

    /**
     * Appends v's tag, not its label, at the end of edittext; a null tag adds nothing, and nothing
     * is added while isEdit is false.
     */
    private void addText(View v) {

        if (isEdit) {
            String b = (String) v.getTag();
            if (b != null)
                edittext.append(b);
        }
    }

}
