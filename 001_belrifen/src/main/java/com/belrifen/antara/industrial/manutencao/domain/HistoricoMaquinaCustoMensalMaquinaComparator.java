/*
 * Orders strings by String.compareTo, which is case-sensitive lexicographic order; a null argument
 * throws NullPointerException.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.util.Comparator;

public class HistoricoMaquinaCustoMensalMaquinaComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
