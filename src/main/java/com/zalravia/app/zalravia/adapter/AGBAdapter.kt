/*
 * Binds rows of `AGBItem` records from an ordered Realm collection to RecyclerView rows.
 * `onCreateViewHolder` inflates `row_agb` for each new holder. `onBindViewHolder` looks up the
 * item at the position and passes it to `ViewHolder.bind`, which writes the formatted `desc` text
 * into the row's `desc` TextView.
 */
package com.zalravia.app.zalravia.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.models.AGBItem
import io.realm.OrderedRealmCollection
import unnamed.TextFormatter
import unnamed.biq
import unnamed.boe

class AGBAdapter(data: OrderedRealmCollection<AGBItem>) : biq<AGBItem, AGBAdapter.ViewHolder>(data, true) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_agb, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `getItem` may return null for a position; such a row is left unbound and keeps whatever
        // text the recycled view last showed.
        val agbItem = getItem(position)
        if (agbItem != null) {
            holder.bind(agbItem)
        }
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), boe {
        fun bind(agbItem: AGBItem) {
            val descText = containerView.findViewById<TextView>(R.id.desc)
            descText.text = TextFormatter.format(agbItem.desc)
        }
    }
}
