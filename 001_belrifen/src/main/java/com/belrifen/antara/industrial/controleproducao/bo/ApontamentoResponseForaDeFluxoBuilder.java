package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;

import java.util.Arrays;
import java.util.List;

/**
 * Rejects an operation absent from the order's flow, or whose every occurrence is already in
 * status "E".
 */
public class ApontamentoResponseForaDeFluxoBuilder implements ApontamentoRespondeBuilder {
	
	private ApontamentoResponseDTO dto;
	
	/**
	 * 
	 * @param dto
	 */
	public ApontamentoResponseForaDeFluxoBuilder(ApontamentoResponseDTO dto) {
		this.dto = dto;
	}
	
	/**
	 * 
	 * @see ApontamentoRespondeBuilder#getResult()
	 */
	@Override
	public List<ApontamentoResponseResult> getResult() {
		
		//verifica se a operação não faz parte do fluxo da OP
		if ( naoExisteOperacaoNoFluxo() ) {
			final I18nMessage message = I18nMessage.create();
			message.concatI18n("OPERACAO_NAO_FAZ_PARTE_FLUXO_OP");
			return Arrays.asList( ApontamentoResponseResult.createOperacaoForaFluxo(message) );
		}
		
		//verifica se a operação que está sendo adicionada foi encerrada
		if ( todasOperacoesJaEncerradas() ) { 
			final I18nMessage message = I18nMessage.create();
			message.concatI18n("OPERACAO_JA_ENCERRADA_NA_OP");
			return Arrays.asList( ApontamentoResponseResult.createOperacaoForaFluxo(message) );
		}
		
		return Arrays.asList( ApontamentoResponseResult.createEmptyResult() );
	}
	
	/**
	 * Método que verifica se todas as ocorrências da operação no fluxo da OP foram encerradas
	 * @return
	 */
	private boolean todasOperacoesJaEncerradas() {
		
		// An operation that appears several times passes if any one occurrence is not "E".
		for(OpOperacional operacional : dto.getOpOperacionais()) {
			if (dto.getOperacao().equals(operacional.getOperacao()) && !"E".equals(operacional.getDmStatusOperacao())) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Método que verifica se a operação não existe no fluxo da OP
	 * @return
	 */
	private boolean naoExisteOperacaoNoFluxo() {		
		
		for(OpOperacional operacional : dto.getOpOperacionais()) {
			if (dto.getOperacao().equals(operacional.getOperacao()) ) {
				return false;
			}
		}
		
		return true;
		
	}
}
