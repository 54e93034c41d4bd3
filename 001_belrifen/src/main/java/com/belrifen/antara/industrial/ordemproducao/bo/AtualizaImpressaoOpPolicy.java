/*
 * A single yes-or-no rule on whether an OP's print data may be updated.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public interface AtualizaImpressaoOpPolicy extends Serializable {

	boolean permiteAtualizar(OrdemProducao ordemProducao);

}
