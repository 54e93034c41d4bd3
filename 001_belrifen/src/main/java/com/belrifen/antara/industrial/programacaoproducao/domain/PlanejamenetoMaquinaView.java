/*
 * Adds up minute totals for planning, one total for available minutes and one for interval
 * minutes. Both start at zero, so the add methods can be called right away.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.io.Serializable;

public class PlanejamenetoMaquinaView implements Serializable {

 private Integer qtMinutosDisponiveis = 0;
 private Integer qtMinutosIntervalo = 0;

 /**
  * @return the qtMinutosDisponiveis
  */
 public Integer getQtMinutosDisponiveis() {
  return qtMinutosDisponiveis;
 }

 /**
  * @param qtMinutosDisponiveis the qtMinutosDisponiveis to set
  */
 public void setQtMinutosDisponiveis(final Integer qtMinutosDisponiveis) {
  this.qtMinutosDisponiveis = qtMinutosDisponiveis;
 }

 public void addMinutosDisponiveis(final Integer qtMinutos) {
  // Unboxes both operands, so a null argument, or a field set to null through the setter, throws
  // NullPointerException; with 120 stored, adding 45 leaves 165.
  this.qtMinutosDisponiveis = this.qtMinutosDisponiveis + qtMinutos;

 }

 /**
  * @return the qtMinutosIntervalo
  */
 public Integer getQtMinutosIntervalo() {
  return qtMinutosIntervalo;
 }

 /**
  * @param qtMinutosIntervalo the qtMinutosIntervalo to set
  */
 public void setQtMinutosIntervalo(final Integer qtMinutosIntervalo) {
  this.qtMinutosIntervalo = qtMinutosIntervalo;
 }

 public void addMinutosIntervalo(final Integer qtMinutosIntervalo) {
  this.qtMinutosIntervalo = this.qtMinutosIntervalo + qtMinutosIntervalo;
 }

}
