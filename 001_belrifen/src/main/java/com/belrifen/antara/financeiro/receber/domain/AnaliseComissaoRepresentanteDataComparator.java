/*
 * Orders day/month/year date strings chronologically by comparing them as rebuilt year/month/day
 * text.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.util.Comparator;

/**
 * Classe que faz a comparação de duas datas no formato dia/mês/ano.
 *
 */
public class AnaliseComissaoRepresentanteDataComparator implements Comparator<String> {

  @Override
  public int compare(String o1, String o2) {

    // Each input needs at least three slash-separated parts, or the array index throws.
    String[] data1 = o1.split("/");
    String dia1 = data1[0];
    String mes1 = data1[1];
    String ano1 = data1[2];

    String[] data2 = o2.split("/");
    String dia2 = data2[0];
    String mes2 = data2[1];
    String ano2 = data2[2];
    // Text order matches date order only when day and month are zero-padded to the same width.
    return (ano1 + "/" + mes1 + "/" + dia1).compareTo(ano2 + "/" + mes2 + "/" + dia2);
  }

}
