/*
 * Counts how many regularizations a classification session may still make. qtTolerante is the
 * allowance and qtToleranciaAtual is the number already used, which the constructor starts at 0.
 * adicionaRegularizacao and cancelaRegularizacao keep the used count between 0 and the allowance
 * and return what remains. adicionaTolerancia raises the allowance, and possivelRegularizar
 * reports whether any allowance is left. The setters notify property-change listeners, while the
 * counting methods write the fields directly and fire no event.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AndamentoClassificacao implements Serializable{

	
	private Integer idAndamentoClassificacao;
    private SessaoClassificacaoVolume sessaoClassificacaoVolume;
    private Integer qtTolerante;
	private Integer qtToleranciaAtual;
	private String usuarioStamp;
	private Date dataStamp;
	
	public AndamentoClassificacao(){
		qtToleranciaAtual = 0;
	}
	
    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
	     changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	       changeSupport.removePropertyChangeListener(l);
	 }

	  
	public Integer getIdAndamentoClassificacao() {
		return idAndamentoClassificacao;
	}
	  
	public void setIdAndamentoClassificacao(Integer idAndamentoClassificacao) {
		Object oldValue = this.idAndamentoClassificacao;
		this.idAndamentoClassificacao = idAndamentoClassificacao;
		changeSupport.firePropertyChange("idAndamentoClassificacao" , oldValue, idAndamentoClassificacao);
	}
	  
	public SessaoClassificacaoVolume getSessaoClassificacaoVolume() {
		return sessaoClassificacaoVolume;
	}
	  
	public void setSessaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		Object oldValue = this.sessaoClassificacaoVolume;
		this.sessaoClassificacaoVolume = sessaoClassificacaoVolume;
		changeSupport.firePropertyChange("sessaoClassificacaoVolume" , oldValue, sessaoClassificacaoVolume);
	}
	  
	public Integer getQtTolerante() {
		return qtTolerante;
	}
	  
	public void setQtTolerante(Integer qtTolerante) {
		Object oldValue = this.qtTolerante;
		this.qtTolerante = qtTolerante;
		// Listeners receive this change under the property name qtRestanteParaValidar.
		changeSupport.firePropertyChange("qtRestanteParaValidar" , oldValue, qtTolerante);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp" , oldValue, usuarioStamp);
		
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp" , oldValue, dataStamp);
	}

	public Integer getQtToleranciaAtual() {
		return qtToleranciaAtual;
	}

	public void setQtToleranciaAtual(Integer qtToleranciaAtual) {
		Object oldValue = this.qtToleranciaAtual;
		this.qtToleranciaAtual = qtToleranciaAtual;
		// Listeners receive this change under the property name qtToleranteAtual.
		changeSupport.firePropertyChange("qtToleranteAtual" , oldValue, qtToleranciaAtual);
	}
	
	/**
	 * Increments only while below the allowance, then returns the remainder at scale 0. With an
	 * allowance of 3 and 2 used, the count becomes 3 and the method returns 0. A further call
	 * leaves the count at 3 and again returns 0. qtTolerante must be set first, because the
	 * comparison unboxes it.
	 */
	public Integer adicionaRegularizacao(){
		if(qtToleranciaAtual < qtTolerante){
			qtToleranciaAtual++;
		}		
		return DecimalUtil.subtrair(qtTolerante, qtToleranciaAtual, 0).intValue();
	}
	
	/**
	 * Stops at 0. With an allowance of 3 and nothing used, the count stays 0 and the method
	 * returns 3.
	 */
	public Integer cancelaRegularizacao(){
		if(qtToleranciaAtual > 0){
			qtToleranciaAtual--;
		}
		return DecimalUtil.subtrair(qtTolerante, qtToleranciaAtual, 0).intValue();
	}
	
	/**
	 * Adds to the current allowance instead of replacing it: 2 plus 3 gives 5, and the used count
	 * is unchanged.
	 */
	public void adicionaTolerancia(Integer qtTolerante){
		this.qtTolerante = DecimalUtil.somar(this.qtTolerante , qtTolerante ,0).intValue();
	}
	
	/**
	 * True only when the allowance exceeds the used count: 3 against 3 gives a difference of 0, so
	 * the result is false.
	 */
	public boolean possivelRegularizar(){
		Integer qtDiferenca = DecimalUtil.subtrair(qtTolerante, qtToleranciaAtual, 0).intValue();
		return qtDiferenca > 0;
	}
	
}
