/*
 * Shows one block of text that can be styled as a question title or as plain information, with an
 * optional icon drawn to its left. Text passes through setText, which also sets vertical padding
 * and notifies a registered OnSelectOptionListener; setAnswer uses the same path and getAnswer
 * reads the shown text back. role() applies theme colour, size and typeface, and for a title also
 * styles the parent and shows or hides it. setLeftDrawable turns drawing on so onDraw can paint
 * the icon and push the text to the right of it.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;

public class TextInfoCell extends FrameLayout {

    public static final String TITLE = "title";
    public static final String INFO = "info";

    private TextView textView;
    private String info;
    /**
     * Starts as INFO and changes only through role(), so isTitle and isInfo report INFO until
     * role(TITLE) runs.
     */
    private String role = INFO;
    private Context context;
    private Drawable leftDrawable;
    private int drawablePadding = Screen.dp(4);
    /**
     * Stays null until addOnSelectOptionListener, so the setText call made by init notifies
     * nobody.
     */
    private QuestionsViewHelper.OnSelectOptionListener listener;

    public TextInfoCell(Context context, String info, int id) {
        super(context);
        this.setId(id);
        this.context = context;
        this.info = info;
        this.init();
    }

    /**
     * When built from XML, info is null, so init leaves the text empty and without padding.
     */
    public TextInfoCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    private void init() {

        textView = new TextView(context);
        textView.setGravity(Gravity.START);
        textView.setPadding(0, Screen.dp(0), 0, Screen.dp(0));
        this.setText(info);
        addView(textView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP, 0, 0, 0, 0));
    }

    /**
     * Width is forced to the parent's size as an exact value, while height is measured unbounded
     * so the text's own height, padding included, decides it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Null text drops the padding so an empty cell collapses to zero height; any other text gets
     * 17 dp above and below. Every call, including those from setAnswer, fires onQuestion when a
     * listener is set.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            textView.setPadding(0, 0, 0, 0);
        } else {
            textView.setPadding(0, Screen.dp(17), 0, Screen.dp(17));
        }
        textView.setText(text);
        if(listener != null) {
            listener.onQuestion();
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);

    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * With a list, an alpha animator is appended for the caller to start along with others;
     * without one the alpha changes at once. Enabled is 1.0 and disabled is 0.5; the view's
     * enabled flag is not touched.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
        }
    }

    public String getAnswer() {
        return getTextView().getText().toString();
    }

    public void setAnswer(String answer) {
        this.setText(answer);
    }

    /**
     * A null argument falls back to the stored role, re-applying its styling and keeping the
     * switch off a null string; a value other than TITLE or INFO changes nothing.
     */
    public void role(String role) {

        role = role == null ? this.role : role;
        switch (role) {
            // The TITLE branch casts getParent() to ViewGroup, so the cell must already sit in a
            // parent group; that parent takes the title background and becomes GONE when
            // QTheme.withoutTitle is set.
            case TITLE:
                ((ViewGroup) getParent()).setBackgroundColor(QTheme.getColor("keyBackgroundColorTitle"));
                textView.setTextColor(QTheme.getColor("keyTextColorTitle"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyTitleTextSize"));
                textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
                this.role = TITLE;
                ((ViewGroup) getParent()).setVisibility(QTheme.withoutTitle ? View.GONE : View.VISIBLE);

                break;

            case INFO:
                textView.setTextColor(QTheme.getColor("keyTextColorInfo"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyInfoTextSize"));
                textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
                this.role = INFO;
                break;

        }
    }

    public boolean isTitle() {
        return role.equals(TITLE);
    }

    public boolean isInfo() {
        return role.equals(INFO);
    }

    /**
     * A resource id of 0 clears the icon instead of loading a drawable.
     */
    public void setLeftDrawable(int resId) {
        setLeftDrawable(resId == 0 ? null : ContextCompat.getDrawable(context, resId));
    }

    /**
     * Passing the current instance returns early. setWillNotDraw(false) is needed because a
     * FrameLayout skips onDraw by default; clearing the icon later leaves drawing on, and onDraw
     * then does nothing.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (leftDrawable == drawable) {
            return;
        }
        leftDrawable = drawable;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the icon on the text's height: a 60 px text and a 24 px icon give y = 18 and
        // bounds from (0, 18) to (24, 42). With drawablePadding at 12 px, the text's left margin
        // becomes 12 + 24 = 36 px, which at density 3 is 12 dp.
        if (leftDrawable != null) {
            int y = (textView.getHeight() / 2) - ((leftDrawable.getIntrinsicHeight() / 2));
            leftDrawable.setBounds(0, y , leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight() + y);
            leftDrawable.draw(canvas);
            // the left margin is given in dp, so the pixel offset is divided by the density
            LayoutParams layoutParams = LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP, (drawablePadding + leftDrawable.getIntrinsicWidth() + 0) / Screen.density, 0, 17, 0);
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The listener is called once right away, so a null argument fails here; later calls come from
     * setText.
     */
    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
        this.listener.onQuestion();
    }
}
