/*
 * Merges the pre-accounting entries of one OrigemPreLancamento. Entries (type P) and
 * counter-entries (type C) flagged to accumulate are collapsed by a key built by the policy, and
 * the others pass through unchanged. agrupa fills five instance collections in a fixed order,
 * joins them, and reorders the result so each partida is followed by its counter-entries. It then
 * writes the list back into the origin and renumbers sequences from 1. When entries merge, their
 * index values are summed into the first entry seen for a key, and the counter-entries of an
 * absorbed partida are relinked to the surviving one.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AgrupadorPreLancamentosContabeis {
	
	/**
	 * These collections fill during agrupa and are not reset, so a second call on the same
	 * instance still holds the first call's entries.
	 */
	private List<PreLancamentoContabil> contraPartidasDmAcumulaSimNaoAcumuladas = new ArrayList<PreLancamentoContabil>();
	/**
	 * Holds the first accumulating partida seen for each key; later partidas with that key are
	 * folded into it.
	 */
	private HashMap<ChavePartida, PreLancamentoContabil> hashPartidasDmAcumulaSim = new HashMap<ChavePartida, PreLancamentoContabil>();
	private List<PreLancamentoContabil> partidasDmAcumulaNao = new ArrayList<PreLancamentoContabil>();
	/**
	 * The key combines the origin partida's key with the counter-entry's own key, so only
	 * counter-entries of matching partidas can collide.
	 */
	private HashMap<ChaveContraPartida, PreLancamentoContabil> hashContraPartidasAcumuladas = new HashMap<ChaveContraPartida, PreLancamentoContabil>();
	private List<PreLancamentoContabil> contraPartidasDmAcumulaNao = new ArrayList<PreLancamentoContabil>();
	private AgrupadorPreContabilPolicy policy;
	
	
	public AgrupadorPreLancamentosContabeis() {
		this(new DefaulAgrupadorPreContabilPolicy());
	}
	
	public AgrupadorPreLancamentosContabeis(AgrupadorPreContabilPolicy policy) {
		this.policy = policy;
	}

	public OrigemPreLancamento agrupa(OrigemPreLancamento origemPreLancamento) {

		// Must run first, because it relinks the counter-entries of absorbed partidas to the
		// surviving partida, and the counter-entry keys and origin checks below read that link.
		agrupaPartidasDmAcumulaSim(origemPreLancamento);
		agrupaPartidasDmAcumulaNao(origemPreLancamento);
		agrupaContraPartidasDmAcumulaSim(origemPreLancamento);
		agrupaContraPartidasDmAcumulaNao(origemPreLancamento);
		
		// Hash map values come out in no defined order, which is why the list is sorted next.
		List<PreLancamentoContabil> agrupados = agrupaPartidasEContraPartidas();
		ordenaPartidasEContraPartidas(agrupados); 
		
		// The input list is emptied only after all four passes have read it; the grouped result
		// lives in a separate list.
		origemPreLancamento.getPreLancamentosContabeis().clear();
		origemPreLancamento.setPreLancamentosContabeis(agrupados);
		
		reorganizarSequencias(origemPreLancamento);
		
		return origemPreLancamento;
	}

	private void agrupaContraPartidasDmAcumulaNao(OrigemPreLancamento origemPreLancamento) {
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			if(preLancamentoContabil.isContraPartidaENaoAcumula()) {
				contraPartidasDmAcumulaNao.add(preLancamentoContabil);
			}
		}

	}

	/**
	 * Sorts everything by sequence, then emits each type P entry followed by the type C entries
	 * whose origin equals it, also in sequence order. Entries of any other type, and
	 * counter-entries whose origin is not a P entry in the list, are left out. Example: P sq 3, C
	 * sq 5 from P3, P sq 1 and C sq 2 from P1 becomes P1, C2, P3, C5.
	 */
	private void ordenaPartidasEContraPartidas(List<PreLancamentoContabil> preLancamentosAgrupados) {
		
		List<PreLancamentoContabil> preLancamentosOrdenados = new ArrayList<>();

		ordenaPorSq(preLancamentosAgrupados);
		
		for (PreLancamentoContabil partida : preLancamentosAgrupados) {
			
			if(!"P".equals(partida.getDmTipoLancamento()))
				continue;
			
			preLancamentosOrdenados.add(partida);
			
			List<PreLancamentoContabil> contraPartidas = getContraPartidas(partida, preLancamentosAgrupados);
			for (PreLancamentoContabil contraPartida : contraPartidas) {
				preLancamentosOrdenados.add(contraPartida);
			}
		}

		// Rewrites the caller's list in place, so agrupa sees the new order without a return
		// value.
		preLancamentosAgrupados.clear();
		preLancamentosAgrupados.addAll(preLancamentosOrdenados);
	}

	/**
	 * Scans the whole list once per partida, so the ordering step is quadratic in the number of
	 * entries.
	 */
	private List<PreLancamentoContabil> getContraPartidas(PreLancamentoContabil partida,
			List<PreLancamentoContabil> preLancamentosAgrupados) {
		
		List<PreLancamentoContabil> contraPartidas = new ArrayList<>();
		for (PreLancamentoContabil preAgrupado : preLancamentosAgrupados) {
			if(preAgrupado.getPreLancamentoContabilOrigem()!=null && "C".equals(preAgrupado.getDmTipoLancamento())) {
				// Matching uses equals on the partida; absorbed partidas are no longer in the
				// list, and their counter-entries already point to the survivor.
				if(preAgrupado.getPreLancamentoContabilOrigem().equals(partida)){
					contraPartidas.add(preAgrupado);
				}
			}
		}
		
		ordenaPorSq(contraPartidas);
		
		return contraPartidas;
	}

	/**
	 * Overwrites the original sequences with 1..n in final list order; in the example above, P1,
	 * C2, P3 and C5 get 1, 2, 3 and 4.
	 */
	private void reorganizarSequencias(OrigemPreLancamento origemPreLancamento) {
		for (int i = 1; i <= origemPreLancamento.getPreLancamentosContabeis().size(); i++) {
			PreLancamentoContabil pre= origemPreLancamento.getPreLancamentosContabeis().get(i - 1);
			pre.setSqPreLancamentoContabil(i);
		}
	}

	private List<PreLancamentoContabil> agrupaPartidasEContraPartidas() {
		List<PreLancamentoContabil> preLancamentosAgrupados = new ArrayList<>();
		preLancamentosAgrupados.addAll(hashPartidasDmAcumulaSim.values());
		preLancamentosAgrupados.addAll(partidasDmAcumulaNao);
		preLancamentosAgrupados.addAll(contraPartidasDmAcumulaNao);
		preLancamentosAgrupados.addAll(contraPartidasDmAcumulaSimNaoAcumuladas);
		preLancamentosAgrupados.addAll(hashContraPartidasAcumuladas.values());
		
		return preLancamentosAgrupados;
	}

	private void ordenaPorSq(List<PreLancamentoContabil> partidasAcumuladas) {
		Collections.sort(partidasAcumuladas, new Comparator<PreLancamentoContabil>() {
			@Override
			public int compare(PreLancamentoContabil o1, PreLancamentoContabil o2) {
				return o1.getSqPreLancamentoContabil().compareTo(o2.getSqPreLancamentoContabil());
			}
		});
	}

	private void agrupaPartidasDmAcumulaNao(OrigemPreLancamento origemPreLancamento) {
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			if(preLancamentoContabil.isPartidaENaoAcumula()) {
				partidasDmAcumulaNao.add(preLancamentoContabil);
			}
		}
	}

	private void agrupaContraPartidasDmAcumulaSim(OrigemPreLancamento origemPreLancamento) {

		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			if(preLancamentoContabil.isContraPartidaEAcumula()) {
				ChaveContraPartida chave = new ChaveContraPartida(preLancamentoContabil, policy); 
				
				// The first counter-entry seen for a key becomes the accumulator for that key.
				if(!hashContraPartidasAcumuladas.containsKey(chave)){
					hashContraPartidasAcumuladas.put(chave, preLancamentoContabil);
				}
				else{
					// With the same key and the same origin partida, the values are folded in;
					// with the same key but a different origin, the counter-entry is kept as an
					// entry of its own.
					if(hashContraPartidasAcumuladas.get(chave).getPreLancamentoContabilOrigem().equals(preLancamentoContabil.getPreLancamentoContabilOrigem())) {
						somaValores(hashContraPartidasAcumuladas.get(chave), preLancamentoContabil.getPreLancamentosContabeisIdx());						
					}
					else{
						contraPartidasDmAcumulaSimNaoAcumuladas.add(preLancamentoContabil);
					}
				}
			}
		}
	}

	private void agrupaPartidasDmAcumulaSim(OrigemPreLancamento origemPreLancamento) {
		
		for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
			if(preLancamentoContabil.isPartidaEAcumula()) {
				
				ChavePartida chavePartida = new ChavePartida(preLancamentoContabil, policy);
				// Two partidas merge exactly when the policy produces the same text for both.
				if(!hashPartidasDmAcumulaSim.containsKey(chavePartida))
					hashPartidasDmAcumulaSim.put(chavePartida, preLancamentoContabil);
				else
					agrupaPartidaComMesmaChave(preLancamentoContabil, chavePartida);
			}
		}
	}

	/**
	 * After this the absorbed partida is stored nowhere, so it drops out of the result. Its index
	 * values, gerencial entries and counter-entries move to the first partida stored under the
	 * key.
	 */
	private void agrupaPartidaComMesmaChave(PreLancamentoContabil preLancamentoContabil, ChavePartida chave) {
		PreLancamentoContabil partidaAcumulada = hashPartidasDmAcumulaSim.get(chave);
		somaValores(partidaAcumulada, preLancamentoContabil.getPreLancamentosContabeisIdx());
		agrupaPreLancamentosGerenciais(partidaAcumulada, preLancamentoContabil);
		refazVinculoDasContraPartidas(preLancamentoContabil, partidaAcumulada);
	}

	/**
	 * Gerencial entries match on estrutura gerencial id plus debit/credit type. A matching entry
	 * gets the absorbed entry's index values and total added to its own. A non-matching entry is
	 * moved to the accumulator with its parent reset.
	 */
	private void agrupaPreLancamentosGerenciais(PreLancamentoContabil contabilAgrupado,  PreLancamentoContabil contabilAdicionar){
		if(CollectionsUtil.isNotEmpty(contabilAdicionar.getPreLancamentosGerenciais())){
			
			for (PreLancamentoGerencial gerencialAdicionar : contabilAdicionar.getPreLancamentosGerenciais()) {
				
				PreLancamentoGerencial gerencialAgrupado = findPreLancamentoGerencial(contabilAgrupado,gerencialAdicionar.getEstruturaGerencial().getIdEstruturaGerencial(),gerencialAdicionar.getTpDebitoCredito());
				if(gerencialAgrupado==null){
					gerencialAgrupado = gerencialAdicionar;
					gerencialAgrupado.setPreLancamentoContabil(contabilAgrupado);
					contabilAgrupado.addPreLancamentoGerencial(gerencialAdicionar);
					
				}else{
					
					for (PreLancamentoGerencialIdx idx : gerencialAgrupado.getPreLancamentosGerenciaisIdx()) {
						// Requires the absorbed gerencial to hold an index for every indexer
						// parameter present in the matching one.
						PreLancamentoGerencialIdx idxAdicionar = gerencialAdicionar.getPreLancamentoGerencialIdx(idx.getParametroIndexador());
						idx.setVlLancamento(DecimalUtil.somar(idx.getVlLancamento(),idxAdicionar.getVlLancamento()));
					}
					
					gerencialAgrupado.setVlLancamento(DecimalUtil.somar(gerencialAgrupado.getVlLancamento(), gerencialAdicionar.getVlLancamento()));
				}
			}
			
			// limpar para remover os antigos e alocar a referencia do agrupado
			contabilAdicionar.getPreLancamentosGerenciais().clear();
			
			// Renumbering runs only when the absorbed partida had gerenciais, and gives the
			// accumulator's gerenciais 1..n in list order.
			int seq= 1;
			for (PreLancamentoGerencial preLancamentoGerencial : contabilAgrupado.getPreLancamentosGerenciais()) {
				preLancamentoGerencial.setSqPreLancamentoGerencial(seq++);
			}
		}
	}

	/**
	 * Returns the first gerencial with the given estrutura id and debit/credit type, or null when
	 * there is no match or the list is null.
	 */
	private PreLancamentoGerencial findPreLancamentoGerencial(PreLancamentoContabil preLancamentoContabil,Integer idEstruturaGerencial, String tpDebitoCredito) {
		if(preLancamentoContabil.getPreLancamentosGerenciais()!=null){
			for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
				if(preLancamentoGerencial.getEstruturaGerencial().getIdEstruturaGerencial().equals(idEstruturaGerencial) &&
				   preLancamentoGerencial.getTpDebitoCredito().equals(tpDebitoCredito)){
				    	return preLancamentoGerencial;
				}
			}
		}
		return null;
	}

	private void refazVinculoDasContraPartidas(PreLancamentoContabil preLancamentoContabil, PreLancamentoContabil partidaAcumulada) {
		
		List<PreLancamentoContabil> contraPartidas = preLancamentoContabil.getContrasPartidas();
		for (PreLancamentoContabil contraPartida : contraPartidas) {
			contraPartida.setPreLancamentoContabilOrigem(partidaAcumulada);
		}
		
	}


	/**
	 * Adds each source index value into the target's index for the same ParametroIndexador. Source
	 * indexes with no counterpart in the target are ignored, and the target's other indexes are
	 * left unchanged.
	 */
	private void somaValores(PreLancamentoContabil preLancamentoContabil, List<PreLancamentoContabilIdx> idxs) {
		for (PreLancamentoContabilIdx idxSomar : idxs) {
			ParametroIndexador pi = idxSomar.getParametroIndexador();
			PreLancamentoContabilIdx idxReceberSoma = preLancamentoContabil.getPreLancamentoContabilIdx(pi);
			
			if(idxReceberSoma!=null){
				double vlLancamento = DecimalUtil.somar(idxReceberSoma.getVlLancamento(), idxSomar.getVlLancamento(), 2);
				idxReceberSoma.setVlLancamento(vlLancamento);
			}
		}
		
	}

}
