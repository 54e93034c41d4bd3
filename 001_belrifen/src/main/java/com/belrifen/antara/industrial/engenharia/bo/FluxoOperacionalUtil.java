/*
 * Keeps the sequence numbers of a flow's items and programming entries: it renumbers items after
 * list changes and computes the next number for a new item or entry. The next-number methods
 * return 1 when their list is null or too short.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;

import java.util.List;

public class FluxoOperacionalUtil {

  public static void renumeraSequencia(FluxoOperacional fluxoOperacional) {
    List<FluxoOperacionalItem> lista = fluxoOperacional.getItensFluxo();

    // Gives 1..n in list order, so after the second of items 1, 2, 3 is removed the rest become 1,
    // 2; a null list is left as it is.
    int sequencia = 0;
    if (lista != null) {
      for (FluxoOperacionalItem item : lista) {
        ++sequencia;
        item.setSqFluxoOperacionalItem(new Integer(sequencia));
      }
    }
  }

  /**
   * Retorna a proxima sequencia
   */
  public static Integer proximaSequenciaFluxoOperacionalItem(FluxoOperacional fluxoOperacional) {

    List<FluxoOperacionalItem> lista = fluxoOperacional.getItensFluxo();

    // Based on the last item, not the largest number: sequences 1, 5, 3 give 4.
    if (lista != null && lista.size() > 0) {
      FluxoOperacionalItem item = lista.get(lista.size() - 1);
      return new Integer(item.getSqFluxoOperacionalItem() + 1);
    }

    return new Integer(1);
  }

  /**
   *  retorna a sequencia seguinte à do penultimo item
   */
    public static Integer proximaSequenciaFluxoProgramacaoItem(FluxoOperacional fluxoOperacional) {

    List<FluxoProgramacaoItem> lista = fluxoOperacional.getItensProgramacao();

    // With entries numbered 1, 2, 3 this returns 3; fewer than two entries, or a null number on
    // the second-to-last entry, give 1.
    if (lista != null && lista.size() > 1) {
      FluxoProgramacaoItem item = lista.get(lista.size() - 2);
      if ( item.getSqFluxoProgramacaoItem() != null ){
        return new Integer(item.getSqFluxoProgramacaoItem() + 1);
      }
    }

    return new Integer(1);
  }
}
