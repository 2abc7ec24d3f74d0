/*
 * Runnable that refreshes a MultiProgramActivity's selection view: it shows the empty-state image
 * and label only when the selection list is empty, and can scroll the list back to its first item.
 */
package app.program.multi;

import android.view.View;

import java.util.List;

import net.soldenia.android.ui.program.multi.MultiProgramActivity;

public final class SelectionUpdateRunnable implements Runnable {
    public final MultiProgramActivity this$0;
    public final List $selection;
    public final boolean $scrollToTop;

    public SelectionUpdateRunnable(MultiProgramActivity multiProgramActivity, List list, boolean z) {
        this.this$0 = multiProgramActivity;
        this.$selection = list;
        this.$scrollToTop = z;
    }

    @Override
    public final void run() {
        MultiProgramActivity.Companion companion = MultiProgramActivity.Companion;
        View view = this.this$0.getBinding().emptySelectionImage;
        // 0 is View.VISIBLE and 8 is View.GONE. An empty list shows the placeholder; a non-empty
        // one removes it from layout.
        view.setVisibility(this.$selection.isEmpty() ? 0 : 8);
        View view2 = this.this$0.getBinding().emptySelectionLabel;
        view2.setVisibility(this.$selection.isEmpty() ? 0 : 8);
        // Scrolling is optional, so callers can refresh the view without losing the user's
        // position.
        if (this.$scrollToTop) {
            this.this$0.getBinding().recyclerView.scrollToPosition(0);
        }
    }
}
