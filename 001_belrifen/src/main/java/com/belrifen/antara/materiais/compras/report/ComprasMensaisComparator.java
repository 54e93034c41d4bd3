/*
 * Compares strings in natural, case-sensitive String.compareTo order; a null o1 throws
 * NullPointerException.
 */
package com.belrifen.antara.materiais.compras.report;

import java.util.Comparator;

public class ComprasMensaisComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
