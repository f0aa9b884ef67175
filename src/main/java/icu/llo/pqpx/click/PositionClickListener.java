/*
 * Binds a fixed item position to a click listener, so one PositionClickCallback can serve many
 * views and receive the clicked index together with the view.
 */
package icu.llo.pqpx.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, final int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }
}
