package com.ixnoria.MiniKG19.helper;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Shows a suggestion with the part that matches the typed query in bold. Text and query are
 * compared through the query normalizer, so letter case and accents do not stop a match.
 */
public class QueryHighlighter {

    public enum QueryNormalizer {
        FOR_SEARCH;

        String normalize(CharSequence text) {
            return Normalizer.forSearch(text);
        }
    }

    private QueryNormalizer queryNormalizer;

    public QueryHighlighter setQueryNormalizer(QueryNormalizer queryNormalizer) {
        this.queryNormalizer = queryNormalizer;
        return this;
    }

    /**
     * Sets the plain text when there is no query or the query is not found in it.
     */
    public void setText(TextView textView, String text, String query) {
        // A null or empty query shows the text as it is, without folding.
        if (query == null || query.isEmpty()) {
            textView.setText(text);
            return;
        }
        // With no normalizer set, matching is exact and case-sensitive.
        String foldedText = queryNormalizer == null ? text : queryNormalizer.normalize(text);
        String foldedQuery = queryNormalizer == null ? query : queryNormalizer.normalize(query);
        // Only the first match is bold; "KAR" in "Karnataka" folds to "kar", found at 0, so 0 to 3
        // is bolded.
        int start = foldedText.indexOf(foldedQuery);
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString highlighted = new SpannableString(text);
        // Clamped so the span never ends past the text.
        int end = Math.min(start + foldedQuery.length(), text.length());
        highlighted.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(highlighted);
    }
}
