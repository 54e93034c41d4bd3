/*
 * Carries one row of report data as a serializable bean, with three getters that turn stored codes
 * and a date into display text. The other members are plain getters and setters, and no value is
 * computed from another: price, tax, correction-factor and bonus fields come back exactly as set.
 * Each text getter returns an empty string when its source is null. Otherwise getTxDtCriacao
 * prints dtCriacao as a short date, getTxDmSituacao reads dmSituacao through the AtivoInativo
 * domain, and getTxDmAceitaQuebra reads dmAceitaQuebra through the SimNao domain.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ListaPrecoCouroFornecedorRepView implements Serializable {

	/**
	 * cdFornecedor is an Integer while cdAnimalBase and cdEstadoPele are Strings, so the three
	 * codes cannot be compared or formatted the same way.
	 */
	private Integer cdFornecedor;
	private String nmFornecedor;
	/**
	 * Raw code, turned into text only by getTxDmAceitaQuebra; nothing here links it to
	 * peLimiteQuebra.
	 */
	private String dmAceitaQuebra;
	private Double peLimiteQuebra;
	private String nmIndiceEconomicoCompra;
	private String nmUnidadeMedidaCompra;
	private Double vlPrecoBase;
	/**
	 * vlIcmsCouro and peIcms are kept separately; the class derives neither one from the other or
	 * from vlPrecoBase.
	 */
	private Double vlIcmsCouro;
	private Double peIcms;
	private Double vlFatorCorrecao;
	private String nmTipoBonificacao;
	private String nmIndiceEconomicoBonificacao;
	private String nmUnidadeMedidaBonificacao;
	private Double vlBonificacao;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private String cdEstadoPele;
	private String nmEstadoPele;
	/**
	 * Holds a code, not display text; getTxDmSituacao resolves it through the AtivoInativo domain.
	 */
	private String dmSituacao;
	private Integer nrVersao;
	/**
	 * Joda LocalDate with no time part; getDtCriacao returns it unchanged and getTxDtCriacao
	 * formats it.
	 */
	private LocalDate dtCriacao;
	/**
	 * idListaPrecoCouro and idListaPrecoCouroFornecedor are independent fields: setting one never
	 * fills the other, and both stay null until set.
	 */
	private Integer idListaPrecoCouro;
	private Integer idListaPrecoCouroFornecedor;

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public String getDmAceitaQuebra() {
		return dmAceitaQuebra;
	}

	public void setDmAceitaQuebra(String dmAceitaQuebra) {
		this.dmAceitaQuebra = dmAceitaQuebra;
	}

	public Double getPeLimiteQuebra() {
		return peLimiteQuebra;
	}

	public void setPeLimiteQuebra(Double peLimiteQuebra) {
		this.peLimiteQuebra = peLimiteQuebra;
	}

	public String getNmIndiceEconomicoCompra() {
		return nmIndiceEconomicoCompra;
	}

	public void setNmIndiceEconomicoCompra(String nmIndiceEconomicoCompra) {
		this.nmIndiceEconomicoCompra = nmIndiceEconomicoCompra;
	}

	public String getNmUnidadeMedidaCompra() {
		return nmUnidadeMedidaCompra;
	}

	public void setNmUnidadeMedidaCompra(String nmUnidadeMedidaCompra) {
		this.nmUnidadeMedidaCompra = nmUnidadeMedidaCompra;
	}

	public Double getVlPrecoBase() {
		return vlPrecoBase;
	}

	public void setVlPrecoBase(Double vlPrecoBase) {
		this.vlPrecoBase = vlPrecoBase;
	}

	public Double getVlIcmsCouro() {
		return vlIcmsCouro;
	}

	public void setVlIcmsCouro(Double vlIcmsCouro) {
		this.vlIcmsCouro = vlIcmsCouro;
	}

	public Double getPeIcms() {
		return peIcms;
	}

	public void setPeIcms(Double peIcms) {
		this.peIcms = peIcms;
	}

	public Double getVlFatorCorrecao() {
		return vlFatorCorrecao;
	}

	public void setVlFatorCorrecao(Double vlFatorCorrecao) {
		this.vlFatorCorrecao = vlFatorCorrecao;
	}

	public String getNmTipoBonificacao() {
		return nmTipoBonificacao;
	}

	public void setNmTipoBonificacao(String nmTipoBonificacao) {
		this.nmTipoBonificacao = nmTipoBonificacao;
	}

	public String getNmIndiceEconomicoBonificacao() {
		return nmIndiceEconomicoBonificacao;
	}

	public void setNmIndiceEconomicoBonificacao(
			String nmIndiceEconomicoBonificacao) {
		this.nmIndiceEconomicoBonificacao = nmIndiceEconomicoBonificacao;
	}

	public String getNmUnidadeMedidaBonificacao() {
		return nmUnidadeMedidaBonificacao;
	}

	public void setNmUnidadeMedidaBonificacao(String nmUnidadeMedidaBonificacao) {
		this.nmUnidadeMedidaBonificacao = nmUnidadeMedidaBonificacao;
	}

	public Double getVlBonificacao() {
		return vlBonificacao;
	}

	public void setVlBonificacao(Double vlBonificacao) {
		this.vlBonificacao = vlBonificacao;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}

	public Integer getIdListaPrecoCouro() {
		return idListaPrecoCouro;
	}

	public void setIdListaPrecoCouro(Integer idListaPrecoCouro) {
		this.idListaPrecoCouro = idListaPrecoCouro;
	}

	public Integer getIdListaPrecoCouroFornecedor() {
		return idListaPrecoCouroFornecedor;
	}

	public void setIdListaPrecoCouroFornecedor(Integer idListaPrecoCouroFornecedor) {
		this.idListaPrecoCouroFornecedor = idListaPrecoCouroFornecedor;
	}

	/**
	 * Formats with Joda's short style and no locale on the formatter, so the JVM default locale
	 * sets the layout; a null date gives an empty string.
	 */
	public String getTxDtCriacao() {
		return this.getDtCriacao() == null ? "" : DateTimeFormat
				.shortDate().print(this.getDtCriacao());
	}
	
	/**
	 * A null code gives an empty string. Otherwise each call looks the code up in AtivoInativo and
	 * converts the option's meaning with toString.
	 */
	public String getTxDmSituacao() {
		return this.getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(this.getDmSituacao()).getMeaning().toString();				
	}
	/**
	 * Same pattern as getTxDmSituacao but against the SimNao domain, so it expects dmAceitaQuebra
	 * to hold a SimNao code rather than text.
	 */
	public String getTxDmAceitaQuebra() {
		return this.getDmAceitaQuebra() == null ? "" : SimNao.simNaoDomain().getDomainOption(this.getDmAceitaQuebra()).getMeaning().toString();
	}

}
