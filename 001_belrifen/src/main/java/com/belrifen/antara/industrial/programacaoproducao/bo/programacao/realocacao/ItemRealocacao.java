/*
 * Groups production-order operations that are moved together as one item. Two flags start as true
 * and tell callers whether following operations are moved too and whether the limit is respected.
 * The point and date getters read only the first operation, while alteraDatas writes the same
 * start and end to every one. The list must therefore hold at least one operation, and after
 * alteraDatas the first operation stands for all.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao.realocacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ItemRealocacao  implements Serializable {

	private List<OpProgramacao> setores;
	
	private boolean realocaSetores;
	private boolean respeitaLimite;

	public ItemRealocacao(List<OpProgramacao> setores) {
		super();
		this.setores = setores;
		this.realocaSetores = true;
		this.respeitaLimite = true;
	}

	public boolean isRealocaSetores() {
		return realocaSetores;
	}

	public void setRealocaSetores(boolean realocaSetores) {
		this.realocaSetores = realocaSetores;
	}

	public boolean isRespeitaLimite() {
		return respeitaLimite;
	}

	public void setRespeitaLimite(boolean respeitaLimite) {
		this.respeitaLimite = respeitaLimite;
	}

	public List<OpProgramacao> getSetores() {
		return setores;
	}
	
	public boolean possuiOperacaoJaConcluida(){
		for (OpProgramacao setor : setores) {
			if (setor.getDtRealizada()!=null){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Regras DataLimiteInferior.
	 * Busca a ultima data Prevista da operacao anterior.
	 * Evidencia que o proximo item so pode ser posicionado apos esta data.
	 */
	public LocalDateTime getDataLimiteInferior(){
		// Starts a week before the current moment, so an item whose operations are all first in
		// their orders (sequence 1) gets now minus 7 days.
		LocalDateTime lowerBound = new LocalDateTime().minusDays(7);
		for (OpProgramacao setor : setores) {
			if (setor.getSqOpProgramacao().intValue() > 1){
				// Sequence numbers are 1-based and list positions 0-based, so sequence 3 reads
				// index 1, the order's second operation.
				OpProgramacao programacaoAnterior = setor.getOrdemProducao().getProgramacoes().get(setor.getSqOpProgramacao().intValue()-2);
				if (programacaoAnterior!=null){
					lowerBound=DateUtils.maiorData(lowerBound, programacaoAnterior.getDtPrevista());
				}
			}			
		}
		return lowerBound;
	}
	
	public void alteraDatas(LocalDateTime startTime,LocalDateTime endTime){
		for (OpProgramacao opProgramacao : setores) {
			opProgramacao.setDtPrevistaInicial(startTime);
			opProgramacao.setDtPrevista(endTime);
		}
	}

	public PontoProgramacao getPontoProgramacao(){
		return setores.get(0).getPontoProgramacao();
	}
	
	public LocalDateTime getDtPrevistaInicial(){
		return setores.get(0).getDtPrevistaInicial();
	}
	public LocalDateTime getDtPrevista(){
		return setores.get(0).getDtPrevista();
	}
	
}
