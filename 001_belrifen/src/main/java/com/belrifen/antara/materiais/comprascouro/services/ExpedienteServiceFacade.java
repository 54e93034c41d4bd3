/*
 * Transactional entry points for opening and cancelling an Expediente. Opening first prepares each
 * LoteExpediente: volume-type batches get a numbered, saved volume, and a missing product is
 * copied from the batch. Traceability is then created, the opening service runs and the
 * future-stock plan is applied. Cancelling runs the cancel service, reverses the future-stock plan
 * and unlinks every lot from its load plan.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService
public class ExpedienteServiceFacade {
    
	private Logger logger = Logger.getLogger(ExpedienteServiceFacade.class );
    
    @Resource(name = "aberturaExpedienteService")
    private AbstractExpedienteService aberturaExpediente;

    @Resource(name = "cancelamentoExpedienteService")
    private AbstractExpedienteService cancelamentoExpediente;
    
    @Resource(name="numeracaoGeralVolumeService")
    protected NumeracaoVolumeService numeracaoVolumeService;
    
    @Resource
    private VolumeTransformer volumeTransformer;
    
    @Resource(name="planoEstoqueFuturoExpedienteService")
    private PlanoEstoqueFuturoService<Expediente> planoEstoqueFuturoService;
    
    @Resource(name="rastreabilidadeServiceFromAberturaExpediente")
    private RastreabilidadeService<Expediente> rastreabilidadeService;
    
    @Resource
    private DesvinculaLoteExpedientePlanoCargaService desvinculaLoteExpedientePlanoCargaService;
    
    /**
     * Preparation must come before aberturaExpediente.execute, so lots already carry their volume
     * and product; the future-stock plan runs last, on the opened expediente.
     */
    @AntaraTransactional
    public void aberturaExpediente(Expediente expediente) {

        logger.info("aberturaExpediente -> Iniciando a abertura de um novo expediente");
        this.preparaItensParaSessao(expediente);
        aberturaExpediente.execute(expediente);
        planoEstoqueFuturoService.executeNormal(expediente);
    }

    /**
     * Cancellation runs first, then the future-stock reversal, then each lot is unlinked from its
     * load plan, in the list's order.
     */
    @AntaraTransactional
    public void cancelamentoExpediente(Expediente expediente) {
    	
        logger.info("cancelamentoExpediente -> efetuando o estorno do exediente [Id="+expediente.getIdExpediente()+"]");
        cancelamentoExpediente.execute(expediente);
        planoEstoqueFuturoService.executeCancela(expediente);
        for( LoteExpediente loteExpediente : expediente.getLotesExpedientes() ){
        	desvinculaLoteExpedientePlanoCargaService.desvincula(loteExpediente);
        }
        
        
    }
    
    /**
     * Every lot needs a batch with a non-null type, since batch.getType().equals throws
     * NullPointerException otherwise.
     */
    private void preparaItensParaSessao(Expediente expediente){
        
        for( LoteExpediente loteExpediente : expediente.getLotesExpedientes() ){
            
            Batch batch = loteExpediente.getBatch();
            if( batch.getType().equals(BatchType.VOLUME) ) {
            	vincularVolumeAoLote(loteExpediente, batch);
            }
            if(loteExpediente.getProduto() == null) loteExpediente.setProduto(batch.getProduto());
            
        }
        
        // Traceability is created once, after all lots are prepared.
        rastreabilidadeService.createRastreabilidadeTo(expediente);
    }

	/**
	 * Acts only when the lot has a VolumeDTO, and numbers it first if it has no number. VOLUME
	 * batches are cast to VolumeBatch, so any other class throws ClassCastException. The lot's
	 * observation fills both observation fields of the volume. An origin link is added only when
	 * the batch has none, so an existing origin is kept.
	 */
	private void vincularVolumeAoLote(LoteExpediente loteExpediente,
			Batch batch) {
		if ( loteExpediente.getVolumeDTO() != null ) {
			if ( loteExpediente.getVolumeDTO().getNrVolume() == null ) {
				numerarNovoVolume(loteExpediente);
			}       
			
			Volume volume = volumeTransformer.transformToSavedVolume(loteExpediente.getVolumeDTO());
			volume.setTxObservacao( loteExpediente.getTxObservacao() );
			volume.setTxObservacaoImpressao( loteExpediente.getTxObservacao() );
			((VolumeBatch)batch).setVolume(volume);
			
			 if( !(((VolumeBatch)batch).possuiBatchOrigem()) ){
			    ((VolumeBatch)batch).vincularLoteExpedienteBatchOrigem(loteExpediente);
			 }
		}
	}

	/**
	 * The next number comes from numeracaoVolumeService, keyed on the expediente year, packaging,
	 * company and numbering line. The DTO is then marked as not yet saved and stamped with the
	 * lot's user.
	 */
	private void numerarNovoVolume(LoteExpediente loteExpediente) {
		int nrAno = loteExpediente.getExpediente().getNrAno();
		Empresa empresa = loteExpediente.getExpediente().getEmpresa();
		Embalagem embalagem = loteExpediente.getVolumeDTO().getEmbalagem();
		Produto produto = loteExpediente.getVolumeDTO().getProduto();
		Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa, loteExpediente.getVolumeDTO().getLinhaNumeracaoVolume());
		
		VolumeDTO volumeDTO = loteExpediente.getVolumeDTO();
		volumeDTO.setNrAno(nrAno);
		volumeDTO.setNrVolume(nrVolume);
		volumeDTO.setProduto(produto);
		volumeDTO.setIsSavedVolume(false);
		volumeDTO.setUsuarioStamp( loteExpediente.getUsuarioStamp() );
	}
}
