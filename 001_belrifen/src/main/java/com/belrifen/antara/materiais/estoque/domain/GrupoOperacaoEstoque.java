/*
 * Holds one stock operation group record (id, code, name, order number, audit user and date) as a
 * JavaBean whose setters notify registered PropertyChangeListeners with the property name, old
 * value and new value. Identity rests on idGrupoOperacaoEstoque alone: equals and hashCode ignore
 * every other field, and an instance without an id is equal only to itself.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.util.Date;

public class GrupoOperacaoEstoque implements java.io.Serializable {

    private Integer idGrupoOperacaoEstoque;
    /**
     * The lookup annotations give the code a length of 5 and the name a length of 100.
     */
    @LookupFilter(maxLenght = 5)
    private String cdGrupoOperacaoEstoque;
    @LookupProperty(maxLenght = 100)
    private String nmGrupoOperacaoEstoque;
    private Integer nrOrdem;
    private String usuarioStamp;
    private Date dataStamp;  

    /**
	 * Construtora vazia
	 */
    public GrupoOperacaoEstoque() {
		super();
	}
   
    /**
     * Listener registry shared by every setter. Each setter stores the new value before firing, so
     * a listener that reads the bean sees the updated state. PropertyChangeSupport sends no event
     * when the old and new values are equal and non-null.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdGrupoOperacaoEstoque() {
        return idGrupoOperacaoEstoque;
    }

    public void setIdGrupoOperacaoEstoque(Integer idGrupoOperacaoEstoque) {
        Integer oldValue = this.idGrupoOperacaoEstoque;
        this.idGrupoOperacaoEstoque = idGrupoOperacaoEstoque;
        changeSupport.firePropertyChange("idGrupoOperacaoEstoque", oldValue, idGrupoOperacaoEstoque);
    }

    public Integer getNrOrdem() {
		return this.nrOrdem;
	}

	public void setNrOrdem(Integer nrOrdem) {
		Integer oldValue = this.nrOrdem;
		this.nrOrdem = nrOrdem;
		changeSupport.firePropertyChange("nrOrdem", oldValue, nrOrdem);        
	}

	public String getCdGrupoOperacaoEstoque() {
        return cdGrupoOperacaoEstoque;
    }

    public void setCdGrupoOperacaoEstoque(String cdGrupoOperacaoEstoque) {
        String oldValue = this.cdGrupoOperacaoEstoque;
        this.cdGrupoOperacaoEstoque = cdGrupoOperacaoEstoque;
        changeSupport.firePropertyChange("cdGrupoOperacaoEstoque", oldValue, cdGrupoOperacaoEstoque);
    }

    public String getNmGrupoOperacaoEstoque() {
        return nmGrupoOperacaoEstoque;
    }

    public void setNmGrupoOperacaoEstoque(String nmGrupoOperacaoEstoque) {
        String oldValue = this.nmGrupoOperacaoEstoque;
        this.nmGrupoOperacaoEstoque = nmGrupoOperacaoEstoque;
        changeSupport.firePropertyChange("nmGrupoOperacaoEstoque", oldValue, nmGrupoOperacaoEstoque);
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
    
    /**
     * Compares by id only. If either id is null the result is false, so two unsaved instances with
     * identical codes and names are still different. With ids 7 and 7 the result is true even if
     * the names differ. Because the check uses instanceof, a subclass instance can also match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GrupoOperacaoEstoque)) {
            return false;
        }
        GrupoOperacaoEstoque castedObj = (GrupoOperacaoEstoque) o;
        // A null id on either side falls through to false rather than comparing two nulls as
        // equal.
        if ((this.idGrupoOperacaoEstoque != null) && (castedObj.getIdGrupoOperacaoEstoque() != null)) {
        	return this.idGrupoOperacaoEstoque.equals(castedObj.getIdGrupoOperacaoEstoque());
        } else {
			return false;
        }
    }

    public int hashCode() {
        // The hash is built from the runtime class name and the id, the same single field that
        // equals uses.
        return com.belrifen.util.BeanUtils.calculateHashcode(getClass().getName(), this.idGrupoOperacaoEstoque);
    }

    /**
     * Lists every field in declaration order. Null fields are appended as the text "null".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("GrupoOperacaoEstoque:");
        buffer.append(" idGrupoOperacaoEstoque: ");
        buffer.append(this.idGrupoOperacaoEstoque);
        buffer.append(" cdGrupoOperacaoEstoque: ");
        buffer.append(this.cdGrupoOperacaoEstoque);
        buffer.append(" nmGrupoOperacaoEstoque: ");
        buffer.append(this.nmGrupoOperacaoEstoque);
        buffer.append(" nrOrdem: ");
        buffer.append(this.nrOrdem);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("");

        return buffer.toString();
    }
}
