/*
 * Links a classification model to a Produto used as raw material, with the audit user and date.
 * Each setter saves the old value, assigns the new one and fires a change event through one shared
 * PropertyChangeSupport, so listeners added through addPropertyChangeListener see every change.
 * Unlike the sibling classes it overrides neither equals nor hashCode, so two instances are equal
 * only when they are the same object, even if their ids match.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ModeloClassificacaoMateriaPrima implements Serializable {

	/**
	 * The id takes no part in equality here, because equals is not overridden.
	 */
	private Integer idModeloClassificacaoMateriaPrima;
	private ModeloClassificacao modeloClassificacao;
	private Produto materiaPrima;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Created per instance, with this bean as the source of every event.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Adiciona um PropertyChangeListener à instância.
	 * 
	 * @param listener
	 *            o PropertyChangeListener a ser adicionado.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove um PropertyChangeListener da instância.
	 * 
	 * @param listener
	 *            o PropertyChangeListener a ser removido.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdModeloClassificacaoMateriaPrima() {
		return idModeloClassificacaoMateriaPrima;
	}

	public void setIdModeloClassificacaoMateriaPrima(Integer idModeloClassificacaoMateriaPrima) {
		final Object oldValue = this.idModeloClassificacaoMateriaPrima;
		this.idModeloClassificacaoMateriaPrima = idModeloClassificacaoMateriaPrima;
		// No event is sent when the old and new ids are equal and non-null, so repeating the same
		// value notifies only once.
		changeSupport.firePropertyChange("idModeloClassificacaoMateriaPrima", oldValue, idModeloClassificacaoMateriaPrima);
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		final Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		// Only the reference held by this object changes; the model object itself is not touched
		// here.
		changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
	}

	public Produto getMateriaPrima() {
		return materiaPrima;
	}

	public void setMateriaPrima(Produto materiaPrima) {
		final Object oldValue = this.materiaPrima;
		this.materiaPrima = materiaPrima;
		// Listeners receive the previous and the new Produto in the event, so they can tell which
		// raw material was replaced.
		changeSupport.firePropertyChange("materiaPrima", oldValue, materiaPrima);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
}
