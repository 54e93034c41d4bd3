/*
 * Orders Joda LocalDate values chronologically by returning the negative, zero or positive result
 * of LocalDate.compareTo unchanged.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import java.util.Comparator;

import org.joda.time.LocalDate;

public class PeriodoComparator implements Comparator<LocalDate>{

    @Override
    public int compare(LocalDate o1, LocalDate o2) {

        int compare = o1.compareTo(o2);
        return compare;
    }
    
}
