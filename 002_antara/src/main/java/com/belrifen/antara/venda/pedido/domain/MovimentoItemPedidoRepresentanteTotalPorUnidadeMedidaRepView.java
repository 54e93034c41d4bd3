/*
 * Accumulates movement rows of order items into running totals of ordered, invoiced, closed and
 * remaining quantity and value, along with a representative and unit taken from the rows. Callers
 * feed rows one at a time through addMovimentoItemPedido. An item's ordered quantity and value
 * enter only the first time its idItemPedido appears, tracked in a set kept across calls, while
 * every row with code "4" or "5" adds to invoiced or closed. The remaining amounts are recomputed
 * after each row, so the getters are current after every call.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MovimentoItemPedidoRepresentanteTotalPorUnidadeMedidaRepView implements Serializable {
	
	private Double qtPedido = 0.;
	private Double qtFaturado = 0.;
	private Double qtEncerrado = 0.;
	private Double qtSaldo = 0.;
	
	private Double vlPedido = 0.; 
	private Double vlFaturado = 0.;
	private Double vlEncerrado = 0.;
	private Double vlSaldo = 0.;
	private String cdUnidadeMedida;
	private Integer cdRepresentante;
	private String nmRepresentante;
	
	// ids of order items whose ordered quantity/value were already summed
	private Set<Integer> idsItensPedidosSomados = new HashSet<Integer>();   
		
	public Double getQtPedido() {
		return qtPedido;
	}
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}
	public Double getQtFaturado() {
		return qtFaturado;
	}
	public void setQtFaturado(Double qtFaturado) {
		this.qtFaturado = qtFaturado;
	}
	public Double getQtEncerrado() {
		return qtEncerrado;
	}
	public void setQtEncerrado(Double qtEncerrado) {
		this.qtEncerrado = qtEncerrado;
	}
	public Double getQtSaldo() {
		return qtSaldo;
	}
	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public Set<Integer> getIdsItensPedidosSomados() {
		return idsItensPedidosSomados;
	}
	/**
	 * Replacing the set changes which items count as already summed; an empty set lets the next
	 * row of a counted item add its ordered amounts a second time.
	 */
	public void setIdsItensPedidosSomados(Set<Integer> idsItensPedidosSomados) {
		this.idsItensPedidosSomados = idsItensPedidosSomados;
	}
	/**
	 * Example: item 7 with qtPedido 100 and vlItemPedido 200. A "4" row of 30 at 2.0 gives
	 * qtFaturado 30, vlFaturado 60, qtSaldo 70 and vlSaldo 140. A "5" row of 10 at 2.0 leaves
	 * qtPedido at 100 because 7 is already in the set, and gives qtEncerrado 10, vlEncerrado 20,
	 * qtSaldo 60 and vlSaldo 120.
	 */
	public void addMovimentoItemPedido( MovimentoItemPedidoRepresentanteRepView movimentoItemPedido ){
		Integer idItemPedido = movimentoItemPedido.getIdItemPedido(); 
		// Every row overwrites the representative, so the last row added decides it.
		this.cdRepresentante = movimentoItemPedido.getCdRepresentante();
		this.nmRepresentante = movimentoItemPedido.getNmRepresentante();
		// A HashSet holds null as well, so all rows with no item id share one ordered amount.
		if( !this.idsItensPedidosSomados.contains(idItemPedido) ){
			this.idsItensPedidosSomados.add(idItemPedido);
			qtPedido = DecimalUtil.somar(qtPedido, movimentoItemPedido.getQtPedido(), 3);
			vlPedido = DecimalUtil.somar(vlPedido, movimentoItemPedido.getVlItemPedido(), 3);
			this.cdRepresentante = movimentoItemPedido.getCdRepresentante();
			this.nmRepresentante = movimentoItemPedido.getNmRepresentante();
			this.cdUnidadeMedida = movimentoItemPedido.getCdUnidadeMedida();
		}
		String tipoMovimentoPedido = movimentoItemPedido.getDmTipoMovimentoPedido();
		Double qtMovimento = movimentoItemPedido.getQtMovimento();
		
		// The two codes are exclusive; a row with any other code only triggers the remaining
		// recomputation below.
		if(movimentoFaturado(tipoMovimentoPedido)){
			qtFaturado = DecimalUtil.somar(qtFaturado, qtMovimento, 3);
			vlFaturado = DecimalUtil.somar(vlFaturado, DecimalUtil.multiplicar(qtMovimento, movimentoItemPedido.getVlUnitarioMovimento(), 8));
		}else if(movimentoEncerramento(tipoMovimentoPedido)){
			qtEncerrado = DecimalUtil.somar(qtEncerrado, qtMovimento, 3);
			vlEncerrado = DecimalUtil.somar(vlEncerrado, DecimalUtil.multiplicar(qtMovimento, movimentoItemPedido.getVlUnitarioMovimento(), 8));
		} 
		// Remaining = ordered − (invoiced + closed); it goes negative if the movements exceed the
		// ordered amount.
		qtSaldo = DecimalUtil.subtrair(qtPedido, DecimalUtil.somar(qtFaturado, qtEncerrado, 3), 3); 
		vlSaldo = DecimalUtil.subtrair(vlPedido, DecimalUtil.somar(vlFaturado, vlEncerrado, 3), 3);
	}
	
	private boolean movimentoEncerramento(String tipoMovimentoPedido){
		return "5".equals(tipoMovimentoPedido);
	}
	
	private boolean movimentoFaturado(String tipoMovimentoPedido){
		return "4".equals(tipoMovimentoPedido);
	}
	
	public Integer getCdRepresentante() {
		return cdRepresentante;
	}
	public void setCdRepresentante(Integer cdRepresentante) {
		this.cdRepresentante = cdRepresentante;
	}
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	public Double getVlPedido() {
		return vlPedido;
	}
	public void setVlPedido(Double vlPedido) {
		this.vlPedido = vlPedido;
	}
	public Double getVlFaturado() {
		return vlFaturado;
	}
	public void setVlFaturado(Double vlFaturado) {
		this.vlFaturado = vlFaturado;
	}
	public Double getVlEncerrado() {
		return vlEncerrado;
	}
	public void setVlEncerrado(Double vlEncerrado) {
		this.vlEncerrado = vlEncerrado;
	}
	public Double getVlSaldo() {
		return vlSaldo;
	}
	public void setVlSaldo(Double vlSaldo) {
		this.vlSaldo = vlSaldo;
	}
	
	
}
