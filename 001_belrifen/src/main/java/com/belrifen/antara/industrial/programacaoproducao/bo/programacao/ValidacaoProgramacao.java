/*
 * Turns an empty calendar search into a business exception that explains why no calendar was
 * found. When the list has entries nothing happens; otherwise the DAO checks run in a fixed order
 * and the first that fails picks the message. Tonality and animal-group failures throw at once
 * with their own detail, while a missing calendar, missing capacity or no failure at all fall
 * through and get the search parameters appended by describeParameters.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.util.List;

import org.joda.time.LocalDate;

public class ValidacaoProgramacao {

	/**
	 * Returns normally only when calendarios has entries; a null or empty list always ends in
	 * BusinessRuntimeInternationalizedException.
	 */
	public void avaliaCalendarios(ValidacaoProgramacaoDAO validacaoProgramacaoDAO, List<Maquina> maquinas,
			List<CalendarioTurnoDia> calendarios, Double consumo, OpProgramacao opProgramacao, LocalDate dataInicial,
			boolean respeitarLimiteCapacidade, Integer nrDiasLimite, Restricao restricao) {
		
		if(calendarios == null || calendarios.isEmpty()) {
			
			Message message = null;
			
			// The checks form an else-if chain, so only the first failing one chooses the message,
			// and reordering them changes which reason users see.
			if(!validacaoProgramacaoDAO.existeCalendario(opProgramacao, maquinas, dataInicial, restricao, nrDiasLimite)) {
				message = I18nMessage.create().concatI18n("NAO_EXISTE_CALENDARIO_PARA_OPERACAO").concat("\n");
			} else if(!validacaoProgramacaoDAO.existeCalendarioComCapacidade(opProgramacao, maquinas, dataInicial, respeitarLimiteCapacidade, restricao, consumo, nrDiasLimite)) {
				message = I18nMessage.create().concatI18n("NAO_EXISTE_CALENDARIO_COM_CAPACIDADE").concat("\n");
			} else if(!validacaoProgramacaoDAO.existeCalendarioParaTonalidade(opProgramacao, maquinas, dataInicial, restricao, nrDiasLimite)) {
				// A null tonality is shown as an empty string rather than failing.
				DetalheCaracteristica tonalidade = (opProgramacao.getOrdemProducao()).buscaTonalidade();
				message = I18nMessage.create().concatI18n("NAO_EXISTE_CALENDARIO_COM_CAPACIDADE_PARA_TONALIDADE_X").with(tonalidade == null ? "" : tonalidade.toFormattedString()).concat("\n");
				throw new BusinessRuntimeInternationalizedException(message.end());
			} else if(!validacaoProgramacaoDAO.existeCalendarioParaGrupoAnimal(opProgramacao, maquinas, dataInicial, restricao, nrDiasLimite)) {
				DetalheCaracteristica grupoAnimal = opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai();
				message = I18nMessage.create().concatI18n("NAO_EXISTE_CALENDARIO_COM_CAPACIDADE_PARA_GRUPO_ANIMAL_X").with(grupoAnimal.toFormattedString()).concat("\n");
				// The setor is added only when an operation is set, and this branch throws without
				// the parameter block.
				if (opProgramacao.getOperacao() != null) {
					message.concatI18n("SETOR").concat(" : ").concat(opProgramacao.getOperacao().getCdOperacao().toString());
					message.concat(" - ").concat(opProgramacao.getOperacao().getNmOperacao());
				}
				throw new BusinessRuntimeInternationalizedException(message.end());
			}
			
			// Reached for the missing-calendar and missing-capacity cases, and also when all four
			// checks pass, in which case the message holds only the search parameters.
			if (message == null) {
				// An empty message still receives the parameter details below, so the exception is
				// never blank.
				message = I18nMessage.create();
			}
			describeParameters(message, opProgramacao, dataInicial, respeitarLimiteCapacidade, restricao, nrDiasLimite, consumo); 
			
			throw new BusinessRuntimeInternationalizedException(message.end());
		}
	}
	
	/**
	 * Appends one line per parameter: setor, both dates and consumption are always written, empty
	 * when absent, while line, point and turno appear only when set on the Restricao.
	 */
	private void describeParameters(Message message, OpProgramacao opProgramacao, LocalDate dataInicial, boolean respeitaLimiteCapacidade, Restricao restricao, Integer nrDiasLimite, Double consumo) {
		
		String setor = "";
		if (opProgramacao != null && opProgramacao.getOperacao() != null) { 
			setor = opProgramacao.getOperacao().getCdOperacao().toString() + " - " + opProgramacao.getOperacao().getNmOperacao();
		}
		message.concatI18n("SETOR").concat(": ").concat(setor).concat("\n");
		
		message.concatI18n("DATA_INICIAL").concat(": ").concat(dataInicial == null ? "" : dataInicial.toString()).concat("\n");
		// The end date is the start plus nrDiasLimite days, e.g. a limit of 30 shows the day 30
		// days after DATA_INICIAL; nrDiasLimite must be non-null whenever dataInicial is, since
		// unboxing null for plusDays fails.
		message.concatI18n("DATA_FINAL").concat(": ").concat(dataInicial == null ? "" : dataInicial.plusDays(nrDiasLimite).toString()).concat("\n");
		message.concatI18n("CONSUMO").concat(": ").concat(consumo == null ? "" :  consumo.toString()).concat("\n");
		// The yes/no answer is itself an i18n key, so it is translated like the labels.
		message.concatI18n("RESPEITAR_CAPACIDADE").concat(": ").concatI18n(respeitaLimiteCapacidade ? "SIM" : "NAO").concat("\n");

		// restricao must be non-null here, although opProgramacao is null-checked above.
		if(restricao.getLinhaProducaoCorrente() != null) {
			message.concatI18n("LINHA").concat(": ").concat(restricao.getLinhaProducaoCorrente().getNrLinha()+" "+restricao.getLinhaProducaoCorrente().getNmLinha()).concat("\n");
		}
		if(restricao.getPontoProgramacaoDestino() != null) {
			message.concatI18n("PONTO_PROGRAMACAO").concat(": ").concat(restricao.getPontoProgramacaoDestino().getCdPontoProgramacao().toString()).concat("\n");
		}
		if(restricao.getTurnoDestino() != null) {
			message.concatI18n("TURNO").concat(": ").concat(restricao.getTurnoDestino().getCdTurno()).concat("\n");
		}
	}
}
