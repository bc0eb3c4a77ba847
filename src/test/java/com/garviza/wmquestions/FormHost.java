package com.garviza.wmquestions;


import com.garviza.MainLooper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.garviza.wmquestions.questions.Form;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host: a plain AppCompatActivity showing a form the way an app does it, one QuestionCell
 * per question, built with QuestionCell.Builder, held in a Form and shown in a scrolling column.
 */
public final class FormHost {
    public final AppCompatActivity activity;
    public final LinearLayout column;
    public final Form form = new Form();

    public FormHost(int questions) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScrollView scroll = new ScrollView(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        activity.setContentView(scroll);
        form.generateIds(questions);
    }

    /** Builds the next question with the form's id for its position and shows it. */
    public QuestionCell add(QuestionCell.Builder builder) {
        QuestionCell cell = builder.setId(form.getQId(form.questions())).build();
        form.addQuestion(cell);
        column.addView(cell);
        MainLooper.idle();
        return cell;
    }

    /** Every view of that type under root, in layout order. */
    public static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
