/*
 * Shows the saved translation history from the local database in a list, lets the user copy or
 * speak either side of an entry, and clears every entry after a confirmation dialog. onCreate runs
 * setup in a fixed order: clipboard service, adapter, history load, click handlers, then the
 * banner ad. The histories list is read by the delete button's empty check and emptied by
 * clearHistory. Speech goes through one TextToSpeech field that is rebuilt for each request and
 * shut down in onDestroy. The first speak request shows a speed dialog unless a stored preference
 * says not to ask again.
 */
package com.welletia.spanishenglishtranslator.activities.history.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.welletia.spanishenglishtranslator.R
import com.welletia.spanishenglishtranslator.activities.history.activity.adapter.HistoryAdapter
import com.welletia.spanishenglishtranslator.activities.history.database.AppDatabase
import com.welletia.spanishenglishtranslator.activities.history.model.History
import com.welletia.spanishenglishtranslator.activities.phrasebook.dialog.DialogSpeed
import com.welletia.spanishenglishtranslator.databinding.ActivityHistoryBinding
import com.welletia.spanishenglishtranslator.utils.Constants
import com.welletia.spanishenglishtranslator.utils.UtilPref

import java.util.Locale

class HistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHistoryBinding
    /**
     * Starts empty and is replaced by the database list in initHistoryList, so the delete button
     * sees an empty list until that load has run.
     */
    private var histories: ArrayList<History> = ArrayList()
    private lateinit var adapter: HistoryAdapter
    private lateinit var clipboardManager: ClipboardManager
    private lateinit var textToSpeech: TextToSpeech
    private var maxAdView: MaxAdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        // initAdapter must run before initHistoryList, which calls setData on the lateinit
        // adapter; swapping them throws UninitializedPropertyAccessException.
        initAdapter()
        initHistoryList()
        clickListener()
        loadBannerAds()
    }

    private fun loadBannerAds() {
        // Any exception while finding or loading the banner is printed, and the screen carries on
        // without the ad.
        try {
            maxAdView = findViewById<MaxAdView>(R.id.applovin_banner)
            maxAdView?.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {
                }

                override fun onAdCollapsed(ad: MaxAd) {
                }

                override fun onAdLoaded(ad: MaxAd) {
                    // The banner is made visible only on a successful load; a failed load leaves
                    // its visibility unchanged.
                    maxAdView?.visibility = View.VISIBLE
                }

                override fun onAdDisplayed(ad: MaxAd) {
                }

                override fun onAdHidden(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }
            })
            maxAdView?.loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

    }

    private fun clickListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnDelete.setOnClickListener {
            // The confirmation dialog appears only when something is loaded; otherwise a toast
            // reports there is no history.
            if (histories.isNotEmpty()) {
                showAlertDialog()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.no_history),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showAlertDialog() {
        AlertDialog.Builder(this).setTitle(getString(R.string.confirmation_req))
            .setMessage(getString(R.string.desc_history))

            .setPositiveButton(
                android.R.string.yes
            ) { _, _ ->
                clearHistory()
            }
            .setNegativeButton(android.R.string.no, null)
            .setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    private fun clearHistory() {
        // The database is cleared first, then the in-memory list, and then the view switches to
        // the same empty state that initHistoryList shows for an empty load.
        AppDatabase(baseContext).cleanHistory()
        Toast.makeText(this, getString(R.string.history_clear), Toast.LENGTH_SHORT).show()
        histories.clear()
        adapter.notifyDataSetChanged()
        binding.recyclerview.visibility = View.GONE
        binding.noHistory.visibility = View.VISIBLE
    }

    private fun initHistoryList() {
        histories = AppDatabase(baseContext).historiesUser

        if (histories.isEmpty()) {
            binding.noHistory.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        } else {
            binding.noHistory.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        }
        adapter.setData(histories)
    }

    private fun initAdapter() {
        adapter = HistoryAdapter(this, object : HistoryAdapter.OnItemClickListener {
            // Both speak callbacks behave the same. The text is asserted with !!, so a null from
            // the adapter throws NullPointerException here.
            override fun onSpeakFromClicked(text: String?, langCode: String) {
                // Until the TTS flag is stored, each tap opens the speed dialog first. Once it is
                // set, text is spoken at the stored rate.
                if (!UtilPref(this@HistoryActivity).getTTSAdded()) {
                    showSpeedDialog(text!!, langCode)
                } else {
                    initTextToSpeech(text!!, langCode)
                }
            }

            override fun onSpeakToClicked(text: String?, langCode: String) {
                if (!UtilPref(this@HistoryActivity).getTTSAdded()) {
                    showSpeedDialog(text!!, langCode)
                } else {
                    initTextToSpeech(text!!, langCode)
                }
            }

            override fun onCopyFromClicked(text: String?) {
                copyToClipboard(text!!)
            }

            override fun onCopyToClicked(text: String?) {
                copyToClipboard(text!!)
            }
        })
        binding.recyclerview.adapter = adapter
    }

    private fun showSpeedDialog(text: String, code: String) {
        // The first callback maps the chosen label to a rate: NORMAL 0.7, FAST 1.0, SLOW 0.5. Any
        // other label keeps the stored rate, and speech still follows.
        DialogSpeed(this, { item, dontAskAgain ->
            when (item) {
                "NORMAL" -> {
                    UtilPref(this).setTTSSpeed(0.7f)

                }
                "FAST" -> {
                    UtilPref(this).setTTSSpeed(1.0f)

                }
                "SLOW" -> {
                    UtilPref(this).setTTSSpeed(0.5f)

                }
            }
            if (dontAskAgain) {
                UtilPref(this).setTTSAdded(true)
            }


            // The rate is saved before this call, so the new TextToSpeech instance reads the
            // just-chosen speed.
            initTextToSpeech(text, code)
        }, {
            // This second callback only stores the flag when its argument is true; it never
            // speaks.
            if (it) {
                UtilPref(this).setTTSAdded(true)
            }
        }
        ).show()

    }

    override fun onDestroy() {
        // The field is assigned only after a speak request, so the guard avoids touching an
        // uninitialized lateinit.
        if (::textToSpeech.isInitialized) textToSpeech.shutdown()
        super.onDestroy()
    }

    private fun copyToClipboard(text: String) {
        // Plain text labelled "translated" replaces whatever primary clip was there before.
        val clipData: ClipData = ClipData.newPlainText("translated", text)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(this, getString(R.string.copy), Toast.LENGTH_SHORT).show()
    }

    private fun initTextToSpeech(text: String, languageCode: String) {
        // The code is used as given, so "es" yields a Spanish locale.
        val lang = Locale(languageCode)
        // Each tap shuts the last engine down, builds a new one and reassigns the field. The
        // callback reads the field, so it speaks through the newest instance.
        if (::textToSpeech.isInitialized) textToSpeech.shutdown()
        textToSpeech = TextToSpeech(this) { i ->
            if (i == TextToSpeech.SUCCESS) {
                // Nothing is spoken if the engine does not report SUCCESS. The language is set
                // only inside the init listener, once the engine is ready.
                val result = textToSpeech.setLanguage(lang)
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    Toast.makeText(this, "Lang not supported", Toast.LENGTH_SHORT).show()
                    // The four-argument speak overload needs API 21, so on older devices the
                    // notice and the text are never spoken.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.speak("Language not supported", TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                } else {
                    convertTextToSpeech(text)
                }
            }
        }
        // The speech rate is set right after construction and applies to the speak call made later
        // from the init listener.
        textToSpeech.setSpeechRate(UtilPref(this).getTTSSpeed())
    }

    private fun convertTextToSpeech(text: String?) {
        // Runs before every speak, including the null-text path.
        Constants().showVolumeUiMuted(this)
        if (null == text) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textToSpeech.speak("Content not available", TextToSpeech.QUEUE_FLUSH, null, null)
            }

        } else {
            // Underscores are read as spaces, so "buenos_dias" is spoken as "buenos dias".
            val modifiedPhrase = text.replace("_", " ")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops any queued utterance, so the new text replaces whatever this
                // engine was still saying.
                textToSpeech.speak(modifiedPhrase, TextToSpeech.QUEUE_FLUSH, null, null)

            }

        }
    }

}
