/*
 * Shows a clickable table row with a bold title above an info line, a show button and a remove
 * button on the end side, and an optional divider along the bottom. A click on the row or on the
 * show button goes to the listener's editItem, and a click on the remove button goes to
 * removeItem. onMeasure stacks title and info by their heights and margins. hideInfo removes both
 * the info line and the remove button from the layout, which shrinks the row.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class ItemTableTextCell extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * Placeholder texts shown until setText or setTitle/setInfo replace them.
     */
    private String title = "title";
    private String info = "info";
    private ImageButton btnRemove;
    private ImageButton btnShow;
    public Paint dividerPaint;
    private TextView tvTitle;
    private TextView tvInfo;
    private boolean needDivider;
    /**
     * Only one listener is held; addListener replaces any earlier one, and clicks are ignored
     * while it is null.
     */
    private ItemTableTextCell.OnTouchListener listener;

    public ItemTableTextCell(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setText(String title, String info, boolean needDivider) {
        tvTitle.setText(title);
        tvInfo.setText(info);
        this.needDivider = needDivider;
        // With drawing switched off when no divider is wanted, onDraw only runs for rows that draw
        // one.
        setWillNotDraw(!needDivider);

    }

    public void setTitle(String text){
        tvTitle.setText(text);
    }

    /**
     * Setting info also brings back a hidden info line and remove button through hideInfo(false).
     */
    public void setInfo(String text) {
        tvInfo.setText(text);
        if(tvInfo.getVisibility() != VISIBLE){
            hideInfo(false);
        }
        invalidate();
    }

    private void init() {
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            // A 1px stroke that onDraw uses for the bottom divider line.
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyTableTextSize"));
        tvTitle.setGravity(Gravity.TOP);
        tvTitle.setTextColor(QTheme.getColor("keyTableTextColor"));
        tvTitle.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
        addView(tvTitle, LayoutHelper.createFrame(-1, -2.0f, Gravity.TOP,
                0, 16, 17, 16));

        tvInfo = new TextView(context);
        tvInfo.setText(info);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyTableTextInfoSize"));
        tvInfo.setGravity(Gravity.TOP);
        tvInfo.setTextColor(QTheme.getColor("keyTableTextInfoColor"));
        tvInfo.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        addView(tvInfo, LayoutHelper.createFrame(-1, -2.0f, Gravity.START | Gravity.BOTTOM,
                0, 0, 0, 8));

        btnRemove = new ImageButton(context);
        btnRemove.setImageResource(QTheme.getImageResource("keyTableDrawableRemove"));
        btnRemove.setOnClickListener(this);
        btnRemove.setBackgroundDrawable(QTheme.createSelectorDrawable(0x0FFF0000));
        // The top margin of 46 places the remove button below the show button, which has a top
        // margin of 8.
        addView(btnRemove, LayoutHelper.createFrame(-2, -2.0f, Gravity.END,
                0, 46, 0, 8));

        btnShow = new ImageButton(context);
        btnShow.setImageResource(QTheme.getImageResource("keyTableDrawableShow"));
        btnShow.setOnClickListener(this);
        btnShow.setBackgroundDrawable(QTheme.createSelectorDrawable(0x0FFF0000));
        addView(btnShow, LayoutHelper.createFrame(-2, -2.0f, Gravity.END,
                0, 8, 0, 8));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both buttons are always exact 40dp squares, whatever specs the parent passes.
        btnRemove.measure(MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY));
        btnShow.measure(MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(40), MeasureSpec.EXACTLY));

        // Subtracting from the packed spec lowers its size part by 40dp, which keeps the title
        // clear of the button column.
        measureChildWithMargins(tvTitle, widthMeasureSpec - Screen.dp(40), 0, heightMeasureSpec, 0);
        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
        int titleHeight = tvTitle.getMeasuredHeight() + titleLayoutParams.topMargin + titleLayoutParams.bottomMargin;

        // Passing the title's full height as heightUsed makes the info line measure in the space
        // below the title.
        measureChildWithMargins(tvInfo, widthMeasureSpec - Screen.dp(40), 0, heightMeasureSpec, titleHeight);
        ViewGroup.MarginLayoutParams infoLayoutParams = (ViewGroup.MarginLayoutParams) tvInfo.getLayoutParams();

        int height, width;
        // Height adds both texts and all their vertical margins. For example, a 40px title with
        // 32px of margins plus a 30px info line with a 16px bottom margin gives 118px. Without the
        // info line, only the title part (72px) counts.
        if (tvInfo.getVisibility() == VISIBLE) {
            height = tvTitle.getMeasuredHeight() + tvInfo.getMeasuredHeight() + titleLayoutParams.topMargin + titleLayoutParams.bottomMargin + infoLayoutParams.topMargin + infoLayoutParams.bottomMargin;
            width = tvInfo.getMeasuredWidth() + titleLayoutParams.leftMargin + titleLayoutParams.rightMargin;
        } else {
            height = tvTitle.getMeasuredHeight() + titleLayoutParams.topMargin + titleLayoutParams.bottomMargin;
            width = titleLayoutParams.leftMargin + titleLayoutParams.rightMargin;
        }

        // Padding is added after reconciling, so the final height can exceed the size the spec
        // allows.
        setMeasuredDimension(
                Screen.reconcileSize(width, widthMeasureSpec),
                Screen.reconcileSize(height, heightMeasureSpec) + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn on the last pixel row, inset by the horizontal padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View v) {
        // The row itself and the show button both lead to editItem. The remove button is the only
        // path to removeItem.
        if (v.equals(btnRemove)) {
            if (listener != null) {
                listener.removeItem(this);
            }
        } else if (v.equals(this) || v.equals(btnShow)) {
            if (listener != null) {
                listener.editItem(this);
            }
        }
    }

    public interface OnTouchListener {
        void editItem(ItemTableTextCell view);
        void removeItem(ItemTableTextCell view);
    }

    public void addListener(ItemTableTextCell.OnTouchListener listener){
        this.listener = listener;
    }

    /**
     * Uses GONE rather than INVISIBLE, so with true the info line and remove button take no space
     * and onMeasure takes its title-only branch.
     */
    public void hideInfo(boolean bool){
        tvInfo.setVisibility(bool ? GONE : VISIBLE);
        btnRemove.setVisibility(bool ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the row's own click listener is detached. isEnabled is not changed, and both
        // buttons keep their listeners, so they still fire.
        setOnClickListener(enabled ? this : null);
    }
}
