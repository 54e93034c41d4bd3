/*
 * Serializable bean that holds a company and two code strings for a machine and operation query.
 * Each setter fires a PropertyChangeEvent, so bound listeners see every change.
 */
package com.belrifen.antara.industrial.controleproducao.view;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConsultaMaquinaOperacaoPadraoView implements Serializable {
    private static final long serialVersionUID = 1L;
    private Empresa empresa;
    private String cdsOperacoes;
    private String cdsMaquinas;

    /**
     * Every listener added through the four methods below is kept in this object.
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, and
     * on serialization it writes only the listeners that are serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Named listeners receive only events whose name matches p exactly, so p must be one of
     * "empresa", "cdsOperacoes" or "cdsMaquinas" as used by the setters.
     */
    public void addPropertyChangeListener(final String p, final PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(final String p, final PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(p, l);
    }

    public Empresa getEmpresa() {
	return empresa;
    }

    public void setEmpresa(final Empresa empresa) {
	// The old value is captured before the assignment so the event can carry both the old and the
	// new value.
	final Object oldValue = this.empresa;
	this.empresa = empresa;
	changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public String getCdsOperacoes() {
	return cdsOperacoes;
    }

    public void setCdsOperacoes(final String cdsOperacoes) {
	final Object oldValue = this.cdsOperacoes;
	this.cdsOperacoes = cdsOperacoes;
	changeSupport.firePropertyChange("cdsOperacoes", oldValue, this.cdsOperacoes);
    }

    public String getCdsMaquinas() {
	return cdsMaquinas;
    }

    public void setCdsMaquinas(final String cdsMaquinas) {
	final Object oldValue = this.cdsMaquinas;
	this.cdsMaquinas = cdsMaquinas;
	changeSupport.firePropertyChange("cdsMaquinas", oldValue, this.cdsMaquinas);
    }
}
