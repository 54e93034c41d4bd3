/*
 * Base for strategies that suggest classification characteristics for a production order: each
 * subclass fills a SugestoesCaracteristicasDTO, and the static helper copies it onto an ItemKey.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.expedicao.domain.ItemKey;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SugestoesCaracteristicasDTO;

public abstract class SugestoesItensClassificados {

	public abstract SugestoesCaracteristicasDTO getSugestoesCaracteristicas(OrdemProducao ordemProducaoClassificar) throws AntaraException;

	/**
	 * Passes all seven DTO values to the ItemKey setters, including the values a strategy never
	 * sets.
	 */
	public static void setSugestoesCaracteristicas(SugestoesCaracteristicasDTO sugestoesDTO, ItemKey itemKey) {
		itemKey.setTamanho(sugestoesDTO.getTamanho());
		itemKey.setClasse(sugestoesDTO.getClasse());
		itemKey.setSubTipo(sugestoesDTO.getSubTipo());
		itemKey.setTipoPelo(sugestoesDTO.getTipoPelo());
		itemKey.setEstadoPele(sugestoesDTO.getEstadoPele());
		itemKey.setEspessura(sugestoesDTO.getEspessura());
		itemKey.setArtigo(sugestoesDTO.getArtigo());
	}
}
