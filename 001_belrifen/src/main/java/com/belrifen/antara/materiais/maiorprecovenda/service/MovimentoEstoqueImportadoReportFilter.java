/*
 * Collects the parameters of the imported stock movement report in one serializable object:
 * companies, dates, product group, valuation type and method, and ownership kinds. It has no
 * logic; each getter returns the stored reference and each setter replaces it.
 */
package com.belrifen.antara.materiais.maiorprecovenda.service;

import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.MetodoValorizacao;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the imported stock movements (inventory at highest sale price): companies (or the
 * logged-in one), inventory period, product groups, valuation type and method, ownership.
 */
public class MovimentoEstoqueImportadoReportFilter implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is kept as given, not copied, so later changes by the caller show through.
	 */
	private List<Empresa> empresas;
	/**
	 * Held apart from empresas; nothing here decides which of the two applies.
	 */
	private Empresa empresaLogada;
	/**
	 * Joda LocalDate, date only; nothing checks that dtInicial comes before dtFinal or that either
	 * is set.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Product group as free text, with no format checked here.
	 */
	private String grupoProduto;
	private TipoValorizacao dmTipoValorizacao;
	/**
	 * Several ownership kinds can be given at once; a null list and an empty list are both stored
	 * as they are.
	 */
	private List<TipoPropriedadePosse> tipoPropriedadePosse;
	private MetodoValorizacao metodoValorizacao;

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		this.empresas = empresas;
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		this.empresaLogada = empresaLogada;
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

	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	public TipoValorizacao getDmTipoValorizacao() {
		return dmTipoValorizacao;
	}

	public void setDmTipoValorizacao(TipoValorizacao dmTipoValorizacao) {
		this.dmTipoValorizacao = dmTipoValorizacao;
	}

	public List<TipoPropriedadePosse> getTipoPropriedadePosse() {
		return tipoPropriedadePosse;
	}

	public void setTipoPropriedadePosse(List<TipoPropriedadePosse> tipoPropriedadePosse) {
		this.tipoPropriedadePosse = tipoPropriedadePosse;
	}

	public MetodoValorizacao getMetodoValorizacao() {
		return metodoValorizacao;
	}

	public void setMetodoValorizacao(MetodoValorizacao metodoValorizacao) {
		// Replaces the method reference without checking it against dmTipoValorizacao.
		this.metodoValorizacao = metodoValorizacao;
	}
}
