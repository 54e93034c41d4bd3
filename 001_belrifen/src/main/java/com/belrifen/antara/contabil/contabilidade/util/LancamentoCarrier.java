/*
 * Groups one entry whose tpPartida is "P" with its counter-entries and flattens them into a single
 * list in which the counter-entries are linked back to that entry.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;

import java.util.ArrayList;
import java.util.List;

public class LancamentoCarrier {

	private LancamentoContabil lancamentoPartida;
	private List<LancamentoContabil> lancamentosContraPartida;

	
	public LancamentoCarrier() {
		lancamentosContraPartida = new ArrayList<LancamentoContabil>();
	}
	
	/**
	 * The result puts the partida first, then the counter-entries in the order they were added.
	 * Counter-entries that already have an origin keep it; the rest get the partida as origin, and
	 * both sides are marked with setAlterado. With no partida, only the counter-entries are
	 * returned, unlinked.
	 */
	public List<LancamentoContabil> toArrayList() {
		List<LancamentoContabil> list = new ArrayList<LancamentoContabil>();
		if(this.lancamentoPartida != null) {
			this.lancamentoPartida.setLancamentosContabeisContrasPartidas(this.lancamentosContraPartida);
			list.add(this.lancamentoPartida);
		}
		for (LancamentoContabil lancamentoContabil : lancamentosContraPartida) {
			if(lancamentoContabil.getLancamentoContabilOrigem() == null && this.lancamentoPartida!= null) {
				lancamentoContabil.setLancamentoContabilOrigem(lancamentoPartida);
				lancamentoPartida.setAlterado();
				lancamentoContabil.setAlterado();
			}
			list.add(lancamentoContabil);
		}
		return list;
	}
	
	public void setLancamentoPartida(LancamentoContabil lancamentoPartida) {
		this.lancamentoPartida = lancamentoPartida;
	}
	
	public void addLancamentoContraPartida(LancamentoContabil lancamentoContraPartida) {
		this.lancamentosContraPartida.add(lancamentoContraPartida);
	}
	
	/**
	 * A second "P" entry replaces the first rather than being added to the list.
	 */
	public void addLancamento(LancamentoContabil lancamento) {		
		if("P".equals(lancamento.getTpPartida())) {
			setLancamentoPartida(lancamento);
		}else {
			addLancamentoContraPartida(lancamento);
		}
	}
}
