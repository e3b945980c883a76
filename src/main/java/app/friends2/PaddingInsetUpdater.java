/*
 * Adds system window insets to a view's padding, but only by the amount the view actually overlaps
 * each inset edge. On attach it records the view, the view whose bounds are measured (an ancestor
 * chosen by insetParent, or the view itself), the view that gets padded and that view's original
 * padding. applyInsets then sets each padded side to the original padding plus the clamped overlap
 * for every side enabled in insetFlags, and on detach the view references are cleared. Attach must
 * come before applyInsets, which does nothing while any reference is missing.
 */
package app.friends2;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ScrollView;

import app.asset.ViewUtils;

import com.sellerex.id.view.RootFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PaddingInsetUpdater extends InsetsListener {
    public View attachedView;
    /**
     * Base paddings are captured on the first attach only and kept across detach, so repeated
     * applyInsets calls add the insets to these originals instead of stacking on padding they
     * already changed.
     */
    public Integer bottomPadding;
    /**
     * When true, overlap is computed against an empty rect, so every enabled side receives the
     * full inset.
     */
    public final boolean force;
    /**
     * Bit set of the sides to pad: 1 is top and 2 is bottom; left is 16 in left-to-right layouts
     * and 32 in right-to-left ones, and right is 4 and 8 respectively.
     */
    public final int insetFlags;
    public View insetView;
    /**
     * Passed to ViewUtils.findInsetParent to choose the view whose bounds decide the overlap.
     */
    public final int insetParent;
    public Integer leftPadding;
    public NestedScrollView nestedScrollView;
    /**
     * Receives the padding: the attached view, or, on API levels below 28, the first child of an
     * attached ScrollView.
     */
    public View paddedView;
    public Integer rightPadding;
    public ScrollView scrollView;
    public Integer topPadding;

    /**
     * Only these three settings take part in equals, hashCode and toString.
     */
    public PaddingInsetUpdater(int insetFlags, boolean force, int insetParent) {
        this.insetFlags = insetFlags;
        this.force = force;
        this.insetParent = insetParent;
    }

    /**
     * Computes each side's extra padding from the insets, the root layout's bounds and insetView's
     * bounds, then applies all four sides in one call and updates any attached scroll view.
     */
    @Override
    public final void applyInsets(Rect rect) {
        Rect rootBounds;
        int startFlag;
        int endFlag;
        int horizontalInset;
        int verticalInset;
        Rect viewBounds;
        Intrinsics.checkParameterIsNotNull(rect, "systemWindowInsets");
        // Returns without changes until attach has filled every reference and the superclass has a
        // root; after detach it stays inert.
        if (!(this.insetView == null || this.paddedView == null || this.topPadding == null || this.leftPadding == null || this.rightPadding == null || this.bottomPadding == null || this.attachedRoot == null)) {
            Integer top = this.topPadding;
            if (top != null) {
                int initialTop = top.intValue();
                Integer left = this.leftPadding;
                if (left != null) {
                    int initialLeft = left.intValue();
                    Integer right = this.rightPadding;
                    if (right != null) {
                        int initialRight = right.intValue();
                        Integer bottom = this.bottomPadding;
                        if (bottom != null) {
                            int initialBottom = bottom.intValue();
                            RootFrameLayout rootFrameLayout = this.attachedRoot;
                            // With force, rootBounds and viewBounds are both empty, so the left
                            // overlap is rect.left - 0 and the right overlap is 0 - (0 -
                            // rect.right), which is the full inset on each enabled side.
                            if (this.force) {
                                rootBounds = new Rect();
                            } else {
                                rootBounds = ViewUtils.rectOf(rootFrameLayout);
                            }
                            if (this.force) {
                                viewBounds = rootBounds;
                            } else {
                                viewBounds = ViewUtils.rectOf(this.insetView);
                            }
                            // Start and end flags swap with the layout direction.
                            if (ViewCompat.getLayoutDirection(rootFrameLayout) == 1) {
                                startFlag = 32;
                            } else {
                                startFlag = 16;
                            }
                            if (ViewCompat.getLayoutDirection(rootFrameLayout) == 1) {
                                endFlag = 8;
                            } else {
                                endFlag = 4;
                            }
                            // Left: the overlap is the inset edge (root left plus inset) minus the
                            // view's left, clamped to [0, rect.left]. Example: an inset of 48 with
                            // the root at 0 gives 28 for a view at 20, 0 for a view at 60 and 48
                            // for a view at -10.
                            if ((startFlag | this.insetFlags) == this.insetFlags) {
                                horizontalInset = rect.left + rootBounds.left;
                                int leftOverlap = horizontalInset - viewBounds.left;
                                if (Intrinsics.compare(leftOverlap, 0) < 0) {
                                    horizontalInset = 0;
                                } else {
                                    horizontalInset = Intrinsics.compare(leftOverlap, rect.left) > 0 ? rect.left : leftOverlap;
                                }
                            } else {
                                horizontalInset = 0;
                            }
                            int paddingLeft = initialLeft + horizontalInset;
                            // Top uses bit 1 and the same clamp, so a view whose top lies below
                            // the inset edge gets less padding, down to 0.
                            if ((1 | this.insetFlags) == this.insetFlags) {
                                verticalInset = rect.top + rootBounds.top;
                                int topOverlap = verticalInset - viewBounds.top;
                                if (Intrinsics.compare(topOverlap, 0) < 0) {
                                    verticalInset = 0;
                                } else {
                                    verticalInset = Intrinsics.compare(topOverlap, rect.top) > 0 ? rect.top : topOverlap;
                                }
                            } else {
                                verticalInset = 0;
                            }
                            int paddingTop = initialTop + verticalInset;
                            // Right: the overlap is how far the view's right edge passes the
                            // root's right edge minus the inset. Example: with root right 1080 and
                            // inset 48, a view ending at 1080 gets 48 and one ending at 1000 gets
                            // 0.
                            if ((endFlag | this.insetFlags) == this.insetFlags) {
                                horizontalInset = viewBounds.right - (rootBounds.right - rect.right);
                                if (Intrinsics.compare(horizontalInset, 0) < 0) {
                                    horizontalInset = 0;
                                } else {
                                    horizontalInset = Intrinsics.compare(horizontalInset, rect.right) > 0 ? rect.right : horizontalInset;
                                }
                            } else {
                                horizontalInset = 0;
                            }
                            int paddingRight = initialRight + horizontalInset;
                            // Bottom uses bit 2 and mirrors the right-side calculation, clamped to
                            // [0, rect.bottom].
                            if ((2 | this.insetFlags) == this.insetFlags) {
                                verticalInset = viewBounds.bottom - (rootBounds.bottom - rect.bottom);
                                if (Intrinsics.compare(verticalInset, 0) < 0) {
                                    verticalInset = 0;
                                } else {
                                    verticalInset = Intrinsics.compare(verticalInset, rect.bottom) > 0 ? rect.bottom : verticalInset;
                                }
                            } else {
                                verticalInset = 0;
                            }
                            int paddingBottom = initialBottom + verticalInset;
                            // Read before setPadding replaces it. The scroll view is touched only
                            // when the bottom padding changes.
                            boolean changes = paddingBottom != this.paddedView.getPaddingBottom();
                            View view = this.paddedView;
                            ViewUtils.setPadding(view, paddingLeft, paddingTop, paddingRight, paddingBottom);
                            // When the attached view itself was padded, any scroll-view reference
                            // gets bottom padding 0; when the padding went to the scroll view's
                            // first child, the scroll view gets the same bottom padding as that
                            // child.
                            if (changes) {
                                if (Intrinsics.areEqual((Object) this.paddedView, (Object) this.attachedView)) {
                                    ScrollView attachedScrollView = this.scrollView;
                                    if (attachedScrollView != null) {
                                        ViewUtils.setBottomPadding(attachedScrollView, 0);
                                    }
                                    NestedScrollView attachedNestedScrollView = this.nestedScrollView;
                                    if (attachedNestedScrollView != null) {
                                        ViewUtils.setBottomPadding(attachedNestedScrollView, 0);
                                        return;
                                    }
                                    return;
                                }
                                ScrollView attachedScrollView = this.scrollView;
                                if (attachedScrollView != null) {
                                    ViewUtils.setBottomPadding(attachedScrollView, paddingBottom);
                                }
                                NestedScrollView attachedNestedScrollView = this.nestedScrollView;
                                if (attachedNestedScrollView != null) {
                                    ViewUtils.setBottomPadding(attachedNestedScrollView, paddingBottom);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Equality ignores the attached views and captured paddings, so two updaters with the same
     * settings are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PaddingInsetUpdater) {
                PaddingInsetUpdater paddingInsetUpdater = (PaddingInsetUpdater) obj;
                if (this.insetFlags == paddingInsetUpdater.insetFlags && this.force == paddingInsetUpdater.force && this.insetParent == paddingInsetUpdater.insetParent) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: insetFlags 3, force true and insetParent 0 give (3 * 31 + 1) * 31 + 0 = 2914.
        int i = (this.insetFlags * 31) + ((!this.force ? 0 : 1));
        return (i * 31) + this.insetParent;
    }

    /**
     * Stores the attached view, its ScrollView or NestedScrollView cast (null when it is neither),
     * the measured and padded views, and the original padding of any side not yet recorded, all
     * before passing the event to the superclass.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        View firstChild;
        Intrinsics.checkParameterIsNotNull(view, "v");
        this.attachedView = view;
        View scrollCandidate = view;
        if (!(scrollCandidate instanceof ScrollView)) {
            scrollCandidate = null;
        }
        this.scrollView = (ScrollView) scrollCandidate;
        View nestedCandidate = view;
        if (!(nestedCandidate instanceof NestedScrollView)) {
            nestedCandidate = null;
        }
        this.nestedScrollView = (NestedScrollView) nestedCandidate;
        // When findInsetParent returns null, the attached view's own bounds are measured.
        View insetParentView = ViewUtils.findInsetParent(view, this.insetParent);
        if (insetParentView == null) {
            insetParentView = view;
        }
        this.insetView = insetParentView;
        // Below API 28 the padding goes on the scroll view's first child.
        View legacyView = Build.VERSION.SDK_INT < 28 ? view : null;
        if (!(legacyView instanceof ScrollView)) {
            legacyView = null;
        }
        ScrollView legacyScrollView = (ScrollView) legacyView;
        if (legacyScrollView != null) {
            firstChild = legacyScrollView.getChildAt(0);
        } else {
            firstChild = null;
        }
        View target;
        if (firstChild != null) {
            target = firstChild;
        } else {
            target = view;
        }
        this.paddedView = target;
        // Each padding is read only while it is still null, so a re-attach keeps the values from
        // the first attach.
        if (this.topPadding == null) {
            View padded = this.paddedView;
            this.topPadding = padded != null ? Integer.valueOf(padded.getPaddingTop()) : null;
        }
        if (this.leftPadding == null) {
            View padded = this.paddedView;
            this.leftPadding = padded != null ? Integer.valueOf(padded.getPaddingLeft()) : null;
        }
        if (this.rightPadding == null) {
            View padded = this.paddedView;
            this.rightPadding = padded != null ? Integer.valueOf(padded.getPaddingRight()) : null;
        }
        if (this.bottomPadding == null) {
            Integer bottom = null;
            View padded = this.paddedView;
            if (padded != null) {
                bottom = Integer.valueOf(padded.getPaddingBottom());
            }
            this.bottomPadding = bottom;
        }
        super.onViewAttachedToWindow(view);
    }

    /**
     * Clears the view references so applyInsets stops touching views that are off the window; the
     * captured paddings stay for the next attach.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        this.attachedView = null;
        this.scrollView = null;
        this.nestedScrollView = null;
        this.insetView = null;
        this.paddedView = null;
        super.onViewDetachedFromWindow(view);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaddingInsetUpdater");
        sb.append("(insetFlags=");
        sb.append(this.insetFlags);
        sb.append(", force=");
        sb.append(this.force);
        sb.append(", insetParent=");
        sb.append(this.insetParent);
        sb.append(")");
        return sb.toString();
    }
}
