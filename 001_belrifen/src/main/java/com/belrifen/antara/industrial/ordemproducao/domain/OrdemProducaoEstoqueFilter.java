/*
 * Holds the criteria for a production-order stock search. They include an issue-date range, a
 * first and last order number, the logged-in company, units of measure both as objects and as
 * codes, situation and phase codes, and five String fields with an hql prefix. Every setter saves
 * the old value, assigns the new one and fires a property change named exactly as the field, so
 * registered listeners learn of each change. The fields are independent: nothing checks that a
 * range is ordered, or that a unit object and its code agree.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OrdemProducaoEstoqueFilter implements Serializable {

	
	/**
	 * Either end of the date range may be null, and nothing enforces that the start date comes on
	 * or before the end date.
	 */
	private LocalDate dtEmissaoDe ; 
	private LocalDate dtEmissaoAte ;
	/**
	 * The initial and final order numbers form a range checked by no code here, so a final number
	 * below the initial one is accepted as is.
	 */
	private Integer nrOrdemProducaoInicial;
	private Integer nrOrdemProducaoFinal ;
	/**
	 * Whether setting the same company again fires an event depends on Empresa.equals, since the
	 * support object compares old and new values with it.
	 */
	private Empresa empresaLogada ;
	/**
	 * These hql-prefixed Strings are stored as given, with no validation or escaping here.
	 */
	private String hqlArtigo ;
	private String hqlCor ;
	private String hqlTipoOrdemProducao ;
	/**
	 * The unit object and the code field below are separate; setting unMedida does not update
	 * cdUnidadeMedida, so callers must keep the two in step.
	 */
	private UnidadeMedida unMedida;
	private UnidadeMedida unMedidaGer;
	private String dmSituacaoOp ;
	private String dmTipoFaseOp ;
	private String cdUnidadeMedida ;
	private String cdUnidadeMedidaGer ;
	
	/**
	 * The location and operation fields follow the same pattern as the other hql-prefixed fields.
	 */
	private String hqlLocalizacaoEstoque ;
	private String hqlOperacaoEstoque ;
	
	

	
	/**
	 * All setters share this one support object, with this filter as the event source; only
	 * Serializable listeners survive serialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public OrdemProducaoEstoqueFilter() {
		super();
	}

	/**
	 * A listener added here hears all sixteen properties and must tell them apart by property
	 * name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		// The old value must be captured before assignment, or the event would carry the new value
		// twice and be dropped as unchanged.
		LocalDate oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		// The name string must match the property name that listeners filter on.
		changeSupport.firePropertyChange("dtEmissaoDe",oldValue,dtEmissaoDe);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		LocalDate oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte",oldValue,dtEmissaoAte);
	}

	public Integer getNrOrdemProducaoInicial() {
		return nrOrdemProducaoInicial;
	}

	public void setNrOrdemProducaoInicial(Integer nrOrdemProducaoInicial) {
		Integer oldValue = this.nrOrdemProducaoInicial;
		this.nrOrdemProducaoInicial = nrOrdemProducaoInicial;
		changeSupport.firePropertyChange("nrOrdemProducaoInicial",oldValue,nrOrdemProducaoInicial);
	}

	public Integer getNrOrdemProducaoFinal() {
		return nrOrdemProducaoFinal;
	}

	public void setNrOrdemProducaoFinal(Integer nrOrdemProducaoFinal) {
		Integer oldValue = this.nrOrdemProducaoFinal;
		this.nrOrdemProducaoFinal = nrOrdemProducaoFinal;
		changeSupport.firePropertyChange("nrOrdemProducaoFinal",oldValue,nrOrdemProducaoFinal);
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		Empresa oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada",oldValue,empresaLogada);
	}

	public String getHqlArtigo() {
		return hqlArtigo;
	}

	public void setHqlArtigo(String hqlArtigo) {
		String oldValue = this.hqlArtigo;
		this.hqlArtigo = hqlArtigo;
		changeSupport.firePropertyChange("hqlArtigo",oldValue,hqlArtigo);
	}

	public String getHqlCor() {
		return hqlCor;
	}

	public void setHqlCor(String hqlCor) {
		String oldValue = this.hqlCor;
		this.hqlCor = hqlCor;
		changeSupport.firePropertyChange("hqlCor",oldValue,hqlCor);
	}

	public String getHqlTipoOrdemProducao() {
		return hqlTipoOrdemProducao;
	}

	public void setHqlTipoOrdemProducao(String hqlTipoOrdemProducao) {
		String oldValue = this.hqlTipoOrdemProducao;
		this.hqlTipoOrdemProducao = hqlTipoOrdemProducao;
		changeSupport.firePropertyChange("hqlTipoOrdemProducao",oldValue,hqlTipoOrdemProducao);
	}

	public UnidadeMedida getUnMedida() {
		return unMedida;
	}

	public void setUnMedida(UnidadeMedida unMedida) {
		UnidadeMedida oldValue = this.unMedida;
		this.unMedida = unMedida;
		changeSupport.firePropertyChange("unMedida",oldValue,unMedida);
	}

	public UnidadeMedida getUnMedidaGer() {
		return unMedidaGer;
	}

	public void setUnMedidaGer(UnidadeMedida unMedidaGer) {
		UnidadeMedida oldValue = this.unMedidaGer;
		this.unMedidaGer = unMedidaGer;
		changeSupport.firePropertyChange("unMedidaGer",oldValue,unMedidaGer);
	}

	public String getDmSituacaoOp() {
		return dmSituacaoOp;
	}

	/**
	 * setDmSituacaoOp("A") followed by a second setDmSituacaoOp("A") fires only once, because the
	 * values are equal and non-null; null followed by null still fires.
	 */
	public void setDmSituacaoOp(String dmSituacaoOp) {
		String oldValue = this.dmSituacaoOp;
		this.dmSituacaoOp = dmSituacaoOp;
		changeSupport.firePropertyChange("dmSituacaoOp",oldValue,dmSituacaoOp);
	}

	public String getDmTipoFaseOp() {
		return dmTipoFaseOp;
	}

	public void setDmTipoFaseOp(String dmTipoFaseOp) {
		String oldValue = this.dmTipoFaseOp;
		this.dmTipoFaseOp = dmTipoFaseOp;
		changeSupport.firePropertyChange("dmTipoFaseOp",oldValue,dmTipoFaseOp);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida",oldValue,cdUnidadeMedida);
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * This manages the code counterpart of unMedidaGer; setting it leaves the object field
	 * untouched.
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		String oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer",oldValue,cdUnidadeMedidaGer);
	}

	public String getHqlOperacaoEstoque() {
		return hqlOperacaoEstoque;
	}

	public void setHqlOperacaoEstoque(String hqlOperacaoEstoque) {
		String oldValue = this.hqlOperacaoEstoque;
		this.hqlOperacaoEstoque = hqlOperacaoEstoque;
		changeSupport.firePropertyChange("hqlOperacaoEstoque",oldValue,hqlOperacaoEstoque);
	}

	public String getHqlLocalizacaoEstoque() {
		return hqlLocalizacaoEstoque;
	}

	/**
	 * This is the last setter and follows the same order as the rest: save the old value, assign,
	 * then fire.
	 */
	public void setHqlLocalizacaoEstoque(String hqlLocalizacaoEstoque) {
		String oldValue = this.hqlLocalizacaoEstoque;
		this.hqlLocalizacaoEstoque = hqlLocalizacaoEstoque;
		changeSupport.firePropertyChange("hqlLocalizacaoEstoque",oldValue,hqlLocalizacaoEstoque);
	}




	
	

	
	
}
