/*
 * Carries the output of one Reintegra generation as seven independent text fields, one per record
 * type, and is what GeradorReintegra.gerarReintegra returns. The class only stores and returns
 * them, with no events or checks, so callers should test each field for null before writing it
 * out.
 */
package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import java.io.Serializable;

/**
 * The text of each Reintegra record type produced by one generation; a type not generated stays null.
 */
public class GeracaoReintegraResult implements Serializable {

	/**
	 * Each field holds the whole text of its record type as set by the generator; no field depends
	 * on or is built from another.
	 */
	private String bensExportados;
	private String notasExportacaoDireta;
	private String declaracoesExportacao;
	private String declaracoesSimplificadasExportacao;
	private String notasVendaEmpresaComercialExportadora;
	/**
	 * The two ECE fields are separate from the plain declaration fields above; setting one leaves
	 * its counterpart untouched.
	 */
	private String declaracoesExportacaoECE;
	private String declaracoesSimplificadasExportacaoECE;

	public String getBensExportados() {
		return bensExportados;
	}

	public void setBensExportados(String bensExportados) {
		this.bensExportados = bensExportados;
	}

	public String getNotasExportacaoDireta() {
		return notasExportacaoDireta;
	}

	public void setNotasExportacaoDireta(String notasExportacaoDireta) {
		this.notasExportacaoDireta = notasExportacaoDireta;
	}

	public String getDeclaracoesExportacao() {
		return declaracoesExportacao;
	}

	public void setDeclaracoesExportacao(String declaracoesExportacao) {
		this.declaracoesExportacao = declaracoesExportacao;
	}

	public String getDeclaracoesSimplificadasExportacao() {
		return declaracoesSimplificadasExportacao;
	}

	public void setDeclaracoesSimplificadasExportacao(String declaracoesSimplificadasExportacao) {
		this.declaracoesSimplificadasExportacao = declaracoesSimplificadasExportacao;
	}

	public String getNotasVendaEmpresaComercialExportadora() {
		return notasVendaEmpresaComercialExportadora;
	}

	public void setNotasVendaEmpresaComercialExportadora(String notasVendaEmpresaComercialExportadora) {
		this.notasVendaEmpresaComercialExportadora = notasVendaEmpresaComercialExportadora;
	}

	public String getDeclaracoesExportacaoECE() {
		return declaracoesExportacaoECE;
	}

	public void setDeclaracoesExportacaoECE(String declaracoesExportacaoECE) {
		this.declaracoesExportacaoECE = declaracoesExportacaoECE;
	}

	public String getDeclaracoesSimplificadasExportacaoECE() {
		return declaracoesSimplificadasExportacaoECE;
	}

	public void setDeclaracoesSimplificadasExportacaoECE(String declaracoesSimplificadasExportacaoECE) {
		this.declaracoesSimplificadasExportacaoECE = declaracoesSimplificadasExportacaoECE;
	}
}
