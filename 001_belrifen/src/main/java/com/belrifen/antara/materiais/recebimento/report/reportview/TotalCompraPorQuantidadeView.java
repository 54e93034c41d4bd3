/*
 * Holds one row of a purchase total by quantity: a person group code and name, a supplier code and
 * company name, a unit code, the quantity and a percentage. Values are set and read through plain
 * accessors. It also keeps a PropertyChangeSupport on which listeners can be registered and
 * removed.
 */
package com.belrifen.antara.materiais.recebimento.report.reportview;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class TotalCompraPorQuantidadeView implements Serializable {

	/**
	 * Starts at 0 rather than null, so a row read before any quantity is set reports zero; the
	 * field is exposed as the vlQuantidade property, not as quantidade.
	 */
	private Double quantidade = 0d;
	private Integer cdGrupoPessoa;
	private String nmGrupoPessoa;
	private Integer cdPessoa;
	private String nmRazaoSocial;
	private String cdUnidadeMedida;
	/**
	 * Unlike quantidade, this stays null until setVlPercentual is called; nothing here computes
	 * it.
	 */
	private Double vlPercentual;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getCdGrupoPessoa() {
		return cdGrupoPessoa;
	}

	public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
		this.cdGrupoPessoa = cdGrupoPessoa;
	}

	public String getNmGrupoPessoa() {
		return nmGrupoPessoa;
	}

	public void setNmGrupoPessoa(String nmGrupoPessoa) {
		this.nmGrupoPessoa = nmGrupoPessoa;
	}


	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getVlPercentual() {
		return vlPercentual;
	}

	public void setVlPercentual(Double percentual) {
		vlPercentual = percentual;
	}

	public Double getVlQuantidade() {
		return quantidade;
	}

	public void setVlQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

}
