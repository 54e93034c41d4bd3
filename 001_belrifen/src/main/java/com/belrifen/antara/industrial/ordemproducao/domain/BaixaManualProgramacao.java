/*
 * Groups the BaixaManualOperacional entries recorded for one OrdemProducao, together with the
 * Operacao stored as the sector, the operator, the Empresa and the audit stamp. It is a bound
 * JavaBean: each setter fires a change event named after the field it replaces. The list of child
 * entries is exposed as the reference that is stored, and getBaixaOperacionalToView offers the
 * first entry for display.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaixaManualProgramacao implements Serializable  {

	private Integer idBaixaManualProgramacao;
	
	private OrdemProducao ordemProducao;
	private Operacao setor;
	private Pessoa operador;
	
	private Empresa empresa;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Stored and returned as the same reference with no copy. Adding to or removing from the list
	 * obtained through the getter fires no event; only replacing the whole list through the setter
	 * notifies listeners.
	 */
	private List<BaixaManualOperacional> baixaManualOperacionais;

	
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	 
	 
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}


	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}


	public Operacao getSetor() {
		return setor;
	}

	
	public void setSetor(Operacao setor) {
		Object oldValue = this.setor;
		this.setor = setor;
		changeSupport.firePropertyChange("setor", oldValue, setor);
	}


	public Pessoa getOperador() {
		return operador;
	}


	public void setOperador(Pessoa operador) {
		Object oldValue = this.operador;
		this.operador = operador;
		changeSupport.firePropertyChange("operador", oldValue, operador);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public List<BaixaManualOperacional> getBaixaManualOperacionais() {
		return baixaManualOperacionais;
	}


	public void setBaixaManualOperacionais(
			List<BaixaManualOperacional> baixaManualOperacionais) {
		// PropertyChangeSupport compares lists with equals, so replacing a list with a different
		// list that holds the same elements in the same order fires no event.
		Object oldValue = this.baixaManualOperacionais;
		this.baixaManualOperacionais = baixaManualOperacionais;
		changeSupport.firePropertyChange("baixaManualOperacionais", oldValue, baixaManualOperacionais);
	}


	public Integer getIdBaixaManualProgramacao() {
		return idBaixaManualProgramacao;
	}


	public void setIdBaixaManualProgramacao(Integer idBaixaManualProgramacao) {
		Object oldValue = this.idBaixaManualProgramacao;
		this.idBaixaManualProgramacao = idBaixaManualProgramacao;
		changeSupport.firePropertyChange("idBaixaManualProgramacao", oldValue, idBaixaManualProgramacao);
	}
	
	public BaixaManualOperacional getBaixaOperacionalToView(){
		// Returns the first entry when CollectionsUtil.isNotEmpty accepts the list, and null
		// otherwise, so callers must handle a null result. With entries [a, b] the result is a;
		// entries after the first are not reflected here.
		if(CollectionsUtil.isNotEmpty(baixaManualOperacionais)){
			return baixaManualOperacionais.get(0);
		}
		return null;
	}
	
	
	
	
}
