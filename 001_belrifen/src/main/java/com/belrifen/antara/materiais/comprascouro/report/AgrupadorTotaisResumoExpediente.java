/*
 * Totals report rows three ways at once: by animal base, by skin state and by supplier name. Each
 * add call passes the same view into all three maps, and the getters return the accumulated totals
 * as new lists.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgrupadorTotaisResumoExpediente {

  private final Map<String, ResumoExpedienteView> totaisAnimalBase = new HashMap<>();
  private final Map<String, ResumoExpedienteView> totaisEstadoPele = new HashMap<>();
  private final Map<String, ResumoExpedienteView> totaisFornecedor = new HashMap<>();

  public void add(ResumoExpedienteQueryDTO dto, ResumoExpedienteReportView view) {
    String animalBase = QuebraResumoExpediente.ANIMAL_BASE.quebra(dto);
    add(animalBase, totaisAnimalBase, view);

    String estadoPele = QuebraResumoExpediente.ESTADO_PELE.quebra(dto);
    add(estadoPele, totaisEstadoPele, view);

    add(view.getNmFornecedor(), totaisFornecedor, view);
  }

  /**
   * Creates the ResumoExpedienteView for a key the first time it appears, so every later row with
   * that key adds to the same total.
   */
  private void add(String key, Map<String, ResumoExpedienteView> map, ResumoExpedienteReportView view) {
    if(!map.containsKey(key)) {
      map.put(key, new ResumoExpedienteView(key));
    }

    map.get(key).add(view);
  }

  /**
   * Returns a fresh list on each call, ordered by HashMap iteration rather than by insertion.
   */
  public List<ResumoExpedienteView> getAnimaisBaseAsList() {
    return new ArrayList<>(totaisAnimalBase.values());
  }

  public List<ResumoExpedienteView> getEstadosPeleAsList() {
    return new ArrayList<>(totaisEstadoPele.values());
  }

  public List<ResumoExpedienteView> getFornecedorAsList() {
    return new ArrayList<>(totaisFornecedor.values());
  }
}
