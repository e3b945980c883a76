package com.sellerex.id.view

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import app.assets.download.TextBinder
import com.sellerex.id.SupercellId

/**
 * The tab bar of a page with sub pages. Each tab's title is the downloaded text of the key that
 * getTitleKey gives for its position, with the "{name}" placeholders filled from getTitleReplacements.
 */
class SubPageTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TabLayout(context, attrs, defStyleAttr) {

    private var getTitleKey: ((Int) -> Any?)? = null
    private var getTitleReplacements: ((Int) -> Any?)? = null

    fun setGetTitleKey(getTitleKey: ((Int) -> Any?)?) {
        this.getTitleKey = getTitleKey
    }

    fun setGetTitleReplacements(getTitleReplacements: ((Int) -> Any?)?) {
        this.getTitleReplacements = getTitleReplacements
    }

    /**
     * Binds every tab's title again, e.g. after a replacement value changed.
     */
    fun refreshTitles() {
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { bindTitle(it, i) }
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        bindTitle(tab, position)
    }

    private fun bindTitle(tab: Tab, position: Int) {
        val key = getTitleKey?.invoke(position) as? String ?: return
        @Suppress("UNCHECKED_CAST")
        val replacements = getTitleReplacements?.invoke(position) as? Map<String, CharSequence>
        tab.tag = key
        SupercellId.sharedServices.assetLoader.loadString(key) { text ->
            // A title that arrives after the tab was bound to another key is dropped.
            if (tab.tag == key) {
                tab.text = TextBinder.fill(text, replacements.orEmpty())
            }
        }
    }
}
