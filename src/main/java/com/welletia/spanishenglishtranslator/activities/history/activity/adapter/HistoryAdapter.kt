/*
 * RecyclerView adapter for translation history. Each row shows both texts, and each side has speak
 * and copy buttons. The activity supplies the rows through setData. Every button press is
 * forwarded to the OnItemClickListener with that row's text and, for speaking, that side's
 * language code. The adapter itself neither speaks nor copies.
 */
package com.welletia.spanishenglishtranslator.activities.history.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welletia.spanishenglishtranslator.R
import com.welletia.spanishenglishtranslator.activities.history.model.History

/** Rows of history, each side with its speak and copy controls. */
class HistoryAdapter(private val context: Context, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Empty until setData is called, so the list shows no rows before the first load.
     */
    private var histories: ArrayList<History> = ArrayList()

    /**
     * The "From" callbacks get textFrom and langFrom, and the "To" callbacks get textTo and
     * langTo. The text can be null because History allows it.
     */
    interface OnItemClickListener {
        fun onSpeakFromClicked(text: String?, langCode: String)
        fun onSpeakToClicked(text: String?, langCode: String)
        fun onCopyFromClicked(text: String?)
        fun onCopyToClicked(text: String?)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    fun setData(histories: ArrayList<History>) {
        this.histories = histories
        notifyDataSetChanged()
    }

    override fun getItemCount() = histories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_history, parent, false))

    /**
     * Listeners are replaced on each bind, so a recycled holder reports the item now at this
     * position, not the one it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = histories[position]
        val row = holder.itemView
        row.findViewById<TextView>(R.id.tvFrom).text = history.textFrom
        row.findViewById<TextView>(R.id.tvTo).text = history.textTo
        row.findViewById<View>(R.id.btnSpeakFrom).setOnClickListener { listener.onSpeakFromClicked(history.textFrom, history.langFrom) }
        row.findViewById<View>(R.id.btnSpeakTo).setOnClickListener { listener.onSpeakToClicked(history.textTo, history.langTo) }
        row.findViewById<View>(R.id.btnCopyFrom).setOnClickListener { listener.onCopyFromClicked(history.textFrom) }
        row.findViewById<View>(R.id.btnCopyTo).setOnClickListener { listener.onCopyToClicked(history.textTo) }
    }
}
