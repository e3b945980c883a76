/*
 * A list row for one error: any two error rows are the same item, and their contents match only
 * when their errors are equal.
 */
package app.friends2;

import com.sellerex.id.R;

public final class ErrorRow implements ListRow {
    public final NormalizedError error;

    public ErrorRow(NormalizedError error) {
        this.error = error;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_error;
    }

    @Override
    public boolean isSameItem(ListRow other) {
        return other instanceof ErrorRow;
    }

    @Override
    public boolean contentsMatch(ListRow other) {
        return other instanceof ErrorRow && error.equals(((ErrorRow) other).error);
    }
}
