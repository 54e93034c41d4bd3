/*
 * Holds a technical-sheet group: an id, a name, an active or inactive situation, an optional
 * extension object and audit stamps. The id and name carry lookup annotations with length limits.
 * Each setter stores its value and fires a JavaBeans property change with the old and new values.
 * All event work goes through getChangeSupport, which rebuilds the transient support object when
 * it is missing.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoFichaTecnica implements Serializable {

	// Fields

	@LookupFilter(maxLenght=4)
	private Integer id;
	@LookupProperty(maxLenght=255)
	private String nmGrupoFichaTecnica;
	private AtivoInativo dmSituacao;
	/**
	 * Typed only by a marker interface, so any Serializable implementation can be attached.
	 */
	private GrupoFichaTecnicaExtension extension;
	private String usuarioStamp;
    private Date dataStamp;
	
	// Constructors

	/** default constructor */
	public GrupoFichaTecnica() {
	}


	
	// Property accessors

 	
	transient private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
    /**
     * Add a PropertyChangeListener for all properties
     * @param listener The listener to add
     */
    public final void addPropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().addPropertyChangeListener(listener);
    }
    
	/**
     * Remove a PropertyChangeListener registered for all properties
     * @param listener The listener to remove
     */
    public final void removePropertyChangeListener(PropertyChangeListener listener) {
        getChangeSupport().removePropertyChangeListener(listener);
    }
    
    /**
     * The support field is transient, so after Java deserialization it is null, because field
     * initializers do not run then. This getter recreates it on first use, which is why every
     * accessor calls it instead of reading the field. Listeners registered before serialization
     * are not carried over.
     */
    protected final PropertyChangeSupport getChangeSupport() {
      if (changeSupport == null) {
    	 changeSupport = new PropertyChangeSupport(this);
    	 }
        return changeSupport;
  	}

    public Integer getId() {
        return this.id;
    }
    
    /**
     * Integer old and new values are compared with equals, so setting the same number again fires
     * no event.
     */
    public void setId(Integer id) {
        Integer oldValue = this.id;
        this.id = id;
        getChangeSupport().firePropertyChange("id", oldValue, id);
    }

    public String getNmGrupoFichaTecnica() {
        return this.nmGrupoFichaTecnica;
    }
    
    public void setNmGrupoFichaTecnica(String nmGrupoFichaTecnica) {
        String oldValue = this.nmGrupoFichaTecnica;
        this.nmGrupoFichaTecnica = nmGrupoFichaTecnica;
        getChangeSupport().firePropertyChange("nmGrupoFichaTecnica", oldValue, nmGrupoFichaTecnica);
    }

	public GrupoFichaTecnicaExtension getExtension() {
		return extension;
	}



	public void setExtension(GrupoFichaTecnicaExtension extension) {
        GrupoFichaTecnicaExtension oldValue = this.extension;
        this.extension = extension;
        getChangeSupport().firePropertyChange("extension", oldValue, extension);
     }



    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
    }



	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}



	public void setDmSituacao(AtivoInativo dmSituacao) {
        AtivoInativo oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        getChangeSupport().firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }


}
