/*
 * Holds a billing operation as a serializable bean with an id, a code, a name and an audit stamp.
 * Each setter records the old value, assigns the new one and fires a change event through one
 * shared PropertyChangeSupport, so bound listeners can follow edits. Identity rests only on the
 * id: equals and hashCode both use it and ignore the other fields. toFormattedString builds the
 * "code - name" label.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoFaturamento implements Serializable {

	// Fields

	private Integer idOperacaoFaturamento;
	@LookupFilter(maxLenght = 5)
	private String cdOperacaoFaturamento;
	@LookupProperty(maxLenght = 100)
	private String nmOperacaoFaturamento;
	private Date dataStamp;
	private String usuarioStamp;
	
    /**
     * The support is not transient, so it is serialized together with the bean, and one instance
     * serves every setter's events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    

    /** minimal constructor */
    public OperacaoFaturamento() {

    }

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

    
    public void setUsuarioStamp(String usuarioStamp) {
    	// The old value is read before the assignment so the event carries both values;
    	// PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
    	String oldValue = this.usuarioStamp;
    	this.usuarioStamp = usuarioStamp;
    	changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

	public String getNmOperacaoFaturamento() {
		return this.nmOperacaoFaturamento;
	}

    public void setNmOperacaoFaturamento(String nmOperacaoFaturamento) {
    	String oldValue = this.nmOperacaoFaturamento;
    	this.nmOperacaoFaturamento = nmOperacaoFaturamento;
    	changeSupport.firePropertyChange("nmOperacaoFaturamento", oldValue, nmOperacaoFaturamento);
    }

	public String getCdOperacaoFaturamento() {
		return this.cdOperacaoFaturamento;
	}

    public void setCdOperacaoFaturamento(String cdOperacaoFaturamento) {
    	String oldValue = this.cdOperacaoFaturamento;
    	this.cdOperacaoFaturamento = cdOperacaoFaturamento;
    	changeSupport.firePropertyChange("cdOperacaoFaturamento", oldValue, cdOperacaoFaturamento);
    }

	public Date getDataStamp() {
		return this.dataStamp;
	}

    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
    	this.dataStamp = dataStamp;
    	changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	public Integer getIdOperacaoFaturamento() {
		return this.idOperacaoFaturamento;
	}

    public void setIdOperacaoFaturamento(Integer idOperacaoFaturamento) {
    	Integer oldValue = this.idOperacaoFaturamento;
    	this.idOperacaoFaturamento = idOperacaoFaturamento;
    	changeSupport.firePropertyChange("idOperacaoFaturamento", oldValue, idOperacaoFaturamento);
    }

    /**
     * Two distinct instances are equal only when both ids are non-null and equal, so two unsaved
     * beans with null ids never match, even with identical codes and names; subclass instances
     * pass the instanceof test.
     */
    public boolean equals(Object o) {
		if (this == o) {
			return (true);
		} else if (o == null) {
			return (false);
		} else if (!(o instanceof OperacaoFaturamento)) {
			return (false);
		} else {

			OperacaoFaturamento castedObj = (OperacaoFaturamento) o;

						// is primary key set?
			if ((this.idOperacaoFaturamento != null)&& (castedObj.getIdOperacaoFaturamento() != null)) {
				return (this.idOperacaoFaturamento.equals(castedObj.getIdOperacaoFaturamento()));
			}

						// Reached when either id is null.
						return (false);
					}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("OperacaoFaturamento").append(":");
		buffer.append(" idOperacaoFaturamento: ").append(idOperacaoFaturamento);
		buffer.append(" cdOperacaoFaturamento: ").append(cdOperacaoFaturamento);
		buffer.append(" nmOperacaoFaturamento: ").append(nmOperacaoFaturamento);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append("]");

		return (buffer.toString());

	}

	public int hashCode() {
		// The hash uses only the class name and the id, so changing the code, name or stamps does
		// not move a stored bean in a hash set.
		return (BeanUtils.calculateHashcode(this.getClass().getName(),this.idOperacaoFaturamento));
	}

    public String toFormattedString() {
        // Produces "01 - Venda" for code "01" and name "Venda"; a null code or a null name makes
        // concat throw NullPointerException.
        return this.getCdOperacaoFaturamento().concat(" - ")
                .concat(this.getNmOperacaoFaturamento());
    }

}
