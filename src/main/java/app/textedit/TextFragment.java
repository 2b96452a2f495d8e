/*
 * Shows a full-screen dialog for typing a piece of text and styling it, then hands the finished
 * style back to its caller. The mutable textStyle is the one shared state: the font, shadow,
 * colour and editor callbacks write to it and call applyStyle, which redraws previewText from it.
 * onClick switches the tool panels and, on save, measures the preview and passes textStyle to
 * callback.onSave, or calls callback.onDiscard when there is no text, then dismisses. textStyle
 * may be assigned before the view is created, and callback must be assigned before save is
 * clicked; applyStyle and onClick need the views bound in onViewCreated.
 */
package app.textedit;

import androidx.core.content.ContextCompat;

import textstyle.FontUtils;

import insets.InsetsRunnable;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.Textutil.EditText;

import java.util.ArrayList;

import keyboard.KeyboardHeightPoster;

import androidx.core.view.ViewCompat;

import textstyle.BackgroundColorListener;
import textstyle.ColorAdapter;
import textstyle.ColorSelectListener;
import textstyle.EditorActionListener;
import textstyle.FontSelectListener;
import textstyle.StyleOptionAdapter;
import textstyle.TextStyle;

import units.DensityUtils;

public class TextFragment extends DialogFragment implements View.OnClickListener, FontSelectListener, EditorActionListener, ColorSelectListener, BackgroundColorListener {

