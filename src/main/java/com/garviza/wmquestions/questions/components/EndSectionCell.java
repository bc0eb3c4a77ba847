/*
 * A full-width row holding one centered image button that asks for its section to be collapsed.
 * The click posts NotificationCenter.collapseSection with the tag of the parent. The cell must
 * therefore sit directly inside a QuestionCell when clicked, because any other parent makes the
 * cast throw. onMeasure stretches the cell to the exact width offered and lets its height follow
 * the button.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;
import com.garviza.wmquestions.questions.types.QuestionCell;

public class EndSectionCell extends FrameLayout {
    /**
     * Kept for init, which runs from both constructors.
     */
    private Context context;

    /**
     * Constructor de EndSection
     * @param context
     * @param id
     */
    public EndSectionCell(Context context, int id) {
        super(context);
        setId(id);
        this.context = context;
        init();
    }

    /**
     * Constructor de EndSection con AttributeSet
     * @param context
     * @param attrs
     */
    public EndSectionCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /*
        Crea las vistas y las agrega al layout
     */
    private void init(){
        // Botón para colapsar seccion
        ImageButton imBtnCloseSection = new ImageButton(context);
        imBtnCloseSection.setBackgroundDrawable(QTheme.createSelectorDrawable(0x0FFF0000));
        imBtnCloseSection.setImageResource(QTheme.getImageResource("keySectionRightDrawableMore"));
        imBtnCloseSection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's tag identifies the section to collapse. A detached cell has a null
                // parent, and this call then fails.
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.collapseSection, ((QuestionCell)EndSectionCell.this.getParent()).getTag());
            }
        });

        // Attach views to main layout
        addView(imBtnCloseSection, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An exact width fills whatever size the parent offers, and an unspecified height lets the
        // button decide.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
