/*
 * Adds offsets around the cells of a grid RecyclerView so the columns end up nearly equal in
 * width, with optional spacing on the outer edges.
 */
package icu.llo.pqpx.ui.homepage.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: with edges, columns get left/right 30/10, 20/20
        // and 10/30, and the first row gets a top of 30; without edges they get 0/20, 10/10 and
        // 20/0, and only later rows get a top. Adjacent gaps are 30 either way.
        if (includeEdge) {
            outRect.left = spacing - column *spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }


}
