/*
 * Replaces every literal occurrence of the placeholder with the value's toString, using empty text
 * for null.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

public class SimpleReplacer implements Replacer {

    @Override
    public String replace(String originalText, String toReplace, Object replacement) {
        return originalText.replace(toReplace, toString(replacement));
    }

    private String toString(Object value) {
        return (value == null ? "" : value.toString());
    }
}
