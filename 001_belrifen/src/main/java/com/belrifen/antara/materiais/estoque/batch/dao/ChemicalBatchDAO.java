/*
 * Persistence contract for chemical batches, covering saving, lookups, sequence numbering per key
 * and balance queries built from stock movements; ChemicalBatchDAOImpl supplies the HQL for each.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.bo.NumberChemicalBatchKey;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.GenericChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.domain.GenericChemicalBatchSelectionView;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.util.List;

public interface ChemicalBatchDAO {

	void saveBatch(ChemicalBatch chemicaCalBatch);

	/**
	 * In the implementation, the highest number already used for the key's company and year, or 0
	 * when there is none.
	 */
	Long getCurrentNumber(NumberChemicalBatchKey numberChemicalBatchKey);

	/**
	 * In the implementation, the lowest unused number that directly follows a used one, or 1 when
	 * the key has no batches.
	 */
	Long getNumberFromBlank(NumberChemicalBatchKey numberChemicalBatchKey);

	ChemicalBatch getChemicalLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque);

	ChemicalBatch load(Long id);

	ChemicalBatch findByNrLoteFornecedorAndEmpresa(String nrLoteFornecedor, Empresa empresa);

	SaldoProdutoDTO pesquisaMaiorSaldoNoChemicalBatch(ChemicalBatch chemicalBatch, LocalizacaoEstoque localizacaoEstoque);

	List<GenericChemicalBatchSelectionView> pesquisaChemicalBatches(GenericChemicalBatchFilter filter);

}
