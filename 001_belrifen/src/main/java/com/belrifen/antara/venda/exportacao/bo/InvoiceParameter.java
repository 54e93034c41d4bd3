/*
 * Holds four values (economic index, company, romaneio and user name) as a serializable bean. Each
 * setter stores its value and then fires a property change event with the old and new values, so
 * registered listeners learn of each update.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class InvoiceParameter implements Serializable {
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private Romaneio romaneio;
    private String nmUsuario;
    /**
     * The bean itself is passed as the event source. PropertyChangeSupport skips firing when the
     * old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from all four setters, told apart by property names such
     * as "romaneio".
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        // The old value must be read before the assignment; otherwise the event would carry the
        // new value twice and never fire.
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setRomaneio(Romaneio romaneio) {
        Object oldValue = this.romaneio;
        this.romaneio = romaneio;
        changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setNmUsuario(String nmUsuario) {
        Object oldValue = this.nmUsuario;
        this.nmUsuario = nmUsuario;
        changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
}
