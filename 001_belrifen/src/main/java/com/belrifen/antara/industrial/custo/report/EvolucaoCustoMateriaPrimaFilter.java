/*
 * Holds the criteria for the cost evolution report as bean properties: a date range, several
 * selection lists each paired with a codes String, and index, currency, layout and report-type
 * choices. Its state is shared with listeners through one PropertyChangeSupport. Sixteen of its
 * nineteen setters fire a change event carrying the old and new value; the three IndiceEconomico
 * setters assign silently. Nothing here validates, defaults or cross-checks values.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.TipoLayoutEvolucaoMateriaPrimaEnum;
import com.belrifen.antara.enums.TipoRelatorioEvolucaoMateriaPrimaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoIndiceMensal;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EvolucaoCustoMateriaPrimaFilter implements Serializable {

	
	/**
	 * The range bounds are independent properties; nothing checks that dtInicial precedes dtFinal
	 * or that either is set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Each selection is kept twice, as a list of domain objects and as a codes String; their
	 * setters are separate and nothing here keeps the two in step.
	 */
	private String cdsUnidadesFederativas;
	private List<Pessoa> fornecedores;
	private String cdsFornecedores;
	private List<GrupoProduto> gruposProdutos;
	private String cdsGruposProdutos;
	private List<UnidadeFederativa> unidadesFederativas;
	private TipoIndiceMensal tipoIndiceMensal;
	private Moeda moeda;
	private TipoLayoutEvolucaoMateriaPrimaEnum dmTipoLayout;
	private TipoRelatorioEvolucaoMateriaPrimaEnum dmTipoRelatorio;
	/**
	 * These three index fields have setters that fire no change event, so listeners are not told
	 * when they change.
	 */
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoEmpresa;
	private IndiceEconomico indiceEconomicoSaida;

	private List<DetalheCaracteristica> animaisBase;
	private String cdsAnimaisBase;
	private List<DetalheCaracteristica> estadosPeles;
	private String cdsEstadosPeles;
	

	public TipoRelatorioEvolucaoMateriaPrimaEnum getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	/**
	 * The old value is captured before assignment so the event carries both. PropertyChangeSupport
	 * skips the event when old and new are equal and non-null, so setting the same enum constant
	 * twice notifies once.
	 */
	public void setDmTipoRelatorio(
			TipoRelatorioEvolucaoMateriaPrimaEnum dmTipoRelatorio) {
		 Object oldValue = this.dmTipoRelatorio;
		 this.dmTipoRelatorio = dmTipoRelatorio;
	     changeSupport.firePropertyChange("dmTipoRelatorio",
	     oldValue, this.dmTipoRelatorio);
	}

	public TipoLayoutEvolucaoMateriaPrimaEnum getDmTipoLayout() {
		return dmTipoLayout;
	}

	public void setDmTipoLayout(TipoLayoutEvolucaoMateriaPrimaEnum dmTipoLayout) {
		 Object oldValue = this.dmTipoLayout;
		 this.dmTipoLayout = dmTipoLayout;
	     changeSupport.firePropertyChange("dmTipoLayout",
	     oldValue, this.dmTipoLayout);
	}

	public List<UnidadeFederativa> getUnidadesFederativas() {
		return unidadesFederativas;
	}

	/**
	 * Lists are compared with equals, so replacing a list by one with the same elements fires
	 * nothing, and adding to the returned list in place never fires.
	 */
	public void setUnidadesFederativas(List<UnidadeFederativa> unidadesFederativas) {
		 Object oldValue = this.unidadesFederativas;
		 this.unidadesFederativas = unidadesFederativas;
	     changeSupport.firePropertyChange("unidadesFederativas",
	     oldValue, unidadesFederativas);
	}

	public IndiceEconomico getIndiceEconomicoSaida() {
		return indiceEconomicoSaida;
	}

	/**
	 * Assigns without firing, unlike most setters here.
	 */
	public void setIndiceEconomicoSaida(IndiceEconomico indiceEconomicoSaida) {
		this.indiceEconomicoSaida = indiceEconomicoSaida;
	}

	/**
	 * Uses this filter as the event source. Field initializers run before any setter can be
	 * called, so its position after the methods does not matter.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	
	/**
	 * Listeners get events named after the property, for example "dtInicial", with old and new
	 * values.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a listener added through addPropertyChangeListener; removing one never added does
	 * nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	/**
	 * Stores the codes String as given; it is not derived from the fornecedores list.
	 */
	public void setCdsFornecedores(String cdsFornecedores) {
		 Object oldValue = this.cdsFornecedores;
		 this.cdsFornecedores = cdsFornecedores;
	     changeSupport.firePropertyChange("cdsFornecedores",
	     oldValue, cdsFornecedores);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		 Object oldValue = this.cdsGruposProdutos;
		 this.cdsGruposProdutos = cdsGruposProdutos;
	     changeSupport.firePropertyChange("cdsGruposProdutos",
	     oldValue, cdsGruposProdutos);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}

	

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public String getCdsUnidadesFederativas() {
		return cdsUnidadesFederativas;
	}

	public void setCdsUnidadesFederativas(String cdsUnidadesFederativas) {
		 Object oldValue = this.cdsUnidadesFederativas;
		 this.cdsUnidadesFederativas = cdsUnidadesFederativas;
	     changeSupport.firePropertyChange("cdsUnidadesFederativas",
	     oldValue, cdsUnidadesFederativas);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Any date, including null or one after dtFinal, is accepted and announced.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		 Object oldValue = this.dtInicial;
		 this.dtInicial = dtInicial;
	     changeSupport.firePropertyChange("dtInicial",
	     oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		 Object oldValue = this.dtFinal;
		 this.dtFinal = dtFinal;
	     changeSupport.firePropertyChange("dtFinal",
	     oldValue, dtFinal);
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		 // Same pattern as the other setters, with a typed old value; the event still compares by
		 // equals.
		 List<Pessoa> oldValue = this.fornecedores;
		 this.fornecedores = fornecedores;
	     changeSupport.firePropertyChange("fornecedores",
	     oldValue, fornecedores);
	}

	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		 Object oldValue = this.gruposProdutos;
		 this.gruposProdutos = gruposProdutos;
	     changeSupport.firePropertyChange("gruposProdutos",
	     oldValue, gruposProdutos);
	}

	public TipoIndiceMensal getTipoIndiceMensal() {
		return tipoIndiceMensal;
	}

	public void setTipoIndiceMensal(TipoIndiceMensal tipoIndiceMensal) {
		 Object oldValue = this.tipoIndiceMensal;
		 this.tipoIndiceMensal = tipoIndiceMensal;
	     changeSupport.firePropertyChange("tipoIndiceMensal",
	     oldValue, tipoIndiceMensal);
	}

	public Moeda getMoeda() {
		return moeda;
	}

	/**
	 * A null moeda is accepted; setting null twice fires both times, because the equality skip
	 * only applies to non-null values.
	 */
	public void setMoeda(Moeda moeda) {
		 Object oldValue = this.moeda;
		 this.moeda = moeda;
	     changeSupport.firePropertyChange("moeda",
	     oldValue, moeda);
	}

	public List<DetalheCaracteristica> getAnimaisBase() {
		return animaisBase;
	}

	public void setAnimaisBase(List<DetalheCaracteristica> animaisBase) {
		 Object oldValue = this.animaisBase;
		 this.animaisBase = animaisBase;
	     changeSupport.firePropertyChange("animaisBase",
	     oldValue, animaisBase);
	}

	public String getCdsAnimaisBase() {
		return cdsAnimaisBase;
	}

	public void setCdsAnimaisBase(String cdsAnimaisBase) {
		 Object oldValue = this.cdsAnimaisBase;
		 this.cdsAnimaisBase = cdsAnimaisBase;
	     changeSupport.firePropertyChange("cdsAnimaisBase",
	     oldValue, cdsAnimaisBase);
	}

	public List<DetalheCaracteristica> getEstadosPeles() {
		return estadosPeles;
	}

	/**
	 * Replacing estadosPeles does not touch cdsEstadosPeles; callers that use both set each one.
	 */
	public void setEstadosPeles(List<DetalheCaracteristica> estadosPeles) {
		 Object oldValue = this.estadosPeles;
		 this.estadosPeles = estadosPeles;
	     changeSupport.firePropertyChange("estadosPeles",
	     oldValue, estadosPeles);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		 Object oldValue = this.cdsEstadosPeles;
		 this.cdsEstadosPeles = cdsEstadosPeles;
	     changeSupport.firePropertyChange("cdsEstadosPeles",
	     oldValue, cdsEstadosPeles);
	}

}
