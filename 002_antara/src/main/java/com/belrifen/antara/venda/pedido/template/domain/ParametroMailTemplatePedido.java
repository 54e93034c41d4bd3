/*
 * Holds, per company, the five email templates used for order commands (pre-order, order,
 * pre-order deletion, order deletion and order cancellation), plus an audit date and user stamp.
 * Each setter stores the new value and then notifies registered PropertyChangeListeners through
 * the shared PropertyChangeSupport, passing the property name and the old and new values.
 * getTemplate maps a TipoComandaPedidoEnum to the matching template field, and the service uses it
 * to pick the text for a command.
 */
package com.belrifen.antara.venda.pedido.template.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.venda.pedido.domain.TipoComandaPedidoEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroMailTemplatePedido implements Serializable {

	private Integer idParametroMailTemplatePedido;
	private TemplateObject templatePrePedido;
	private TemplateObject templatePedido;
	private TemplateObject templateCancelaPedido;

	private TemplateObject templateExcluiPrePedido;
	private TemplateObject templateExcluiPedido;

	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Created with this bean as the event source, so listeners added here hear every setter.
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroMailTemplatePedido() {
		return idParametroMailTemplatePedido;
	}

	public void setIdParametroMailTemplatePedido(Integer idParametroMailTemplatePedido) {
		// The old value is captured before assignment so the event can report both values; the
		// event fires after the field already holds the new value, so a listener that reads the
		// getter sees the update.
		Object oldValue = this.idParametroMailTemplatePedido;
		this.idParametroMailTemplatePedido = idParametroMailTemplatePedido;
		changeSupport.firePropertyChange("idParametroMailTemplatePedido", oldValue, idParametroMailTemplatePedido);
	}

	public TemplateObject getTemplatePrePedido() {
		return templatePrePedido;
	}

	public void setTemplatePrePedido(TemplateObject templatePrePedido) {
		Object oldValue = this.templatePrePedido;
		this.templatePrePedido = templatePrePedido;
		changeSupport.firePropertyChange("templatePrePedido", oldValue, templatePrePedido);
	}

	public TemplateObject getTemplatePedido() {
		return templatePedido;
	}

	public void setTemplatePedido(TemplateObject templatePedido) {
		Object oldValue = this.templatePedido;
		this.templatePedido = templatePedido;
		changeSupport.firePropertyChange("templatePedido", oldValue, templatePedido);
	}

	public TemplateObject getTemplateCancelaPedido() {
		return templateCancelaPedido;
	}

	public void setTemplateCancelaPedido(TemplateObject templateCancelaPedido) {
		Object oldValue = this.templateCancelaPedido;
		this.templateCancelaPedido = templateCancelaPedido;
		changeSupport.firePropertyChange("templateCancelaPedido", oldValue, templateCancelaPedido);
	}

	public TemplateObject getTemplateExcluiPrePedido() {
		return templateExcluiPrePedido;
	}

	public void setTemplateExcluiPrePedido(TemplateObject templateExcluiPrePedido) {
		Object oldValue = this.templateExcluiPrePedido;
		this.templateExcluiPrePedido = templateExcluiPrePedido;
		changeSupport.firePropertyChange("templateExcluiPrePedido", oldValue, templateExcluiPrePedido);
	}

	public TemplateObject getTemplateExcluiPedido() {
		return templateExcluiPedido;
	}

	public void setTemplateExcluiPedido(TemplateObject templateExcluiPedido) {
		Object oldValue = this.templateExcluiPedido;
		this.templateExcluiPedido = templateExcluiPedido;
		changeSupport.firePropertyChange("templateExcluiPedido", oldValue, templateExcluiPedido);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Compares each constant in turn with equals, so a null tipoComanda matches none and yields
	 * null. For example, EXCLUSAO_PEDIDO returns templateExcluiPedido; any constant other than
	 * these five also falls through to null, as does a matched slot that was never set.
	 */
	public TemplateObject getTemplate(TipoComandaPedidoEnum tipoComanda) {
		if(TipoComandaPedidoEnum.PRE_PEDIDO.equals(tipoComanda)) {
			return getTemplatePrePedido();
		} else if(TipoComandaPedidoEnum.PEDIDO.equals(tipoComanda)) {
			return getTemplatePedido();
		}
		else if(TipoComandaPedidoEnum.EXCLUSAO_PRE_PEDIDO.equals(tipoComanda)) {
			return getTemplateExcluiPrePedido();
		}
		else if(TipoComandaPedidoEnum.EXCLUSAO_PEDIDO.equals(tipoComanda)) {
			return getTemplateExcluiPedido();
		}
		else if(TipoComandaPedidoEnum.CANCELA_PEDIDO.equals(tipoComanda)) {
			return getTemplateCancelaPedido();
		}
		return null;
	}
}
