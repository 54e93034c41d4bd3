/*
 * Holds one commission recipient's payment details for an export invoice report. It exposes them
 * in two forms: the commission type's US-English label in upper case, or a single comma-separated
 * line built from the representative name and whichever banking fields are filled.
 */
package com.belrifen.antara.venda.exportacao.report;

import com.belrifen.antara.enums.TipoComissaoInvoice;

import java.io.Serializable;
import java.util.Locale;

import org.apache.cxf.common.util.StringUtils;

public class InvoiceComissaoRepView implements Serializable {

	private TipoComissaoInvoice dmTipoComissao;
	private String nmRepresentante;
	private String nmAgencia;
	private String nmConta;
	private String nmDestino;
	private String nmSwift;

	
	/**
	 * Asks the enum for its label in the en_US locale and upper-cases it; dmTipoComissao must be
	 * set first, since a null type fails at the toString call.
	 */
	public String getNmTipoComissao() {
		return dmTipoComissao.toString(new Locale("en", "US")).toUpperCase();
	}
	public TipoComissaoInvoice getDmTipoComissao() {
		return dmTipoComissao;
	}
	public void setDmTipoComissao(TipoComissaoInvoice dmTipoComissao) {
		this.dmTipoComissao = dmTipoComissao;
	}
	
	public String getNmRepresentante() {
		return nmRepresentante;
	}
	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}
	
	public String getNmAgencia() {
		return nmAgencia;
	}
	public void setNmAgencia(String nmAgencia) {
		this.nmAgencia = nmAgencia;
	}

	public String getNmConta() {
		return nmConta;
	}
	public void setNmConta(String nmConta) {
		this.nmConta = nmConta;
	}

	public String getNmDestino() {
		return nmDestino;
	}
	public void setNmDestino(String nmDestino) {
		this.nmDestino = nmDestino;
	}

	public String getNmSwift() {
		return nmSwift;
	}
	public void setNmSwift(String nmSwift) {
		this.nmSwift = nmSwift;
	}
	
	/**
	 * Starts with the representative name, then adds agency, account, destination and SWIFT in
	 * that fixed order, each with a leading comma only when StringUtils.isEmpty says it is not
	 * empty; e.g. name R, empty agency, account C, no destination and SWIFT S give R,C,S.
	 */
	public String getComissaoFormatted() {
		StringBuilder comissao = new StringBuilder();
		comissao.append(nmRepresentante);
		comissao.append(StringUtils.isEmpty(nmAgencia) ? "" : ","+nmAgencia);
		comissao.append(StringUtils.isEmpty(nmConta) ? "" : ","+nmConta);
		comissao.append(StringUtils.isEmpty(nmDestino) ? "" : ","+nmDestino);
		comissao.append(StringUtils.isEmpty(nmSwift) ? "" : ","+nmSwift);
		return comissao.toString();
	}
}
