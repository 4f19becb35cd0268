package com.welletia.spanishenglishtranslator.activities.history.model

/** One translation: the source text and its language code, the translation and its code. */
class History(val textFrom: String?, val langFrom: String, val textTo: String?, val langTo: String)
