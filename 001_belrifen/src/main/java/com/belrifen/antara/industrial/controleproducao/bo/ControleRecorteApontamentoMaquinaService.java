/*
 * Produces the trimming-per-machine report in a fixed order. It validates the filter, loads the
 * company's ParametroInforme, turns the chosen LocalDate range into Date bounds, queries through
 * ControleRecorteApontamentoMaquinaDAO, and then sets a display date on each row. The order
 * matters: the date conversion needs the parameter already stored on the filter, and the DAO reads
 * the Date bounds that conversion writes.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.ControleRecorteApontamentoMaquinaFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ControleRecorteApontamentoMaquinaView;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ControleRecorteApontamentoMaquinaService {

	@Resource
	protected ControleRecorteApontamentoMaquinaDAO controleRecorteApontamentoMaquinaDAO;	
	
	@Resource
	protected ParametroInformeBO parametroInformeBO;
	
	public List<ControleRecorteApontamentoMaquinaView> getReportList(ControleRecorteApontamentoMaquinaFilter filter) {
		this.validateFilter(filter);
		this.updateParametroInforme(filter);
		this.updateDataInicialEFinal(filter);
		
		List<ControleRecorteApontamentoMaquinaView> views = this.controleRecorteApontamentoMaquinaDAO.queryReportList(filter);
		
		this.updateDtApresentacaoNosViews(filter, views);
		return views;
	}
	
	/**
	 * Initial date, final date and company are required, and a missing one throws a
	 * BusinessRuleException. A final date earlier than the initial date is rejected; equal dates
	 * are allowed.
	 */
	private void validateFilter(ControleRecorteApontamentoMaquinaFilter filter) {
		if(filter.getDtInicial() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_INICIAL")));
		}
		
		if(filter.getDtFinal() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_FINAL")));
		}
		
		if(filter.getEmpresa() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
		}
		
		LocalDate dtInicial = filter.getDtInicial();
		LocalDate dtFinal = filter.getDtFinal();
		if(dtInicial != null && dtFinal != null) {
			if(dtFinal.isBefore(dtInicial)) {
				throw new BusinessRuleException("DATA_FINAL_NAO_PODE_SER_MENOR_QUE_DATA_INICIAL", true);
			}
		}
	}
	
	/**
	 * If the company has no informe parameters, the report stops with a message that names the
	 * informe parameter.
	 */
	private void updateParametroInforme(ControleRecorteApontamentoMaquinaFilter filter) {
		ParametroInforme parametroInforme = this.parametroInformeBO.get(filter.getEmpresa());
		if(parametroInforme == null) {
			String message = DefaultMessages.formatMessage(DefaultMessages.get("PARAMETRO_X_INEXISTENTE_PARA_EMPRESA"),  new String[] {DefaultMessages.get("INFORME")});
			throw new BusinessRuleException(message);
		}
		filter.setParametroInforme(parametroInforme);
	}
	
	/**
	 * In shift mode, ParametroInforme derives the bounds from the shift start hour. Otherwise the
	 * bounds cover whole days. Example: the 1st to the 3rd gives the 1st at 00:00:00 through the
	 * 3rd at 23:59:59.
	 */
	private void updateDataInicialEFinal(ControleRecorteApontamentoMaquinaFilter filter) {
		ParametroInforme parametroInforme = filter.getParametroInforme();
		Date dtInicial;
		Date dtFinal;
		if(filter.pesquisarPorDataConsiderandoHoraInicialDoTurno()) {
			dtInicial = parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtInicial());
			dtFinal = parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtFinal());
		}else {
			dtInicial = DateUtils.convertLocalDateTimeToDate(DateUtils.convertLocalDateToLocalDateTime(filter.getDtInicial(), 0, 0, 0));
			dtFinal = DateUtils.convertLocalDateTimeToDate(DateUtils.convertLocalDateToLocalDateTime(filter.getDtFinal(), 23, 59, 59));
		}
		
		filter.setDateInicial(dtInicial);
		filter.setDateFinal(dtFinal);
	}
	
	@SuppressWarnings("unused")
	private void filtrarUltimoInformePorOrdemProducao(List<ControleRecorteApontamentoMaquinaView> views) {
		if(CollectionsUtil.isEmpty(views)) return;
		List<ControleRecorteApontamentoMaquinaView> excluir = new ArrayList<ControleRecorteApontamentoMaquinaView>();
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		for(int i = views.size() - 1; i >= 0; i--) {
			ControleRecorteApontamentoMaquinaView view = views.get(i);
			if(!idsOrdensProducoes.add(view.getIdOrdemProducao())) {
				excluir.add(view);
			}
		}
		
		if(CollectionsUtil.isNotEmpty(excluir)) {
			views.removeAll(excluir);
		}
	}
	
	/**
	 * The display date follows the same mode as the query: either the date adjusted by
	 * ParametroInforme or the calendar date of dtInforme. dtInforme is dereferenced, so it must be
	 * non-null on every row.
	 */
	private void updateDtApresentacaoNosViews(ControleRecorteApontamentoMaquinaFilter filter, List<ControleRecorteApontamentoMaquinaView> views) {
		ParametroInforme parametroInforme = filter.getParametroInforme();
		for(ControleRecorteApontamentoMaquinaView view : views) {
			LocalDate dtApresentacao;
			if(filter.pesquisarPorDataConsiderandoHoraInicialDoTurno()) {
				dtApresentacao = parametroInforme.getDataAjustadaLocalDateTime(view.getDtInforme()).toLocalDate();
			}else {
				dtApresentacao = view.getDtInforme().toLocalDate();
			}
			
			view.setDtApresentacao(dtApresentacao);
		}
	}
	
}
