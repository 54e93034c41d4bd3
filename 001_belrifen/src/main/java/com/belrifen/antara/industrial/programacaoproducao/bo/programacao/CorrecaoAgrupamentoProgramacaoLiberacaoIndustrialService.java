/*
 * Merges turno-day slots that were split across the OPs generated for a set of order items. It
 * gathers the OPs reached through each item's roteiros and PedidoOps and keeps their programações
 * of one scheduling type. For each of their slots it finds slots in the other programações with
 * the same calendar day, start and end. Matches are logged, then emptied into one principal slot,
 * so the OpProgramacao entries share a single ProgramacaoTurnoDia. Slots are changed in place and
 * nothing is returned.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@AntaraService
public class CorrecaoAgrupamentoProgramacaoLiberacaoIndustrialService {

	public void corrigeAgrupamentos(List<ItemPedido> itensPedidos) {

		List<OrdemProducao> opsGeradas = listaOpsGeradas(itensPedidos);
		// Only programações whose ponto de programação has dmTipoProgramacao "3" take part; both
		// the slots searched and the slots compared come from this set.
		List<OpProgramacao> programacoesOps = listaProgramacoesOpsFulao(opsGeradas);

		for (OpProgramacao programacao : programacoesOps) {
			List<ProgramacaoTurnoDia> programacoesTurnoDia = programacao
					.getProgramacoesTurnosDias();
			for (ProgramacaoTurnoDia programacaoTurnoDia : programacoesTurnoDia) {
				List<ProgramacaoTurnoDia> programacoesTurnoDiaEquivalentes = encontraProgramacoesTurnoDiaEquivalentes(
						programacaoTurnoDia, programacao, programacoesOps);

				if (!programacoesTurnoDiaEquivalentes.isEmpty()) {
					printLogProgramacoesEquivalentes(programacao,
							programacaoTurnoDia,
							programacoesTurnoDiaEquivalentes);
					substituiProgramacoesEquivalentesPorPrincipal(
							programacaoTurnoDia,
							programacoesTurnoDiaEquivalentes);
				}
			}
		}

	}

	private void printLogProgramacoesEquivalentes(OpProgramacao opProgramacao,
			ProgramacaoTurnoDia programacaoTurnoDia,
			List<ProgramacaoTurnoDia> programacoesEquivalentes) {
		// Logs the principal slot and then each equivalent with start, end and calendar; these
		// must be non-null, since toString is called on each.
		Logger logger = Logger.getLogger(CorrecaoAgrupamentoProgramacaoLiberacaoIndustrialService.class);
		logger.info("Programacoes equivalentes: ");
		logger.info("OP - " + opProgramacao.getOrdemProducao().toFormatedString());
		logger.info(programacaoTurnoDia.toString());
		logger.info("DI - " + programacaoTurnoDia.getDtInicial().toString());
		logger.info("DF - " + programacaoTurnoDia.getDtFinal().toString());
		logger.info("Calendario - " + programacaoTurnoDia.getCalendarioTurnoDia().toString());
		for (ProgramacaoTurnoDia programacaoEquivalente : programacoesEquivalentes) {
			logger.info("Equivalente - ");
			logger.info(programacaoEquivalente.toString());
			logger.info("DI - " + programacaoEquivalente.getDtInicial().toString());
			logger.info("DF - " + programacaoEquivalente.getDtFinal().toString());
			logger.info("Calendario - " + programacaoEquivalente.getCalendarioTurnoDia().toString());
			
		}
		
	}

	private List<OrdemProducao> listaOpsGeradas(List<ItemPedido> itensPedidos) {
		List<OrdemProducao> opsGeradas = new ArrayList<OrdemProducao>();
		for (ItemPedido itemPedido : itensPedidos) {
			for (RoteiroItemPedido roteiroItemPedido : itemPedido
					.getRoteirosItensPedidos()) {
				// Roteiros with no pedidosOp, and PedidoOps with no OP, add nothing.
				if (roteiroItemPedido.getPedidosOp() != null
						&& roteiroItemPedido.getPedidosOp().size() > 0) {
					for (PedidoOp pedidoOp : roteiroItemPedido.getPedidosOp()) {
						if (pedidoOp.getOrdemProducao() != null) {
							opsGeradas.add(pedidoOp.getOrdemProducao());
						}
					}
				}
			}
		}
		return opsGeradas;

	}

	private List<OpProgramacao> listaProgramacoesOpsFulao(
			List<OrdemProducao> opsGeradas) {
		List<OpProgramacao> programacoes = new ArrayList<OpProgramacao>();
		for (OrdemProducao ordemProducao : opsGeradas) {
			for (OpProgramacao programacao : ordemProducao.getProgramacoes()) {
				if (programacao.getPontoProgramacao() != null) {
					if ("3".equals(programacao.getPontoProgramacao()
							.getDmTipoProgramacao())) {
						programacoes.add(programacao);
					}
				}
			}
		}
		return programacoes;
	}

	private List<ProgramacaoTurnoDia> encontraProgramacoesTurnoDiaEquivalentes(
			ProgramacaoTurnoDia programacaoTurnoDia,
			OpProgramacao opProgramacao, List<OpProgramacao> programacoesGeradas) {
		List<ProgramacaoTurnoDia> programacoesEquivalentes = new ArrayList<ProgramacaoTurnoDia>();

		for (OpProgramacao verifica : programacoesGeradas) {
			// A programação is not compared with itself; its slots are matched against those of
			// every other programação in the set.
			if (!verifica.equals(opProgramacao)) {
				for (ProgramacaoTurnoDia verificaTurnoDia: verifica.getProgramacoesTurnosDias()) {
					if (isProgramacaoTurnoDiaEquivalente(programacaoTurnoDia, verificaTurnoDia)) {
						programacoesEquivalentes.add(verificaTurnoDia);
					}
				}
			}
		}

		return programacoesEquivalentes;
	}
	private boolean isProgramacaoTurnoDiaEquivalente(ProgramacaoTurnoDia programacaoTurnoDia, ProgramacaoTurnoDia compara) {

		// Two slots are equivalent when they are not equal objects but share the same calendar
		// day, start and end; e.g. a slot from 08:00 to 12:00 matches another from 08:00 to 12:00
		// on that calendar, but not one ending at 12:30.
		return !programacaoTurnoDia.equals(compara) &&
				programacaoTurnoDia.getCalendarioTurnoDia().equals(compara.getCalendarioTurnoDia()) &&
				programacaoTurnoDia.getDtInicial().equals(compara.getDtInicial()) &&
				programacaoTurnoDia.getDtFinal().equals(compara.getDtFinal());
	}

	private void substituiProgramacoesEquivalentesPorPrincipal(
			ProgramacaoTurnoDia programacaoTurnoDia,
			List<ProgramacaoTurnoDia> programacoesEquivalentes) {

		// A principal without an id is swapped for the first equivalent that has one; e.g.
		// principal A (no id) with equivalents [B without id, C with id] makes C the target, and
		// only B's programações are moved into C.
		if (programacaoTurnoDia.getIdProgramacaoTurnoDia() == null) {

			ProgramacaoTurnoDia programacaoComId = extraiPrimeiraProgramacaoTurnoDiaComId(programacoesEquivalentes);

			if (programacaoComId != null) {
				programacaoTurnoDia = programacaoComId;
			}
		}

		for (ProgramacaoTurnoDia programacaoEquivalente : programacoesEquivalentes) {
			moveProgramacaoParaPrincipal(programacaoTurnoDia, programacaoEquivalente);
		}
	}

	private ProgramacaoTurnoDia extraiPrimeiraProgramacaoTurnoDiaComId(
			List<ProgramacaoTurnoDia> programacoes) {

		for (ProgramacaoTurnoDia programacao : programacoes) {
			if (programacao.getIdProgramacaoTurnoDia() != null) {
				// Removing the chosen slot keeps it from being merged into itself, and the
				// immediate return means the loop never continues over the changed list.
				programacoes.remove(programacao);
				return programacao;
			}
		}
		return null;
	}

	private void moveProgramacaoParaPrincipal(
			ProgramacaoTurnoDia programacaoPrincipal,
			ProgramacaoTurnoDia programacaoMover) {

		// Each pass takes the current head and relies on removeProgramacao to shrink
		// getProgramacoes; the loop ends only when the source slot has no programações left.
		while (!programacaoMover.getProgramacoes().isEmpty()) {

			OpProgramacao opProgramacaoRemover = programacaoMover
					.getProgramacoes().get(0);
			programacaoMover.removeProgramacao(opProgramacaoRemover);
			programacaoPrincipal.addProgramacao(opProgramacaoRemover);
		}
	}
}
