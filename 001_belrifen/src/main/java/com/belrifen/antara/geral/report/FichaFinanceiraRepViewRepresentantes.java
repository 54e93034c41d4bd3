/*
 * Carries one representative's details for a person's financial record report: codes, address
 * parts, contact texts, and lists of phones and contacts. Unlike FichaFinanceiraRepViewNotaTitulo
 * and FichaFinanceiraTotalDeCompra it does not implement FichaFinanceiraReport, though it also
 * keeps cdPessoa. Most setters store the value as given. The telephone, fax, mobile, residential
 * and e-mail setters instead replace any value that StrUtil.validateString rejects with the
 * localized NAO_INFORMADO message, so once their setter has run those getters return display text
 * rather than the rejected value.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.List;

public class FichaFinanceiraRepViewRepresentantes implements Serializable {

	/**
	 * Code of the person this row belongs to, kept separately from cdRepresentante.
	 */
	private Integer cdPessoa;

	private Integer cdRepresentante;

	private String nmRepresentante;

	private String nmRepresentanteFantasia;

	private String nmContatoRepresentante;

	private String nmEndereco;

	private String nmCidade;

	private String nmUF;

	private String nmPais;

	private String txTelefone;

	private String txFax;

	private String txCelular;

	private String txResidencial;

	private String txEmail;

	/**
	 * Both lists are stored by reference exactly as passed, so later changes to the caller's list
	 * show up here; they stay null until set.
	 */
	private List<FichaFinanceiraRepViewFones> listTelefones;

	private List<FichaFinanceiraRepViewContatos> listContatos;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		this.nmRepresentante = nmRepresentante;
	}

	public String getNmRepresentanteFantasia() {
		return nmRepresentanteFantasia;
	}

	public void setNmRepresentanteFantasia(String nmRepresentanteFantasia) {
		this.nmRepresentanteFantasia = nmRepresentanteFantasia;
	}

	public String getNmContatoRepresentante() {
		return nmContatoRepresentante;
	}

	public void setNmContatoRepresentante(String nmContatoRepresentante) {
		this.nmContatoRepresentante = nmContatoRepresentante;
	}

	public String getNmEndereco() {
		return nmEndereco;
	}

	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into nmCidade; nmUF
	 * has its own setter.
	 */
	public void setNmCidade(String nmUfCidade) {
		this.nmCidade = nmUfCidade;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getTxTelefone() {
		return txTelefone;
	}

	public void setTxTelefone(String txTelefone) {
		// A value rejected by StrUtil.validateString is never stored; the field gets
		// DefaultMessages.get("NAO_INFORMADO") instead, looked up at the moment of the call. The
		// same rule is repeated in setTxFax, setTxCelular, setTxResidencial and setTxEmail, so a
		// change to it must be made in all five.
		if (!StrUtil.validateString(txTelefone)) {
			this.txTelefone = DefaultMessages.get("NAO_INFORMADO");
		} else {
			this.txTelefone = txTelefone;
		}
	}

	public String getTxFax() {
		return txFax;
	}

	public void setTxFax(String txFax) {
		if (!StrUtil.validateString(txFax)) {
			this.txFax = DefaultMessages.get("NAO_INFORMADO");
		} else {
			this.txFax = txFax;
		}
	}

	public String getTxCelular() {
		return txCelular;
	}

	public void setTxCelular(String txCelular) {
		if (!StrUtil.validateString(txCelular)) {
			this.txCelular = DefaultMessages.get("NAO_INFORMADO");
		} else {
			this.txCelular = txCelular;
		}
	}

	public String getTxResidencial() {
		return txResidencial;
	}

	public void setTxResidencial(String txResidencial) {
		if (!StrUtil.validateString(txResidencial)) {
			this.txResidencial = DefaultMessages.get("NAO_INFORMADO");
		} else {
			this.txResidencial = txResidencial;
		}
	}

	/**
	 * @return the listTelefones
	 */
	public List<FichaFinanceiraRepViewFones> getListTelefones() {

		return this.listTelefones;
	}

	/**
	 * @param listTelefones
	 *            the listTelefones to set
	 */
	public void setListTelefones(List<FichaFinanceiraRepViewFones> listTelefones) {

		this.listTelefones = listTelefones;
	}

	/**
	 * @param cdRepresentante
	 *            the cdRepresentante to set
	 */
	public void setCdRepresentante(Integer cdRepresentante) {

		this.cdRepresentante = cdRepresentante;
	}

	/**
	 * @return the cdRepresentante
	 */
	public Integer getCdRepresentante() {

		return this.cdRepresentante;
	}

	/**
	 * @param listContatos
	 *            the listContatos to set
	 */
	public void setListContatos(List<FichaFinanceiraRepViewContatos> listContatos) {

		this.listContatos = listContatos;
	}

	/**
	 * @return the listContatos
	 */
	public List<FichaFinanceiraRepViewContatos> getListContatos() {

		return this.listContatos;
	}

	/**
	 * @param nmUF
	 *            the nmUF to set
	 */
	public void setNmUF(String nmUF) {

		this.nmUF = nmUF;
	}

	/**
	 * @return the nmUF
	 */
	public String getNmUF() {

		return this.nmUF;
	}

	public String getTxEmail() {
		return txEmail;
	}

	public void setTxEmail(String txEmail) {
		// Unlike the address fields, e-mail follows the same substitution rule as the phone
		// fields, so getTxEmail may return the placeholder text instead of an address.
		if (!StrUtil.validateString(txEmail)) {
			this.txEmail = DefaultMessages.get("NAO_INFORMADO");
		} else {
			this.txEmail = txEmail;
		}
	}
}
