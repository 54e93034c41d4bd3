/*
 * Turns pre-entry origins into accounting entries through AgrupadorLancamentosContabeis, leaving
 * subclasses to decide which origins and pre-entries count as valid. transform stamps each origin
 * as exported, feeds the valid pre-entries of valid origins to the grouper, then has it save and
 * returns its grouped entries. degenerateLancamentos runs the other way, detaching the entries
 * already linked to pre-entries and collecting them by id.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/** @see OrigemTransformerDefault
 */
public abstract class OrigemTransformer {
	
	public List<LancamentoContabil> transform(IndiceEconomico indiceEconomicoFuncional, IndiceEconomico indiceEconomicoEmpresa, List<OrigemPreLancamento> origens, String usuarioStamp) {
		AgrupadorLancamentosContabeis agrupador = new AgrupadorLancamentosContabeis(indiceEconomicoFuncional, indiceEconomicoEmpresa, usuarioStamp);
		for (OrigemPreLancamento origemPreLancamento : origens) {
			// Every origin is stamped as exported with today's date and flag "S", including those
			// the validity check then skips.
			origemPreLancamento.setDtExportado(new LocalDate());
			origemPreLancamento.setHrExportado( DateUtils.convertLocalDateToDate(new LocalDate()));
			origemPreLancamento.setDmConfirmaExportacao("S");
			if (origemPreLancamentoIsValid(origemPreLancamento)) {
				varrePreLancamentosCriandoLancamentosContabeis(agrupador, origemPreLancamento);
			}
		}
		// Called once, after every origin has been scanned, so an exception from the scan stops
		// the call before this point.
		agrupador.salvaLancamentoRefazVinculos();
		return agrupador.getLancamentosAgrupados();
	}

	private void varrePreLancamentosCriandoLancamentosContabeis(AgrupadorLancamentosContabeis agrupador, OrigemPreLancamento origemPreLancamento) {
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			if (preLancamentoIsValid(preLancamentoContabil)) {
				agrupador.criaLancamentosJaAgrupados(preLancamentoContabil);
			} else if (preLancamentoContabil.isPartida()) {
				if (valoresContraPartidasEhDiferenteZero(preLancamentoContabil, origemPreLancamento.getIndiceEconomico())) {
					throw new BusinessRuleException("Origem Pre-Lancamento " +  preLancamentoContabil.getOrigemPreLancamento().getNrLancamentoMes() + " do dia " + DateTimeFormat.shortDate().print(preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc()) + " possui inconsistencia de valores.");
				} 
			}
		}
	}
	
	protected abstract boolean preLancamentoIsValid(PreLancamentoContabil preLancamentoContabil);
	
	protected abstract boolean origemPreLancamentoIsValid(OrigemPreLancamento origemPreLancamento);

	/**
	 * Sums counterpart amounts with DecimalUtil.somar at scale 2, using the indexed amount when
	 * the origin has an economic index. For example, 10.00 and -10.00 give 0 and false, while
	 * 10.00 and -9.99 give true; a null counterpart list gives false.
	 */
	private boolean valoresContraPartidasEhDiferenteZero(PreLancamentoContabil preLancamentoContabil, IndiceEconomico indiceEconomico) {
		Double vlContraPartida = new Double(0);
		if (preLancamentoContabil.getContrasPartidas() != null) {
			for (PreLancamentoContabil contraPartida : preLancamentoContabil.getContrasPartidas()) {
				vlContraPartida = DecimalUtil.somar(vlContraPartida, indiceEconomico != null ? contraPartida.getIndexador(indiceEconomico).getVlLancamento() : contraPartida.getVlLancamento(), 2);
			}
		}
		return (vlContraPartida != 0);
	}
	
	/**
	 * For each pre-entry, unlinks its entry and clears that entry's origin link, counterpart list
	 * and management entries. It collects the entry and its counterparts keyed by
	 * idLancamentoContabil, so an entry reached twice appears once.
	 */
	public HashMap<Integer, LancamentoContabil> degenerateLancamentos(List<OrigemPreLancamento> origens) throws AntaraException {
		HashMap<Integer, LancamentoContabil> lancamentos = new HashMap<Integer, LancamentoContabil>();
		for (OrigemPreLancamento origem : origens) {
			for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
				LancamentoContabil lancamento = preLancamentoContabil.getLancamentoContabil();
				preLancamentoContabil.setLancamentoContabil(null);
				if (lancamento != null) {
					lancamento.setLancamentoContabilOrigem(null);
					List<LancamentoContabil> lancamentosContraPartidas = lancamento.getLancamentosContabeisContrasPartidas();
					if (lancamentosContraPartidas != null) {
						for (LancamentoContabil contraPartida : lancamentosContraPartidas) {
							contraPartida.setLancamentoContabilOrigem(null);
							lancamentos.put(contraPartida.getIdLancamentoContabil(), contraPartida);
						}
						// Cleared only after the loop, since clearing the list while iterating
						// over it would break the iteration.
						lancamento.getLancamentosContabeisContrasPartidas().clear();
					}
					if (lancamento.getLancamentosGerenciais() != null) {
						lancamento.getLancamentosGerenciais().clear();
					}
					lancamentos.put(lancamento.getIdLancamentoContabil(), lancamento);
				}
			}
		}
		return lancamentos;
	}
}
