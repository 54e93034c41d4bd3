/*
 * Holds an order's total and fulfilled values with its customer, order and index ids, and derives
 * the outstanding balance from the two values.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class ComandaVendaValorPedidoView implements Serializable {
	private Integer clieCdPessoa;
	private Integer pediIdPedido;
	private Integer inecIdIndiceEconomico;
	private Double vlTotal = 0D;
	private Double vlAtendido = 0D;	

	public void setClieCdPessoa(Integer clieCdPessoa) {
		this.clieCdPessoa = clieCdPessoa;
	}

	
	public Integer getClieCdPessoa() {
		return clieCdPessoa;
	}

	
	public Integer getPediIdPedido() {
		return pediIdPedido;
	}

	
	public void setPediIdPedido(Integer pediIdPedido) {
		this.pediIdPedido = pediIdPedido;
	}

	
	public Integer getInecIdIndiceEconomico() {
		return inecIdIndiceEconomico;
	}

	
	public void setInecIdIndiceEconomico(Integer inecIdIndiceEconomico) {
		this.inecIdIndiceEconomico = inecIdIndiceEconomico;
	}

	
	/**
	 * A null total reads as 0, so a row with no total still gives a usable balance; the setter
	 * itself keeps the null.
	 */
	public Double getVlTotal() {
		return vlTotal == null?0:vlTotal;
	}

	
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	
	public Double getVlAtendido() {
		return vlAtendido == null?0:vlAtendido;
	}

	
	public void setVlAtendido(Double vlAtendido) {
		this.vlAtendido = vlAtendido;
	}
	
	/**
	 * Subtracts fulfilled from total using the null-safe getters. A total of 100 with 30 fulfilled
	 * gives 70, a null total with 30 fulfilled gives -30, and any over-fulfilment comes out
	 * negative.
	 */
	public Double getVlSaldo() {
		return getVlTotal() - getVlAtendido();
	}
	
	
	
	
}
