/*
 * Toolbar that shows its title in its own TextView child instead of the built-in title, centered
 * in the bar by layout gravity. Every title and typeface call goes through
 * getCenteredTitleTextView, which creates and adds that view on first use. centerTitle only stores
 * the choice until the view exists.
 */
package com.garviza.amf.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.garviza.amf.R;

public class CenteredToolbar extends Toolbar {
    private TextView centeredTitleTextView;
    private boolean centered = true;

    public CenteredToolbar(Context context) {
        super(context);
        // The constructors only record the centering flag; the title view is created on the first
        // title, typeface or getTitle call.
        centerTitle(centered);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        centerTitle(centered);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerTitle(centered);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the resource to text and hands it to the CharSequence overload, so both setters
        // reach the custom view.
        setTitle(getResources().getString(resId));
    }

    @Override
    public CharSequence getTitle() {
        // Even a read creates and adds the title view when none exists yet. An unset title returns
        // an empty string.
        return getCenteredTitleTextView().getText().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        getCenteredTitleTextView().setText(title);
    }

    public void setTypeface(Typeface typeface) {
        getCenteredTitleTextView().setTypeface(typeface);
    }

    private TextView getCenteredTitleTextView() {
        if (centeredTitleTextView == null) {
            centeredTitleTextView = new TextView(getContext());
            // Loads the default font from the app's assets; Typeface.createFromAsset throws if
            // that asset path is not present.
            centeredTitleTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/proxima_nova_bold.ttf"));
            centeredTitleTextView.setSingleLine();
            centeredTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            centeredTitleTextView.setGravity(centered ? Gravity.CENTER : Gravity.START);
            centeredTitleTextView.setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This layout gravity places the view in the middle of the bar. It is separate from
            // the text gravity that centerTitle switches.
            layoutParams.gravity = Gravity.CENTER;
            centeredTitleTextView.setLayoutParams(layoutParams);
            addView(centeredTitleTextView);
        }
        return centeredTitleTextView;
    }

    /**
     * Before the view exists, only the flag changes; the view reads it when it is created.
     */
    public void centerTitle(boolean centered) {
        this.centered = centered;
        if (centeredTitleTextView != null) {
            centeredTitleTextView.setGravity(centered ? Gravity.CENTER : Gravity.START);
        }
    }

    public void setTitleTypeFace(String path){
        getCenteredTitleTextView().setTypeface(Typeface.createFromAsset(getContext().getAssets(),path));
    }
}
