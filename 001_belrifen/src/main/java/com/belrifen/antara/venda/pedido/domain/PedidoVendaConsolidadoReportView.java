/*
 * Holds one flat row of a consolidated sales-order report: order, customer, item and product
 * descriptors, three quantities and three dates, each reached through a plain getter and setter.
 * Its only logic is two derived balances. They subtract either the shipped quantity or the
 * quantity covered by open OPs from the ordered quantity through DecimalUtil.subtrair, and floor
 * the result at zero. Both balances read the quantity fields through their getters at call time,
 * so they reflect whatever the setters last stored and nothing is cached.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Every field starts null and is filled only through setters; nothing here checks or links the
 * values, so a row is only as consistent as the code that fills it.
 */
public class PedidoVendaConsolidadoReportView implements Serializable {

	private Integer nrPedido;
	private String nrPedidoRepresentante;
	private String nmCliente;
	private String nmTipoPedido;
	private LocalDate dtEmissao;
	private String nmArtigo;
	private String nmPaisOrigem;
	private String nmClasse;
	private String nmTamanho;
	private String nmEspessura;
	private Integer idItemPedido;
	private String nmCor;
	/**
	 * qtPedido is the value both derived balances subtract from; the quantities are boxed Doubles,
	 * so an unset value is null rather than 0.
	 */
	private Double qtPedido;
	private Double qtAtendidaPorOPsAbertas;
	private Double qtEnviada;
	private LocalDate dtEntregaItemPedido;
	private LocalDate dtCarregamento;
	private String nrPedidoCliente;

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoRepresentante() {
		return nrPedidoRepresentante;
	}

	public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
		this.nrPedidoRepresentante = nrPedidoRepresentante;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmPaisOrigem() {
		return nmPaisOrigem;
	}

	public void setNmPaisOrigem(String nmPaisOrigem) {
		this.nmPaisOrigem = nmPaisOrigem;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	/**
	 * Subtracts the shipped quantity from the ordered quantity via DecimalUtil.subtrair, with 2
	 * passed first; any result not above zero is reported as 0.0, so shipping more than was
	 * ordered never shows a negative balance. Example: ordered 100 and shipped 30 gives 70.0,
	 * while ordered 100 and shipped 120 gives -20, which is returned as 0.0.
	 */
	public Double getQtSaldoEnviado() {
		Double result = DecimalUtil.subtrair(2, getQtPedido(),
				getQtEnviada());
		return result.doubleValue() > 0.0 ? result.doubleValue() : 0.0;
	}
	
	/**
	 * Uses the same clamping as getQtSaldoEnviado, but subtracts the quantity covered by open OPs.
	 * The literal 0 in the conditional is promoted to double, so the method still returns 0.0
	 * boxed as a Double. Example: ordered 50 and covered 50 gives 0, which is returned as 0.0.
	 */
	public Double getQtSaldoAtendidaPorOPsAbertas() {
		Double result = DecimalUtil.subtrair(2, getQtPedido(),
				getQtAtendidaPorOPsAbertas());
		return result.doubleValue() > 0.0 ? result.doubleValue() : 0;
	}

	public Double getQtAtendidaPorOPsAbertas() {
		return qtAtendidaPorOPsAbertas;
	}

	public void setQtAtendidaPorOPsAbertas(Double qtAtendidaPorOPsAbertas) {
		this.qtAtendidaPorOPsAbertas = qtAtendidaPorOPsAbertas;
	}

	public Double getQtEnviada() {
		return qtEnviada;
	}

	public void setQtEnviada(Double qtEnviada) {
		this.qtEnviada = qtEnviada;
	}

	public LocalDate getDtEntregaItemPedido() {
		return dtEntregaItemPedido;
	}

	public void setDtEntregaItemPedido(LocalDate dtEntregaItemPedido) {
		this.dtEntregaItemPedido = dtEntregaItemPedido;
	}

	public LocalDate getDtCarregamento() {
		return dtCarregamento;
	}

	public void setDtCarregamento(LocalDate dtCarregamento) {
		this.dtCarregamento = dtCarregamento;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
}
