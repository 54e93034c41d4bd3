/*
 * Turns one LeatherNecessityStep into two text lists: product codes from every item and client
 * codes from the items that have a sale forecast. Both strings are built once, in the constructor,
 * by CollectionsUtil.printByField with all spaces removed. There are no setters afterwards.
 */
package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessityStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FirmOrderFilter {

	private String cdsProdutos;
	private String cdsClientes;

	/**
	 * Later changes to the step's items are not reflected, because the strings are fixed here.
	 */
	public FirmOrderFilter(LeatherNecessityStep leatherNecessityStep) {
		// replace strips every space in the printed text, including any inside a code.
		cdsProdutos = CollectionsUtil
				.printByField(montaListaProdutos(leatherNecessityStep), "cdProduto").replace(" ", "");
		cdsClientes = CollectionsUtil
				.printByField(montaListaClientes(leatherNecessityStep), "cdPessoa").replace(" ", "");
	}

	/**
	 * Adds one entry per item in iteration order. Duplicate products are not removed.
	 */
	private Collection<Produto> montaListaProdutos(LeatherNecessityStep step) {
		List<Produto> produtos = new ArrayList<Produto>();
		for (LeatherNecessityItem leatherNecessityItem : step.getLeatherNecessityItems()) {
			produtos.add(leatherNecessityItem.getProduto());
		}
		return produtos;
	}

	private Collection<Pessoa> montaListaClientes(LeatherNecessityStep step) {
		List<Pessoa> clientes = new ArrayList<Pessoa>();
		for (LeatherNecessityItem leatherNecessityItem : step.getLeatherNecessityItems()) {
			// Items without a forecast add no client. For example, three items with one lacking a
			// forecast yield three products but two clients.
			if (leatherNecessityItem.getSaleForecastItem() != null) {
				clientes.add(leatherNecessityItem.getSaleForecastItem().getCliente());
			}
		}
		return clientes;
	}

	/**
	 * @return the cdsProdutos
	 */
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	/**
	 * @return the cdsClientes
	 */
	public String getCdsClientes() {
		return cdsClientes;
	}

}
