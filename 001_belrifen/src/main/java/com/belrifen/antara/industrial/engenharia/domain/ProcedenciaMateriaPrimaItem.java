/*
 * Serializable bean for one product entry under a ProcedenciaMateriaPrima, pairing a Produto from
 * the stock domain with its parent and its last-change stamps. Every setter stores the value and
 * then notifies listeners added through addPropertyChangeListener with the old and new values.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Produtos associados as procedencias de produção
 */

public class ProcedenciaMateriaPrimaItem implements Serializable {

	private Integer idProcedenciaMateriaPrimaItem;
	private Produto produto;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Back-reference to the owning ProcedenciaMateriaPrima. Setting it does not add this item to
	 * the parent's procedenciaMateriaPrimaItens list, so the caller must set both sides.
	 */
	private ProcedenciaMateriaPrima procedenciaMateriaPrima;
	
	private PropertyChangeSupport changeSupport =
		new PropertyChangeSupport(this);

	/**
	 * PropertyChangeSupport keeps duplicate registrations, so a listener added twice receives each
	 * event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/** Identificador */
	public Integer getIdProcedenciaMateriaPrimaItem() {
		return this.idProcedenciaMateriaPrimaItem;
	}
	
	public void setIdProcedenciaMateriaPrimaItem(Integer idProcedenciaMateriaPrimaItem) {
		Integer oldValue = this.idProcedenciaMateriaPrimaItem;
		this.idProcedenciaMateriaPrimaItem = idProcedenciaMateriaPrimaItem;
		this.changeSupport.firePropertyChange("idProcedenciaMateriaPrimaItem", oldValue, idProcedenciaMateriaPrimaItem);
	}

	public Produto getProduto() {
		return this.produto;
	}
	
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * ProcedenciaMateriaPrima inherits equals from Object, so this event fires for any different
	 * parent instance, even one with the same id.
	 */
	public void setProcedenciaMateriaPrima(ProcedenciaMateriaPrima procedenciaMateriaPrima) {
		ProcedenciaMateriaPrima oldValue = this.procedenciaMateriaPrima;
		this.procedenciaMateriaPrima = procedenciaMateriaPrima;
		this.changeSupport.firePropertyChange("procedenciaMateriaPrima", oldValue, procedenciaMateriaPrima);
	}

	public ProcedenciaMateriaPrima getProcedenciaMateriaPrima() {
		return this.procedenciaMateriaPrima;
	}
}
