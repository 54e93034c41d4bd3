/*
 * Flat, serializable row for one leather-necessity result line. It holds header data (company,
 * forecast version, lead time, date range), the step and its production phase, the item and
 * product, and one period with its stock, demand, WIP, incoming and nomenclator quantities. Fields
 * are set and read through plain accessors with no checks, so whoever fills the row decides which
 * values are present. The only derived values are getQtBalanco, which combines the supply
 * quantities with demand through DecimalUtil, and the formatted thickness text, which is delegated
 * to the attached FtEspessuraItem.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class LeatherNecessityRepView implements Serializable{

	private Integer idLeatherNecessity;

	private String nmEmpresa;
	
	private Integer idSaleForecastVersion;
	
	private Integer nrDiasLeadTime;
	
	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private Integer idLeatherNecessityStep;

	/**
	 * Sequence number of the step, separate from its id above; LeatherNecessityStep.createNew sets
	 * that number to one more than the parent's existing step count.
	 */
	private Integer sqLeatherNecessityStep;

	private String nmFaseProducao;

	private Integer idLeatherNecessityItem;

	private Integer idSaleForecastItem;

	/**
	 * The thickness item's id is kept apart from the ftEspessuraItem object below; nothing here
	 * keeps the two in step, so setting one leaves the other unchanged.
	 */
	private Integer idFtEspessuraItem;

	private String nmProduto;
	
	private Integer cdFornecedor;

	private String nmUnidadeMedida;
	
	private String cdProduto;

	private Integer idLeatherNecessityPeriod;

	/**
	 * Reference date of the period identified by idLeatherNecessityPeriod, stored independently of
	 * the dtInicial and dtFinal fields.
	 */
	private LocalDate dataReferenciaPeriodo;

	/**
	 * The five quantities are boxed Doubles and may be null; getQtBalanco treats incoming,
	 * nomenclator, WIP and stock as the supply side and qtDemand as the amount taken from it.
	 */
	private Double qtStock;

	private Double qtDemand;

	private Double qtWIP;

	private Double qtIncoming;

	private Double qtNomenclator;

	/**
	 * The enum and tipoPeriodoValue are stored independently; setting one does not fill the other.
	 */
	private PeriodoSemanalMensalEnum tipoPeriodo;
	
	private String tipoPeriodoValue;
	
	private FtEspessuraItem ftEspessuraItem;


	
	/**
	 * Formatting is delegated to FtEspessuraItem.toFormattedString, so ftEspessuraItem must be set
	 * first; with a null reference this throws NullPointerException instead of returning text.
	 */
	public String getFtEspessuraItemToFormatedString(){
		return this.getFtEspessuraItem().toFormattedString();
	}
	
	
	/** Getter Method */
	public FtEspessuraItem getFtEspessuraItem() {
		return this.ftEspessuraItem;
	}

	/** Setter Method */
	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		this.ftEspessuraItem = ftEspessuraItem;
	}

	public Integer getIdLeatherNecessity() {
		return idLeatherNecessity;
	}

	public void setIdLeatherNecessity(Integer idLeatherNecessity) {
		this.idLeatherNecessity = idLeatherNecessity;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Integer getIdSaleForecastVersion() {
		return idSaleForecastVersion;
	}

	public void setIdSaleForecastVersion(Integer idSaleForecastVersion) {
		this.idSaleForecastVersion = idSaleForecastVersion;
	}

	public Integer getNrDiasLeadTime() {
		return nrDiasLeadTime;
	}

	public void setNrDiasLeadTime(Integer nrDiasLeadTime) {
		this.nrDiasLeadTime = nrDiasLeadTime;
	}

	public Integer getIdLeatherNecessityStep() {
		return idLeatherNecessityStep;
	}

	public void setIdLeatherNecessityStep(Integer idLeatherNecessityStep) {
		this.idLeatherNecessityStep = idLeatherNecessityStep;
	}

	public Integer getSqLeatherNecessityStep() {
		return sqLeatherNecessityStep;
	}

	public void setSqLeatherNecessityStep(Integer sqLeatherNecessityStep) {
		this.sqLeatherNecessityStep = sqLeatherNecessityStep;
	}

	public String getNmFaseProducao() {
		return nmFaseProducao;
	}

	public void setNmFaseProducao(String nmFaseProducao) {
		this.nmFaseProducao = nmFaseProducao;
	}

	public Integer getIdLeatherNecessityItem() {
		return idLeatherNecessityItem;
	}

	public void setIdLeatherNecessityItem(Integer idLeatherNecessityItem) {
		this.idLeatherNecessityItem = idLeatherNecessityItem;
	}

	public Integer getIdSaleForecastItem() {
		return idSaleForecastItem;
	}

	public void setIdSaleForecastItem(Integer idSaleForecastItem) {
		this.idSaleForecastItem = idSaleForecastItem;
	}

	
	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public Integer getIdLeatherNecessityPeriod() {
		return idLeatherNecessityPeriod;
	}

	public void setIdLeatherNecessityPeriod(Integer idLeatherNecessityPeriod) {
		this.idLeatherNecessityPeriod = idLeatherNecessityPeriod;
	}

	public LocalDate getDataReferenciaPeriodo() {
		return dataReferenciaPeriodo;
	}

	public void setDataReferenciaPeriodo(LocalDate dataReferenciaPeriodo) {
		this.dataReferenciaPeriodo = dataReferenciaPeriodo;
	}

	public Double getQtStock() {
		return qtStock;
	}

	public void setQtStock(Double qtStock) {
		this.qtStock = qtStock;
	}

	public Double getQtDemand() {
		return qtDemand;
	}

	public void setQtDemand(Double qtDemand) {
		this.qtDemand = qtDemand;
	}

	public Double getQtWIP() {
		return qtWIP;
	}

	public void setQtWIP(Double qtWIP) {
		this.qtWIP = qtWIP;
	}

	public Double getQtIncoming() {
		return qtIncoming;
	}

	public void setQtIncoming(Double qtIncoming) {
		this.qtIncoming = qtIncoming;
	}

	public Double getQtNomenclator() {
		return qtNomenclator;
	}

	public void setQtNomenclator(Double qtNomenclator) {
		this.qtNomenclator = qtNomenclator;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public Integer getIdFtEspessuraItem() {
		return idFtEspessuraItem;
	}

	public void setIdFtEspessuraItem(Integer idFtEspessuraItem) {
		this.idFtEspessuraItem = idFtEspessuraItem;
	}

	public PeriodoSemanalMensalEnum getTipoPeriodo() {
		return tipoPeriodo;
	}

	public void setTipoPeriodo(PeriodoSemanalMensalEnum tipoPeriodo) {
		this.tipoPeriodo = tipoPeriodo;
	}

	public String getTipoPeriodoValue() {
		return tipoPeriodoValue;
	}

	public void setTipoPeriodoValue(String tipoPeriodoValue) {
		this.tipoPeriodoValue = tipoPeriodoValue;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * Recomputed on every call from the current quantity fields, with nothing cached, so changing
	 * any of the five quantities changes the next result.
	 */
	public Double getQtBalanco() {

		Double incoming = getQtIncoming();
		Double nomenclator = getQtNomenclator();
		Double wip = getQtWIP();
		Double stock = getQtStock();
		
		// The four supply quantities go to DecimalUtil.somar in a single call with 16 as the first
		// argument; no null check is made here, so handling of a missing quantity rests with
		// DecimalUtil.
		Double saldoProduto = DecimalUtil.somar(16,incoming,nomenclator,wip,stock);

		Double demand = getQtDemand();	
		
		// Demand is then removed from the combined supply through DecimalUtil.subtrair, again with
		// 16 as the first argument.
		Double balanco = DecimalUtil.subtrair(16, saldoProduto, demand);
		
		return balanco;
	}
	
	
}
