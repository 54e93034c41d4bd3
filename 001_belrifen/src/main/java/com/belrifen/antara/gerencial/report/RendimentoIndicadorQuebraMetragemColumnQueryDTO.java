/*
 * Holds per-date principal, management, semi-finished and expedition quantities, and derives three
 * percentage indicators from ratios of management to principal quantities. Each getCalc method
 * builds two factors with guarded divisions and divides one by the other through DecimalUtil. It
 * then subtracts 1 and multiplies by 100, passing 5 as the last argument of each call. The
 * quantity getters turn null into 0, so callers may leave any quantity unset.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

/** Simple DTO to help internal processing */
public class RendimentoIndicadorQuebraMetragemColumnQueryDTO {

  private LocalDate dtEstoque;
  private LocalDate dtMedicaoSemi;
  private LocalDate dtEncerramento;
  private Double qtPrincipal;
  private Double qtGerencial;
  private Double qtGerencialSemi;
  private Double qtPrincipalSemi;
  private Double qtExpedicao;
  private Double qtExpedicaoGer;

  public Double getCalcInCr() {
    // The semi factor falls back to 0, not 1, when the semi principal quantity is zero or unset.
    // With 110 management and 100 principal it is 1.1.
    Double qtFatorSemi = getQtPrincipalSemi() > 0 ? getQtGerencialSemi() / getQtPrincipalSemi() : 0;
    // A missing or zero principal quantity gives an op factor of 1, as getCalcCrEx does for its
    // divisor, so DecimalUtil never receives Infinity or NaN.
    Double qtFatorOp = getQtPrincipal() > 0 ? getQtGerencial() / getQtPrincipal() : 1;

    Double valor = DecimalUtil.subtrair(DecimalUtil.dividir(qtFatorSemi, qtFatorOp, 5), 1d, 5);

    return DecimalUtil.multiplicar(valor, 100d, 5);
  }

  /**
   * Compares the expedition factor with the semi factor. Here the semi factor takes 1 as its
   * fallback so it can serve as a divisor.
   */
  public Double getCalcCrEx() {
    // An unset or zero expedition quantity gives a factor of 0, as in getCalcInEx.
    Double qtFatorExpedicao =
        getQtExpedicao() > 0 ? getQtExpedicaoGer() / getQtExpedicao() : 0;
    Double qtFatorSemi = getQtPrincipalSemi() > 0 ? getQtGerencialSemi() / getQtPrincipalSemi() : 1;

    Double valor = DecimalUtil.subtrair(DecimalUtil.dividir(qtFatorExpedicao, qtFatorSemi, 5), 1d, 5);
    return DecimalUtil.multiplicar(valor, 100d, 5);
  }

  /**
   * Percentage by which the expedition factor differs from the op factor, with the same guarded
   * op division as getCalcInCr.
   */
  public Double getCalcInEx() {
    Double qtFatorExpedicao =
        getQtExpedicao() > 0 ? getQtExpedicaoGer() / getQtExpedicao() : 0;

    Double qtFatorOp = getQtPrincipal() > 0 ? getQtGerencial() / getQtPrincipal() : 1;

    Double valor = DecimalUtil.subtrair(DecimalUtil.dividir(qtFatorExpedicao, qtFatorOp, 5), 1d, 5);

    return DecimalUtil.multiplicar(valor, 100d, 5);
  }

  /**
   * Null reads as 0, which the getCalc guards then treat as no data. The same holds for every
   * quantity getter below.
   */
  public Double getQtPrincipal() {
    return null != qtPrincipal ? qtPrincipal : 0d;
  }

  public void setQtPrincipal(Double qtPrincipal) {
    this.qtPrincipal = qtPrincipal;
  }

  public Double getQtGerencial() {
    return null != qtGerencial ? qtGerencial : 0d;
  }

  public void setQtGerencial(Double qtGerencial) {
    this.qtGerencial = qtGerencial;
  }

  public Double getQtGerencialSemi() {
    return null != qtGerencialSemi ? qtGerencialSemi : 0d;
  }

  public void setQtGerencialSemi(Double qtGerencialSemi) {
    this.qtGerencialSemi = qtGerencialSemi;
  }

  public Double getQtPrincipalSemi() {
    return null != qtPrincipalSemi ? qtPrincipalSemi : 0d;
  }

  public void setQtPrincipalSemi(Double qtPrincipalSemi) {
    this.qtPrincipalSemi = qtPrincipalSemi;
  }

  public Double getQtExpedicao() {
    return null != qtExpedicao ? qtExpedicao : 0d;
  }

  public void setQtExpedicao(Double qtExpedicao) {
    this.qtExpedicao = qtExpedicao;
  }

  public Double getQtExpedicaoGer() {
    return null != qtExpedicaoGer ? qtExpedicaoGer : 0d;
  }

  public void setQtExpedicaoGer(Double qtExpedicaoGer) {
    this.qtExpedicaoGer = qtExpedicaoGer;
  }

  /**
   * The date getters have no default and return null when unset.
   */
  public LocalDate getDtEstoque() {
    return dtEstoque;
  }

  public void setDtEstoque(LocalDate dtEstoque) {
    this.dtEstoque = dtEstoque;
  }

  public LocalDate getDtMedicaoSemi() {
    return dtMedicaoSemi;
  }

  public void setDtMedicaoSemi(LocalDate dtMedicaoSemi) {
    this.dtMedicaoSemi = dtMedicaoSemi;
  }

  public LocalDate getDtEncerramento() {
    return dtEncerramento;
  }

  public void setDtEncerramento(LocalDate dtEncerramento) {
    this.dtEncerramento = dtEncerramento;
  }
}
