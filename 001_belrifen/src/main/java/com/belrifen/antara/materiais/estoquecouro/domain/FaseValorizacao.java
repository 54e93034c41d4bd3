/*
 * Represents one record identified by idFaseValorizacao that carries a short code, a name, an
 * Empresa and an audit stamp of date and user. Each setter notifies listeners registered through
 * the shared PropertyChangeSupport, and equality and hashing depend on the id alone, so two
 * instances compare equal only once both carry the same id.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FaseValorizacao implements Serializable {

	// Fields

	private Integer idFaseValorizacao; 
	/**
	 * The length limits in these annotations are not checked by the setters below; any String,
	 * longer ones and null included, is stored as given.
	 */
	@LookupFilter(maxLenght = 3)
	private String cdFaseValorizacao;
	@LookupProperty(maxLenght = 30)
	private String nmFaseValorizacao;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	// Property accessors
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdFaseValorizacao() {
		return this.idFaseValorizacao;
	}

	public void setIdFaseValorizacao(Integer idFaseValorizacao) {
		Object oldValue = this.idFaseValorizacao;
		this.idFaseValorizacao = idFaseValorizacao;
		changeSupport.firePropertyChange("idFaseValorizacao", oldValue, idFaseValorizacao);
	}

	public String getCdFaseValorizacao() {
		return this.cdFaseValorizacao;
	}

	public void setCdFaseValorizacao(String cdFaseValorizacao) {
		Object oldValue = this.cdFaseValorizacao;
		this.cdFaseValorizacao = cdFaseValorizacao;
		changeSupport.firePropertyChange("cdFaseValorizacao", oldValue, cdFaseValorizacao);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getNmFaseValorizacao() {
		return this.nmFaseValorizacao;
	}

	public void setNmFaseValorizacao(String nmFaseValorizacao) {
		Object oldValue = this.nmFaseValorizacao;
		this.nmFaseValorizacao = nmFaseValorizacao;
		changeSupport.firePropertyChange("nmFaseValorizacao", oldValue, nmFaseValorizacao);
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
     * Equality rests only on idFaseValorizacao: two objects with ids 7 and 7 are equal even if
     * code, name or empresa differ, while an object whose id is null equals nothing except itself
     * through the reference check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FaseValorizacao)) {
            return false;
        }
        
        FaseValorizacao castedObj = (FaseValorizacao) o;
        
        if(this.idFaseValorizacao != null && castedObj.getIdFaseValorizacao() != null ) {
        	return this.idFaseValorizacao.equals(castedObj.getIdFaseValorizacao());
        } else {
        	return false;
        }
    }

    @Override
	public String toString() {
		// StringBuffer.append writes null fields as the text null, so an instance without an id
		// prints idFaseValorizacao: null; empresa is left out of the output.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FaseValorizacao:");
		buffer.append(" idFaseValorizacao: ");
		buffer.append(this.idFaseValorizacao);
		buffer.append(" nmFaseValorizacao: ");
		buffer.append(this.nmFaseValorizacao);
		buffer.append(" cdFaseValorizacao: ");
		buffer.append(this.cdFaseValorizacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	@Override
	public int hashCode() {
	    // Passes the runtime class name and idFaseValorizacao to BeanUtils.calculateHashcode,
	    // which keeps hashing tied to the same field that equals compares.
	    return BeanUtils.calculateHashcode(getClass().getName(), this.idFaseValorizacao);
	}
}
