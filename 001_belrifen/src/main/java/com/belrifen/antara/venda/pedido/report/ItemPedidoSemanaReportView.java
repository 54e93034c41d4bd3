/*
 * Holds one row of a weekly order report, with article, colour, customer, ordered and
 * stock-movement quantities, and an optional nested list of rows of the same type. Several getters
 * work from an effective delivery date, which is the confirmation date when that is set and the
 * stored delivery date otherwise. The week label, month name, year and java.util.Date are all
 * derived from that effective date. The balance getter treats missing quantities as zero.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemPedidoSemanaReportView implements Serializable {

  private String cdArtigo;
  private String nmArtigo;

  private String cdUnidadeMedida;
  
  private String cdCor;
  private String nmCor;             // PAI
  
  /**
   * Starts as the literal "totalGeral", so every row carries the same value unless a caller
   * overrides it.
   */
  private String totalGeral = "totalGeral";

  private Integer cdCliente;
  private String nmCliente;
  private String nrPedidoCliente;
  private Double qtPedido;
  private Double qtMovimento;       // Movimentos de estoque
  private LocalDate dtEntrega;
  private LocalDate dtConfirmacaoPedido;
  
  /**
   * Rows of the same type nested under this one; nothing here fills it except setEntregas.
   */
  private List<ItemPedidoSemanaReportView> entregas;

  public String getTotalGeral() {
    return this.totalGeral;
  }

  public void setTotalGeral(String totalGeral) {
    this.totalGeral = totalGeral;
  }

  public String getSemanaDoAnoEntrega() {
    LocalDate dtEntregaReal = this.getDtEntregaReal();

    Integer mes = DateUtils.retornaMes(dtEntregaReal);
    Integer ano = DateUtils.retornaAno(dtEntregaReal);
    Integer semana = DateUtils.buscaNrSemanaAno(dtEntregaReal);
    String sem = "";
    
    // A late-December date numbered week 1 belongs to the first week of the next year, so the year
    // is bumped before the label is built.
    if ((mes == 12) && (semana == 1)) {
      ano++;
    }
    // Pads the week to two digits and keeps the year's last two digits, so week 7 yields "yy/07"
    // and week 23 yields "yy/23", with yy being the year's final two digits.
    if (semana < 10) {
      sem = "0"+ semana.toString();
    } else {
      sem = semana.toString();
    }
    return ano.toString().substring(2) + "/" + sem;
  }

  public String getNrSemanaAno() {
    return  this.getSemanaDoAnoEntrega();
  }

  public Date getDataEntrega() {
    LocalDate dtEntregaReal = this.getDtEntregaReal();
    return DateUtils.convertLocalDateToDate(dtEntregaReal);
  }

  public String getMesEntrega() {
    LocalDate dtEntregaReal = this.getDtEntregaReal();
    // Converts the month number to a month-name key through DateUtils, then resolves that key
    // through DefaultMessages to get the displayed text.
    String mes = DateUtils.mesPorExtensoLocalDate(DateUtils.retornaMes(dtEntregaReal));
    return DefaultMessages.get(mes);
  }

  public LocalDate getDtEntregaReal() {
    LocalDate dtEntregaReal = this.dtEntrega;
    // The confirmation date takes precedence over the stored delivery date whenever it is set.
    if (this.getDtConfirmacaoPedido() != null) {
      dtEntregaReal = this.getDtConfirmacaoPedido();
    }
    return dtEntregaReal;
  }
  
  public Integer getAnoEntrega() {
    return this.getDtEntregaReal().getYear();
  }
  
  public String getCdCor() {
    return cdCor;
  }

  public void setCdCor(String cdCor) {
    this.cdCor = cdCor;
  }

  public String getNmCor() {
    return nmCor;
  }

  public void setNmCor(String nmPaiCor) {
    this.nmCor = nmPaiCor;
  }

  public Integer getCdCliente() {
    return cdCliente;
  }

  /**
   * Despite its name, this is the only setter that writes cdCliente.
   */
  public void setCdTipoAcabado(Integer cdCliente) {
    this.cdCliente = cdCliente;
  }

  public void setNmCliente(String nmCliente) {
    this.nmCliente = nmCliente;
  }

  public String getNmCliente() {
    return nmCliente;
  }

  public void setNrPedidoCliente(String nrPedidoCliente) {
    this.nrPedidoCliente = nrPedidoCliente;
  }

  public String getNrPedidoCliente() {
    return nrPedidoCliente;
  }

  public Double getQtPedido() {
    return qtPedido;
  }

  public void setQtPedido(Double qtPedido) {
    this.qtPedido = qtPedido;
  }

  /**
   * Returns the effective date, so reading back after setDtEntrega can give the confirmation date
   * instead of the value just set.
   */
  public LocalDate getDtEntrega() {
    return getDtEntregaReal();
  }

  public void setDtEntrega(LocalDate dtEntrega) {
    this.dtEntrega = dtEntrega;
  }

  public String getCdArtigo() {
    return cdArtigo;
  }

  public void setCdArtigo(String cdArtigo) {
    this.cdArtigo = cdArtigo;
  }
  
  public String getNmArtigo() {
    return nmArtigo;
  }

  public void setNmArtigo(String nmPaiArtigo) {
    this.nmArtigo = nmPaiArtigo;
  }

  public String getCdUnidadeMedida() {
    return cdUnidadeMedida;
  }

  public void setCdUnidadeMedida(String cdUnidadeMedida) {
    this.cdUnidadeMedida = cdUnidadeMedida;
  }

  public void setEntregas(List<ItemPedidoSemanaReportView> entregas) {
    this.entregas = entregas;
  }

  public List<ItemPedidoSemanaReportView> getEntregas() {
    return entregas;
  }

  public LocalDate getDtConfirmacaoPedido() {
    return dtConfirmacaoPedido;
  }

  public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
    this.dtConfirmacaoPedido = dtConfirmacaoPedido;
  }

  public Double getQtMovimento() {
    return qtMovimento;
  }

  public void setQtMovimento(Double qtMovimento) {
    this.qtMovimento = qtMovimento;
  }

  public Double getQtSaldo() {
    // Nulls count as zero. Ordered 10 with no movement gives 10, and no order with a movement of 4
    // gives -4, computed by DecimalUtil.subtrair with 2 as its third argument.
    Double qtMovimento = getQtMovimento() == null ? 0.0 : getQtMovimento();
    Double qtPedido = getQtPedido() == null ? 0.0 : getQtPedido();
    
    return DecimalUtil.subtrair(qtPedido, qtMovimento,2);
  }

}
