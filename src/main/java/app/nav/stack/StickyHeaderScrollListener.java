/*
 * Keeps a floating header view in step with a scrolling RecyclerView whose header rows have view
 * type 0. On each scroll it finds the header that owns the first visible row. It changes the
 * floating text only when that header changes. It then scans the visible header rows to see
 * whether the next one is pushing the floating header up, or whether the owning header row is
 * itself on screen. The shared lastPosition holder is what lets repeated scroll events skip the
 * text update.
 */
package app.nav.stack;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import app.ui.login.RegionPickerDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StickyHeaderScrollListener extends RecyclerView.OnScrollListener  {
    public final TextView headerView;
    public final RegionPickerDialog.Adapter adapter;
    /**
     * Holds the header position whose title is currently shown. Because it is an IntRef passed in,
     * its value survives between calls and is shared with whoever created it.
     */
    public final Ref.IntRef lastPosition;

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            // With no children there is nothing to pin, so the header is hidden; 4 is
            // View.INVISIBLE, which keeps its layout space.
            this.headerView.setVisibility(View.INVISIBLE);
        } else {
            int headerPosition = recyclerView.getChildAdapterPosition(firstChild);
            // -1 is RecyclerView.NO_POSITION, returned for a child that is not bound to an adapter
            // position.
            if (headerPosition == -1) {
                this.headerView.setVisibility(View.INVISIBLE);
            } else {
                // walk back to the nearest header item
                while(adapter.getItemViewType(headerPosition) != 0) {
                    --headerPosition;
                    // Going below 0 means no header row comes before the first visible row, so the
                    // floating header is hidden below.
                    if (headerPosition < 0) {
                        headerPosition = -1;
                        break;
                    }
                }

                if (headerPosition < 0) {
                    this.headerView.setVisibility(View.INVISIBLE);
                } else {
                    Ref.IntRef last = this.lastPosition;
                    // The text is only rebound when the owning header changes, so scrolling inside
                    // one section costs no setText.
                    if (headerPosition != last.element) {
                        last.element = headerPosition;
                        RegionPickerDialog.RegionItem item = this.adapter.getItem(headerPosition);
                        // If the item at that position is not a RegionHeader, the title becomes
                        // null and the view shows empty text.
                        if (!(item instanceof RegionPickerDialog.RegionItem.RegionHeader)) {
                            item = null;
                        }

                        RegionPickerDialog.RegionItem.RegionHeader header = (RegionPickerDialog.RegionItem.RegionHeader)item;
                        this.headerView.setText(header != null ? header.title : null);
                    }

                    int headerBottom = this.headerView.getBottom();
                    int headerHeight = this.headerView.getHeight();
                    float translationY = 0.0F;
                    int index = 0;

                    for(int childCount = recyclerView.getChildCount(); index < childCount; ++index) {
                        View child = recyclerView.getChildAt(index);
                        int childPosition = recyclerView.getChildAdapterPosition(child);
                        if (adapter.getItemViewType(childPosition) == 0) {
                            Intrinsics.checkExpressionValueIsNotNull(child, "child");
                            // For a row whose top is at or above 0, the test value is its bottom.
                            // Otherwise it is top + headerHeight, written as bottom + headerHeight
                            // - height. Example: headerHeight 40, headerBottom 40, row top 30,
                            // height 40 gives 70, which is > 40, and the top 30 is <= 40, so this
                            // row overlaps the floating header.
                            int childTop = child.getTop() > 0 ? child.getBottom() + headerHeight - child.getHeight() : child.getBottom();
                            if (childTop > headerBottom && child.getTop() <= headerBottom) {
                                // If the overlapping row is the current header itself, the real
                                // row is visible in place, so the floating copy is hidden to avoid
                                // drawing it twice.
                                if (childPosition == headerPosition) {
                                    this.headerView.setVisibility(View.INVISIBLE);
                                    return;
                                }

                                // Otherwise the next section's header is pushing in. With the
                                // numbers above, 30 - 40 = -10, so the floating header moves up 10
                                // pixels.
                                translationY = child.getTop() - headerHeight;
                                break;
                            }
                        }
                    }

                    // When no header row overlaps, translationY stays 0 and the header sits at its
                    // normal place.
                    this.headerView.setVisibility(View.VISIBLE);
                    this.headerView.setTranslationY(translationY);
                }
            }
        }
    }

    public StickyHeaderScrollListener(TextView headerView, RegionPickerDialog.Adapter adapter, Ref.IntRef lastPosition) {
        super();

        this.headerView = headerView;
        this.adapter = adapter;
        this.lastPosition = lastPosition;
    }
}
