/*
 * Origin for RegularizacaoClassificacaoVolumeLoader. It holds a classification session id fixed at
 * construction and an ordered list of stock movement ids. The list stays null until the first id
 * is added or a list is set.
 */
package com.belrifen.antara.custo.rotina.loaders;

import java.util.ArrayList;
import java.util.List;

public class OrigemRegularizacaoClassificacaoVolumeLoader implements OrigemGeradorCustoIntegradoLoader {

	private Integer idSessaoClassificacaoVolume;
	private List<Integer> idsMovimentosEstoqueRegularizacao;

	public OrigemRegularizacaoClassificacaoVolumeLoader(Integer idSessaoClassificacaoVolume) {
		this.idSessaoClassificacaoVolume = idSessaoClassificacaoVolume;
	}

	public Integer getIdSessaoClassificacaoVolume() {
		return this.idSessaoClassificacaoVolume;
	}

	public List<Integer> getIdsMovimentosEstoqueRegularizacao() {
		return idsMovimentosEstoqueRegularizacao;
	}

	public void setIdsMovimentosEstoqueRegularizacao(List<Integer> idsMovimentosEstoqueRegularizacao) {
		this.idsMovimentosEstoqueRegularizacao = idsMovimentosEstoqueRegularizacao;
	}

	
	/**
	 * Creates the list on first use, so callers can add ids without setting a list first; a
	 * duplicate id is stored again.
	 */
	public void addIdMovimentosEstoqueRegularizacao(Integer idMovimentoEstoqueRegularizacao) {
		if (getIdsMovimentosEstoqueRegularizacao() == null) {
			setIdsMovimentosEstoqueRegularizacao(new ArrayList<Integer>());
		}
		
		getIdsMovimentosEstoqueRegularizacao().add(idMovimentoEstoqueRegularizacao);
	}

}
