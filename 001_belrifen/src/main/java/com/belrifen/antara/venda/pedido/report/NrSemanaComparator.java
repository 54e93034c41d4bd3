/*
 * Orders Date values chronologically by delegating to Date's own compareTo.
 */
package com.belrifen.antara.venda.pedido.report;

import java.util.Comparator;
import java.util.Date;

public class NrSemanaComparator implements Comparator<Date>{

  @Override
  public int compare(Date o1, Date o2) {
    return o1.compareTo(o2);
  }
}
