/*
 * Holds a row list before a change, the row list after it and the DiffUtil.DiffResult computed
 * between them as one immutable value. Equality and hashing cover all three fields, and a null
 * field is treated as equal only to another null.
 */
package app.friends2;

import android.support.v7.util.DiffUtil;

import app.util.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiffResult {
    public final List<ListRow> oldRows;
    public final List<ListRow> newRows;
    public final DiffUtil.DiffResult result;

    /**
     * Only result is null-checked. Either row list may be null, and equals and hashCode both allow
     * for that.
     */
    public DiffResult(List<? extends ListRow> oldRows, List<? extends ListRow> newRows, DiffUtil.DiffResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        // The unchecked cast only fixes the wildcard type. The caller's list object is stored as
        // it is, so later changes to it show through this field.
        this.oldRows = (List<ListRow>) oldRows;
        this.newRows = (List<ListRow>) newRows;
        this.result = result;
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof DiffResult) {
                DiffResult diffResult = (DiffResult)obj;
                // All three fields must match. A DiffUtil.DiffResult uses the equals it inherits,
                // so two separately computed results differ even when they describe the same
                // changes.
                if(Intrinsics.areEqual(this.oldRows, diffResult.oldRows) && Intrinsics.areEqual(this.newRows, diffResult.newRows) && Intrinsics.areEqual(this.result, diffResult.result)) {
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
        int hashCode = 0;
        // The hash folds the fields with multiplier 31: (31 * oldHash + newHash) * 31 +
        // resultHash, with 0 for each null. For example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3
        // = 1026.
        int hashCode2 = (this.oldRows != null ? ((Object)this.oldRows).hashCode() : 0) * 0x1F;
        int hashCode3 = (hashCode2 + (this.newRows != null ? ((Object)this.newRows).hashCode() : 0)) * 0x1F;
        if(this.result != null) {
            hashCode = this.result.hashCode();
        }

        return hashCode3 + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = AppUtils.newStringBuilder("RowDiffUtilResult(oldRows=");
        newStringBuilder.append(this.oldRows).append(", newRows=");
        newStringBuilder.append(this.newRows).append(", result=");
        newStringBuilder.append(this.result).append(")");
        return newStringBuilder.toString();
    }
}
