/*
 * Suggestion strategy that ignores the production order it is given and returns the same four
 * characteristic details on every call, each loaded from DetalheCaracteristicaBO by a fixed id.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SugestoesCaracteristicasDTO;
import com.belrifen.antara.materiais.estoque.bo.DetalheCaracteristicaBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService("SugestoesItensClassificadosAbuhler")
public class SugestoesItensClassificadosAbuhler extends SugestoesItensClassificados {

	@Resource
	private DetalheCaracteristicaBO detalheCaracteristicaBO;

	/**
	 * estadoPele, espessura and artigo are never set here, so setSugestoesCaracteristicas passes
	 * whatever the new DTO holds for them.
	 */
	@Override
	public SugestoesCaracteristicasDTO getSugestoesCaracteristicas(OrdemProducao ordemProducaoClassificar) throws AntaraException {

		SugestoesCaracteristicasDTO sugestoesDTO = new SugestoesCaracteristicasDTO();

		// sugestões fixas, carregadas pelo id do detalhe de característica
		sugestoesDTO.setTamanho(detalheCaracteristicaBO.get(697));
		sugestoesDTO.setClasse(detalheCaracteristicaBO.get(1034));
		sugestoesDTO.setTipoPelo(detalheCaracteristicaBO.get(707));
		sugestoesDTO.setSubTipo(detalheCaracteristicaBO.get(706));

		return sugestoesDTO;
	}

}
