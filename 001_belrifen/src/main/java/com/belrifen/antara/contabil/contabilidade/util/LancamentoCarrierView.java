/*
 * Does the same grouping as LancamentoCarrier for LancamentoContabilSpedView objects: an entry
 * whose tpPartida is "P" becomes the partida, the rest become counter-entries, and toArrayList
 * flattens them with the links set.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.LancamentoContabilSpedView;

import java.util.ArrayList;
import java.util.List;

public class LancamentoCarrierView {

	private LancamentoContabilSpedView lancamentoPartida;
	private List<LancamentoContabilSpedView> lancamentosContraPartida;

	
	public LancamentoCarrierView() {
		lancamentosContraPartida = new ArrayList<LancamentoContabilSpedView>();
	}
	
	/**
	 * Only counter-entries whose getLancamentoContabilOrigem is null get the partida as origin,
	 * and only then are both marked with setAlterado. The partida is listed first, and the
	 * counter-entries follow in the order they were added.
	 */
	public List<LancamentoContabilSpedView> toArrayList() {
		List<LancamentoContabilSpedView> list = new ArrayList<LancamentoContabilSpedView>();
		if(this.lancamentoPartida != null) {
			this.lancamentoPartida.setLancamentosContabeisContrasPartidas(this.lancamentosContraPartida);
			list.add(this.lancamentoPartida);
		}
		for (LancamentoContabilSpedView lancamentoContabil : lancamentosContraPartida) {
			if(lancamentoContabil.getLancamentoContabilOrigem() == null && this.lancamentoPartida!= null) {
				lancamentoContabil.setLancamentoContabilOrigem(lancamentoPartida);
				lancamentoPartida.setAlterado();
				lancamentoContabil.setAlterado();
			}
			list.add(lancamentoContabil);
		}
		return list;
	}
	
	public void setLancamentoPartida(LancamentoContabilSpedView lancamentoPartida) {
		this.lancamentoPartida = lancamentoPartida;
	}
	
	public void addLancamentoContraPartida(LancamentoContabilSpedView lancamentoContraPartida) {
		this.lancamentosContraPartida.add(lancamentoContraPartida);
	}
	
	/**
	 * Any tpPartida other than "P", including null, adds a counter-entry, and a later "P" entry
	 * replaces an earlier one.
	 */
	public void addLancamento(LancamentoContabilSpedView lancamento) {		
		if("P".equals(lancamento.getTpPartida())) {
			setLancamentoPartida(lancamento);
		}else {
			addLancamentoContraPartida(lancamento);
		}
	}
}
