/*
 * Bean implementation of ParametroVendaExtension that holds a company code, a ParametroVenda and a
 * TemplateObject. Each setter reports the old and new values to registered PropertyChangeListeners
 * under the field's name.
 */
package com.belrifen.antara.system.template.text;

import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.ParametroVendaExtension;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultParametroVendaExtension implements ParametroVendaExtension {

	private Integer cdEmpresa;
	private ParametroVenda parametroVenda;
	private TemplateObject templateObject;

	/**
	 * Protected rather than private, so subclasses can fire their own property events to the same
	 * listener list.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(final Integer cdEmpresa) {
		// Captured before assignment so the event carries the previous code; when the old and new
		// values are equal and non-null, PropertyChangeSupport fires nothing.
		final Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public ParametroVenda getParametroVenda() {
		return parametroVenda;
	}

	public void setParametroVenda(final ParametroVenda parametroVenda) {
		final Object oldValue = this.parametroVenda;
		this.parametroVenda = parametroVenda;
		this.changeSupport.firePropertyChange("parametroVenda", oldValue, parametroVenda);
	}

	public TemplateObject getTemplateObject() {
		return templateObject;
	}

	public void setTemplateObject(final TemplateObject templateObject) {
		final Object oldValue = this.templateObject;
		this.templateObject = templateObject;
		this.changeSupport.firePropertyChange("templateObject", oldValue, templateObject);
	}
}
