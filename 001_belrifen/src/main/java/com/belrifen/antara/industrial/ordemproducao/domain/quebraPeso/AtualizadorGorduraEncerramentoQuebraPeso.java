/*
 * Records the fat weight of a closing as a PESO_GORDURA apara. It runs only on total closings
 * whose parameter enables it, computes the weight through the shared calculator, wraps it with the
 * closing and hands it back to that same calculator's calcularAparas.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoApara;
import com.belrifen.antara.industrial.ordemproducao.bo.AparasInfo;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOrdemProducaoAparasInfo;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;

public class AtualizadorGorduraEncerramentoQuebraPeso extends AtualizadorQuebraPesoEncerramento {

	private CalculadoraQuebraPesoEncerramento calculadora;

	public AtualizadorGorduraEncerramentoQuebraPeso(EncerramentoOpQuebraPesoDTO dto,CalculadoraQuebraPesoEncerramento calculadora) {
		super(dto);
		this.calculadora = calculadora;
	}
	@Override
	boolean deveAtualizar(EncerramentoOpQuebraPesoDTO dto) {
		// Calling equals on the enum constant makes a null getParcialTotal count as not total, so
		// partial closings never update the fat weight.
		if(ParcialTotal.TOTAL.equals(dto.getEncerramentoOP().getParcialTotal())){
			return SimNao.SIM.equals(dto.getParametroEncerramentoOP().getDmAtualizaPesoGordura());			
		}
		return false;
	}

	@Override
	void atualiza(EncerramentoOpQuebraPesoDTO dto) {
		Double pesoGordura = calculadora.calculaPesoGordura(dto);

		AparasInfo aparas = new EncerramentoOrdemProducaoAparasInfo(
				dto.getEncerramentoOP(), pesoGordura);
		calculadora.calcularAparas(dto,aparas, TipoApara.PESO_GORDURA);		
	}
}
