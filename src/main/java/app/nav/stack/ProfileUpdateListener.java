/*
 * TopAreaFragment subscribes this to the shared profile state. Each new state refreshes the top
 * area's profile views: whether the profile block shows, the online status indicator and text, the
 * avatar image, the display name and the QR code. Each view is looked up through the fragment's
 * view cache and skipped when it is missing. The avatar URL is also stored on the fragment for
 * instance state.
 */
package app.nav.stack;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.friends2.AvatarLoader;
import app.friends2.ProfileState;
import app.friends2.ResourceLoader;
import app.friends.IdProfile;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineTextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

public final class ProfileUpdateListener extends Lambda implements Function1
{
    @Override
    public final Object invoke(Object v)
    {
        ProfileState profileState = (ProfileState)v;
        // A null state is treated like a missing profile. The content and status text are hidden,
        // the indicator stays enabled, and the name comes from the account label.
        IdProfile profile = profileState != null ? profileState.getProfile() : null;

        // hide the profile when there is none or it is the default one
        if (profile == null || profile.isDefaultProfile())
        {
            FrameLayout view_profile_content = (FrameLayout)this.fragment.findCachedView(R.id.top_area_profile_content);
            if (view_profile_content != null)
            {
                view_profile_content.setVisibility(View.GONE);
            }

        }
        else
        {
            FrameLayout view_profile_content = (FrameLayout)this.fragment.findCachedView(R.id.top_area_profile_content);
            if (view_profile_content != null)
            {
                view_profile_content.setVisibility(View.VISIBLE);
            }
        }

        ImageView top_area_online_status_indicator = (ImageView)this.fragment.findCachedView(R.id.top_area_online_status_indicator);
        if (top_area_online_status_indicator != null)
        {
            // The indicator is disabled only for a forced offline status; without a profile it
            // stays enabled.
            top_area_online_status_indicator.setEnabled(!(profile != null ? profile.forcedOfflineStatus : false));
        }

        TextView top_area_online_status_text = (TextView)this.fragment.findCachedView(R.id.top_area_online_status_text);
        if (top_area_online_status_text != null)
        {
            top_area_online_status_text.setVisibility(profile == null || profile.forcedOfflineStatus ? View.GONE : View.VISIBLE);
        }

        // Stored on the fragment so onSaveInstanceState can save it and onViewStateRestored can
        // reload the avatar from it.
        this.fragment.avatarImageUrl = profile != null ? profile.avatarImage : null;

        AvatarLoader instance = AvatarLoader.INSTANCE;
        String str = this.fragment.getAvatarImageUrl();
        if (str == null) {
            // A missing URL is passed to the avatar loader as an empty string.
            str = "";
        }

        ImageView top_area_profile_image = (ImageView) this.fragment.findCachedView(R.id.top_area_profile_image);
        Resources res = this.fragment.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");

        instance.loadAvatar(str, top_area_profile_image, res);

        WidthAdjustingMultilineTextView top_area_profile_name = (WidthAdjustingMultilineTextView)this.fragment.findCachedView(R.id.top_area_profile_name);
        if (top_area_profile_name != null)
        {
            String name0 = profile != null ? profile.name : null;
            if (name0 == null)
            {
                // With no profile name, the account label from the shared services is shown
                // instead.
                name0 = (String) SupercellId.INSTANCE.getSharedServices$supercellId_release().getAccountLabel();
            }

            ((WidthAdjustingMultilineTextView)top_area_profile_name).setText(name0);
        }

        if (profile != null)
        {
            String url = profile.qrCodeUrl;
            if (url != null)
            {
                TopAreaFragment fragment0 = this.fragment;
                Promise promise = ResourceLoader.generateQrCode(url);
                if (promise != null)
                {
                    // The callback holds the fragment only weakly, so a QR code promise that
                    // completes later does not keep it alive. successUi attaches the callback for
                    // the success case only.
                    nl.komponents.kovenant.ui.KovenantUiApi.successUi(promise, new QrCodeViewCallback(new WeakReference<TopAreaFragment>(fragment0)));
                }
            }
        }

        return Unit.INSTANCE;
    }

    public ProfileUpdateListener(TopAreaFragment fragment)
    {
        super(1);
        this.fragment = fragment;
    }

    public final TopAreaFragment fragment;
}
