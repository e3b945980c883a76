/*
 * List row that shows only a divider, identified solely by its layout resource id. Rows with the
 * same id are the same item, and because they carry no other data their contents always match.
 */
package app.friends2;

import com.sellerex.id.R;

public final class DividerRow implements ListRow {
    @Override
    public final int getLayoutResId() {
        return this.layoutResId;
    }

    /**
     * Any row with an equal layout id counts as the same item, even a row of another type.
     */
    @Override
    public final boolean isSameItem(ListRow listRow) {
        return listRow.getLayoutResId() == this.layoutResId;
    }

    @Override
    public final boolean contentsMatch(ListRow listRow) {
        return true;
    }

    public final int layoutResId;

    // Bit 0 of mask set: use the default divider layout instead of i.
    public DividerRow(int i, int mask) {
        int layout = (mask & 1) != 0 ? R.layout.list_item_divider : i;
        this.layoutResId = layout;
    }

    public DividerRow(int i) {
        this.layoutResId = i;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof DividerRow) {
                if (this.layoutResId == ((DividerRow) object).layoutResId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.layoutResId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DividerRow(layoutResId=");
        sb.append(this.layoutResId);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Mask 1 sets bit 0, so the default divider layout is used and the 0 passed as i is ignored.
     */
    public DividerRow() {
        this(0, 1);
    }
}
