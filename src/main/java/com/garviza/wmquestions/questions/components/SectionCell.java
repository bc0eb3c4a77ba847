/*
 * Shows a form section's title with a collapse button and, below it, a stats block: a
 * SectionStatView holding a percentage beside a column of SectionStatCell rows, one per entry of
 * the section_stat_cells string array. The view's id is the section id. init reads that section's
 * counts from FormMonitor once, and onNotificationReceived refreshes them when a questionAnswered
 * or questionUnanswered notification carries the same id. The button posts collapseSection, and
 * sectionCollapsed swaps the button icon and toggles the bottom divider that onDraw paints.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.entities.Section;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.monitor.FormMonitor;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;
import com.garviza.wmquestions.questions.types.QuestionCell;

import java.util.ArrayList;

public class SectionCell extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    private final String TAG = SectionCell.class.getSimpleName();

    private Context context;
    private TextView textView;
    private LinearLayout layout;
    private SectionStatView statView;
    private LinearLayout statLayout;

    private ImageButton rightImage;
    private String info;
    public Paint dividerPaint;
    private boolean showBottomDivider;
    /**
     * Gap in pixels between the left drawable and the title; onDraw adds it to the drawable width
     * when shifting the title.
     */
    private int drawablePadding = Screen.dp(4);
    private Drawable leftDrawable;
    private Drawable rightDrawable;

    /**
     * False until sectionCollapsed runs, so init always shows the keySectionRightDrawableMore
     * icon.
     */
    private boolean isCollapsed;


    public SectionCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The id must be the section id, because init and onNotificationReceived look the section up
     * and match notifications through getId(). That is why setId has to run before init, which
     * reads it.
     */
    public SectionCell(Context context, String info, int id) {
        super(context);
        setId(id);
        this.context = context;
        this.info = info;
        init();
    }

    private void init() {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(Screen.dp(4));
            dividerPaint.setColor(QTheme.getColor("keySectionDividerColor"));
        }

        textView = new TextView(context);
        textView.setGravity(Gravity.START);
        textView.setPadding(0, Screen.dp(0), 0, Screen.dp(0));
        textView.setTextColor(QTheme.getColor("keyTextColorSection"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keySectionTextSize"));
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
        // Non-null text gets 17dp padding above and below here; that padding is replaced further
        // down, before the stats block is positioned.
        setText(info);

        // A non-zero themed resource id gives a left icon, which onDraw paints and uses to
        // position the title.
        if (QTheme.getImageResource("keySectionLeftDrawable") != 0) {
            setLeftDrawable(QTheme.getImageResource("keySectionLeftDrawable"));
        } else {
            LayoutParams tlp = LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.TOP, 0, 0, 0, 0);
            textView.setLayoutParams(tlp);
        }

        rightImage = new ImageButton(context);
        rightImage.setBackgroundDrawable(QTheme.createSelectorDrawable(0x0FFF0000));
        rightImage.setImageResource(QTheme.getImageResource(isCollapsed ? "keySectionRightDrawable" : "keySectionRightDrawableMore"));
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the parent to be a QuestionCell; any other parent makes this cast throw
                // ClassCastException on click. The argument sent is the parent's tag, not this
                // view's id.
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.collapseSection, ((QuestionCell) SectionCell.this.getParent()).getTag());
            }
        });
        addView(rightImage, LayoutHelper.createFrame(40, 40, Gravity.END | Gravity.TOP, 8, 0, 17, 0));

        // 24dp start padding; the bottom divider also starts at this padding.
        setPadding(Screen.dp(24), 0, 0, 0);

        // Replaces the padding that setText applied with 8dp top, 34dp end and 17dp bottom. Any
        // later setText call puts its own padding back.
        textView.setPadding(0, Screen.dp(8), Screen.dp(34), Screen.dp(17));
        setWillNotDraw(false);
        addView(textView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP, 0, 0, 0, 0));


        statView = new SectionStatView(context, "0%");
        // Measured with unspecified specs so its natural height can serve as the top margin that
        // places the stats row under the title.
        textView.measure(0, 0);
        String[] stringArray = getResources().getStringArray(R.array.section_stat_cells);
        layout= new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One SectionStatCell per array entry, in array order, each starting at "0"; the stat
        // setters below address them by index 0, 1 and 2.
        for (String statItem : stringArray) {
            SectionStatCell statCell = new SectionStatCell(context);
            statCell.setTextAndValue(statItem,"0",false);
            layout.addView(statCell);
        }
        statView.measure(0, 0);
        statLayout = new LinearLayout(context);
        statLayout.setOrientation(LinearLayout.HORIZONTAL);
        statLayout.addView(statView, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        statLayout.addView(layout, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  Gravity.CENTER_VERTICAL));
        addView(statLayout, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM, 0, Screen.nodp(textView.getMeasuredHeight()), 15, 16));

        NotificationCenter.getInstance().removeObserver(SectionCell.class,getId());
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.questionAnswered);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.questionUnanswered);

        // Any failure here is swallowed, for example when there is no section for this id or a
        // short array, so the rows keep "0" and the stat view keeps "0%".
        try {
            // stats: total, answered, unanswered
            int[] stats = FormMonitor.getSection(getId()).retrieveStats();
            setTotalQuestions(stats[0]);
            setAnsweredQuestion(stats[1]);
            setUnansweredQuestion(stats[2]);
            updateProgress(stats[0], stats[1]);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The button is measured first so that its width can be passed as used width when the
        // title is measured, which narrows the space the title may take.
        measureChildWithMargins(rightImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int imageLeft = rightImage.getMeasuredWidth();
        measureChildWithMargins(textView, widthMeasureSpec, imageLeft, heightMeasureSpec, 0);
        measureChildWithMargins(statLayout, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // Height stacks the title, the stats row and 4dp; the padding is added after reconciling
        // with the spec.
        int height = textView.getMeasuredHeight()+statLayout.getMeasuredHeight()+Screen.dp(4);
        setMeasuredDimension(Screen.reconcileSize(textView.getMeasuredWidth(), widthMeasureSpec), Screen.reconcileSize(height, heightMeasureSpec) + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Null text removes the title's padding; non-null text gets 17dp above and below.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            textView.setPadding(0, 0, 0, 0);
        } else {
            textView.setPadding(0, Screen.dp(17), 0, Screen.dp(17));
        }
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only the title fades, to half alpha when disabled. When a list is given, an animator is
     * added for the caller to run instead of setting the alpha at once.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
        }
    }

    /**
     * getAnswer and setAnswer only read and write the title text.
     */
    public String getAnswer() {
        return getTextView().getText().toString();
    }

    public void setAnswer(String answer) {
        setText(answer);
    }


    public void setLeftDrawable(int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(context, resId);
        }
        setLeftDrawable(drawable);
    }

    /**
     * Returns early for the same instance; otherwise it stores the drawable and turns drawing on
     * so onDraw can paint it.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (leftDrawable == drawable) {
            return;
        }
        leftDrawable = drawable;

        setWillNotDraw(false);
    }

    public void setRightDrawable(int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(context, resId);
        }
        setRightDrawable(drawable);
    }

    public void setRightDrawable(Drawable drawable) {
        if (rightDrawable == drawable) {
            return;
        }
        rightDrawable = drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LayoutParams tlp;
        int left = 0, top;
        // The icon is drawn at x 0, centred vertically on the title's current height. The title's
        // start margin is then set to the icon width plus drawablePadding, divided by
        // Screen.density to match the units of the other createFrame margins. For example, a 48px
        // icon plus 8px padding at density 2 gives 28.
        if (leftDrawable != null) {
            top = textView.getHeight() / 2 - leftDrawable.getIntrinsicHeight() / 2;
            leftDrawable.setBounds(0, top, leftDrawable.getIntrinsicWidth() + 0, top + leftDrawable.getIntrinsicHeight());
            leftDrawable.draw(canvas);
            left += leftDrawable.getIntrinsicWidth();
            left = left + drawablePadding;
            tlp = LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.TOP, left / Screen.density, 0, 17, 0);
            textView.setLayoutParams(tlp);
        }
        if (showBottomDivider) {
            // The line runs 1dp above the bottom edge, from the start padding to 1dp short of the
            // right edge.
            canvas.drawLine(getPaddingLeft(), getHeight() - Screen.dp(1), getWidth() - Screen.dp(1), getHeight() - Screen.dp(1), dividerPaint);
        }
    }

    /**
     * Writes to the first stat row; a missing row throws inside the try, and the exception is
     * ignored, as it is in the two setters below.
     */
    private void setTotalQuestions(int total){
        try {
            ((SectionStatCell)layout.getChildAt(0)).setValue(String.valueOf(total));
        }
        catch (Exception e){}
    }

    private  void setAnsweredQuestion(int answered){
        try {
            ((SectionStatCell) layout.getChildAt(1)).setValue(String.valueOf(answered));
        }catch (Exception e){

        }
    }

    public void setUnansweredQuestion(int unanswered){
        try {
            ((SectionStatCell) layout.getChildAt(2)).setValue(String.valueOf(unanswered));
        }catch (Exception e){

        }
    }

    @Override
    public void onNotificationReceived(int id, Object... args) {
        // args[0] carries the section id; notifications for other sections return here.
        if (getId() != (int)args[0])
            return;
        Section section = FormMonitor.getSection((Integer) args[0]);
        // Both notification ids recompute every value from the section, so the answered and
        // unanswered rows always add up to the section's question amount.
        int ansSize = section.getAnsweredAmount();
        if (id == NotificationCenter.questionAnswered) {
            setAnsweredQuestion(ansSize);
            setUnansweredQuestion(section.getQuestionAmount() - ansSize);
            updateProgress(section.getQuestionAmount(), ansSize);

        } else if (id == NotificationCenter.questionUnanswered) {
            setAnsweredQuestion(ansSize);
            setUnansweredQuestion(section.getQuestionAmount() - ansSize);
            updateProgress(section.getQuestionAmount(), ansSize);
        }
    }

    private void updateProgress(int total, int answered) {
        try {
            // The percentage uses integer division: 2 of 3 gives 200 / 3 = 66, stored as 66.0. A
            // zero total throws ArithmeticException, which the catch ignores, so the previous
            // progress stays shown.
            float percent = (answered * 100 / total);
            statView.updateProgress(percent, true);
        } catch (Exception e) {
        }
    }

    /**
     * Collapsed shows keySectionRightDrawable without the divider; expanded shows
     * keySectionRightDrawableMore with the divider.
     */
    public void sectionCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
        rightImage.setImageResource(QTheme.getImageResource(isCollapsed ? "keySectionRightDrawable" : "keySectionRightDrawableMore"));
        showBottomDivider = !isCollapsed;
    }
}
