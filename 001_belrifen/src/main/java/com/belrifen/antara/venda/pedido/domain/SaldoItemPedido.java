/*
 * Tracks the balance of one order item in two parallel quantity series, the plain one and the one
 * suffixed Ger. Each series has an initial balance, a moved quantity and a final balance. Setting
 * an initial balance or a moved quantity recomputes that series' final balance through
 * DecimalUtil.subtrair; a value stored through a final-balance setter is overwritten by the next
 * recalculation. Movements enter through add, which counts each distinct movement once. Equality,
 * hashing and ordering all delegate to the item.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaldoItemPedido implements Serializable, CheckTableInterface, Comparable<SaldoItemPedido >  {
	
	private ItemPedido itemPedido;
	
	private Double qtdeSaldoInicial;	
	private Double qtdeSaldoInicialGer;
	private Double qtdeMovimento;
	private Double qtdeMovimentoGer;
	private Double qtdeSaldoFinal;
	private Double qtdeSaldoFinalGer;
	

	private String dmSelecionada;
	/**
	 * Also acts as the duplicate guard for add. Replacing the set through setMovimentosPedidos
	 * lets movements that were already counted be counted again.
	 */
	private Set<MovimentoPedido> movimentosPedidos = new HashSet<MovimentoPedido>();
	
	
	public ItemPedido getItemPedido() {
		return itemPedido;
	}
	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}
	
	public Double getQtdeSaldoInicial() {
		return qtdeSaldoInicial;
	}
	public void setQtdeSaldoInicial(Double qtdeSaldoInicial) {
		this.qtdeSaldoInicial = qtdeSaldoInicial;
		calcularQtdeSaldoFinal();
	}
	
	/**
	 * The private remove and add helpers go through the public setters, so each change to a
	 * quantity also refreshes the final balance of the same series.
	 */
	private void removerQtdeSaldoInicial(Double qtMovimento) {
		Double qt = DecimalUtil.subtrair(3, getQtdeSaldoInicial(), qtMovimento);		
		setQtdeSaldoInicial(qt);
	}
	
	public Double getQtdeSaldoInicialGer() {
		return qtdeSaldoInicialGer;
	}
	public void setQtdeSaldoInicialGer(Double qtdeSaldoInicialGer) {
		this.qtdeSaldoInicialGer = qtdeSaldoInicialGer;
		calcularQtdeSaldoFinalGer();
	}
	
	private void removerQtdeSaldoInicialGer(Double qtMovimentoGer) {
		Double qt = DecimalUtil.subtrair(3, getQtdeSaldoInicialGer(), qtMovimentoGer);		
		setQtdeSaldoInicialGer(qt);
	}
	
	public Double getQtdeMovimento() {
		return qtdeMovimento;
	}
	public void setQtdeMovimento(Double qtdeMovimento) {
		this.qtdeMovimento = qtdeMovimento;
		calcularQtdeSaldoFinal();
	}
	
	private void addQtdeMovimento(Double qtMovimento) {
		Double qt = DecimalUtil.somar(3, getQtdeMovimento(), qtMovimento);		
		setQtdeMovimento(qt);
	}
	
	public Double getQtdeMovimentoGer() {
		return qtdeMovimentoGer;
	}
	public void setQtdeMovimentoGer(Double qtdeMovimentoGer) {
		this.qtdeMovimentoGer = qtdeMovimentoGer;
		calcularQtdeSaldoFinalGer();
	}
	
	private void addQtdeMovimentoGer(Double qtMovimentoGer) {
		Double qt = DecimalUtil.somar(3, getQtdeMovimentoGer(), qtMovimentoGer);		
		setQtdeMovimentoGer(qt);
	}
	
	public Double getQtdeSaldoFinal() {
		return qtdeSaldoFinal;
	}
	public void setQtdeSaldoFinal(Double qtdeSaldoFinal) {
		this.qtdeSaldoFinal = qtdeSaldoFinal;
	}
	
	private void calcularQtdeSaldoFinal() {
		Double saldo = DecimalUtil.subtrair(3, getQtdeSaldoInicial(), getQtdeMovimento()); 
		setQtdeSaldoFinal(saldo);
	}
	
	public Double getQtdeSaldoFinalGer() {
		return qtdeSaldoFinalGer;
	}
	public void setQtdeSaldoFinalGer(Double qtdeSaldoFinalGer) {
		this.qtdeSaldoFinalGer = qtdeSaldoFinalGer;
	}
	
	private void calcularQtdeSaldoFinalGer() {
		Double saldo = DecimalUtil.subtrair(3, getQtdeSaldoInicialGer(), getQtdeMovimentoGer()); 
		setQtdeSaldoFinalGer(saldo);
	}	
	
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	
	public Set<MovimentoPedido> getMovimentosPedidos() {
		return movimentosPedidos;
	}
	
	public void setMovimentosPedidos(Set<MovimentoPedido> movimentosPedidos) {
		this.movimentosPedidos = movimentosPedidos;
	}
	
	
	/**
	 * itemPedido must be set before this balance goes into a hash set or is sorted. With a null
	 * item, hashCode, equals and compareTo throw NullPointerException.
	 */
	@Override
	public int hashCode() {
		return getItemPedido().hashCode();
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof SaldoItemPedido)) {
			return false;
		}

		SaldoItemPedido castedObj = (SaldoItemPedido) o;

		return getItemPedido().equals(castedObj.getItemPedido());
	}


	@Override
	public int compareTo(SaldoItemPedido other) {
		return getItemPedido().compareTo(other.getItemPedido());
	}


	/**
	 * The set's add returns false for a movement it already holds, and the method returns before
	 * touching any quantity, so repeated calls with one movement change the balances once. Only
	 * type codes "4" and "6" move quantities; other movements are recorded in the set and nothing
	 * more. For a qualifying movement, isMovimento chooses whether it is added to the moved totals
	 * or taken off the initial balances. Either path updates the plain and Ger series together.
	 */
	public void add(MovimentoPedido movimentoPedido, boolean isMovimento) {
		if (!getMovimentosPedidos().add(movimentoPedido)) {
			return;
		}
		List<String> dmTiposSaida = Arrays.asList("4", "6");
		if (dmTiposSaida.contains(movimentoPedido.getDmTipoMovimentoPedido())) {
			if (isMovimento) {
				addQtdeMovimento(movimentoPedido.getQtMovimento());
				addQtdeMovimentoGer(movimentoPedido.getQtMovimentoGer());
			} else {
				 removerQtdeSaldoInicial(movimentoPedido.getQtMovimento());
				 removerQtdeSaldoInicialGer(movimentoPedido.getQtMovimentoGer());
			}
		}
	}
}
