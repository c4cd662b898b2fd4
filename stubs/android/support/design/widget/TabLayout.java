// Stand-in for the design library's TabLayout (not served by our registries): one label per tab in
// a row, the selected one marked.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout implements View.OnClickListener {
    private OnTabSelectedListener listener;
    private int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is selected until select is called here, unlike the design library, whose addTab
     * selects the first tab added.
     */
    public void addTab(CharSequence text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 32, 0, 32);
        label.setOnClickListener(this);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void select(int position) {
        if (position == selected) {
            // The listener is called with no null check, unlike the design library.
            listener.onTabReselected(new Tab(position));
            return;
        }
        if (selected >= 0) {
            getChildAt(selected).setBackgroundColor(0);
            listener.onTabUnselected(new Tab(selected));
        }
        selected = position;
        getChildAt(position).setBackgroundColor(0xFF80CBC4);
        listener.onTabSelected(new Tab(position));
    }

    @Override
    public void onClick(View view) {
        select(indexOfChild(view));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
