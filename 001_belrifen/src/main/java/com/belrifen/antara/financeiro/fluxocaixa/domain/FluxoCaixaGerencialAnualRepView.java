/*
 * Holds one row of a twelve-month cash-flow report. Each row has an account name, an account id, a
 * dmReceitaDespesa code and an order value, plus twelve pairs of a month label (nrMesNN) and a
 * running Double total (vlMesNN). Callers set all twelve labels first and then pass each entry to
 * somaValores, which adds the entry's amount to the slot whose label matches its month. Totals
 * start at 0.0, so a month with no entries reads as zero rather than null.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class FluxoCaixaGerencialAnualRepView implements Serializable {
  
  private String nmContaFluxo;
  private Integer idContaFluxo;
  private String dmReceitaDespesa;
  private Integer order;
  /**
   * Each nrMesNN is the label that somaValores compares entry months against. The slot number only
   * sets the order of that search, not which month the slot holds.
   */
  private String nrMes01;
  /**
   * Every total starts at 0.0, which gives somaValores a non-null base to add to.
   */
  private Double vlMes01 = 0.0;
  private String nrMes02;
  private Double vlMes02 = 0.0;
  private String nrMes03;
  private Double vlMes03 = 0.0;
  private String nrMes04;
  private Double vlMes04 = 0.0;
  private String nrMes05;
  private Double vlMes05 = 0.0;
  private String nrMes06;
  private Double vlMes06 = 0.0;
  private String nrMes07;
  private Double vlMes07 = 0.0;
  private String nrMes08;
  private Double vlMes08 = 0.0;
  private String nrMes09;
  private Double vlMes09 = 0.0;
  private String nrMes10;
  private Double vlMes10 = 0.0;
  private String nrMes11;
  private Double vlMes11 = 0.0;
  private String nrMes12;
  private Double vlMes12 = 0.0;

  public FluxoCaixaGerencialAnualRepView() {
    super();
  }

  public Integer getIdContaFluxo() {
    return idContaFluxo;
  }

  public void setIdContaFluxo(Integer idContaFluxo) {
    this.idContaFluxo = idContaFluxo;
  }

  public String getNmContaFluxo() {
    return nmContaFluxo;
  }

  public void setNmContaFluxo(String nmContaFluxo) {
    this.nmContaFluxo = nmContaFluxo;
  }

  public void setDmReceitaDespesa(String dmReceitaDespesa) {
    this.dmReceitaDespesa = dmReceitaDespesa;
  }

  public String getDmReceitaDespesa() {
    return dmReceitaDespesa;
  }

  public String getNrMes01() {
    return nrMes01;
  }

  public void setNrMes01(String nrMes01) {
    this.nrMes01 = nrMes01;
  }

  public String getNrMes10() {
    return nrMes10;
  }

  public void setNrMes10(String nrMes10) {
    this.nrMes10 = nrMes10;
  }

  public String getNrMes11() {
    return nrMes11;
  }

  public void setNrMes11(String nrMes11) {
    this.nrMes11 = nrMes11;
  }

  public String getNrMes12() {
    return nrMes12;
  }

  public void setNrMes12(String nrMes12) {
    this.nrMes12 = nrMes12;
  }

  public String getNrMes02() {
    return nrMes02;
  }

  public void setNrMes02(String nrMes02) {
    this.nrMes02 = nrMes02;
  }

  public String getNrMes03() {
    return nrMes03;
  }

  public void setNrMes03(String nrMes03) {
    this.nrMes03 = nrMes03;
  }

  public String getNrMes04() {
    return nrMes04;
  }

  public void setNrMes04(String nrMes04) {
    this.nrMes04 = nrMes04;
  }

  public String getNrMes05() {
    return nrMes05;
  }

  public void setNrMes05(String nrMes05) {
    this.nrMes05 = nrMes05;
  }

  public String getNrMes06() {
    return nrMes06;
  }

  public void setNrMes06(String nrMes06) {
    this.nrMes06 = nrMes06;
  }

  public String getNrMes07() {
    return nrMes07;
  }

  public void setNrMes07(String nrMes07) {
    this.nrMes07 = nrMes07;
  }

  public String getNrMes08() {
    return nrMes08;
  }

  public void setNrMes08(String nrMes08) {
    this.nrMes08 = nrMes08;
  }

  public String getNrMes09() {
    return nrMes09;
  }

  public void setNrMes09(String nrMes09) {
    this.nrMes09 = nrMes09;
  }

  public Double getVlMes01() {
    return vlMes01;
  }

  /**
   * Replaces the running total for this slot outright. A later somaValores call for the same month
   * adds to whatever value was set here.
   */
  public void setVlMes01(Double vlMes01) {
    this.vlMes01 = vlMes01;
  }

  public Double getVlMes10() {
    return vlMes10;
  }

  public void setVlMes10(Double vlMes10) {
    this.vlMes10 = vlMes10;
  }

  public Double getVlMes11() {
    return vlMes11;
  }

  public void setVlMes11(Double vlMes11) {
    this.vlMes11 = vlMes11;
  }

  public Double getVlMes12() {
    return vlMes12;
  }

  public void setVlMes12(Double vlMes12) {
    this.vlMes12 = vlMes12;
  }

  public Double getVlMes02() {
    return vlMes02;
  }

  public void setVlMes02(Double vlMes02) {
    this.vlMes02 = vlMes02;
  }

  public Double getVlMes03() {
    return vlMes03;
  }

  public void setVlMes03(Double vlMes03) {
    this.vlMes03 = vlMes03;
  }

  public Double getVlMes04() {
    return vlMes04;
  }

  public void setVlMes04(Double vlMes04) {
    this.vlMes04 = vlMes04;
  }

  public Double getVlMes05() {
    return vlMes05;
  }

  public void setVlMes05(Double vlMes05) {
    this.vlMes05 = vlMes05;
  }

  public Double getVlMes06() {
    return vlMes06;
  }

  public void setVlMes06(Double vlMes06) {
    this.vlMes06 = vlMes06;
  }

  public Double getVlMes07() {
    return vlMes07;
  }

  public void setVlMes07(Double vlMes07) {
    this.vlMes07 = vlMes07;
  }

  public Double getVlMes08() {
    return vlMes08;
  }

  public void setVlMes08(Double vlMes08) {
    this.vlMes08 = vlMes08;
  }

  public Double getVlMes09() {
    return vlMes09;
  }

  public void setVlMes09(Double vlMes09) {
    this.vlMes09 = vlMes09;
  }

  /**
   * Walks the slots from 01 to 12 and updates the first one whose label equals nrMes. It stores
   * the result of DecimalUtil.somar(current total, vlLancamento, 2) back into that slot. For
   * example, with nrMes03 = "03" and vlMes03 = 10.5, the call somaValores("03", 4.25) replaces
   * vlMes03 with somar(10.5, 4.25, 2). If two slots share a label, only the earlier one is
   * updated. If no label matches, the entry is dropped and no total changes.
   */
  public void somaValores(String nrMes, Double vlLancamento) {

    // Each label is the receiver of equals. Every label checked up to the matching one must
    // therefore be non-null, or a NullPointerException is thrown. A null nrMes matches no slot,
    // because String.equals(null) returns false.
    if (nrMes01.equals(nrMes)) {
      this.vlMes01 = DecimalUtil.somar(this.vlMes01, vlLancamento, 2);

    } else if (nrMes02.equals(nrMes)) {
      this.vlMes02 = DecimalUtil.somar(this.vlMes02, vlLancamento, 2);

    } else if (nrMes03.equals(nrMes)) {
      this.vlMes03 = DecimalUtil.somar(this.vlMes03, vlLancamento, 2);

    } else if (nrMes04.equals(nrMes)) {
      this.vlMes04 = DecimalUtil.somar(this.vlMes04, vlLancamento, 2);

    } else if (nrMes05.equals(nrMes)) {
      this.vlMes05 = DecimalUtil.somar(this.vlMes05, vlLancamento, 2);

    } else if (nrMes06.equals(nrMes)) {
      this.vlMes06 = DecimalUtil.somar(this.vlMes06, vlLancamento, 2);

    } else if (nrMes07.equals(nrMes)) {
      this.vlMes07 = DecimalUtil.somar(this.vlMes07, vlLancamento, 2);

    } else if (nrMes08.equals(nrMes)) {
      this.vlMes08 = DecimalUtil.somar(this.vlMes08, vlLancamento, 2);

    } else if (nrMes09.equals(nrMes)) {
      this.vlMes09 = DecimalUtil.somar(this.vlMes09, vlLancamento, 2);

    } else if (nrMes10.equals(nrMes)) {
      this.vlMes10 = DecimalUtil.somar(this.vlMes10, vlLancamento, 2);

    } else if (nrMes11.equals(nrMes)) {
      this.vlMes11 = DecimalUtil.somar(this.vlMes11, vlLancamento, 2);

    } else if (nrMes12.equals(nrMes)) {
      this.vlMes12 = DecimalUtil.somar(this.vlMes12, vlLancamento, 2);
    }

  }

  /**
   * Stored and returned exactly as given. This class never reads it itself.
   */
  public void setOrder(Integer order) {
    this.order = order;
  }

  public Integer getOrder() {
    return order;
  }
}
