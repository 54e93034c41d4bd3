/*
 * Area-based scheduling strategy that consumes the order's remaining balance, clamped at zero, so
 * a balance of -5 gives 0 and 12.3 gives 12.3.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.business.annotation.AntaraService;

/**
 * Estrategia de programacao por area.
 * 
 */
@AntaraService
public class ProgramacaoPorArea extends AbstractProgramacaoPorAreaOuPeca {

	@Override
	public Double calculaConsumo(OpProgramacao opProgramacao) {
		return opProgramacao.getOrdemProducao().getQtSaldoGer() >= 0d
				? opProgramacao.getOrdemProducao().getQtSaldoGer() : 0d;
	}

}
