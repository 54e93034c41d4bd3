/*
 * Holds a production order type extension's id and its TipoOrdemProducao, and notifies listeners
 * when either setter changes a value. Listener calls go through getChangeSupport, which recreates
 * the transient support object when it is null. Equality and hashing use only idTipoOrdemProducao,
 * through the commons-lang builders for the hash and the text form. The linked TipoOrdemProducao
 * is ignored for identity, so two extensions with the same id but different types are equal.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Classe de Extensão de Tipo Ordem Producao
 */
public class DefaultTipoOrdemProducaoExtension implements TipoOrdemProducaoExtension {

	private java.lang.Integer idTipoOrdemProducao;

	private TipoOrdemProducao tipoOrdemProducao;

	/**
	 * Transient, so it is excluded from serialization and restored lazily by getChangeSupport with
	 * no listeners.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	@Override
    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

	@Override
    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Null guard that lets a deserialized instance fire events and accept listeners again.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (this.changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }
        return this.changeSupport;
    }

    /**
	 * @return idTipoOrdemProducao
	 */
	@Override
    public java.lang.Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}

	/**
	 * @param idTipoOrdemProducao
	 */
	@Override
    public void setIdTipoOrdemProducao(java.lang.Integer idTipoOrdemProducao) {
		Object oldValue = this.idTipoOrdemProducao;
		this.idTipoOrdemProducao = idTipoOrdemProducao;
        // PropertyChangeSupport drops the event when old and new values are equal and non-null.
        getChangeSupport().firePropertyChange("idTipoOrdemProducao", oldValue, idTipoOrdemProducao);
	}

	/**
	 * @return TipoOrdemProducao
	 */
	@Override
    public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	/**
	 * @param tipoOrdemProducao
	 */
	@Override
    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
        getChangeSupport().firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}



	@Override
	public int hashCode()
	{
		// The no-argument HashCodeBuilder starts at 17 with multiplier 37. An id of 5 gives
		// 17*37+5 = 634, and a null id gives 629.
		return new HashCodeBuilder()
			.append(this.idTipoOrdemProducao).toHashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if ((obj == null) || (getClass() != obj.getClass())) return false;

		DefaultTipoOrdemProducaoExtension other = (DefaultTipoOrdemProducaoExtension) obj;

		// A null id makes equals false for any other object, even though two such objects share
		// the hash 629.
		if (this.idTipoOrdemProducao == null) return false;

		return this.idTipoOrdemProducao.equals(other.idTipoOrdemProducao);
	}

	@Override
	public String toString()
	{
		// The default ToStringBuilder style prints the class name, the identity hash and the
		// field, ending in "[idTipoOrdemProducao=5]" for id 5.
		return new ToStringBuilder(this)
			.append("idTipoOrdemProducao", idTipoOrdemProducao).toString();
	}
}
