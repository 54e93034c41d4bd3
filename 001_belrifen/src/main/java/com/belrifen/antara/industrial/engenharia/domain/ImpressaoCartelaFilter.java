/*
 * Holds a set of filter values: nine String fields named cds… and an Empresa, each exposed as a
 * bound JavaBean property. Every setter keeps the old value, assigns the new one and fires a
 * PropertyChangeEvent carrying the field name, so a bound form can react as each value changes.
 * The class only stores these values and does not validate or parse them.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ImpressaoCartelaFilter implements Serializable {

	/**
	 * All nine cds fields are plain Strings with no default, so a new filter starts with every one
	 * null. No trimming or format check is applied when they are set.
	 */
	private String cdsCartela;
    private String cdsTipoCartela;
    private String cdsCliente;
    private String cdsArtigo;
    private String cdsAnimalBase;
    private String cdsCor;
    private String cdsProduto;
    private String cdsModelo;
    private String cdsCompanhia;
    /**
     * This is the only field that is not a String. Its setter fires under the name "empresa" like
     * the others.
     */
    private Empresa empresa;

    /**
     * This support object is shared by all ten setters. Listeners must be registered before a
     * setter is called, because events fired earlier are not replayed.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdsCartela() {
        return this.cdsCartela;
    }

    public void setCdsCartela(String cdsCartela) {
        // oldValue is typed Object because firePropertyChange takes Objects. The new value is read
        // back from the field after assignment, which is the same reference that was just passed
        // in.
        Object oldValue = this.cdsCartela;
        this.cdsCartela = cdsCartela;
        changeSupport.firePropertyChange("cdsCartela", oldValue, this.cdsCartela);
    }

    public String getCdsTipoCartela() {
        return this.cdsTipoCartela;
    }

    public void setCdsTipoCartela(String cdsTipoCartela) {
        Object oldValue = this.cdsTipoCartela;
        this.cdsTipoCartela = cdsTipoCartela;
        changeSupport.firePropertyChange("cdsTipoCartela", oldValue, this.cdsTipoCartela);
    }

    public String getCdsCliente() {
        return this.cdsCliente;
    }

    public void setCdsCliente(String cdsCliente) {
        Object oldValue = this.cdsCliente;
        this.cdsCliente = cdsCliente;
        changeSupport.firePropertyChange("cdsCliente", oldValue, this.cdsCliente);
    }

    public String getCdsArtigo() {
        return this.cdsArtigo;
    }

    public void setCdsArtigo(String cdsArtigo) {
        Object oldValue = this.cdsArtigo;
        this.cdsArtigo = cdsArtigo;
        changeSupport.firePropertyChange("cdsArtigo", oldValue, this.cdsArtigo);
    }

    public String getCdsAnimalBase() {
        return this.cdsAnimalBase;
    }

    public void setCdsAnimalBase(String cdsAnimalBase) {
        Object oldValue = this.cdsAnimalBase;
        this.cdsAnimalBase = cdsAnimalBase;
        changeSupport.firePropertyChange("cdsAnimalBase", oldValue, this.cdsAnimalBase);
    }

    public String getCdsCor() {
        return this.cdsCor;
    }

    public void setCdsCor(String cdsCor) {
        Object oldValue = this.cdsCor;
        this.cdsCor = cdsCor;
        changeSupport.firePropertyChange("cdsCor", oldValue, this.cdsCor);
    }

    public String getCdsProduto() {
        return this.cdsProduto;
    }

    public void setCdsProduto(String cdsProduto) {
        Object oldValue = this.cdsProduto;
        this.cdsProduto = cdsProduto;
        this.changeSupport.firePropertyChange("cdsProduto", oldValue, this.cdsProduto);
    }

    public void setCdsModelo(String cdsModelo) {
        Object oldValue = this.cdsModelo;
        this.cdsModelo = cdsModelo;
        // This setter passes the parameter rather than re-reading the field. Both are the same
        // reference, so the event is identical either way.
        this.changeSupport.firePropertyChange("cdsModelo", oldValue, cdsModelo);
    }

    public String getCdsModelo() {
        return cdsModelo;
    }

    public void setCdsCompanhia(String cdsCompanhia) {
        Object oldValue = this.cdsCompanhia;
        this.cdsCompanhia = cdsCompanhia;
        this.changeSupport.firePropertyChange("cdsCompanhia", oldValue, cdsCompanhia);
    }

    public String getCdsCompanhia() {
        return cdsCompanhia;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
