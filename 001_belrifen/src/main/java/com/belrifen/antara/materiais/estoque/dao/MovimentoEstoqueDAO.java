/*
 * Declares the stock-movement data operations: saving single, batched and referenced movements,
 * loading by id, existence checks, and queries that tie movements to production orders, chemical
 * batches and mixtures, cost lots, product movements and expedition lots. Only the contract is
 * declared here, so callers rely on the return and parameter types each signature fixes.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

import org.joda.time.LocalDate;

public interface MovimentoEstoqueDAO {

	/**
	 * The declared RuntimeException is unchecked, so callers are not forced to catch it; it only
	 * documents that saving may fail.
	 */
	void saveMovimentoEstoque(MovimentoEstoque movimentoEstoque) throws RuntimeException;
	
	void saveMovimentosEstoque(List<MovimentoEstoque> movimentosEstoque) throws RuntimeException;
	
	void saveMovimentoEstoqueReferenciado(MovimentoEstoqueReferenciado movimentoEstoqueReferenciado);
	
	/**
	 * Takes an entry movement and returns one exit movement, not a list.
	 */
	MovimentoEstoque getMovimentoSaidaReferenteEntrada(MovimentoEstoque movimentoEntrada) throws RuntimeException;

	Double getFatorRealEncerramentoOP(OrdemProducao ordemProducao);

	MovimentoEstoque load(Integer idMovimentoEstoque);

	boolean verificaExistenciaMovimentoDeProduto(Produto produto);

	List<MovimentoEstoque> getMovimentosEstoques(
			ConsultaEstoqueFilter consultaEstoqueFilter);

	OrdemProducao getOpDestino(Integer idOrdemProducao);

	/**
	 * Unlike the two mixture variants below, this query is scoped to a company; all three take a
	 * Joda LocalDate start and end.
	 */
	List<MovimentoEstoque> getMovimentosEstoqueQuimicos(
			Empresa empresa,
			LocalDate dataInicial, LocalDate dataFinal);

	List<MovimentoEstoque> getMovimentosEstoqueRelacionadosMistura(
			MovimentoEstoque movimentoEstoque);

	List<MovimentoEstoque> getMovimentosEstoqueQuimicosSemMistura(
			LocalDate dataInicial, LocalDate dataFinal);
	
	List<MovimentoEstoque> getMovimentosEstoqueQuimicosMistura(
	LocalDate dataInicial, LocalDate dataFinal);

	List<MovimentoEstoque> getMovimentosEstoqueFromMovimentoLoteCusto(
			MovimentoLoteCusto movimentoLoteCusto);

	Double getValorTotalDosMovimentosEstoqueDeMovimentoLoteCusto(
			MovimentoLoteCusto movimentoLoteCusto);

	Double getValorTotalDeMovimentosDeSaidaParaEntradaEmMistura(
			MovimentoEstoque movimentoEstoqueOrigem,
			IndiceEconomico indiceEconomico);

	MovimentoEstoque getMovimentoEstoqueMisturaFromMovimentoLoteCusto(
			MovimentoLoteCusto movimentoLoteCusto);

	List<MovimentoEstoque> queryMovimentosEstoqueFromMovimentacaoProduto(
			MovimentacaoProduto movimentacaoProduto);

	boolean existsMovimentoEstoqueWithGrupoProduto(GrupoProduto grupoProduto);

	/**
	 * Returns List<Number>, so callers convert each element with intValue or longValue as they
	 * need.
	 */
	List<Number> getListBatchOrigem(OrdemProducao ordemProducaoDestino);

	List<MovimentoEstoque> getMovimentoEstoqueFromLoteExpediente(
			LoteExpediente loteExpediente);

	/**
	 * Like verificaExistenciaMovimentoDeProduto and existsMovimentoEstoqueWithGrupoProduto, this
	 * returns only whether matching movements exist, not the movements themselves.
	 */
	boolean verificaExistenciaMovimentoParaProdutoChemicalBatch(
			Produto produto, ChemicalBatch chemicalBatch);
	
}
