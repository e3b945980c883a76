/*
 * Wraps the adapter set on the pager in a MirroredAdapter and each page listener in a
 * MirroredListener. ViewPager itself works only in shown order, while callers and the wrapped
 * adapter see adapter positions. In a right-to-left layout a position p becomes count − 1 − p;
 * otherwise it passes through unchanged. getAdapter unwraps the adapter, both setCurrentItem
 * overloads and getCurrentItem mirror positions, and the listeners map links each caller's
 * listener to its wrapper so it can be removed later. The layout direction is read again on every
 * mapping.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own pager (not part of the support library): a ViewPager whose pages run from right
 * to left in a right-to-left layout. Callers see positions in the adapter's order; the pager
 * shows them mirrored.
 */
public class RtlViewPager extends ViewPager {
    /**
     * Keyed by the caller's listener so that removal can find the wrapper ViewPager actually
     * holds.
     */
    private final Map<OnPageChangeListener, MirroredListener> listeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks ViewCompat on each call, so no direction is cached.
     */
    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The flip is its own inverse, so this one method maps both ways: with five pages in RTL, 0
     * becomes 4 and 4 becomes 0. With no adapter there is no count, so the position is returned as
     * given.
     */
    private int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        if (!isRtl() || adapter == null) {
            return position;
        }
        return adapter.getCount() - 1 - position;
    }

    /**
     * The old wrapper's observer is detached from the adapter it wraps, so a replaced adapter's
     * changes stop reaching this pager. In RTL, setCurrentItem(0) goes through mirror and lands on
     * the last shown page, which is adapter page 0.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = super.getAdapter();
        if (old instanceof MirroredAdapter) {
            ((MirroredAdapter) old).adapter.unregisterDataSetObserver(((MirroredAdapter) old).observer);
        }
        super.setAdapter(adapter == null ? null : new MirroredAdapter(adapter));
        if (adapter != null && isRtl()) {
            setCurrentItem(0, false);
        }
    }

    /**
     * Hands back the caller's adapter, not the wrapper; null passes through.
     */
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof MirroredAdapter ? ((MirroredAdapter) adapter).adapter : adapter;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    /**
     * Takes an adapter position and scrolls to its shown position: in RTL with three pages, item 0
     * goes to shown page 2.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    /**
     * ViewPager is given the wrapper, so each callback is translated before it reaches the caller.
     */
    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        MirroredListener mirrored = new MirroredListener(listener);
        listeners.put(listener, mirrored);
        super.addOnPageChangeListener(mirrored);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // A listener never added through this class is removed as given.
        MirroredListener mirrored = listeners.remove(listener);
        super.removeOnPageChangeListener(mirrored != null ? mirrored : listener);
    }

    /**
     * Turns ViewPager's shown positions into adapter positions for one listener. Scroll state
     * carries no position and is passed on as is.
     */
    private final class MirroredListener implements OnPageChangeListener {
        final OnPageChangeListener listener;

        MirroredListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With four pages in RTL on a 400 px pager, shown position 1 at offset 0.25 and 100 px
            // is reported as adapter page mirror(2) = 1 at offset 0.75 and 300 px.
            if (isRtl() && positionOffset > 0f) {
                // Between shown pages p and p+1 lie adapter pages mirror(p+1) and mirror(p).
                listener.onPageScrolled(mirror(position + 1), 1f - positionOffset, getWidth() - positionOffsetPixels);
            } else {
                // At offset 0 a page is at rest, so its position is mirrored directly.
                listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(mirror(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Hands the wrapped adapter its own positions.
     */
    private final class MirroredAdapter extends PagerAdapter {
        final PagerAdapter adapter;
        /**
         * Passes the wrapped adapter's change notices on to this wrapper's notifyDataSetChanged,
         * and from there to the pager.
         */
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        /**
         * Registered here and unregistered by RtlViewPager.setAdapter when this wrapper is
         * replaced.
         */
        MirroredAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        /**
         * Same flip as mirror, but it reads the count from the wrapped adapter directly.
         */
        private int map(int position) {
            return isRtl() ? adapter.getCount() - 1 - position : position;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, map(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, map(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, map(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Negative results such as POSITION_UNCHANGED and POSITION_NONE are flags, not
            // positions, so they pass through unflipped.
            int position = adapter.getItemPosition(object);
            return position >= 0 ? map(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(map(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(map(position));
        }

        @Override
        public Parcelable saveState() {
            // State is passed through with no position mapping.
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
