/*
 * Holds criteria for searching quotation requests as bound properties: a start and end date,
 * requisitante, tipoEstruturaGerencial, estruturaGerencial, empresa, requisicaoMaterial, produto,
 * fornecedor and two situation strings, one for the quotation and one for the requisition. Each
 * setter captures the previous value, assigns the new one and fires an event named after the field
 * through one PropertyChangeSupport, so listeners can follow each change. Setters do not cascade:
 * setting the requisition or product changes only that property.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.RequisicaoMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RequisicaoCotacaoFilter implements Serializable {

	private LocalDate dtInicio;
	private LocalDate dtFim;
	private Pessoa requisitante;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private Empresa empresa;
	private RequisicaoMaterial requisicaoMaterial;
	private Produto produto;
	private String dmSituacaoCotacao;
	private String dmSituacaoRequisicao;
	private Pessoa fornecedor;
	
	/**
	 * Events use this filter as source; listeners added here hear all eleven properties, so they
	 * must check the property name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ){
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}
	public void setDtInicio(LocalDate dtInicio) {
		// Read before the assignment so the event carries the value being replaced.
		LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		// Equal non-null old and new values fire nothing; a null replacing a date fires with new
		// value null.
		changeSupport.firePropertyChange("dtInicio",oldValue,dtInicio);
	}
	public LocalDate getDtFim() {
		return dtFim;
	}
	public void setDtFim(LocalDate dtFim) {
		LocalDate oldValue = this.dtFim;
		this.dtFim = dtFim;
		changeSupport.firePropertyChange("dtFim",oldValue,dtFim);
	}
	public Pessoa getRequisitante() {
		return requisitante;
	}
	/**
	 * requisitante and fornecedor are both Pessoa but separate properties with separate events;
	 * setting one leaves the other as it was.
	 */
	public void setRequisitante(Pessoa requisitante) {
		Pessoa oldValue = this.requisitante;
		this.requisitante = requisitante;
		changeSupport.firePropertyChange("requisitante",oldValue,requisitante);
	}
	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}
	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial",oldValue,tipoEstruturaGerencial);
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial",oldValue,estruturaGerencial);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto",oldValue,produto);
	}
	public RequisicaoMaterial getRequisicaoMaterial() {
		return requisicaoMaterial;
	}
	/**
	 * Stores the requisition object only; unlike RequisicaoMaterialFilter, no requisition number
	 * is derived from it.
	 */
	public void setRequisicaoMaterial(RequisicaoMaterial requisicaoMaterial) {
		RequisicaoMaterial oldValue = this.requisicaoMaterial;
		this.requisicaoMaterial = requisicaoMaterial;
		changeSupport.firePropertyChange("requisicaoMaterial",oldValue,requisicaoMaterial);
	}
	public String getDmSituacaoCotacao() {
		return dmSituacaoCotacao;
	}
	/**
	 * The two situation strings are independent and unchecked; any value, including null, is
	 * stored and announced.
	 */
	public void setDmSituacaoCotacao(String dmSituacaoCotacao) {
		String oldValue = this.dmSituacaoCotacao;
		this.dmSituacaoCotacao = dmSituacaoCotacao;
		changeSupport.firePropertyChange("dmSituacaoCotacao",oldValue,dmSituacaoCotacao);
	}
	public String getDmSituacaoRequisicao() {
		return dmSituacaoRequisicao;
	}
	public void setDmSituacaoRequisicao(String dmSituacaoRequisicao) {
		String oldValue = this.dmSituacaoRequisicao;
		this.dmSituacaoRequisicao = dmSituacaoRequisicao;
		changeSupport.firePropertyChange("dmSituacaoRequisicao",oldValue,dmSituacaoRequisicao);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}


	public void setFornecedor(Pessoa fornecedor) {
		// Object is enough here since firePropertyChange compares values with equals regardless of
		// declared type.
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor",oldValue,fornecedor);
	}
}
