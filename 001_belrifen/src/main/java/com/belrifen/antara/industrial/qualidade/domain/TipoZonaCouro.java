/*
 * Holds a named zone type linked to an Empresa, with a dmSituacao string and user and time stamps.
 * Setters keep their old value in a variable of the field's own type, assign the new one and fire
 * a bound property event through one PropertyChangeSupport, so registered listeners track every
 * change. Here LookupFilter sits on the Integer id, with maxLenght 10, and LookupProperty on the
 * name, with maxLenght 30. Identity depends only on idTipoZonaCouro.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoZonaCouro implements Serializable {

	// Fields
	@LookupFilter(maxLenght=10)
	private Integer idTipoZonaCouro;
	private Empresa empresa;
	@LookupProperty(maxLenght=30)
	private String nmTipoZonaCouro;
	private String dmSituacao;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * The single listener registry for this bean, with this object as the event source.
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
	public TipoZonaCouro() {
	}

	public Integer getIdTipoZonaCouro() {
		return this.idTipoZonaCouro;
	}

	public void setIdTipoZonaCouro(Integer idTipoZonaCouro) {
		// The old value is read first so the event has both sides. Repeating an equal non-null
		// value sends no event, but null over null does.
		Integer oldValue = this.idTipoZonaCouro;
		this.idTipoZonaCouro = idTipoZonaCouro;
		changeSupport.firePropertyChange("idTipoZonaCouro", oldValue, this.idTipoZonaCouro);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
    	// Replacing the Empresa fires an event even if only the reference changes. The two objects
    	// are compared with their own equals, so two equal Empresa instances fire nothing.
    	Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public String getNmTipoZonaCouro() {
		return this.nmTipoZonaCouro;
	}

	public void setNmTipoZonaCouro(String nmTipoZonaCouro) {
    	String oldValue = this.nmTipoZonaCouro;
		this.nmTipoZonaCouro = nmTipoZonaCouro;
		changeSupport.firePropertyChange("nmTipoZonaCouro", oldValue, this.nmTipoZonaCouro);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
    	String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

    /**
     * The hash comes from the class name and the id only, matching the fields equals checks.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoZonaCouro);
    }

    public boolean equals(Object o) {
        // if same object
        if (this == o) 
            return true;
        
        // if different type (including null) return false
        if ((o == null) 
            ||(!(o instanceof TipoZonaCouro))) 
            return false;
            
        TipoZonaCouro castedObj = (TipoZonaCouro)o;
        // The id of this object is read from the field and the other object's through its getter.
        // Both give the stored id, and a null id on either side yields false.
        if (this.idTipoZonaCouro != null && castedObj.getIdTipoZonaCouro() != null) {
            return this.idTipoZonaCouro.equals(castedObj.getIdTipoZonaCouro());
        }
        else {
            // two transient objects are not equal!
            return false;
        }
    }
	
	public String toString() {
		// Prints the id, name, dmSituacao and stamps, and leaves out the linked empresa.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoZonaCouro:");
		buffer.append(" idTipoZonaCouro:");
		buffer.append(this.idTipoZonaCouro );
		buffer.append(" nmTipoZonaCouro: " );
		buffer.append(this.nmTipoZonaCouro );
		buffer.append(" dmSituacao: " );
		buffer.append(this.dmSituacao );
		buffer.append(" usuarioStamp: " );
		buffer.append(this.usuarioStamp );
		buffer.append(" dataStamp: " );
		buffer.append(this.dataStamp );
		buffer.append("]");
		
		return buffer.toString();
	}


}
