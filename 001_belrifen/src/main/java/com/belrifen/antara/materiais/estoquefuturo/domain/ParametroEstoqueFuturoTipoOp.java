/*
 * Represents one rule entry that ties an order type to a ProducaoEstoqueFuturoEnum category under
 * a parent ParametroEstoqueFuturo. Each setter publishes its change through the instance's
 * PropertyChangeSupport, using the same old-then-new pattern as the parent. The class does not
 * override equals or hashCode, so list lookups and duplicate checks on entries use object
 * identity. Two entries with the same order type and category therefore stay distinct.
 */
package com.belrifen.antara.materiais.estoquefuturo.domain;

import com.belrifen.antara.enums.ProducaoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroEstoqueFuturoTipoOp  implements Serializable {  
	
	private Integer idParametroEstFutTipoOp;
	/**
	 * Back-reference set by the parent's criaParametroEstoqueFuturoTipoOp when an entry is added
	 * through it.
	 */
	private ParametroEstoqueFuturo parametroEstoqueFuturo;
	/**
	 * Read by the parent's filters and is… checks, and the filter calls equals on it, so an entry
	 * with a null category breaks getParametroEstoqueFuturoTipoOp.
	 */
	private ProducaoEstoqueFuturoEnum dmProducao;
	private TipoOrdemProducao tipoOrdemProducao;
	private Date dataStamp;
	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroEstFutTipoOp() {
		return idParametroEstFutTipoOp;
	}

	public void setIdParametroEstFutTipoOp(Integer idParametroEstFutTipoOp) {
		Object oldValue = this.idParametroEstFutTipoOp;
		this.idParametroEstFutTipoOp = idParametroEstFutTipoOp;

		this.changeSupport.firePropertyChange("idParametroEstFutTipoOp",
				oldValue, this.idParametroEstFutTipoOp);
	}

	public ParametroEstoqueFuturo getParametroEstoqueFuturo() {
		return parametroEstoqueFuturo;
	}

	public void setParametroEstoqueFuturo(
			ParametroEstoqueFuturo parametroEstoqueFuturo) {
		Object oldValue = this.parametroEstoqueFuturo;
		this.parametroEstoqueFuturo = parametroEstoqueFuturo;

		this.changeSupport.firePropertyChange("parametroEstoqueFuturo",
				oldValue, this.parametroEstoqueFuturo);
	}

	public ProducaoEstoqueFuturoEnum getDmProducao() {
		return dmProducao;
	}

	public void setDmProducao(ProducaoEstoqueFuturoEnum dmProducao) {
		Object oldValue = this.dmProducao;
		this.dmProducao = dmProducao;

		this.changeSupport.firePropertyChange("dmProducao", oldValue, this.dmProducao);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		this.changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, this.tipoOrdemProducao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;

		this.changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;

		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
	/**
	 * Shows the order type's formatted text, or null when no type is set, which string
	 * concatenation renders as "null".
	 */
	public String toString() {
		return tipoOrdemProducao != null ? tipoOrdemProducao.toFormattedString() : null;
	}
}
