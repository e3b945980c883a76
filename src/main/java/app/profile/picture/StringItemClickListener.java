/*
 * Click handler for one row of the avatar image list, identified by its string label. It mirrors
 * the background-row handler: it moves the adapter's selected index to this row, redraws both
 * affected rows, and reports the label with a slide direction. It then plays the BUTTON_01 effect.
 */
package app.profile.picture;

import android.view.View;

import app.analytics.ButtonStyles;

import com.sellerex.id.SupercellId;
import com.sellerex.id.view.AvatarView;

public final class StringItemClickListener implements View.OnClickListener {

    public final ProfilePicEditorFragment.AvatarImageAdapter.AvatarImageViewHolder holder;
    public final String label;
    public final ProfilePicEditorFragment.AvatarImageAdapter adapter;

    @Override
    public final void onClick(View v) {
        // The old index must be read first, since it drives both the redraw of the old row and the
        // direction. Negative means there was no earlier selection.
        int old = adapter.selectedIndex;
        adapter.selectedIndex = holder.getAdapterPosition();
        if (old >= 0) {
            adapter.notifyItemChanged(old);
        }
        // In a right-to-left layout the result flips: moving from 2 to 5 gives FROM_LEFT and 5 to
        // 2 gives FROM_RIGHT. Re-tapping the selected row still yields NONE.
        adapter.notifyItemChanged(adapter.selectedIndex);
        // slide direction follows the move in the list, mirrored for right-to-left layouts
        adapter.listener.invoke(label, old == adapter.selectedIndex ? AvatarView.SlideDirection.NONE :
                old > adapter.selectedIndex == SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().isRTL() ? AvatarView.SlideDirection.FROM_RIGHT : AvatarView.SlideDirection.FROM_LEFT);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
        return;
    }

    public StringItemClickListener(ProfilePicEditorFragment.AvatarImageAdapter.AvatarImageViewHolder holder, String label, ProfilePicEditorFragment.AvatarImageAdapter adapter, int position) {
        this.holder = holder;
        this.label = label;
        this.adapter = adapter;
    }
}
