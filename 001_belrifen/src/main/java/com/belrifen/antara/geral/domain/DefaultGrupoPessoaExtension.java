/*
 * Links a GrupoPessoa to its code and reports each change to registered property listeners. The
 * listener support is transient and rebuilt on first use, so it is not saved with the object.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultGrupoPessoaExtension implements GrupoPessoaExtension {

    private Integer cdGrupoPessoa;
    private GrupoPessoa grupoPessoa;

    /**
     * Because the field is transient, listeners registered before serialization are gone after
     * deserialization.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Final, like removal below, so subclasses cannot route around the lazily created support.
     */
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    // changeSupport is transient, so it is recreated lazily after deserialization
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public Integer getCdGrupoPessoa() {
        return cdGrupoPessoa;
    }

    /**
     * Setters go through getChangeSupport rather than the field, since the field is null after
     * deserialization until first use.
     */
    public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
        final Integer oldValue = this.cdGrupoPessoa;
        this.cdGrupoPessoa = cdGrupoPessoa;
        getChangeSupport().firePropertyChange("cdGrupoPessoa", oldValue, cdGrupoPessoa);
    }

	public GrupoPessoa getGrupoPessoa()
	{
		return grupoPessoa;
	}
	
	public void setGrupoPessoa(GrupoPessoa grupoPessoa)
	{
		final GrupoPessoa oldValue = this.grupoPessoa;
		this.grupoPessoa = grupoPessoa;
        getChangeSupport().firePropertyChange("grupoPessoa", oldValue, grupoPessoa);
    }
}
