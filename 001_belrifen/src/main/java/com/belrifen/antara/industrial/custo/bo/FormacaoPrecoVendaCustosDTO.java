/*
 * Carries one cost row of a production order between layers: the order's id, number and type name,
 * the company and client names, and the cost type and operational value type. It also holds the
 * cost amount, a unit id and the closed managerial quantity. It is a Serializable bean of plain
 * accessors, with no validation or derived values.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class FormacaoPrecoVendaCustosDTO implements Serializable {

	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String nmTipoOP;
	private String nmFantasiaEmpresa;
	private String nmFantasiaCliente;
	private TipoCusto tipoCusto;
	/**
	 * Set independently of tipoCusto; nothing here checks that the two agree.
	 */
	private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;
	/**
	 * The cost amount is a BigDecimal while qtGerencialEncerrada is a Double, so callers combining
	 * them must convert one side.
	 */
	private java.math.BigDecimal valorCusto;
	/**
	 * The order entity is held beside idOrdemProducao and nrOrdemProducao; no setter keeps these
	 * in step, so each must be set on its own.
	 */
	private OrdemProducao ordemProducao;
	private Integer idUnidadeMedida;
	/**
	 * Stored as a boxed Double, so it stays null until set.
	 */
	private Double qtGerencialEncerrada;

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getNmTipoOP() {
		return nmTipoOP;
	}

	public void setNmTipoOP(String nmTipoOP) {
		this.nmTipoOP = nmTipoOP;
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}

	public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
		return tipoValorCustoOperacional;
	}

	public void setTipoValorCustoOperacional(TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		this.tipoValorCustoOperacional = tipoValorCustoOperacional;
	}

	public java.math.BigDecimal getValorCusto() {
		return valorCusto;
	}

	public void setValorCusto(java.math.BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}

	public TipoCusto getTipoCusto() {
		return tipoCusto;
	}

	public void setTipoCusto(TipoCusto tipoCusto) {
		this.tipoCusto = tipoCusto;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Double getQtGerencialEncerrada() {
		return qtGerencialEncerrada;
	}

	public void setQtGerencialEncerrada(Double qtGerencialEncerrada) {
		this.qtGerencialEncerrada = qtGerencialEncerrada;
	}

	public String getNmFantasiaEmpresa() {
		return nmFantasiaEmpresa;
	}

	public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
		this.nmFantasiaEmpresa = nmFantasiaEmpresa;
	}

}
