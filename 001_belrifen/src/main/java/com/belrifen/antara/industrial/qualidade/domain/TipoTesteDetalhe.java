/*
 * Holds one test detail record with a numeric id, a short code, a description, and user and time
 * stamps. It follows the same pattern as TipoTeste. Every setter reads the old value, stores the
 * new one and fires a bound property event through the shared PropertyChangeSupport. LookupFilter,
 * with maxLenght 5, marks the code, and LookupProperty, with maxLenght 30, marks the description.
 * equals and hashCode depend on idTipoTesteDetalhe alone. toFormattedString renders the code and
 * description as one string.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoTesteDetalhe implements Serializable {

	// Fields

	private Integer idTipoTesteDetalhe;
	@LookupFilter(maxLenght=5)
	private String cdTipoTesteDetalhe;
	@LookupProperty(maxLenght=30)
	private String descricao;
	private Date dataStamp;
	private String usuarioStamp;
	
	
	/**
	 * Created with this bean as the source, it is shared by all five setters and by the add and
	 * remove listener methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.removePropertyChangeListener(l);
	}
	
	
	// Constructors

	/** default constructor */
	public TipoTesteDetalhe() {
	}


	// Property accessors

	public Integer getIdTipoTesteDetalhe() {
		return this.idTipoTesteDetalhe;
	}

	public void setIdTipoTesteDetalhe(Integer idTipoTesteDetalhe) {
		// The old value is saved before the overwrite so the event can carry it. Setting the same
		// non-null value again fires nothing.
		Object oldValue = this.idTipoTesteDetalhe;
		this.idTipoTesteDetalhe = idTipoTesteDetalhe;
		changeSupport.firePropertyChange("idTipoTesteDetalhe", oldValue, this.idTipoTesteDetalhe);
	}

	public String getCdTipoTesteDetalhe() {
		return this.cdTipoTesteDetalhe;
	}

	public void setCdTipoTesteDetalhe(String cdTipoTesteDetalhe) {
		Object oldValue = this.cdTipoTesteDetalhe;
		this.cdTipoTesteDetalhe = cdTipoTesteDetalhe;
		changeSupport.firePropertyChange("cdTipoTesteDetalhe", oldValue, this.cdTipoTesteDetalhe);
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, this.descricao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
    
	
	
    /**
     * Ids decide equality. A detail with id 12 equals any other detail with id 12. When either id
     * is null the answer is false unless both references point to the same object.
     */
    public boolean equals(Object o) {
    	// if same object
        if (this == o) 
            return true;
        
        // if different type (including null) return false
        if ((o == null) 
            ||(!(o instanceof TipoTesteDetalhe))) 
            return false;
            
        TipoTesteDetalhe castedObj = (TipoTesteDetalhe)o;
        if (this.getIdTipoTesteDetalhe()!= null && castedObj.getIdTipoTesteDetalhe() != null) {
            return this.getIdTipoTesteDetalhe().equals(castedObj.getIdTipoTesteDetalhe());
        }
        else {
            // two transient objects are not equal!
            return false;
        }
    }
    
    
    
	public int hashCode() {
		// The hash is computed from the class name and the id, so it stays consistent with the
		// id-only equals.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoTesteDetalhe);
	}

	/**
	 * The output prints every stored field except the listener support, in id, code, description,
	 * user, date order.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
 		buffer.append("[TipoTesteDetalhe:");
		buffer.append(" idTipoTesteDetalhe: ");
		buffer.append(this.idTipoTesteDetalhe);
		buffer.append(" cdTipoTesteDetalhe: ");
		buffer.append(this.cdTipoTesteDetalhe);
		buffer.append(" descricao: ");
		buffer.append(this.descricao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/** Método para retornar uma descrição pré-formatada. **/
	public String toFormattedString() {
		// Example: code D1 and description Corte give "D1 - Corte". If either field is null this
		// throws NullPointerException instead of returning text.
		return getCdTipoTesteDetalhe().concat(" - ").concat(getDescricao());
	}	
}
