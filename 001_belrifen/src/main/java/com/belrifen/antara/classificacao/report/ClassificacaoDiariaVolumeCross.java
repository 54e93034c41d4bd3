/*
 * Carries one cell or row of a cross-tab classification report: line, column and value text, plus
 * supplier note, production order and balance figures. Most members are plain accessors. A few
 * getters return display strings, printing the note date in Joda's short style and quantities with
 * a two-decimal grouping pattern.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ClassificacaoDiariaVolumeCross implements Serializable {

	private String nmLinha;
	private String nmColuna;
	private String valor;
	private Double qtClassificado;
	private String cdUnidadeMedidaClassificado;
	private String cdUnidadeMedidaOP;
	private String nmMarcaFornecedor;	
	private String nmBeneficiador;
	private String nrNotaFornecedor;
	private LocalDate dtNotaFornecedor;
	private String nmClasse;
	private Double quantidadeNota;
	private String nrOrdemProducao;
	private Integer idOrdemProducao;
	private Double qtSaldo;
	private Double qtTotalRetorno;
	private Double qtTotalSaldo;
	
	
	/**
	 * Shared by the formatted quantity getters. The pattern "#,##0.00" turns 1234.5 into 1,234.50,
	 * using the default locale's separators. DecimalFormat is not thread-safe, so one row should
	 * not be formatted from several threads at once.
	 */
	private DecimalFormat df = new DecimalFormat("#,##0.00");
	
	public String getNmLinha() {
		return nmLinha;
	}
	
	public void setNmLinha(String nmLinha) {
		this.nmLinha = nmLinha;
	}
	
	public String getNmColuna() {
		return nmColuna;
	}
	
	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}
	
	public String getValor() {
		return valor;
	}
	
	public void setValor(String valor) {
		this.valor = valor;
	}

	public void setQtClassificado(Double qtClassificado) {
		this.qtClassificado = qtClassificado;
	}

	public Double getQtClassificado() {
		return qtClassificado;
	}

	public void setCdUnidadeMedidaClassificado(String cdUnidadeMedida) {
		this.cdUnidadeMedidaClassificado = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaClassificado() {
		return cdUnidadeMedidaClassificado;
	}

	public void setNmMarcaFornecedor(String nmFornecedor) {
		this.nmMarcaFornecedor = nmFornecedor;
	}

	public String getNmMarcaFornecedor() {
		return nmMarcaFornecedor;
	}
	
	public void setNmBeneficiador(String nmBeneficiador) {
		this.nmBeneficiador = nmBeneficiador;
	}
	
	public String getNmBeneficiador() {
		return nmBeneficiador;
	}
	
	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}
	
	public void setDtNotaFornecedor(LocalDate dtNotaFornecedor) {
		this.dtNotaFornecedor = dtNotaFornecedor;
	}

	public LocalDate getDtNotaFornecedor() {
		return dtNotaFornecedor;
	}
	
	public void setCdUnidadeMedidaOP(String cdUnidadeMedidaNota) {
		this.cdUnidadeMedidaOP = cdUnidadeMedidaNota;
	}
	
	public String getCdUnidadeMedidaOP() {
		return cdUnidadeMedidaOP;
	}
	
    /**
     * Prints dtNotaFornecedor in Joda's short date style for the default locale.
     */
    public String getDtFormatted() {
		return DateTimeFormat.shortDate().print(dtNotaFornecedor);
	}
    
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setQuantidadeNota(Double quantidadeNota) {
		this.quantidadeNota = quantidadeNota;
	}

	public Double getQuantidadeNota() {
		return quantidadeNota;
	}

	public void setNrOrdemProducao(String nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	
	/**
	 * Formats quantidadeNota with df. DecimalFormat throws IllegalArgumentException when the value
	 * is null.
	 */
	public String getQtOrdemProducao() {
		return df.format(quantidadeNota);
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	
	public void setQtSaldo(Double qtSaldo) {
		this.qtSaldo = qtSaldo;
	}
	
	public Double getQtSaldo() {
		return this.qtSaldo;
	}

	/**
	 * Applies the same two-decimal pattern to qtSaldo, with the same exception when it is null.
	 */
	public String getQtSaldoOP() {
		return df.format(qtSaldo);
	}
	
	/**
	 * Returns only the beneficiador name; nmMarcaFornecedor takes no part in this label.
	 */
	public String getFornecedorFormatted() {
		return this.nmBeneficiador;
	}

	public Double getQtTotalRetorno() {
		return this.qtTotalRetorno;
	}

	public void setQtTotalRetorno(Double qtTotalRetorno) {
		this.qtTotalRetorno = qtTotalRetorno;
	}

	public Double getQtTotalSaldo() {
		return this.qtTotalSaldo;
	}

	public void setQtTotalSaldo(Double qtTotalSaldo) {
		this.qtTotalSaldo = qtTotalSaldo;
	}

}
