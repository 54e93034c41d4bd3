/*
 * Serializable holder of a PesquisaOrdemProducao, a PesquisaLoteExpediente, a PesquisaVolume and a
 * SituacaoOrdemProducao, which BatchFilter receives through its two-argument constructor. Its
 * setters are plain assignments with no property events, so changes made here do not reach
 * listeners registered on the filter.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.industrial.expedicao.domain.PesquisaVolume;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaLoteExpediente;

import java.io.Serializable;

public class BatchParameterManager implements Serializable {
	
	private PesquisaOrdemProducao pesquisaOrdemProducao;
	private PesquisaLoteExpediente pesquisaLoteExpediente;
	private PesquisaVolume pesquisaVolume;
	
	/**
	 * Null until set; nothing here gives it a default value.
	 */
	private SituacaoOrdemProducao situacaoOrdemProducao;

	public BatchParameterManager() {
	}
	
	public PesquisaOrdemProducao getPesquisaOrdemProducao() {
		return pesquisaOrdemProducao;
	}

	public void setPesquisaOrdemProducao(PesquisaOrdemProducao pesquisaOrdemProducao) {
		this.pesquisaOrdemProducao = pesquisaOrdemProducao;
	}

	public PesquisaLoteExpediente getPesquisaLoteExpediente() {
		return pesquisaLoteExpediente;
	}

	public void setPesquisaLoteExpediente(PesquisaLoteExpediente pesquisaLoteExpediente) {
		this.pesquisaLoteExpediente = pesquisaLoteExpediente;
	}

	public PesquisaVolume getPesquisaVolume() {
		return pesquisaVolume;
	}

	public void setPesquisaVolume(PesquisaVolume pesquisaVolume) {
		this.pesquisaVolume = pesquisaVolume;
	}

	public SituacaoOrdemProducao getSituacaoOrdemProducao() {
		return situacaoOrdemProducao;
	}

	public void setSituacaoOrdemProducao(SituacaoOrdemProducao situacaoOrdemProducao) {
		this.situacaoOrdemProducao = situacaoOrdemProducao;
	}

}
