package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.BaixaManualProgramacaoRequest;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.resources.DefaultMessages;

import org.joda.time.LocalDateTime;

public class BaixaManualProgramacaoValidator {

	protected BaixaManualProgramacaoRepository baixaManualProgramacaoRepository;

	public BaixaManualProgramacaoValidator(BaixaManualProgramacaoRepository baixaManualProgramacaoRepository) {
		this.baixaManualProgramacaoRepository = baixaManualProgramacaoRepository;
	}

	/**
	 * <pre>
	 * Se houve alteracao na data e o codigo ja houver tal baixa encerrado, nao permitir atualizar.
	 * A nova data realizada nao pode ser menor que a data realizada anterior, ou seja as operacoes foram baixadas na sequencia
	 * </pre>
	 * 
	 * @param request
	 * @return
	 */
	public ValidationMessages validar(BaixaManualProgramacaoRequest request) {
		OpProgramacao opProgramacao = request.getOpProgramacao();

		ValidationMessages validationMessages = new ValidationMessages();

		validationMessages.addAll(verificaOperacionaisComInformesTotais(request));
		validationMessages.addAll(verificaNovaDataPosteriorUltimaDataRealizada(opProgramacao, request.getDtRealizada()));

		return validationMessages;
	}

	/**
	 * @param opProgramacao
	 * @param novaDataRealizada
	 * @return
	 */
	private ValidationMessages verificaNovaDataPosteriorUltimaDataRealizada(OpProgramacao opProgramacao
			, LocalDateTime novaDataRealizada) {
		
		// A null date skips this check. Clearing the date is handled by the informe check instead.
		if (novaDataRealizada != null) {
			OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
	
			for (OpProgramacao opProgramacaoFor : ordemProducao.getProgramacoes()) {
				// Only earlier sequences are compared, and only by calendar day. A new date on the
				// same day as an earlier programação passes.
				if (opProgramacaoFor.getSqOpProgramacao() < opProgramacao.getSqOpProgramacao()
						&& opProgramacaoFor.getDtRealizada() != null
						&& novaDataRealizada.toLocalDate().isBefore(opProgramacaoFor.getDtRealizada().toLocalDate())) {
	
					// Stops at the first violation, so at most one error is returned.
					return ValidationMessages.createError(DefaultMessages.get("DATA_REALIZADA")
							 + " "+ DefaultMessages.get("NAO_PODE_SER_MENOR_QUE")
									 + " "+ DefaultMessages.get("DATA_ANTERIOR"));
				}
			}
		}
		
		return ValidationMessages.SUCCESS;
	}

	/**
	 * <pre>
	 * Tem que existir pelo menos um operacional que nao possui informe encerrado.
	 * 	OU ENTAO
	 * A nova data preenchida.
	 * </pre>
	 * 
	 * @param request
	 * @return
	 */
	private ValidationMessages verificaOperacionaisComInformesTotais(BaixaManualProgramacaoRequest request) {
		// A date can be cleared only if at least one operacional has no total or final informe. An
		// empty operacional list therefore always fails.
		if (request.getDtRealizada() == null) {
			for (OpOperacional opOperacional : request.getOpProgramacao().getOpOperacionais()) {
				if (!baixaManualProgramacaoRepository.possuiInformeTotalOuFinal(opOperacional)) {
					return ValidationMessages.SUCCESS;
				}
			}
			return ValidationMessages.createError("EXISTEM_APONTAMENTOS_ENCERRADOS_EM_TODOS_OPERACIONAIS_NESTE_CASO_A_DATA_REALIZADA_DO_SETOR_NAO_PODE_SER_APAGADA", true);
		}
		return ValidationMessages.SUCCESS;
	}

	/**
	 * @param request
	 * @param maiorDataComSequenciaAnterior
	 * @return
	 */
	public ValidationMessages validarDataPosteriorProgramacoesAnterioresTela(BaixaManualProgramacaoRequest request
			, LocalDateTime maiorDataComSequenciaAnterior) {
		
		ValidationMessages validationMessages = new ValidationMessages();

		validationMessages.addAll(verificaOperacionaisComInformesTotais(request));
		validationMessages.addAll(validaDataRealizadaRequest(request, maiorDataComSequenciaAnterior));

		return validationMessages;
	}

	/**
	 * Verifica se a Data Realizada do formulario não é menor que a maior data realizada das OpProgramacoes de menor sequencia
	 * @param request
	 * @param maiorDataComSequenciaAnterior
	 * @return
	 */
	private ValidationMessages validaDataRealizadaRequest(BaixaManualProgramacaoRequest request
			, LocalDateTime maiorDataComSequenciaAnterior) {
		// A null maximum or a null request date passes. The comparison ignores the time of day.
		if (maiorDataComSequenciaAnterior != null &&
				request.getDtRealizada() != null &&
				request.getDtRealizada().toLocalDate().isBefore(maiorDataComSequenciaAnterior.toLocalDate())) {
			
			return ValidationMessages.createError(DefaultMessages.get("DATA_REALIZADA")
					 + " "+ DefaultMessages.get("NAO_PODE_SER_MENOR_QUE")
							 + " "+ DefaultMessages.get("DATA_ANTERIOR"));
		}
		return ValidationMessages.SUCCESS;
	}

}
