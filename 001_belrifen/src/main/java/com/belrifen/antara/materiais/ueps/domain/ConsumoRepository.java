/*
 * Storage contract for Consumo records; add receives one consumption to keep.
 */
package com.belrifen.antara.materiais.ueps.domain;

public interface ConsumoRepository {

  void add(Consumo consumo);

}
