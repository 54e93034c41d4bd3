/*
 * Persistent record of one product's stock balance for a leather necessity, holding its balance
 * type, quantity, forecast date, opening product code and a flag that tells whether the balance
 * has been used. Identity rests only on idLeatherNecessitySaldoEstoqueProduto: equals and hashCode
 * both use it and no other field. aindaNaoUtilizado reads the usage flag and marcarComoUtilizado
 * sets it, so a balance once marked reports itself as used.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Transient;

import org.joda.time.LocalDate;

public class LeatherNecessitySaldoEstoqueProduto implements Serializable {

	private Integer idLeatherNecessitySaldoEstoqueProduto;
	private LeatherNecessity leatherNecessity;
	private TipoSaldoLeatherNecessity tipoSaldo;	
	private String cdProduto;
	private Double qtEstoque;
	private LocalDate dtPrevisaoEstoque;
	/**
	 * A null value counts the same as NAO, so a newly built balance reads as not yet used.
	 */
	private SimNao saldoUtilizado;
	private Date dataStamp;
	@Transient
	private Integer idUnidadeMedida;
	private String cdProdutoAbertura;
	private SimNao tipoOPPermiteNomenclator;

	public LeatherNecessitySaldoEstoqueProduto() {
	}

	public Integer getIdLeatherNecessitySaldoEstoqueProduto() {
		return idLeatherNecessitySaldoEstoqueProduto;
	}

	public void setIdLeatherNecessitySaldoEstoqueProduto(
			Integer idLeatherNecessitySaldoEstoqueProduto) {
		this.idLeatherNecessitySaldoEstoqueProduto = idLeatherNecessitySaldoEstoqueProduto;
	}

	public LeatherNecessity getLeatherNecessity() {
		return leatherNecessity;
	}

	public void setLeatherNecessity(LeatherNecessity leatherNecessity) {
		this.leatherNecessity = leatherNecessity;
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	
	
	public TipoSaldoLeatherNecessity getTipoSaldo() {
		return tipoSaldo;
	}

	public void setTipoSaldo(TipoSaldoLeatherNecessity tipoSaldo) {
		this.tipoSaldo = tipoSaldo;
	}

	/**
	 * Equality is by id only. With either id null the result is false unless both references are
	 * the same object, so two unsaved balances with identical data still compare unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof LeatherNecessitySaldoEstoqueProduto))
			return false;

		LeatherNecessitySaldoEstoqueProduto castedObj = (LeatherNecessitySaldoEstoqueProduto) obj;

		if (idLeatherNecessitySaldoEstoqueProduto != null
				&& castedObj.idLeatherNecessitySaldoEstoqueProduto != null) {
			return this.idLeatherNecessitySaldoEstoqueProduto
					.equals(castedObj.idLeatherNecessitySaldoEstoqueProduto);
		} else {
			return false;
		}
	}

	/**
	 * Built by BeanUtils from the class name and the id, so, like equals, it ignores every other
	 * field.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idLeatherNecessitySaldoEstoqueProduto);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public void setDtPrevisaoEstoque(LocalDate dtPrevisaoEstoque) {
		this.dtPrevisaoEstoque = dtPrevisaoEstoque;
	}

	public LocalDate getDtPrevisaoEstoque() {
		return dtPrevisaoEstoque;
	}

	public SimNao getSaldoUtilizado() {
		return saldoUtilizado;
	}

	public void setSaldoUtilizado(SimNao saldoUtilizado) {
		this.saldoUtilizado = saldoUtilizado;
	}
	
	/**
	 * Returns true for null or NAO and false for any other value such as SIM.
	 */
	public boolean aindaNaoUtilizado(){
		if(this.saldoUtilizado==null || this.saldoUtilizado == SimNao.NAO) return true;
		return false;
	}
	
	/**
	 * Goes through the setter; afterwards aindaNaoUtilizado returns false for this instance.
	 */
	public void marcarComoUtilizado(){
		this.setSaldoUtilizado(SimNao.SIM);
	}

	public String getCdProdutoAbertura() {
		return cdProdutoAbertura;
	}

	public void setCdProdutoAbertura(String cdProdutoAbertura) {
		this.cdProdutoAbertura = cdProdutoAbertura;
	}

	public SimNao getTipoOPPermiteNomenclator() {
		return tipoOPPermiteNomenclator;
	}

	public void setTipoOPPermiteNomenclator(SimNao tipoOPPermiteNomenclator) {
		this.tipoOPPermiteNomenclator = tipoOPPermiteNomenclator;
	}

	
	
	
}