    /**
     * Style being edited; a value assigned before onViewCreated is kept, otherwise a default is
     * built there.
     */
    public TextStyle textStyle;
    public EditText textEditText;
    public ImageView keyboardButton;
    public ImageView colorButton;
    public ImageView adjustButton;
    public ImageView saveButton;
    public LinearLayout fontLayoutScroll;
    public ScrollView colorAdjustScroll;
    public RecyclerView fontRecyclerView;
    public RecyclerView shadowRecyclerView;
    public TextView backgroundLabel;
    public TextView sizeLabel;
    public TextView colorLabel;
    public TextView radiusLabel;
    public TextView widthLabel;
    public TextView heightLabel;
    public StyleOptionAdapter fontAdapter;
    public StyleOptionAdapter shadowAdapter;
    public SeekBar textSizeSeekBar;
    public SeekBar backgroundOpacitySeekBar;
    public TextView fontTab;
    public TextView backgroundTab;
    public TextView shadowTab;
    public TextView colorTab;
    public ConstraintLayout editToolsLayout;
    public RecyclerView backgroundRecyclerView;
    public SeekBar radiusSeekBar;
    public SeekBar opacitySeekBar;
    public TextView previewText;
    public CheckBox backgroundCheckBox;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    public RecyclerView colorRecyclerView;
    public RelativeLayout backgroundLayout;
    public InputMethodManager inputMethodManager;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    /**
     * Receives onSave with the style or onDiscard when the save button is clicked; it is called
     * without a null check.
     */
    public TextEditCallback callback;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_texts, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The insets listener is installed again on every resume, on the dialog's decor view;
        // unlike onStart this assumes the dialog exists.
        ViewCompat.setOnApplyWindowInsetsListener(getDialog().getWindow().getDecorView(), new InsetsRunnable(17, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Passing -1 for both sizes is MATCH_PARENT, so the dialog window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is drawn over
            // what lies behind.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Default style for a new text
        if (textStyle == null) {
            TextStyle textStyle2 = new TextStyle();
            textStyle2.textSize = 30;
            textStyle2.fontName = "36.ttf";
            textStyle2.textColor = Color.WHITE;
            textStyle2.textOpacity = 255;
            textStyle2.backgroundOpacity = 255;
            textStyle2.width = 12;
            textStyle2.selectedIndex = 0;
            textStyle2.background = false;
            textStyle2.radius = 8;
            // Centred, which matches the centre icon that applyStyle marks as selected.
            textStyle2.alignment = View.TEXT_ALIGNMENT_CENTER;
            textStyle = textStyle2;
        }
        textEditText = view.findViewById(R.id.add_text_edit_text);
        keyboardButton = view.findViewById(R.id.image_view_keyboard);
        colorButton = view.findViewById(R.id.image_view_color);
        alignLeftButton = view.findViewById(R.id.imageViewAlignLeft);
        alignCenterButton = view.findViewById(R.id.imageViewAlignCenter);
        alignRightButton = view.findViewById(R.id.imageViewAlignRight);
        fontTab = view.findViewById(R.id.textViewFont);
        colorTab = view.findViewById(R.id.textViewColor);
        backgroundTab = view.findViewById(R.id.textViewBg);
        shadowTab = view.findViewById(R.id.textViewShadow);
        backgroundLayout = view.findViewById(R.id.relativeLayoutBg);
        sizeLabel = view.findViewById(R.id.seekbarSize);
        colorLabel = view.findViewById(R.id.seekbarColor);
        backgroundLabel = view.findViewById(R.id.seekbarBackground);
        radiusLabel = view.findViewById(R.id.seekbarRadius);
        widthLabel = view.findViewById(R.id.seekbarWith);
        heightLabel = view.findViewById(R.id.seekbarHeight);
        adjustButton = view.findViewById(R.id.image_view_adjust);
        saveButton = view.findViewById(R.id.image_view_save_change);
        fontLayoutScroll = view.findViewById(R.id.scroll_view_change_font_layout);
        colorAdjustScroll = view.findViewById(R.id.scroll_view_change_color_adjust);
        editToolsLayout = view.findViewById(R.id.linear_layout_edit_text_tools);
        fontRecyclerView = view.findViewById(R.id.recycler_view_fonts);
        shadowRecyclerView = view.findViewById(R.id.recycler_view_shadow);
        opacitySeekBar = view.findViewById(R.id.seekbar_text_opacity);
        previewText = view.findViewById(R.id.text_view_preview_effect);

        LinearLayout layout = view.findViewById(R.id.linear_layout_preview);
        backgroundCheckBox = view.findViewById(R.id.checkbox_background);
        widthSeekBar = view.findViewById(R.id.seekbar_width);
        heightSeekBar = view.findViewById(R.id.seekbar_height);
        backgroundOpacitySeekBar = view.findViewById(R.id.seekbar_background_opacity);

        textSizeSeekBar = view.findViewById(R.id.seekbar_text_size);

        radiusSeekBar = view.findViewById(R.id.seekbar_radius);


        colorRecyclerView = view.findViewById(R.id.recyclerViewColor);
        // Text colours and background colours use two grids with the same adapter class, told
        // apart by which listener interface this fragment is cast to.
        colorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        colorRecyclerView.setAdapter(new ColorAdapter((ColorSelectListener) this));

        backgroundRecyclerView = view.findViewById(R.id.recyclerViewBg);
        backgroundRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        backgroundRecyclerView.setAdapter(new ColorAdapter((BackgroundColorListener) this));
        // The custom edit field keeps a reference back to this fragment.
        textEditText.setTextFragment(this);

        ArrayList tabList = new ArrayList();
        tabList.add(keyboardButton);
        tabList.add(colorButton);
        tabList.add(adjustButton);
        tabList.add(saveButton);

        keyboardButton.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
        fontLayoutScroll.setVisibility(View.GONE);
        colorAdjustScroll.setVisibility(View.GONE);

        // The width listener is only attached further down, so this initial progress does not
        // reach it.
        widthSeekBar.setProgress(textStyle.width);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        textEditText.requestFocus();
        // The edit field itself always uses a fixed 20 size, centred and white, whatever textStyle
        // holds; only previewText shows the style.
        textEditText.setTextSize(20.0f);
        textEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textEditText.setTextColor(Color.parseColor("#ffffff"));
        // Forced, so the keyboard opens together with the dialog.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        fontRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The font and shadow grids share one adapter class; the last argument becomes its type, 0
        // here and 1 for shadows.
        fontAdapter = new StyleOptionAdapter(getContext(), FontUtils.getFonts(getContext()), 0);
        fontAdapter.listener = this;
        fontRecyclerView.setAdapter(fontAdapter);
        shadowRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        shadowAdapter = new StyleOptionAdapter(getContext(), TextStyle.defaultShadows(), 1);
        shadowAdapter.listener = this;
        shadowRecyclerView.setAdapter(shadowAdapter);
        // All six seek bars use the same listener class, each with its own int argument.
        opacitySeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 0));
        textEditText.addTextChangedListener(new TextWatcherAdapter(0, this));
        backgroundCheckBox.setOnCheckedChangeListener(new BackgroundCheckListener(this));
        widthSeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 1));
        heightSeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 2));
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 3));
        textSizeSeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 4));
        radiusSeekBar.setOnSeekBarChangeListener(new StyleSeekBarListener(this, 5));
        // The stored height defaults to -1, so a missing or non-positive value skips the poster.
        if (requireContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1) > 0) {
            int heightKey = getContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
            // Handler() binds to this thread's looper, so the poster runs later on the same queue,
            // after onViewCreated returns.
            new Handler().post(new KeyboardHeightPoster(this, heightKey, 1));
        }
        // Runs last because it writes to previewText, the seek bars and the alignment icons bound
        // above.
        applyStyle();
    }

    /**
     * Pushes every field of textStyle onto previewText and syncs some controls; each callback
     * below calls it after changing one field, so it must cope with partly set styles.
     */
    public final void applyStyle() {
        if (textStyle.background) {
            // A colour of 0 is skipped, leaving the preview's current background.
            if (textStyle.backgroundColor != 0) {
                previewText.setBackgroundColor(textStyle.backgroundColor);
            }
            // Replaces the colour just set with the same RGB and backgroundOpacity as alpha; for
            // example 0xFFFF0000 at opacity 128 becomes 0x80FF0000.
            if (textStyle.backgroundOpacity < 255) {
                previewText.setBackgroundColor(Color.argb(textStyle.backgroundOpacity, Color.red(textStyle.backgroundColor), Color.green(textStyle.backgroundColor), Color.blue(textStyle.backgroundColor)));
            }
            // A rounded GradientDrawable replaces the plain colour; it always takes the
            // opacity-adjusted colour, even at opacity 255, and the default radius of 8 rounds
            // every default background.
            if (textStyle.radius > 0) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtils.dpToPx(requireContext(), textStyle.radius));
                gradientDrawable.setColor(Color.argb(textStyle.backgroundOpacity, Color.red(textStyle.backgroundColor), Color.green(textStyle.backgroundColor), Color.blue(textStyle.backgroundColor)));
                previewText.setBackground(gradientDrawable);
            }
        }
        // Height is applied as raw pixels of top and bottom padding; a height of 0 leaves the
        // current vertical padding as it is.
        if (textStyle.height > 0) {
            previewText.setPadding(previewText.getPaddingLeft(), textStyle.height, previewText.getPaddingRight(), textStyle.height);
            heightSeekBar.setProgress(textStyle.height);
        }
        // These raw-pixel side paddings are replaced at the end of the method by the width
        // converted through DensityUtils.dpToPx.
        if (textStyle.width > 0) {
            previewText.setPadding(textStyle.width, previewText.getPaddingTop(), textStyle.width, previewText.getPaddingBottom());
            widthSeekBar.setProgress(textStyle.width);
        }
        // A null text leaves both the preview and the edit field unchanged.
        if (textStyle.text != null) {
            previewText.setText(textStyle.text);
            textEditText.setText(textStyle.text);
        }
        // A null shader leaves whatever shader the paint already carries.
        if (textStyle.shader != null) {
            // The software layer is set before the shader is put on the paint.
            previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            previewText.getPaint().setShader(textStyle.shader);
        }
        // Only the icon of the active alignment is switched to its selected form, and the centre
        // icon reset for the other two; any other alignment value changes no icons.
        if (textStyle.alignment == View.TEXT_ALIGNMENT_CENTER) {
            alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center_select));
        } else if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END) {
            alignRightButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_right_select));
            alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center));
        } else if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START) {
            alignLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_left_select));
            alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center));
        }
        previewText.setPadding(DensityUtils.dpToPx(getContext(), textStyle.width), previewText.getPaddingTop(), DensityUtils.dpToPx(getContext(), textStyle.width), previewText.getPaddingBottom());
        previewText.setTextColor(textStyle.textColor);
        previewText.setTextAlignment(textStyle.alignment);
        // The int size goes through setTextSize(float), so it is read as scaled pixels.
        previewText.setTextSize(textStyle.textSize);
        FontUtils.applyFont(getContext(), previewText, textStyle.fontName);
        // Changing the Paint shader directly does not trigger a redraw, so the view is invalidated
        // explicitly.
        previewText.invalidate();
    }

    /**
     * Dispatches on the clicked view id; every branch except the three alignment ones returns
     * early, so only those reach the preview refresh at the end.
     */
    @Override
    public final void onClick(View v) {
        StringBuilder sb;
        TextView textView;
        // Each of the four tab branches highlights its own tab, shows its own panel and hides the
        // other three.
        if (v.getId() == R.id.textViewFont) {
            fontTab.setBackgroundResource(R.drawable.background_selected);
            shadowTab.setBackgroundResource(R.drawable.background_unslelected);
            colorTab.setBackgroundResource(R.drawable.background_unslelected);
            backgroundTab.setBackgroundResource(R.drawable.background_unslelected);
            fontRecyclerView.setVisibility(View.VISIBLE);
            shadowRecyclerView.setVisibility(View.GONE);
            colorRecyclerView.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            return;
        } else if (v.getId() == R.id.textViewShadow) {
            fontTab.setBackgroundResource(R.drawable.background_unslelected);
            shadowTab.setBackgroundResource(R.drawable.background_selected);
            colorTab.setBackgroundResource(R.drawable.background_unslelected);
            backgroundTab.setBackgroundResource(R.drawable.background_unslelected);
            fontRecyclerView.setVisibility(View.GONE);
            shadowRecyclerView.setVisibility(View.VISIBLE);
            colorRecyclerView.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            return;
        } else if (v.getId() == R.id.textViewColor) {
            fontTab.setBackgroundResource(R.drawable.background_unslelected);
            colorTab.setBackgroundResource(R.drawable.background_selected);
            shadowTab.setBackgroundResource(R.drawable.background_unslelected);
            backgroundTab.setBackgroundResource(R.drawable.background_unslelected);
            fontRecyclerView.setVisibility(View.GONE);
            shadowRecyclerView.setVisibility(View.GONE);
            colorRecyclerView.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);
            return;
        } else if (v.getId() == R.id.textViewBg) {
            fontTab.setBackgroundResource(R.drawable.background_unslelected);
            backgroundTab.setBackgroundResource(R.drawable.background_selected);
            colorTab.setBackgroundResource(R.drawable.background_unslelected);
            shadowTab.setBackgroundResource(R.drawable.background_unslelected);
            fontRecyclerView.setVisibility(View.GONE);
            shadowRecyclerView.setVisibility(View.GONE);
            colorRecyclerView.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
            return;
        } else if (v.getId() == R.id.imageViewAlignLeft) {
            // The style switches only from text end or centre. Clicking the alignment that is
            // already active changes nothing here, but the preview below is still re-applied.
            if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END || textStyle.alignment == View.TEXT_ALIGNMENT_CENTER) {
                textStyle.alignment = View.TEXT_ALIGNMENT_TEXT_START;
                alignLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_left_select));
                alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center));
                alignRightButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_right));
            }
            // The preview alignment is set even when the state did not change.
            previewText.setTextAlignment(textStyle.alignment);
            // textView and sb are assigned in each alignment branch because only these branches
            // reach the final refresh.
            textView = previewText;
            sb = new StringBuilder();
        } else if (v.getId() == R.id.imageViewAlignCenter) {
            if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START || textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END) {
                textStyle.alignment = View.TEXT_ALIGNMENT_CENTER;
                alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center_select));
                alignLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_left));
                alignRightButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_right));
            }
            previewText.setTextAlignment(textStyle.alignment);
            textView = previewText;
            sb = new StringBuilder();
        } else if (v.getId() == R.id.imageViewAlignRight) {
            if (textStyle.alignment == View.TEXT_ALIGNMENT_CENTER || textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START) {
                textStyle.alignment = View.TEXT_ALIGNMENT_TEXT_END;
                alignLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_left));
                alignCenterButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_center));
                alignRightButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_format_align_right_select));
            }
            previewText.setTextAlignment(textStyle.alignment);
            textView = previewText;
            sb = new StringBuilder();
        } else if (v.getId() == R.id.image_view_adjust) {
            keyboardButton.setBackgroundResource(R.drawable.background_unslelected);
            adjustButton.setBackgroundResource(R.drawable.background_selected_color);
            colorButton.setBackgroundResource(R.drawable.background_unslelected);
            keyboardButton.setColorFilter(getResources().getColor(R.color.white));
            adjustButton.setColorFilter(getResources().getColor(R.color.mainColor));
            colorButton.setColorFilter(getResources().getColor(R.color.white));
            // Hiding the keyboard and making the edit field non-focusable keeps it from taking
            // focus while the adjust panel shows.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            colorAdjustScroll.setVisibility(View.VISIBLE);
            fontLayoutScroll.setVisibility(View.GONE);
            // Opacity bars are inverted: progress is 255 minus the opacity, so the default 255
            // shows as 0 and opacity 128 shows as 127.
            backgroundOpacitySeekBar.setProgress(255 - textStyle.backgroundOpacity);
            // Listeners are already attached, so a progress value that differs from the bar's
            // current one fires them.
            textSizeSeekBar.setProgress(textStyle.textSize);
            radiusSeekBar.setProgress(textStyle.radius);
            widthSeekBar.setProgress(textStyle.width);
            heightSeekBar.setProgress(textStyle.height);
            opacitySeekBar.setProgress(255 - textStyle.textOpacity);
            textEditText.setFocusable(false);
            textEditText.setFocusableInTouchMode(false);
            textEditText.setClickable(false);
            return;
        } else if (v.getId() == R.id.image_view_color) {
            keyboardButton.setBackgroundResource(R.drawable.background_unslelected);
            adjustButton.setBackgroundResource(R.drawable.background_unslelected);
            colorButton.setBackgroundResource(R.drawable.background_selected_color);
            keyboardButton.setColorFilter(getResources().getColor(R.color.white));
            adjustButton.setColorFilter(getResources().getColor(R.color.white));
            colorButton.setColorFilter(getResources().getColor(R.color.mainColor));
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            fontLayoutScroll.setVisibility(View.VISIBLE);
            colorAdjustScroll.setVisibility(View.GONE);
            textEditText.setFocusable(false);
            textEditText.setFocusableInTouchMode(false);
            textEditText.setClickable(false);
            // The edit field is removed from layout entirely here, and only the keyboard branch
            // makes it visible again.
            textEditText.setVisibility(View.GONE);
            // Both adapters receive the same selectedIndex whatever their type; it is the position
            // last recorded by onFontSelected.
            int selectedIndex = textStyle.selectedIndex;
            switch (shadowAdapter.type) {
                case 0:
                    shadowAdapter.selectedPosition = selectedIndex;
                    break;
                default:
                    shadowAdapter.selectedPosition = selectedIndex;
                    break;
            }
            switch (fontAdapter.type) {
                case 0:
                    fontAdapter.selectedPosition = selectedIndex;
                    break;
                default:
                    fontAdapter.selectedPosition = selectedIndex;
                    break;
            }
            // The check listener is attached, so setting a different checked state fires it.
            backgroundCheckBox.setChecked(textStyle.background);
            backgroundCheckBox.setChecked(textStyle.background);
            return;
        } else if (v.getId() == R.id.image_view_save_change) {
            // Null or empty text discards instead of saving.
            if (textStyle.text == null || textStyle.text.length() == 0) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                callback.onDiscard();
            } else {
                // The size recorded is from previewText's last measure pass, handed over with the
                // style.
                textStyle.myWidth = previewText.getMeasuredWidth();
                textStyle.myHeight = previewText.getMeasuredHeight();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                callback.onSave(textStyle);
            }
            // The dialog closes after both discard and save.
            dismiss();
            return;
        } else if (v.getId() != R.id.image_view_keyboard) {
            return;
        } else {
            keyboardButton.setBackgroundResource(R.drawable.background_selected_color);
            adjustButton.setBackgroundResource(R.drawable.background_unslelected);
            colorButton.setBackgroundResource(R.drawable.background_unslelected);
            keyboardButton.setColorFilter(getResources().getColor(R.color.mainColor));
            adjustButton.setColorFilter(getResources().getColor(R.color.white));
            colorButton.setColorFilter(getResources().getColor(R.color.white));
            // Restores what the adjust and colour branches disabled, so the field can take focus
            // and the keyboard can be forced open again.
            textEditText.setFocusable(true);
            textEditText.setFocusableInTouchMode(true);
            textEditText.setClickable(true);
            textEditText.setVisibility(View.VISIBLE);
            textEditText.requestFocus();
            fontLayoutScroll.setVisibility(View.GONE);
            colorAdjustScroll.setVisibility(View.GONE);
            editToolsLayout.invalidate();
            inputMethodManager.showSoftInput(textEditText, InputMethodManager.SHOW_FORCED);
            return;
        }
        // Set the preview text once with a trailing space, then trimmed again, to refresh it
        textView.setText(sb.append(previewText.getText().toString().trim()).append(" ").toString());
        previewText.setText(previewText.getText().toString().trim());
    }

    @Override
    public final void onFontSelected(String fontName, int position) {
        textStyle.fontName = fontName;
        // This position is what the colour button later gives both adapters as their
        // selectedPosition.
        textStyle.selectedIndex = position;
        applyStyle();
    }

    /**
     * Receives a shader from the shadow grid adapter; applyStyle sets it on the preview paint.
     */
    @Override
    public final void onShadowSelected(Shader shader) {
        textStyle.shader = shader;
        applyStyle();
    }

    @Override
    public final void onColorSelected(int color) {
        // The text colour carries textOpacity as its alpha, as the opacity bar sets it.
        textStyle.textColor = ColorUtils.setAlphaComponent(color, textStyle.textOpacity);
        applyStyle();
    }

    @Override
    public final void onBackgroundColorSelected(int color) {
        // Stored as picked; applyStyle only replaces its alpha when backgroundOpacity is below 255
        // or radius is positive.
        textStyle.backgroundColor = color;
        applyStyle();
    }

    /**
     * Stores the entered text; the save button checks this field, not the edit field, to decide
     * between saving and discarding.
     */
    @Override
    public final void onEditorDone(String text) {
        textStyle.text = text;
        applyStyle();
    }
}
