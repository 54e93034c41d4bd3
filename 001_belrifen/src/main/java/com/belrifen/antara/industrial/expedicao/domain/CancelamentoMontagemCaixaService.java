/*
 * Cancels, in one transaction, every box assembly found for a volume. cancelar loads the
 * assemblies through MontagemCaixaService and throws a business-rule error naming the volume when
 * there are none. Otherwise, for each assembly it reverses the volume grouping when there is one,
 * then sets the status to cancelled.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.classificacao.agrupadorvolume.AgrupadorVolumeServiceFacade;
import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bo.MontagemCaixaService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoMontagemCaixaService {

	@Resource
	private MontagemCaixaService montagemCaixaService;
	
	@Resource
	private AgrupadorVolumeServiceFacade agrupadorVolumeServiceFacade;
	
	@AntaraTransactional
	public void cancelar(CancelamentoMontagemCaixa cancelamentoMontagemCaixa) {
		List<MontagemCaixa> montagensCaixas = montagemCaixaService.getMontagensCaixas(cancelamentoMontagemCaixa.getVolume());
		
		if (CollectionsUtil.isEmpty(montagensCaixas)) {
			I18nMessage message = I18nMessage.create()
					                         .concatI18n("NENHUMA_MONTAGEM_CAIXA_ENCONTRADA_PARA_O_VOLUME_X")
					                         .with(cancelamentoMontagemCaixa.getVolume().toFormatedString())
					                         .end();
			// The throw comes before any assembly is touched, so nothing has changed when the
			// caller gets the error.
			throw new BusinessRuleException(message);
		}
		
		for (MontagemCaixa montagemCaixa : montagensCaixas) {
			// Assemblies with no grouper skip the reversal but are still marked cancelled.
			if (montagemCaixa.getAgrupadorVolume() != null) {
				agrupadorVolumeServiceFacade.estornarAgrupamentoVolumes(montagemCaixa.getAgrupadorVolume());	
			}
			montagemCaixa.setDmSituacao(SituacaoCaixa.CANCELADA);
		}
	}
	
}
