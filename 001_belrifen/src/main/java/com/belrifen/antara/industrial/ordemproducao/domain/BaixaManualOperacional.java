/*
 * Holds one BaixaManualOperacional entry as a bound JavaBean: the OpOperacional it closes, a
 * quantity, a closing date and closing type, the operator, the owning BaixaManualProgramacao, an
 * Informe, an InformeAberto kept as the generated report, and a selection string.
 * BaixaManualProgramacao keeps a list of these entries and shows the first one through
 * getBaixaOperacionalToView. Each setter saves the old value as an Object, assigns the field, then
 * fires a change event under the field's name. There is no equals or hashCode, so list lookups and
 * removals match by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class BaixaManualOperacional implements Serializable  {
	
	private Integer idBaixaManualOperacional;
	private OpOperacional opOperacional;
	private Integer quantidade;
	private LocalDate dtEncerramento;
	private String tipoEncerramento;
	private Pessoa operador;
	
	/**
	 * Points back to the BaixaManualProgramacao whose list may contain this entry. Setting this
	 * field does not add the entry to that list, so both sides must be kept in step by the caller.
	 */
	private BaixaManualProgramacao baixaManualProgramacao;
	private Informe informe;
	
	/**
	 * Kept apart from informe: informe holds an Informe, while this field holds the InformeAberto
	 * stored as the generated result.
	 */
	private InformeAberto informeGerado;
	
	private String dmSelecionada;
	
	
	/**
	 * Has package visibility and is not transient, so classes in this package can fire events on
	 * it directly, and it is serialized with the object.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 
	 
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	
	public OpOperacional getOpOperacional() {
		return opOperacional;
	}


	
	public void setOpOperacional(OpOperacional opOperacional) {
		// Each setter in this class follows the same steps: capture the old value, assign, then
		// notify. Firing after the assignment means that a listener which calls the getter already
		// sees the new value.
		Object oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}


	
	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}


	
	public void setDtEncerramento(LocalDate dtEncerramento) {
		Object oldValue = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}


	
	public String getTipoEncerramento() {
		return tipoEncerramento;
	}


	
	public void setTipoEncerramento(String tipoEncerramento) {
		Object oldValue = this.tipoEncerramento;
		this.tipoEncerramento = tipoEncerramento;
		changeSupport.firePropertyChange("tipoEncerramento", oldValue, tipoEncerramento);
	}


	/**
	 * @return the dmSelecionada
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}


	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	public void setDmSelecionada(String dmSelecionada) {
		// Events name the property "dmSelecionada", which is the same string as the field, so
		// listeners can match the name against the getter.
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}


	public Integer getQuantidade() {
		return quantidade;
	}


	public void setQuantidade(Integer quantidade) {
		// A null quantity is accepted, and moving from null to null still fires an event, because
		// PropertyChangeSupport skips an event only when the values are equal and non-null.
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}


	
	public InformeAberto getInformeGerado() {
		return informeGerado;
	}


	
	public void setInformeGerado(InformeAberto informeGerado) {
		Object oldValue = this.informeGerado;
		this.informeGerado = informeGerado;
		changeSupport.firePropertyChange("informeGerado", oldValue, informeGerado);
	}


	
	public Informe getInforme() {
		return informe;
	}


	
	public void setInforme(Informe informe) {
		Object oldValue = this.informe;
		this.informe = informe;
		changeSupport.firePropertyChange("informe", oldValue, informe);
	}


	public BaixaManualProgramacao getBaixaManualProgramacao() {
		return baixaManualProgramacao;
	}


	public void setBaixaManualProgramacao(
			BaixaManualProgramacao baixaManualProgramacao) {
		Object oldValue = this.baixaManualProgramacao;
		this.baixaManualProgramacao = baixaManualProgramacao;
		changeSupport.firePropertyChange("baixaManualProgramacao", oldValue, baixaManualProgramacao);
	}


	public Integer getIdBaixaManualOperacional() {
		return idBaixaManualOperacional;
	}


	public void setIdBaixaManualOperacional(Integer idBaixaManualOperacional) {
		Object oldValue = this.idBaixaManualOperacional;
		this.idBaixaManualOperacional = idBaixaManualOperacional;
		changeSupport.firePropertyChange("idBaixaManualOperacional", oldValue, idBaixaManualOperacional);
	}


	public Pessoa getOperador() {
		return operador;
	}


	public void setOperador(Pessoa operador) {
		Object oldValue = this.operador;
		this.operador = operador;
		changeSupport.firePropertyChange("operador", oldValue, operador);
	}
	

}
