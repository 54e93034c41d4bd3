/*
 * Orders column names so the translated TOTAL label sorts before every other name, and other names
 * sort in natural String order.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.industrial.custo.report.CustoIntegradoHerancaRepComparator;
import com.belrifen.resources.DefaultMessages;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassificacaoPeleWetBlueComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        String txTotal = DefaultMessages.get("TOTAL");
        // Equal names are checked first, so two TOTAL labels compare as 0 before the TOTAL rules
        // below are applied.
        if (o1.equals(o2))
            return 0;
        if (o1.equals(txTotal))//certeza que um dos dois eh total
            return -1;
        if (o2.equals(txTotal))
            return 1;
        return o1.compareTo(o2);
    }

    public static void sort(List<String> nmColunas) {
        Collections.sort(nmColunas, new CustoIntegradoHerancaRepComparator());
    }
}
