/*
 * Shows a custom Android dialog with a title, a body, an optional icon, either up to three option
 * buttons or a single cancel button, and an optional horizontal or radial progress bar. Callers
 * fill a Builder, and its build() copies every setting into a new AMFDialog. No view is touched
 * until onCreate inflates the layout, finds the views in initView and then applies the stored
 * settings in initDialog. After that, each of the dialog's own setters stores a value and pushes
 * it straight into the matching views, so those setters need onCreate to have run first. Colors
 * are hex strings checked by validateColor before parsing, and option clicks go to onClick, which
 * reports positive or negative choices through OnDialogAction and then dismisses.
 */
package com.garviza.amf.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garviza.amf.R;

/**
 * Holds the settings copied from a Builder plus references to the inflated views, and acts as the
 * click listener for all four option views.
 */
public class AMFDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private RelativeLayout amfDialogContainer, amfDialogInfoContainer, amfDialogRadialProgressContainer;
    private LinearLayout firstRow;
    private AppCompatImageView amfDialogIcon;
    private ProgressBar amfDialogHorizontalProgress, amfDialogRadialProgress;
    private TextView amfDialogSingleCancel, amfDialogTitle, amfDialogBody, amfDialogProgressPercentage;

    private RelativeLayout amfDialogHorizontalProgressContainer;
    private LinearLayout amfDialogOptionsContainer;
    private RelativeLayout amfDialogCancelOptionContainer, amfDialogSingleCancelContainer;
    private RelativeLayout amfDialogNegativeOptionContainer, amfDialogPositiveOptionContainer;

    private AppCompatTextView amfDialogCancelOption, amfDialogNegativeOption, amfDialogPositiveOption;

    /**
     * Option labels stay null unless set; a null label keeps the text the layout already gives
     * that view, because initDialogOptions calls setText only for non-null strings.
     */
    private String title, body, singleCancelOption, positiveOption, negativeOption, cancelOption;
    private Typeface font, titlesFont, bodyFont;
    /**
     * Colors are kept as the caller's hex strings and parsed with Color.parseColor each time they
     * are applied. initDialog ranks them: textColor outranks titlesColor, which outranks
     * titleColor and optionsColor.
     */
    private String textColor, titlesColor, bodyColor, progressBarColor, backgroundColor, iconColor, titleColor, optionsColor;

    /**
     * hasOptions gates all option handling, so the hasX flags are not applied to views while it is
     * false; progress and indeterminate decide which progress setup runs.
     */
    private boolean hasOptions, hasSingleCancelOption, hasPositiveOption, hasNegativeOption, hasCancelOption, progress, indeterminate;

    /**
     * Drawable resource id; when it is null no icon is applied and iconColor is ignored as well.
     */
    private Integer icon;
    /**
     * Stays null unless set, and initDialog calls equals on it whenever progress is true, so a
     * progress dialog needs a style.
     */
    private ProgressStyle progressStyle;

    //Progress properties
    private int minimum, maximum, currentProgress;

    /**
     * May be null; onClick checks it before each callback and dismisses either way.
     */
    private OnDialogAction onDialogAction;

    /**
     * Copies each builder value once, so later changes to the builder do not reach this dialog.
     * minimum is read only on API 26 and above because Builder.getMinimum is marked for that
     * level; on older devices it stays at the int default of 0.
     */
    public AMFDialog(@NonNull Builder builder) {
        super(builder.getContext());
        this.title = builder.getTitle();
        this.body = builder.getBody();

        this.hasOptions = builder.hasOptions();
        this.hasSingleCancelOption = builder.hasSingleCancelOption();
        this.singleCancelOption = builder.getSingleCancelOption();
        this.hasPositiveOption = builder.hasPositiveOption();
        this.positiveOption = builder.getPositiveOption();
        this.hasNegativeOption = builder.hasNegativeOption();
        this.negativeOption = builder.getNegativeOption();
        this.hasCancelOption = builder.hasCancelOption();
        this.cancelOption = builder.getCancelOption();

        this.font = builder.getFont();
        this.titlesFont = builder.getTitlesFont();
        this.bodyFont = builder.getBodyFont();

        this.backgroundColor = builder.getBackgroundColor();
        this.textColor = builder.getTextColor();
        this.titlesColor = builder.getTitlesColor();
        this.titleColor = builder.getTitleColor();
        this.optionsColor = builder.getOptionsColor();
        this.bodyColor = builder.getBodyColor();
        this.progressBarColor = builder.getProgressBarColor();
        this.icon = builder.getIcon();
        this.iconColor = builder.getIconColor();

        this.progress = builder.isProgress();
        this.indeterminate = builder.isIndeterminate();
        this.progressStyle = builder.getProgressStyle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.minimum = builder.getMinimum();
        }
        this.maximum = builder.getMaximum();
        this.currentProgress = builder.getCurrentProgress();

        this.onDialogAction = builder.getOnDialogAction();
        this.context = builder.getContext();
    }

    /**
     * Applies the copied settings to the freshly found views. It is called from onCreate after
     * initView, because every view field is still null before that.
     */
    private void initDialog() {
        amfDialogTitle.setText(title);
        amfDialogBody.setText(body);

        // Only one font branch runs: the first non-null of font, bodyFont and titlesFont. For
        // example, with font null and both bodyFont and titlesFont set, only the body and
        // percentage views get bodyFont.
        if (this.font != null)
            setFont(this.font);
        else if (this.bodyFont != null)
            setBodyFont(bodyFont);
        else if (this.titlesFont != null)
            setTitlesFont(titlesFont);

        // When textColor is set, it colors all seven text views and the narrower colors are
        // skipped. Otherwise titlesColor covers the title and the options, and titleColor and
        // optionsColor apply separately only when titlesColor is absent; bodyColor applies in
        // either case. For example, titleColor #FF0000 and optionsColor #0000FF with no
        // titlesColor give a red title and blue options.
        if (this.textColor != null)
            setTextColor(this.textColor);
        else {
            if (this.titlesColor != null)
                setTitlesColor(this.titlesColor);
            else {
                if (this.titleColor != null)
                    setTitleColor(this.titleColor);
                if (this.optionsColor != null)
                    setOptionsColor(this.optionsColor);
            }
            if (this.bodyColor != null)
                setBodyColor(this.bodyColor);
        }
        // setProgressBarColor reads the progress, progressStyle and indeterminate fields rather
        // than view state, so it can run before initProgressBar below configures the bar.
        if (this.progressBarColor != null)
            setProgressBarColor(this.progressBarColor);

        if (this.backgroundColor != null)
            setBackgroundColor(this.backgroundColor);

        // The tint is applied only after the icon resource is set, and only when an icon exists.
        if (this.icon != null) {
            setIcon(this.icon);
            if (this.iconColor != null)
                setIconColor(this.iconColor);
        }

        if (hasOptions) {
            // The single cancel view replaces the three-option row. In that case the options
            // container is not made visible here, and only the single cancel container is shown.
            if (hasSingleCancelOption)
                initDialogOptions(true, amfDialogSingleCancelContainer, singleCancelOption, amfDialogSingleCancel);
            else {
                // The row is shown first, and then each of the three containers is made visible or
                // gone from its own flag. With only hasPositiveOption true, the row holds just the
                // positive option.
                amfDialogOptionsContainer.setVisibility(View.VISIBLE);

                initDialogOptions(hasPositiveOption, amfDialogPositiveOptionContainer, positiveOption, amfDialogPositiveOption);
                initDialogOptions(hasNegativeOption, amfDialogNegativeOptionContainer, negativeOption, amfDialogNegativeOption);
                initDialogOptions(hasCancelOption, amfDialogCancelOptionContainer, cancelOption, amfDialogCancelOption);
            }
        }

        if (progress) {
            if (progressStyle.equals(ProgressStyle.HORIZONTAL)) {
                initProgressBar(amfDialogHorizontalProgressContainer, amfDialogHorizontalProgress);
            } else if (progressStyle.equals(ProgressStyle.RADIAL)) {
                initProgressBar(amfDialogRadialProgressContainer, amfDialogRadialProgress);
                // Width 0 with weights 0.3 and 0.7 splits the row between the spinner and the text
                // block, so a 300 px row gives roughly 90 px and 210 px. The horizontal style
                // keeps the layout's own widths.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f);
                amfDialogRadialProgressContainer.setLayoutParams(params);

                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
                amfDialogInfoContainer.setLayoutParams(params);

            }

        }


    }

    /**
     * Shows or hides one option container. GONE is used rather than INVISIBLE so that a hidden
     * option frees its space in the row. A null optionString keeps the view's existing text.
     */
    private void initDialogOptions(boolean hasOption, RelativeLayout optionContainer, String optionString, TextView optionTextView) {
        if (hasOption) {
            optionContainer.setVisibility(View.VISIBLE);
            if (optionString != null) {
                optionTextView.setText(optionString);
            }
        } else
            optionContainer.setVisibility(View.GONE);
    }

    /**
     * Reveals the chosen container and configures the bar. An indeterminate bar skips the bounds
     * and the value entirely. Otherwise max and min are set before the value because ProgressBar
     * clamps progress into its current range: with maximum 200 and currentProgress 150, setting
     * the progress first would clamp it to the default maximum of 100. setMin exists only from API
     * 26, hence the version check.
     */
    private void initProgressBar(RelativeLayout progressContainer, ProgressBar progressBar) {
        progressContainer.setVisibility(View.VISIBLE);
        if (indeterminate) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setMax(maximum);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                progressBar.setMin(minimum);
            progressBar.setProgress(currentProgress);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like the other setters that update views, this writes to the view directly, so it needs
     * onCreate to have run. It returns this so calls can be chained.
     */
    public AMFDialog setTitle(@NonNull String title) {
        this.title = title;
        amfDialogTitle.setText(title);
        return this;
    }

    public String getBody() {
        return body;
    }

    public AMFDialog setBody(@NonNull String body) {
        this.body = body;
        amfDialogBody.setText(body);
        return this;
    }

    public boolean hasOptions() {
        return hasOptions;
    }

    /**
     * Only stores the flag and does not show or hide any container. The hasX setters below read
     * it, and so does initDialog when onCreate runs.
     */
    public AMFDialog setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
        return this;
    }

    public boolean hasSingleCancelOption() {
        return hasSingleCancelOption;
    }

    /**
     * Shows or hides the single cancel container at once, but only while hasOptions is true;
     * otherwise the flag is just stored.
     */
    public AMFDialog setHasSingleCancelOption(boolean hasSingleCancelOption) {
        this.hasSingleCancelOption = hasSingleCancelOption;
        if (hasOptions)
            initDialogOptions(hasSingleCancelOption, amfDialogSingleCancelContainer, singleCancelOption, amfDialogSingleCancel);
        return this;
    }

    public String getSingleCancelOption() {
        return singleCancelOption;
    }

    /**
     * Writes the label without the null check that initDialogOptions makes, so a null label clears
     * the text here.
     */
    public AMFDialog setSingleCancelOption(String singleCancelOption) {
        this.singleCancelOption = singleCancelOption;
        amfDialogSingleCancel.setText(singleCancelOption);
        return this;
    }

    public boolean hasPositiveOption() {
        return hasPositiveOption;
    }

    /**
     * Same pattern as setHasSingleCancelOption, applied to the positive option container.
     */
    public AMFDialog setHasPositiveOption(boolean hasPositiveOption) {
        this.hasPositiveOption = hasPositiveOption;
        if (hasOptions)
            initDialogOptions(hasPositiveOption, amfDialogPositiveOptionContainer, positiveOption, amfDialogPositiveOption);
        return this;
    }

    public String getPositiveOption() {
        return positiveOption;
    }

    public AMFDialog setPositiveOption(String positiveOption) {
        this.positiveOption = positiveOption;
        amfDialogPositiveOption.setText(positiveOption);
        return this;
    }

    public boolean hasNegativeOption() {
        return hasNegativeOption;
    }

    public AMFDialog setHasNegativeOption(boolean hasNegativeOption) {
        this.hasNegativeOption = hasNegativeOption;
        if (hasOptions)
            initDialogOptions(hasNegativeOption, amfDialogNegativeOptionContainer, negativeOption, amfDialogNegativeOption);
        return this;
    }

    public String getNegativeOption() {
        return negativeOption;
    }

    public AMFDialog setNegativeOption(String negativeOption) {
        this.negativeOption = negativeOption;
        amfDialogNegativeOption.setText(negativeOption);
        return this;
    }

    public boolean hasCancelOption() {
        return hasCancelOption;
    }

    public AMFDialog setHasCancelOption(boolean hasCancelOption) {
        this.hasCancelOption = hasCancelOption;
        if (hasOptions)
            initDialogOptions(hasCancelOption, amfDialogCancelOptionContainer, cancelOption, amfDialogCancelOption);

        return this;
    }

    public String getCancelOption() {
        return cancelOption;
    }

    public AMFDialog setCancelOption(String cancelOption) {
        this.cancelOption = cancelOption;
        amfDialogCancelOption.setText(cancelOption);

        return this;
    }

    public Typeface getFont() {
        return font;
    }

    /**
     * Covers all seven text views, the widest of the three font setters; setTitlesFont and
     * setBodyFont each cover a subset.
     */
    public AMFDialog setFont(Typeface font) {
        this.font = font;
        amfDialogTitle.setTypeface(font);
        amfDialogBody.setTypeface(font);
        amfDialogProgressPercentage.setTypeface(font);
        amfDialogSingleCancel.setTypeface(font);
        amfDialogCancelOption.setTypeface(font);
        amfDialogNegativeOption.setTypeface(font);
        amfDialogPositiveOption.setTypeface(font);

        return this;
    }

    public Typeface getTitlesFont() {
        return titlesFont;
    }

    /**
     * Here the title text and all four option labels count as titles.
     */
    public AMFDialog setTitlesFont(Typeface titlesFont) {
        this.titlesFont = titlesFont;

        amfDialogTitle.setTypeface(titlesFont);
        amfDialogSingleCancel.setTypeface(titlesFont);
        amfDialogCancelOption.setTypeface(titlesFont);
        amfDialogNegativeOption.setTypeface(titlesFont);
        amfDialogPositiveOption.setTypeface(titlesFont);

        return this;
    }

    public Typeface getBodyFont() {
        return bodyFont;
    }

    /**
     * Here the body and the progress percentage text count as body.
     */
    public AMFDialog setBodyFont(Typeface bodyFont) {
        this.bodyFont = bodyFont;
        amfDialogBody.setTypeface(bodyFont);
        amfDialogProgressPercentage.setTypeface(bodyFont);

        return this;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * If validateColor rejects the string, nothing changes, the stored field included. The value
     * is parsed once per view.
     */
    public AMFDialog setTextColor(String textColor) {
        if (validateColor(textColor)) {
            this.textColor = textColor;
            amfDialogTitle.setTextColor(Color.parseColor(textColor));
            amfDialogBody.setTextColor(Color.parseColor(textColor));
            amfDialogProgressPercentage.setTextColor(Color.parseColor(textColor));
            amfDialogSingleCancel.setTextColor(Color.parseColor(textColor));
            amfDialogCancelOption.setTextColor(Color.parseColor(textColor));
            amfDialogNegativeOption.setTextColor(Color.parseColor(textColor));
            amfDialogPositiveOption.setTextColor(Color.parseColor(textColor));

        }
        return this;
    }

    public String getTitlesColor() {
        return titlesColor;
    }

    public AMFDialog setTitlesColor(String titlesColor) {
        if (validateColor(titlesColor)) {
            this.titlesColor = titlesColor;
            amfDialogTitle.setTextColor(Color.parseColor(titlesColor));
            amfDialogSingleCancel.setTextColor(Color.parseColor(titlesColor));
            amfDialogCancelOption.setTextColor(Color.parseColor(titlesColor));
            amfDialogNegativeOption.setTextColor(Color.parseColor(titlesColor));
            amfDialogPositiveOption.setTextColor(Color.parseColor(titlesColor));
        }
        return this;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    /**
     * Colors the title view only, whereas setTitlesColor also colors the options.
     */
    public AMFDialog setTitleColor(String titleColor) {
        if (validateColor(titleColor)) {
            this.titleColor = titleColor;
            amfDialogTitle.setTextColor(Color.parseColor(titleColor));
        }
        return this;
    }

    public String getOptionsColor() {
        return this.optionsColor;
    }

    /**
     * Applies to the four option views only.
     */
    public AMFDialog setOptionsColor(String optionsColor) {
        if (validateColor(optionsColor)) {
            this.optionsColor = optionsColor;
            amfDialogSingleCancel.setTextColor(Color.parseColor(optionsColor));
            amfDialogCancelOption.setTextColor(Color.parseColor(optionsColor));
            amfDialogNegativeOption.setTextColor(Color.parseColor(optionsColor));
            amfDialogPositiveOption.setTextColor(Color.parseColor(optionsColor));
        }
        return this;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    /**
     * Also colors the percentage label, which matches the grouping used by setBodyFont.
     */
    public AMFDialog setBodyColor(String bodyColor) {
        if (validateColor(bodyColor)) {
            this.bodyColor = bodyColor;
            amfDialogBody.setTextColor(Color.parseColor(bodyColor));
            amfDialogProgressPercentage.setTextColor(Color.parseColor(bodyColor));
        }
        return this;
    }

    public String getProgressBarColor() {
        return progressBarColor;
    }

    /**
     * Stores the color and tints the bar only when progress is on. The drawable is chosen by style
     * and by the indeterminate field: an indeterminate bar draws with its indeterminate drawable,
     * a determinate one with its progress drawable. Any style other than RADIAL, null included,
     * takes the horizontal branch. SRC_IN keeps each drawable's shape and replaces its color.
     */
    public AMFDialog setProgressBarColor(String progressBarColor) {
        if (validateColor(progressBarColor)) {
            this.progressBarColor = progressBarColor;
            if (progress) {
                if (progressStyle == ProgressStyle.RADIAL) {
                    if (indeterminate) {
                        Drawable progressDrawable = amfDialogRadialProgress.getIndeterminateDrawable();
                        progressDrawable.setColorFilter(Color.parseColor(progressBarColor), PorterDuff.Mode.SRC_IN);
                    } else {
                        Drawable progressDrawable = amfDialogRadialProgress.getProgressDrawable();
                        progressDrawable.setColorFilter(Color.parseColor(progressBarColor), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    if (indeterminate) {
                        Drawable progressDrawable = amfDialogHorizontalProgress.getIndeterminateDrawable();
                        progressDrawable.setColorFilter(Color.parseColor(progressBarColor), PorterDuff.Mode.SRC_IN);
                    } else {
                        Drawable progressDrawable = amfDialogHorizontalProgress.getProgressDrawable();
                        progressDrawable.setColorFilter(Color.parseColor(progressBarColor), PorterDuff.Mode.SRC_IN);
                    }
                }

            }
        }
        return this;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Colors the outer container view, not the dialog window.
     */
    public AMFDialog setBackgroundColor(String backgroundColor) {
        if (validateColor(backgroundColor)) {
            this.backgroundColor = backgroundColor;
            amfDialogContainer.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    /**
     * Sets the resource as the image view's background.
     */
    public AMFDialog setIcon(Integer icon) {
        this.icon = icon;
        amfDialogIcon.setBackgroundResource(icon);

        return this;
    }

    public String getIconColor() {
        return iconColor;
    }

    /**
     * SRC_IN keeps the icon's alpha outline and fills it with the given color.
     */
    public AMFDialog setIconColor(String iconColor) {
        if (validateColor(iconColor)) {
            this.iconColor = iconColor;
            amfDialogIcon.setColorFilter(Color.parseColor(iconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    public boolean isProgress() {
        return progress;
    }

    /**
     * Only stores the flag. Progress views are set up in initDialog when onCreate runs, so
     * changing the flag afterwards does not reveal or hide a bar.
     */
    public AMFDialog setProgress(boolean progress) {
        this.progress = progress;
        return this;
    }

    public ProgressStyle getProgressStyle() {
        return progressStyle;
    }

    /**
     * While progress is false the call is ignored entirely, the stored field included.
     */
    public AMFDialog setProgressStyle(ProgressStyle progressStyle) {
        if (progress) {
            this.progressStyle = progressStyle;
            if (progressStyle == ProgressStyle.HORIZONTAL)
                amfDialogHorizontalProgressContainer.setVisibility(View.VISIBLE);
            else if (progressStyle == ProgressStyle.RADIAL) {
                if (indeterminate) {
                    amfDialogRadialProgressContainer.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
                    amfDialogInfoContainer.setLayoutParams(params);
                }
            }
        }

        return this;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * The field is always stored, but the bar itself is switched only when progress is on and a
     * style is set.
     */
    public AMFDialog setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progress) {
            if (progressStyle == ProgressStyle.HORIZONTAL)
                amfDialogHorizontalProgress.setIndeterminate(indeterminate);
            else if (progressStyle == ProgressStyle.RADIAL) {
                amfDialogRadialProgress.setIndeterminate(indeterminate);
            }

        }
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public int getMinimum() {
        return minimum;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public AMFDialog setMinimum(int minimum) {
        this.minimum = minimum;
        if (progress && !indeterminate) {

            amfDialogHorizontalProgress.setMin(minimum);
        }
        return this;
    }

    public int getMaximum() {
        return maximum;
    }

    /**
     * The stored maximum is also the upper bound that setCurrentProgress checks against.
     */
    public AMFDialog setMaximum(int maximum) {

        this.maximum = maximum;
        if (progress && !indeterminate)
            amfDialogHorizontalProgress.setMax(maximum);
        return this;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * A value above maximum throws before anything is stored. With maximum 100, 101 throws and
     * currentProgress keeps its old value, while 100 is accepted.
     */
    public AMFDialog setCurrentProgress(int currentProgress) throws ArgumentOutOfBoundsException {
        if (currentProgress > maximum)
            throw new ArgumentOutOfBoundsException("Value out of range");
        this.currentProgress = currentProgress;
        if (progress)
            if (progressStyle == ProgressStyle.HORIZONTAL)
                amfDialogHorizontalProgress.setProgress(currentProgress);
        return this;
    }

    public OnDialogAction getOnDialogAction() {
        return onDialogAction;
    }

    /**
     * Takes effect on the next click, since onClick reads the field each time.
     */
    public AMFDialog setOnDialogAction(OnDialogAction onDialogAction) {
        this.onDialogAction = onDialogAction;
        return this;
    }

    /**
     * The no-title feature is requested before setContentView because Android rejects feature
     * requests once content has been added. initView must come before initDialog, which writes to
     * the views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_layout);
        initView();
        // Touches outside the dialog do not close it. Together with the empty onBackPressed, this
        // leaves the option views or a direct dismiss call as the ways to close it.
        setCanceledOnTouchOutside(false);
        initDialog();
    }

    /**
     * Looks up every view from custom_dialog_layout and registers this dialog as the listener for
     * all four option views, so each option click goes through onClick.
     */
    private void initView() {
        amfDialogContainer = findViewById(R.id.amfDialogContainer);
        firstRow = findViewById(R.id.firstRow);
        amfDialogRadialProgressContainer = findViewById(R.id.amfDialogRadialProgressContainer);
        amfDialogRadialProgress = findViewById(R.id.amfDialogRadialProgress);
        amfDialogInfoContainer = findViewById(R.id.amfDialogInfoContainer);
        amfDialogIcon = findViewById(R.id.amfDialogIcon);
        amfDialogTitle = findViewById(R.id.amfDialogTitle);
        amfDialogBody = findViewById(R.id.amfDialogBody);
        amfDialogProgressPercentage = findViewById(R.id.amfDialogProgressPercentage);
        amfDialogHorizontalProgressContainer = findViewById(R.id.amfDialogHorizontalProgressContainer);
        amfDialogHorizontalProgress = findViewById(R.id.amfDialogHorizontalProgress);
        amfDialogSingleCancelContainer = findViewById(R.id.amfDialogSingleCancelContainer);
        amfDialogSingleCancel = findViewById(R.id.amfDialogSingleCancel);
        amfDialogOptionsContainer = findViewById(R.id.amfDialogOptionsContainer);
        amfDialogCancelOptionContainer = findViewById(R.id.amfDialogCancelOptionContainer);
        amfDialogCancelOption = findViewById(R.id.amfDialogCancelOption);
        amfDialogNegativeOptionContainer = findViewById(R.id.amfDialogNegativeOptionContainer);
        amfDialogNegativeOption = findViewById(R.id.amfDialogNegativeOption);
        amfDialogPositiveOptionContainer = findViewById(R.id.amfDialogPositiveOptionContainer);
        amfDialogPositiveOption = findViewById(R.id.amfDialogPositiveOption);

        amfDialogSingleCancel.setOnClickListener(this);
        amfDialogCancelOption.setOnClickListener(this);
        amfDialogNegativeOption.setOnClickListener(this);
        amfDialogPositiveOption.setOnClickListener(this);
    }

    /**
     * The negative and positive options notify the callback first and then dismiss. The single
     * cancel view and the cancel option fall through to the last branch and dismiss without any
     * callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == amfDialogNegativeOption.getId()) {
            if (onDialogAction != null)
                onDialogAction.onNegativeActionClicked();
            dismiss();
        } else if (v.getId() == amfDialogPositiveOption.getId()) {
            if (onDialogAction != null)
                onDialogAction.onPositiveActionClicked();
            dismiss();
        } else dismiss();
    }

    @Override
    public void onBackPressed() {
        // overridden so that the back button does not close the dialog
    }

    /**
     * Accepts a string whose first character is '#' and whose length is 7 to 9, such as "#1A2B3C"
     * (7) or "#801A2B3C" (9); "#FFF" (4) fails. The characters after '#' are not checked here,
     * because Color.parseColor in the caller parses them.
     */
    private boolean validateColor(String color) {
        if (color.charAt(0) != '#' || color.length() < 7 || color.length() > 9) {
            // The exception is created only to print its stack trace. Callers learn of the failure
            // from the false result and skip the change.
            try {
                throw new WrongHexColorException("Color string must be in HEX mode: e. g. #000000");
            } catch (WrongHexColorException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Collects the settings for one dialog. The defaults give three visible options, no single
     * cancel, no progress, and a 0 to 100 range starting at 0. Each setter returns this for
     * chaining.
     */
    public static class Builder {

        private String title, body;
        private boolean hasOptions = true, hasSingleCancelOption = false, hasPositiveOption = true, hasNegativeOption = true, hasCancelOption = true, indeterminate = false;

        private String singleCancelOption, positiveOption, negativeOption, cancelOption;
        private Typeface font, titlesFont, bodyFont;
        private String textColor, titlesColor, bodyColor, progressBarColor, backgroundColor, iconColor, titleColor, optionsColor;

        private Integer icon;
        private ProgressStyle progressStyle;
        /**
         * Off by default; turning it on also needs setProgressStyle, because initDialog reads the
         * style.
         */
        private boolean progress;

        private Context context;

        private OnDialogAction onDialogAction;

        //Progress properties
        private int minimum = 0, maximum = 100, currentProgress = 0;


        /**
         * Title, body and context are the only required values. Everything else has a default or
         * stays null, and initDialog skips null colors, fonts and icon.
         */
        public Builder(@NonNull String title, @NonNull String body, @NonNull Context context) {
            this.title = title;
            this.body = body;
            this.context = context;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getBody() {
            return body;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public boolean hasOptions() {
            return hasOptions;
        }

        public Builder setHasOptions(boolean hasOptions) {
            this.hasOptions = hasOptions;
            return this;
        }

        public boolean hasSingleCancelOption() {
            return hasSingleCancelOption;
        }

        public Builder setHasSingleCancelOption(boolean hasSingleCancelOption) {
            this.hasSingleCancelOption = hasSingleCancelOption;
            return this;
        }

        public String getSingleCancelOption() {
            return singleCancelOption;
        }

        public Builder setSingleCancelOption(String singleCancelOption) {
            this.singleCancelOption = singleCancelOption;
            return this;
        }

        public boolean hasPositiveOption() {
            return hasPositiveOption;
        }

        public Builder setHasPositiveOption(boolean hasPositiveOption) {
            this.hasPositiveOption = hasPositiveOption;
            return this;
        }

        public String getPositiveOption() {
            return positiveOption;
        }

        public Builder setPositiveOption(String positiveOption) {
            this.positiveOption = positiveOption;
            return this;
        }

        public boolean hasNegativeOption() {
            return hasNegativeOption;
        }

        public Builder setHasNegativeOption(boolean hasNegativeOption) {
            this.hasNegativeOption = hasNegativeOption;
            return this;
        }

        public String getNegativeOption() {
            return negativeOption;
        }

        public Builder setNegativeOption(String negativeOption) {
            this.negativeOption = negativeOption;
            return this;
        }

        public boolean hasCancelOption() {
            return hasCancelOption;
        }

        public Builder setHasCancelOption(boolean hasCancelOption) {
            this.hasCancelOption = hasCancelOption;
            return this;
        }

        public String getCancelOption() {
            return cancelOption;
        }

        public Builder setCancelOption(String cancelOption) {
            this.cancelOption = cancelOption;
            return this;
        }

        public Typeface getFont() {
            return font;
        }

        public Builder setFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Typeface getTitlesFont() {
            return titlesFont;
        }

        public Builder setTitlesFont(Typeface titlesFont) {
            this.titlesFont = titlesFont;
            return this;
        }

        public Typeface getBodyFont() {
            return bodyFont;
        }

        public Builder setBodyFont(Typeface bodyFont) {
            this.bodyFont = bodyFont;
            return this;
        }

        public String getTextColor() {
            return textColor;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public String getTitlesColor() {
            return titlesColor;
        }

        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public String getTitleColor() {
            return this.titleColor;
        }

        public String getOptionsColor() {
            return this.optionsColor;
        }

        public Builder setOptionsColor(String optionsColor) {
            this.optionsColor = optionsColor;
            return this;
        }

        public Builder setTitlesColor(String titlesColor) {
            this.titlesColor = titlesColor;
            return this;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public Builder setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
            return this;
        }

        public String getProgressBarColor() {
            return progressBarColor;
        }

        public Builder setProgressBarColor(String progressBarColor) {
            this.progressBarColor = progressBarColor;
            return this;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Integer getIcon() {
            return icon;
        }

        public Builder setIcon(Integer icon) {
            this.icon = icon;
            return this;
        }

        public String getIconColor() {
            return iconColor;
        }

        public Builder setIconColor(String iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        public boolean isProgress() {
            return progress;
        }

        public Builder setProgress(boolean progress) {
            this.progress = progress;
            return this;
        }

        public ProgressStyle getProgressStyle() {
            return progressStyle;
        }

        public Builder setProgressStyle(ProgressStyle progressStyle) {
            this.progressStyle = progressStyle;
            return this;
        }

        public boolean isIndeterminate() {
            return indeterminate;
        }

        public Builder setIndeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        public int getMinimum() {
            return minimum;
        }

        /**
         * Marked for API 26 to match the dialog constructor, which reads this value only on that
         * level and above.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        public Builder setMinimum(int minimum) {
            this.minimum = minimum;
            return this;
        }

        public int getMaximum() {
            return maximum;
        }

        /**
         * The dialog constructor copies this value as the bound for later setCurrentProgress
         * calls.
         */
        public Builder setMaximum(int maximum) {

            this.maximum = maximum;
            return this;
        }

        public int getCurrentProgress() {
            return currentProgress;
        }

        /**
         * Passed on to ProgressBar.setProgress in initProgressBar for a determinate bar, and the
         * bar clamps it into its range; for example, 150 with maximum 100 shows as 100.
         */
        public Builder setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
            return this;
        }

        public OnDialogAction getOnDialogAction() {
            return onDialogAction;
        }

        public Builder setOnDialogAction(OnDialogAction onDialogAction) {
            this.onDialogAction = onDialogAction;
            return this;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Replaces the context given to the constructor, and build() passes the current one to the
         * Dialog constructor.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Each call creates a separate dialog from the builder's current values, so one builder
         * can produce several dialogs.
         */
        public AMFDialog build() {
            return new AMFDialog(this);
        }

    }

    /**
     * Selects which progress container initDialog reveals; RADIAL also re-weights the top row.
     */
    public enum ProgressStyle {RADIAL, HORIZONTAL}

    /**
     * Receives only positive and negative clicks, and onClick dismisses the dialog right after
     * either callback returns.
     */
    public interface OnDialogAction {
        void onPositiveActionClicked();

        void onNegativeActionClicked();
    }

}
