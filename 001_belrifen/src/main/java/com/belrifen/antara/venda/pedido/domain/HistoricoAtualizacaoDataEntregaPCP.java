/*
 * Plain mutable record of one change to the PCP delivery date of an ItemPedido: the new date, when
 * the change happened, who authorised it, and a user and time stamp. It fires no change events and
 * does not override equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Historico de atualizacao da data de entrega PCP de um item do pedido
 */
public class HistoricoAtualizacaoDataEntregaPCP implements Serializable {
	
	private Integer id;
	private ItemPedido itemPedido;
	/**
	 * Has date and time, while the date it records in dtEntregaPCPAtualizado has a day only.
	 */
	private LocalDateTime dtAtualizacao;
	private LocalDate dtEntregaPCPAtualizado;
	private String usuarioAutorizador;
	private String usuarioStamp;
	/**
	 * A mutable java.util.Date, stored and returned as the same reference the caller passed.
	 */
	private Date dataStamp;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		this.itemPedido = itemPedido;
	}

	public LocalDateTime getDtAtualizacao() {
		return dtAtualizacao;
	}

	public void setDtAtualizacao(LocalDateTime dtAtualizacao) {
		this.dtAtualizacao = dtAtualizacao;
	}

	public LocalDate getDtEntregaPCPAtualizado() {
		return dtEntregaPCPAtualizado;
	}

	public void setDtEntregaPCPAtualizado(LocalDate dtEntregaPCPAtualizado) {
		this.dtEntregaPCPAtualizado = dtEntregaPCPAtualizado;
	}

	public String getUsuarioAutorizador() {
		return usuarioAutorizador;
	}

	public void setUsuarioAutorizador(String usuarioAutorizador) {
		this.usuarioAutorizador = usuarioAutorizador;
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
