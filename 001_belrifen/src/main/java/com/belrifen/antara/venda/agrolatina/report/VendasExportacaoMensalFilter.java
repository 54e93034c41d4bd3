/*
 * Carries the criteria for a monthly export-sales query: a date range, article, group and class
 * characteristics, two economic-index choices each held as object, id and name, plus company,
 * customer, market, country and unit filters. The class only stores values, and no setter touches
 * any field but its own. An index object and its id and name therefore change only when each one
 * is set separately. Listeners registered through addPropertyChangeListener are told of every
 * setter call that changes a value, so a bound form and this object can stay in step.
 */
package com.belrifen.antara.venda.agrolatina.report;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Criteria for the monthly export sales report. Any of these may be null. Every setter fires an
 * event named after its property.
 */
public class VendasExportacaoMensalFilter implements Serializable {

	/**
	 * The two dates are set independently, and nothing here keeps dtInicial on or before dtFinal.
	 * Joda LocalDate values are immutable, so keeping the caller's reference cannot let a later
	 * change slip in unannounced.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private DetalheCaracteristica artigo;
	private DetalheCaracteristica grupoArtigo;

	private String nmArtigo;
	/**
	 * indiceEconomico, idIndiceEmpresa and nmIndiceEmpresa are three separate fields. Setting the
	 * object leaves the id and name as they were, and the reverse is also true.
	 */
	private IndiceEconomico indiceEconomico;
	private Integer idIndiceEmpresa;
	private String nmIndiceEmpresa;
	/**
	 * The export index has the same split: setIndiceExportacao does not update idIndiceExportacao
	 * or nmIndiceExportacao, so a caller that reads all three must set all three.
	 */
	private IndiceEconomico indiceExportacao;
	private Integer idIndiceExportacao;
	private String nmIndiceExportacao;
	private String nmSiglaIndiceEconomico;

	private String nmPais;
	private String cdTipoMercado;
	private Empresa empresa;
	private UnidadeMedida uniMedGer;
	private Pessoa cliente;
	private DetalheCaracteristica classe;
	/**
	 * Both lists are held by reference. Adding or removing elements fires no event; only replacing
	 * the whole list through its setter does.
	 */
	private List<Empresa> empresas;
	private List<ItemNatureza> itensNaturezaNaoExibir;
	private String animalBase;

	public List<ItemNatureza> getItensNaturezaNaoExibir() {
		return this.itensNaturezaNaoExibir;
	}
	/**
	 * A replacement list that equals the old one element by element fires no event, because
	 * PropertyChangeSupport skips equal non-null values. Going from null to an empty list does
	 * fire.
	 */
	public void setItensNaturezaNaoExibir(List<ItemNatureza> itensNaturezaNaoExibir) {
		List<ItemNatureza> oldValue = this.itensNaturezaNaoExibir;
		this.itensNaturezaNaoExibir = itensNaturezaNaoExibir;
		changeSupport.firePropertyChange("itensNaturezaNaoExibir", oldValue, itensNaturezaNaoExibir);
	}
	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public List<Empresa> getEmpresas() {
		return this.empresas;
	}

	/**
	 * Declared below several fields, but it is initialised with the other field initialisers
	 * before any constructor body runs. No initialiser calls a setter, so every setter finds the
	 * support already created.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers for every property of this filter, since no per-property registration is offered
	 * here. A listener that cares about one criterion has to check getPropertyName on the event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}
	/**
	 * The parameter is named Artigo, but the event name is "artigo", and listeners must match that
	 * string.
	 */
	public void setArtigo(final DetalheCaracteristica Artigo) {
		final DetalheCaracteristica oldValue = this.artigo;
		this.artigo = Artigo;
		changeSupport.firePropertyChange("artigo", oldValue, Artigo);
	}
	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}
	public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
		DetalheCaracteristica oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
		changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
	}
	public Integer getIdIndiceEmpresa() {
		return idIndiceEmpresa;
	}
	/**
	 * The event name is "idIndiceEmpresa", matching the field rather than the parameter name
	 * indiceEmpresa.
	 */
	public void setIdIndiceEmpresa(Integer indiceEmpresa) {
		Integer oldValue = this.idIndiceEmpresa;
		this.idIndiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("idIndiceEmpresa", oldValue, indiceEmpresa);
	}
	public String getNmPais() {
		return nmPais;
	}
	public void setNmPais(String nmPais) {
		String oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}
	public String getCdTipoMercado() {
		return cdTipoMercado;
	}
	public void setCdTipoMercado(String cdTipoMercado) {
		String oldValue = this.cdTipoMercado;
		this.cdTipoMercado = cdTipoMercado;
		changeSupport.firePropertyChange("cdTipoMercado", oldValue, cdTipoMercado);
	}
	public UnidadeMedida getUniMedGer() {
		return uniMedGer;
	}
	public void setUniMedGer(UnidadeMedida uniMedGer) {
		UnidadeMedida oldValue = this.uniMedGer;
		this.uniMedGer = uniMedGer;
		changeSupport.firePropertyChange("uniMedGer", oldValue, uniMedGer);
	}
	public String getNmIndiceEmpresa() {
		return nmIndiceEmpresa;
	}
	public void setNmIndiceEmpresa(String nmIndiceEmpresa) {
		String oldValue = this.nmIndiceEmpresa;
		this.nmIndiceEmpresa = nmIndiceEmpresa;
		changeSupport.firePropertyChange("nmIndiceEmpresa", oldValue, nmIndiceEmpresa);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public IndiceEconomico getIndiceExportacao() {
		return indiceExportacao;
	}
	public void setIndiceExportacao(IndiceEconomico indiceExportacao) {
		IndiceEconomico oldValue = this.indiceExportacao;
		this.indiceExportacao = indiceExportacao;
		changeSupport.firePropertyChange("indiceExportacao", oldValue, indiceExportacao);
	}
	public Integer getIdIndiceExportacao() {
		return idIndiceExportacao;
	}
	public void setIdIndiceExportacao(Integer idIndiceExportacao) {
		Integer oldValue = this.idIndiceExportacao;
		this.idIndiceExportacao = idIndiceExportacao;
		changeSupport.firePropertyChange("idIndiceExportacao", oldValue, idIndiceExportacao);
	}
	public String getNmIndiceExportacao() {
		return nmIndiceExportacao;
	}
	public void setNmIndiceExportacao(String nmIndiceExportacao) {
		String oldValue = this.nmIndiceExportacao;
		this.nmIndiceExportacao = nmIndiceExportacao;
		changeSupport.firePropertyChange("nmIndiceExportacao", oldValue, nmIndiceExportacao);
	}
	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}
	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		String oldValue = this.nmSiglaIndiceEconomico;
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
		changeSupport.firePropertyChange("nmSiglaIndiceEconomico", oldValue, nmSiglaIndiceEconomico);
	}
	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	public String getAnimalBase() {
		return animalBase;
	}
	/**
	 * The value is stored before the event fires, so a listener that calls getAnimalBase() during
	 * the event already sees the new value. The same store-then-fire order holds in every setter
	 * here.
	 */
	public void setAnimalBase(String animalBase) {
		String oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
}
