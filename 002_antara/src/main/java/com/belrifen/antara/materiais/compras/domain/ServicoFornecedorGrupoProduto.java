/*
 * Links one supplier service to a product group, with audit stamp fields; each setter fires a
 * property change event with the field name and the old and new values.
 * ServicoFornecedor.addServicoFornecedorGrupoProduto sets the back-reference through
 * setServicoFornecedor when it appends the record.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ServicoFornecedorGrupoProduto implements Serializable {
	
	private Integer idServicoFornecedorGrupoProduto;
	
	private GrupoProduto grupoProduto;
	
	private ServicoFornecedor servicoFornecedor;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	/**
	 * Created with the object, so listeners can be added at any time; each event reaches only
	 * listeners registered before the setter call.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdServicoFornecedorGrupoProduto() {		
		return idServicoFornecedorGrupoProduto;
	}

	public void setIdServicoFornecedorGrupoProduto(Integer idServicoFornecedorGrupoProduto) {
		
		Object oldValue = this.idServicoFornecedorGrupoProduto;
		
		this.idServicoFornecedorGrupoProduto = idServicoFornecedorGrupoProduto;
		
		changeSupport.firePropertyChange("idServicoFornecedorGrupoProduto", oldValue, idServicoFornecedorGrupoProduto);
		
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		
		Object oldValue = this.grupoProduto;
		
		this.grupoProduto = grupoProduto;
		
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
		
	}

	public ServicoFornecedor getServicoFornecedor() {
		return servicoFornecedor;
	}

	public void setServicoFornecedor(ServicoFornecedor servicoFornecedor) {
		
		Object oldValue = this.servicoFornecedor;
		
		this.servicoFornecedor = servicoFornecedor;
		
		// A null on either side always fires: moving from null to a service, as the add method
		// does for a new record, produces one event.
		changeSupport.firePropertyChange("servicoFornecedor", oldValue, servicoFornecedor);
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
		
		// Date equality compares the stored time, so setting a different Date object holding the
		// same time fires no event.
		Object oldValue = this.dataStamp;
		
		this.dataStamp = dataStamp;
		
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
}
