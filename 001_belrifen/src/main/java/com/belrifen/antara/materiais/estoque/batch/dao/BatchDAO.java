package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

/**
 * Persistence operations for Batch records and the production-order, volume and lote expediente
 * batches that reference them, plus lookups of the products and suppliers tied to a batch.
 */
public interface BatchDAO {
	
	/**
	 * Stores the given batch; whether this inserts or updates is left to the implementation.
	 */
	public void saveBatch(Batch batch);

	/**
	 * Returns next sequential number to be used as batch code.
	 * 
	 * @param volume_fk
	 * @return
	 */
	public Long getNextBatchNumber(Integer volume_fk);


	/**
	 * Test if existis another Alien_Batch_code for the same raw material,
	 * returns True if exists
	 * 
	 * @param batch
	 * @return
	 */
	public boolean alreadyInUse(Batch batch);

	/**
	 * Returns a Batch identified only by Id
	 * 
	 * @param batchFilter
	 * @return
	 */
	public Batch getBatch(BatchFilter batchFilter);

	/**
	 * Parameter is the volume key as an Integer, not a Volume entity, unlike
	 * getVolumesBatchComSaldo.
	 */
	public List<Batch> getBatchesFromVolume(Integer volume);

	/**
	 * Unlike getBatch, returns every batch matching the filter rather than a single one.
	 */
	public List<Batch> selectionQuery(BatchFilter batchFilter);

	/**
	 * Called on a batch already obtained, so its associations can be read afterwards.
	 */
	public void initalizeBatch(Batch batch);

	/**
	 * True when the given batch has already been consumed.
	 */
	public boolean batchWasConsumed(Batch batchConfirmar);

	/**
	 * Recupera Batch de Abertura Operação de Produção
	 * 
	 * @param ordemProducao
	 * @return
	 */
	OrdemProducaoBatch getOpOpeningBatch(OrdemProducao ordemProducao);

	public List<VolumeBatch> getVolumesBatchComSaldo(Volume volume);

	/**
	 * Retorna lista de Materiais/Produtos consumidos/utilizados no Batch de acordo com o filtro informado
	 * 
	 * @param batchFilter
	 * @return
	 */
	public List<Produto> getProdutosBatchesByFilter(BatchFilter batchFilter);

	/**
	 * Verificar se o Batch é de uma OP de Elaboração
	 * 
	 * @param ordemProducaoBatch
	 * @return
	 */
	public boolean isBatchElaboracao(OrdemProducaoBatch ordemProducaoBatch);

	public LoteExpedienteBatch getLoteExpedienteBatch(LoteExpediente loteExpediente);

	public List<Pessoa> getFornecedores(Batch batch);

}
