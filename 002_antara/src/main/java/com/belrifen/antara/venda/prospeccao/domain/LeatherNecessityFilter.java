/*
 * Holds the two filter values for the leather necessity view: the forecast version and the
 * company. Each setter fires a property change event so bound screen components react to a new
 * selection.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Filtros exibidos na tela de visualização da Necessidade de Couros.
 */
public class LeatherNecessityFilter implements Serializable {

	private SaleForecastVersion saleForecastVersion;

	private Empresa empresa;

	/**
	 * Listeners registered here receive events named "empresa" and "saleForecastVersion", which
	 * are the only two properties the setters publish.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);


	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public SaleForecastVersion getSaleForecastVersion() {
		return this.saleForecastVersion;
	}

	public void setSaleForecastVersion(
			SaleForecastVersion saleForecastVersion) {
		Object oldValue = this.saleForecastVersion;
		this.saleForecastVersion = saleForecastVersion;
		this.changeSupport.firePropertyChange("saleForecastVersion", oldValue,
				saleForecastVersion);
	}

}
