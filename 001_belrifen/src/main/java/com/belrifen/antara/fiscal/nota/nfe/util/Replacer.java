/*
 * Substitutes a placeholder in template text with a given value.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

public interface Replacer {

    public String replace(String originalText, String toReplace, Object replacement);

}
