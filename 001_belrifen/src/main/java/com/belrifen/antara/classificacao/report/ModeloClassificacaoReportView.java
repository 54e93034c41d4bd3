/*
 * Carries one classification model's fields for a report, as a plain bean with no change events.
 * Besides the stored values it derives two outputs on each call: a barcode string from the model
 * id and a "minimum - maximum" size range whose number format depends on whether decimals are
 * accepted.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.report.AntaraBarcode;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.LocalDate;

public class ModeloClassificacaoReportView implements Serializable {

	private Long idModeloClassificacao;
	private String nomeModelo;
	private LocalDate dataValidadeInicial;
	private LocalDate dataValidadeFinal;
	private AtivoInativo situacao;
	private String nomeClassificacao;
	private String nomeProdutoClassificado;
	private String codigoProdutoClassificado;
	private Boolean aceitaDecimais;
	private Double tamanhoMinimo;
	private Double tamanhoMaximo;
	/**
	 * Both formatters belong to the instance and are reused on every call; doubleFormat always
	 * prints two decimals with thousands grouping, integerFormat prints whole numbers with no
	 * grouping.
	 */
	private DecimalFormat doubleFormat = new DecimalFormat("#,###,##0.00");
	private DecimalFormat integerFormat = new DecimalFormat("#0");

	public Long getIdModeloClassificacao() {
		return idModeloClassificacao;
	}

	public void setIdModeloClassificacao(Long idModeloClassificacao) {
		this.idModeloClassificacao = idModeloClassificacao;
	}

	/**
	 * Built on each call from the current id by the MODELO_CLASSIFICACAO barcode type, so changing
	 * the id changes the next barcode returned.
	 */
	public String getModeloBarcode() {
		return AntaraBarcode.MODELO_CLASSIFICACAO.build(this.idModeloClassificacao);
	}

	public String getNomeModelo() {
		return nomeModelo;
	}

	public void setNomeModelo(String nomeModelo) {
		this.nomeModelo = nomeModelo;
	}

	public LocalDate getDataValidadeInicial() {
		return dataValidadeInicial;
	}

	public void setDataValidadeInicial(LocalDate dataValidadeInicial) {
		this.dataValidadeInicial = dataValidadeInicial;
	}

	public LocalDate getDataValidadeFinal() {
		return dataValidadeFinal;
	}

	public void setDataValidadeFinal(LocalDate dataValidadeFinal) {
		this.dataValidadeFinal = dataValidadeFinal;
	}

	public AtivoInativo getSituacao() {
		return situacao;
	}

	public void setSituacao(AtivoInativo situacao) {
		this.situacao = situacao;
	}

	public String getNomeClassificacao() {
		return nomeClassificacao;
	}

	public void setNomeClassificacao(String nomeClassificacao) {
		this.nomeClassificacao = nomeClassificacao;
	}

	public String getNomeProdutoClassificado() {
		return nomeProdutoClassificado;
	}

	public void setNomeProdutoClassificado(String produtoClassificado) {
		this.nomeProdutoClassificado = produtoClassificado;
	}

	public String getCodigoProdutoClassificado() {
		return codigoProdutoClassificado;
	}

	public void setCodigoProdutoClassificado(String codigoProdutoClassificado) {
		this.codigoProdutoClassificado = codigoProdutoClassificado;
	}

	public Boolean getAceitaDecimais() {
		return aceitaDecimais;
	}

	public void setAceitaDecimais(Boolean aceitaDecimais) {
		this.aceitaDecimais = aceitaDecimais;
	}

	public Double getTamanhoMinimo() {
		return tamanhoMinimo;
	}

	public void setTamanhoMinimo(Double tamanhoMinimo) {
		this.tamanhoMinimo = tamanhoMinimo;
	}

	public Double getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	public void setTamanhoMaximo(Double tamanhoMaximo) {
		this.tamanhoMaximo = tamanhoMaximo;
	}

	public String getFormattedTamanho() {
		if (aceitaDecimais) {
			return doubleFormat.format(getTamanhoMinimo()).concat(" - ")
					.concat(doubleFormat.format(getTamanhoMaximo()));
		} else {
			return integerFormat.format(getTamanhoMinimo()).concat(" - ")
					.concat(integerFormat.format(getTamanhoMaximo()));
		}
	}
}
