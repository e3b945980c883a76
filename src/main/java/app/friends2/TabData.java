/*
 * Immutable description of one pager tab: a title key, enabled and disabled icon keys for the left
 * and right side, and the Fragment class to show. TabsAdapter instantiates the page from
 * fragmentClass and uses the class to assign the tab's stable id and to find its position. equals,
 * hashCode and toString cover all six fields.
 */
package app.friends2;

import android.support.v4.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabData {
    /**
     * Needs an accessible no-argument constructor, because TabsAdapter creates pages with
     * newInstance.
     */
    public final Class<? extends Fragment> fragmentClass;
    public final String leftIconDisabledKey;
    public final String leftIconKey;
    public final String rightIconDisabledKey;
    public final String rightIconKey;
    public final String titleKey;

    /**
     * Every argument is required; a null one throws from the parameter checks before any field is
     * set.
     */
    public TabData(String titleKey, String leftIconKey, String rightIconKey, String leftIconDisabledKey, String rightIconDisabledKey, Class<? extends Fragment> fragmentClass) {
        Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
        Intrinsics.checkParameterIsNotNull(leftIconKey, "leftIconKey");
        Intrinsics.checkParameterIsNotNull(rightIconKey, "rightIconKey");
        Intrinsics.checkParameterIsNotNull(leftIconDisabledKey, "leftIconDisabledKey");
        Intrinsics.checkParameterIsNotNull(rightIconDisabledKey, "rightIconDisabledKey");
        Intrinsics.checkParameterIsNotNull(fragmentClass, "fragmentClass");
        this.titleKey = titleKey;
        this.leftIconKey = leftIconKey;
        this.rightIconKey = rightIconKey;
        this.leftIconDisabledKey = leftIconDisabledKey;
        this.rightIconDisabledKey = rightIconDisabledKey;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TabData) {
                TabData tabData = (TabData) obj;
                if (Intrinsics.areEqual((Object) this.titleKey, (Object) tabData.titleKey) && Intrinsics.areEqual((Object) this.leftIconKey, (Object) tabData.leftIconKey) && Intrinsics.areEqual((Object) this.rightIconKey, (Object) tabData.rightIconKey) && Intrinsics.areEqual((Object) this.leftIconDisabledKey, (Object) tabData.leftIconDisabledKey) && Intrinsics.areEqual((Object) this.rightIconDisabledKey, (Object) tabData.rightIconDisabledKey) && Intrinsics.areEqual(this.fragmentClass, tabData.fragmentClass)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.titleKey;
        int i = 0;
        int titleHash = (title != null ? title.hashCode() : 0) * 31;
        String leftIcon = this.leftIconKey;
        int leftIconHash = (titleHash + (leftIcon != null ? leftIcon.hashCode() : 0)) * 31;
        String rightIcon = this.rightIconKey;
        int rightIconHash = (leftIconHash + (rightIcon != null ? rightIcon.hashCode() : 0)) * 31;
        String leftIconDisabled = this.leftIconDisabledKey;
        int leftIconDisabledHash = (rightIconHash + (leftIconDisabled != null ? leftIconDisabled.hashCode() : 0)) * 31;
        String rightIconDisabled = this.rightIconDisabledKey;
        int rightIconDisabledHash = (leftIconDisabledHash + (rightIconDisabled != null ? rightIconDisabled.hashCode() : 0)) * 31;
        Class<? extends Fragment> cls = this.fragmentClass;
        if (cls != null) {
            i = cls.hashCode();
        }
        return rightIconDisabledHash + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TabData(titleKey=");
        sb.append(this.titleKey);
        sb.append(", leftIconKey=");
        sb.append(this.leftIconKey);
        sb.append(", rightIconKey=");
        sb.append(this.rightIconKey);
        sb.append(", leftIconDisabledKey=");
        sb.append(this.leftIconDisabledKey);
        sb.append(", rightIconDisabledKey=");
        sb.append(this.rightIconDisabledKey);
        sb.append(", fragmentClass=");
        sb.append(this.fragmentClass);
        sb.append(")");
        return sb.toString();
    }
}
