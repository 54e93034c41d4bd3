package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * Data access used to check whether a stop has already been reported for an open report.
 */
@AntaraRepository
public class ParadaAutomaticaInformeDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Searches reports with a stop event for the same operation and production order, from the
	 * entry time up to the last hour of that day. It returns true when any such stop falls inside
	 * the shift break computed for the report's entry date.
	 */
	public boolean existeParadaInformada(InformeAberto informeAberto) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select info ");
		hql.append("from Informe as info ");
		hql.append("inner join info.operacao oper ");		
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("where oper.idOperacao = :idOperacao ");
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");		
		hql.append("and info.eventoParada is not null ");		
		hql.append("and info.dtInforme between :dtInforme and :dtFinalDia ");
		
		params.put("idOperacao", informeAberto.getOperacao().getIdOperacao());
		params.put("idOrdemProducao", informeAberto.getOrdemProducao().getIdOrdemProducao());
		params.put("dtInforme", informeAberto.getDtEntrada());
		params.put("dtFinalDia", DateUtils.retornaUltimaHoraDoDia(DateUtils.convertDateToLocalDate(informeAberto.getDtEntrada())));

		List<Informe> informes = (List<Informe>) dao.namedQuery(hql.toString(), params);		
		
		for (Informe informe : informes) {			

			TurnoItem turnoItem = informe.getTurno().getTurnoItem(DateUtils.buscaDiaSemana(informe.getDtInforme()).toString(), "inicio");

			// The break bounds are placed on the report's entry date.
			Date dtAtual = informeAberto.getDtEntrada();

			Date hrInicioIntervalo = turnoItem.getHrIntervaloInicialNaDataAtual(dtAtual).toDate();
			Date hrFimIntervalo = turnoItem.getHrIntervaloFinalNaDataAtual(dtAtual).toDate();

			if(informe.existeParadaNoIntervalo(hrInicioIntervalo, hrFimIntervalo)) {				
				return true;
			}
		}

		return false;
	}
}
