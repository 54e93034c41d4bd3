/*
 * Records one dated quantity drawn from a Fatura lot. Instances are ordered by consumption date
 * only, which keeps Fatura's consumption set in date order. Two consumptions on the same date
 * compare as equal, so a TreeSet keeps only the first of them.
 */
package com.belrifen.antara.materiais.ueps.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class Consumo implements Comparable<Consumo>, Serializable {

  private Fatura fatura;

  private LocalDate dataConsumo;

  private Double quantidade;

  protected Consumo() {
  };

  public Consumo(Fatura fatura, LocalDate dataConsumo, Double quantidade) {
    super();
    this.fatura = fatura;
    this.dataConsumo = dataConsumo;
    this.quantidade = quantidade;
  }

  public Double getQuantidade() {
    return quantidade;
  }

  public LocalDate getDataConsumo() {
    return dataConsumo;
  }

  @Override
  public int compareTo(Consumo o) {
    // Throws NullPointerException if either date is null, which is the case for an instance built
    // with the empty protected constructor.
    return dataConsumo.compareTo(o.dataConsumo);
  }

}
