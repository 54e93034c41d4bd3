/*
 * Answers the billed merchandise value of a product for one fixed period, as FaturamentoFCI
 * requires, querying the DAO at most once per product and keeping each answer in an in-memory map
 * for the life of the instance.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.FaturamentoFCI;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class FaturamentoFCIService implements FaturamentoFCI, Serializable {

	private FichaConteudoImportacaoDAO fichaConteudoImportacaoDAO;
	/**
	 * Keyed by Produto, so lookups depend on Produto's equals and hashCode; null values are stored
	 * too, marking products that have no billing.
	 */
	private Map<Produto, ValorFaturamento> valores = new HashMap<Produto, ValorFaturamento>();
	private LocalDate periodo;
	
	public FaturamentoFCIService(FichaConteudoImportacaoDAO fichaConteudoImportacaoDAO, LocalDate periodo) {
		this.fichaConteudoImportacaoDAO = fichaConteudoImportacaoDAO;
		this.periodo = periodo;
	}

	@Override
	public Double getValorMercadoriaParaProduto(Produto produto) {
		ValorFaturamento valorFaturamento = getValorParaProduto(produto);
		// A product with no billing row yields 0 rather than null.
		return valorFaturamento == null ? 0 : valorFaturamento.getVlFaturado().doubleValue();
	}

	private ValorFaturamento getValorParaProduto(Produto produto) {
		// Uses containsKey rather than a null check so that a cached null does not trigger another
		// query.
		if ( !valores.containsKey(produto) ) {
			ValorFaturamento valorFaturamento = fichaConteudoImportacaoDAO.buscaFaturamentoParaProduto(periodo, produto);
			valores.put(produto, valorFaturamento);
		}
		return valores.get(produto);
	}

}
