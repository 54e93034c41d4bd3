/*
 * Suggestion strategy that takes the suggestions from the production order itself. It reloads the
 * order by id, initializes its four final-characteristic associations and copies them into a new
 * DTO.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SugestoesCaracteristicasDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService("SugestoesItensClassificadosCapitalJoy")
public class SugestoesItensClassificadosCapitalJoy extends SugestoesItensClassificados {
	
	@Resource
	DaoManager dao;
	
	@Override
	public SugestoesCaracteristicasDTO getSugestoesCaracteristicas(OrdemProducao ordemProducaoClassificar) throws AntaraException {
		
		// The order is reloaded through dao rather than read from the argument, and each
		// association is initialized before the copy so the DTO receives loaded values. tamanho,
		// classe and subTipo are never set here.
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, ordemProducaoClassificar.getIdOrdemProducao());
		dao.initialize(ordemProducao.getTipoPelo());
		dao.initialize(ordemProducao.getEstadoPeleFinal());
		dao.initialize(ordemProducao.getEspessuraFinal());
		dao.initialize(ordemProducao.getArtigo());
		
		SugestoesCaracteristicasDTO sugestoesDTO = new SugestoesCaracteristicasDTO();
		
		sugestoesDTO.setTipoPelo(ordemProducao.getTipoPelo());
		sugestoesDTO.setEstadoPele(ordemProducao.getEstadoPeleFinal());
		sugestoesDTO.setEspessura(ordemProducao.getEspessuraFinal());
		sugestoesDTO.setArtigo(ordemProducao.getArtigo());
		
		return sugestoesDTO;
	}

}
