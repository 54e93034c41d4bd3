/*
 * Links one PedidoOp, one MovimentoPedido and one ItemEncerramentoOP in a single record with audit
 * stamps, using plain getters and setters. It fires no change events and has no equals or
 * hashCode, so instances compare by identity. MovimentoBaixaPedidoPorEncerramentoService sets only
 * pedidoOp on a fresh instance to use it as a search example, then reads movimentoPedido from each
 * result.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

import java.io.Serializable;
import java.util.Date;

public class MovimentoBaixaPedidoPorEncerramento implements Serializable {

	private Integer idMovimentoBaixaPedidoPorEncerramento;
	private PedidoOp pedidoOp;
	/**
	 * getSaldoPedidoOp dereferences this on every search result, so each stored record needs it
	 * set. A null here would throw NullPointerException there.
	 */
	private MovimentoPedido movimentoPedido;
	private ItemEncerramentoOP itemEncerramentoOP;

	private String usuarioStamp;
	private Date dataStamp;
	
	public Integer getIdMovimentoBaixaPedidoPorEncerramento() {
		return idMovimentoBaixaPedidoPorEncerramento;
	}

	public void setIdMovimentoBaixaPedidoPorEncerramento(Integer idMovimentoBaixaPedidoPorEncerramento) {
		this.idMovimentoBaixaPedidoPorEncerramento = idMovimentoBaixaPedidoPorEncerramento;
	}

	public PedidoOp getPedidoOp() {
		return pedidoOp;
	}

	public void setPedidoOp(PedidoOp pedidoOp) {
		this.pedidoOp = pedidoOp;
	}

	public MovimentoPedido getMovimentoPedido() {
		return movimentoPedido;
	}

	public void setMovimentoPedido(MovimentoPedido movimentoPedido) {
		this.movimentoPedido = movimentoPedido;
	}

	public ItemEncerramentoOP getItemEncerramentoOP() {
		return itemEncerramentoOP;
	}

	public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {
		this.itemEncerramentoOP = itemEncerramentoOP;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

}
