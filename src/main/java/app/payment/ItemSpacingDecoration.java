/*
 * RecyclerView decoration that adds horizontal gaps: a first gap before the first item, a middle
 * gap before every other item, and a last gap after the final item.
 */
package app.payment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int firstOffset;

    public final int middleOffset;

    public final int lastOffset;

    public ItemSpacingDecoration(int firstOffset, int middleOffset, int lastOffset) {
        this.firstOffset = firstOffset;
        this.middleOffset = middleOffset;
        this.lastOffset = lastOffset;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.getClass();
        view.getClass();
        recyclerView.getClass();
        state.getClass();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION (-1) means the view has no adapter position, so no offsets are set.
        if (childAdapterPosition == -1) {
            return;
        }
        rect.left = childAdapterPosition == 0 ? this.firstOffset : this.middleOffset;
        int itemCount = state.getItemCount();
        // Example with offsets 8, 4, 12 and three items: left gaps 8, 4, 4 and right gaps 0, 0,
        // 12; a single item gets 8 on the left and 12 on the right.
        rect.right = childAdapterPosition == itemCount - 1 ? this.lastOffset : 0;
    }
}
