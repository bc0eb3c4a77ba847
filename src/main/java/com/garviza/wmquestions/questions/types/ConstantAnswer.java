/*
 * Shows a read-only text answer in a single TextView, with tappable links and an optional left
 * icon. The answer is whatever text is shown. Each setText notifies the listener, which is also
 * called once when it is registered. Setting a left drawable makes the view draw itself: onDraw
 * paints the icon centred on the text and shifts the text right by the icon's width plus the
 * padding.
 */
package com.garviza.wmquestions.questions.types;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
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

public class ConstantAnswer extends FrameLayout {
    private String info;
    private TextView textView;
    private Context context;
    private Drawable leftDrawable;
    /**
     * Gap in pixels between the icon and the text.
     */
    private int drawablePadding = Screen.dp(4);
    private QuestionsViewHelper.OnSelectOptionListener listener;

    public ConstantAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ConstantAnswer(Context context, String info, int id){
        super(context);
        setId(id);
        this.context = context;

        this.info = info;
        init();
    }

    private void init(){
        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyTextColorInfo"));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.START);

        textView.setPadding(0, Screen.dp(17), 0, Screen.dp(17));

        // Lets links in the text, such as URL spans passed to setText, respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        setText(info);
        addView(textView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, -2.0f, Gravity.START | Gravity.TOP, 0, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width offered and measures height as unspecified, so the view grows to
        // fit its text whatever height the parent proposes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0 , MeasureSpec.UNSPECIFIED));
    }

    public void setText(CharSequence text) {

        // Null text drops the 17dp top and bottom padding, so an empty answer takes no vertical
        // space.
        if(text == null){
            textView.setPadding(0, 0, 0, 0);
        } else {
            textView.setPadding(0, Screen.dp(17), 0, Screen.dp(17));
        }
        textView.setText(text);

        // Null during init, since no listener can be registered before construction ends.
        if(listener != null){
            listener.onQuestion();
        }

    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public TextView getTextView(){
        return textView;
    }

    /**
     * Dims to half alpha when disabled. With a list, the fade is added as an animator for the
     * caller to run; without one, alpha is set at once.
     */
    public void setEnabled(boolean enabled, ArrayList<Animator> animators) {
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, View.ALPHA, enabled ? 1.0f : 0.5f));
        } else {
            textView.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Returns the shown text, so a null passed to setAnswer reads back as an empty string.
     */
    public String getAnswer() {
        return getTextView().getText().toString();
    }

    public void setAnswer(String ans){
        setText(ans);
    }

    public void setLeftDrawable(int resId) {
        // 0 clears the icon; any other value is loaded as a drawable resource.
        setLeftDrawable(resId == 0 ? null : ContextCompat.getDrawable(context, resId));
    }

    public void setLeftDrawable(Drawable drawable) {
        if (leftDrawable == drawable) {
            return;
        }
        leftDrawable = drawable;
        // ViewGroups skip onDraw while this flag is set, so clearing it lets the icon appear. The
        // same drawable passed again returns early above.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftDrawable != null) {
            // Centres the icon on the text's height: text 60px high with a 24px icon gives top 18.
            int top = textView.getHeight() / 2  - leftDrawable.getIntrinsicHeight() / 2;
            leftDrawable.setBounds(0, top, leftDrawable.getIntrinsicWidth(), top + leftDrawable.getIntrinsicHeight());
            leftDrawable.draw(canvas);

            // The left margin is the icon width plus the padding, divided by density to convert
            // pixels to dp; a 48px icon with 12px padding at density 3 gives 20.
            FrameLayout.LayoutParams params = LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, -2.0f, Gravity.START | Gravity.TOP, (0 + leftDrawable.getIntrinsicWidth() + drawablePadding) / Screen.density, 0, 17, 0);

            textView.setLayoutParams(params);
        }
    }

    /**
     * The listener is called once right away and then again on each setText.
     */
    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener l){
        listener = l;
        listener.onQuestion();
    }

}
