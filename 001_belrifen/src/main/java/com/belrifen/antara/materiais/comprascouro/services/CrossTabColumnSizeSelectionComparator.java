package com.belrifen.antara.materiais.comprascouro.services;

import java.util.Comparator;

/**
 * Ordena as colunas alfabeticamente, deixando as que contêm "%" depois das demais.
 */
public class CrossTabColumnSizeSelectionComparator implements Comparator<String> {

    /**
     * Rows containing "%" sort after all others, and each group is ordered by plain
     * String.compareTo, which is case-sensitive.
     */
    public int compare(String o1, String o2) {
        if (o1.contains("%") && o2.contains("%")) {
            return o1.compareTo(o2);
        } else if (o1.contains("%")) {
            return 1;
        } else if (o2.contains("%")) {
            return -1;
        }
        return o1.compareTo(o2);
    }
}
