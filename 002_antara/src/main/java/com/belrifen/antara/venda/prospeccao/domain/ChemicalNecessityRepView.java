/*
 * Flat serializable row that joins one chemical necessity with its step, item and period, with
 * names and codes held as plain strings. Unlike the domain classes, it fires no property events
 * and holds no links to other objects. Two getters derive their values instead of returning stored
 * fields. getQtBalanco uses the demand, stock and incoming quantities, and getQtTotal uses that
 * balance and the unit price. Values passed to their setters are therefore not what they return.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ChemicalNecessityRepView implements Serializable {
	private Integer idChemicalNecessity;
	private Integer idLeatherNecessity;
	private String nmIndiceEconomico;
	private Double vlTaxaIndiceEconomico;
	private String nmEmpresa;

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer cdSaleForecast;
	private Integer idChemicalNecessityStep;
	private Integer sequenciaStep;

	private Integer idChemicalNecessityItem;
	private String nmProdutoQuimico;
	private String cdProdutoQuimico;
	private Money valorUnitario;
	private String nmFornecedor;
	/**
	 * Written only by setQtTotal; getQtTotal computes its result and never reads this field.
	 */
	private Double qtTotal;
	private Integer idChemicalNecessityPeriod;
	private LocalDate dataReferenciaPeriodo;
	private Double qtDemand;
	private Double qtStock;
	private Double qtIncoming;
	private Double qtBalanco;

	/**
	 * tipoPeriodo and tipoPeriodoValue are stored independently, and neither setter updates the
	 * other.
	 */
	private PeriodoSemanalMensalEnum tipoPeriodo;
	private String tipoPeriodoValue;


	public Integer getIdChemicalNecessity() {
		return idChemicalNecessity;
	}

	public void setIdChemicalNecessity(Integer idChemicalNecessity) {
		this.idChemicalNecessity = idChemicalNecessity;
	}

	public Integer getIdLeatherNecessity() {
		return idLeatherNecessity;
	}

	public void setIdLeatherNecessity(Integer idLeatherNecessity) {
		this.idLeatherNecessity = idLeatherNecessity;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}

	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public Integer getIdChemicalNecessityStep() {
		return idChemicalNecessityStep;
	}

	public void setIdChemicalNecessityStep(Integer idChemicalNecessityStep) {
		this.idChemicalNecessityStep = idChemicalNecessityStep;
	}

	public Integer getSequenciaStep() {
		return sequenciaStep;
	}

	public void setSequenciaStep(Integer sequenciaStep) {
		this.sequenciaStep = sequenciaStep;
	}

	public Integer getIdChemicalNecessityItem() {
		return idChemicalNecessityItem;
	}

	public void setIdChemicalNecessityItem(Integer idChemicalNecessityItem) {
		this.idChemicalNecessityItem = idChemicalNecessityItem;
	}

	public String getNmProdutoQuimico() {
		return nmProdutoQuimico;
	}

	public void setNmProdutoQuimico(String nmProdutoQuimico) {
		this.nmProdutoQuimico = nmProdutoQuimico;
	}

	/**
	 * Unwraps the price to a Double, giving 0 when no price is set.
	 */
	public Double getValueDoValorUnitario() {
		if(null != this.getValorUnitario()) return this.getValorUnitario().getValue();
		return 0D;
	}

	public Money getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Money valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Integer getIdChemicalNecessityPeriod() {
		return idChemicalNecessityPeriod;
	}

	public void setIdChemicalNecessityPeriod(Integer idChemicalNecessityPeriod) {
		this.idChemicalNecessityPeriod = idChemicalNecessityPeriod;
	}

	public LocalDate getDataReferenciaPeriodo() {
		return dataReferenciaPeriodo;
	}

	public void setDataReferenciaPeriodo(LocalDate dataReferenciaPeriodo) {
		this.dataReferenciaPeriodo = dataReferenciaPeriodo;
	}

	public Double getQtDemand() {
		return qtDemand;
	}

	public void setQtDemand(Double qtDemand) {
		this.qtDemand = qtDemand;
	}

	public Double getQtStock() {
		return qtStock;
	}

	public void setQtStock(Double qtStock) {
		this.qtStock = qtStock;
	}

	public Double getQtIncoming() {
		return qtIncoming;
	}

	public void setQtIncoming(Double qtIncoming) {
		this.qtIncoming = qtIncoming;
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

	/**
	 * Recomputes demand minus stock minus incoming on every call and overwrites the stored field,
	 * so a value given to setQtBalanco lasts only until the next read. Example: demand 90, stock
	 * 60 and incoming 10 give 20. The sign runs opposite to ChemicalNecessityPeriod.getQtBalance:
	 * here a shortfall is positive, there it is negative. All three quantities must be non-null,
	 * because they are unboxed for the arithmetic.
	 */
	public Double getQtBalanco() {
		this.qtBalanco = this.qtDemand - this.qtStock - this.qtIncoming;
		return this.qtBalanco;
	}

	public void setQtBalanco(Double qtBalanco) {
		this.qtBalanco = qtBalanco;
	}

	/**
	 * Returns 0 when no price is set. Otherwise it multiplies the price by the recomputed balance
	 * with DecimalUtil.multiplicar, so price 5 and balance 20 give 100. The balance's non-null
	 * rules on demand, stock and incoming apply here too.
	 */
	public Double getQtTotal() {
		if(null == this.getValorUnitario()) return 0D;
		return DecimalUtil.multiplicar(this.getValorUnitario().getValue(), this.getQtBalanco());
	}

	public void setQtTotal(Double qtTotal) {
		this.qtTotal = qtTotal;
	}

	public String getCdProdutoQuimico() {
		return cdProdutoQuimico;
	}

	public void setCdProdutoQuimico(String cdProdutoQuimico) {
		this.cdProdutoQuimico = cdProdutoQuimico;
	}

	public Integer getCdSaleForecast() {
		return cdSaleForecast;
	}

	public void setCdSaleForecast(Integer cdSaleForecast) {
		this.cdSaleForecast = cdSaleForecast;
	}

}
