package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;

import java.util.List;

/**
 * Fills in the grouped raw-material origins for order printouts.
 */
public interface OrigemMateriaPrimaImpressaoOp {
	
	/**
	 * Atualizar as origens de materia prima concatenadas em cada impressao. 
	 *  
	 * @param impressoesOrdemProducao
	 */
	public void atualizaAgrupaOrigemMp(List<ImpressaoOrdemProducao> impressoesOrdemProducao);

}
