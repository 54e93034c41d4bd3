/*
 * Works out the consumption of an OP programação by asking ProgramacaoProducaoFactory for the
 * strategy that fits the programação's operacao and its OP's empresa, then returning that
 * strategy's result.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ConsumoProgramacao {

	@Resource
	private ProgramacaoProducaoFactory factory;

	public Double calculaConsumo(OpProgramacao opProgramacao) {
		OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
		ProgramacaoStrategy strategy = factory.createStrategy(opProgramacao.getOperacao(), ordemProducao.getEmpresa());
		return strategy.calculaConsumo(opProgramacao);
	}
}
