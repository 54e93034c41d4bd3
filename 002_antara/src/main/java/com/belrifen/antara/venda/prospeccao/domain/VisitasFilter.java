/*
 * Holds the criteria for a visit report: a date range, client and representative code strings, the
 * report type, a unit of measure and a company. Each setter fires a property change named after
 * its field, so bound listeners see every edit. Whether totals are produced is not stored as a
 * field. deveTotalizar works it out from whether a unit of measure is set.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class VisitasFilter implements Serializable {

	/**
	 * The dates are kept as given, and nothing here checks that dtInicial is on or before dtFinal.
	 */
	private org.joda.time.LocalDate dtInicial;
	private org.joda.time.LocalDate dtFinal;
	/**
	 * The code lists are plain strings stored unchanged, and no parsing or validation happens in
	 * this class.
	 */
	private String cdsCliente;
	private String cdsRepresentantes;
	private AnaliticoSintetico dmTipoRelatorio;
	private UnidadeMedida unidadeMedida;
	private Empresa empresa;
	
	/**
	 * This single support object serves every setter. Listeners are added and removed through the
	 * two methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}

	public org.joda.time.LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(org.joda.time.LocalDate value) {
		Object oldValue = dtInicial;
		this.dtInicial = value;
		changeSupport.firePropertyChange("dtInicial", oldValue, value);
	}

	public org.joda.time.LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(org.joda.time.LocalDate value) {
		Object oldValue = dtFinal;
		this.dtFinal = value;
		changeSupport.firePropertyChange("dtFinal", oldValue, value);
	}

	public String getCdsCliente() {
		return cdsCliente;
	}

	public void setCdsCliente(String value) {
		Object oldValue = cdsCliente;
		this.cdsCliente = value;
		changeSupport.firePropertyChange("cdsCliente", oldValue, value);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String value) {
		Object oldValue = cdsRepresentantes;
		this.cdsRepresentantes = value;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, value);
	}

	public AnaliticoSintetico getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(AnaliticoSintetico value) {
		Object oldValue = dmTipoRelatorio;
		this.dmTipoRelatorio = value;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, value);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida value) {
		Object oldValue = unidadeMedida;
		this.unidadeMedida = value;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, value);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa value) {
		Object oldValue = empresa;
		this.empresa = value;
		changeSupport.firePropertyChange("empresa", oldValue, value);
	}
	
	/**
	 * Returns true only when a unit of measure is set. For example, after setUnidadeMedida(null)
	 * it returns false. Because it is computed on each call, no property change is ever fired for
	 * it.
	 */
	public boolean deveTotalizar() {
		return this.getUnidadeMedida() != null;
	}

}
