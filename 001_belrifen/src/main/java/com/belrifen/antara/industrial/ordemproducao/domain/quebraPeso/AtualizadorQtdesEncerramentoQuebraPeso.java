/*
 * Spreads the closing's item quantities over the batch traceability records of the order's
 * opening, then turns the spread values into QuebraPeso quantity updates. Each item feeds two
 * prorating calculators: one gets its principal quantity and unit, the other its gerencial
 * quantity and unit. The resulting targets go to ConversorQtdeRastreabilidadeQuebraPeso, which
 * applies them as normal or reversal updates depending on the DTO.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

import java.util.List;

public class AtualizadorQtdesEncerramentoQuebraPeso extends AtualizadorQuebraPesoEncerramento{

	public AtualizadorQtdesEncerramentoQuebraPeso(EncerramentoOpQuebraPesoDTO dto) {
		super(dto);
	}

	@Override
	protected void atualiza(EncerramentoOpQuebraPesoDTO dto) {
		List<BatchRastreabilidade> rastreabilidade =dto.getEncerramentoOP().getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getRastreabilidade();
		
		// Both calculators share one record list, and each item adds a fresh target per record;
		// with two items and three records, each list ends with six targets.
		CalculadorRateioBatchRastreabilidade  principal = new CalculadorRateioBatchRastreabilidade(rastreabilidade);
		CalculadorRateioBatchRastreabilidade  gerencial = new CalculadorRateioBatchRastreabilidade(rastreabilidade);
		for (ItemEncerramentoOP itemEncerramentoOP : dto.getEncerramentoOP().getItensEncerramentosOps()) {
			principal.calcularItens(itemEncerramentoOP.getQuantidade(), itemEncerramentoOP.getProduto().getUnidadeMedida());
			gerencial.calcularItens(itemEncerramentoOP.getQuantidadeGerencial(), itemEncerramentoOP.getProduto().getUnidadeMedidaGerencial());
		}
		new ConversorQtdeRastreabilidadeQuebraPeso(principal.getItensRateados(),gerencial.getItensRateados()).update(dto.isEstorno());
	}

	@Override
	boolean deveAtualizar(EncerramentoOpQuebraPesoDTO dto) {
		boolean atualizaMetragemFinal = SimNao.SIM.equals(dto.getParametroEncerramentoOP().getDmAtualizaMetragemFinal());
		if(atualizaMetragemFinal){
			return dto.getParametroEncerramentoOP().possuiTipoOpMetragemFinalConfigurado(dto.getEncerramentoOP().getOrdemProducao().getTipoOrdemProducao()); 
		}
		return false;
	}
}
