/*
 * Moves one or more production-order operations into a fixed window on a scheduling point and
 * books the calendar shifts that window covers. realocar first checks each operation against its
 * neighbours in the order, then overwrites dates and point and attaches shift bookings. Only if
 * realocarSetores is set does it reschedule the operations that follow each moved one. The DAO and
 * the production scheduler come in through setters and must be set before realocar, and
 * realocarSetores is false unless set. Neighbours are found by treating each operation's sequence
 * number as its 1-based position in its order's list.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao.realocacao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoDAO;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.Restricao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.SentidoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RealocacaoSetor {

	private List<OpProgramacao> programacoes;

	private LocalDateTime dataInicial;

	private LocalDateTime dataFinal;

	private PontoProgramacao pontoProgramacao;

	private boolean realocarSetores;

	private ProgramacaoDAO programacaoDAO;

	private ProgramacaoProducao programacaoProducao;

	public RealocacaoSetor(LocalDateTime dataInicial, LocalDateTime dataFinal,
			PontoProgramacao pontoProgramacao, List<OpProgramacao> programacoes) {
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.pontoProgramacao = pontoProgramacao;
		this.programacoes = programacoes;
	}

	public void setProgramacaoDAO(ProgramacaoDAO programacaoDAO) {
		this.programacaoDAO = programacaoDAO;
	}

	public void setProgramacaoProducao(ProgramacaoProducao programacaoProducao) {
		this.programacaoProducao = programacaoProducao;
	}

	public void setRealocarSetores(boolean realocarSetores) {
		this.realocarSetores = realocarSetores;
	}

	public void realocar() {
		// An empty list does nothing at all, so no DAO or scheduler is needed for it.
		if (CollectionsUtil.isNotEmpty(programacoes)) {
			validaPossibilidade();
			// Must run after validation and before the follow-up rescheduling, which starts from
			// each operation's new dtPrevista.
			atualizaProgramacoes();
			if (realocarSetores) {
				reprogramaSetoresSeguintes();
			}
		}

	}

	/**
	 * Every operation receives the same new shift-day objects; each calendar shift-day in the date
	 * range of the window that overlaps the window yields one entry.
	 */
	private void atualizaProgramacoes() {
		List<ProgramacaoTurnoDia> programacoesCriadas = new ArrayList<ProgramacaoTurnoDia>();

		List<CalendarioTurnoDia> calendarios = programacaoDAO
				.findCalendarios(pontoProgramacao, dataInicial.toLocalDate(),
						dataFinal.toLocalDate());

		for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {
			// The query works on whole dates, so boundary days can return shifts outside the
			// window; for a window from 08:00, a shift of that day ending at 06:00 is skipped.
			if (calendarioTurnoDia.getDataHoraFim().toLocalDateTime().isBefore(dataInicial)
					|| calendarioTurnoDia.getDataHoraInicio().toLocalDateTime().isAfter(dataFinal)) {
				continue;
			}
			programacoesCriadas.add(criarProgramacaoTurnoDia(calendarioTurnoDia));
		}

		for (OpProgramacao opProgramacao : programacoes) {
			opProgramacao.setDtPrevista(dataFinal);
			opProgramacao.setDtPrevistaInicial(dataInicial);
			opProgramacao.setPontoProgramacao(pontoProgramacao);
			for (ProgramacaoTurnoDia programacaoTurnoDia : programacoesCriadas) {
				opProgramacao.addProgramacaoTurnoDia(programacaoTurnoDia);
			}
		}
	}

	private ProgramacaoTurnoDia criarProgramacaoTurnoDia(
			CalendarioTurnoDia calendarioTurnoDia) {

		ProgramacaoTurnoDia programacaoTurnoDia = new ProgramacaoTurnoDia();

		calendarioTurnoDia.addProgramacaoTurnoDia(programacaoTurnoDia);

		programacaoTurnoDia.setDtInicial(DateUtils.maiorData(
				calendarioTurnoDia.getDataHoraInicio().toLocalDateTime(),
				dataInicial));
		programacaoTurnoDia.setDtCorreta(DateUtils.maiorData(
				calendarioTurnoDia.getDataHoraInicio().toLocalDateTime(),
				dataInicial));
		programacaoTurnoDia.setDtFinal(DateUtils.menorData(
				calendarioTurnoDia.getDataHoraFim().toLocalDateTime(),
				dataFinal));

		programacaoTurnoDia.setDmAtraso("N");
		programacaoTurnoDia.setDmLimite("?");
		programacaoTurnoDia.setDmFormaProgramada("?");
		programacaoTurnoDia.setUsuarioStamp("schedule");

		// Booked quantity is the minutes between the booking's start and end, e.g. 08:00 to 14:00
		// gives 360; toStandardMinutes throws if the period holds months or years, so a single
		// booking must span less than a month.
		programacaoTurnoDia.setQtProgramada(new Double(new Period(
				programacaoTurnoDia.getDtInicial(),
				programacaoTurnoDia.getDtFinal()).toStandardMinutes()
				.getMinutes()));
		return programacaoTurnoDia;
	}

	private void reprogramaSetoresSeguintes() {
		for (OpProgramacao setorFulao : programacoes) {
			List<OpProgramacao> setoresARealocar = programacaoDAO
					.getSetoresSeguintes(setorFulao.getOrdemProducao()
							.getIdOrdemProducao(),
							setorFulao.getSqOpProgramacao().intValue() + 1);

			if (setoresARealocar.size() > 0) {
				// Reschedules forward from the moved operation's new end date, using the current
				// request's user and the order's company; only operations from the next sequence
				// on are passed.
				programacaoProducao.programaOpCalendario(
						Request.getCurrentContext().getUsername(),
						setorFulao.getOrdemProducao().getEmpresa(),
						"P",
						false,
						setorFulao.getDtPrevista().toLocalDate(),
						setoresARealocar,
						SentidoProgramacao.PROGRAMA_PARA_FRENTE,
						true,
						Restricao.empty());
			}
		}
	}

	private void validaPossibilidade() {
		for (OpProgramacao opProgramacaoARealocar : programacoes) {
			// Short date style without time, so the messages show dates only.
			DateTimeFormatter formatter = DateTimeFormat.forStyle("S-");
			OpProgramacao opProgramacaoAnterior = buscarSetorAnterior(
					opProgramacaoARealocar.getOrdemProducao(),
					opProgramacaoARealocar);
			OpProgramacao opProgramacaoPosterior = buscarSetorPosterior(
					opProgramacaoARealocar.getOrdemProducao(),
					opProgramacaoARealocar);
			// Defaulting to the new start date makes the check below false when there is no
			// previous operation or it has no date, so getDtRealizada is only reached on a real
			// previous operation.
			LocalDate dataSetorAnterior = dataInicial.toLocalDate();
			if (opProgramacaoAnterior != null
					&& opProgramacaoAnterior.getDtPrevista() != null) {
				dataSetorAnterior = opProgramacaoAnterior.getDtPrevista()
						.toLocalDate();
			}
			// Compared by date only: a previous operation due on the 10th at 15:00 still allows a
			// new start on the 10th at 08:00, but not on the 9th; an already finished previous
			// operation never blocks.
			if (dataInicial.toLocalDate().isBefore(dataSetorAnterior)
					&& opProgramacaoAnterior.getDtRealizada() == null) {
				throw new BusinessRuleException(
						DefaultMessages.get("DATA_ALOCADA")
								+ ": "
								+ formatter.print(dataInicial)
								+ " "
								+ DefaultMessages
										.get("NAO_PODE_ANTECEDER_SETOR_ANTERIOR")
								+ ": "
								+ opProgramacaoAnterior.getOperacao()
										.getCdOperacao()
								+ " - "
								+ opProgramacaoAnterior.getOperacao()
										.getNmOperacao()
								+ " - "
								+ formatter.print(opProgramacaoAnterior
										.getDtPrevista()));
			}

			// Only checked when following operations are not rescheduled; full date-times are
			// compared, so ending exactly at the next start passes.
			if (!realocarSetores
					&& opProgramacaoPosterior != null
					&& opProgramacaoPosterior.getDtPrevistaInicial() != null
					&& dataFinal.isAfter(opProgramacaoPosterior
							.getDtPrevistaInicial())) {
				throw new BusinessRuleException(
						DefaultMessages
								.get("DATA_DEVE_SER_INFERIOR_AO_PROXIMO_SETOR")
								+ ":"
								+ opProgramacaoPosterior.getOperacao()
										.getCdOperacao()
								+ "  "
								+ formatter.print(opProgramacaoPosterior
										.getDtPrevistaInicial()));
			}

		}
	}

	public OpProgramacao buscarSetorPosterior(OrdemProducao ordemProducao,
			OpProgramacao opProgramacao) {
		// The last operation (sequence equal to the list size) has no next one; otherwise index
		// seq is the next position, e.g. sequence 2 of 4 reads index 2, the third operation.
		return opProgramacao.getSqOpProgramacao().intValue() == ordemProducao
				.getProgramacoes().size() ? null : ordemProducao
				.getProgramacoes().get(
						opProgramacao.getSqOpProgramacao().intValue());
	}

	public OpProgramacao buscarSetorAnterior(OrdemProducao ordemProducao,
			OpProgramacao opProgramacao) {
		return opProgramacao.getSqOpProgramacao().intValue() == 1 ? null
				: ordemProducao.getProgramacoes().get(
						opProgramacao.getSqOpProgramacao().intValue() - 2);
	}

}
