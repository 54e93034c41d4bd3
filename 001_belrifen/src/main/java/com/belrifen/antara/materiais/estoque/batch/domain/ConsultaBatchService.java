/*
 * Read side for batches. consultarBatches runs the filtered query through batchDAO and then hands
 * each result's traceability entries and source object to dao.initialize before returning the
 * list. getOpsBatchVolume goes the other way: it takes a volume's batches and, through
 * getBatchOrigem, follows each origin chain back to its production-order batch, then joins those
 * orders into one text.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ConsultaBatchService {

	@Resource(name = "batchDAOImpl")
	private BatchDAO batchDAO;
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private VolumeBO volumeBO;
	
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	public List<Batch> consultarBatches(BatchFilter batchFilter){
		
		List<Batch> result = batchDAO.selectionQuery(batchFilter);
		
		for(Batch batch : result) {
			// The traceability list is passed to initialize before the loop walks it and touches
			// each entry's two supplier references.
			dao.initialize(batch.getRastreabilidade());
			for(BatchRastreabilidade rastreabilidade : batch.getRastreabilidade()) {
				dao.initialize(rastreabilidade.getLoteExpediente().getPessoaFornecedor());
				dao.initialize(rastreabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());
			}
			
			initializeBeanOrigemBatch(batch);
			
		}
		
		return result;
	}
	
	/**
	 * A lote expediente batch or production-order batch initializes its source. A volume batch
	 * recurses into batchOriginal. A null or other batch does nothing.
	 */
	private void initializeBeanOrigemBatch(Batch batch) {
		if(batch != null) {
			if(batch.isLoteExpedienteBatch()) {
				dao.initialize(((LoteExpedienteBatch) batch).getLoteExpediente());
			}else if(batch.isOrdemProducaoBatch()) {
				dao.initialize(((OrdemProducaoBatch) batch).getOrdemProducao());
			}else if(batch.isVolumeBatch()) {
				initializeBeanOrigemBatch(((VolumeBatch) batch).getBatchOriginal());
			}
		}
	}
	
	/*
	 * CONSULTA OPS QUE ORIGINARAM O VOLUME
	 */
	public String getOpsBatchVolume(Integer idVolume) {
		
		List<VolumeBatch> batches = volumeBO.getBatchesByVolumeId(idVolume);
		
		// Batches rooted in a lote expediente map to null and are filtered out. An empty result
		// joins to "", and an order reached through two batches is listed twice.
		List<OrdemProducaoBatch> opsBatch = batches.stream()
				.map(batch-> getBatchOrigem(batch))
				.collect(Collectors.toList());
		
		List<OrdemProducao> opsDistintas = opsBatch.stream()
				.filter(batch -> batch!=null)
				.map(batch -> batch.getOrdemProducao()).collect(Collectors.toList());
		
		String opsDistintasFormattedString = opsDistintas.stream().map(OrdemProducao::toFormatedString).collect(Collectors.joining(","));
		
		return opsDistintasFormattedString;
	}
	
	/*
	 * FAZ RECURSIVIDADE BUSCAR BATCHES ORIGEM SE NÃO FOR O BATCH ORDEM PRODUCAO
	 */
	public OrdemProducaoBatch getBatchOrigem(Batch batch) {
		// Follows batchOrigem through volume batches until it reaches a production-order batch, or
		// returns null. Example: volume B, whose origin is volume A, whose origin is OP batch P,
		// returns P.
		if(batch != null) {
			if(batch.isVolumeBatch()) {
				VolumeBatch volumeBatch = (VolumeBatch) batch;
				return getBatchOrigem(volumeBatch.getBatchOrigem());
			}else if(batch.isOrdemProducaoBatch()) {
				return (OrdemProducaoBatch) batch;
			}else if(batch.isLoteExpedienteBatch()) {
				return null;
			}
		}
		return null;
		
	}

}
