/*
 * Profile listener that writes the current nickname into the owner's nickname view. When the
 * state, its profile or the profile's name is null, it falls back to the shared services' account
 * label. When the view is absent, as before the view is created or after it is destroyed, the call
 * changes nothing.
 */
package app.nav.stack;

import android.support.v7.widget.AppCompatTextView;

import app.friends.IdProfile;
import app.friends2.ProfileState;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NicknameUpdater extends Lambda implements Function1 {
    public final TopAreaLoggedInFragment owner;

    @Override
    public final Object invoke(Object value) {
        ProfileState state = (ProfileState)value;
        AppCompatTextView nicknameView = (WidthAdjustingMultilineTextView)this.owner.findCachedView(R.id.my_nickname);
        if(nicknameView != null) {
            IdProfile profile;
            String nickname;
            if(state == null || (profile = state.getProfile()) == null || (nickname = profile.name) == null) {
                nickname = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccountLabel();
            }

            nicknameView.setText(nickname);
        }

        return Unit.INSTANCE;
    }

    public NicknameUpdater(TopAreaLoggedInFragment owner) {
        super(1);
        this.owner = owner;
    }
}
