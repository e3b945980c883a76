/*
 * Orders asset paths by the index of the first priority entry each path contains as a substring.
 * Unmatched paths sort last, and ties compare equal.
 */
package app.assets.download

class AssetPriorityComparator(private val priorityList: Set<String>) : Comparator<String> {

    override fun compare(a: String, b: String): Int = comparePriority(a, b)

    private fun comparePriority(a: String, b: String): Int {
        val aPriority = priorityList.indexOfFirst{ a.contains(it) }.takeIf {it != -1} ?: Int.MAX_VALUE
        val bPriority = priorityList.indexOfFirst{ b.contains(it)}.takeIf {it != -1} ?: Int.MAX_VALUE
        return aPriority - bPriority
    }
}
