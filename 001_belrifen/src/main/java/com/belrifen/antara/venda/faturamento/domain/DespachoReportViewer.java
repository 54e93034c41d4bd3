/*
 * Holds one row of the despatch report as plain fields filled by setters and read by getters, with
 * no logic, checks or change events. Each row ties an invoice item to its order, customer,
 * product, representative and carrier, plus the item's quantities in two units. Every field is a
 * wrapper or reference type, so any value the source leaves empty stays null and callers must
 * allow for it.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Row of the despatch report (RelacaoDespachoReportDAO): invoice item with its order, customer,
 * representative and carrier.
 */
public class DespachoReportViewer implements Serializable {

	/**
	 * Kept as the TipoOperacaoFiscal enum rather than a raw code, so the setter accepts only one
	 * of its constants or null.
	 */
	private TipoOperacaoFiscal itnaDmTipoOperacao;
	/**
	 * Representative and carrier are each held as a code and a trade name. The class does not
	 * check that a name matches its code.
	 */
	private Integer reprCdPessoa;
	private String reprNmFantasia;
	private Integer tranCdPessoa;
	private String tranNmFantasia;
	private String noclNmMotorista;
	private Integer pediNrPedido;
	private String tipeCdSigla;
	private Integer itpeSeqItemPedido;
	private Integer noclNrNotaFiscalCliente;
	/**
	 * A Joda LocalDate with no time or zone, so comparing rows by issue day does not shift with
	 * the server's time zone.
	 */
	private LocalDate noclDtEmissao;
	private Integer clieCdPessoa;
	private String clieNmFantasia;
	/**
	 * The product code is a String, unlike the Integer person codes, so it may carry letters or
	 * leading zeros.
	 */
	private String prodCdProduto;
	private String prodNmProduto;
	/**
	 * The two quantities are kept side by side, each with its own unit code below: itncQtItemGer
	 * pairs with itncCdUnidadeMedidaGer, and itncQtItem with itncCdUnidadeMedida. They cannot be
	 * added or compared without a conversion, and this class does none.
	 */
	private Double itncQtItemGer;
	private Double itncQtItem;
	private String itncCdUnidadeMedidaGer;
	private String itncCdUnidadeMedida;

	public TipoOperacaoFiscal getItnaDmTipoOperacao() {
		return itnaDmTipoOperacao;
	}

	public void setItnaDmTipoOperacao(TipoOperacaoFiscal itnaDmTipoOperacao) {
		this.itnaDmTipoOperacao = itnaDmTipoOperacao;
	}

	public Integer getReprCdPessoa() {
		return reprCdPessoa;
	}

	public void setReprCdPessoa(Integer reprCdPessoa) {
		this.reprCdPessoa = reprCdPessoa;
	}

	public String getReprNmFantasia() {
		return reprNmFantasia;
	}

	public void setReprNmFantasia(String reprNmFantasia) {
		this.reprNmFantasia = reprNmFantasia;
	}

	public Integer getTranCdPessoa() {
		return tranCdPessoa;
	}

	public void setTranCdPessoa(Integer tranCdPessoa) {
		this.tranCdPessoa = tranCdPessoa;
	}

	public String getTranNmFantasia() {
		return tranNmFantasia;
	}

	public void setTranNmFantasia(String tranNmFantasia) {
		this.tranNmFantasia = tranNmFantasia;
	}

	public String getNoclNmMotorista() {
		return noclNmMotorista;
	}

	public void setNoclNmMotorista(String noclNmMotorista) {
		this.noclNmMotorista = noclNmMotorista;
	}

	public Integer getPediNrPedido() {
		return pediNrPedido;
	}

	public void setPediNrPedido(Integer pediNrPedido) {
		this.pediNrPedido = pediNrPedido;
	}

	public String getTipeCdSigla() {
		return tipeCdSigla;
	}

	public void setTipeCdSigla(String tipeCdSigla) {
		this.tipeCdSigla = tipeCdSigla;
	}

	public Integer getItpeSeqItemPedido() {
		return itpeSeqItemPedido;
	}

	public void setItpeSeqItemPedido(Integer itpeSeqItemPedido) {
		this.itpeSeqItemPedido = itpeSeqItemPedido;
	}

	public Integer getNoclNrNotaFiscalCliente() {
		return noclNrNotaFiscalCliente;
	}

	public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
		this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
	}

	public LocalDate getNoclDtEmissao() {
		return noclDtEmissao;
	}

	public void setNoclDtEmissao(LocalDate noclDtEmissao) {
		this.noclDtEmissao = noclDtEmissao;
	}

	public Integer getClieCdPessoa() {
		return clieCdPessoa;
	}

	public void setClieCdPessoa(Integer clieCdPessoa) {
		this.clieCdPessoa = clieCdPessoa;
	}

	public String getClieNmFantasia() {
		return clieNmFantasia;
	}

	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}

	public String getProdCdProduto() {
		return prodCdProduto;
	}

	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}

	public String getProdNmProduto() {
		return prodNmProduto;
	}

	public void setProdNmProduto(String prodNmProduto) {
		this.prodNmProduto = prodNmProduto;
	}

	public Double getItncQtItemGer() {
		return itncQtItemGer;
	}

	public void setItncQtItemGer(Double itncQtItemGer) {
		this.itncQtItemGer = itncQtItemGer;
	}

	public Double getItncQtItem() {
		return itncQtItem;
	}

	public void setItncQtItem(Double itncQtItem) {
		this.itncQtItem = itncQtItem;
	}

	public String getItncCdUnidadeMedidaGer() {
		return itncCdUnidadeMedidaGer;
	}

	public void setItncCdUnidadeMedidaGer(String itncCdUnidadeMedidaGer) {
		this.itncCdUnidadeMedidaGer = itncCdUnidadeMedidaGer;
	}

	public String getItncCdUnidadeMedida() {
		return itncCdUnidadeMedida;
	}

	public void setItncCdUnidadeMedida(String itncCdUnidadeMedida) {
		this.itncCdUnidadeMedida = itncCdUnidadeMedida;
	}
}
