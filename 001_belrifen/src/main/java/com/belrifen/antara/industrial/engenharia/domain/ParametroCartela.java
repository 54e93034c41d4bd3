/*
 * Serializable settings bean for a company's cartela parameters: whether a product is required
 * (SimNao), a TipoSequenciaCartela, the owning Empresa, an id and user/date stamps. Every setter
 * saves the old value, assigns the new one and fires a bound property event named after the field
 * through one PropertyChangeSupport. Any listener registered through the add method therefore sees
 * each edit with both values. The class holds no logic beyond this.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroCartela implements Serializable {
	
	/**
	 * Fixing the serial version keeps serialized instances readable across recompiles that do not
	 * change the layout. Without it, the version would be computed from the class structure.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer idParametroCartela;
	private SimNao dmExigeProduto;
	private TipoSequenciaCartela tipoSequenciaCartela;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * Events use this object as their source. The add and remove methods below are the only way
	 * listeners reach it, and each setter in the class fires through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	
	public Integer getIdParametroCartela() {
		return idParametroCartela;
	}
	public void setIdParametroCartela(Integer idParametroCartela) {
		// The event name strings must match the property names that listeners bind to. A mismatch
		// would not fail; listeners would simply never react to that field.
		Object oldValue = this.idParametroCartela;
		this.idParametroCartela = idParametroCartela;
		this.changeSupport.firePropertyChange("idParametroCartela", oldValue,this.idParametroCartela);
	}
	public SimNao getDmExigeProduto() {
		return dmExigeProduto;
	}
	public void setDmExigeProduto(SimNao dmExigeProduto) {
		Object oldValue = this.dmExigeProduto;
		this.dmExigeProduto = dmExigeProduto;
		this.changeSupport.firePropertyChange("dmExigeProduto", oldValue,this.dmExigeProduto);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue,this.empresa);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue,this.dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,this.usuarioStamp);
	}
	/**
	 * @return the tipoSequenciaCartela
	 */
	public TipoSequenciaCartela getTipoSequenciaCartela() {
		return tipoSequenciaCartela;
	}
	/**
	 * @param tipoSequenciaCartela the tipoSequenciaCartela to set
	 */
	public void setTipoSequenciaCartela(TipoSequenciaCartela tipoSequenciaCartela) {
		Object oldValue = this.tipoSequenciaCartela;
		this.tipoSequenciaCartela = tipoSequenciaCartela;
		this.changeSupport.firePropertyChange("tipoSequenciaCartela", oldValue,this.tipoSequenciaCartela);
	}
	
	
	
	
	

}
