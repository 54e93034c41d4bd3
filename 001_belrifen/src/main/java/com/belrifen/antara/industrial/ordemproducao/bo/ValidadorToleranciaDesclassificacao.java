package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

/**
 * Decides whether the declassified quantity of an OP exceeds its tolerance.
 */
public interface ValidadorToleranciaDesclassificacao {
	
	/**
	 * Verifica se a tolerancia foi ultrapassada, retornando true em caso positivo
	 * 
	 * @param ordemProducao ordem de produção cuja tolerancia será verifica
	 * @return true quando a tolerancia foi ultrapassada 
	 * @throws AntaraException Em caso de erro na conversão 
	 */
	boolean toleranciaDesclassificacaoFoiUltrapassada(OrdemProducao ordemProducao) throws AntaraException;


}
