/*
 * Holds a TipoRateio record as a JavaBean: cdRateio, dsRateio, tpRateio, a TipoEstruturaGerencial,
 * an MlcCriterioRateio, a list of BaseRateio and audit stamps. Each setter stores the value first
 * and then fires a property change with the old and new values through one shared
 * PropertyChangeSupport, which stays silent when both are equal and non-null. Equality and hashing
 * rest on cdRateio alone.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.contabil.mlc.domain.MlcCriterioRateio;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TipoRateio implements Serializable {	

	/**
	 * Sole key for equals and hashCode; a record whose code is still null equals only itself.
	 */
	@LookupFilter(maxLenght = 3)
	private Integer cdRateio;
	
	private TipoEstruturaGerencial tipoEstrutura;
	
	private MlcCriterioRateio mlcCriterioRateio;
	
	@LookupProperty(maxLenght = 30)
	private String dsRateio;
	
	/**
	 * Free string with no check on its content in this class; toString omits it.
	 */
	private String tpRateio;
	
	
	/**
	 * Kept by reference: changes made inside the list fire no event, only a new list passed to
	 * setBasesRateios does.
	 */
	private List<BaseRateio> basesRateios;
	
	/** Stamp usuario para auditoria */
	private String usuarioStamp;

	/** Stamp data criação/alteração para auditoria */
	private Date dataStamp;
	
	
	/**
	 * One support object serves all setters, so a listener added through addPropertyChangeListener
	 * hears every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	
	// For PCS-based observers :: ----------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }   

	public Integer getCdRateio() {
		return cdRateio;
	}

	public void setCdRateio(Integer cdRateio) {
		// The old value is read before the assignment; listeners run after the field already holds
		// the new code, so they can read it back through the getter.
		Integer oldValue = this.cdRateio;
		this.cdRateio = cdRateio;
		changeSupport.firePropertyChange("cdRateio", oldValue, cdRateio);
	}

	public String getDsRateio() {
		return dsRateio;
	}

	public void setDsRateio(String dsRateio) {
		String oldValue = this.dsRateio;
		this.dsRateio = dsRateio;
		changeSupport.firePropertyChange("dsRateio", oldValue, dsRateio);
	}

	

	public TipoEstruturaGerencial getTipoEstrutura() {
		return tipoEstrutura;
	}

	public void setTipoEstrutura(
			TipoEstruturaGerencial tipoEstrutura) {
		TipoEstruturaGerencial oldValue = this.tipoEstrutura;
		this.tipoEstrutura = tipoEstrutura;
		changeSupport.firePropertyChange("tipoEstrutura", oldValue, tipoEstrutura);
	}

	

	public MlcCriterioRateio getMlcCriterioRateio() {
		return mlcCriterioRateio;
	}

	public void setMlcCriterioRateio(
			MlcCriterioRateio mlcCriterioRateio) {
		MlcCriterioRateio oldValue = this.mlcCriterioRateio;
		this.mlcCriterioRateio = mlcCriterioRateio;
		changeSupport.firePropertyChange("mlcCriterioRateio", oldValue, mlcCriterioRateio);
	}

	public String getTpRateio() {
		return tpRateio;
	}

	public void setTpRateio(String tpRateio) {
		String oldValue = this.tpRateio;
		this.tpRateio = tpRateio;
		changeSupport.firePropertyChange("tpRateio", oldValue, tpRateio);
	}

	public List<BaseRateio> getBasesRateios() {
		return basesRateios;
	}

	public void setBasesRateios(List<BaseRateio> basesRateios) {
		List<BaseRateio> oldValue = this.basesRateios;
		this.basesRateios = basesRateios;
		changeSupport.firePropertyChange("basesRateios", oldValue, basesRateios);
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
	 * Compares two objects.
	 *
	 * @param obj object to compare with.
	 *
	 * @return result of comparation.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof TipoRateio)) {
			return false;
		}
		TipoRateio castedObj = (TipoRateio) obj;
		// Reads the other object's code through its getter, so a subclass that overrides
		// getCdRateio takes part in the comparison; both codes must be non-null for two distinct
		// objects to be equal.
		if(this.cdRateio != null && castedObj.getCdRateio() != null) {
			return this.cdRateio.equals(castedObj.getCdRateio());
		} else 
			return false;
	}

	/**
	 * Generates hash code.
	 *
	 * @return hash code.
	 */
	@Override
	public int hashCode() {
		// Hashes the runtime class name together with cdRateio, matching the single field equals
		// compares.
		return BeanUtils.calculateHashcode(getClass().getName(),
			cdRateio);
	}	

    /**
     * Generates string representation.
     *
     * @return string representation.
     */
    @Override
    public String toString() {
        // Prints code, description and stamps only; tpRateio, the related objects and the bases
        // list are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("TipoRateio:");
        buffer.append(" cdRateio: ");
        buffer.append(cdRateio);
        buffer.append(" dsRateio: ");
        buffer.append(dsRateio);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("");
        return buffer.toString();
    }
}
