/*
 * Holds the summary of one pre-volume classification: model name, volume capacity, size range,
 * classified area and skin count. Every setter reports its change through a shared
 * PropertyChangeSupport, so a bound view can follow edits. Listeners must be registered with
 * addPropertyChangeListener before a setter runs to receive that event. getStrTamanho combines the
 * two size limits into one display text.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ResumoClassificacaoOPPreVolumeDTO implements Serializable {

	/**
	 * Fixed version id so serialized instances of this class stay compatible while its fields keep
	 * the same shape.
	 */
	private static final long serialVersionUID = 1L;
	private String nmModeloClassificacao;
	private Integer qtdCapacidadeMaximaVolume;
	private Double tamanhoMaximo;
	private Double tamanhoMinimo;
	private Double qtAreaClassificada;
	private Long qtPelesClassificada;
	private Long idClassificacaoOPPreVolume;
	private String txObservacao;
	/**
	 * Created with this object as the event source, so listeners see this DTO as the origin of
	 * every change event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive an event from each later setter call whose old and new values
	 * differ.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getNmModeloClassificacao() {
		return nmModeloClassificacao;
	}

	public void setNmModeloClassificacao(String nmModeloClassificacao) {
		// Java evaluates arguments left to right, so the second argument reads the old value
		// before the third assigns the new one. PropertyChangeSupport fires nothing when both
		// values are equal and non-null. Every setter below follows this pattern.
		changeSupport.firePropertyChange("nmModeloClassificacao", this.nmModeloClassificacao, this.nmModeloClassificacao = nmModeloClassificacao);		
	}

	public Integer getQtdCapacidadeMaximaVolume() {
		return qtdCapacidadeMaximaVolume;
	}

	public void setQtdCapacidadeMaximaVolume(Integer qtdCapacidadeMaximaVolume) {
		changeSupport.firePropertyChange("qtdCapacidadeMaximaVolume", this.qtdCapacidadeMaximaVolume, this.qtdCapacidadeMaximaVolume = qtdCapacidadeMaximaVolume);
	}
	
	public Double getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	public void setTamanhoMaximo(Double tamanhoMaximo) {
		changeSupport.firePropertyChange("tamanhoMaximo", this.tamanhoMaximo, this.tamanhoMaximo = tamanhoMaximo);
	}

	public Double getTamanhoMinimo() {
		return tamanhoMinimo;
	}

	public void setTamanhoMinimo(Double tamanhoMinimo) {
		changeSupport.firePropertyChange("tamanhoMinimo", this.tamanhoMinimo, this.tamanhoMinimo = tamanhoMinimo);
	}
	
	public Double getQtAreaClassificada() {
		return qtAreaClassificada;
	}

	public void setQtAreaClassificada(Double qtAreaClassificada) {
		changeSupport.firePropertyChange("qtAreaClassificada", this.qtAreaClassificada, this.qtAreaClassificada = qtAreaClassificada);
	}

	public Long getQtPelesClassificada() {
		return qtPelesClassificada;
	}

	public void setQtPelesClassificada(Long qtPelesClassificada) {
		changeSupport.firePropertyChange("qtPelesClassificada", this.qtPelesClassificada, this.qtPelesClassificada = qtPelesClassificada);		
	}

	public Long getIdClassificacaoOPPreVolume() {
		return idClassificacaoOPPreVolume;
	}

	public void setIdClassificacaoOPPreVolume(Long idClassificacaoOPPreVolume) {
		changeSupport.firePropertyChange("idClassificacaoOPPreVolume", this.idClassificacaoOPPreVolume, this.idClassificacaoOPPreVolume = idClassificacaoOPPreVolume);
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		changeSupport.firePropertyChange("txObservacao", this.txObservacao, this.txObservacao = txObservacao);
		
	}

	/**
	 * Joins the minimum and maximum as "min - max", for example 10.0 and 20.0 give "10.0 - 20.0".
	 * Both limits must be set, or toString throws NullPointerException. Because there is no
	 * setter, no change event is ever fired for this value.
	 */
	public Object getStrTamanho() {
		return tamanhoMinimo.toString()+" - "+tamanhoMaximo.toString();
	}

}
