/*
 * Keeps one mutable ValorProduto per product code, holding the average cost, the replacement cost
 * and the last purchase value. produto() creates an empty entry when needed, and its fluent
 * com...De setters fill it in. get() expects the entry to exist already and throws a business
 * exception naming the product code when it does not.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.custo.CustoIntegradoConstants;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.Map;

public class ValorCustoProduto {

	/**
	 * Entries are keyed by getCdProduto, so two Produto objects with the same code share one
	 * entry.
	 */
	private final Map<String, ValorProduto> theMap = new HashMap<String, ValorProduto>();	

	public static class ValorProduto {

		private Double valorCustoMedio;
		private Double valorCustoReposicao;
		private Double valorUltimaCompra;

		public ValorProduto comCustoMedioDe(final Double valor) {
			// A null average cost is stored as 0, while the other two setters store null as given.
			this.valorCustoMedio = valor == null ? 0 : valor;
			return this;
		}

		public ValorProduto comValorReposicaoDe(final Double valor) {
			this.valorCustoReposicao = valor;
			return this;
		}

		public ValorProduto comValorUtimaCompraDe(final Double valor) {
			this.valorUltimaCompra = valor;
			return this;
		}

		public Double valorCustoMedio() {
			return this.valorCustoMedio;
		}
		public Double valorPrecoReposicao() {
			return this.valorCustoReposicao;
		}
		public Double valorUltimaCompra() {
			return this.valorUltimaCompra;
		}

		/**
		 * Builds a new scaled instance and leaves this one unchanged. Each value is multiplied
		 * through DecimalUtil using the shared rounding constant, and the average cost passes
		 * through comCustoMedioDe, so a null product becomes 0.
		 */
		public ValorProduto multiplicar(final Double multiplicador) {
			return new ValorProduto()
			.comCustoMedioDe(DecimalUtil.multiplicar(this.valorCustoMedio, multiplicador, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL))
			.comValorReposicaoDe(DecimalUtil.multiplicar(this.valorCustoReposicao, multiplicador, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL))
			.comValorUtimaCompraDe(DecimalUtil.multiplicar(this.valorUltimaCompra, multiplicador, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
		}
	}

	/**
	 * Returns the same instance on every call for a given code, so values set through the returned
	 * object stay in the map.
	 */
	public ValorCustoProduto.ValorProduto produto(final Produto produto) {
		if (!theMap.containsKey(produto.getCdProduto())) {
			theMap.put(produto.getCdProduto(), new ValorProduto());
		}
		return theMap.get(produto.getCdProduto());
	}

	public ValorCustoProduto.ValorProduto get(final Produto produto) {
		if (!theMap.containsKey(produto.getCdProduto())) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y").with(produto.getCdProduto()).withI18n("PRODUTO_VALOR_MOEDA").end());
		}
		return theMap.get(produto.getCdProduto());
	}

}
