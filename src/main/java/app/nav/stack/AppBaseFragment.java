/*
 * Base fragment that tracks whether it is the visible tab, meaning it is both resumed and holds
 * the user-visible hint. The flag is rechecked on every resume and every hint change, and it is
 * saved across recreation. onTabSelected fires only on a real false-to-true change, never on the
 * first value, and onTabUnselected is called whenever the view is destroyed.
 */
package app.nav.stack;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppBaseFragment extends Fragment {
    /**
     * Null means not yet known; onCreate always gives it a value.
     */
    public Boolean tabSelected;

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.updateTabSelection();
    }

    public void onResume() {
        super.onResume();
        this.updateTabSelection();
    }

    public void onTabUnselected() {
        this.clearViewCache();
    }

    public boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    public final void updateTabSelection() {
        this.setTabSelected(Boolean.valueOf(this.isVisibleToUser()));
    }

    public void onCreate(Bundle savedInstanceState) {
        Boolean value;

        super.onCreate(savedInstanceState);

        // Restoring the saved value means a tab that was selected before recreation does not fire
        // onTabSelected again on resume.
        if(savedInstanceState != null) {
            value = savedInstanceState.getBoolean("tabSelected", false);
        } else {
            value = false;
        }

        this.setTabSelected(value);
    }

    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        Boolean selected = this.tabSelected;
        if (selected != null) {
            outState.putBoolean("tabSelected", selected);
        }

        super.onSaveInstanceState(outState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.onTabUnselected();
    }

    public final void setTabSelected(Boolean tabSelected) {
        boolean changed;
        Boolean currentValue;

        // A change counts only when the old and new values are both non-null and differ. Example:
        // onCreate sets false from null, with no call. onResume while visible sets true, a
        // false-to-true change, so onTabSelected runs. A later true-to-false change is recorded
        // but calls nothing.
        changed = (currentValue = this.tabSelected) != null && tabSelected != null && !Intrinsics.areEqual((Object)currentValue, (Object)tabSelected);

        this.tabSelected = tabSelected;

        if(changed && tabSelected.booleanValue()) {
            this.onTabSelected();
        }
    }

    public void onTabSelected() {
    }

    public void clearViewCache() {
    }
}
