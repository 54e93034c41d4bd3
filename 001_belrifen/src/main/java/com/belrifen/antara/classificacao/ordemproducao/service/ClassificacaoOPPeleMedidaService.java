/*
 * Moves measured hide records through a status cycle, with every read and write going through the
 * injected DAO. New records start as PENDENTE with the next sequence number of their production
 * order. Confirming marks a record CONFIRMADA and can link it to a pre-volume hide. Discarding
 * that pre-volume hide sends the linked measure back to PENDENTE and clears the link. Cancelling
 * the last measure of an order sets CANCELADA only while it is still pending. Each status change
 * is followed by save, so callers never need to persist the entity themselves.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPeleMedidaDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPeleMedida;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPelePreVolume;
import com.belrifen.antara.classificacao.ordemproducao.dto.PeleClassificadaOPDTO;
import com.belrifen.antara.enums.SituacaoClassificacaoOPPeleMedicao;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoOPPeleMedidaService {

	@Resource
	protected ClassificacaoOPPeleMedidaDAO classificacaoOPPeleMedidaDAO;
	
	private void save(ClassificacaoOPPeleMedida bean){
		classificacaoOPPeleMedidaDAO.save(bean);
	}
	
	public ClassificacaoOPPeleMedida findProximaPele(Integer idOrdemProducao, Long idModeloClassificacao){
		return classificacaoOPPeleMedidaDAO.findProximaPele(idOrdemProducao, idModeloClassificacao);
	} 
	
    /**
     * Unwraps the DTO's measure id and delegates, so both overloads share the same null handling
     * and save.
     */
    public void confirmaPeleMedida(PeleClassificadaOPDTO peleClassificadaOPDTO, ClassificacaoOPPelePreVolume pelePreVolume) {
		confirmaPeleMedida(peleClassificadaOPDTO.getIdClassificacaoOPPeleMedida(),pelePreVolume);
	}
    
    public void confirmaPeleMedida(Integer idClassificacaoOPPeleMedida,ClassificacaoOPPelePreVolume pelePreVolume) {
    	// A null id makes the call a no-op: nothing is loaded and nothing is saved.
    	if (idClassificacaoOPPeleMedida != null) {
			ClassificacaoOPPeleMedida peleMedida = classificacaoOPPeleMedidaDAO.load(idClassificacaoOPPeleMedida);
			peleMedida.setDmSituacao(SituacaoClassificacaoOPPeleMedicao.CONFIRMADA);
			
			// Without a pre-volume the status still becomes CONFIRMADA, but the existing link and
			// user stamp are left as they were.
			if (pelePreVolume != null) {
				peleMedida.setClassificacaoOPPelePreVolume(pelePreVolume);
				peleMedida.setUsuarioStamp(pelePreVolume.getUsuarioStamp());
			}

			save(peleMedida);
		}
	}
    
	public void descartarPele(ClassificacaoOPPelePreVolume peleDescartar) {
		// A pre-volume hide with no linked measure is ignored silently rather than treated as an
		// error.
		ClassificacaoOPPeleMedida peleMedida = classificacaoOPPeleMedidaDAO.findByClassificacaoOPPelePreVolume(peleDescartar);
		if(peleMedida!=null){
			peleMedida.setDmSituacao(SituacaoClassificacaoOPPeleMedicao.PENDENTE);
			peleMedida.setClassificacaoOPPelePreVolume(null);
			save(peleMedida);
		}
	}
	
	public void inserirNovaPeleMedida(ClassificacaoOPPeleMedida novaPeleMedida){
		novaPeleMedida.setDmSituacao(SituacaoClassificacaoOPPeleMedicao.PENDENTE); 
		// The sequence is read from the DAO before the save, so the number depends on what is
		// already stored for that order.
		novaPeleMedida.setSqPele(getProximaSequenciaByOP(novaPeleMedida.getOrdemProducao()));
		save(novaPeleMedida);
	}
	
	private Integer getProximaSequenciaByOP(OrdemProducao ordemProducao){
		return classificacaoOPPeleMedidaDAO.getProximaSequenciaByOP(ordemProducao);
	}
	
	public void cancelaUltimaPeleMedida(Integer idOrdemProducao){
		ClassificacaoOPPeleMedida peleMedida = classificacaoOPPeleMedidaDAO.findUltimaPeleMedidaByOPParaCancelamento(idOrdemProducao);
		if (peleMedida != null) {
			// Validation runs before the status is touched, so a measure that is not pending is
			// left unchanged and the BusinessRuntimeException reaches the caller.
			validaExclusao(peleMedida);
			peleMedida.setDmSituacao(SituacaoClassificacaoOPPeleMedicao.CANCELADA);
			save(peleMedida);
		}
	}
	
	public void validaExclusao(ClassificacaoOPPeleMedida peleMedida){
		// Anything not pending, whether confirmed or cancelled, is rejected with the message key
		// shown.
		if(!peleMedida.isPendente()){
			throw new BusinessRuntimeException("NAO_EH_POSSIVEL_CANCELAR_UMA_PELE_EFETIVADA_OU_CANCELADA", true);
		}
	}
}
