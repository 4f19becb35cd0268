package com.welletia.spanishenglishtranslator.activities.phrasebook.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.welletia.spanishenglishtranslator.R

/** Asks for a speed (NORMAL, FAST or SLOW) or is closed; each tells if "don't ask again" is checked. */
class DialogSpeed(
    context: Context,
    onSelected: (item: String, dontAskAgain: Boolean) -> Unit,
    onClosed: (Boolean) -> Unit
) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_speed)
        val dontAsk = findViewById<CheckBox>(R.id.cbDontAsk)
        mapOf(R.id.btnNormal to "NORMAL", R.id.btnFast to "FAST", R.id.btnSlow to "SLOW").forEach { (id, item) ->
            findViewById<View>(id).setOnClickListener {
                dismiss()
                onSelected(item, dontAsk.isChecked)
            }
        }
        findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
            onClosed(dontAsk.isChecked)
        }
    }
}
