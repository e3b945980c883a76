/*
 * Gives every registration page access to the data held by its parent RegisterFlowFragment. When
 * the parent is missing or of another type, the reads return null (false for acceptMarketing) and
 * setEmail does nothing. Pages must therefore be nested in the flow host for these values to
 * exist.
 */
package app.register.email;

import android.support.v4.app.Fragment;

import app.nav.stack.BaseFragment;

public abstract class RegisterFragmentBase extends BaseFragment {
    public final String getEmail() {
        RegisterFlowFragment registerFlow = getRegisterFlow();
        return registerFlow != null ? registerFlow.email : null;
    }

    public final void setEmail(String str) {
        RegisterFlowFragment registerFlow = getRegisterFlow();
        if (registerFlow != null) {
            registerFlow.email = str;
        }
    }

    public final String getPhone() {
        RegisterFlowFragment registerFlow = getRegisterFlow();
        return registerFlow != null ? registerFlow.phone : null;
    }

    public final boolean getAcceptMarketing() {
        RegisterFlowFragment registerFlow = getRegisterFlow();
        return registerFlow != null ? registerFlow.acceptMarketing : false;
    }

    public RegisterFlowFragment getRegisterFlow() {
        Fragment parentFragment = getParentFragment();
        // Any other kind of parent is treated as no flow at all.
        if (!(parentFragment instanceof RegisterFlowFragment)) {
            parentFragment = null;
        }
        return (RegisterFlowFragment) parentFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the page's view cache once the view is gone.
        clearViewCache();
    }
}
