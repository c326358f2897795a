package com.ixnoria.MiniKG19.helper;

import java.util.Locale;

/**
 * Folds text for searching: accents are dropped and letters made lower case, so "Gujarát" and
 * "gujarat" compare equal.
 */
public class Normalizer {

    public static String forSearch(CharSequence text) {
        String decomposed = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD);
        // NFD splits "á" into "a" plus a mark, which \p{M} removes; Locale.ROOT keeps lower-casing
        // the same on every device.
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
