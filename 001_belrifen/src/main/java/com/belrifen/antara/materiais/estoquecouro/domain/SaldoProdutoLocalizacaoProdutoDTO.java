/*
 * Sums detail rows into one product-and-location line for a report, keeping quantities with and
 * without a romaneio apart, each in principal and managerial units. The constructor copies
 * identity fields from one detail, and addQuantidade then adds each detail's quantities into the
 * matching bucket. Total getters add the two buckets. The getTotais methods pass the lazily
 * created reportList and a cached strategy to TotalizadorUnidadePrincipalGerencial to produce
 * per-unit totals.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.report.SaldoProdutoLocalizacaoProdutoStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaldoProdutoLocalizacaoProdutoDTO implements Serializable {

	private Produto produto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String cdDeposito;

	/**
	 * The four buckets start at zero so DecimalUtil.somar always has a first operand; the total
	 * getters add the with- and without-romaneio values.
	 */
	private Number qtEstoqueComRomaneio = 0D;
	private Number qtEstoqueComRomaneioGer = 0D;
	private Number qtEstoqueSemRomaneio = 0D;
	private Number qtEstoqueSemRomaneioGer = 0D;

	/**
	 * Child rows that the totals methods add up. It is created empty on first access, so getTotais
	 * over a new object works on an empty list.
	 */
	private List<SaldoProdutoLocalizacaoProdutoDTO> reportList;

	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> totaisStrategy;
	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> comRomaneioStrategy;
	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> semRomaneioStrategy;

	/**
	 * Copies only identity and unit fields from the detail. Its quantities are not added here, so
	 * that detail must also go through addQuantidade to be counted. nmLocalizacaoEstoque is not
	 * copied and must be set separately.
	 */
	public SaldoProdutoLocalizacaoProdutoDTO(SaldoProdutoDetalheDTO detalheDTO) {
		this.setCdLocalizacaoEstoque(detalheDTO.getCdLocalizacaoEstoque());
		this.setProduto(detalheDTO.getProduto());
		this.setCdDeposito(detalheDTO.getCdDeposito());
		this.setCdUnidadeMedida(detalheDTO.getCdUnidadeMedida());
		this.setCdUnidadeMedidaGer(detalheDTO.getCdUnidadeMedidaGer());
	}

	/**
	 * Reads through produto, so a null produto throws NullPointerException here and in
	 * getNmProduto.
	 */
	public String getCdProduto() {
		return produto.getCdProduto();
	}

	public String getNmProduto() {
		return produto.getNmProduto();
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public String getCdDeposito() {
		return cdDeposito;
	}

	public void setCdDeposito(String cdDeposito) {
		this.cdDeposito = cdDeposito;
	}

	public Number getQtEstoqueComRomaneio() {
		return qtEstoqueComRomaneio;
	}

	public void setQtEstoqueComRomaneio(Number qtEstoqueComRomaneio) {
		this.qtEstoqueComRomaneio =qtEstoqueComRomaneio;
	}
	
	public Number getQtEstoqueComRomaneioGer() {
		return qtEstoqueComRomaneioGer;
	}

	public void setQtEstoqueComRomaneioGer(Number qtEstoqueComRomaneioGer) {
		this.qtEstoqueComRomaneioGer = qtEstoqueComRomaneioGer;
	}

	public Number getQtEstoqueSemRomaneio() {
		return qtEstoqueSemRomaneio;
	}

	public void setQtEstoqueSemRomaneio(Number qtEstoqueSemRomaneio) {
		this.qtEstoqueSemRomaneio = qtEstoqueSemRomaneio;
	}

	public Number getQtEstoqueSemRomaneioGer() {
		return qtEstoqueSemRomaneioGer;
	}

	public void setQtEstoqueSemRomaneioGer(Number qtEstoqueSemRomaneioGer) {
		this.qtEstoqueSemRomaneioGer = qtEstoqueSemRomaneioGer;
	}

	/**
	 * Recomputed on every call from the two principal buckets; for example, 10 with romaneio plus
	 * 5 without gives 15.
	 */
	public Number getQtEstoqueTotal() {
		return DecimalUtil.somar(qtEstoqueSemRomaneio, qtEstoqueComRomaneio);
	}

	public Number getQtEstoqueTotalGer() {
		return DecimalUtil.somar(qtEstoqueSemRomaneioGer, qtEstoqueComRomaneioGer);
	}

	/**
	 * Creates the list once and keeps it, so rows added through the returned list persist and
	 * later calls see the same instance.
	 */
	public List<SaldoProdutoLocalizacaoProdutoDTO> getReportList() {
		if (this.reportList != null)
			return reportList;
		this.reportList = new ArrayList<SaldoProdutoLocalizacaoProdutoDTO>();
		return reportList;
	}

	public void setReportList(List<SaldoProdutoLocalizacaoProdutoDTO> reportList) {
		this.reportList = reportList;
	}
	
	/**
	 * A new totalizer runs over the current reportList on each call, so rows added since the last
	 * call are included; only the strategy is reused.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
		return new TotalizadorUnidadePrincipalGerencial<SaldoProdutoLocalizacaoProdutoDTO>(this.getTotaisStrategy(),
				this.getReportList()).getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotaisComRomaneio() {
		return new TotalizadorUnidadePrincipalGerencial<SaldoProdutoLocalizacaoProdutoDTO>(
				this.getComRomaneioStrategy(), this.getReportList()).getResult();
	}

	public List<QuantidadeUnidadePrincipalGerencial> getTotaisSemRomaneio() {
		return new TotalizadorUnidadePrincipalGerencial<SaldoProdutoLocalizacaoProdutoDTO>(
				this.getSemRomaneioStrategy(), this.getReportList()).getResult();
	}

	/**
	 * Lazily builds the strategy and caches it in the field, so each instance builds it at most
	 * once.
	 */
	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> getTotaisStrategy() {
		if (this.totaisStrategy != null)
			return this.totaisStrategy;
		this.totaisStrategy = SaldoProdutoLocalizacaoProdutoStrategy.createForSaldoTotal();
		return this.totaisStrategy;
	}
	
	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> getComRomaneioStrategy() {
		if (this.comRomaneioStrategy != null)
			return this.comRomaneioStrategy;
		this.comRomaneioStrategy = SaldoProdutoLocalizacaoProdutoStrategy.createForSaldoComRomaneio();
		return this.comRomaneioStrategy;
	}

	private TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> getSemRomaneioStrategy() {
		if (this.semRomaneioStrategy != null)
			return this.semRomaneioStrategy;
		this.semRomaneioStrategy = SaldoProdutoLocalizacaoProdutoStrategy.createForSaldoSemRomaneio();
		return this.semRomaneioStrategy;
	}
	
	/**
	 * Sends both unit quantities of the detail to a single bucket, chosen by possuiRomaneio. For
	 * example, a detail with romaneio and quantities 10 and 2 adds to qtEstoqueComRomaneio and
	 * qtEstoqueComRomaneioGer, and leaves the without-romaneio buckets unchanged.
	 */
	public void addQuantidade(SaldoProdutoDetalheDTO detalheDTO) {
		if (detalheDTO.possuiRomaneio()) {
			this.qtEstoqueComRomaneio = DecimalUtil.somar(this.qtEstoqueComRomaneio, detalheDTO.getQtEstoque());
			this.qtEstoqueComRomaneioGer = DecimalUtil.somar(this.qtEstoqueComRomaneioGer, detalheDTO.getQtEstoqueGer());
		} else {
			this.qtEstoqueSemRomaneio = DecimalUtil.somar(this.qtEstoqueSemRomaneio, detalheDTO.getQtEstoque());
			this.qtEstoqueSemRomaneioGer = DecimalUtil.somar(this.qtEstoqueSemRomaneioGer, detalheDTO.getQtEstoqueGer());
		}
	}

}
