/*
 * Links a subproduct classification model to one machine, with its own identifier and user and
 * date stamps. Each setter assigns the field and then fires a PropertyChangeEvent carrying the old
 * and new values. getCdMaquina exposes the machine's code, which the parent model's getCdsMaquinas
 * reads by method name to list the machine codes. No equals or hashCode is defined, so rows
 * compare by identity.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Domain for Modelo Classificacao Subproduto Maquina
 * 
 */

public class ModeloClassificacaoSubprodutoMaquina implements Serializable {

	private Integer idModeloClassificacaoSubprodutoMaquina;

	/**
	 * Back reference to the owning model, whose machine list holds this row; setting one side does
	 * not update the other.
	 */
	private ModeloClassificacaoSubproduto modeloClassificacaoSubproduto;

	private Maquina maquina;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Uses this row as the event source; setting an equal non-null value fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {

		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {

		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdModeloClassificacaoSubprodutoMaquina() {

		return idModeloClassificacaoSubprodutoMaquina;
	}

	public void setIdModeloClassificacaoSubprodutoMaquina(
			final Integer idModeloClassificacaoSubprodutoMaquina) {

		Object oldValue = this.idModeloClassificacaoSubprodutoMaquina;
		this.idModeloClassificacaoSubprodutoMaquina = idModeloClassificacaoSubprodutoMaquina;
		changeSupport.firePropertyChange("idModeloClassificacaoSubprodutoMaquina",
				oldValue, idModeloClassificacaoSubprodutoMaquina);
	}

	public ModeloClassificacaoSubproduto getModeloClassificacaoSubproduto() {

		return modeloClassificacaoSubproduto;
	}

	public void setModeloClassificacaoSubproduto(
			final ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {

		Object oldValue = this.modeloClassificacaoSubproduto;
		this.modeloClassificacaoSubproduto = modeloClassificacaoSubproduto;
		changeSupport.firePropertyChange("modeloClassificacaoSubproduto",
				oldValue, modeloClassificacaoSubproduto);
	}

	public Maquina getMaquina() {

		return maquina;
	}

	public void setMaquina(final Maquina maquina) {

		Object oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	public String getUsuarioStamp() {

		return usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {

		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {

		return dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {

		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getCdMaquina() {

		// Requires maquina to be set; if it is null this throws NullPointerException, which also
		// breaks the parent's machine-code summary.
		return maquina.getCdMaquina();

	}
}
