package com.garviza.amf.client.route.ui.ruteroUi.route.ui.TabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;

/**
 * Barra de pestañas de la ruta: la TabLayout de Material con un subtitulo (el contador) bajo el
 * texto de cada pestaña. Cada pestaña muestra la vista R.layout.tab_route; los hijos TabItem del
 * XML se vuelven pestañas.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        super.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabReselected((Tab) tab);
            }
        });
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = (Tab) super.newTab();
        tab.setCustomView(R.layout.tab_route);
        if (getTabTextColors() != null) tab.title().setTextColor(getTabTextColors());
        return tab;
    }

    @NonNull
    @Override
    protected Tab createTabFromPool() {
        return new Tab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    @Override
    public void setTabTextColors(@Nullable ColorStateList textColor) {
        super.setTabTextColors(textColor);
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).title().setTextColor(textColor);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!(child instanceof TabItem)) {
            super.addView(child, params);
            return;
        }
        TabItem item = (TabItem) child;
        Tab tab = newTab();
        if (item.mText != null) tab.setText(item.mText);
        if (item.mIcon != null) tab.setIcon(item.mIcon);
        if (item.mSubTitle != null) tab.setSubTitle(item.mSubTitle.toString());
        addTab(tab);
    }

    public static class Tab extends com.google.android.material.tabs.TabLayout.Tab {

        public void setSubTitle(String subTitle) {
            subTitle().setText(subTitle);
        }

        /**
         * El subtitulo como insignia: su color de texto y un fondo redondeado de bgColor (0, sin
         * fondo).
         */
        public void setSubTitle(String subTitle, @ColorInt int textColor, @ColorInt int bgColor) {
            setSubTitle(subTitle);
            subTitle().setTextColor(textColor);
            GradientDrawable badge = new GradientDrawable();
            badge.setCornerRadius(Screen.dp(8));
            badge.setColor(bgColor);
            subTitle().setBackground(badge);
        }

        public CharSequence getSubTitle() {
            return subTitle().getText();
        }

        public void goneIcon() {
            setIcon(null);
        }

        public void goneText() {
            setText(null);
        }

        /** Pone en negrita el texto de la pestaña index de la barra. */
        public void boldText(int index) {
            textStyle(index, Typeface.BOLD);
        }

        public void regularText(int index) {
            textStyle(index, Typeface.NORMAL);
        }

        public void colorIndicatorTab(@ColorInt int color) {
            parent.setSelectedTabIndicatorColor(color);
        }

        private void textStyle(int index, int style) {
            Tab tab = (Tab) parent.getTabAt(index);
            if (tab != null) tab.title().setTypeface(null, style);
        }

        TextView title() {
            return getCustomView().findViewById(android.R.id.text1);
        }

        private TextView subTitle() {
            return getCustomView().findViewById(R.id.tabSubTitleText);
        }
    }
}
