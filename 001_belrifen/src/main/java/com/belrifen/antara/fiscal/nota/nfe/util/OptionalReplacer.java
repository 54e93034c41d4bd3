/*
 * Wraps another Replacer so that a null or whitespace-only value yields empty text instead of
 * reaching the delegate.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

public class OptionalReplacer implements Replacer {

    private final Replacer delegate;

    public OptionalReplacer(Replacer delegate) {
        this.delegate = delegate;
    }

    @Override
    public String replace(String originalText, String toReplace, Object replacement) {
        // Returning empty rather than the template makes XMLParser.parse omit the whole line.
        if ( replacement == null || replacement.toString().trim().length() == 0) {
            return "";
        }

        return delegate.replace(originalText, toReplace, replacement);
    }
}
