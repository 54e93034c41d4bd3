/*
 * A cancellation variant: for a box whose situation is FECHADA, it undoes the volume grouping
 * through the reverse facade and then restores the lost order-volume links, in that order. Boxes
 * in any other situation skip both steps.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.agrupadorvolume.AgrupadorVolumeReversoFacade;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;

import javax.annotation.Resource;

public class ReversaoCancelamentoCaixaService extends CancelamentoCaixaService{

	@Resource
	private AgrupadorVolumeReversoFacade agrupadorVolumeReversoFacade;

	@Override
	void avaliaAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO) {

		if(SituacaoCaixa.FECHADA.equals(montagemCaixaDTO.getMontagemCaixa().getDmSituacao())) {
			agrupadorVolumeReversoFacade.reverterAgrupamentoVolume(montagemCaixaDTO);
			reestabeleceVinculosPerdidosComPedidoVolume(montagemCaixaDTO);
		}
	}
}
