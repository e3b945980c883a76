/*
 * A list entry: its layout, plus identity and content comparisons with another row.
 */
package app.friends2

interface ListRow {
    val layoutResId: Int

    fun isSameItem(other: ListRow): Boolean

    fun contentsMatch(other: ListRow): Boolean
}
