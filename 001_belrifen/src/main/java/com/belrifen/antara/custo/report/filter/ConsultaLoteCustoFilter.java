/*
 * Carries the criteria for a lot-cost query (company, balance date, query type and cost-value
 * type) as a bean. Each of its four setters fires a PropertyChangeEvent with the old and new
 * values through the shared changeSupport. Listeners registered with addPropertyChangeListener
 * therefore see every change made through the setters.
 */
package com.belrifen.antara.custo.report.filter;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaLoteCustoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtSaldo;
	private TipoConsultaLoteCustoEnum tipoConsultaLoteCusto; 
	private TipoValorCusto tipoValorCusto;

	
	/**
	 * A single instance serves all listeners and is created with this bean as the event source.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	  
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
	    changeSupport.removePropertyChangeListener(pcl);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		final Empresa old = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", old, empresa);
	}
	
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}
	
	public void setDtSaldo(LocalDate dtSaldo) {
		// Capturing the previous date first lets the event report the real old value. When old and
		// new are equal and non-null, no event is fired.
		final LocalDate old = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange("dtSaldo", old, dtSaldo);
	}
	
	public TipoConsultaLoteCustoEnum getTipoConsultaLoteCusto() {
		return tipoConsultaLoteCusto;
	}
	
	public void setTipoConsultaLoteCusto(
			TipoConsultaLoteCustoEnum tipoConsultaLoteCusto) {
		final TipoConsultaLoteCustoEnum old = this.tipoConsultaLoteCusto;
		this.tipoConsultaLoteCusto = tipoConsultaLoteCusto;
		changeSupport.firePropertyChange("tipoConsultaLoteCusto", old, tipoConsultaLoteCusto);
	}
	
	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}
	
	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		final TipoValorCusto old = this.tipoValorCusto;
		this.tipoValorCusto = tipoValorCusto;
		changeSupport.firePropertyChange("tipoValorCusto", old, tipoValorCusto);
	}

}
