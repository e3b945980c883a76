/*
 * Shows a dialog that lists the regions from PhoneRegions.smsRegions, each with its dialling code,
 * for the user to pick from. items turns the region codes into display names, sorts them and
 * flattens them into header and row items for Adapter. onCreateView lays the list under a floating
 * header view that the scroll listener drives, then scrolls to the chosen region. create stores
 * the detected region, the selected region and the window size as arguments, which items,
 * onCreateView and onStart read back.
 */
package app.ui.login

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.friends2.PhoneRegions
import app.friends2.Region
import app.nav.stack.StickyHeaderScrollListener
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * The phone-region picker of the login and register phone pages: the SMS regions by name, in
 * sections by initial, the detected region first. A pick goes to the parent page
 * (RegionPickerListener) and closes the picker. The section header of the top row stays pinned.
 */
class RegionPickerDialog : DialogFragment() {

    /**
     * The parent fragment implements this. If the dialog is hosted anywhere else, a pick still
     * closes it but reports nothing.
     */
    interface RegionPickerListener {
        fun onRegionSelected(regionCode: String)
    }

    sealed class RegionItem {
        class RegionHeader(@JvmField val title: String) : RegionItem()
        class RegionRow(@JvmField val region: Region, @JvmField val selected: Boolean) : RegionItem()
    }

    inner class Adapter(private val items: List<RegionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun getItem(position: Int): RegionItem = items[position]

        override fun getItemCount() = items.size

        /**
         * View type 0 is a header and 1 is a row. onCreateViewHolder builds views by the same
         * numbers, so a recycled view is rebound as the same kind of item it was made for.
         */
        override fun getItemViewType(position: Int) = if (items[position] is RegionItem.RegionHeader) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) headerView(parent) else rowView(parent)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as TextView
            when (val item = items[position]) {
                is RegionItem.RegionHeader -> view.text = item.title
                is RegionItem.RegionRow -> {
                    // Example: a region named Finland with country code 358 reads "Finland  +358".
                    view.text = "${item.region.name}  +${item.region.countryCode}"
                    view.setTypeface(null, if (item.selected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                    view.setOnClickListener { pick(item.region.code) }
                }
            }
        }
    }

    private fun headerView(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(dp(16), dp(6), dp(16), dp(6))
        setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0))
        setTextColor(Color.rgb(0x42, 0x42, 0x42))
    }

    private fun rowView(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(dp(16), dp(12), dp(16), dp(12))
        setBackgroundColor(Color.WHITE)
        setTextColor(Color.rgb(0x21, 0x21, 0x21))
    }

    /**
     * Converts dp to pixels and rounds the result; for example, 16 at density 2.625 gives 42.
     */
    private fun dp(value: Int) = Math.round(value * resources.displayMetrics.density)

    private fun pick(regionCode: String) {
        (parentFragment as? RegionPickerListener)?.onRegionSelected(regionCode)
        dismiss()
    }

    /**
     * Display names come from the default locale, so the sort order and the section initials
     * follow the device language.
     */
    private fun items(): List<RegionItem> {
        val util = PhoneNumberUtil.getInstance()
        val selected = arguments?.getString("selectedRegion")
        val detected = arguments?.getString("detectedRegion")
        val regions = PhoneRegions.INSTANCE.smsRegions.map {
            Region(Locale("", it).displayCountry, it, util.getCountryCodeForRegion(it))
        }.sortedBy { it.name }
        val items = ArrayList<RegionItem>()
        // The detected region is also shown at the top, under a header with an empty title, and it
        // still appears in its own section below. A detected code that is null or unmatched adds
        // nothing here, because a non-null code never equals null.
        regions.firstOrNull { it.code.equals(detected, true) }?.let {
            items += RegionItem.RegionHeader("")
            items += RegionItem.RegionRow(it, it.code.equals(selected, true))
        }
        var initial: String? = null
        for (region in regions) {
            // A header is added whenever a row's initial differs from the previous row's initial.
            // For example, initials a, a, b give headers A and B. If equal initials are not next
            // to each other after sorting, a letter is repeated.
            if (region.initial != initial) {
                initial = region.initial
                items += RegionItem.RegionHeader(region.initial.toUpperCase(Locale.getDefault()))
            }
            items += RegionItem.RegionRow(region, region.code.equals(selected, true))
        }
        return items
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val adapter = Adapter(items())
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val header = headerView(root).apply { visibility = View.INVISIBLE }
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(header, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // The pinned header is a separate view drawn over the list and starts invisible. The
        // listener also receives the adapter and an int holder that starts at -1.
        list.addOnScrollListener(StickyHeaderScrollListener(header, adapter, Ref.IntRef().apply { element = -1 }))
        // The selected region's row is scrolled to the top when the picker opens.
        val selected = arguments?.getString("selectedRegion")
        // Codes are compared ignoring case. If the selected region is also the detected one, the
        // duplicate row at index 1 matches first. With no selection, the first header matches,
        // because a null code equals a null selection, so the list stays at its top.
        val index = (0 until adapter.itemCount).firstOrNull {
            (adapter.getItem(it) as? RegionItem.RegionRow)?.region?.code.equals(selected, true)
        }
        if (index != null) (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        return root
    }

    override fun onStart() {
        super.onStart()
        // A missing size reads as 0. Any size that is not positive falls back to MATCH_PARENT for
        // the window.
        val width = arguments?.getInt("width") ?: 0
        val height = arguments?.getInt("height") ?: 0
        // This runs after super.onStart has shown the dialog, so the window exists and this size
        // replaces its default layout.
        dialog?.window?.setLayout(if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
                if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * Gives Java a static field that holds the companion object itself.
         */
        @JvmField
        val factory = this

        /**
         * Null regions are stored as null and later match no row. A width or height of 0 makes the
         * window fill its parent in that direction.
         */
        @JvmStatic
        fun create(detectedRegion: String?, selectedRegion: String?, width: Int, height: Int): RegionPickerDialog {
            return RegionPickerDialog().apply {
                arguments = Bundle().apply {
                    putString("detectedRegion", detectedRegion)
                    putString("selectedRegion", selectedRegion)
                    putInt("width", width)
                    putInt("height", height)
                }
            }
        }
    }
}
