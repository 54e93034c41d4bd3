package com.belrifen.antara.industrial.formulacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Links a machine id to a Medidora and notifies bound property listeners on every change.
 */
public class DefaultMedidoraExtension implements MedidoraExtension {

    private Integer idMaquina;
    private Medidora medidora;
    /**
     * Support for bound properties.
     **/
    
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a property change listener.
     *
     * @param listener a property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener.
     *
     * @param listener a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Adds a property change listener for a specified property.
     *
     * @param propertyName the name of the property to listen on.
     * @param listener     a property change listener.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        // Listeners added here hear only events whose name matches, such as "idMaquina" or
        // "medidora".
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes a property change listener for a specified property.
     *
     * @param propertyName the name of the property that was listened on.
     * @param listener     a property change listener.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    

    public java.lang.Integer getIdMaquina() {
        return this.idMaquina;
    }

    public void setIdMaquina(java.lang.Integer idMaquina) {
        java.lang.Integer oldValue = this.idMaquina;
        this.idMaquina = idMaquina;
        changeSupport.firePropertyChange("idMaquina", oldValue, idMaquina);
    }

	/**
	 * @return the medidora
	 */
	public Medidora getMedidora() {
		return medidora;
	}

	/**
	 * @param medidora the medidora to set
	 */
	public void setMedidora(Medidora medidora) {
		// Old value is taken before assignment so the event carries both values; an equal
		// replacement fires nothing.
		Object oldValue = this.medidora;
		this.medidora = medidora;
		changeSupport.firePropertyChange("medidora", oldValue, medidora);		
	}

}
