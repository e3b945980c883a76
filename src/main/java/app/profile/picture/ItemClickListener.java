/*
 * Click handler for one row of the avatar background list. It moves the adapter's single selected
 * index to the tapped row and redraws the old and new rows. It then passes the chosen background
 * and a slide direction to the adapter's listener, and plays a button effect.
 */
package app.profile.picture;

import android.view.View;

import app.analytics.ButtonStyles;
import app.friends2.AvatarBackground;

import com.sellerex.id.SupercellId;
import com.sellerex.id.view.AvatarView;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * The holder is read at click time, so the row's current adapter position is used rather than
     * the position it had when the listener was built.
     */
    public final ProfilePicEditorFragment.AvatarBackgroundAdapter.BackgroundViewHolder holder;
    public final AvatarBackground item;
    public final ProfilePicEditorFragment.AvatarBackgroundAdapter adapter;

    @Override
    public final void onClick(View v) {
        // The previous index is saved before it is overwritten, because both the redraw and the
        // direction check compare against it. A negative value means nothing was selected yet, so
        // no old row is redrawn.
        int old = adapter.selectedIndex;
        adapter.selectedIndex = holder.getAdapterPosition();
        if (old >= 0) {
            adapter.notifyItemChanged(old);
        }
        // Example of the direction choice in a left-to-right layout: moving from 2 to 5 gives
        // FROM_RIGHT, 5 to 2 gives FROM_LEFT, and tapping the same row gives NONE. A first pick
        // from -1 counts like a forward move.
        adapter.notifyItemChanged(adapter.selectedIndex);
        // slide direction follows the move in the list, mirrored for right-to-left layouts
        adapter.listener.invoke(item, old == adapter.selectedIndex ? AvatarView.SlideDirection.NONE :
            old > adapter.selectedIndex == SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().isRTL() ? AvatarView.SlideDirection.FROM_RIGHT : AvatarView.SlideDirection.FROM_LEFT);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
        return;
    }

    public ItemClickListener(ProfilePicEditorFragment.AvatarBackgroundAdapter.BackgroundViewHolder holder, AvatarBackground item, ProfilePicEditorFragment.AvatarBackgroundAdapter adapter, int position) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
    }
}
