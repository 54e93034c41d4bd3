/*
 * Gathers the lists for the summary variant of the production book report. The main data are
 * summaries per production order type. Four further summary lists reuse the detail row type
 * LivroFabricacaoReportDTO. Every list is null until it is set or first appended to. Each addAll
 * method creates an empty ArrayList if needed and then appends, so results from several queries
 * can be merged in turn.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivroFabricacaoResumoReportHelperDTO implements Serializable {

	/**
	 * Holds per-type summary rows. In LivroFabricacaoReportHelperDTO, by contrast, the dados list
	 * holds detail rows.
	 */
	private List<LivroFabricacaoResumoTipoOrdemProducaoDTO> dados;

	private List<LivroFabricacaoReportDTO> resumosItensGruposTamanhos;
	private List<LivroFabricacaoReportDTO> resumosAnimaisFasesProducoes;
	private List<LivroFabricacaoReportDTO> resumosArtigosTiposAcabados;
	private List<LivroFabricacaoReportDTO> resumosCores;
	
	
	public List<LivroFabricacaoResumoTipoOrdemProducaoDTO> getDados() {
		return dados;
	}
	
	public void setDados(List<LivroFabricacaoResumoTipoOrdemProducaoDTO> dados) {
		this.dados = dados;
	}

	/**
	 * Appends and never replaces, so calling it twice with the same list duplicates the rows. A
	 * null argument throws from ArrayList.addAll, even on the first call after the list is
	 * created.
	 */
	public void addAllDados(List<LivroFabricacaoResumoTipoOrdemProducaoDTO> dados) {
		if (this.getDados() == null) this.setDados(new ArrayList<LivroFabricacaoResumoTipoOrdemProducaoDTO>());
		this.getDados().addAll(dados);
	}
	
	public List<LivroFabricacaoReportDTO> getResumosItensGruposTamanhos() {
		return resumosItensGruposTamanhos;
	}
	
	public void setResumosItensGruposTamanhos(
			List<LivroFabricacaoReportDTO> resumosItensGruposTamanhos) {
		this.resumosItensGruposTamanhos = resumosItensGruposTamanhos;
	}
	
	/**
	 * Same create-if-null-then-append rule as addAllDados. The set methods, by contrast, replace
	 * the whole list and can put it back to null.
	 */
	public void addAllResumosItensGruposTamanhos(
			List<LivroFabricacaoReportDTO> resumosItensGruposTamanhos) {
		if (this.getResumosItensGruposTamanhos() == null) this.setResumosItensGruposTamanhos(new ArrayList<LivroFabricacaoReportDTO>());
		this.getResumosItensGruposTamanhos().addAll(resumosItensGruposTamanhos);
	}
	
	public List<LivroFabricacaoReportDTO> getResumosAnimaisFasesProducoes() {
		return resumosAnimaisFasesProducoes;
	}
	
	public void setResumosAnimaisFasesProducoes(
			List<LivroFabricacaoReportDTO> resumosAnimaisFasesProducoes) {
		this.resumosAnimaisFasesProducoes = resumosAnimaisFasesProducoes;
	}

	/**
	 * Same append rule, applied to its own list only. The other summary lists are left unchanged.
	 */
	public void addAllResumosAnimaisFasesProducoes(
			List<LivroFabricacaoReportDTO> resumosAnimaisFasesProducoes) {
		if (this.getResumosAnimaisFasesProducoes() == null) this.setResumosAnimaisFasesProducoes(new ArrayList<LivroFabricacaoReportDTO>());
		this.getResumosAnimaisFasesProducoes().addAll(resumosAnimaisFasesProducoes);
	}

	public List<LivroFabricacaoReportDTO> getResumosArtigosTiposAcabados() {
		return resumosArtigosTiposAcabados;
	}

	public void setResumosArtigosTiposAcabados(
			List<LivroFabricacaoReportDTO> resumosArtigosTiposAcabados) {
		this.resumosArtigosTiposAcabados = resumosArtigosTiposAcabados;
	}

	public void addAllResumosArtigosTiposAcabados(
			List<LivroFabricacaoReportDTO> resumosArtigosTiposAcabados) {
		if (this.getResumosArtigosTiposAcabados() == null) this.setResumosArtigosTiposAcabados(new ArrayList<LivroFabricacaoReportDTO>());
		this.getResumosArtigosTiposAcabados().addAll(resumosArtigosTiposAcabados);
	}

	public List<LivroFabricacaoReportDTO> getResumosCores() {
		return resumosCores;
	}
	
	public void setResumosCores(List<LivroFabricacaoReportDTO> resumosCores) {
		this.resumosCores = resumosCores;
	}
	
	/**
	 * Same append rule as the other addAll methods in this class.
	 */
	public void addAllResumosCores(List<LivroFabricacaoReportDTO> resumosCores) {
		if (this.getResumosCores() == null) this.setResumosCores(new ArrayList<LivroFabricacaoReportDTO>());
		this.getResumosCores().addAll(resumosCores);
	}

}
