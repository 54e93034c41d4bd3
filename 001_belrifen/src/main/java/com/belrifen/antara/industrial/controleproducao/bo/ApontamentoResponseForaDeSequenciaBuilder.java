/*
 * Decides whether reporting an operation breaks the operational sequence of its production order,
 * when the company's report parameters enable that check (SIM or NAO_COM_SENHA). getResult first
 * loads the parameters lazily, then builds the answer. An unfinished earlier step yields a
 * sequence result plus an out-of-flow result, a later step already done yields only the sequence
 * result, and anything else a single empty result. The two public checks read parametroInforme
 * directly, so if called before getResult they return false unless the field was set.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.SimNaoComSenhaEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.system.XMLBusinessFactory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class ApontamentoResponseForaDeSequenciaBuilder implements ApontamentoRespondeBuilder {
	
	/**
	 * Protected so it can be preset; configParametroInforme then keeps the existing value instead
	 * of loading one.
	 */
	protected ParametroInforme parametroInforme;
	private ApontamentoResponseDTO dto;
	
	/**
	 * 
	 * @param dto
	 */
	public ApontamentoResponseForaDeSequenciaBuilder(ApontamentoResponseDTO dto) {
		this.dto = dto;
	}
	
	private void configParametroInforme() {
		
		if (parametroInforme == null) {
			// Loaded at most once per builder, for the company of the open report.
			ParametroInformeBO parametroInformeBO = (ParametroInformeBO) XMLBusinessFactory.create("ParametroInformeBO");
			this.parametroInforme = parametroInformeBO.get( dto.getInformeAberto().getEmpresa() );
		}	
		
	}

	/**
	 * 
	 * @see ApontamentoRespondeBuilder#getResult()
	 */
	@Override
	public List<ApontamentoResponseResult> getResult() {
		
		configParametroInforme();
		
		return build();
	}
	
	/**
	 * 
	 * @return
	 */
	private List<ApontamentoResponseResult> build(){
		
		// Same guard as the two public checks: without parameters, or without a non-"E" step for
		// the operation, no sequence problem is reported.
		if ( deveValidarSequenciaOperacional() &&
			 parametroInforme != null && dto.getOpOperacionalByOperacao() != null ) {
			
			//Obtém o opOperacional pelo parâmetro "Operação"
			final OpOperacional opOperacional = dto.getOpOperacionalByOperacao();
			// Fetched up front because both message variants show the last done step.
			final OpOperacional ultimaOpOperacionalRealizada = getUltimaOperacionalRealizada();
			
			//se a operação anterior não está realizada
			if ( operacaoAnteriorNaoRealizada() ) {
				
				final I18nMessage msg = createMsgInfoOpOperacional("OPERACAO_ANTERIOR_NAO_REALIZADA_DESEJA_AUTORIZAR_EXECUCAO", ultimaOpOperacionalRealizada);
				// The sequence result carries the configured validation mode together with the
				// step being reported.
				final ApontamentoResponseResult foraSequenciaResult = ApontamentoResponseResult.createSequenciaForaFluxo( parametroInforme.getDmValidaSequenciaOperacional(), msg, opOperacional );
				final ApontamentoResponseResult operacaoAdicionalResult = ApontamentoResponseResult.createOperacaoForaFluxo( I18nMessage.create().concatI18n("OPERACAO_NAO_FAZ_PARTE_FLUXO_OP").end() );
				// The sequence result comes first and the out-of-flow result second.
				return Arrays.asList( foraSequenciaResult, operacaoAdicionalResult );
				
			}
			
			//se a operação posterior já foi realizada
			if ( operacaoPosteriorJaRealizada() ) {
				
				final I18nMessage msg = createMsgInfoOpOperacional("OPERACAO_POSTERIOR_JA_REALIZADA_DESEJA_AUTORIZAR_EXECUCAO", ultimaOpOperacionalRealizada);				
				return Arrays.asList( ApontamentoResponseResult.createSequenciaForaFluxo( parametroInforme.getDmValidaSequenciaOperacional(), msg, opOperacional ) );
				
			}
				
		}
		
		return Arrays.asList( ApontamentoResponseResult.createEmptyResult() );
	}
	
	protected OpOperacional getUltimaOperacionalRealizada() {
		
		OpOperacional ultimaOpOperacionalRealizada = dto.getUltimaOperacionalRealizada();
		
		if (ultimaOpOperacionalRealizada != null) {
			InformeBO informeBO = (InformeBO) XMLBusinessFactory.create("InformeBO");
			// Re-read by id through InformeBO, so the message and the comparison use the stored
			// entity; each call repeats this lookup, and build can trigger it twice.
			ultimaOpOperacionalRealizada = (OpOperacional) informeBO.get(OpOperacional.class, ultimaOpOperacionalRealizada.getIdOpOperacional());
		}
		
		return ultimaOpOperacionalRealizada;
	}
	
	/**
	 * 
	 * @return
	 */
	private boolean deveValidarSequenciaOperacional() {
		// NAO, any other value and a null setting all turn the check off.
		return parametroInforme != null && 
			   ( SimNaoComSenhaEnum.SIM.equals( parametroInforme.getDmValidaSequenciaOperacional() ) || 
			     SimNaoComSenhaEnum.NAO_COM_SENHA == parametroInforme.getDmValidaSequenciaOperacional() );
	}
	
	/**
	 * 
	 * @param question
	 * @param ultimaOpOperacionalRealizada
	 * @return
	 */
	private I18nMessage createMsgInfoOpOperacional( String question, OpOperacional ultimaOpOperacionalRealizada ) {
		
		final I18nMessage message = I18nMessage.create();
		// The message opens with the question, then continues on new lines joined with <br>.
		message.concat( "<html>" ).concatI18n(question).concat("<br>");
		
			if ( ultimaOpOperacionalRealizada == null) {
				
				message.concatI18n("ORDEM_PRODUCAO_SEM_MOVIMENTACAO").end();
				
			}else{
				
				message.concatI18n("ULTIMA_OPERACAO_REALIZADA").concat(":<br>");
				// For sequence 3 this line reads the SEQ text, then ": 3 - " and the operation
				// name.
				message.concatI18n("SEQ").concat(": ").concat(ultimaOpOperacionalRealizada.getSqOpOperacional().toString());
				message.concat(" - ").concat(ultimaOpOperacionalRealizada.getOperacao().getNmOperacao()).concat("<br>");
				
				// The date line is omitted when no execution date is recorded; new
				// SimpleDateFormat() uses the default pattern of the default locale.
				if (ultimaOpOperacionalRealizada.getDtRealizado()!=null)
					message.concatI18n("DATA").concat(": ").concat( new SimpleDateFormat().format(ultimaOpOperacionalRealizada.getDtRealizado()) );
			}
		
		return message.concat("<html>").end();
	}
	
	/**
	 * 
	 * @param list
	 * @param opOperacional
	 * @return
	 */
	private OpOperacional getPrimeiraOperacaoNaoRealizada(List<OpOperacional> list, OpOperacional opOperacional) {

		OpOperacional ultimaRealizada = null;

		// Keeps the last step in list order with status "E" or "I", which is not necessarily the
		// highest sequence.
		for (OpOperacional opOp : list) {
			//verifica se a operação esta em status encerrado "E" ou concluído "I"
			if ( "E".equals( opOp.getDmStatusOperacao() ) ||
				 "I".equals( opOp.getDmStatusOperacao() ) ) {
				ultimaRealizada = opOp;
			}
		}

		//começa pela primeira operação
		if (ultimaRealizada == null) {
			// With no such step yet, any reported step after sequence 1 counts as skipping ahead.
			if (opOperacional.getSqOpOperacional() > 1) {
				return opOperacional;
			}

		}else{ //se não for a operação seguinte então está tentando executar uma fora de seqüência
			// Example: last done at sequence 2 and reporting sequence 4 gives 4 > 3, so the
			// reported step is returned; reporting sequence 3 returns null.
			if (opOperacional.getSqOpOperacional() > ultimaRealizada.getSqOpOperacional()+1) {
				return opOperacional;
			}
		}

		return null;
	}
	
	public boolean operacaoAnteriorNaoRealizada() {
		
		if ( deveValidarSequenciaOperacional() &&
			 parametroInforme != null && dto.getOpOperacionalByOperacao() != null ) {
			
			//Obtém o opOperacional pelo parâmetro "Operação"
			final OpOperacional opOperacional = dto.getOpOperacionalByOperacao();			
			// Needs the DTO's order to be non-null; the helper returns the reported step itself
			// when it lies ahead of the expected one.
			final OpOperacional opOperacionalNaoRealizada = getPrimeiraOperacaoNaoRealizada(dto.getOrdemProducao().getOperacionais(), opOperacional);
			
			// True only when that returned step has status "N" or no status at all.
			return opOperacionalNaoRealizada != null && 
				   ( "N".equals( opOperacionalNaoRealizada.getDmStatusOperacao() ) || 
				     opOperacionalNaoRealizada.getDmStatusOperacao() == null );
		}
		
		return false;
	}
	
	public boolean operacaoPosteriorJaRealizada() {
		
		if ( deveValidarSequenciaOperacional() &&
			 parametroInforme != null && dto.getOpOperacionalByOperacao() != null ) {
			
			//Obtém o opOperacional pelo parâmetro "Operação"
			final OpOperacional opOperacional = dto.getOpOperacionalByOperacao();
			final OpOperacional ultimaOpOperacionalRealizada = getUltimaOperacionalRealizada();
			
			//se a operação posterior já foi realizada
			return ultimaOpOperacionalRealizada != null &&
				   ultimaOpOperacionalRealizada.getSqOpOperacional() > opOperacional.getSqOpOperacional();
		}
		
		return false;
	}

}
