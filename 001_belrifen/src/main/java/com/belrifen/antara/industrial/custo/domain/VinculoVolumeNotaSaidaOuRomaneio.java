/*
 * Links one Volume to the lists of Romaneio and NotaCliente attached to it, and reports changes
 * through PropertyChangeSupport. Listeners can register for all properties or for one property
 * name. The setters fire events for volume, romaneios and notasSaidas. The list getters create
 * empty lists on first use, and the two text methods join the numbers of the linked documents with
 * commas for display.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VinculoVolumeNotaSaidaOuRomaneio implements Serializable {

    private Volume volume;
    private List<Romaneio> romaneios;
    private List<NotaCliente> notasSaidas;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Registers a listener only for the named property, such as "volume", "romaneios" or
     * "notasSaidas", the names the setters fire.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void setVolume(Volume volume) {
        Object oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public Volume getVolume() {
        return this.volume;
    }

    /**
     * The event fires only when the list reference is replaced. Adding to or removing from the
     * list returned by getRomaneios changes it without notifying anyone.
     */
    public void setRomaneios(List<Romaneio> romaneios) {
        Object oldValue = this.romaneios;
        this.romaneios = romaneios;
        changeSupport.firePropertyChange("romaneios", oldValue, romaneios);
    }

    /**
     * Creates and keeps an empty list when the field is null, so callers can add to it directly.
     * This creation fires no property change event.
     */
    public List<Romaneio> getRomaneios() {
        if (this.romaneios == null) {
            this.romaneios = new ArrayList<>();
        }
        return this.romaneios;
    }

    public void setNotasSaidas(List<NotaCliente> notasSaidas) {
        Object oldValue = this.notasSaidas;
        this.notasSaidas = notasSaidas;
        changeSupport.firePropertyChange("notasSaidas", oldValue, notasSaidas);
    }

    public List<NotaCliente> getNotasSaidas() {
        if (this.notasSaidas == null) {
            this.notasSaidas = new ArrayList<>();
        }
        return this.notasSaidas;
    }

    /**
     * True when either list exists and is not empty. It reads the fields directly, so checking
     * never creates the empty lists.
     */
    public boolean possuiVinculo() {
        return vinculoNotaSaida() || vinculoRomaneio();
    }

    private boolean vinculoRomaneio() {
        return romaneios != null && romaneios.size() > 0;
    }

    private boolean vinculoNotaSaida() {
        return notasSaidas != null && notasSaidas.size() > 0;
    }

    /**
     * Joins each note's getIdNotaCliente value, putting ", " only between items: ids 10 and 12
     * give "10, 12", and no notes give "". Calling getNotasSaidas here creates the list when it is
     * null.
     */
    public String getControlesNotas() {
        String retorno = "";
        for (Iterator<NotaCliente> iterator = getNotasSaidas().iterator(); iterator.hasNext();) {
            NotaCliente nota = iterator.next();
            retorno += nota.getIdNotaCliente();
            if (iterator.hasNext()) {
                retorno += ", ";
            }
        }
        return retorno;
    }

    /**
     * Builds the same comma-separated text from getNrRomaneio values. A null number is
     * concatenated as the text "null".
     */
    public String getNrsRomaneios() {
        String retorno = "";
        for (Iterator<Romaneio> iterator = getRomaneios().iterator(); iterator.hasNext();) {
            Romaneio nrRomaneio = iterator.next();
            retorno += nrRomaneio.getNrRomaneio();
            if (iterator.hasNext()) {
                retorno += ", ";
            }
        }
        return retorno;
    }
}
