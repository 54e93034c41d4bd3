/*
 * A plain holder with only getters and setters. It fires no property change events and does not
 * override equals or hashCode, so two instances with the same id are still different objects to
 * collections.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.io.Serializable;
import java.util.Date;

/**
 * Vinculo entre um movimento de estoque e um lote de expediente.
 */
public class MovimentoEstoqueLoteExpediente implements Serializable {

	/**
	 * Record identifier. It is null until a caller assigns it; nothing here generates it.
	 */
	private Integer idMovimentoEstoqueLoteExpediente;

	private LoteExpediente loteExpediente;

	private MovimentoEstoque movimentoEstoque;

	/**
	 * Audit pair (user name here and timestamp below), filled by callers and never set
	 * automatically in this class.
	 */
	private String usuarioStamp;

	private Date dataStamp;

	public Integer getIdMovimentoEstoqueLoteExpediente() {
		return idMovimentoEstoqueLoteExpediente;
	}

	public void setIdMovimentoEstoqueLoteExpediente(Integer idMovimentoEstoqueLoteExpediente) {
		this.idMovimentoEstoqueLoteExpediente = idMovimentoEstoqueLoteExpediente;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		this.movimentoEstoque = movimentoEstoque;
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
