package com.belrifen.antara.materiais.comprascouro.domain;

import org.joda.time.LocalDate;

/**
 * Holds the keys, dates and quantities used to look up a purchase tariff for one production order.
 * It has no behaviour beyond plain accessors and the derived year in getNrAno.
 */
public class ExpedienteTarifaCompra {
	
	private Integer idOrdemProducao;
	
	private Integer cdEmpresa;

	private Integer idAgenciador;

	private Integer idPais;

	private Integer idEstadoPele;

	private Integer idAnimalBase;

	private Integer idGrupoAnimal;

	private Integer idCaracPele;

	private Integer idTamanho;

	private Integer idClasse;

	private Integer idModuloClasse;

	/**
	 * The entry date of the production order drives getNrAno; leaving it unset makes the year
	 * null.
	 */
	private LocalDate dtEntradaOrdemProducao;

	/**
	 * Kept separately from the entry date, so the index date and the order's entry date may
	 * differ.
	 */
	private LocalDate dtIndiceEconomico;

	private Integer idIndice;
	
	private Integer idIndiceEmpresa;

	private Integer idIndiceTarifa;

	/**
	 * Two unit-of-measure ids are held side by side, one for Itmc and one for Orpr, so a
	 * conversion between them may be needed when they differ.
	 */
	private Integer idUnidadeMedidaItmc;

	private Integer idUnidadeMedidaOrpr;

	private String cdProduto;

	/**
	 * The three numeric totals start at 0.0 rather than null, so a caller reading them before any
	 * setter runs gets zero. A setter can still store null, so readers cannot assume they are
	 * non-null.
	 */
	private Double qtPeles = 0.0;
	private Double pePeles = 0.0;
	private Double vlTarifaVenda = 0.0;

	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * @param cdEmpresa
	 *            the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	/**
	 * @return the idOrdemProducao
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	/**
	 * @param idOrdemProducao
	 *            the idOrdemProducao to set
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	/**
	 * @return the idAgenciador
	 */
	public Integer getIdAgenciador() {
		return idAgenciador;
	}

	/**
	 * @param idAgenciador
	 *            the idAgenciador to set
	 */
	public void setIdAgenciador(Integer idAgenciador) {
		this.idAgenciador = idAgenciador;
	}

	/**
	 * @return the idPais
	 */
	public Integer getIdPais() {
		return idPais;
	}

