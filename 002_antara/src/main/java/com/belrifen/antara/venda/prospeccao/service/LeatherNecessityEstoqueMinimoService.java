package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoQuantidadeBO;
import com.belrifen.antara.materiais.estoque.domain.EstoqueMinimoMaximo;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

/**
 * Applies the company's minimum stock to the first period of each matching item.
 */
@AntaraService
public class LeatherNecessityEstoqueMinimoService {

	@Resource
	private ProdutoQuantidadeBO produtoQuantidadeBO;

	/**
	 * Caso o parâmetro 'consideraEstoqueMinimo' esteja habilitado na Step, irá procurar em todos os itens da tabela de necessidades
	 * o em todo estoque da empresa o Estoque Mínimo e Máximo. (Somente do estoque mínimo é utilizado). Caso encontre alguma correspondência
	 * de item na necessidade com o mesmo item no estoque, irá utilizar a qtMinima do estoque para subtrair do primeiro período
	 * (imediato) da qtStock do item da necessidade.
	 * @param leatherNecessityStep step da necessidade
	 */
	public void adicionaEstoqueMinimo(LeatherNecessityStep leatherNecessityStep) {
		// The step is left untouched when the minimum-stock option is off.
		if (leatherNecessityStep.getConsideraEstoqueMinimo() == SimNao.NAO) return;

		// One lookup for all products of the step, filtered by company, instead of one query per
		// item.
		List<EstoqueMinimoMaximo> estoquesMinimos = produtoQuantidadeBO
				.pesquisaEstoquesMinimos(leatherNecessityStep.getLeatherNecessity().getEmpresa(),getCdsProdutos(leatherNecessityStep));

		for(LeatherNecessityItem leatherNecessityItem : leatherNecessityStep.getLeatherNecessityItems()){
			Iterator<EstoqueMinimoMaximo> iterator = estoquesMinimos.iterator();
			while(iterator.hasNext()){
				EstoqueMinimoMaximo estoqueMinimoMaximo = iterator.next();
				Produto produto = leatherNecessityItem.getProduto();
				// Products are matched by code; a matched entry is removed, so each minimum is
				// subtracted only once, from the first item with that product.
				if (estoqueMinimoMaximo.getCdProduto().equals(produto.getCdProduto())){
					LeatherNecessityPeriod primeiroPeriodo = leatherNecessityItem.getPrimeiroPeriodo();
					// Example: first-period stock 100 and minimum 30 leave 70; a minimum larger
					// than the stock gives a negative stock.
					primeiroPeriodo.setQtStock(DecimalUtil.subtrair(16, primeiroPeriodo.getQtStock(), estoqueMinimoMaximo.getQtMinima()));
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Builds the product-code list passed to the lookup, with spaces removed.
	 */
	private String getCdsProdutos(LeatherNecessityStep leatherNecessityStep) {
		List<Produto> produtos = new ArrayList<>();

		for (LeatherNecessityItem item : leatherNecessityStep.getLeatherNecessityItems())
			produtos.add(item.getProduto());

		return CollectionsUtil.printByField(produtos, "cdProduto").replace(" ", "");
	}
}
