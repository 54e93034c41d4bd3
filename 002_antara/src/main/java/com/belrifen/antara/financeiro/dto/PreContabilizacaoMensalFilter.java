/*
 * Holds the criteria for a monthly pre-posting selection: a month given as a LocalDate, a yes/no
 * choice about entries already posted, and a list of companies. Each setter fires a property
 * change event to registered listeners.
 */
package com.belrifen.antara.financeiro.dto;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PreContabilizacaoMensalFilter implements Serializable {

	private LocalDate mesAno;
	private SimNao contabilizadas;
	private List<Empresa> empresas;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	public LocalDate getMesAno() {
		return mesAno;
	}
	public void setMesAno(LocalDate mesAno) {
		LocalDate oldValue = this.mesAno;
		this.mesAno = mesAno;
		changeSupport.firePropertyChange("mesAno", oldValue, this.mesAno);
	}
	public List<Empresa> getEmpresas() {
		return empresas;
	}
	/**
	 * The list is stored by reference, not copied, and List equality applies, so replacing it with
	 * an equal list fires no event.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, this.empresas);
	}
	public SimNao getContabilizadas() {
		return contabilizadas;
	}
	public void setContabilizadas(SimNao contabilizadas) {
		SimNao oldValue = this.contabilizadas;
		this.contabilizadas = contabilizadas;
		changeSupport.firePropertyChange("contabilizadas", oldValue, this.contabilizadas);
	}
	
	/**
	 * True only when contabilizadas is SIM; both NAO and an unset null value give false.
	 */
	public boolean jaContabilizadas(){
		return SimNao.SIM ==  contabilizadas;
	}
	

}
