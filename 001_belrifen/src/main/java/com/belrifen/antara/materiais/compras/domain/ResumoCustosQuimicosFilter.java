/*
 * Holds the criteria for a chemical cost summary query as a JavaBean with bound properties:
 * operation types, stock operations, locations, a date range, production order types, company,
 * economic index, unit and level of detail. Every setter except setListaGrupoArtigos stores the
 * value and then reports the old and new values through one shared PropertyChangeSupport.
 * Listeners attached with addPropertyChangeListener therefore see each later change, but values
 * set before a listener was added are not replayed to it. Nothing is validated, so null fields,
 * empty lists and any date order are stored as given.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ResumoCustosQuimicosFilter implements Serializable{

	/**
	 * The operation type code and its description are two separate properties, and setting one
	 * leaves the other unchanged.
	 */
	private String cdTipoOp;
	private String tipoOp;
	/**
	 * Both operation fields are plain strings stored exactly as passed, with no parsing or check
	 * here; any list format inside them is decided by the code that fills and reads them.
	 */
	private String idOperacoesEstoque;	
	private String idOperacoesEstoqueDescontar;
	private String cdLocalizacoesEstoque;
	private String nmLocalizacoesEstoque;
	/**
	 * The date range is two independent properties, and nothing here checks that dtInicial falls
	 * on or before dtFinal; either one may be null.
	 */
	private LocalDate dtInicial;	
	private LocalDate dtFinal;
	/**
	 * The list reference is stored as passed, not copied, so later edits to the caller's list show
	 * up here without any event.
	 */
	private List<TipoOrdemProducao> tipoOrdemProducao;	
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida uniMed;
	private String listaGrupoArtigos;
	private AnaliticoSintetico analiticoSintetico;

	/**
	 * All bound setters report through this one object, with this bean as the event source.
	 * firePropertyChange sends nothing when the old and new values are equal and non-null, so
	 * setting dtInicial to an equal LocalDate twice notifies only once. The field is not
	 * transient, so it is serialized with the bean, and PropertyChangeSupport writes out only
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdTipoOp() {
		return cdTipoOp;
	}

	public void setCdTipoOp(String cdTipoOp) {
		Object oldValue = this.cdTipoOp;
		this.cdTipoOp = cdTipoOp;
		changeSupport.firePropertyChange("cdTipoOp", oldValue, cdTipoOp);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public List<TipoOrdemProducao> getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	/**
	 * The event is fired as "tipoOrdemProducao", matching the bean property name. A listener filtering by
	 * property name must use "tipoOrdemProducao" to see changes to this list.
	 */
	public void setTipoOrdemProducao(List<TipoOrdemProducao> ordemProducao) {
		// If the same list instance is passed again, the old and new values are equal, so no event
		// is sent even when the list's contents have changed.
		Object oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = ordemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, ordemProducao);
	}

	public String getTipoOp() {
		return tipoOp;
	}

	public void setTipoOp(String tipoOp) {
		Object oldValue = this.tipoOp;
		this.tipoOp = tipoOp;
		changeSupport.firePropertyChange("tipoOp", oldValue, tipoOp);
	}

	public String getIdOperacoesEstoque() {
		return idOperacoesEstoque;
	}

	public void setIdOperacoesEstoque(String idOperacoesEstoque) {
		Object oldValue = this.idOperacoesEstoque;
		this.idOperacoesEstoque = idOperacoesEstoque;
		changeSupport.firePropertyChange("idOperacoesEstoque", oldValue, idOperacoesEstoque);
	}

	public String getIdOperacoesEstoqueDescontar() {
		return idOperacoesEstoqueDescontar;
	}

	public void setIdOperacoesEstoqueDescontar(String idOperacoesEstoqueDescontar) {
		Object oldValue = this.idOperacoesEstoqueDescontar;
		this.idOperacoesEstoqueDescontar = idOperacoesEstoqueDescontar;
		changeSupport.firePropertyChange("idOperacoesEstoqueDescontar", oldValue, idOperacoesEstoqueDescontar);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public UnidadeMedida getUniMed() {
		return uniMed;
	}

	public void setUniMed(UnidadeMedida uniMed) {
		Object oldValue = this.uniMed;
		this.uniMed = uniMed;
		changeSupport.firePropertyChange("uniMed", oldValue, uniMed);
	}

	public String getCdLocalizacoesEstoque() {
		return cdLocalizacoesEstoque;
	}

	public void setCdLocalizacoesEstoque(String cdLocalizacoesEstoque) {
		Object oldValue = this.cdLocalizacoesEstoque;
		this.cdLocalizacoesEstoque = cdLocalizacoesEstoque;
		changeSupport.firePropertyChange("cdLocalizacoesEstoque", oldValue, cdLocalizacoesEstoque);
	}

	public String getNmLocalizacoesEstoque() {
		return nmLocalizacoesEstoque;
	}

	public void setNmLocalizacoesEstoque(String nmLocalizacoesEstoque) {
		Object oldValue = this.nmLocalizacoesEstoque;
		this.nmLocalizacoesEstoque = nmLocalizacoesEstoque;
		changeSupport.firePropertyChange("nmLocalizacoesEstoque", oldValue, nmLocalizacoesEstoque);
	}

	public String getListaGrupoArtigos() {
		return listaGrupoArtigos;
	}

	/**
	 * Unlike the other setters, this one fires no change event, so a listener is never told about
	 * a new listaGrupoArtigos value.
	 */
	public void setListaGrupoArtigos(String listaGrupoArtigos) {
		this.listaGrupoArtigos = listaGrupoArtigos;
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}
	
}
