/*
 * Flattens one order item and its related article, colour, thickness, customer and packing-list
 * records into a serializable bean whose getters a report reads directly. Each formatted or
 * derived getter checks its source reference for null and returns null rather than failing, so
 * rows with missing links still print. The three day-difference getters read their dates through
 * the item and the packing list, and share one private helper that turns a millisecond gap into
 * whole days.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe criada para ser utilizada no relatório itens pedidos agrupado por data de entrega
 */
public class ItemPedidoPorDataEntregaReportView implements Serializable{
  
  /**
   * Source of the quantity, unit, delivery date and confirmation date; when it is null those
   * getters return null, or 0.0 for the quantity.
   */
  private ItemPedido itemPedido;
  private DetalheCaracteristica artigo;
  private DetalheCaracteristica cor;
  private DetalheCaracteristica espessura;
  private Pessoa pessoaCliente;
  private Romaneio romaneio;
  
  public ItemPedido getItemPedido() {
    return itemPedido;
  }

  public void setItemPedido(ItemPedido itemPedido) {
    this.itemPedido = itemPedido;
  }
  
  public String getItemPedidoToFormattedString() {
    return (this.getItemPedido() != null) ? this.getItemPedido().toFormattedString() : null;
  }

  public DetalheCaracteristica getArtigo() {
    return artigo;
  }

  public void setArtigo(DetalheCaracteristica artigo) {
    this.artigo = artigo;
  }
  
  public String getArtigoToFormattedString() {
    // Unlike colour and thickness, the article is shown by its plain name and not by
    // toFormattedString.
    return (this.getArtigo() != null) ? this.getArtigo().getNmDetalheCaracteristica() : null;
  }

  public DetalheCaracteristica getCor() {
    return cor;
  }

  public void setCor(DetalheCaracteristica cor) {
    this.cor = cor;
  }
  
  public String getCorToFormattedString() {
    return (this.getCor() != null) ? this.getCor().toFormattedString() : null;
  }

  public DetalheCaracteristica getEspessura() {
    return espessura;
  }

  public void setEspessura(DetalheCaracteristica espessura) {
    this.espessura = espessura;
  }
  
  public String getEspessuraToFormattedString() {
    return (this.getEspessura() != null) ? this.getEspessura().toFormattedString() : null;
  }

  public Pessoa getPessoaCliente() {
    return pessoaCliente;
  }

  public void setPessoaCliente(Pessoa pessoaCliente) {
    this.pessoaCliente = pessoaCliente;
  }
  
  public String getPessoaClienteToFormattedString() {
    return (this.getPessoaCliente() != null) ? this.getPessoaCliente().getNmRazaoSocial() : null;
  }

  public Romaneio getRomaneio() {
    return romaneio;
  }

  public void setRomaneio(Romaneio romaneio) {
    this.romaneio = romaneio;
  }
  
  /**
   * Returns 0.0 instead of null when no item is set, so numeric report columns get a value;
   * otherwise it converts the item's quantity to double.
   */
  public Double getQuantidade(){
    return (this.getItemPedido() != null) ? this.getItemPedido().getQtPedido().doubleValue() : 0.0;
  }
  
  public String getCdUnidadeMedida(){
    return (this.getItemPedido() != null) ? this.getItemPedido().getUnidadeMedida().getCdUnidadeMedida() : null;
  }
  
  public LocalDate getDtEntrega() {
    return (this.getItemPedido() != null) ? this.getItemPedido().getDtEntrega() : null;
  }
  
  public LocalDate getDtConfirmacao() {
    return (this.getItemPedido() != null) ? this.getItemPedido().getDtConfirmacaoPedido() : null;
  }
  
  public LocalDate getDtEmissaoRomaneio() {
    return (this.getRomaneio() != null) ? this.getRomaneio().getDtEmissao() : null;
  }
  
  
  /**
   * Subtracts the start from the end, using the millisecond values DateUtils.getMillis gives, and
   * divides by 86,400,000 ms per day. The int cast truncates toward zero, so a gap of 36 hours
   * yields 1 and a gap of minus 36 hours yields -1.
   */
  private Integer getDiferencaEmDias (final LocalDate dtInicial, final LocalDate dtFinal) {
    long m1 = DateUtils.getMillis(dtInicial);
    long m2 = DateUtils.getMillis(dtFinal);
    return new Integer((int) ((m2 - m1) / (1000 * 60 * 60 * 24))); 
  }

  public Integer getDiferencaDiasDtConfirmacaoDtEntrega () {
    // Passes the delivery date as start and the confirmation date as end, so the result is
    // positive when confirmation falls after delivery. Returns null when either date is missing.
    return ((this.getDtConfirmacao() != null) && (this.getDtEntrega() != null)) ? this.getDiferencaEmDias(this.getDtEntrega(), this.getDtConfirmacao()) : null;
  }
  
  public Integer getDiferencaDiasDtEmissaoRomaneioDtConfirmacao () {
    // Days from confirmation to packing-list issue; needs an item with a confirmation date and a
    // packing list with an issue date.
    return ((this.getDtEmissaoRomaneio() != null) && (this.getDtConfirmacao() != null)) ? this.getDiferencaEmDias(this.getDtConfirmacao(), this.getDtEmissaoRomaneio()) : null;
  }
  
  public Integer getDiferencaDiasDtEmissaoRomaneioDtEntrega() {
    // Days from delivery to packing-list issue, positive when the list is issued after the
    // delivery date.
    return ((this.getDtEntrega() != null) && (this.getDtEmissaoRomaneio() != null)) ? this.getDiferencaEmDias(this.getDtEntrega(), this.getDtEmissaoRomaneio()) : null;
  }
}
