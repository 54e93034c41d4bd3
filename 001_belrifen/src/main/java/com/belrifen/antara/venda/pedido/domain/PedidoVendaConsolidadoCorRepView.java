/*
 * Carries one order item's colour for the consolidated sales order report, with its ordered,
 * open-production-order-covered and shipped quantities, delivery date, loading date and customer
 * order number. Balances are not stored: the two saldo getters derive them from the stored
 * quantities on each call, and addQuantidades folds another colour view's quantities into this
 * one.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe criada para mostrar os dados para o Relatório de Pedidos de Venda consolidados
 * 
 * Esta classe exibe uma cor e a suas respectivas quantidades provenientes de um item do pedido 
 */
public class PedidoVendaConsolidadoCorRepView implements Serializable {
	
	private Integer idItemPedido;
	private String nmCor;
	private Double qtPedido;
	private Double qtAtendidaPorOPsAbertas;
	private Double qtEnviada;
	private LocalDate dtEntregaItemPedido;//Data prevista de entrega
	private LocalDate dtCarregamento;
	private String nrPedidoCliente; //Numero pedido do cliente
	
	
	//Constructors
	public PedidoVendaConsolidadoCorRepView(){
		qtPedido = 0.0;
		qtAtendidaPorOPsAbertas = 0.0;
		qtEnviada = 0.0;
	}
	
	/**
	 * Copies id, colour name, ordered quantity, delivery date and customer order number from the
	 * item. It does not chain to the no-argument constructor, so the covered and shipped
	 * quantities and the loading date stay null. The item must have a colour, which
	 * PedidoVendaConsolidadoArtigoRepView.addCorDoItemPedido checks before calling.
	 */
	public PedidoVendaConsolidadoCorRepView(ItemPedido itemPedido){
		
		setIdItemPedido(itemPedido.getIdItemPedido());
		setNmCor(itemPedido.getCor().getNmDetalheCaracteristica());
		setQtPedido(itemPedido.getQtPedido());
		setDtEntregaItemPedido(itemPedido.getDtEntrega());
		setNrPedidoCliente(itemPedido.getNrPedidoCliente());
	}

	//Getters and Setters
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
	
	/**
	 * Remaining quantity not yet covered by open production orders, floored at zero. Ordered 10
	 * and covered 3.5 gives 6.5, while ordered 10 and covered 12 gives -2 and so returns 0.
	 */
	public Double getQtSaldoAtendidaPorOPsAbertas(){
		Double result = DecimalUtil.subtrair(2, this.getQtPedido(),this.getQtAtendidaPorOPsAbertas());
		return (result.doubleValue() > 0) ? result.doubleValue() : 0; 
	}
	
	/**
	 * Same rule for shipping: ordered 8 and shipped 5 gives 3, and any over-shipment returns 0.
	 */
	public Double getQtSaldoEnviado(){
		Double result = DecimalUtil.subtrair(2, this.getQtPedido(),this.getQtEnviada());
		return (result.doubleValue() > 0) ? result.doubleValue() : 0; 
	}

	
	/**
	 * Sums only the three stored quantities and keeps this view's id, colour, dates and customer
	 * order number. The balances follow on their own, since they are derived from these
	 * quantities.
	 */
	public void addQuantidades(PedidoVendaConsolidadoCorRepView otherCorView){
		this.setQtPedido(DecimalUtil.somar(4, this.getQtPedido(),otherCorView.getQtPedido()));
		this.setQtAtendidaPorOPsAbertas(DecimalUtil.somar(4, this.getQtAtendidaPorOPsAbertas(),otherCorView.getQtAtendidaPorOPsAbertas()));
		this.setQtEnviada(DecimalUtil.somar(4, this.getQtEnviada(),otherCorView.getQtEnviada()));
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}
}
