/*
 * Holds three serializable lists for the production book report: detail rows, summaries per base
 * animal and summaries per production order type. Each list starts null. Its addAll method creates
 * an empty ArrayList on first use and then appends, so results from several queries can be merged
 * without setting the list first. A getter called before any add or set still returns null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivroFabricacaoReportHelperDTO implements Serializable {

	private List<LivroFabricacaoReportDTO> dados;
	private List<LivroFabricacaoResumoAnimalBaseDTO> resumos;
	private List<LivroFabricacaoResumoTipoOrdemProducaoDTO> resumosTiposOp;
	
	
	public List<LivroFabricacaoReportDTO> getDados() {
		return dados;
	}
	
	public void setDados(List<LivroFabricacaoReportDTO> dados) {
		this.dados = dados;
	}
	
	/**
	 * Appends to the current list and never replaces it, so adding the same rows twice duplicates
	 * them. A null argument throws from ArrayList.addAll.
	 */
	public void addAllDados(List<LivroFabricacaoReportDTO> dados) {
		if (this.getDados() == null) this.setDados(new ArrayList<LivroFabricacaoReportDTO>());
		this.getDados().addAll(dados);
	}

	public List<LivroFabricacaoResumoAnimalBaseDTO> getResumos() {
		return resumos;
	}
	
	public void setResumos(List<LivroFabricacaoResumoAnimalBaseDTO> resumos) {
		this.resumos = resumos;
	}

	/**
	 * Same create-if-null-then-append rule as addAllDados.
	 */
	public void addAllResumos(List<LivroFabricacaoResumoAnimalBaseDTO> resumos) {
		if (this.getResumos() == null) this.setResumos(new ArrayList<LivroFabricacaoResumoAnimalBaseDTO>());
		this.getResumos().addAll(resumos);
	}

	public List<LivroFabricacaoResumoTipoOrdemProducaoDTO> getResumosTiposOp() {
		return resumosTiposOp;
	}

	public void setResumosTiposOp(
			List<LivroFabricacaoResumoTipoOrdemProducaoDTO> resumosTiposOp) {
		this.resumosTiposOp = resumosTiposOp;
	}
	
	/**
	 * Same create-if-null-then-append rule as addAllDados.
	 */
	public void addAllResumosTiposOp(List<LivroFabricacaoResumoTipoOrdemProducaoDTO> resumosTiposOp) {
		if (this.getResumosTiposOp() == null) this.setResumosTiposOp(new ArrayList<LivroFabricacaoResumoTipoOrdemProducaoDTO>());
		this.getResumosTiposOp().addAll(resumosTiposOp);
	}
}
