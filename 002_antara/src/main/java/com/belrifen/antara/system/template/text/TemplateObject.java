/*
 * Serializable bean for a stored text template: a numeric id, a code, a description, the template
 * text, its TemplateType and Empresa, and a stamp date and user. Every setter records the old
 * value, assigns the new one and fires a property change named after the field, so bound listeners
 * follow each edit. No event is sent when the old and new values are equal and non-null.
 */
package com.belrifen.antara.system.template.text;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TemplateObject implements Serializable {

	/**
	 * Kept apart from cdTemplateObject; TemplateTextService.load passes an Integer named
	 * idTemplateObject to the DAO.
	 */
	private Integer idTemplateObject;

	@LookupFilter(maxLenght = 10)
	private Integer cdTemplateObject;

	@LookupProperty(maxLenght = 50)
	private String descricao;

	private String txTemplate;

	/**
	 * TemplateTextService.getTemplate looks a template up by this type.
	 */
	private TemplateType templateType;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Uses this bean as the event source; it is not transient, so it is serialized with the bean
	 * and carries only those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public TemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(final TemplateType templateType) {
		final Object oldValue = this.templateType;
		this.templateType = templateType;
		this.changeSupport.firePropertyChange("templateType", oldValue, templateType);
	}

	public String getTxTemplate() {
		return txTemplate;
	}

	public void setTxTemplate(final String txTemplate) {
		final Object oldValue = this.txTemplate;
		this.txTemplate = txTemplate;
		this.changeSupport.firePropertyChange("txTemplate", oldValue, txTemplate);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(final Empresa empresa) {
		final Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Integer getIdTemplateObject() {
		return idTemplateObject;
	}

	public void setIdTemplateObject(final Integer idTemplateObject) {
		final Object oldValue = this.idTemplateObject;
		this.idTemplateObject = idTemplateObject;
		this.changeSupport.firePropertyChange("idTemplateObject", oldValue, idTemplateObject);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(final String descricao) {
		final Object oldValue = this.descricao;
		this.descricao = descricao;
		this.changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public Integer getCdTemplateObject() {
		return cdTemplateObject;
	}

	public void setCdTemplateObject(final Integer cdTemplateObject) {
		// The event name must stay "cdTemplateObject" for listeners bound to this property; the
		// code assignment in TemplateTextService.save also fires it.
		final Object oldValue = this.cdTemplateObject;
		this.cdTemplateObject = cdTemplateObject;
		this.changeSupport.firePropertyChange("cdTemplateObject", oldValue, cdTemplateObject);
	}
}
