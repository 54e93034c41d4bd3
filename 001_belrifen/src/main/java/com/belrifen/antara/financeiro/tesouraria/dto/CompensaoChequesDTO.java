/*
 * Holds the input for settling a batch of issued cheques: the cheques, the settlement date, an
 * accounting suggestion, an economic index, the company and the user stamp. Each setter fires a
 * change event through one PropertyChangeSupport so bound views can follow the edits.
 * getVlTotalCheques derives the batch total from the current list on each call rather than storing
 * it.
 */
package com.belrifen.antara.financeiro.tesouraria.dto;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Classe para dados de compensação de cheques emitidos
 *
 */
public class CompensaoChequesDTO implements Serializable {

	/**
	 * Held by reference: adding or removing cheques in this list fires no change event.
	 */
	private List<ChequeEmitido> cheques;
	private LocalDate dtCompensacao;
	private SugestaoContabil sugestaoContabil;
	private IndiceEconomico indiceEconomico;
	private Empresa empresa;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public CompensaoChequesDTO() {
	}

	public List<ChequeEmitido> getCheques() {
		return cheques;
	}

	/**
	 * The event compares the old and new lists with equals, so a new list with the same cheques in
	 * the same order fires nothing.
	 */
	public void setCheques(List<ChequeEmitido> cheques) {
		Object oldValue = this.cheques;
		this.cheques = cheques;
		changeSupport.firePropertyChange
				("cheques", oldValue, this.cheques);
	}

	public LocalDate getDtCompensacao() {
		return dtCompensacao;
	}

	public void setDtCompensacao(LocalDate dtCompensacao) {
		Object oldValue = this.dtCompensacao;
		this.dtCompensacao = dtCompensacao;
		changeSupport.firePropertyChange
				("dtCompensacao", oldValue, this.dtCompensacao);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		Object oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange
				("sugestaoContabil", oldValue, this.sugestaoContabil);
	}


	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange
				("indiceEconomico", oldValue, this.indiceEconomico);
	}


	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange
				("empresa", oldValue, this.empresa);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange
				("usuarioStamp", oldValue, this.usuarioStamp);
	}


	/**
	 * Recomputed on every call from the cheques currently in the list. If the list check fails,
	 * the loop is skipped and the result is 0. For cheques worth 100.0 and 250.5 the result is
	 * 350.5.
	 */
	public double getVlTotalCheques() {
		double valorTotal = 0;
		if(CollectionsUtil.isNotEmpty(cheques)) {
			for (ChequeEmitido chequeEmitido : cheques) {
				valorTotal += chequeEmitido.getVlCheque();
			}
		}
		return valorTotal;
	}


}
