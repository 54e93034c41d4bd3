/*
 * Holds the criteria for a CT-e query: the company, and the first and last emission dates. Each
 * setter tells registered listeners about the change through a shared PropertyChangeSupport,
 * passing the new argument as the new value. The facade reads the company for its update step, and
 * the whole filter is passed to the distribution query.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaConhecimentoTransporteEletronicoFilter implements Serializable {

	private Empresa empresa;
	
	private LocalDate dtEmissaoInicial;
	
	private LocalDate dtEmissaoFinal;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}



	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}



	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		LocalDate oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}



	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}



	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}
}
