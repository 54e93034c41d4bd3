package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolumeDefeito;
import com.belrifen.antara.industrial.classificacao.dto.EncerramentoVolumeDTO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Builds a volume, its pieces and their destination batches from a classification being closed.
 * Call order matters: buildVolume, then buildBatches, then buildPeles.
 */
public class VolumeBatchesBuilder {

	
	private final EncerramentoVolumeDTO encerramentoVolumeDTO;
	
	/**
	 * Destination batches, one per origin batch, filled by buildBatches and searched by
	 * getBatchDestino.
	 */
	private List<VolumeBatch> batches = new ArrayList<VolumeBatch>();
	
	/**
	 * Replaced by buildVolume; until then it is an empty placeholder.
	 */
	private Volume volume = new Volume();

	
	private VolumeTransformer volumeTransformer;
	
	private VolumeDAO volumeDAO;

	
	public void setVolumeTransformer(VolumeTransformer volumeTransformer) {
		this.volumeTransformer = volumeTransformer;
	}
	
	public void setVolumeDAO(VolumeDAO volumeDAO) {
		this.volumeDAO = volumeDAO;
	}
	
	/**
	 * Classe responsável por construir todos os dados para criação do volume e 
	 * a composição de dados relacionais como :
	 * 
	 * 1) Peles do Volume 
	 * 2) Batches destinos padrões do Volume 
	 * 
	 * @param encerramentoVolumeDTO
	 */
	public VolumeBatchesBuilder(EncerramentoVolumeDTO encerramentoVolumeDTO){
		this.encerramentoVolumeDTO = encerramentoVolumeDTO;
	}
	
	/**
	 * Método que constroi o Volume baseado na classificação que está sendo encerrada.
	 */
	public void buildVolume() {
		
		// A pre-volume that already has a volume reuses it, so its existing destination batches
		// can be found again in buildBatches.
		if(encerramentoVolumeDTO.getPreVolume().getVolume() != null){
			this.volume = encerramentoVolumeDTO.getPreVolume().getVolume();
		}else{
			volume = volumeTransformer.transformToSavedVolume(encerramentoVolumeDTO.getVolumeDTO());	
		}
	}
	
	/**
	 * Método que constroi as peles do volume bem como linka com a classificacao
	 * já deve existir um volume construido antes
	 */
	public void buildPeles(){
		
		// Only pieces with status ABERTO become volume pieces; the others are skipped.
		for (PelePreVolume pelePreVolume : encerramentoVolumeDTO.getPreVolume().getPelesClassificadas()) {
			
			//Cria-se as peles abertas
			if(StatusClassificacao.ABERTO.equals(pelePreVolume.getStatusClassificacao())){
				
				VolumePele volumePele = new VolumePele();
				volumePele.setSituacao(AtivoInativo.ATIVO);
				volumePele.setQtArea(pelePreVolume.getQtArea());
				volumePele.setSequencia(pelePreVolume.getSqPele());
				volumePele.setVolume(volume);
				volumePele.setFornecedor(pelePreVolume.getMarcaFornecedor() == null ? null : pelePreVolume.getMarcaFornecedor().getFornecedor() );
				
				//Faz a conversão para o batch destino
				VolumeBatch volumeBatchDestino = getBatchDestino(pelePreVolume.getVolumeBatchOrigem());
				volumePele.setVolumeBatch(volumeBatchDestino);
				
				volumePele.setUsuarioStamp(pelePreVolume.getUsuarioStamp());
				volumePele.setNotaFornecedor(pelePreVolume.getSessaoClassificacaoVolume().getNotaFornecedor() == null ? null : pelePreVolume.getSessaoClassificacaoVolume().getNotaFornecedor() );
				volumePele.setDtMedicao(pelePreVolume.getDtClassificacao());
				
				volumePele.setClassificador(pelePreVolume.getClassificador());
				
				volumePele.setTxOrdemProducao(pelePreVolume.getTxOrdemProducao());
				volumePele.setTxOrdemProducaoOrigem(pelePreVolume.getTxOrdemProducaoOrigem());
				volumePele.setTxSubContratoOP(pelePreVolume.getTxSubContratoOP());
				
				volumePele.setVlEspessura(pelePreVolume.getVlEspessura());
				
				volumePele.setDtClassificacao(pelePreVolume.getDtClassificacao());
				
				//Se houver defeitos
				if(CollectionsUtil.isNotEmpty(pelePreVolume.getDefeitos())){
					List<VolumePeleDefeito> volumePeleDefeitos = new ArrayList<VolumePeleDefeito>();
					
					for (PelePreVolumeDefeito defeito : pelePreVolume.getDefeitos()) {
						VolumePeleDefeito volumePeleDefeito = new VolumePeleDefeito();
						volumePeleDefeito.setVolumePele(volumePele);
						volumePeleDefeito.setDefeito(defeito.getDefeito());
						volumePeleDefeito.setUsuarioStamp(pelePreVolume.getUsuarioStamp());
						volumePeleDefeitos.add(volumePeleDefeito);
					}
					
					volumePele.setDefeitos(volumePeleDefeitos);
				}
				
				volume.addPele(volumePele);
			}
		}
	}
	
