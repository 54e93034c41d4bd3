/*
 * Holds a period for one Empresa and one Imposto, with a sequence number, start and end dates, an
 * observation text, audit stamps and a list of ValorApuracao values. Each setter stores the value
 * and then notifies listeners through a PropertyChangeSupport owned by this instance. Identity
 * rests only on idPeriodoApuracao: equals compares that id, and hashCode is built from the class
 * name and the id, so instances act as keys only after an id is assigned.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PeriodoApuracao implements Serializable {
	
	private Integer idPeriodoApuracao;
	private Empresa empresa;
	private Imposto imposto;
	/**
	 * Kept apart from the id; equals and hashCode ignore it, so two periods with the same sequence
	 * number but different ids are different.
	 */
	private Integer sqPeriodoApuracao;
	private LocalDate dtInicialApuracao;
	private LocalDate dtFinalApuracao;
	private String txObservacao;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Not read by equals, hashCode or toString, so changing these values leaves the object's
	 * identity and text output unchanged.
	 */
	private List<ValorApuracao> valoresApuracoes;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPeriodoApuracao() {
		return idPeriodoApuracao;
	}

	public void setIdPeriodoApuracao(Integer idPeriodoApuracao) {
		Integer oldValue = this.idPeriodoApuracao;
		this.idPeriodoApuracao = idPeriodoApuracao;
		changeSupport.firePropertyChange("idPeriodoApuracao", oldValue,
				idPeriodoApuracao);
	}

	public Integer getSqPeriodoApuracao() {
		return sqPeriodoApuracao;
	}

	public void setSqPeriodoApuracao(Integer sqPeriodoApuracao) {
		Integer oldValue = this.sqPeriodoApuracao;
		this.sqPeriodoApuracao = sqPeriodoApuracao;
		changeSupport.firePropertyChange("sqPeriodoApuracao", oldValue,
				sqPeriodoApuracao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Imposto getImposto() {
		return imposto;
	}

	public void setImposto(Imposto imposto) {
		Imposto oldValue = this.imposto;
		this.imposto = imposto;
		changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	public LocalDate getDtInicialApuracao() {
		return dtInicialApuracao;
	}

	public void setDtInicialApuracao(LocalDate dtInicialApuracao) {
		LocalDate oldValue = this.dtInicialApuracao;
		this.dtInicialApuracao = dtInicialApuracao;
		changeSupport.firePropertyChange("dtInicialApuracao", oldValue,
				dtInicialApuracao);
	}

	public LocalDate getDtFinalApuracao() {
		return dtFinalApuracao;
	}

	public void setDtFinalApuracao(LocalDate dtFinalApuracao) {
		LocalDate oldValue = this.dtFinalApuracao;
		this.dtFinalApuracao = dtFinalApuracao;
		changeSupport.firePropertyChange("dtFinalApuracao", oldValue,
				dtFinalApuracao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport
				.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public List<ValorApuracao> getValoresApuracoes() {
		return valoresApuracoes;
	}

	public void setValoresApuracoes(List<ValorApuracao> valoresApuracoes) {
		List<ValorApuracao> oldValue = this.valoresApuracoes;
		this.valoresApuracoes = valoresApuracoes;
		changeSupport.firePropertyChange("valoresApuracoes", oldValue,
				valoresApuracoes);
	}

	/**
	 * Built from the class name and the id alone, the same field equals compares, so equal objects
	 * get equal hashes. Assign the id before putting an instance into a hash-based collection,
	 * because changing the id afterwards changes this method's input.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idPeriodoApuracao);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof PeriodoApuracao)) {
			return false;
		}

		PeriodoApuracao castedObj = (PeriodoApuracao) o;

		// Two instances without an id are never equal, even when all their other fields match;
		// with a null id, only the same instance, caught by the first check, counts as equal.
		// Example: ids 7 and 7 are equal, but 7 and null are not.
		if ((this.idPeriodoApuracao == null)
				|| (castedObj.getIdPeriodoApuracao() == null)) {
			return false;
		} else {
			return this.idPeriodoApuracao.equals(castedObj
					.getIdPeriodoApuracao());
		}
	}

	/**
	 * Prints only the scalar fields and leaves out empresa, imposto and valoresApuracoes, so it
	 * never walks those references; a null field prints as the text null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(PeriodoApuracao.class.getSimpleName());
		buffer.append(": ");
		buffer.append(" idPeriodoApuracao: ");
		buffer.append(this.idPeriodoApuracao);
		buffer.append(" sqPeriodoApuracao: ");
		buffer.append(this.sqPeriodoApuracao);
		buffer.append(" dtInicialApuracao: ");
		buffer.append(this.dtInicialApuracao);
		buffer.append(" dtFinalApuracao: ");
		buffer.append(this.dtFinalApuracao);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
}
