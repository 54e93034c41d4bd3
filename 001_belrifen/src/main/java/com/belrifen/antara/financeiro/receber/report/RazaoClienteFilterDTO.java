/*
 * Holds the ledger filter as a plain bean with no change events. Unlike most fields, four of them
 * start with values: the current date, comMovimento as false, and the two flags. The with...Filter
 * methods turn the nullable Boolean flags into primitives for callers, treating anything but
 * Boolean.TRUE as off.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Filter of the client ledger report. The two comFiltro flags switch the start-date and person-group
 * conditions of the ledger header query on and off; both start on.
 */
public class RazaoClienteFilterDTO implements Serializable {

	private List<Empresa> empresas;
	/**
	 * Companies appear twice here, as a list of Empresa and as cdsEmpresa text. The setters never
	 * copy one into the other, so setting one leaves the other as it was.
	 */
	private String cdsEmpresa;
	private Integer cdPessoa;
	private Integer cdGrupoPessoa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Set once, when the filter is constructed, from the JVM's default time zone, and never
	 * refreshed. A filter built just before midnight keeps the earlier date until setDtAtual is
	 * called.
	 */
	private LocalDate dtAtual = new LocalDate();
	/**
	 * Unlike the two flags below, this Boolean has no primitive helper; callers read it boxed and
	 * may get null after setComMovimento(null).
	 */
	private Boolean comMovimento = Boolean.FALSE;
	private Boolean comFiltroDtInicial = Boolean.TRUE;
	private Boolean comFiltroGrupoPessoa = Boolean.TRUE;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEconomicoEmpresa;
	private IndiceEconomico indiceEconomicoFiltro;

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		this.empresas = empresas;
	}

	public String getCdsEmpresa() {
		return cdsEmpresa;
	}

	public void setCdsEmpresa(String cdsEmpresa) {
		this.cdsEmpresa = cdsEmpresa;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public Integer getCdGrupoPessoa() {
		return cdGrupoPessoa;
	}

	public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
		this.cdGrupoPessoa = cdGrupoPessoa;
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

	public LocalDate getDtAtual() {
		return dtAtual;
	}

	public void setDtAtual(LocalDate dtAtual) {
		this.dtAtual = dtAtual;
	}

	public Boolean getComMovimento() {
		return comMovimento;
	}

	public void setComMovimento(Boolean comMovimento) {
		this.comMovimento = comMovimento;
	}

	public Boolean getComFiltroDtInicial() {
		return comFiltroDtInicial;
	}

	public void setComFiltroDtInicial(Boolean comFiltroDtInicial) {
		this.comFiltroDtInicial = comFiltroDtInicial;
	}

	public Boolean getComFiltroGrupoPessoa() {
		return comFiltroGrupoPessoa;
	}

	public void setComFiltroGrupoPessoa(Boolean comFiltroGrupoPessoa) {
		this.comFiltroGrupoPessoa = comFiltroGrupoPessoa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
	}

	public boolean withDtInicialFilter() {
		// Boolean.TRUE.equals does not throw on a null flag: after setComFiltroDtInicial(null),
		// this returns false, which switches the filter off.
		return Boolean.TRUE.equals(comFiltroDtInicial);
	}

	public boolean withGrupoPessoaFilter() {
		// This works the same way as the start-date check: only Boolean.TRUE gives true, so both
		// FALSE and null give false.
		return Boolean.TRUE.equals(comFiltroGrupoPessoa);
	}
}
