/*
 * Holds criteria for searching material requisitions as bound properties and keeps two pairs of
 * them in step. Each setter captures the old value, assigns the new one and fires an event through
 * one shared PropertyChangeSupport. setProduto and setRequisicaoMaterial also copy the product
 * code into cdProduto and the requisition number into nrRequisicaoMaterial, so a listener bound to
 * the code or number field follows a selection made through the object. The copy runs only for
 * non-null objects.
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

public class RequisicaoMaterialFilter implements Serializable {

	private Integer nrRequisicaoMaterial;
	private LocalDate dtInicio;
	private LocalDate dtFim;
	private Pessoa requisitante;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private String dmSituacao;
	private Empresa empresa;
	/**
	 * Kept in step with produto by setProduto, but can also be set on its own, so it may hold a
	 * code with no matching produto.
	 */
	private String cdProduto;
	private RequisicaoMaterial requisicaoMaterial;
	private Produto produto;
	private String dmSituacaoCotacao;
	private String dmSituacaoRequisicao;

	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		// Fired on its own when called directly, and as a follow-up event when setProduto supplies
		// the code.
		changeSupport.firePropertyChange("cdProduto",oldValue,cdProduto);
	}

	/**
	 * Declared after the cdProduto accessors; position does not matter, as all field initializers
	 * run during construction before any setter can be called.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ){
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	public Integer getNrRequisicaoMaterial() {
		return nrRequisicaoMaterial;
	}
	public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
		// nrRequisicaoMaterial is also written by setRequisicaoMaterial, so its events may come
		// from either setter.
		Integer oldValue = this.nrRequisicaoMaterial;
		this.nrRequisicaoMaterial = nrRequisicaoMaterial;
		changeSupport.firePropertyChange("nrRequisicaoMaterial",oldValue,nrRequisicaoMaterial);
	}
	public LocalDate getDtInicio() {
		return dtInicio;
	}
	public void setDtInicio(LocalDate dtInicio) {
		LocalDate oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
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
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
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
		// Runs after the produto event, so listeners see produto change first and then cdProduto;
		// if cdProduto already equals the new code the second event is suppressed, e.g. a product
		// with code A over a cdProduto of A fires one event only. A null product leaves cdProduto
		// unchanged, so the previous product's code stays in the filter.
		if (produto != null){
			setCdProduto(produto.getCdProduto());
		}
	}
	public RequisicaoMaterial getRequisicaoMaterial() {
		return requisicaoMaterial;
	}
	public void setRequisicaoMaterial(RequisicaoMaterial requisicaoMaterial) {
		RequisicaoMaterial oldValue = this.requisicaoMaterial;
		this.requisicaoMaterial = requisicaoMaterial;
		changeSupport.firePropertyChange("requisicaoMaterial",oldValue,requisicaoMaterial);
		// Same cascade as setProduto: the requisicaoMaterial event comes first, then
		// nrRequisicaoMaterial takes the requisition's number and fires its own event; passing
		// null keeps the previous number.
		if (requisicaoMaterial != null){
			setNrRequisicaoMaterial(requisicaoMaterial.getNrRequisicaoMaterial());
		}
	}
	public String getDmSituacaoCotacao() {
		return dmSituacaoCotacao;
	}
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
}
