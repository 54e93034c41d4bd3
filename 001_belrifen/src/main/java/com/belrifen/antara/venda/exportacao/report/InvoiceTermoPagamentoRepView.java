/*
 * Serializable holder for one payment term on an export invoice report: an id, a beneficiary name,
 * the term text and an item detail name, each set and read through plain accessors with no derived
 * values. InvoiceRepView keeps a list of these and shows only the first on the packing list.
 */
package com.belrifen.antara.venda.exportacao.report;

import java.io.Serializable;

public class InvoiceTermoPagamentoRepView implements Serializable {

	private Integer idTermoPagamento;
	
	private String nmBeneficiario;
	
	private String txTermoPagamento;


	public Integer getIdTermoPagamento() {
		return idTermoPagamento;
	}

	public void setIdTermoPagamento(Integer idTermoPagamento) {
		this.idTermoPagamento = idTermoPagamento;
	}
	
	public String getNmBeneficiario() {
		return nmBeneficiario;
	}
	
	public void setNmBeneficiario(String nmBeneficiario) {
		this.nmBeneficiario = nmBeneficiario;
	}
	
	public String getTxTermoPagamento() {
		return txTermoPagamento;
	}

	public void setTxTermoPagamento(String txTermoPagamento) {
		this.txTermoPagamento = txTermoPagamento;
	}

	private String nmDetalheItem;
	
	public String getNmDetalheItem() {
		return nmDetalheItem;
	}

	public void setNmDetalheItem(String nmDetalheItem) {
		this.nmDetalheItem = nmDetalheItem;
	}
}
