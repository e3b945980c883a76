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

    public final boolean getRemember() {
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

    public final String getInitialEmail() {
        return getEmail();
    }

    public final String getInitialPhone() {
        return getPhone();
    }

    public final String getPrimaryValue() {
        return getEmail();
    }

    public final String getSecondaryValue() {
        return getPhone();
    }

    public final void setLoginId(String loginId) {
        setEmail(loginId);
    }

    public final void setEmailMode(boolean remember) {
        setRemember(remember);
    }

    public final boolean isLoadGame() {
        return isBound();
    }

    public final boolean getOrigin() {
        return isBound();
    }

    public final AccountRoute getFlowHost() {
        return getFlowFragment();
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
