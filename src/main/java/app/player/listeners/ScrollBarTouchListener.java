/*
 * Serves two touch roles chosen by mode. Mode 0 treats the target as a RecordingProgramFragment
 * and posts or removes its decreaseTask on the margin-decrease button. Any other mode treats it as
 * a RecyclerViewFastScroller: the finger's offset along the scroller becomes a fraction that picks
 * a start item. That item is scrolled to through ViewHelpers, stored as the scroller's
 * currentIndex and shown through bubbleBinder, and on moves it is reported to the scroll listener.
 * The scroller's maxVisibleCount persists across touches.
 */
package app.player.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scrolling.ScrollPositionListener;
import app.ui.ViewHelpers;
import kotlin.jvm.functions.Function2;
import net.soldenia.android.ui.views.fastscroll.RecyclerViewFastScroller;
import net.soldenia.androidmobilf.R;

public final class ScrollBarTouchListener
        implements View.OnTouchListener {

    /**
     * Chooses the role in onTouch: 0 means the margin-decrease button and every other value means
     * the fast scroller. The target must match the chosen role, or the cast fails.
     */
    public final int mode;
    public final Object target;

    public ScrollBarTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                RecordingProgramFragment owner = (RecordingProgramFragment) this.target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton) owner.requireView().findViewById(R.id.playerRecordingProgramMarginAfterDecrease)).post(owner.decreaseTask);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton) owner.requireView().findViewById(R.id.playerRecordingProgramMarginAfterDecrease)).removeCallbacks(owner.decreaseTask);
                }

                // Mode 0 consumes every event it receives.
                return true;
            default:
                RecyclerViewFastScroller owner2 = (RecyclerViewFastScroller) this.target;

                // This equals the masked action; other actions than these four return false.
                int actionMasked = event.getAction() & event.getActionMasked();
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Keeps parent views from taking over the drag while the finger is on the
                        // scroller.
                        owner2.requestDisallowInterceptTouchEvent(true);
                        // Only the first press sets the pressed state; moves leave it unchanged.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            owner2.setPressed(true);
                        }
                        // Track length and finger offset are read along the same axis: height and
                        // Y when vertical, width and X otherwise.
                        int handleSize = owner2.getOrientation() == LinearLayout.VERTICAL ? owner2.getHeight() : owner2.getWidth();
                        float offset = owner2.getOrientation() == LinearLayout.VERTICAL ? event.getY() : event.getX();

                        // The whole scroller is the handle's track, so the finger's offset is kept inside it.
                        float relativeHandlePosition = Math.max(0.0F, Math.min(offset, handleSize));

                        RecyclerView recycler = owner2.recyclerView;

                        // Map the handle position to a proportion of the scroll bar
                        LinearLayout scrollBar = owner2;
                        float scrollProportion;
                        if (owner2.getOrientation() == LinearLayout.VERTICAL) {
                            // For a 400-pixel-tall scroller touched at y 100, the proportion is
                            // 0.25.
                            scrollProportion = relativeHandlePosition / scrollBar.getHeight();
                        } else {
                            scrollProportion = relativeHandlePosition / scrollBar.getWidth();
                        }

                        // Multiplying by the scroll extent here and dividing by it again below
                        // leaves scrollFraction equal to scrollProportion, so 0.25 stays 0.25.
                        float calculatedPosition = scrollProportion * recycler.computeVerticalScrollExtent();

                        RecyclerView.LayoutManager recyclerLayoutManager = recycler.getLayoutManager();
                        RecyclerView.Adapter<?> recyclerAdapter = recycler.getAdapter();
                        // An absent adapter counts as zero items.
                        int itemCount = recyclerAdapter == null ? 0 : recyclerAdapter.getItemCount();

                        float scrollFraction = calculatedPosition / recycler.computeVerticalScrollExtent();
                        int calculatedStartIndex;
                        if (recyclerLayoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLm = ((LinearLayoutManager) recyclerLayoutManager);
                            // Prefer completely visible positions, falling back to partially visible ones
                            int firstPosition = linearLm.findFirstCompletelyVisibleItemPosition();
                            // LinearLayoutManager returns -1 when no item is fully visible, so a
                            // partially visible one is tried next.
                            if (firstPosition == -1) {
                                firstPosition = linearLm.findFirstVisibleItemPosition();
                            }
                            int lastPosition = linearLm.findLastCompletelyVisibleItemPosition();
                            if (lastPosition == -1) {
                                lastPosition = linearLm.findLastVisibleItemPosition();
                            }
                            // The count is last minus first, so items 10 to 19 give 9; if either
                            // end is still -1, the count is -1.
                            int visibleItemCount = firstPosition != -1 && lastPosition != -1
                                    ? lastPosition - firstPosition
                                    : -1;
                            calculatedStartIndex = -1;
                            if (visibleItemCount != -1) {
                                // maxVisibleCount only ever grows, so the largest window seen on
                                // any touch limits the scroll target below.
                                owner2.maxVisibleCount = Math.max(owner2.maxVisibleCount, visibleItemCount);
                                // With fraction 0.25, 100 items and a count of 9, this gives
                                // round(0.25 * 91) = 23, clamped to the range 0 to itemCount.
                                calculatedStartIndex = Math.min(itemCount, Math.max(0, kotlin.math.MathKt.roundToInt(scrollFraction
                                        * (itemCount - visibleItemCount))));
                                RecyclerView.Adapter<?> currentAdapter = recycler.getAdapter();
                                // The target is capped at itemCount minus (maxVisibleCount + 1),
                                // which is 100 - 10 = 90 in that example, so a target near the end
                                // scrolls to item 90 at most.
                                ViewHelpers.scrollRecyclerTo(recycler,
                                        Math.min((currentAdapter == null ? 0 : currentAdapter.getItemCount())
                                                - (owner2.maxVisibleCount + 1),
                                                calculatedStartIndex));
                            }
                        } else {
                            // Other layout managers map the fraction straight onto the item count
                            // without clamping, so 0.25 of 100 items gives index 25.
                            calculatedStartIndex = kotlin.math.MathKt.roundToInt(scrollFraction * itemCount);
                            ViewHelpers.scrollRecyclerTo(recycler, calculatedStartIndex);
                        }
                        RecyclerView.Adapter<?> adapter = owner2.recyclerView.getAdapter();
                        // The bubble index is the start index capped at the last item; an empty
                        // list or a start of -1 makes it negative, so the bubble is not updated.
                        int end = Math.min((adapter == null ? 0 : adapter.getItemCount()) - 1, calculatedStartIndex);
                        boolean inRange = false;
                        if (end >= 0) {
                            RecyclerView.Adapter<?> boundsAdapter = owner2.recyclerView.getAdapter();
                            inRange = end < (boundsAdapter == null ? 1 : boundsAdapter.getItemCount());
                        }
                        // The bubble is rebound only when the index changes, so moves within one
                        // item do not call bubbleBinder again.
                        if (inRange && owner2.currentIndex != end) {
                            owner2.currentIndex = end;
                            Function2<? super Integer, ? super View, ?> indicatorUpdater = owner2.bubbleBinder;
                            Integer currentIndex = end;
                            View indicatorView = owner2;
                            indicatorUpdater.invoke(currentIndex, indicatorView);
                        }
                        // Only drags are reported to the scroll listener, and the reported y is
                        // the scroller's own y plus the offset on its track.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            ScrollPositionListener listener = owner2.scrollListener;
                            if (listener != null) {
                                listener.onScrolled(owner2.getY() + relativeHandlePosition, calculatedStartIndex);
                            }
                        }

                        return true;
                    // Release and cancel clear the pressed state and pass the event to the
                    // scroller's own onTouchEvent, whose result is returned.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        owner2.setPressed(false);
                        return owner2.onTouchEvent(event);
                    default:
                        // Other actions, such as secondary pointer events, are left unconsumed.
                        return false;
                }
        }
    }

}
