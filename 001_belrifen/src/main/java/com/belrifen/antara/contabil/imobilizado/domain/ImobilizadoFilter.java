/*
 * Holds the search criteria for fixed-asset queries in one serializable, mutable object. These are
 * an optional date range, optional integer and text keys, a company selection given both as a text
 * range and as a list, a report type and a depreciation method. It only stores and returns values.
 * It checks nothing and derives no field from another, so each criterion is read exactly as it was
 * set.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ImobilizadoFilter implements Serializable {
	/**
	 * The two dates are independent: nothing here requires both to be set or keeps the initial
	 * date before the final one.
	 */
	private LocalDate dataPesquisaFinal;
	private LocalDate dataPesquisaInicial;
	/**
	 * These keys are boxed Integers, so each starts as null and can be set back to null, which a
	 * reader can tell apart from zero.
	 */
	private Integer idItemImobilizado;
	private Integer idGrupoImobilizado;
	private Integer cdPessoa;
	private Integer cob;
	private Integer cdEmpresa;
	private Integer idIndiceEconomico;
	private String nrPatrimonio;

	/**
	 * Companies can be given both as this string and as listaEmpresas; setting one leaves the
	 * other untouched.
	 */
	private String rangeEmpresas;

	private List<Empresa> listaEmpresas;

	private AnaliticoSintetico dmTipoRelatorio;

	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;

	public LocalDate getDataPesquisaFinal() {
		return dataPesquisaFinal;
	}
	public void setDataPesquisaFinal(LocalDate dataPesquisaFinal) {
		this.dataPesquisaFinal = dataPesquisaFinal;
	}
	public LocalDate getDataPesquisaInicial() {
		return dataPesquisaInicial;
	}
	public void setDataPesquisaInicial(LocalDate dataPesquisaInicial) {
		this.dataPesquisaInicial = dataPesquisaInicial;
	}
	public Integer getIdItemImobilizado() {
		return idItemImobilizado;
	}
	public void setIdItemImobilizado(Integer idItemImobilizado) {
		this.idItemImobilizado = idItemImobilizado;
	}
	public Integer getIdGrupoImobilizado() {
		return idGrupoImobilizado;
	}
	public void setIdGrupoImobilizado(Integer idGrupoImobilizado) {
		this.idGrupoImobilizado = idGrupoImobilizado;
	}
	public Integer getCdPessoa() {
		return cdPessoa;
	}
	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}
	public Integer getCob() {
		return cob;
	}
	public void setCob(Integer cob) {
		this.cob = cob;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}
	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}
	public String getNrPatrimonio() {
		return nrPatrimonio;
	}
	public void setNrPatrimonio(String nrPatrimonio) {
		this.nrPatrimonio = nrPatrimonio;
	}
	public String getRangeEmpresas() {
		return rangeEmpresas;
	}
	public void setRangeEmpresas(String rangeEmpresas) {
		this.rangeEmpresas = rangeEmpresas;
	}
	public List<Empresa> getListaEmpresas() {
		return listaEmpresas;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list are
	 * visible through getListaEmpresas.
	 */
	public void setListaEmpresas(List<Empresa> listaEmpresas) {
		this.listaEmpresas = listaEmpresas;
	}
	public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
		this.dmTipoRelatorio = dmTipoRelatorio;
	}
	public AnaliticoSintetico getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}
	public MetodoDepreciacaoImobilizado getMetodoDepreciacaoImobilizado() {
		return metodoDepreciacaoImobilizado;
	}
	public void setMetodoDepreciacaoImobilizado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
	}

}
