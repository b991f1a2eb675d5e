package com.brisalor.DhikrReminder.utils

// Strips Arabic diacritics (fatha, fathatan, damma, kasra, kasratan, sukun)
fun removeTashkeel(text: String) : String {
    // Other marks, such as shadda, are left in place.
    val pattern = "[\u064e\u064b\u064f\u0650\u064d\u0652]".toRegex()
    return pattern.replace(text, "")
}
