/*
 * Wraps every layout passed to setContentView(int) in a vertical LinearLayout. When
 * isTopBarVisible allows it, a bar built in code is placed first, holding a back label that calls
 * onBackPressed and a title from getTitleText. Subclasses drop the bar by overriding
 * isTopBarVisible.
 */
package icu.llo.pqpx.base;

import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import icu.llo.pqpx.R;

/**
 * A {@link BaseAppCompatActivity} whose layout sits below a top bar holding a back button and
 * the title from getTitleText.
 */
public abstract class BaseTopBarActivity<P extends Parcelable> extends BaseAppCompatActivity<P> {

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // isTopBarVisible and getTitleText are called inside setContentView, so whatever they
        // return must be ready before a subclass calls it.
        if (isTopBarVisible()) {
            LinearLayout topBar = new LinearLayout(this);
            topBar.setGravity(Gravity.CENTER_VERTICAL);
            int padding = getResources().getDimensionPixelSize(R.dimen.top_bar_padding);
            topBar.setPadding(padding, padding, padding, padding);
            TextView back = new TextView(this);
            back.setText(R.string.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            TextView title = new TextView(this);
            title.setText(getTitleText());
            title.setGravity(Gravity.CENTER);
            topBar.addView(back);
            // Width 0 with weight 1 gives the title all the width right of the back label; the
            // text is centred within that space.
            topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(topBar);
        }
        // The content fills the height under the bar, or the whole window when the bar is off.
        root.addView(getLayoutInflater().inflate(layoutResID, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    protected abstract String getTitleText();

    protected boolean isTopBarVisible() {
        return true;
    }
}
