/*
 * Accumulates report-wide totals of ordered, covered, shipped and remaining quantities, adding one
 * colour view at a time through addQuantidadesFromCorView.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Classe criada para mostrar os dados para o Relatório de Pedidos de Venda consolidados
 * 
 * Esta classe contém os valores totais de quantidades
 */
public class PedidoVendaConsolidadoRepTotal implements Serializable {
	
	/**
	 * All totals start at 0.0 so the first addition sums onto a number rather than onto null.
	 */
	private Double qtPedido = 0.0;
	private Double qtAtendidaPorOPsAbertas = 0.0;
	private Double qtEnviada = 0.0;
	private Double qtSaldoAtendidaPorOPsAbertas = 0.0;
	private Double qtSaldoEnviado = 0.0;
	

	
	
	//Getter's and Setter's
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
	
	public Double getQtSaldoAtendidaPorOPsAbertas() {
		return qtSaldoAtendidaPorOPsAbertas;
	}
	public void setQtSaldoAtendidaPorOPsAbertas(
			Double qtSaldoAtendidaPorOPsAbertas) {
		this.qtSaldoAtendidaPorOPsAbertas = qtSaldoAtendidaPorOPsAbertas;
	}

	public Double getQtSaldoEnviado() {
		return qtSaldoEnviado;
	}
	public void setQtSaldoEnviado(Double qtSaldoEnviado) {
		this.qtSaldoEnviado = qtSaldoEnviado;
	}
	
	
	/**
	 * The two balances are summed from each colour view's floored getters, not recomputed from the
	 * summed quantities. Colour A ordered 10 and shipped 12 (balance 0), plus colour B ordered 10
	 * and shipped 5 (balance 5), gives qtSaldoEnviado 5, while qtPedido minus qtEnviada is 3.
	 */
	public void addQuantidadesFromCorView(PedidoVendaConsolidadoCorRepView corView){
		//Incrementa os valores das quantidades
		this.setQtPedido(DecimalUtil.somar(4, this.getQtPedido(),corView.getQtPedido()));
		this.setQtAtendidaPorOPsAbertas(DecimalUtil.somar(4, this.getQtAtendidaPorOPsAbertas(),corView.getQtAtendidaPorOPsAbertas()));
		this.setQtEnviada(DecimalUtil.somar(4, this.getQtEnviada(),corView.getQtEnviada()));
		
		this.setQtSaldoAtendidaPorOPsAbertas(DecimalUtil.somar(4, this.getQtSaldoAtendidaPorOPsAbertas(),corView.getQtSaldoAtendidaPorOPsAbertas()));
		this.setQtSaldoEnviado(DecimalUtil.somar(4, this.getQtSaldoEnviado(),corView.getQtSaldoEnviado()));
	}
	
	
}
