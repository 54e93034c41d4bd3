/*
 * Holds one typing record for a Pessoa: the dmTipoPessoa and dmSituacao codes, its GrupoPessoa and
 * the usuarioStamp/dataStamp audit pair. Every setter stores the new value first and then fires a
 * PropertyChangeEvent named after the field, so bound listeners read the updated bean. Identity
 * rests only on idTipoPessoa: equals and hashCode ignore every other field, so two records with
 * the same id are interchangeable in sets and maps.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoPessoa implements Serializable {

	@LookupFilter(maxLenght=8)
    private Integer idTipoPessoa;
	
	private Pessoa pessoa;

    private String dmTipoPessoa;

    private GrupoPessoa grupoPessoa;
    
    private String dmSituacao;
    
	private String usuarioStamp;
	
	private Date dataStamp;

	/**
	 * Shared by all setters; PropertyChangeSupport skips the event when the old and new values are
	 * equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public String getDmTipoPessoa() {
        return dmTipoPessoa;
    }

    public void setDmTipoPessoa(String dmTipoPessoa) {
		String oldValue = this.dmTipoPessoa;
        this.dmTipoPessoa = dmTipoPessoa;
        changeSupport.firePropertyChange("dmTipoPessoa", oldValue, dmTipoPessoa);
    }
    public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

    public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public GrupoPessoa getGrupoPessoa() {
		return grupoPessoa;
	}

	public void setGrupoPessoa(GrupoPessoa grupoPessoa) {
		GrupoPessoa oldValue = this.grupoPessoa;
		this.grupoPessoa = grupoPessoa;
		changeSupport.firePropertyChange("grupoPessoa", oldValue, grupoPessoa);
	}

    public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Integer getIdTipoPessoa() {
        return idTipoPessoa;
    }

    public void setIdTipoPessoa(Integer idTipoPessoa) {
		Integer oldValue = this.idTipoPessoa;
        this.idTipoPessoa = idTipoPessoa;
        changeSupport.firePropertyChange("idTipoPessoa", oldValue, idTipoPessoa);
    }

    /**
     * Built from the class name and idTipoPessoa only, matching equals; changing the id while the
     * object sits in a hash-based collection leaves it filed under its old hash.
     */
    public int hashCode() {
    	return BeanUtils.calculateHashcode(this.getClass().getName(), getIdTipoPessoa());
    }
    
    /**
     * Two distinct instances are equal only when both have a non-null idTipoPessoa and the ids
     * match; if either id is null the result is false, so records without an id equal only
     * themselves. Subclass instances pass the instanceof test.
     */
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null) return false;
        if(!(o instanceof TipoPessoa)) return false;

        TipoPessoa castedObj = (TipoPessoa)o;
        if(getIdTipoPessoa() != null && castedObj.getIdTipoPessoa() != null) {
        	return getIdTipoPessoa().equals(castedObj.getIdTipoPessoa());
        }
        
        return false;
    }

    /**
     * Lists the id, the two codes and the audit stamp; pessoa and grupoPessoa are not printed, and
     * null fields appear as the text null.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[TipoPessoa: ");

        buffer.append(" idTipoPessoa: ");
        buffer.append(this.idTipoPessoa);
        buffer.append(" dmTipoPessoa: ");
        buffer.append(this.dmTipoPessoa);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
		buffer.append(" usuarioStamp: ");
			buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
			buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

}
