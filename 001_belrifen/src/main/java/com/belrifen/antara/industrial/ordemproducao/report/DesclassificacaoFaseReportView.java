/*
 * Sums declassified pieces for one phase, keyed by reason name or, when not grouping by reason, by
 * group name. The constructor seeds a zeroed entry for each given reason, adiciona adds a record's
 * piece count to the entry with the same key, and getDesclassificacoes returns the entries. The
 * constructor must receive every reason that later records can carry, because adiciona only
 * updates keys that already exist.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DesclassificacaoFaseReportView {
	
	/**
	 * Maps each key to its running-total entry; the key is the reason name, or the group name when
	 * grouping by group.
	 */
	private Map<String, DesclassificacaoCouro> desclassificacoes;
	/**
	 * The constructor overwrites this default, and the value must not be null because getKey
	 * unboxes it.
	 */
	private Boolean agrupaMotivoDesclassificacao = true;

	public DesclassificacaoFaseReportView(List<MotivoDesclassificacao> motivos, String nmFaseDesclassificacao, Boolean agrupaMotivoDesclassificacao) {
		this.agrupaMotivoDesclassificacao = agrupaMotivoDesclassificacao;
		desclassificacoes = new HashMap<String, DesclassificacaoCouro>();
		// inicia todos os motivos definidos com zero.
		for (MotivoDesclassificacao motivoDesclassificacao : motivos) {
			DesclassificacaoCouro desclassificacaoCouro = new DesclassificacaoCouro();
			desclassificacaoCouro.setQtDescPeca(0d);
			desclassificacaoCouro.setNmFaseDesclassificacao(nmFaseDesclassificacao);
			desclassificacaoCouro.setNmMotivoDesclassificacao(motivoDesclassificacao.getNmMotivoDesclassificacao());
			// Reasons with no group get the NAO_CADASTRADO message, which is the same fallback
			// getKey uses, so grouped keys match.
			desclassificacaoCouro.setNmGrupoDesclassificacao(motivoDesclassificacao.getGrupoDesclassificacao() != null ? motivoDesclassificacao
					.getGrupoDesclassificacao().getNmGrupoDesclassificacao() : DefaultMessages.get("NAO_CADASTRADO"));
			// When grouping by group, reasons in the same group share one key, so each later put
			// replaces the earlier entry and one zeroed entry per group remains.
			desclassificacoes.put(getKey(desclassificacaoCouro), desclassificacaoCouro);
		}
	}

	public void adiciona(DesclassificacaoCouro desclassificacaoCouro) {
		/* se adicionou agrupando por grupo, elemina a informação do motivo de desclassificação. */
		String key = getKey(desclassificacaoCouro);
		// A key that was never seeded returns null here, and the next line then throws
		// NullPointerException.
		DesclassificacaoCouro descCouro = desclassificacoes.get(key); 
		// Only pieces are summed. For example, a seeded 0 plus records of 3 and 2 pieces for one
		// key gives 5.
		descCouro.setQtDescPeca(descCouro.getQtDescPeca() + desclassificacaoCouro.getQtDescPeca());
	}

	private String getKey(DesclassificacaoCouro desclassificacaoCouro) {
		if (agrupaMotivoDesclassificacao) {
			return desclassificacaoCouro.getNmMotivoDesclassificacao();
		}
		return desclassificacaoCouro.getNmGrupoDesclassificacao() == null ? DefaultMessages.get("NAO_CADASTRADO")
				: desclassificacaoCouro.getNmGrupoDesclassificacao();
	}

	public List<DesclassificacaoCouro> getDesclassificacoes() {
		// Copies the values into a new list in HashMap order, so the order is undefined; the
		// entries themselves are shared with the map.
		return new ArrayList<DesclassificacaoCouro>(desclassificacoes.values());
	}
}
