/*
 * Holds the app-wide visual theme as static state (colors, drawable resource ids, text sizes, a
 * text style, font asset paths, margins and section flags) and builds ripple, state-list and shape
 * drawables from it. Each kind of value has a default map filled by a static block and a current
 * map of overrides. The getters look in the current map first, then the default map, then return a
 * fixed fallback when the key is unknown. Builder and the two-int applyTheme write overrides
 * straight into the static maps, while applyTheme with a QThemeInfo clears or replaces the whole
 * color override map. Because all state is static, each change is seen by every later read in the
 * process, and values read earlier keep what they had.
 */
package com.garviza.wmquestions.core.theme;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.garviza.wmquestions.R;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.file.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class QTheme {
    /**
     * Lookup keys for the color maps. The string value, not the constant name, is the map key, so
     * two constants with the same value would share one entry.
     */
    public static final String KEY_TEXT_COLOR_TITLE = "keyTextColorTitle";
    public static final String KEY_TEXT_COLOR_SECTION = "keyTextColorSection";
    public static final String KEY_TEXT_COLOR_STATEMENT = "keyTextColorStatement";
    public static final String KEY_TEXT_COLOR_INFO = "keyTextColorInfo";
    public static final String KEY_BACKGROUND_COLOR_TITLE = "keyBackgroundColorTitle";
    public static final String KEY_BACKGROUND_COLOR_QUESTION = "keyBackgroundColorQuestion";
    public static final String KEY_BACKGROUND_COLOR_SECTION = "keyBackgroundColorSection";
    public static final String KEY_BACKGROUND_COLOR_BUTTON_REMOVE_VIEWER = "keyBackgroundColorButtonRemoveViewer";
    public static final String KEY_BACKGROUND_COLOR_BUTTON_OK_VIEWER = "keyBackgroundColorButtonOkViewer";
    public static final String KEY_BACKGROUND_COLOR_HEADER_CALENDAR = "keyBackgroundColorHeaderCalendar";
    /**
     * The stored key is "keyBottomPhotoViewerLayoutColor", so a lookup by raw string must use that
     * value rather than one built from the constant's name.
     */
    public static final String KEY_BOTTOM_PANEL_DIALOG_LAYOUT_COLOR = "keyBottomPhotoViewerLayoutColor";
    public static final String KEY_BACKGROUND_COLOR_BUTTON_MINUS_DRAWABLE = "keyBackgroundColorButtonMinusDrawable";
    public static final String KEY_BACKGROUND_COLOR_BUTTON_PLUS_DRAWABLE = "keyBackgroundColorButtonPlusDrawable";
    public static final String KEY_TEXT_COLOR_ANSWER = "keyTextColorAnswer";
    public static final String KEY_DATE_TEXT_COLOR = "keyDateTextColor";
    public static final String KEY_RADIO_TEXT_COLOR = "keyRadioTextColor";
    public static final String KEY_PICTURE_TEXT_COLOR = "keyPictureTextColor";
    public static final String KEY_DIALOG_TEXT_COLOR = "keyDialogTextColor";
    public static final String KEY_DIALOG_TEXT_VALUE_COLOR = "keyDialogTextValueColor";
    public static final String KEY_INFO_TEXT_LABEL_COLOR = "keyInfoTextLabelColor";
    public static final String KEY_INFO_TEXT_LABEL_ERROR_COLOR = "keyInfoTextLabelErrorColor";
    public static final String KEY_SPINNER_TEXT_COLOR = "keySpinnerTextColor";
    public static final String KEY_AUTOCOMPLETE_TEXT_COLOR = "keyAutocompleteTextColor";
    public static final String KEY_PICTURE_CIRCLE_DEFAULT_COLOR = "keyPictureCircleDefaultColor";
    public static final String KEY_PICTURE_CIRCLE_PRESSED_COLOR = "keyPictureCirclePressedColor";
    public static final String KEY_TABLE_TEXT_COLOR = "keyTableTextColor";
    public static final String KEY_BINARY_ACTIVE_TEXT_COLOR = "keyBinaryActiveTextColor";
    public static final String KEY_BINARY_INACTIVE_TEXT_COLOR = "keyBinaryInactiveTextColor";
    public static final String KEY_BINARY_DISABLE_TEXT_COLOR = "keyBinaryDisableTextColor";
    public static final String KEY_TABLE_TEXT_INFO_COLOR = "keyTableTextInfoColor";
    /**
     * Its value reads "keyBinaryBackgroundUncheckedColor" although the constant says border; the
     * value is what the maps store.
     */
    public static final String KEY_BINARY_BORDER_UNCHECKED_COLOR = "keyBinaryBackgroundUncheckedColor";
    public static final String KEY_BINARY_BACKGROUND_CHECKED_COLOR = "keyBinaryBackgroundCheckedColor";
    public static final String KEY_CHECKBOX_BORDER_UNCHECKED_COLOR = "keyCheckboxBorderUncheckedColor";
    public static final String KEY_CHECKBOX_TEXT_COLOR = "keyCheckboxTextColor";
    public static final String KEY_CHECKBOX_BACKGROUND_UNCHECKED_COLOR = "keyCheckboxBackgroundUncheckedColor";
    public static final String KEY_CHECKBOX_BACKGROUND_CHECKED_COLOR = "keyCheckboxBackgroundCheckedColor";
    public static final String KEY_RADIO_BACKGROUND_UNCHECKED_COLOR = "keyRadioBackgroundUncheckedColor";
    public static final String KEY_RADIO_BACKGROUND_CHECKED_COLOR = "keyRadioBackgroundCheckedColor";
    public static final String KEY_SECTION_RING_COLOR = "keySectionRingColor";
    public static final String KEY_SECTION_PROGRESS_TEXT_COLOR = "keySectionProgressTextColor";
    public static final String KEY_SECTION_PROGRESS_RING_COLOR = "keySectionProgressRingColor";
    public static final String KEY_DIVIDER_COLOR = "keyDividerColor";
    public static final String KEY_SECTION_DIVIDER_COLOR = "keySectionDividerColor";
    public static final String KEY_CHECKBOX_DISABLE_COLOR = "keyCheckboxDisableColor";
    public static final String KEY_CAMERA_SHUTTER_COLOR = "keyCameraShutterColor";
    public static final String KEY_TEXT_DIALOG_BUTTON_ACCEPT_COLOR = "keyTextDialogButtonAcceptColor";
    public static final String KEY_TEXT_DIALOG_BUTTON_REJECT_COLOR = "keyTextDialogButtonRejectColor";

    /**
     * Keys for the text-size maps. Sizes come back from getTextSize as plain ints, and the code
     * that applies them decides the unit.
     */
    public static final String KEY_TITLE_TEXT_SIZE = "keyTitleTextSize";
    public static final String KEY_SECTION_TEXT_SIZE = "keySectionTextSize";
    public static final String KEY_INFO_TEXT_SIZE = "keyInfoTextSize";
    /**
     * Unlike its neighbours, this value has no "key" prefix; only the string itself matters for
     * lookups.
     */
    public static final String KEY_QUESTION_STATEMENT_SIZE = "questionStatementTextSize";
    public static final String KEY_DATE_TEXT_SIZE = "keyDateTextSize";
    public static final String KEY_INFO_TEXT_LABEL_SIZE = "keyInfoTextLabelSize";
    public static final String KEY_PICTURE_TEXT_SIZE = "keyPictureTextSize";
    public static final String KEY_DIALOG_TEXT_SIZE = "keyDialogTextSize";
    public static final String KEY_DIALOG_TEXT_VALUE_SIZE = "keyDialogTextValueSize";
    public static final String KEY_RADIO_TEXT_SIZE = "keyRadioTextSize";
    public static final String KEY_SPINNER_TEXT_SIZE = "keySpinnerTextSize";
    public static final String KEY_CHECKBOX_TEXT_SIZE = "keyCheckboxTextSize";
    public static final String KEY_AUTOCOMPLETE_TEXT_SIZE = "keyAutocompleteTextSize";
    public static final String KEY_TABLE_TEXT_SIZE = "keyTableTextSize";
    public static final String KEY_TABLE_TEXT_INFO_SIZE = "keyTableTextInfoSize";

    /**
     * Keys for the drawable resource-id maps, read through getImageResource.
     */
    public static final String KEY_SECTION_LEFT_DRAWABLE = "keySectionLeftDrawable";
    public static final String KEY_SECTION_RIGHT_DRAWABLE = "keySectionRightDrawable";
    public static final String KEY_SECTION_RIGHT_DRAWABLE_MORE = "keySectionRightDrawableMore";
    public static final String KEY_DATE_DRAWABLE = "keyDateDrawable";
    public static final String KEY_TIME_DRAWABLE = "keyTimeDrawable";
    /**
     * The stored key is "keyPictureDrawable", not a string derived from the constant's name.
     */
    public static final String KEY_ADD_PHOTO_DRAWABLE = "keyPictureDrawable";
    public static final String KEY_SIGNATURE_DRAWABLE = "keySignatureDrawable";
    public static final String KEY_TABLE_DRAWABLE = "keyTableDrawable";
    public static final String KEY_TABLE_DRAWABLE_SHOW = "keyTableDrawableShow";
    public static final String KEY_TABLE_DRAWABLE_REMOVE = "keyTableDrawableRemove";
    public static final String KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_REMOVE = "keyImageViewerDrawableButtonRemove";
    public static final String KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_OK = "keyImageViewerDrawableButtonOk";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_FLASH_AUTO = "keyCameraDrawableButtonFlashAuto";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_FLASH_ON = "keyCameraDrawableButtonFlashOn";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_FLASH_OF = "keyCameraDrawableButtonFlashOf";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_FRONT = "keyCameraDrawableButtonFront";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_REAR = "keyCameraDrawableButtonRear";
    public static final String KEY_CAMERA_DRAWABLE_BUTTON_SHUTTER = "keyCameraDrawableButtonShutter";
    public static final String KEY_MONITOR_DRAWABLE_BACKGROUND = "keyMonitorDrawableBackground";
    public static final String KEY_DIALOG_DRAWABLE_VALUE = "keyDialogDrawableValue";
    public static final String KEY_BUTTON_PLUS_DRAWABLE = "keyButtonPlusDrawable";
    public static final String KEY_BUTTON_MINUS_DRAWABLE = "keyButtonMinusDrawable";

    /**
     * The only text-style key. Its default lives in defaultTextStyle, and
     * questionStatementTextStyle sets its override.
     */
    public static final String KEY_TEXT_STYLE_STATEMENT = "keyTextStyleStatement";

    /**
     * Fallback colors per key, read by getDefaultColor when currentColors has no entry. Only the
     * static block below writes to it, so it keeps the built-in values for as long as the process
     * runs.
     */
    private static HashMap<String, Integer> defaultColors = new HashMap<>();

    static {
        // Values are @ColorInt ARGB ints in 0xAARRGGBB form. The block runs once when the class
        // loads, before any getter can read the map.
        defaultColors.put(KEY_TEXT_COLOR_TITLE, 0xffffffff);
        defaultColors.put(KEY_TEXT_COLOR_SECTION, 0xff505151);
        defaultColors.put(KEY_TEXT_COLOR_STATEMENT, 0xff515151);
        defaultColors.put(KEY_TEXT_COLOR_INFO, 0xff000000);
        defaultColors.put(KEY_BACKGROUND_COLOR_TITLE, 0xff929292);
        defaultColors.put(KEY_BACKGROUND_COLOR_QUESTION, 0xffFFFFFF);
        defaultColors.put(KEY_BACKGROUND_COLOR_SECTION, 0xffFFFFFF);
        defaultColors.put(KEY_BACKGROUND_COLOR_BUTTON_REMOVE_VIEWER, 0x4D0000FF); //Transparent Blue
        defaultColors.put(KEY_BACKGROUND_COLOR_BUTTON_OK_VIEWER, 0x4DFF0000); //Transparent Red
        defaultColors.put(KEY_BACKGROUND_COLOR_HEADER_CALENDAR, 0xff1C838C);
        defaultColors.put(KEY_BOTTOM_PANEL_DIALOG_LAYOUT_COLOR, 0xff1C828C);
        defaultColors.put(KEY_DIVIDER_COLOR, 0xffd9d9d9);
        defaultColors.put(KEY_SECTION_DIVIDER_COLOR, 0xff1C828C);
        defaultColors.put(KEY_TEXT_COLOR_ANSWER, 0xff000000);
        defaultColors.put(KEY_DATE_TEXT_COLOR, 0xff000000);
        defaultColors.put(KEY_RADIO_TEXT_COLOR, 0xff515151);
        defaultColors.put(KEY_PICTURE_TEXT_COLOR, 0xff949090);
        defaultColors.put(KEY_DIALOG_TEXT_COLOR, 0xff515151);
        defaultColors.put(KEY_DIALOG_TEXT_VALUE_COLOR, 0xff2F8CC9);
        defaultColors.put(KEY_INFO_TEXT_LABEL_COLOR, 0xff505151);
        defaultColors.put(KEY_INFO_TEXT_LABEL_ERROR_COLOR, 0xffBF1F25);
        defaultColors.put(KEY_SPINNER_TEXT_COLOR, 0xff000000);
        defaultColors.put(KEY_AUTOCOMPLETE_TEXT_COLOR, 0xff000000);
        defaultColors.put(KEY_PICTURE_CIRCLE_DEFAULT_COLOR, 0xffEBEBEB);
        defaultColors.put(KEY_PICTURE_CIRCLE_PRESSED_COLOR, 0xff4D4D4D);
        defaultColors.put(KEY_BINARY_ACTIVE_TEXT_COLOR, 0xffffffff);
        defaultColors.put(KEY_BINARY_INACTIVE_TEXT_COLOR, 0xffffffff);
        defaultColors.put(KEY_BINARY_DISABLE_TEXT_COLOR, 0xffB0B0B0);
        defaultColors.put(KEY_TABLE_TEXT_COLOR, 0xff7D7D7D);
        defaultColors.put(KEY_TABLE_TEXT_INFO_COLOR, 0xff7D7D7D);
        defaultColors.put(KEY_BINARY_BORDER_UNCHECKED_COLOR, 0xff505151);
        defaultColors.put(KEY_BINARY_BACKGROUND_CHECKED_COLOR, 0xffE42929);
        defaultColors.put(KEY_CHECKBOX_BORDER_UNCHECKED_COLOR, 0xffB3B3B3);
        defaultColors.put(KEY_CHECKBOX_TEXT_COLOR, 0xff212121);
        defaultColors.put(KEY_CHECKBOX_BACKGROUND_UNCHECKED_COLOR, 0xff5F5D5D);
        defaultColors.put(KEY_CHECKBOX_BACKGROUND_CHECKED_COLOR, 0xff14838D);
        defaultColors.put(KEY_TEXT_DIALOG_BUTTON_ACCEPT_COLOR, 0xff1C828C);
        defaultColors.put(KEY_TEXT_DIALOG_BUTTON_REJECT_COLOR, 0xff1C828C);
        defaultColors.put(KEY_RADIO_BACKGROUND_UNCHECKED_COLOR, 0xff5F5D5D);
        defaultColors.put(KEY_RADIO_BACKGROUND_CHECKED_COLOR, 0xff14838D);
        defaultColors.put(KEY_CHECKBOX_DISABLE_COLOR, 0xffB0B0B0);
        defaultColors.put(KEY_SECTION_RING_COLOR, 0xffA7CED2);
        defaultColors.put(KEY_SECTION_PROGRESS_RING_COLOR, 0xff1C828C);
        defaultColors.put(KEY_SECTION_PROGRESS_TEXT_COLOR, 0xff515151);
        defaultColors.put(KEY_CAMERA_SHUTTER_COLOR, 0xffCD0000);
        defaultColors.put(KEY_BACKGROUND_COLOR_BUTTON_MINUS_DRAWABLE, 0xff1C828C);
        defaultColors.put(KEY_BACKGROUND_COLOR_BUTTON_PLUS_DRAWABLE, 0xff1C828C);
    }

    /**
     * Color overrides written by Builder, setColor and the two-int applyTheme. applyTheme with a
     * QThemeInfo either clears this map or replaces it, dropping earlier overrides. An absent key
     * means the default applies.
     */
    private static HashMap<String, Integer> currentColors = new HashMap<>();

    /**
     * Built-in drawable ids per key. The section-left entry is 0 rather than an id, and
     * getImageResource returns it as is. A key missing from both maps yields -1 instead, so 0 and
     * -1 are different outcomes.
     */
    private static HashMap<String, Integer> defaultImageResources = new HashMap<>();

    static {
        defaultImageResources.put(KEY_SECTION_LEFT_DRAWABLE, 0);
        defaultImageResources.put(KEY_SECTION_RIGHT_DRAWABLE, R.drawable.ic_expand_more);
        defaultImageResources.put(KEY_SECTION_RIGHT_DRAWABLE_MORE, R.drawable.ic_expand_more_up);
        defaultImageResources.put(KEY_DATE_DRAWABLE, R.drawable.ic_date_range);
        defaultImageResources.put(KEY_TIME_DRAWABLE, R.drawable.ic_time);
        defaultImageResources.put(KEY_ADD_PHOTO_DRAWABLE, R.drawable.ic_take_foto);
        defaultImageResources.put(KEY_SIGNATURE_DRAWABLE, R.drawable.ic_sign);
        defaultImageResources.put(KEY_TABLE_DRAWABLE, R.drawable.ic_add_circle);
        defaultImageResources.put(KEY_TABLE_DRAWABLE_SHOW, R.drawable.ic_right_arrow);
        defaultImageResources.put(KEY_TABLE_DRAWABLE_REMOVE, R.drawable.ic_remove);
        defaultImageResources.put(KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_REMOVE, R.drawable.ic_delete_forever);
        defaultImageResources.put(KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_OK, R.drawable.ic_tick);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_AUTO, R.drawable.ic_flash_auto);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_ON, R.drawable.ic_flash_on);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_OF, R.drawable.ic_flash_off);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FRONT, R.drawable.ic_camera_front);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_REAR, R.drawable.ic_camera_rear);
        defaultImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_SHUTTER, R.drawable.ic_shutter_button);
        defaultImageResources.put(KEY_MONITOR_DRAWABLE_BACKGROUND, R.drawable.ic_form_monitor);
        defaultImageResources.put(KEY_DIALOG_DRAWABLE_VALUE, R.drawable.ic_assignment);
        defaultImageResources.put(KEY_BUTTON_PLUS_DRAWABLE, R.drawable.ic_plus);
        defaultImageResources.put(KEY_BUTTON_MINUS_DRAWABLE, R.drawable.ic_minus);
    }

    /**
     * Drawable id overrides, written only by Builder methods; nothing in this class removes an
     * entry once it is set.
     */
    private static HashMap<String, Integer> currentImageResources = new HashMap<>();

    /**
     * Built-in text sizes per key, read by getDefaultTextSize when no override exists.
     */
    private static HashMap<String, Integer> defaultTextSize = new HashMap<>();

    static {
        // Statement and section text default to 18, the largest built-in size; info-style texts
        // default to 14.
        defaultTextSize.put(KEY_QUESTION_STATEMENT_SIZE, 18);
        defaultTextSize.put(KEY_INFO_TEXT_SIZE, 14);
        defaultTextSize.put(KEY_TITLE_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_SECTION_TEXT_SIZE, 18);
        defaultTextSize.put(KEY_CHECKBOX_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_DATE_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_PICTURE_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_DIALOG_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_INFO_TEXT_LABEL_SIZE, 14);
        defaultTextSize.put(KEY_DIALOG_TEXT_VALUE_SIZE, 16);
        defaultTextSize.put(KEY_RADIO_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_SPINNER_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_AUTOCOMPLETE_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_TABLE_TEXT_SIZE, 16);
        defaultTextSize.put(KEY_TABLE_TEXT_INFO_SIZE, 14);
    }

    /**
     * Text size overrides from Builder. Entries are never removed here, so a size set once stays
     * in force for the rest of the process.
     */
    private static HashMap<String, Integer> currentTextSize = new HashMap<>();

    /**
     * Built-in text styles, stored as Typeface style constants such as Typeface.BOLD.
     */
    private static HashMap<String, Integer> defaultTextStyle = new HashMap<>();

    static {
        defaultTextStyle.put(KEY_TEXT_STYLE_STATEMENT, Typeface.BOLD);
    }

    /**
     * Style overrides from questionStatementTextStyle, checked before defaultTextStyle by
     * getTextStyle.
     */
    private static HashMap<String, Integer> currentTextStyle = new HashMap<>();


    /**
     * Starts false as an uninitialised static boolean. Only the three-argument
     * backgroundColorSection sets it true, and nothing here sets it back.
     */
    public static boolean showBottomDivider;
    /**
     * Corner rounding for section backgrounds. It starts at 8; the one-argument
     * backgroundColorSection forces it to 0, and the three-argument one sets it from
     * roundingCorners with negatives clamped to 0.
     */
    public static int sectionRadio = 8;
    /**
     * Starts true. showTitle sets it false, and no method here sets it back.
     */
    public static boolean withoutTitle = true;

    /**
     * Public mutable spacing values, changed by the matching Builder methods. They are plain ints
     * with no range check, so negative values pass through unchanged.
     */
    public static int QUESTION_TOP_MARGIN = 16;
    public static int QUESTION_BOTTOM_MARGIN = 16;
    public static int STATEMENT_TOP_MARGIN = 8;
    public static int STATEMENT_BOTTOM_MARGIN = 0;
    /**
     * Changed only by bottomLineStrokeWidth, which, like the margin setters, accepts any int.
     */
    public static int BOTTOM_LINE_STROKE_WIDTH = 1;

    /**
     * Fluent setters with no build step: each call writes straight into QTheme's static maps or
     * fields and returns this, so new Builder().x().y() takes effect as each call runs. A Builder
     * carries no state of its own. Two instances edit the same theme, and a later call for the
     * same key replaces the earlier value.
     */
    public static class Builder {

        /**
         * One-way switch: it clears withoutTitle, and the Builder offers no call to hide the title
         * again.
         */
        public Builder showTitle() {
            withoutTitle = false;
            return this;
        }

        /**
         * The color setters all follow this pattern. The value becomes an override in
         * currentColors, so getColor returns it for this key until setColor with isDefault true
         * removes it or applyTheme with a QThemeInfo resets the map.
         */
        public Builder textColorTitle(@ColorInt int textColorTitle) {
            currentColors.put(KEY_TEXT_COLOR_TITLE, textColorTitle);
            return this;
        }

        public Builder textColorSection(@ColorInt int textColorSection) {
            currentColors.put(KEY_TEXT_COLOR_SECTION, textColorSection);
            return this;
        }

        public Builder backgroundColorTitle(@ColorInt int backgroundColorTitle) {
            currentColors.put(KEY_BACKGROUND_COLOR_TITLE, backgroundColorTitle);
            return this;
        }

        public Builder backgroundColorQuestion(@ColorInt int backgroundColorQuestion) {
            currentColors.put(KEY_BACKGROUND_COLOR_QUESTION, backgroundColorQuestion);
            return this;
        }

        /**
         * Besides storing the color, this overload sets sectionRadio to 0, undoing any rounding
         * set earlier. Calling it after the three-argument overload keeps that divider color and
         * showBottomDivider but loses the rounding.
         */
        public Builder backgroundColorSection(@ColorInt int backgroundColorSection) {
            currentColors.put(KEY_BACKGROUND_COLOR_SECTION, backgroundColorSection);
            QTheme.sectionRadio = 0;
            return this;
        }

        /**
         * Sets the section color, divider color and corner rounding together, and turns on
         * showBottomDivider. Example: roundingCorners 12 stores 12, while -3 stores 0, the same as
         * passing 0.
         */
        public Builder backgroundColorSection(@ColorInt int backgroundColorSection,
                                              @ColorInt int dividerColor, int roundingCorners) {
            if (roundingCorners >= 0) {
                QTheme.sectionRadio = roundingCorners;
            } else {
                QTheme.sectionRadio = 0;
            }

            currentColors.put(KEY_BACKGROUND_COLOR_SECTION, backgroundColorSection);
            currentColors.put(KEY_SECTION_DIVIDER_COLOR, dividerColor);
            QTheme.showBottomDivider = true;
            return this;
        }

        public Builder sectionDividerColor(@ColorInt int sectionDividerColor) {
            currentColors.put(KEY_SECTION_DIVIDER_COLOR, sectionDividerColor);
            return this;
        }

        public Builder textColorInfo(@ColorInt int textColorInfo) {
            currentColors.put(KEY_TEXT_COLOR_INFO, textColorInfo);
            return this;
        }

        public Builder textColorStatement(@ColorInt int textColorStatement) {
            currentColors.put(KEY_TEXT_COLOR_STATEMENT, textColorStatement);
            return this;
        }

        public Builder dividerColor(@ColorInt int color) {
            currentColors.put(KEY_DIVIDER_COLOR, color);
            return this;
        }

        public Builder binaryActiveTextColor(@ColorInt int color) {
            currentColors.put(KEY_BINARY_ACTIVE_TEXT_COLOR, color);
            return this;
        }

        public Builder binaryInactiveTextColor(@ColorInt int color) {
            currentColors.put(KEY_BINARY_INACTIVE_TEXT_COLOR, color);
            return this;
        }

        public Builder binaryDisableTextColor(@ColorInt int color) {
            currentColors.put(KEY_BINARY_DISABLE_TEXT_COLOR, color);
            return this;
        }

        public Builder tableTextInfoColor(@ColorInt int color) {
            currentColors.put(KEY_TABLE_TEXT_INFO_COLOR, color);
            return this;
        }

        public Builder binaryBorderUncheckedColor(@ColorInt int color) {
            currentColors.put(KEY_BINARY_BORDER_UNCHECKED_COLOR, color);
            return this;
        }

        public Builder binaryBackgroundCheckedColor(@ColorInt int color) {
            currentColors.put(KEY_BINARY_BACKGROUND_CHECKED_COLOR, color);
            return this;
        }

        public Builder checkboxBorderUncheckedColor(@ColorInt int color) {
            currentColors.put(KEY_CHECKBOX_BORDER_UNCHECKED_COLOR, color);
            return this;
        }

        public Builder checkboxBackgroundCheckedColor(@ColorInt int color) {
            currentColors.put(KEY_CHECKBOX_BACKGROUND_CHECKED_COLOR, color);
            return this;
        }

        public Builder textDialogButtonAcceptColor(@ColorInt int color) {
            currentColors.put(KEY_TEXT_DIALOG_BUTTON_ACCEPT_COLOR, color);
            return this;
        }

        public Builder textDialogButtonRejectColor(@ColorInt int color) {
            currentColors.put(KEY_TEXT_DIALOG_BUTTON_REJECT_COLOR, color);
            return this;
        }

        public Builder checkboxBackgroundUncheckedColor(@ColorInt int color) {
            currentColors.put(KEY_CHECKBOX_BACKGROUND_UNCHECKED_COLOR, color);
            return this;
        }

        public Builder radioBackgroundCheckedColor(@ColorInt int color) {
            currentColors.put(KEY_RADIO_BACKGROUND_CHECKED_COLOR, color);
            return this;
        }

        public Builder radioBackgroundUncheckedColor(@ColorInt int color) {
            currentColors.put(KEY_RADIO_BACKGROUND_UNCHECKED_COLOR, color);
            return this;
        }

        public Builder checkboxDisableColor(@ColorInt int color) {
            currentColors.put(KEY_CHECKBOX_DISABLE_COLOR, color);
            return this;
        }

        public Builder sectionRingColor(@ColorInt int color) {
            currentColors.put(KEY_SECTION_RING_COLOR, color);
            return this;
        }

        public Builder sectionProgressRingColor(@ColorInt int color) {
            currentColors.put(KEY_SECTION_PROGRESS_RING_COLOR, color);
            return this;
        }

        public Builder sectionProgressTextColor(@ColorInt int color) {
            currentColors.put(KEY_SECTION_PROGRESS_TEXT_COLOR, color);
            return this;
        }

        public Builder dateTextColor(@ColorInt int color) {
            currentColors.put(KEY_DATE_TEXT_COLOR, color);
            return this;
        }

        public Builder infoTextLabelColor(@ColorInt int color) {
            currentColors.put(KEY_INFO_TEXT_LABEL_COLOR, color);
            return this;
        }

        public Builder infoTextLabelErrorColor(@ColorInt int color) {
            currentColors.put(KEY_INFO_TEXT_LABEL_ERROR_COLOR, color);
            return this;
        }

        public Builder radioTextColor(@ColorInt int color) {
            currentColors.put(KEY_RADIO_TEXT_COLOR, color);
            return this;
        }

        public Builder textColorAnswer(@ColorInt int color) {
            currentColors.put(KEY_TEXT_COLOR_ANSWER, color);
            return this;
        }

        /**
         * Size setters store the raw int unchanged. Zero or negative sizes are not rejected, and
         * getTextSize returns them as given.
         */
        public Builder checkboxTextSize(int size) {
            currentTextSize.put(KEY_CHECKBOX_TEXT_SIZE, size);
            return this;
        }

        public Builder infoTextLabelSize(int size) {
            currentTextSize.put(KEY_INFO_TEXT_LABEL_SIZE, size);
            return this;
        }

        public Builder pictureTextSize(int size) {
            currentTextSize.put(KEY_PICTURE_TEXT_SIZE, size);
            return this;
        }

        public Builder pictureTextColor(@ColorInt int color) {
            currentColors.put(KEY_PICTURE_TEXT_COLOR, color);
            return this;
        }

        public Builder spinnerTextColor(@ColorInt int spinnerColor) {
            currentColors.put(KEY_SPINNER_TEXT_COLOR, spinnerColor);
            return this;
        }

        public Builder autocompleteTextColor(@ColorInt int autocompleteColor) {
            currentColors.put(KEY_AUTOCOMPLETE_TEXT_COLOR, autocompleteColor);
            return this;
        }

        public Builder tableTextColor(@ColorInt int tableTextColor) {
            currentColors.put(KEY_TABLE_TEXT_COLOR, tableTextColor);
            return this;
        }

        public Builder radioTextSize(int size) {
            currentTextSize.put(KEY_RADIO_TEXT_SIZE, size);
            return this;
        }

        public Builder spinnerTextSize(int size) {
            currentTextSize.put(KEY_SPINNER_TEXT_SIZE, size);
            return this;
        }

        public Builder autocompleteTextSize(int size) {
            currentTextSize.put(KEY_AUTOCOMPLETE_TEXT_SIZE, size);
            return this;
        }

        public Builder tableTextSize(int size) {
            currentTextSize.put(KEY_TABLE_TEXT_SIZE, size);
            return this;
        }

        public Builder tableTextInfoSize(int size) {
            currentTextSize.put(KEY_TABLE_TEXT_INFO_SIZE, size);
            return this;
        }

        /**
         * Drawable setters store a resource id as given, with no check that it exists.
         * getBackgroundDrawable, for instance, would throw when asked to load an id that does not
         * exist.
         */
        public Builder sectionLeftDrawable(@DrawableRes int section_left_drawable) {
            currentImageResources.put(KEY_SECTION_LEFT_DRAWABLE, section_left_drawable);
            return this;
        }

        public Builder sectionRightDrawable(@DrawableRes int section_right_drawable) {
            currentImageResources.put(KEY_SECTION_RIGHT_DRAWABLE, section_right_drawable);
            return this;
        }

        public Builder sectionRightDrawableMore(@DrawableRes int section_right_drawable_more) {
            currentImageResources.put(KEY_SECTION_RIGHT_DRAWABLE_MORE, section_right_drawable_more);
            return this;
        }

        public Builder dateDrawable(@DrawableRes int dateDrawable) {
            currentImageResources.put(KEY_DATE_DRAWABLE, dateDrawable);
            return this;
        }

        public Builder timeDrawable(@DrawableRes int timeDrawable) {
            currentImageResources.put(KEY_TIME_DRAWABLE, timeDrawable);
            return this;
        }

        public Builder photoDrawable(@DrawableRes int photoDrawable) {
            currentImageResources.put(KEY_ADD_PHOTO_DRAWABLE, photoDrawable);
            return this;
        }

        public Builder signatureDrawable(@DrawableRes int signatureDrawable) {
            currentImageResources.put(KEY_SIGNATURE_DRAWABLE, signatureDrawable);
            return this;
        }

        public Builder tableDrawable(@DrawableRes int tableDrawable) {
            currentImageResources.put(KEY_TABLE_DRAWABLE, tableDrawable);
            return this;
        }

        public Builder tableDrawableShow(@DrawableRes int tableDrawableShow) {
            currentImageResources.put(KEY_TABLE_DRAWABLE_SHOW, tableDrawableShow);
            return this;
        }

        /**
         * Writes the public static field directly rather than a map, so there is no default to
         * fall back to; the previous value is simply overwritten.
         */
        public Builder bottomLineStrokeWidth(int lineStroke) {
            BOTTOM_LINE_STROKE_WIDTH = lineStroke;
            return this;
        }

        public Builder statementTopMargin(int topMargin) {
            STATEMENT_TOP_MARGIN = topMargin;
            return this;
        }


        public Builder statementBottomMargin(int bottomMargin) {
            STATEMENT_BOTTOM_MARGIN = bottomMargin;
            return this;
        }

        public Builder questionTopMargin(int topMargin) {
            QUESTION_TOP_MARGIN = topMargin;
            return this;
        }


        public Builder questionBottomMargin(int bottomMargin) {
            QUESTION_BOTTOM_MARGIN = bottomMargin;
            return this;
        }

        public Builder tableDrawableRemove(@DrawableRes int tableDrawableRemove) {
            currentImageResources.put(KEY_TABLE_DRAWABLE_REMOVE, tableDrawableRemove);
            return this;
        }

        public Builder questionStatementTextSize(int size) {
            currentTextSize.put(KEY_QUESTION_STATEMENT_SIZE, size);
            return this;
        }

        public Builder titleTextSize(int size) {
            currentTextSize.put(KEY_TITLE_TEXT_SIZE, size);
            return this;
        }

        public Builder sectionTextSize(int size) {
            currentTextSize.put(KEY_SECTION_TEXT_SIZE, size);
            return this;
        }

        public Builder infoTextSize(int size) {
            currentTextSize.put(KEY_INFO_TEXT_SIZE, size);
            return this;
        }

        public Builder dateTextSize(int size) {
            currentTextSize.put(KEY_DATE_TEXT_SIZE, size);
            return this;
        }

        public Builder pictureCircleDefaultColor(@ColorInt int color) {
            currentColors.put(KEY_PICTURE_CIRCLE_DEFAULT_COLOR, color);
            return this;
        }

        public Builder pictureCirclePressedColor(@ColorInt int color) {
            currentColors.put(KEY_PICTURE_CIRCLE_PRESSED_COLOR, color);
            return this;
        }

        public Builder backgroundColorButtonRemoveViewer(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BACKGROUND_COLOR_BUTTON_REMOVE_VIEWER, color);
            return this;
        }

        public Builder backgroundColorButtonOkViewer(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BACKGROUND_COLOR_BUTTON_OK_VIEWER, color);
            return this;
        }

        public Builder backgroundColorHeaderCalendar(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BACKGROUND_COLOR_HEADER_CALENDAR, color);
            return this;
        }

        public Builder bottomPanelDialogLayoutColor(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BOTTOM_PANEL_DIALOG_LAYOUT_COLOR, color);
            return this;
        }

        public Builder imageViewerDrawableButtonRemove(@DrawableRes int imageViewerDrawableButtonRemove) {
            currentImageResources.put(KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_REMOVE, imageViewerDrawableButtonRemove);
            return this;
        }

        public Builder imageViewerDrawableButtonOk(@DrawableRes int imageViewerDrawableButtonOk) {
            currentImageResources.put(KEY_IMAGE_VIEWER_DRAWABLE_BUTTON_OK, imageViewerDrawableButtonOk);
            return this;
        }

        public Builder cameraShutterColor(@ColorInt int color) {
            currentColors.put(KEY_CAMERA_SHUTTER_COLOR, color);
            return this;
        }

        public Builder backgroundColorButtonMinusDrawable(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BACKGROUND_COLOR_BUTTON_MINUS_DRAWABLE, color);
            return this;
        }

        public Builder backgroundColorButtonPlusDrawable(@ColorInt int color) {
            currentColors.put(QTheme.KEY_BACKGROUND_COLOR_BUTTON_PLUS_DRAWABLE, color);
            return this;
        }

        public Builder dialogTextSize(int size) {
            currentTextSize.put(KEY_DIALOG_TEXT_SIZE, size);
            return this;
        }

        public Builder dialogTextValueSize(int size) {
            currentTextSize.put(KEY_DIALOG_TEXT_VALUE_SIZE, size);
            return this;
        }

        public Builder dialogTextColor(@ColorInt int color) {
            currentColors.put(KEY_DIALOG_TEXT_COLOR, color);
            return this;
        }

        public Builder dialogTextValueColor(@ColorInt int color) {
            currentColors.put(KEY_DIALOG_TEXT_VALUE_COLOR, color);
            return this;
        }

        public Builder cameraDrawableButtonFlashAuto(@DrawableRes int cameraDrawableButtonFlashAuto) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_AUTO, cameraDrawableButtonFlashAuto);
            return this;
        }

        public Builder cameraDrawableButtonFlashOn(@DrawableRes int cameraDrawableButtonFlashOn) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_ON, cameraDrawableButtonFlashOn);
            return this;
        }

        public Builder cameraDrawableButtonFlashOf(@DrawableRes int cameraDrawableButtonFlashOf) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FLASH_OF, cameraDrawableButtonFlashOf);
            return this;
        }

        public Builder cameraDrawableButtonFront(@DrawableRes int cameraDrawableButtonFront) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_FRONT, cameraDrawableButtonFront);
            return this;
        }

        public Builder cameraDrawableButtonRear(@DrawableRes int cameraDrawableButtonRear) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_REAR, cameraDrawableButtonRear);
            return this;
        }

        public Builder cameraDrawableButtonShutter(@DrawableRes int cameraDrawableButtonShutter) {
            currentImageResources.put(KEY_CAMERA_DRAWABLE_BUTTON_SHUTTER, cameraDrawableButtonShutter);
            return this;
        }

        public Builder monitorDrawableBackground(@DrawableRes int drawableBackground) {
            currentImageResources.put(KEY_MONITOR_DRAWABLE_BACKGROUND, drawableBackground);
            return this;
        }

        public Builder dialogDrawableValue(@DrawableRes int drawableValue) {
            currentImageResources.put(KEY_DIALOG_DRAWABLE_VALUE, drawableValue);
            return this;
        }

        /**
         * Replaces the font asset path used for a style. Typeface.NORMAL and Typeface.BOLD each
         * have their own path. The path is only stored here; getTypeface loads it later, and a
         * wrong path shows up there as a null typeface.
         */
        public Builder typeFaceName(String typefaceName, int style) {
            switch (style) {
                case Typeface.NORMAL:
                    CURRENT_NORMAL_FONT_ASSET_PATH = typefaceName;
                    break;
                case Typeface.BOLD:
                    CURRENT_BOLD_FONT_ASSET_PATH = typefaceName;
                    break;
                // Any other style, such as Typeface.ITALIC, overwrites the normal path, so there
                // is no separate slot for italic fonts.
                default:
                    CURRENT_NORMAL_FONT_ASSET_PATH = typefaceName;
                    break;
            }
            return this;
        }

        /**
         * The int is stored without checking; getTextStyle hands it back in place of the default
         * Typeface.BOLD.
         */
        public Builder questionStatementTextStyle(int style) {
            currentTextStyle.put(KEY_TEXT_STYLE_STATEMENT, style);
            return this;
        }

        public Builder btnIncrementNumberDrawable(@DrawableRes int increment) {
            currentImageResources.put(KEY_BUTTON_PLUS_DRAWABLE, increment);
            return this;
        }

        public Builder btnDecrementNumberDrawable(@DrawableRes int decrement) {
            currentImageResources.put(KEY_BUTTON_MINUS_DRAWABLE, decrement);
            return this;
        }
    }


    /**
     * Asset paths returned by getAssetPath and rewritten by typeFaceName. They are resolved
     * against the app's assets, because getTypeface passes them to Typeface.createFromAsset.
     */
    public static String CURRENT_NORMAL_FONT_ASSET_PATH = "fonts/proxima_nova_regular.ttf";
    public static String CURRENT_BOLD_FONT_ASSET_PATH = "fonts/proxima_nova_bold.ttf";

    /**
     * Returns a pressed-state background. With circle true on API 21+ it is a ripple over an
     * opaque white content layer with a rectangular white mask, so the ripple stays inside the
     * view bounds; before API 21 a StateListDrawable gives the same effect. With circle false it
     * delegates to createSelectorDrawable with mask type 2, where the radius 18 has no effect
     * because only mask type 1 reads it.
     */
    public static Drawable getSelectorDrawable(boolean circle) {
        if (circle) {
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable mask = new ColorDrawable(0xffffffff);
                ColorStateList rippleColors = new ColorStateList(
                        new int[][]{StateSet.WILD_CARD},
                        new int[]{0x0f000000}
                );
                // The content layer is opaque too, so the view gets a solid background under the
                // ripple, unlike createSelectorDrawable, which has no content.
                return new RippleDrawable(rippleColors, new ColorDrawable(0xffffffff), mask);
            } else {
                // A state list picks the first entry whose states match. Pressed and selected must
                // come before the WILD_CARD entry, which matches every state; putting it first
                // would stop the highlight from ever showing.
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x0f000000));
                states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0x0f000000));
                states.addState(StateSet.WILD_CARD, new ColorDrawable(0xffffffff));
                return states;
            }
        } else {
            return createSelectorDrawable(0x0f000000, 2, 18);
        }
    }

    /**
     * Shorthand for a round ripple: mask type 1 with radius 20.
     */
    public static Drawable createSelectorDrawable(int color) {
        return createSelectorDrawable(color, 1, 20);
    }

    /**
     * Round ripple with a caller-chosen radius; the mask type is fixed at 1.
     */
    public static Drawable createSelectorDrawable(int color, int radius) {
        return createSelectorDrawable(color, 1, radius);
    }

    /**
     * Builds a highlight in the given color. On API 21+ it is a RippleDrawable with no content
     * layer, so it draws nothing until touched. maskType sets the ripple's limit: 1 gives a circle
     * of Screen.dp(radius) around the bounds' centre, 2 gives the full rectangular bounds, and any
     * other value gives no mask, leaving the ripple unbounded. Before API 21 maskType and radius
     * are ignored.
     */
    public static Drawable createSelectorDrawable(int color, int maskType, final int radius) {
        // The anonymous mask below draws with this paint, so the color set after the mask is built
        // still applies. The ripple reads only the mask's alpha, which is why an opaque color is
        // enough.
        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable maskDrawable = null;

            if (maskType == 1) {
                // Custom mask that only draws a circle. setAlpha and setColorFilter ignore their
                // arguments, so the circle is always drawn with maskPaint as set here.
                Drawable mask = new Drawable() {

                    @Override
                    public void draw(Canvas canvas) {
                        android.graphics.Rect bounds = getBounds();
                        // The circle's size comes from radius, not from the bounds. On a view
                        // wider than that circle, the ripple stays limited to it around the
                        // centre.
                        canvas.drawCircle(bounds.centerX(), bounds.centerY(), Screen.dp(radius), maskPaint);
                    }

                    @Override
                    public void setAlpha(int alpha) {
                    }

                    @Override
                    public void setColorFilter(ColorFilter colorFilter) {
                    }

                    @Override
                    public int getOpacity() {
                        return PixelFormat.UNKNOWN;
                    }
                };
                maskDrawable = mask;
                maskPaint.setColor(0xffffffff);
            } else if (maskType == 2) {
                maskDrawable = new ColorDrawable(0xffffffff);
            }

            // A single WILD_CARD entry gives the ripple the same color in every state.
            ColorStateList rippleColors = new ColorStateList(
                    new int[][]{StateSet.WILD_CARD},
                    new int[]{color}
            );

            // The null content layer keeps the drawable invisible until a ripple runs.
            return new RippleDrawable(rippleColors, null, maskDrawable);
        } else {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(color));
            // Fully transparent for every state other than pressed or selected, so the idle view
            // looks unchanged.
            states.addState(StateSet.WILD_CARD, new ColorDrawable(0x00000000));
            return states;
        }
    }

    /**
     * Returns a filled oval in the given color, with its shape first sized to size by size.
     */
    public static Drawable createCircleDrawable(int size, int color) {
        OvalShape ovalShape = new OvalShape();
        ovalShape.resize(size, size);
        ShapeDrawable defaultDrawable = new ShapeDrawable(ovalShape);
        defaultDrawable.getPaint().setColor(color);
        return defaultDrawable;
    }

    /**
     * Instance method, unlike the other helpers. On API 21+ it gives the view a state-list
     * animator for translationZ and an oval outline; below API 21 it does nothing.
     */
    public void shadowBackground(View view, final int radius) {
        if (Build.VERSION.SDK_INT >= 21) {
            StateListAnimator animator = new StateListAnimator();
            // Both animators run from and to Screen.dp(1.0f) over 200 ms, so the elevation is the
            // same when pressed and at rest.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationZ", new float[]{Screen.dp(1.0f), Screen.dp(1.0f)}).setDuration(200);
            animator.addState(new int[]{android.R.attr.state_pressed}, animator1);
            ObjectAnimator normalAnimator = ObjectAnimator.ofFloat(view, "translationZ", new float[]{Screen.dp(1.0f), Screen.dp(1.0f)}).setDuration(200);
            // An empty state set matches any state, so this entry must come after the pressed one,
            // which is checked first.
            animator.addState(new int[]{}, normalAnimator);
            view.setStateListAnimator(animator);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @SuppressLint("NewApi")
                public void getOutline(View view, Outline outline) {
                    // The oval starts at the view's top-left corner, and its width and height both
                    // equal Screen.dp(radius).
                    outline.setOval(0, 0, Screen.dp(radius), Screen.dp(radius));
                }
            });
        }
    }

    /**
     * Loads the resource and tints it with MULTIPLY, which scales each color channel of the image
     * by the tint's channel. Example: an opaque white pixel becomes the tint color, and
     * transparent pixels stay transparent. mutate runs first so the filter lands on this copy
     * only, not on other drawables loaded from the same resource, which share state until mutated.
     */
    public static Drawable getBackgroundDrawable(Context context, int drawableRes, int color) {
        Drawable mDrawable = context.getResources().getDrawable(drawableRes).mutate();
        mDrawable.setColorFilter(
                new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        );
        return mDrawable;
    }

    /**
     * Square-cornered rectangle: all four radii are 0.
     */
    public static Drawable createRectDrawable(@ColorInt int color) {
        return createRoundRectDrawable(0, 0, 0, 0, color);
    }

    /**
     * Corner radii go clockwise from top-left, each as the x,y pair RoundRectShape expects: slots
     * 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left. Example: tl=8 with the rest
     * 0 puts Screen.dp(8f) in slots 0 and 1 and rounds only the top-left corner. The null inset
     * and inner radii give a solid shape with no hole.
     */
    public static Drawable createRoundRectDrawable(int tl, int tr, int br, int bl,
                                                   @ColorInt int color) {
        float[] radius = new float[8];
        radius[0] = Screen.dp((float) tl);
        radius[1] = Screen.dp((float) tl);
        radius[2] = Screen.dp((float) tr);
        radius[3] = Screen.dp((float) tr);
        radius[4] = Screen.dp((float) br);
        radius[5] = Screen.dp((float) br);
        radius[6] = Screen.dp((float) bl);
        radius[7] = Screen.dp((float) bl);
        RoundRectShape rr = new RoundRectShape(radius, null, null);
        ShapeDrawable defaultDrawable = new ShapeDrawable(rr);
        defaultDrawable.getPaint().setColor(color);
        return defaultDrawable;
    }

    /**
     * Applies the same radius to all four corners.
     */
    public static Drawable createRoundRectDrawable(int rad, @ColorInt int color) {
        return createRoundRectDrawable(rad, rad, rad, rad, color);
    }

    /**
     * Returns the built-in color for key, or Color.RED when the key has no default, so an unknown
     * or misspelt key still gives a usable color instead of failing.
     */
    public static int getDefaultColor(String key) {
        Integer value = defaultColors.get(key);
        if (value == null) {
            return Color.RED;
        } else {
            return value;
        }
    }

    /**
     * Effective color: the override if one exists, else the default, else Color.RED.
     */
    public static int getColor(String key) {
        return getColor(key, null);
    }

    /**
     * isDefault is an optional out-flag. When it is non-null and no override exists, isDefault[0]
     * becomes true. It is never set to false, so the caller must pass a fresh array holding false.
     * A reused array that is already true stays true even when an override exists, and an empty
     * array with no override throws ArrayIndexOutOfBoundsException.
     */
    public static int getColor(String key, boolean[] isDefault) {
        Integer value = currentColors.get(key);
        if (value == null) {
            if (isDefault != null) isDefault[0] = true;
            return getDefaultColor(key);
        } else {
            return value;
        }
    }

    /**
     * Built-in style for key, or Typeface.NORMAL when none is stored.
     */
    public static int getDefaultTextStyle(String key) {
        Integer value = defaultTextStyle.get(key);
        if (value == null) {
            return Typeface.NORMAL;
        } else {
            return value;
        }
    }

    public static int getTextStyle(String key) {
        return getTextStyle(key, null);
    }

    /**
     * Same override-then-default lookup and isDefault rules as getColor.
     */
    public static int getTextStyle(String key, boolean[] isDefault) {
        Integer value = currentTextStyle.get(key);
        if (value == null) {
            if (isDefault != null) isDefault[0] = true;
            return getDefaultTextStyle(key);
        } else {
            return value;
        }
    }

    /**
     * With isDefault true the override is removed, so getColor falls back to the default, and
     * color is ignored; with false, color is stored. Example: setColor(k, c, false) then
     * setColor(k, 0, true) leaves getColor(k) at the built-in value. This pairs with getColor's
     * isDefault flag, so a color read together with its flag can be written back the same way.
     */
    public static void setColor(String key, int color, boolean isDefault) {
        if (isDefault) {
            currentColors.remove(key);
        } else {
            currentColors.put(key, color);
        }
    }

    /**
     * -1 marks a key with no built-in drawable. This is distinct from 0, the stored default for
     * the section-left drawable.
     */
    public static int getDefaultImageResource(String key) {
        Integer value = defaultImageResources.get(key);
        if (value == null) {
            return -1;
        } else {
            return value;
        }
    }

    /**
     * Override first, then default; -1 means neither map knows the key.
     */
    public static int getImageResource(String key) {
        Integer value = currentImageResources.get(key);
        if (value == null) {
            return getDefaultImageResource(key);
        } else {
            return value;
        }
    }

    /**
     * -1 is the not-found result, distinct from any size stored in the map.
     */
    public static int getDefaultTextSize(String key) {
        Integer value = defaultTextSize.get(key);
        if (value == null) {
            return -1;
        } else {
            return value;
        }
    }

    /**
     * Override first, then default; callers must check for -1 before applying the result as a
     * size.
     */
    public static int getTextSize(String key) {
        Integer value = currentTextSize.get(key);
        if (value == null) {
            return getDefaultTextSize(key);
        } else {
            return value;
        }
    }

    /**
     * Round button background: an oval of defaultColor that shows pressedColor on touch. On API
     * 21+ it is a ripple with the default oval as content and a second oval as mask. The mask is
     * painted opaque white because the ripple uses only its alpha, so the touch color comes from
     * rippleColors. Before API 21 the second oval is painted pressedColor and shown when pressed
     * or focused. Both ShapeDrawables share one OvalShape instance.
     */
    public static Drawable createSelectorCircleDrawable(int size, int defaultColor, int pressedColor) {
        OvalShape ovalShape = new OvalShape();
        ovalShape.resize(size, size);
        ShapeDrawable defaultDrawable = new ShapeDrawable(ovalShape);
        defaultDrawable.getPaint().setColor(defaultColor);
        ShapeDrawable pressedDrawable = new ShapeDrawable(ovalShape);

        if (Build.VERSION.SDK_INT >= 21) {
            pressedDrawable.getPaint().setColor(0xffffffff);
            ColorStateList rippleColors = new ColorStateList(
                    new int[][]{StateSet.WILD_CARD},
                    new int[]{pressedColor}
            );
            return new RippleDrawable(rippleColors, defaultDrawable, pressedDrawable);
        } else {
            pressedDrawable.getPaint().setColor(pressedColor);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            stateListDrawable.addState(StateSet.WILD_CARD, defaultDrawable);
            return stateListDrawable;
        }
    }

    /**
     * Writes overrides through a new Builder: theme goes to the section progress ring, section
     * divider, minus and plus button backgrounds, checked radio background, and dialog accept and
     * reject text, while color goes to the section ring. Other overrides are left untouched.
     */
    public static void applyTheme(@ColorInt int theme, @ColorInt int color) {
        Builder builder = new Builder();
        builder.sectionProgressRingColor(theme)
                .sectionDividerColor(theme)
                .backgroundColorButtonMinusDrawable(theme)
                .backgroundColorButtonPlusDrawable(theme)
                .radioBackgroundCheckedColor(theme)
                .backgroundColorButtonPlusDrawable(theme)
                .textDialogButtonAcceptColor(theme)
                .textDialogButtonRejectColor(theme)
                .sectionRingColor(color);
    }

    /**
     * Registered themes in insertion order, with themesDict holding the same entries by name. The
     * static block below adds two.
     */
    public static ArrayList<QThemeInfo> themes = new ArrayList<>();
    private static ArrayList<QThemeInfo> otherThemes = new ArrayList<>();
    private static HashMap<String, QThemeInfo> themesDict = new HashMap<>();

    /**
     * defaultTheme is the first registered entry. currentTheme is the theme last applied without
     * error and starts as the default.
     */
    private static QThemeInfo defaultTheme;
    private static QThemeInfo currentTheme;

    static {
        // The default entry sets only a name, so applyTheme treats it as "clear overrides" when
        // QThemeInfo leaves pathToFile and assetName null.
        QThemeInfo themeInfo = new QThemeInfo();
        themeInfo.name = "Default";
        themes.add(themeInfo);
        themesDict.put(themeInfo.name, themeInfo);
        defaultTheme = themeInfo;
        currentTheme = defaultTheme;

        // This entry names a theme asset, so applying it loads its colors through FileHelper by
        // asset name.
        themeInfo = new QThemeInfo();
        themeInfo.name = "Ariztia";
        themeInfo.assetName = "ariztia.qtheme";
        themes.add(themeInfo);
        themesDict.put(themeInfo.name, themeInfo);
    }

    /**
     * Switches the color overrides to a theme. With neither pathToFile nor assetName, all
     * overrides are cleared and the built-in colors apply. assetName wins even when pathToFile is
     * also set; otherwise the file at pathToFile is read. The loaded map replaces currentColors
     * outright, discarding colors set earlier through Builder. Text sizes, drawables, styles and
     * fonts are not touched, and a null themeInfo is ignored.
     */
    public static void applyTheme(QThemeInfo themeInfo, Context context) {
        if (themeInfo == null) {
            return;
        }
        // An exception thrown while loading is caught before currentTheme is assigned, so on
        // failure both currentColors and currentTheme keep their previous values and the caller is
        // not told.
        try {
            if (themeInfo.pathToFile == null && themeInfo.assetName == null) {
                currentColors.clear();
            } else if (themeInfo.assetName != null) {
                // Each branch passes null for the other source, so FileHelper always receives
                // exactly one of file or asset name.
                currentColors = FileHelper.getThemeFileValues(null, themeInfo.assetName, context);
            } else {
                currentColors = FileHelper.getThemeFileValues(new File(themeInfo.pathToFile), null, context);
            }
            currentTheme = themeInfo;
        } catch (Exception e) {
        }
    }

    /**
     * Fonts loaded so far, keyed by asset path. Hashtable rejects null keys, so a null asset path
     * makes getTypeface throw NullPointerException.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * Loads a font from the app assets once and returns the cached Typeface afterwards. The whole
     * check, load and store runs under the cache's lock, so two threads asking for the same new
     * path do not both create it. Example: getTypeface(context, getAssetPath(Typeface.BOLD)) loads
     * the bold path on first use and returns that same object on later calls.
     */
    public static Typeface getTypeface(Context context, String asset) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(asset)) {
                try {
                    // createFromAsset throws for a missing or unreadable asset. The catch turns
                    // that into a null result and caches nothing, so the next call tries again.
                    Typeface t = Typeface.createFromAsset(context.getAssets(), asset);
                    typefaceCache.put(asset, t);
                } catch (Exception e) {
                    return null;
                }
            }
            return typefaceCache.get(asset);
        }
    }

    /**
     * Maps a style to a font path: BOLD gets the bold path, while NORMAL and every other value get
     * the normal path. Example: getAssetPath(Typeface.BOLD_ITALIC) returns
     * CURRENT_NORMAL_FONT_ASSET_PATH.
     */
    public static String getAssetPath(int type) {
        switch (type) {
            case Typeface.NORMAL:
                return CURRENT_NORMAL_FONT_ASSET_PATH;
            case Typeface.BOLD:
                return CURRENT_BOLD_FONT_ASSET_PATH;
            default:
                return CURRENT_NORMAL_FONT_ASSET_PATH;
        }
    }
}
