/*
 * When the parameter's DmAtualizaCouroPesoPda flag is SIM, records two aparas for the closing:
 * first the summed principal quantities of matching items as COURO_QUANTIDADE_PDA, then their
 * summed gerencial quantities as COURO_PESO_PDA. The injected calculator computes both figures
 * from the closing's items and the parameter's configured products. Each result then goes back to
 * that calculator's calcularAparas.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.bo.AparasInfo;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOrdemProducaoAparasInfo;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;

public class AtualizadorPDAEncerramentoQuebraPeso extends AtualizadorQuebraPesoEncerramento {

	private CalculadoraQuebraPesoEncerramento calculadora;

	public AtualizadorPDAEncerramentoQuebraPeso(EncerramentoOpQuebraPesoDTO dto,CalculadoraQuebraPesoEncerramento calculadora) {
		super(dto);
		this.calculadora = calculadora;
	}

	@Override
	boolean deveAtualizar(EncerramentoOpQuebraPesoDTO dto) {
		return SimNao.SIM.equals(dto.getParametroEncerramentoOP().getDmAtualizaCouroPesoPda());
	}

	@Override
	void atualiza(EncerramentoOpQuebraPesoDTO dto) {
		// Quantity is recorded before weight, and both go through the same calculator, which
		// builds its apara calculator on first use.
		atualizaQuantidadesPda(dto);
		atualizaPesosPda(dto);
	}

	private void atualizaQuantidadesPda(EncerramentoOpQuebraPesoDTO dto) {
		Double pda= calculadora.calculaQuantidadePda(dto.getEncerramentoOP().getItensEncerramentosOps(),dto.getParametroEncerramentoOP().getEncerramentoOPProduto());
		AparasInfo aparas = new EncerramentoOrdemProducaoAparasInfo(
				dto.getEncerramentoOP(), pda);
		calculadora.calcularAparas(dto,aparas, TipoApara.COURO_QUANTIDADE_PDA);
	}

	private void atualizaPesosPda(EncerramentoOpQuebraPesoDTO dto) {
		Double pda= calculadora.calculaPda(dto.getEncerramentoOP().getItensEncerramentosOps(),dto.getParametroEncerramentoOP().getEncerramentoOPProduto());
		AparasInfo aparas = new EncerramentoOrdemProducaoAparasInfo(
				dto.getEncerramentoOP(), pda);
		calculadora.calcularAparas(dto,aparas, TipoApara.COURO_PESO_PDA);
	}
}
