/*
 * Carries the filter criteria for a chart of main discard reasons: a date range, company,
 * measurement unit, grouping, phase and order type, article, reporting machine and operation, a
 * maximum-discard target, an order id and a list of convertible units. It is a plain serializable
 * holder with getters and setters and no logic of its own. Nothing is defaulted, so any criterion
 * may be null, and the setters store values as given without checking them against each other.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PrincipalMotivoDescartePrincipalChartFilter implements Serializable {

	/**
	 * Dates carry no time of day. The setters do not check that dtInicial comes before dtFinal.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private UnidadeMedida unidadeMedida;
	private GrupoDesclassificacao grupoDesclassificacao;
	private TipoOrdemProducao tipoOrdemProducao;
	private FaseDesclassificacao faseDesclassificacao;
	/**
	 * The article criterion is typed as a characteristic detail rather than a dedicated article
	 * class.
	 */
	private DetalheCaracteristica artigo;
	private Maquina maquinaInforme;
	private Operacao operacaoInforme;
	/**
	 * The target is an Integer, so it may be null when no target is given.
	 */
	private Integer qtMaxDescarteMeta;
	private Integer idOrdemProducao;
	/**
	 * The list supplied to the setter is kept by reference, so later changes to it by the caller
	 * are visible through this filter.
	 */
	private List<UnidadeMedida> unidadesConversiveis;

	public List<UnidadeMedida> getUnidadesConversiveis() {
		return unidadesConversiveis;
	}

	public void setUnidadesConversiveis(List<UnidadeMedida> unidadesConversiveis) {
		this.unidadesConversiveis = unidadesConversiveis;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Integer getQtMaxDescarteMeta() {
		return qtMaxDescarteMeta;
	}

	public void setQtMaxDescarteMeta(Integer qtMaxDescarteMeta) {
		this.qtMaxDescarteMeta = qtMaxDescarteMeta;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public GrupoDesclassificacao getGrupoDesclassificacao() {
		return grupoDesclassificacao;
	}

	public void setGrupoDesclassificacao(GrupoDesclassificacao grupoDesclassificacao) {
		this.grupoDesclassificacao = grupoDesclassificacao;
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		this.tipoOrdemProducao = tipoOrdemProducao;
	}

	public FaseDesclassificacao getFaseDesclassificacao() {
		return faseDesclassificacao;
	}

	public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
		this.faseDesclassificacao = faseDesclassificacao;
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public Maquina getMaquinaInforme() {
		return maquinaInforme;
	}

	public void setMaquinaInforme(Maquina maquinaInforme) {
		this.maquinaInforme = maquinaInforme;
	}

	public Operacao getOperacaoInforme() {
		return operacaoInforme;
	}

	public void setOperacaoInforme(Operacao operacaoInforme) {
		this.operacaoInforme = operacaoInforme;
	}
}
