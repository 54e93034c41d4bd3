/*
 * Restricao whose current line follows from an order's own sequence of OpProgramacao steps. At
 * construction it maps each step's sequence number to the line LinhaUtil.buscaLinhaPosterior
 * returns for it. reset then points the current line at the entry stored for the previous sequence
 * number.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class RestricaoDependente extends Restricao {

	/**
	 * Keys sort descending through the negated comparison; get works by key, so this order matters
	 * only when iterating.
	 */
	private Map<Integer, Linha> linhasDependentes = new TreeMap<Integer, Linha>(new Comparator<Integer>() {
		public int compare(Integer sequence01, Integer sequence02) {
			return sequence01.compareTo(sequence02) * -1;
		}
	});

	private Linha linhaCorrente;
	
	public RestricaoDependente(OrdemProducao ordemProducao) {
		extrairDependencias(ordemProducao);
	}

	private void extrairDependencias(OrdemProducao ordemProducao) {
		for (OpProgramacao programacao : ordemProducao.getProgramacoes()) {
			// After the loop linhaCorrente holds the line of the last programacao iterated, and
			// getLinhaProducaoCorrente returns it until reset.
			linhaCorrente = LinhaUtil.buscaLinhaPosterior(programacao);
			linhasDependentes.put(programacao.getSqOpProgramacao(), linhaCorrente);
		}
	}
	
	@Override
	public Linha getLinhaProducaoCorrente() {
		return linhaCorrente;
	}
	
	@Override
	public void reset(OpProgramacao opProgramacao, Linha linhaProducaoCorrente) {
		super.reset(opProgramacao, linhaProducaoCorrente);
		// E.g. for sequence 3 it takes the line stored for sequence 2; for the first step, or any
		// key not in the map, get returns null.
		linhaCorrente = linhasDependentes.get(opProgramacao.getSqOpProgramacao() - 1);		
	}
}
