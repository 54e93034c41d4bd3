/*
 * Holds one schedule-supplier row of the generation screen: its expected quantity, truck count and
 * the number of plans already generated. That number drives the row's state. With none generated,
 * the row reports NAO_GERADO and accepts selection; otherwise it reports GERADO and
 * setDmSelecionada ignores input.
 */
package com.belrifen.antara.materiais.comprascouro.service;

import com.belrifen.antara.enums.GeradoNaoGeradoEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.io.Serializable;

public class GeradorPlanoCargaApartirEscalaAbateView implements Serializable, CheckTableInterface {

	private Integer idEscalaAbate;
	private Integer idEscalaAbateDiaFornecedor;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String cdProduto;
	private String nmProduto;
	private Double qtPrevista;
	/**
	 * Filled by the service, either 1 by default or the generated-plan count, and used as the
	 * number of items the row's quantity is split over.
	 */
	private Integer quantidadeCaminhoes;
	/**
	 * Null and 0 both mean no plans have been generated for this row.
	 */
	private Integer nrPlanosCargasGerados;
	private String dmSelecionada;

	public Integer getIdEscalaAbate() {
		return idEscalaAbate;
	}

	public void setIdEscalaAbate(Integer idEscalaAbate) {
		this.idEscalaAbate = idEscalaAbate;
	}

	public Integer getIdEscalaAbateDiaFornecedor() {
		return idEscalaAbateDiaFornecedor;
	}

	public void setIdEscalaAbateDiaFornecedor(Integer idEscalaAbateDiaFornecedor) {
		this.idEscalaAbateDiaFornecedor = idEscalaAbateDiaFornecedor;
	}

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

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtPrevista() {
		return qtPrevista;
	}

	public void setQtPrevista(Double qtPrevista) {
		this.qtPrevista = qtPrevista;
	}

	public Integer getQuantidadeCaminhoes() {
		return quantidadeCaminhoes;
	}

	public void setQuantidadeCaminhoes(Integer quantidadeCaminhoes) {
		this.quantidadeCaminhoes = quantidadeCaminhoes;
	}

	/**
	 * Joins code and name with " - ", and a null part prints as "null".
	 */
	public String getFornecedor() {
		return getCdFornecedor() + " - " + getNmFornecedor();
	}

	public String getProduto() {
		return getCdProduto() + " - " + getNmProduto();
	}

	/**
	 * Selection is stored only while no plans exist. A row that already has plans keeps its
	 * previous value, null unless it was set earlier, and cannot be selected for generation again.
	 */
	public void setDmSelecionada(String dmSelecionada) {
		if (podeGerarPlanosCargas()) {
			this.dmSelecionada = dmSelecionada;
		}
	}

	public String getDmSelecionada() {
		return this.dmSelecionada;
	}

	public Integer getNrPlanosCargasGerados() {
		return nrPlanosCargasGerados;
	}

	public void setNrPlanosCargasGerados(Integer nrPlanosCargasGerados) {
		this.nrPlanosCargasGerados = nrPlanosCargasGerados;
	}

	public boolean podeGerarPlanosCargas() {
		return (getNrPlanosCargasGerados() == null) || (getNrPlanosCargasGerados() == 0);
	}

	public GeradoNaoGeradoEnum getDmSituacao() {
		return podeGerarPlanosCargas() ? GeradoNaoGeradoEnum.NAO_GERADO : GeradoNaoGeradoEnum.GERADO;
	}
}
