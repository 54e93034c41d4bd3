/*
 * Read-only set of criteria for a balance lookup: company, stock date, batch, chemical batch,
 * product, ProprioTerceiro, location and movement status. The pesquisa methods of SaldoProdutoDAO
 * accept it, and SaldoProdutoRepositoryFilterDiscriminator implements it.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

public interface SaldoProdutoRepositoryFilter {

	public Empresa getEmpresa();
	
	public LocalDate getDtEstoque();
	
	public Batch getBatch();
	
	public ChemicalBatch getChemicalBatch();
	
	public Produto getProduto();
	
	public ProprioTerceiro getProprioTerceiro();
	
	public LocalizacaoEstoque getLocalizacaoEstoque();
	
	public StatusMovimentoEstoque getStatusMovimentoEstoque();
}
