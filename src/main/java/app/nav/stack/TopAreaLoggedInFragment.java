/*
 * Top-area toolbar for a logged-in user that keeps the nickname view in step with the shared
 * profile. A NicknameUpdater is registered with the shared profile while the fragment is attached
 * and removed on detach. Updates can arrive while no view exists, so the updater relies on
 * findCachedView returning null in that case. Once the view is created, the listener is also
 * called directly with the current profile value, so the nickname shows without waiting for a
 * change.
 */
package app.nav.stack;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.friends2.ProfileState;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TopAreaLoggedInFragment extends ToolbarFragment {

    public HashMap viewCache;
    /**
     * Created once in the constructor, so the same instance is both added in onAttach and removed
     * in onDetach.
     */
    public final Function1<ProfileState, Unit> profileListener;

    /**
     * Caches views by id and returns null before the view exists. An id that is not found is
     * searched again on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if(viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(this.profileListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_top_area_logged_in, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDetach() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(this.profileListener);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.profileListener.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().value);
    }

    public TopAreaLoggedInFragment() {
        this.profileListener = new NicknameUpdater(this);
    }
}
