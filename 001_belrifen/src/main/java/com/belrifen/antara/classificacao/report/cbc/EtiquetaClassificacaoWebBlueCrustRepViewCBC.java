/*
 * Extends the blue-crust classification label with a disqualification motive, filled from the
 * volume's disqualification items after the label is built.
 */
package com.belrifen.antara.classificacao.report.cbc;

import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoWebBlueCrustRepView;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class EtiquetaClassificacaoWebBlueCrustRepViewCBC extends EtiquetaClassificacaoWebBlueCrustRepView {

	//Dados
	private String motivoDesclassificacao;
	
	//Construtores
	public EtiquetaClassificacaoWebBlueCrustRepViewCBC(
			SaldoVolumeBatchLocalizacaoDTO saldoVolumeBatchDTO) {
		super(saldoVolumeBatchDTO);
	}

	public EtiquetaClassificacaoWebBlueCrustRepViewCBC(
			SaldoVolumeBatchLocalizacaoDTO saldoVolumeBatchDTO, Double qtP2,
			Double qtM2, String nrCaixa, Double qtPrincipalVolume,
			Double qtGerencialVolume) {
		super(saldoVolumeBatchDTO, qtP2, qtM2, nrCaixa, qtPrincipalVolume,
				qtGerencialVolume);
	}

	//Metodos
	public void updateDesclassificacoes(List<ItemDesclassificacaoOP> desclassificacoes) {
		// Distinct motives go into a queue, so the first one polled becomes the main motive and
		// the loop below drains the rest; because they come from a HashSet, which motive comes
		// first follows the set's iteration order, not the list order.
		Queue<MotivoDesclassificacao> motivos = new LinkedList<MotivoDesclassificacao>(motivosDesclassificacoes(desclassificacoes));
		if (!motivos.isEmpty()) {
			MotivoDesclassificacao motivo = motivos.poll();			
			// Formatted as id, " - ", name; with no motives the field keeps its previous value,
			// which is null on a new label.
			this.motivoDesclassificacao = motivo.getIdMotivoDesclassificacao() + " - " + motivo.getNmMotivoDesclassificacao();
		}
		
		//Observações
		List<String> motivosExtra = new ArrayList<String>();
		while (!motivos.isEmpty()) {
			MotivoDesclassificacao motivo = motivos.poll();
			motivosExtra.add(motivo.getIdMotivoDesclassificacao() + " - " + motivo.getNmMotivoDesclassificacao());
		}
		// Example: three distinct motives give one main motive and two observation lines joined by
		// a newline; one or zero motives give an empty observation string.
		this.setObservacoes(StringUtils.join(motivosExtra, "\n"));
	}
	
	/**
	 * Recupera os motivos distintos das desclassificações
	 */
	private Collection<MotivoDesclassificacao> motivosDesclassificacoes(List<ItemDesclassificacaoOP> desclassificacoes) {
		// Duplicates collapse by MotivoDesclassificacao's equality, and items without a motive are
		// skipped.
		Set<MotivoDesclassificacao> motivos = new HashSet<MotivoDesclassificacao>();
		for (ItemDesclassificacaoOP desclassificacao : desclassificacoes) {
			if (desclassificacao.getMotivoDesclassificacaoOP() != null) {
				motivos.add(desclassificacao.getMotivoDesclassificacaoOP());
			}
		}
		return motivos;
	}
	
	public String getMotivoDesclassificacao() {
		return this.motivoDesclassificacao;
	}
	
}
