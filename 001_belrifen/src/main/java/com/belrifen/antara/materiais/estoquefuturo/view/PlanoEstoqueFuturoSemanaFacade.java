/*
 * Builds the weekly plan grid from stored data and moves plans to a new date. To build, it queries
 * the plan DTOs with the filter, lets the grouper turn them into origin and destination entries,
 * and feeds each entry into a PlanoEstoqueFuturoSemana whose week comes from the filter start
 * date. To relocate, it shifts the stored destination plans of one source document by the days
 * between the plan's current date and the target date, and saves each one.
 */
package com.belrifen.antara.materiais.estoquefuturo.view;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.report.dao.ConsultaPlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.DocumentoOrigemView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.antara.materiais.estoquefuturo.service.AgrupadorPlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.Period;
import org.joda.time.PeriodType;

@AntaraService
public class PlanoEstoqueFuturoSemanaFacade {

	@Resource(name="consultaPlanoEstoqueFuturoDAOImpl")
	private ConsultaPlanoEstoqueFuturoDAO consultaPlanoEstoqueFuturoDAO;
	
	@Resource
	private AgrupadorPlanoEstoqueFuturo agrupadorPlanoEstoqueFuturo;
	
	public PlanoEstoqueFuturoSemana findPlanoEstoqueFuturoSemana(PlanoEstoqueFuturoFilter filter) throws AntaraException {
		return buildPlanoEstoqueFuturoSemana(filter);
	}

	private PlanoEstoqueFuturoSemana buildPlanoEstoqueFuturoSemana(PlanoEstoqueFuturoFilter filter) throws AntaraException {
		PlanoEstoqueFuturoSemana planoEstoqueFuturoSemanaModel = new PlanoEstoqueFuturoSemana();
		planoEstoqueFuturoSemanaModel.setEmpresa(filter.getEmpresa());
		// The week is fixed here, before any DTO is added, so the filter start date decides which
		// week the grid shows.
		planoEstoqueFuturoSemanaModel.inicializaDatas(filter.getDtInicio());
		return fillCalendarios(planoEstoqueFuturoSemanaModel, filter);
	}
	
	private PlanoEstoqueFuturoSemana fillCalendarios(PlanoEstoqueFuturoSemana modelFilter, PlanoEstoqueFuturoFilter filter) throws AntaraException {
		List<PlanoEstoqueFuturoDto> planos = consultaPlanoEstoqueFuturoDAO.queryPlanoEstoqueFuturoDto(filter);
		List<PlanoEstoqueFuturoDto> planosOrigemDestino = agrupadorPlanoEstoqueFuturo.createPlanoEstoqueFuturoOrigemDestino(planos, filter);
		// An empty grouped list leaves the grid with its week set but with no rows.
		if(CollectionsUtil.isNotEmpty(planosOrigemDestino)) {
			for(PlanoEstoqueFuturoDto plano : planosOrigemDestino)	{
				modelFilter.addPlanoEstoqueFuturoDto(plano, filter);
			}
		}
		return modelFilter;
	}

	public void realocaPlanoEstoqueFuturo(PlanoEstoqueFuturoDto planoDto, RealocacaoPlanoEstoqueFuturoFilter filter, String nmUsuario) throws AntaraException {
		// Origin plans are measured from their start date and all others from their delivery date.
		// For example, a start on the 10th moved to the 13th gives 3 days, and an earlier target
		// gives a negative count.
		Period period = new Period(planoDto.getDtInicio(), filter.getData(), PeriodType.days());
		if(!planoDto.isOrigem()){
			period = new Period(planoDto.getDtEntrega(), filter.getData(), PeriodType.days());
		}
		int diferencaDias = period.getDays();
		
		//Realoca os planos de estoques futuros
		for(DocumentoOrigemView docOrigemView : planoDto.getDocumentosOrigensViews()){
			// Only the document chosen in the filter is moved. The first destination DTO is used
			// to look up the stored plans, and an empty destination list makes get(0) throw.
			if(docOrigemView.getDocumentoOrigem().equals(filter.getDocumentoOrigem())){
				List<PlanoEstoqueFuturoDto> planosDestinosDto = docOrigemView.getPlanosEstoquesFuturosDestinos();
				PlanoEstoqueFuturoDto planoDestinoDto = planosDestinosDto.get(0);
				List<PlanoEstoqueFuturo> planosDestinos = consultaPlanoEstoqueFuturoDAO.getPlanoEstoqueFuturoDestino(planoDestinoDto);
				for (PlanoEstoqueFuturo planoDestino : planosDestinos) {
					// The moved date is set to the target and the other date is shifted by the
					// same difference, which keeps the plan's duration. For example, with a
					// difference of 3, a delivery on the 20th becomes the 23rd.
					if(planoDto.isOrigem()){
						planoDestino.setDtInicio(filter.getData());
						planoDestino.setDtEntrega(planoDestino.getDtEntrega().plusDays(diferencaDias));
					}else{
						planoDestino.setDtInicio(planoDestino.getDtInicio().plusDays(diferencaDias));
						planoDestino.setDtEntrega(filter.getData());						
					}
					planoDestino.setUsuarioStamp(nmUsuario);
					consultaPlanoEstoqueFuturoDAO.saveOrUpdate(planoDestino);
				}
			}
		}
		
	}

	/**
	 * Returns the DAO rows as queried, without the grouping step the grid uses.
	 */
	public List<PlanoEstoqueFuturoDto> queryPlanoEstoqueFuturoSemana(PlanoEstoqueFuturoFilter filter) throws AntaraException {
		return consultaPlanoEstoqueFuturoDAO.queryPlanoEstoqueFuturoDto(filter);
	}
	
	
}
