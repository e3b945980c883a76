/*
 * Base class for login pages that reads and writes the flow state kept on the parent AccountRoute,
 * so every page shares one email, phone, remember and bound. When the parent fragment is not an
 * AccountRoute, the getters return null or false and the setters do nothing. onDestroyView always
 * calls clearViewCache after the base teardown.
 */
package app.ui.login;

import android.support.v4.app.Fragment;

import app.nav.stack.BaseFragment;

public abstract class LoginPinBaseFragment extends BaseFragment {
    public final String getEmail() {
        AccountRoute flowFragment = getFlowFragment();
        return flowFragment != null ? flowFragment.email : null;
    }

    public final void setEmail(String str) {
        AccountRoute flowFragment = getFlowFragment();
        if (flowFragment != null) {
            flowFragment.email = str;
        }
    }

    public final String getPhone() {
        AccountRoute flowFragment = getFlowFragment();
        return flowFragment != null ? flowFragment.phone : null;
    }

    public final boolean isRemember() {
        AccountRoute flowFragment = getFlowFragment();
        return flowFragment != null && flowFragment.remember;
    }

    public final void setRemember(boolean remember) {
        AccountRoute flowFragment = getFlowFragment();
        if (flowFragment != null) {
            flowFragment.remember = remember;
        }
    }

    public final boolean isBound() {
        AccountRoute flowFragment = getFlowFragment();
        return flowFragment != null && flowFragment.bound;
    }

    public AccountRoute getFlowFragment() {
        // instanceof also rejects a null parent, so a page that is not attached gets null here.
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof AccountRoute)) {
            parentFragment = null;
        }
        return (AccountRoute) parentFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
