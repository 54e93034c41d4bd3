/*
 * Looks up a product's currency value for a price formation and turns it into a product value
 * through the returned exchange calculator. The two single-product methods share one pattern:
 * build the filter, fetch the calculator from the repository, throw an internationalized business
 * exception when none is found, then read the value using the formation and its cost value type.
 * The chemical path fixes the lookup to the formation's kilogram unit. The raw-material path
 * matches on the measure type and converts the value into the formation's own unit.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.formacaoPrecoVenda.dao.FormacaoPrecoVendaProdutoValorMoedaRepository;
import com.belrifen.antara.formacaoPrecoVenda.domain.CalculadorCambioProdutoValorMoeda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaProdutoValorMoedaFilter;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FormacaoPrecoVendaProdutoValorMoedaService {

	@Resource
	private FormacaoPrecoVendaProdutoValorMoedaRepository repository;

	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	public Double valorConvertidoQuimico(Produto produto, FormacaoPrecoVendaInterface formacaoPrecoVenda) {
		FormacaoPrecoVendaProdutoValorMoedaFilter filter = FormacaoPrecoVendaProdutoValorMoedaFilter.create()
				.withProduto(produto).withFormacaoPrecoVendaInterface(formacaoPrecoVenda)
				.withUnidadeMedida(formacaoPrecoVenda.getUnidadeMedidaKG());
		CalculadorCambioProdutoValorMoeda calculadorCambio = repository.getProdutoValorMoeda(filter);
		validaCalculadorCambioProdutoValorMoeda(calculadorCambio, produto);
		// Uses the formation's chemical cost value type, and no unit conversion follows because
		// the lookup already asked for the kilogram unit.
		Double result = calculadorCambio.with(formacaoPrecoVenda)
				.withTipoValorCustoMateriaPrima(formacaoPrecoVenda.getDmTipoValorCustoQuimico()).getValorProduto();
		return result;
	}

	public Double valorConvertidoMateriaPrima(Produto produto, FormacaoPrecoVendaInterface formacaoPrecoVenda) {
		FormacaoPrecoVendaProdutoValorMoedaFilter filter = FormacaoPrecoVendaProdutoValorMoedaFilter.create()
				.withProduto(produto).withFormacaoPrecoVendaInterface(formacaoPrecoVenda)
				.withDmTipoMedida(formacaoPrecoVenda.getUnidadeMedida().getDmTipoMedida());
		CalculadorCambioProdutoValorMoeda calculadorCambio = repository.getProdutoValorMoeda(filter);
		validaCalculadorCambioProdutoValorMoeda(calculadorCambio, produto);
		Double result = calculadorCambio.with(formacaoPrecoVenda)
				.withTipoValorCustoMateriaPrima(formacaoPrecoVenda.getDmTipoValorCustoMateriaPrima()).getValorProduto();
		// Converts from the unit the currency value is stored in to the formation's unit, then
		// unwraps the returned number to a double.
		result = conversorUnidadeMedidaService.converteValoreMonetarios(
				calculadorCambio.getUnidadeMedidaProdutoValorMoeda(), formacaoPrecoVenda.getUnidadeMedida(), result)
				.doubleValue();
		return result;
	}

	private void validaCalculadorCambioProdutoValorMoeda(
			CalculadorCambioProdutoValorMoeda calculadorCambioProdutoValorMoeda, Produto produto) {
		// A missing currency value stops the calculation with a message naming the product, before
		// the calculator is used further on.
		if (calculadorCambioProdutoValorMoeda == null) {
			Message message = I18nMessage.create().concatI18n("PRODUTO_X_SEM_PRODUTO_VALOR_MOEDA")
					.with(produto.toFormattedString());
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
	}

	public List<CalculadorCambioProdutoValorMoeda> getValoresConvertidosBySetProdutos(
			FormacaoPrecoVendaInterface formacaoPrecoVenda, MovimentoProdutoFilter movimentoProdutoFilter,
			String setProdutos) {
		FormacaoPrecoVendaProdutoValorMoedaFilter filter = FormacaoPrecoVendaProdutoValorMoedaFilter.create().
				withFormacaoPrecoVendaInterface(formacaoPrecoVenda).
				withSetMovimentoProdutoFilter(movimentoProdutoFilter).
				withSetProdutos(setProdutos);
		// Unlike the single-product methods, this path does not check for a missing value, and the
		// repository's list is returned as is.
		List<CalculadorCambioProdutoValorMoeda> valoresProdutos = repository.getValoresConvertidos(filter);
		return valoresProdutos;
	}

}
