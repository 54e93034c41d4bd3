/*
 * Declares balance lookups that return a single SaldoProdutoDTO or
 * SaldoProdutoPorIndiceEconomicoDTO up to an end date for a MovimentoEstoque. It also declares
 * list lookups per company over a ProdutosAgrupadosItensEstoques container at a stock date.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.saldo.ProdutosAgrupadosItensEstoques;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;

import java.util.List;

import org.joda.time.LocalDate;

public interface SaldoProdutoRepository {

	/**
	 * The MovimentoEstoque parameter is named filtro, so callers pass an entity here as the lookup
	 * input.
	 */
	public SaldoProdutoDTO getSaldoProdutoLocalBatchOrProduct(MovimentoEstoque filtro, LocalDate dataFim);

	public SaldoProdutoPorIndiceEconomicoDTO getSaldosPorIndicesBatchOrProduct(MovimentoEstoque resolver, LocalDate dataFim);
	
	public List<SaldoProdutoPorIndiceEconomicoDTO> getSaldosPorIndicesProduct(Empresa empresa, ProdutosAgrupadosItensEstoques produtosAgrupadosItensEstoques, LocalDate dtEstoque); 
	
	public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(Empresa empresa, ProdutosAgrupadosItensEstoques produtosAgrupadosItensEstoques, LocalDate dtEstoque);
	
}
