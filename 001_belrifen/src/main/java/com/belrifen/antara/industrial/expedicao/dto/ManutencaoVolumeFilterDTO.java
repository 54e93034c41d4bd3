/*
 * Holds criteria for searching Volume maintenance records: an id, a LocalDate range, a
 * NormalCancelado state, a Volume and an Empresa. Its PropertyChangeSupport is transient and
 * reached only through getChangeSupport, which rebuilds it when null, so every setter and listener
 * method works the same before and after Java deserialization. Each setter assigns its field and
 * then fires a bound-property event.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ManutencaoVolumeFilterDTO implements Serializable{

    private Integer idManutencaoVolume;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private NormalCancelado dmSituacao;
    private Volume volume;
    private Empresa empresa;
    
	    /**
	     * Returns the change support, recreating it when the transient field
	     * is null (e.g. after deserialization).
	     */
	    final protected PropertyChangeSupport 
	           getChangeSupport() {
	            // Deserialization does not run this class's field initializers, so the transient
	            // field comes back null. The rebuilt support starts with no listeners, so they
	            // must be registered again.
	            if (changeSupport == null) {
	                changeSupport = new PropertyChangeSupport(this);
	            }
	            return changeSupport;
	    }
	
	    /**
	     * PropertyChangeSupport object to use for "bound" properties.
	     */
	    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
         /**
          * Add a PropertyChangeListener for all properties.
          * 
          * @param listener The PropertyChangeListener to be added.
          */
         public final void addPropertyChangeListener(PropertyChangeListener listener) {
            // Goes through getChangeSupport instead of the field, so adding a listener to a
            // deserialized copy does not hit a null field.
            getChangeSupport().addPropertyChangeListener(listener);
         }
          
         /**
          * Remove a PropertyChangeListener registered for all properties.
          * 
          * @param listener The PropertyChangeListener to be removed.
          */
         public final void removePropertyChangeListener(PropertyChangeListener listener) {
            getChangeSupport().removePropertyChangeListener(listener);
         }
        
	
	public Integer getIdManutencaoVolume() {
		return idManutencaoVolume;
	}
	public void setIdManutencaoVolume(Integer idManutencaoVolume) {
		Object oldValue = this.idManutencaoVolume;
		this.idManutencaoVolume = idManutencaoVolume;
		// Fires after the assignment. As with every setter here, no event fires when old and new
		// are equal and non-null.
		getChangeSupport().firePropertyChange("idManutencaoVolume", oldValue, idManutencaoVolume);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// There is no check against dtFinal, so either bound may be null or out of order as far as
		// this class goes.
		getChangeSupport().firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		getChangeSupport().firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		getChangeSupport().firePropertyChange("volume", oldValue, volume);
	}


}