	/**
	 * @param idPais
	 *            the idPais to set
	 */
	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	/**
	 * @return the idEstadoPele
	 */
	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}

	/**
	 * @param idEstadoPele
	 *            the idEstadoPele to set
	 */
	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
	}

	/**
	 * @return the idAnimalBase
	 */
	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}

	/**
	 * @param idAnimalBase
	 *            the idAnimalBase to set
	 */
	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}

	/**
	 * @return the idGrupoAnimal
	 */
	public Integer getIdGrupoAnimal() {
		return idGrupoAnimal;
	}

	/**
	 * @param idGrupoAnimal
	 *            the idGrupoAnimal to set
	 */
	public void setIdGrupoAnimal(Integer idGrupoAnimal) {
		this.idGrupoAnimal = idGrupoAnimal;
	}

	/**
	 * @return the idCaracPele
	 */
	public Integer getIdCaracPele() {
		return idCaracPele;
	}

	/**
	 * @param idCaracPele
	 *            the idCaracPele to set
	 */
	public void setIdCaracPele(Integer idCaracPele) {
		this.idCaracPele = idCaracPele;
	}

	/**
	 * @return the idTamanho
	 */
	public Integer getIdTamanho() {
		return idTamanho;
	}

	/**
	 * @param idTamanho
	 *            the idTamanho to set
	 */
	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}

	/**
	 * @return the idClasse
	 */
	public Integer getIdClasse() {
		return idClasse;
	}

	/**
	 * @param idClasse
	 *            the idClasse to set
	 */
	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	/**
	 * @return the idModuloClasse
	 */
	public Integer getIdModuloClasse() {
		return idModuloClasse;
	}

	/**
	 * @param idModuloClasse
	 *            the idModuloClasse to set
	 */
	public void setIdModuloClasse(Integer idModuloClasse) {
		this.idModuloClasse = idModuloClasse;
	}

	/**
	 * @return the dtEntradaOrdemProducao
	 */
	public LocalDate getDtEntradaOrdemProducao() {
		return dtEntradaOrdemProducao;
	}

	/**
	 * @param dtEntradaOrdemProducao
	 *            the dtEntradaOrdemProducao to set
	 */
	public void setDtEntradaOrdemProducao(LocalDate dtEntradaOrdemProducao) {
		this.dtEntradaOrdemProducao = dtEntradaOrdemProducao;
	}

	/**
	 * @return the dtIndiceEconomico
	 */
	public LocalDate getDtIndiceEconomico() {
		return dtIndiceEconomico;
	}

	/**
	 * @param dtIndiceEconomico
	 *            the dtIndiceEconomico to set
	 */
	public void setDtIndiceEconomico(LocalDate dtIndiceEconomico) {
		this.dtIndiceEconomico = dtIndiceEconomico;
	}

	/**
	 * @return the idIndice
	 */
	public Integer getIdIndice() {
		return idIndice;
	}

	/**
	 * @param idIndice
	 *            the idIndice to set
	 */
	public void setIdIndice(Integer idIndice) {
		this.idIndice = idIndice;
	}

	/**
	 * @return the idIndiceEmpresa
	 */
	public Integer getIdIndiceEmpresa() {
		return idIndiceEmpresa;
	}

	/**
	 * @param idIndiceEmpresa
	 *            the idIndiceEmpresa to set
	 */
	public void setIdIndiceEmpresa(Integer idIndiceEmpresa) {
		this.idIndiceEmpresa = idIndiceEmpresa;
	}

	/**
	 * @return the idIndiceTarifa
	 */
	public Integer getIdIndiceTarifa() {
		return idIndiceTarifa;
	}

	/**
	 * @param idIndiceTarifa
	 *            the idIndiceTarifa to set
	 */
	public void setIdIndiceTarifa(Integer idIndiceTarifa) {
		this.idIndiceTarifa = idIndiceTarifa;
	}

	/**
	 * @return the idUnidadeMedidaItmc
	 */
	public Integer getIdUnidadeMedidaItmc() {
		return idUnidadeMedidaItmc;
	}

	/**
	 * @param idUnidadeMedidaItmc
	 *            the idUnidadeMedidaItmc to set
	 */
	public void setIdUnidadeMedidaItmc(Integer idUnidadeMedidaItmc) {
		this.idUnidadeMedidaItmc = idUnidadeMedidaItmc;
	}

	/**
	 * @return the idUnidadeMedidaOrpr
	 */
	public Integer getIdUnidadeMedidaOrpr() {
		return idUnidadeMedidaOrpr;
	}

	/**
	 * @param idUnidadeMedidaOrpr
	 *            the idUnidadeMedidaOrpr to set
	 */
	public void setIdUnidadeMedidaOrpr(Integer idUnidadeMedidaOrpr) {
		this.idUnidadeMedidaOrpr = idUnidadeMedidaOrpr;
	}

	/**
	 * @return the qtPeles
	 */
	public Double getQtPeles() {
		return qtPeles;
	}

	/**
	 * @param qtPeles
	 *            the qtPeles to set
	 */
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public void setPePeles(Double pePeles) {
		this.pePeles = pePeles;
	}

	public Double getPePeles() {
		return pePeles;
	}

	public void setVlTarifaVenda(Double vlTarifaVenda) {
		this.vlTarifaVenda = vlTarifaVenda;
	}

	/**
	 * @return the vlTarifaVenda
	 */
	public Double getVlTarifaVenda() {
		return vlTarifaVenda;
	}

	/**
	 * Derived from dtEntradaOrdemProducao. For example, an entry date of 2 March 2015 yields 2015.
	 * Returns null instead of throwing when the date is unset, so callers must handle a null year.
	 */
	public Integer getNrAno() {
		return dtEntradaOrdemProducao == null ? null : this.dtEntradaOrdemProducao.getYear();
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto
	 *            the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

}
