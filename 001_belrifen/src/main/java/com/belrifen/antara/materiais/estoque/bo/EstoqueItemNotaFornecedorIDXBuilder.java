/*
 * Splits the stock value of one supplier invoice item across its stock rows, once per configured
 * economic indexer, and attaches the resulting index records to each row without saving them. It
 * sums the row quantities in the product group's control unit and clears each row's old index
 * records. Then, for each indexer that has an entry on the item, it gets the item's total value
 * from a CalculaValorEstoqueNotaFornecedor. It gives every row a share in proportion to its
 * quantity, together with the index value on the receipt date.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class EstoqueItemNotaFornecedorIDXBuilder {

	private IndiceEconomicoBO indiceEconomicoBO;
	private DaoManager dao;

	/**
	 * When set, this one instance is returned for every indexer instead of a new calculator built
	 * from that indexer's entry.
	 */
	protected CalculaValorEstoqueNotaFornecedor calculaValorEstoqueNotaFornecedor;

	public EstoqueItemNotaFornecedorIDXBuilder(IndiceEconomicoBO indiceEconomicoBO, DaoManager dao) {
		this.indiceEconomicoBO = indiceEconomicoBO;
		this.dao = dao;
	}

	// Classe responsavel por gerar as idx de item da nota de entrada e não
	// necessariamente persisile-los!!!
	public void criaIdxEstoqueItemNotaFornecedor(List<ParametroIndexador> parametroIndexadoreList,
			ItemNotaFornecedor itemNotaEntrada, LocalDate dtRecebimento, ParametroGeral parametroGeral) {

		Produto produto = dao.load(Produto.class, itemNotaEntrada.getProduto().getCdProduto());

		// PRINCIPAL selects the main quantity qtEstoque and any other value selects
		// qtEstoqueGerencial, both for this total and again per row below.
		PrincipalGerencial dmUnidadeControleEstoque = produto.getGrupoProduto().getDmUnidadeControleEstoque();

		Double qtEstoqueTotalItem = itemNotaEntrada.getEstoquesItensNotasFornecedores().stream()
				.mapToDouble((estoque) -> {
					if (dmUnidadeControleEstoque == PrincipalGerencial.PRINCIPAL)
						return estoque.getQtEstoque();
					else
						return estoque.getQtEstoqueGerencial();
				}).sum();

		// Because of this reset, a repeated call replaces earlier index records instead of
		// appending duplicates; it runs even when no indexer matches, which leaves the lists
		// empty.
		for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNotaEntrada
				.getEstoquesItensNotasFornecedores()) {
			if (estoqueItemNotaFornecedor.getIndexadores() == null)
				estoqueItemNotaFornecedor.setIndexadores(new ArrayList<EstoqueItemNotaFornecedorIdx>());
			else
				estoqueItemNotaFornecedor.getIndexadores().clear();
		}

		for (Iterator<ParametroIndexador> iterator = parametroIndexadoreList
				.iterator(); iterator.hasNext();) {
			ParametroIndexador pain = iterator.next();

			ItemNotaFornecedorIdx idx = itemNotaEntrada.getItemNotaFornecedorIdx(pain.getIndiceEconomico());

			// An indexer with no matching entry on the item adds nothing to any row.
			if (idx != null) {
				ItemNatureza itemNatureza = loadItemNatureza(itemNotaEntrada.getItemNatureza());

				Double vlEstoqueItemNota = getCalculaValorEstoqueNotaFornecedor(idx, itemNatureza, parametroGeral)
						.getVlEstoque();

				// These are running remainders: each row subtracts its part, and the row that
				// brings the quantity to exactly zero takes whatever value is left, absorbing
				// rounding.
				Double restoEstoque = new Double(qtEstoqueTotalItem);
				Double restoValorEstoque = new Double(vlEstoqueItemNota);

				for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNotaEntrada
						.getEstoquesItensNotasFornecedores()) {

					EstoqueItemNotaFornecedorIdx estoqueItemIndexador = new EstoqueItemNotaFornecedorIdx();

					estoqueItemIndexador.setParametroIndexador(pain);

					ValorIndiceEconomico valorIndiceEconomico = new ValorIndiceEconomico();

					valorIndiceEconomico.setDtValorIndEconomico(dtRecebimento);
					valorIndiceEconomico.setIndiceEconomico(estoqueItemIndexador.getParametroIndexador().getIndiceEconomico());

					// The index value depends only on the indexer and the receipt date, so every
					// row of one indexer gets the same figure.
					Double vlIndEconomico = indiceEconomicoBO.get(valorIndiceEconomico).getVlIndEconomico();

					Double vlUnitarioItemEstoque = DecimalUtil.dividir(vlEstoqueItemNota, qtEstoqueTotalItem, 10);
					Double qtEstoque = null;

					if (dmUnidadeControleEstoque == PrincipalGerencial.PRINCIPAL)
						qtEstoque = estoqueItemNotaFornecedor.getQtEstoque();
					else
						qtEstoque = estoqueItemNotaFornecedor.getQtEstoqueGerencial();

					// Example: a value of 100.00 over three rows of quantity 1 gives a unit value
					// of 33.3333333333; rows one and two get 33.33 each, leaving 33.34, and the
					// third row, where the remaining quantity reaches zero, gets that 33.34, so
					// the shares add up to 100.00.
					Double vlEstoquePorItemEstoque = DecimalUtil.multiplicar(2,
							new Number[] { vlUnitarioItemEstoque, qtEstoque });

					// utilizado para depois ajustar a diferenca dos decimais
					restoEstoque = DecimalUtil.subtrair(10, new Number[] { restoEstoque, qtEstoque });

					if (restoEstoque.doubleValue() == 0) {
						vlEstoquePorItemEstoque = restoValorEstoque;
					} else {
						restoValorEstoque = DecimalUtil.subtrair(2,
								new Number[] { restoValorEstoque, vlEstoquePorItemEstoque });
					}

					estoqueItemIndexador.setVlEstoque(vlEstoquePorItemEstoque);
					estoqueItemIndexador.setVlIndiceEconomico(vlIndEconomico);
					estoqueItemIndexador.setUsuarioStamp(itemNotaEntrada.getUsuarioStamp());
					estoqueItemIndexador.setEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor);

					estoqueItemNotaFornecedor.getIndexadores().add(estoqueItemIndexador);
				}

			}
		}
	}

	/**
	 * Reloads the item's nature by id through the DAO; an item without one yields null, which is
	 * passed to the calculator as is.
	 */
	private ItemNatureza loadItemNatureza(ItemNatureza itemNatureza) {
		if (itemNatureza != null) {
			return dao.load(ItemNatureza.class, itemNatureza.getIdItemNatureza());
		}
		return null;
	}

	/**
	 * Without a preset instance, a new calculator is built on each call from the given entry and
	 * is not stored, so each indexer's value comes from its own entry.
	 */
	protected CalculaValorEstoqueNotaFornecedor getCalculaValorEstoqueNotaFornecedor(ItemNotaFornecedorIdx idx,
			ItemNatureza itemNatureza, ParametroGeral parametroGeral) {
		if (calculaValorEstoqueNotaFornecedor == null) {
			return new CalculaValorEstoqueNotaFornecedor(idx, itemNatureza, parametroGeral);
		}
		return calculaValorEstoqueNotaFornecedor;
	}
}
