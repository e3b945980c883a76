package app.ingame.invite;

import android.support.v4.app.Fragment;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import kotlin.d.b.j;
import kotlin.d.b.k;
import kotlin.m;

public final class ErrorHandler extends k implements kotlin.d.a.b_2 {
    public final InviteToPlayFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        invoke((Exception) obj);
        return m.a;
    }

    /**
     * Shown only while the fragment can reach the main activity. Otherwise the error is dropped.
     */
    public final void invoke(Exception it) {
        j.b(it, "it");
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (mainActivity != null) {
            MainActivity.showError$default(mainActivity, it, null, 2);
        }
    }

    public ErrorHandler(InviteToPlayFragment inviteToPlayFragment) {
        super(1);
        this.fragment = inviteToPlayFragment;
    }
}
