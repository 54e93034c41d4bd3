/*
 * Per-piece scheduling strategy whose consumption is the production order's remaining balance
 * (qtSaldo) as a double, with any negative balance clamped to 0.0.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class ProgramacaoPorPeca extends AbstractProgramacaoPorAreaOuPeca {
	
	@Override
	public Double calculaConsumo(OpProgramacao opProgramacao) {
		return opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() >= 0.0
				? opProgramacao.getOrdemProducao().getQtSaldo().doubleValue() : 0.0;
	}
}
