/*
 * Links one supplier service to a characteristic and one of its details, with audit stamp fields.
 * Each setter stores the new value and fires a property change event named after the field,
 * carrying old and new values, to listeners added through addPropertyChangeListener.
 * ServicoFornecedor.addServicoFornecedorDetalheCaracteristica calls setServicoFornecedor to set
 * the back-reference when the record joins its list.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ServicoFornecedorDetalheCaracteristica implements Serializable {

	private Integer idServicoFornecedorDetalheCaracteristica;

	/**
	 * Back-reference to the owning service; setting it here does not add this record to that
	 * service's list, only the add method on ServicoFornecedor does both.
	 */
	private ServicoFornecedor servicoFornecedor;

	private Caracteristica caracteristica;

	private DetalheCaracteristica detalheCaracteristica;

	private String usuarioStamp;

	private Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdServicoFornecedorDetalheCaracteristica() {
		return idServicoFornecedorDetalheCaracteristica;
	}

	public void setIdServicoFornecedorDetalheCaracteristica(Integer idServicoFornecedorDetalheCaracteristica) {

		// Reading the old value first is what lets the event report the change; swapping it with
		// the assignment would make old and new the same.
		Object oldValue = this.idServicoFornecedorDetalheCaracteristica;

		this.idServicoFornecedorDetalheCaracteristica = idServicoFornecedorDetalheCaracteristica;

		changeSupport.firePropertyChange("idServicoFornecedorDetalheCaracteristica", oldValue, idServicoFornecedorDetalheCaracteristica);

	}

	public ServicoFornecedor getServicoFornecedor() {
		return servicoFornecedor;
	}

	public void setServicoFornecedor(ServicoFornecedor servicoFornecedor) {

		Object oldValue = this.servicoFornecedor;

		this.servicoFornecedor = servicoFornecedor;

		// ServicoFornecedor does not override equals, so comparison is by identity: reassigning
		// the same service object fires nothing, while a different instance fires even if all its
		// fields match.
		changeSupport.firePropertyChange("servicoFornecedor", oldValue, servicoFornecedor);

	}

	public Caracteristica getCaracteristica() {
		return caracteristica;
	}

	public void setCaracteristica(Caracteristica caracteristica) {

		Object oldValue = this.caracteristica;

		this.caracteristica = caracteristica;

		changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);

	}

	public DetalheCaracteristica getDetalheCaracteristica() {
		return detalheCaracteristica;
	}

	public void setDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {

		Object oldValue = this.detalheCaracteristica;

		this.detalheCaracteristica = detalheCaracteristica;

		changeSupport.firePropertyChange("detalheCaracteristica", oldValue, detalheCaracteristica);

	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {

		Object oldValue = this.usuarioStamp;

		this.usuarioStamp = usuarioStamp;

		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {

		Object oldValue = this.dataStamp;

		this.dataStamp = dataStamp;

		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

	}

}
