/*
 * Converts a product's cost amount, picked by a configured cost type, into the currency of a sales
 * price formation. The constructor takes the product amounts, the index they are expressed in and
 * that index's quote. with() must then attach the price formation, and
 * withTipoValorCustoMateriaPrima() the cost type, before getValorProduto() is called. Otherwise a
 * null field makes it fail with a NullPointerException. getValorProduto() picks the cost and
 * returns it unchanged when both indexes match, and converts it through Money otherwise.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

public class CalculadorCambioProdutoValorMoeda {

	/**
	 * Source of the three cost amounts, the product and its unit of measure; it is only read,
	 * never replaced.
	 */
	private ProdutoValorMoeda produtoValorMoeda;
	private IndiceEconomico indiceEconomico;
	/**
	 * Quote of indiceEconomico; it starts as the constructor value and may be overwritten by
	 * with().
	 */
	private Double vlIndiceEconomico;
	private FormacaoPrecoVendaInterface formacaoPrecoVenda;
	/**
	 * Stays null until withTipoValorCustoMateriaPrima() runs, and getValorCusto() cannot switch on
	 * null.
	 */
	private TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima;

	
	public CalculadorCambioProdutoValorMoeda(ProdutoValorMoeda produtoValorMoeda, IndiceEconomico indiceEconomico, Double vlIndiceEconomico) {
		this.produtoValorMoeda = produtoValorMoeda;
		this.indiceEconomico = indiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	/**
	 * Returns this for chaining. If the formation's quote map is null, the constructor quote stays
	 * in force; if the map exists, it must hold a value for this product's index.
	 */
	public CalculadorCambioProdutoValorMoeda with(FormacaoPrecoVendaInterface formacaoPrecoVenda) {
		this.formacaoPrecoVenda = formacaoPrecoVenda;
		// cotacoes informadas na formacao de preco substituem o valor do indice passado no construtor
		if(formacaoPrecoVenda.getCotacaoPorIndiceEconomico() != null) {
			vlIndiceEconomico = formacaoPrecoVenda.getCotacaoPorIndiceEconomico().get(indiceEconomico);
			if (vlIndiceEconomico == null) {
				// A present map without an entry for the index is an error, not a fallback to the
				// constructor quote.
				Message message = I18nMessage.create().concatI18n("DEVE_EXISTIR_VALOR_PARA_O_INDICE_ECONOMICO_X").with(indiceEconomico.toFormattedString());
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
		}
		return this;
	}
	
	public Double getValorProduto() {
		// Uses equals, so a product already priced in the formation's index skips conversion and
		// quote lookups entirely.
		if(indiceEconomico.equals(getIndiceEconomicoFormacaoPrecoVenda())){
			return getValorCusto();
		}else{
			// The cost is wrapped with its own index and quote, then converted to a Currency built
			// from the formation's index and its contracted quote.
			Money valorProduto = new Money(getValorCusto(), indiceEconomico, vlIndiceEconomico);
			return valorProduto.to(new Currency(getIndiceEconomicoFormacaoPrecoVenda(), getVlIndiceEconomicoContratato())).getValue();			
		}
	}
	
	private IndiceEconomico getIndiceEconomicoFormacaoPrecoVenda() {
		return formacaoPrecoVenda.getIndiceEconomico();
	}

	/**
	 * A missing contracted quote defaults to 1.0, so the conversion never receives null for the
	 * target quote.
	 */
	public Double getVlIndiceEconomicoContratato() {
		Double result =  formacaoPrecoVenda.getVlIndiceEconomicoContratato();
		if(result != null){
			return result;
		}else{
			return 1.D;
		}
	}

	/**
	 * Maps the cost type to one ProdutoValorMoeda amount; any other enum value yields 0.0 instead
	 * of an error.
	 */
	private Double getValorCusto() {
		
		switch (getDmTipoValorCustoMateriaPrima()) {
		case CUSTO_MEDIO:
			return produtoValorMoeda.getVlCustoMedio();
		case CUSTO_PRECO_REPOSICAO:
			// Only the replacement-cost branch is validated; average and last-purchase costs are
			// returned even when zero.
			validaValorReposicao();
			return produtoValorMoeda.getVlReposicao();
		case CUSTO_ULTIMA_COMPRA:
			return produtoValorMoeda.getVlUltimaCompra();
		default:
			return 0.D;
		}
	}

	private void validaValorReposicao() {
		// Fails only when the replacement value equals exactly 0.0 and the product's stock-control
		// flag is "S"; a null replacement value passes this check.
		if(Double.valueOf(0.D).equals(produtoValorMoeda.getVlReposicao())
		&& "S".equals(getProduto().getDmControlaEstoque())){
			Message message = I18nMessage.create().concatI18n("PRODUTO_VALOR_MOEDA_DO_PRODUTO_X_DEVE_POSSUIR_PRECO_REPOSICAO_DIFERENTE_DE_ZERO").with(getProduto().toFormattedString());
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
	}

	public Produto getProduto() {
		return produtoValorMoeda.getProduto();
	}

	public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima() {
		return dmTipoValorCustoMateriaPrima;
	}

	public CalculadorCambioProdutoValorMoeda withTipoValorCustoMateriaPrima(TipoValorCustoFormacaoPrecoVenda dmTipoValorCustoMateriaPrima) {
		this.dmTipoValorCustoMateriaPrima = dmTipoValorCustoMateriaPrima;
		return this;
	}

	public UnidadeMedida getUnidadeMedidaProdutoValorMoeda() {
		return produtoValorMoeda.getUnidadeMedida();
	}
}
