/*
 * Carries the choices needed to turn a volume into hide-by-hide classification: product, model,
 * size and item of the classification model, the session, the volume, a movement date and a user
 * stamp. Each setter records the old value, stores the new one and fires a PropertyChangeEvent
 * named after the property, so registered listeners follow every change. A listener only receives
 * changes made after it is added. PropertyChangeSupport skips the event when old and new values
 * are equal and non-null.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoTamanho;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class TransformerVolumeToPeleAPeleDTO implements Serializable {

	private ModeloClassificacaoProduto modeloClassificacaoProduto;
	private SessaoClassificacaoVolume sessaoClassificacaoVolume;
	private Volume volume;
	/**
	 * Defaults to the current date in the JVM default time zone when the object is built, so it
	 * has a value even if setDtMovimento is never called.
	 */
	private LocalDate dtMovimento = new LocalDate();
	private String usuarioStamp;
	/**
	 * The three model fields are transient. After deserialization they are null until set again,
	 * and setting them again fires events with a null old value.
	 */
	private transient ModeloClassificacao modeloClassificacao;
	private transient ModeloClassificacaoTamanho modeloClassificacaoTamanho;
	private transient ModeloClassificacaoItem modeloClassificacaoItem;
	/**
	 * Not transient, so listeners that are themselves Serializable are written with the object,
	 * while the others are dropped by PropertyChangeSupport.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for all properties of this object; adding it twice makes it receive
	 * each event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public ModeloClassificacaoProduto getModeloClassificacaoProduto() {
		return this.modeloClassificacaoProduto;
	}

	public void setModeloClassificacaoProduto(ModeloClassificacaoProduto modeloClassificacaoProduto) {
		ModeloClassificacaoProduto oldValue = this.modeloClassificacaoProduto;
		this.modeloClassificacaoProduto = modeloClassificacaoProduto;
		this.changeSupport.firePropertyChange("modeloClassificacaoProduto", oldValue,
				modeloClassificacaoProduto);
	}

	public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
		return this.sessaoClassificacaoVolume;
	}

	public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		SessaoClassificacaoVolume oldValue = this.sessaoClassificacaoVolume;
		this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
		this.changeSupport.firePropertyChange("sessaoClassificacaoVolume", oldValue,
				sessaoClassificacaoVolume);
	}

	public Volume getVolume() {
		return this.volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		// Passing null clears the default date, and getDtMovimento then returns null.
		this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {
		ModeloClassificacao oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		this.changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
	}

	public ModeloClassificacaoTamanho getModeloClassificacaoTamanho() {
		return modeloClassificacaoTamanho;
	}

	public void setModeloClassificacaoTamanho(ModeloClassificacaoTamanho modeloClassificacaoTamanho) {
		ModeloClassificacaoTamanho oldValue = this.modeloClassificacaoTamanho;
		this.modeloClassificacaoTamanho = modeloClassificacaoTamanho;
		this.changeSupport.firePropertyChange("modeloClassificacaoTamanho", oldValue,
				modeloClassificacaoTamanho);
	}

	public ModeloClassificacaoItem getModeloClassificacaoItem() {
		return modeloClassificacaoItem;
	}

	public void setModeloClassificacaoItem(ModeloClassificacaoItem modeloClassificacaoItem) {
		ModeloClassificacaoItem oldValue = this.modeloClassificacaoItem;
		this.modeloClassificacaoItem = modeloClassificacaoItem;
		this.changeSupport.firePropertyChange("modeloClassificacaoItem", oldValue,
				modeloClassificacaoItem);
	}
}
