/*
 * Carries one inventory stock line: batch, product, location, stock quantities, the surplus and
 * shortage quantities, stock value and movement kind and date. getValorCorreto picks the surplus
 * or the shortage quantity according to dmMovimento. getValorCusto either returns the rounded
 * stock value or multiplies that chosen quantity by the product's unit value for the requested
 * cost type, company and economic index.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class InventarioEstoqueCustoDTO implements Serializable {
	private Batch batch;
	private Produto produto;
	private Double qtEstoque;
	private Double qtEstoqueGer;
	private LocalizacaoEstoque localizacaoEstoque;
	private Double qtSobrando;
	private Double qtFaltando;
	private Double vlEstoque;
	private String dmMovimento;
	private LocalDate dtMovimento;
	private Number vlProdutoCouro;
	private Double vOutrosProdutos;

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}

	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		this.qtEstoqueGer = qtEstoqueGer;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	/**
	 * True when any location object is set, since only a null check is made.
	 */
	public boolean possuiLocalizacaoEstoque() {
		return localizacaoEstoque != null;
	}

	public void setQtSobrando(Double qtSobrando) {
		this.qtSobrando = qtSobrando;
	}

	public Double getQtSobrando() {
		return qtSobrando;
	}

	public void setQtFaltando(Double qtFaltando) {
		this.qtFaltando = qtFaltando;
	}

	public Double getQtFaltando() {
		return qtFaltando;
	}

	public Double getVlEstoque() {
		return vlEstoque;
	}

	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public Number getVlProdutoCouro() {
		return vlProdutoCouro;
	}

	public void setVlProdutoCouro(Number vlProdutoCouro) {
		this.vlProdutoCouro = vlProdutoCouro;
	}

	public Double getvOutrosProdutos() {
		return vOutrosProdutos;
	}

	public void setvOutrosProdutos(Double vOutrosProdutos) {
		this.vOutrosProdutos = vOutrosProdutos;
	}

	// Entrada ("E") usa a quantidade sobrando; demais movimentos, a faltando
	public Double getValorCorreto() {
		// The literal is compared first, so a null dmMovimento does not throw and falls through to
		// qtFaltando. Only the exact uppercase "E" selects qtSobrando.
		if ("E".equals(dmMovimento))
			return getQtSobrando();
		else
			return getQtFaltando();
	}

	/**
	 * The requisition cost path uses only vlEstoque and returns before the product is read, so it
	 * needs no produto. Every other cost type calls getProduto(), so produto must be set or a
	 * NullPointerException is thrown there.
	 */
	public Double getValorCusto(TipoValorCusto tipoCusto, Empresa empresa, IndiceEconomico indiceEconomico) {
		// Example: vlEstoque null gives roundDouble(0.0, 6), and vlEstoque 12.5 gives
		// roundDouble(12.5, 6). The enum is compared by identity, which holds for enum constants.
		if (tipoCusto == TipoValorCusto.VALOR_REQUISICAO)
			return DecimalUtil.roundDouble(((getVlEstoque() != null) ? getVlEstoque() : new Double(0)), 6);

		ProdutoValorMoeda valorMoeda = (getProduto()).getProdutoValorMoeda(empresa, indiceEconomico);
		Double valorProduto = valorMoeda.getValorProduto(tipoCusto);
		// A missing unit value is replaced by 0.0 before the call. For example, dmMovimento "S"
		// with qtFaltando 4.0 and a null value passes 4.0 and 0.0 to multiplicar at scale 6, while
		// dmMovimento "E" with qtSobrando 10.0 and value 2.5 passes 10.0 and 2.5.
		return DecimalUtil.multiplicar(getValorCorreto(), (valorProduto != null) ? valorProduto : new Double(0), 6);
	}
}