	/**
	 * Método que deve ser executado após a criação de todos os batches de destino.
	 * 
	 * 
	 * @param volumeBatchOrigem
	 */
	private VolumeBatch getBatchDestino(VolumeBatch volumeBatchOrigem) {
		for (VolumeBatch volumeBatch : batches) {
			// Calls equals on the origin, so a piece with a null origin batch fails here with a
			// NullPointerException.
			if(volumeBatchOrigem.equals(volumeBatch.getBatchOrigem())){
				return volumeBatch;
			}
		}
		throw new BusinessRuntimeException("Não existe batch criado para este batch origem.");
	}

	/**
	 * Método que cria o batch para o volume os quais geraram um novo batch.
	 */
	public void buildBatches() {
		
		Set<VolumeBatch> batchesOrigens = encerramentoVolumeDTO.getPreVolume().getBatchesOrigens();
		
		// Looks up batches already saved for this volume, so closing again reuses them instead of
		// creating duplicates.
		List<VolumeBatch> batchesDestinos = volumeDAO.getVolumesBatchesFromVolume(volume);
		

		//percorre os batchs encontrados na classificação
		for (VolumeBatch volumeBatch : batchesOrigens) {
	
			VolumeBatch volumeBatchDestino = getVolumeBatchDestino(volumeBatch,batchesDestinos);
			
			// A new destination batch takes its company and user from the volume, so buildVolume
			// must run first.
			if(volumeBatchDestino == null){
				volumeBatchDestino = new VolumeBatch();
				volumeBatchDestino.setBatchOrigem(volumeBatch);
				volumeBatchDestino.setDtCriacao(new LocalDate());
				volumeBatchDestino.setEmpresa(volume.getEmpresa());
				volumeBatchDestino.setProduto(encerramentoVolumeDTO.getPreVolume().getModeloClassificacaoProduto().getProdutoClassificado());
				volumeBatchDestino.setUsuarioStamp(volume.getUsuarioStamp());
				volumeBatchDestino.setVolume(volume);
			}
			
			// Added for every origin, whether found or new; calling this twice adds each one
			// twice.
			batches.add(volumeBatchDestino);
		}
		
	}
	
	/**
	 * Método que deve validar se existe batch de destino na lista listada
	 *  
	 * @param volumeBatchOrigem
	 * @param batchesDestinos
	 */
	private VolumeBatch getVolumeBatchDestino(VolumeBatch volumeBatchOrigem, List<VolumeBatch> batchesDestinos) {
		for (VolumeBatch volumeBatch : batchesDestinos) {
			// Each saved destination batch must have a non-null origin batch, or this throws.
			if(volumeBatch.getBatchOrigem().equals(volumeBatchOrigem)){
				return volumeBatch;
			}
		}
		return null;
	}

	public Volume getVolume() {
		return volume;
	}
	
	public List<VolumeBatch> getBatches() {
		return batches;
	}
}
