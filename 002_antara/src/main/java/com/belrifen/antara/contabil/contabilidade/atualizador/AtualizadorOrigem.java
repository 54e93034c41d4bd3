/*
 * Template for the updaters. Subclasses supply the lookup of the originating document and the
 * repointing, and both public methods rerun that lookup on every call.
 */
package com.belrifen.antara.contabil.contabilidade.atualizador;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.dao.DaoManager;

public abstract class AtualizadorOrigem<T> {
	
	protected DaoManager dao;

	public AtualizadorOrigem(DaoManager dao) {
		this.dao = dao;
	}

	public void atualiza(OrigemPreLancamento origemPreLancamentoNew) {
		T originador = encontraOriginador();
		// A null lookup result means no document is tied to the origin, so nothing is changed.
		if (originador != null) {
			this.atualiza(originador, origemPreLancamentoNew);
		}
	}
	
	public boolean existsDocumentoOrigem() {
		T encontraOriginador = this.encontraOriginador();
		return encontraOriginador != null;
	}

	protected abstract T encontraOriginador();

	protected abstract void atualiza(T originador, OrigemPreLancamento origemPreLancamento);
}
