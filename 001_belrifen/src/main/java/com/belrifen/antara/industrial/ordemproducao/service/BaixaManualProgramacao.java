/*
 * Applies a new realized date, or clears it, on an OpProgramacao: it validates the request, copies
 * the date onto the programacao, updates the operacionais when the informe parameter allows, and,
 * when a date is given, moves the programacao's shift-day entries onto the calendar days that
 * match that date. The repository passed to the constructor serves both the validator and the
 * lookups here. Validation errors abort before anything is changed.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.util.BaixaManualProgramacaoRequest;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioSetor;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.validation.ValidationMessages;

import java.util.HashMap;

import org.joda.time.LocalDate;

/**
 * @category Service
 */
public class BaixaManualProgramacao {

	protected BaixaManualProgramacaoRepository baixaManualProgramacaoRepository;
	
	private BaixaManualProgramacaoValidator validador;

	
	/**
	 * 
	 * @param baixaManualProgramacaoRepository
	 */
	public BaixaManualProgramacao(BaixaManualProgramacaoRepository baixaManualProgramacaoRepository) {
		this.baixaManualProgramacaoRepository = baixaManualProgramacaoRepository;
		// The validator shares this instance's repository, so its checks and the updates below
		// query the same source.
		validador = new BaixaManualProgramacaoValidator(baixaManualProgramacaoRepository);
	}
	
	/**
	 * atualizarOpProgramacaoDataRealizada.
	 * @param request
	 * @return
	 */
	public OpProgramacao updateOpProgramacaoDataRealizada(BaixaManualProgramacaoRequest request) {
		// Any validation error is thrown as an AntaraException before any field is changed, so a
		// failed request leaves the programacao untouched.
		ValidationMessages validation = validador.validar(request);
		if(validation.hasErrors()) {
			throw new AntaraException(validation.getMessagesText());
		}
		
		OpProgramacao opProgramacao = request.getOpProgramacao();
		// Both realized dates receive the same value; a null request date clears both.
		opProgramacao.setDtRealizada(request.getDtRealizada());
		opProgramacao.setDtRealizadaInicial(request.getDtRealizada());
		
		// Operacionais are updated whether the date is set or cleared, but shift days are moved
		// only when a date is present.
		updateOpOperacionais(request);
		
		if(request.getDtRealizada() != null) {
			updateProgramacaoTurnoDia(request);
		}
		
		return opProgramacao;
	}

	/**
	 * atualizar ProgramacoesTurnosDias com a nova data
	 * @param request
	 */
	private void updateProgramacaoTurnoDia(BaixaManualProgramacaoRequest request) {
		OpProgramacao opProgramacao = request.getOpProgramacao();
			
		// A null or empty list of shift days means there is nothing to move, and no calendar
		// lookup is made.
		if(CollectionsUtil.isEmpty(opProgramacao.getProgramacoesTurnosDias())) {
			return;
		}
		
		HashMap<LocalDate, CalendarioTurnoDia> map =
				buscaCalendarioTurnosDias(opProgramacao);
		
		for(ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {
			// This was just copied from the request, so it matches the request's date being
			// non-null.
			if(opProgramacao.getDtRealizada() != null) {
				programacaoTurnoDia.setDtCorreta(request.getDtRealizada());
				programacaoTurnoDia.setDtInicial(request.getDtRealizada());
				programacaoTurnoDia.setDtFinal(request.getDtRealizada());

				// When no calendar day exists for the new date, the entry still gets the new dates
				// but keeps its old calendar link.
				if(map.containsKey(programacaoTurnoDia.getDtCorreta().toLocalDate())) {
					if(programacaoTurnoDia.getCalendarioTurnoDia() != null) {
						// Removing the entry from its old calendar day before adding it to the new
						// one keeps it attached to just one day.
						programacaoTurnoDia.getCalendarioTurnoDia().removeProgramacaoTurnoDia(programacaoTurnoDia);
					}
					CalendarioTurnoDia calendarioTurnoDia = map.get(programacaoTurnoDia.getDtCorreta().toLocalDate());						
					calendarioTurnoDia.addProgramacaoTurnoDia(programacaoTurnoDia);
				}
			}
		}
	}

	/**
	 * 
	 * @param opProgramacao
	 */
	private HashMap<LocalDate, CalendarioTurnoDia> buscaCalendarioTurnosDias(
			OpProgramacao opProgramacao) {
		
		if(opProgramacao == null) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("X_IS_REQUIRED").with("OP Programacao").end());
		}
		
		if(opProgramacao.getPontoProgramacao() == null) {
			throw new BusinessRuleException(I18nMessage.create().concatI18n("X_IS_REQUIRED").with("Ponto Programacao").end());
		}
		
		// Query-by-example object with only the ponto programacao set, so the map holds the
		// calendar days of that point keyed by date.
		CalendarioSetor example = new CalendarioSetor();
		example.setPontoProgramacao(opProgramacao.getPontoProgramacao());
		return baixaManualProgramacaoRepository.buscaCalendarioTurnoDia(example);
	}
	
	/**
	 * updateOperacionais
	 */
	protected void updateOpOperacionais(BaixaManualProgramacaoRequest request) {
		ParametroInforme parametroInforme = request.getParametroInforme();
		// Operacionais change only when the parameter flag is exactly "S"; any other value,
		// including null, leaves them as they are.
		if ("S".equals(parametroInforme.getDmBaixaAutomOperacional())) {
			OpProgramacao opProgramacao = request.getOpProgramacao();
			for (OpOperacional opOperacional : opProgramacao.getOpOperacionais()) {
				updateOpOperacionalDataRealizada(opOperacional, request);
			}
		}
	}

	/**
	 * Baixa e Atualiza o status do OperacaoOperacional de acordo com a data realizada Nova.
	 * Regras para baixa/atualização de STATUS de OperacaoOperacional:
	 * - Só atualiza se não possui Informes Totais ou Finais;
	 * @param opOperacional
	 */
	protected void updateOpOperacionalDataRealizada(OpOperacional opOperacional, BaixaManualProgramacaoRequest request) {
		// Operacionais that already have a total or final informe are skipped entirely, including
		// the user stamp.
		if (!baixaManualProgramacaoRepository.possuiInformeTotalOuFinal(opOperacional)) {
			if (request.getDtRealizada() != null) {
				// A date marks the operacional as realized, with status "E", closing type "F" and
				// the realized date converted to a Date.
				opOperacional.setDmRealizado("S");
				opOperacional.setDmStatusOperacao("E");
				opOperacional.setDmTipoEncerramento("F");
				opOperacional.setDtRealizado(DateUtils.convertLocalDateTimeToDate(request.getDtRealizada()));
			} else {
				// Without a date the operacional goes back to not realized, status "N", with no
				// closing type and no realized date.
				opOperacional.setDmRealizado("N");
				opOperacional.setDmStatusOperacao("N");
				opOperacional.setDmTipoEncerramento(null);
				opOperacional.setDtRealizado(null);
			}
			opOperacional.setUsuarioStamp(request.getUsuarioStamp());
		}
	}

}
