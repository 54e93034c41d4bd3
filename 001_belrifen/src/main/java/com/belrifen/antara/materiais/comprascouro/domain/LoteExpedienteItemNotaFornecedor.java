/*
 * Links one lot to one supplier invoice item and carries user and date stamps. Each setter sends a
 * PropertyChangeEvent to the registered listeners. Equality and hash rest on the id alone, so two
 * links with no id are never equal, even when they point to the same lot and item.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Vinculo entre um lote do expediente e um item de nota do fornecedor.
 */
public class LoteExpedienteItemNotaFornecedor implements Serializable { 
	private String usuarioStamp;
	private Date dataStamp;
    private Integer idLoteExpedienteItemNotaFornecedor;
    private LoteExpediente loteExpediente;
    private ItemNotaFornecedor itemNotaFornecedor;
	/**
	 * Made for each instance. Listeners added here hear every setter, including the stamp setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener( PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener( PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Changing the id changes hashCode, so do it only while the link is outside hashed
	 * collections.
	 */
	public void setIdLoteExpedienteItemNotaFornecedor(Integer valor) {
		Integer old = this.idLoteExpedienteItemNotaFornecedor;
		this.idLoteExpedienteItemNotaFornecedor=valor;
		changeSupport.firePropertyChange("idLoteExpedienteItemNotaFornecedor",old,valor);
	}
	
	public Integer getIdLoteExpedienteItemNotaFornecedor(){
		return this.idLoteExpedienteItemNotaFornecedor;
	}	
	
	public void setLoteExpediente(LoteExpediente valor) {
		LoteExpediente old = this.loteExpediente;
		this.loteExpediente=valor;
		changeSupport.firePropertyChange("loteExpediente",old,valor);	
	}
	
	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}	
	
	public void setItemNotaFornecedor(ItemNotaFornecedor valor) {
		ItemNotaFornecedor old = this.itemNotaFornecedor;
		this.itemNotaFornecedor=valor;
		changeSupport.firePropertyChange("itemNotaFornecedor",old,valor);	
	}
	
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return this.itemNotaFornecedor;
	}		

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String old =this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old,usuarioStamp);	
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old,dataStamp);	
	}
	/**
	 * Uses only the class name and the id, so the lot and item do not affect the hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),idLoteExpedienteItemNotaFornecedor);
    }
    public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(!(obj instanceof LoteExpedienteItemNotaFornecedor)) {
			return false;
		}
		LoteExpedienteItemNotaFornecedor castedObj = (LoteExpedienteItemNotaFornecedor) obj;
		// Both ids must be present. A link with a null id equals only itself, through the identity
		// check above.
		if(getIdLoteExpedienteItemNotaFornecedor() != null && (castedObj.getIdLoteExpedienteItemNotaFornecedor() != null)) {
			return getIdLoteExpedienteItemNotaFornecedor().equals(castedObj.getIdLoteExpedienteItemNotaFornecedor());
		} else {
			return false;
		}
    }        
    /**
     * Shows only the id and the stamps, never the lot or the item.
     */
    public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LoteExpedienteItemNotaFornecedor:")
		    .append(" idLoteExpedienteItemNotaFornecedor: ")
            .append(idLoteExpedienteItemNotaFornecedor)
			.append(" usuarioStamp: ")
			.append(usuarioStamp)
			.append(" dataStamp: ")
			.append(dataStamp)
			.append("]");
		return buffer.toString();
	}
}
