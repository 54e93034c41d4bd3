/*
 * Holds a set of criteria (company, economic index, a check-number range, current account, user
 * name and a note) as a bean that announces every edit. Each setter keeps the old value, stores
 * the new one and fires a PropertyChangeEvent named after the field. Listeners added through
 * addPropertyChangeListener therefore receive each change, told apart by property name.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class CancelamentoChequeFilter implements Serializable{

	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	/**
	 * The two numbers form a range only by convention: the setters accept any pair, nothing here
	 * keeps nrChequeInicial at or below nrChequeFinal, and either may stay null.
	 */
	private Integer nrChequeInicial;
	private Integer nrChequeFinal;
	private ContaCorrente contaCorrente;
	private String nmUsuario;
	private String txObservacao;
	/**
	 * This bean is the event source; java.beans skips the event when old and new values are equal
	 * and non-null, but a null-to-null call still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		// The old value must be read before the assignment; reading it afterwards would make old
		// equal to new, and the event would be suppressed for any non-null value.
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Integer getNrChequeInicial() {
		return nrChequeInicial;
	}

	public void setNrChequeInicial(Integer nrChequeInicial) {
		Integer oldValue = this.nrChequeInicial;
		this.nrChequeInicial = nrChequeInicial;
		this.changeSupport.firePropertyChange("nrChequeInicial", oldValue, nrChequeInicial);
	}

	public Integer getNrChequeFinal() {
		return nrChequeFinal;
	}

	public void setNrChequeFinal(Integer nrChequeFinal) {
		Integer oldValue = this.nrChequeFinal;
		this.nrChequeFinal = nrChequeFinal;
		this.changeSupport.firePropertyChange("nrChequeFinal", oldValue, nrChequeFinal);
	}

	public ContaCorrente getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(ContaCorrente contaCorrente) {
		ContaCorrente oldValue = this.contaCorrente;
		this.contaCorrente = contaCorrente;
		this.changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
	}
	
	/**
	 * Setting nmUsuario to "op1" twice fires one event, since the second call finds equal old and
	 * new values.
	 */
	public void setNmUsuario(String nmUsuario) {
		String oldValue = this.nmUsuario;
		this.nmUsuario = nmUsuario;
		this.changeSupport.firePropertyChange("nmUsuario", oldValue,nmUsuario);
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

}
