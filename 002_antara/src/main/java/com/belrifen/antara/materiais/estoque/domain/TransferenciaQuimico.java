/*
 * Record linking a stock requisition to a chemical transfer, with an integer id plus user and date
 * stamp fields. All of its state is set and read through plain accessors, without validation or
 * change events.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;
import java.util.Date;

public class TransferenciaQuimico implements Serializable {
	private Integer idTransferenciaQuimico;
	private RequisicaoEstoque requisicaoEstoque;
	private String usuarioStamp;
	private Date dataStamp;
	
	public Integer getIdTransferenciaQuimico() {
		return idTransferenciaQuimico;
	}
	public void setIdTransferenciaQuimico(Integer idTransferenciaQuimico) {
		this.idTransferenciaQuimico = idTransferenciaQuimico;
	}
	public RequisicaoEstoque getRequisicaoEstoque() {
		return requisicaoEstoque;
	}
	/**
	 * Stores the given requisition reference as it is, and a null argument clears the link.
	 */
	public void setRequisicaoEstoque(RequisicaoEstoque requisicao) {
		this.requisicaoEstoque = requisicao;
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	

}
