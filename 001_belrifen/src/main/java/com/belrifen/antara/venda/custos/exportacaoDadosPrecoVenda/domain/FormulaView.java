/*
 * One formula-component row of the formulations export, loaded from the aliased columns of
 * getFormulacoes and written as one fixed-width text line. The query fills the identifying fields,
 * the currency and the component consumption. Component classification, break, location, balancing
 * and difficulty keep their field defaults, since the query selects no columns for them.
 * getIdentificador ties each row to the FORMULACOES file type.
 */
package com.belrifen.antara.venda.custos.exportacaoDadosPrecoVenda.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.Registro;

import java.io.Serializable;

public class FormulaView implements Registro, Serializable {

	private String cdProduto;
	private String referenciaProduto;
	/**
	 * Loaded from the formula version id; it must be non-null, because toString unboxes it to a
	 * double.
	 */
	private Integer lote;
	private String cdClassificacao;
	private String unidadeProducao;
	private String moeda;
	private String cdComponente;
	private String nmComponente;
	/**
	 * Constant defaults written for every row, because the formulations query has no columns for
	 * these fields.
	 */
	private String cdClassificacaoComponente = "PI";
	private Double consumoComponente = 0.00D;
	private Double quebraComponente = 0.00D;
	private String localComponente = "I";
	private Double balanceamentoComponente = 0.00D;
	private String grauDificultade = "";

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getReferenciaProduto() {
		return referenciaProduto;
	}

	public void setReferenciaProduto(String referenciaProduto) {
		this.referenciaProduto = referenciaProduto;
	}

	public Integer getLote() {
		return lote;
	}

	public void setLote(Integer lote) {
		this.lote = lote;
	}

	public String getCdClassificacao() {
		return cdClassificacao;
	}

	public void setCdClassificacao(String cdClassificacao) {
		this.cdClassificacao = cdClassificacao;
	}

	public String getUnidadeProducao() {
		return unidadeProducao;
	}

	public void setUnidadeProducao(String unidadeProducao) {
		this.unidadeProducao = unidadeProducao;
	}

	public String getMoeda() {
		return moeda;
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}

	public String getCdComponente() {
		return cdComponente;
	}

	public void setCdComponente(String cdComponente) {
		this.cdComponente = cdComponente;
	}

	public String getNmComponente() {
		return nmComponente;
	}

	public void setNmComponente(String nmComponente) {
		this.nmComponente = nmComponente;
	}

	public String getCdClassificacaoComponente() {
		return cdClassificacaoComponente;
	}

	public void setCdClassificacaoComponente(String cdClassificacaoComponente) {
		this.cdClassificacaoComponente = cdClassificacaoComponente;
	}

	public Double getConsumoComponente() {
		return consumoComponente;
	}

	public void setConsumoComponente(Double consumoComponente) {
		this.consumoComponente = consumoComponente;
	}

	public Double getQuebraComponente() {
		return quebraComponente;
	}

	public void setQuebraComponente(Double quebraComponente) {
		this.quebraComponente = quebraComponente;
	}

	public String getLocalComponente() {
		return localComponente;
	}

	public void setLocalComponente(String localComponente) {
		this.localComponente = localComponente;
	}

	public Double getBalanceamentoComponente() {
		return balanceamentoComponente;
	}

	public void setBalanceamentoComponente(Double balanceamentoComponente) {
		this.balanceamentoComponente = balanceamentoComponente;
	}

	public String getGrauDificultade() {
		return grauDificultade;
	}

	public void setGrauDificultade(String grauDificultade) {
		this.grauDificultade = grauDificultade;
	}

	@Override
	public String getIdentificador() {
		// Every instance reports the FORMULACOES file type, matching the type the service sets on
		// the DTO for this report.
		return TipoArquivoExportacaoDadosPrecoVenda.FORMULACOES.getValue();
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();

		// Appends the fields in a set order with set widths: 30, 80, 12, 2, 4, 4, 30, 100, 2, 10,
		// 5, 1, 5 and 1, then CRLF. Text fields are padded with spaces and numbers with '0'. The
		// lot is formatted with four decimals and ',' as separator, so lot 7 becomes 7,0000 before
		// it is padded to 12. Consumption, break and balancing use two decimals, so 1.5 becomes
		// 1,50.
		builder.append(StrUtil.lpad(cdProduto, 30, " ")).append(StrUtil.lpad(referenciaProduto, 80, " ")).append(StrUtil.lpad(
				SpedHelper.formatDecimal(Double.valueOf((double) lote), ',', "####0.0000"), 12, "0")).append(StrUtil.lpad(cdClassificacao, 2, " ")).append(StrUtil.lpad(unidadeProducao, 4, " ")).append(StrUtil.lpad(moeda, 4, " ")).append(StrUtil.lpad(cdComponente, 30, " ")).append(StrUtil.lpad(nmComponente, 100, " ")).append(StrUtil.lpad(cdClassificacaoComponente, 2, " ")).append(StrUtil.lpad(
				SpedHelper.formatDecimal(consumoComponente, ',', "####0.00"), 10, "0")).append(StrUtil.lpad(
				SpedHelper.formatDecimal(quebraComponente, ',', "####0.00"), 5, "0")).append(StrUtil.lpad(localComponente, 1, " ")).append(StrUtil.lpad(
				SpedHelper.formatDecimal(balanceamentoComponente, ',', "####0.00"), 5, "0")).append(
				StrUtil.lpad(grauDificultade, 1, " ")).append("\r\n");
		return builder.toString();
	}
}
