/*
 * Default policy that allows any order that is not null and refuses only a null one.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class DefaultAtualizaImpressaoOpPolicy implements AtualizaImpressaoOpPolicy {

	@Override
	public boolean permiteAtualizar(OrdemProducao ordemProducao) {
		return ordemProducao != null;
	}

}
