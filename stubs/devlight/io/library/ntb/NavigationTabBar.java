// Stand-in for the NavigationTabBar library (not served by any registry here): a row of icon tabs,
// one per model on its colour, bound to a ViewPager; the selected tab is full colour, others dimmed.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class NavigationTabBar extends LinearLayout {
    private ViewPager viewPager;
    private boolean behaviorEnabled;

    public NavigationTabBar(Context context) {
        super(context);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(ArrayList<Model> models) {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            Model model = models.get(i);
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(model.icon);
            tab.setBackgroundColor(model.color);
            tab.setContentDescription(model.title);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(index);
                    else select(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setCurrentItem(index);
        select(index);
    }

    /**
     * Only stored in this stub and never read, whereas the library uses it to hide and show the
     * bar on scroll inside a CoordinatorLayout.
     */
    public void setBehaviorEnabled(boolean enabled) {
        behaviorEnabled = enabled;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
            getChildAt(i).setSelected(i == index);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private String title;
        private String badgeTitle;

        private Model(Drawable icon, int color) {
            this.icon = icon;
            this.color = color;
        }

        public static class Builder {
            private final Model model;

            public Builder(Drawable icon, int color) {
                model = new Model(icon, color);
            }

            public Builder title(String title) {
                model.title = title;
                return this;
            }

            /**
             * Kept but never shown in this stub, unlike the library, which draws it as a badge on
             * the tab.
             */
            public Builder badgeTitle(String badgeTitle) {
                model.badgeTitle = badgeTitle;
                return this;
            }

            public Model build() {
                return model;
            }
        }
    }
}
