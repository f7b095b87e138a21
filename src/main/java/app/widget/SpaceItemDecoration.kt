/*
 * Splits a fixed gap among grid columns so that every cell gives up the same total width; only
 * left and right offsets are set.
 */
package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spaces grid columns [space] px apart; with [includeEdge] the outer edges get the space too. */
class SpaceItemDecoration(private val space: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A non-grid layout manager counts as one column, so every item is column 0.
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = parent.getChildAdapterPosition(view) % columns
        if (includeEdge) {
            // Example with space 30 and 3 columns: columns 0, 1 and 2 get left/right 30/10, 20/20
            // and 10/30, so every inner gap is 30 and each cell gives up 40.
            outRect.left = space - column * space / columns
            outRect.right = (column + 1) * space / columns
        } else {
            // The same numbers without edges give 0/20, 10/10 and 20/0: inner gaps stay 30 and the
            // outer edges get none.
            outRect.left = column * space / columns
            outRect.right = space - (column + 1) * space / columns
        }
    }
}
