/*
 * Describes a single pager section as a text key for its title and the Fragment class to create
 * for it. It is a value type: equals and hashCode compare both fields.
 */
package app.friends2;

import android.support.v4.app.Fragment;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SectionDescriptor {
    public final String titleKey;
    public final Class<? extends Fragment> fragmentClass;

    /**
     * Both arguments are null-checked here, so the null branches in hashCode never run for objects
     * built through this constructor.
     */
    public SectionDescriptor(String titleKey, Class<? extends Fragment> fragmentClass) {
        Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
        Intrinsics.checkParameterIsNotNull(fragmentClass, "fragmentClass");
        this.titleKey = titleKey;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof SectionDescriptor) {
                SectionDescriptor sectionDescriptor = (SectionDescriptor)obj;
                // Fragment classes compare by identity, so the same class from one class loader
                // always matches.
                if(Intrinsics.areEqual(this.titleKey, sectionDescriptor.titleKey) && Intrinsics.areEqual(this.fragmentClass, sectionDescriptor.fragmentClass)) {
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.titleKey != null ? this.titleKey.hashCode() : 0;
        int hashCode1 = this.fragmentClass != null ? this.fragmentClass.hashCode() : 0;
        // Standard 31-based combination. For example, key hash 5 and class hash 7 give 5 * 31 + 7
        // = 162.
        return (hashCode * 0x1F) + hashCode1;
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = AppUtils.newStringBuilder("SubPageTabData(titleKey=");
        newStringBuilder.append(this.titleKey).append(", fragmentClass=");
        newStringBuilder.append(this.fragmentClass).append(")");
        return newStringBuilder.toString();
    }
}
