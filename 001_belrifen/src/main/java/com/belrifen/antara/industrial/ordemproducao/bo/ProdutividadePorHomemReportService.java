/*
 * Builds a productivity report with one entry per person, machine and operation from the rows
 * returned by the report DAO. reportProdutividadeHomemMaquina queries the rows and passes their
 * related entities to dao.initialize. It then adds a copy of each row for every person linked to
 * its informe, and merges rows that share a sector, person, machine and operation code. Merging
 * draws on the informe parameters, the holiday list, the sector shift calendars and the machine
 * stop events. It sums worked, stopped and setup time per group, filters by employee when asked,
 * and sorts by the grouping key.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Feriado;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.dao.MaquinaEventoParadaDAO;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeHomemMaquinaView;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaEventoParada;
import com.belrifen.antara.industrial.ordemproducao.dao.ProdutividadePorHomemReportDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorHomemReportFilter;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

@AntaraService
public class ProdutividadePorHomemReportService {

	@Resource
	private ProdutividadePorHomemReportDAO produtividadePorHomemReportDAO;
	
	@Resource
	private CalendarioSetorBO calendarioSetorBO;
	
	@Resource
	private ParametroInformeBO parametroInformeBO;
	
	@Resource
	private FeriadoBO feriadoBO;
	
	@Resource
	private MaquinaEventoParadaDAO maquinaEventoParadaDAO;
	
	@Resource
	private DaoManager dao;

	
	/**
	 * Runs the query, initialization, per-person copying and grouping in that order. When the
	 * query returns no rows, that list is returned without further work.
	 */
	public List<ProdutividadeHomemMaquinaView> reportProdutividadeHomemMaquina(ProdutividadePorHomemReportFilter filter) throws AntaraException{
		List<ProdutividadeHomemMaquinaView> result = this.produtividadePorHomemReportDAO.reportProdutividadeHomemMaquina(filter);
		if(CollectionsUtil.isNotEmpty(result)){
			this.initializeProdutividadeHomemMaquinaView(result);
			this.duplicateForInformePessoa(result);
			return this.groupProdutividadeHomemMaquinaView(result,filter);
		}
		return result;
	}
	
	/**
	 * Collects the copies in a separate list and appends them only at the end, so the list being
	 * looped over is not changed during the loop. Original rows stay in the list beside the
	 * copies. For example, two rows where one informe has three linked persons become five rows.
	 */
	private void duplicateForInformePessoa(List<ProdutividadeHomemMaquinaView> result){
		List<ProdutividadeHomemMaquinaView> resultNew = new ArrayList<ProdutividadeHomemMaquinaView>();
		for(ProdutividadeHomemMaquinaView view:result){
			if(CollectionsUtil.isNotEmpty(view.getInforme().getInformesPessoas())){
				for(InformePessoa inpe:view.getInforme().getInformesPessoas()){
					ProdutividadeHomemMaquinaView viewNew = new ProdutividadeHomemMaquinaView();
					BeanUtils.copy(view, viewNew);
					viewNew.setPessoa(inpe.getPessoa());
					resultNew.add(viewNew);
				}
			}
		}
		// The copies carry a different person than their source row, so they go through
		// initialization again to prepare that person's turno items.
		this.initializeProdutividadeHomemMaquinaView(resultNew);
		result.addAll(resultNew);
	}
	/**
	 * Calls dao.initialize on the informe's person links, on each linked person, and on the turno
	 * items of the row's own person. Each row is expected to have a non-null informe and person.
	 */
	private void initializeProdutividadeHomemMaquinaView(List<ProdutividadeHomemMaquinaView> result){
		for(ProdutividadeHomemMaquinaView view:result){
			dao.initialize(view.getInforme().getInformesPessoas());
			if(CollectionsUtil.isNotEmpty(view.getInforme().getInformesPessoas())){
				for(InformePessoa inpe:view.getInforme().getInformesPessoas()){
					dao.initialize(inpe.getPessoa());
				}
			}
			if(view.getPessoa().getTurno() != null)
				dao.initialize(view.getPessoa().getTurno().getTurnosItens());
		}
	}
	
	/**
	 * Merges rows into a map keyed by padded codes and returns the map values, optionally filtered
	 * by employee, sorted by that key.
	 */
	private List<ProdutividadeHomemMaquinaView> groupProdutividadeHomemMaquinaView(List<ProdutividadeHomemMaquinaView> result,ProdutividadePorHomemReportFilter filter){
		LocalDate dtInicialFilter = LocalDate.fromDateFields(filter.getDateInicial());
		LocalDate dtFinalFilter = LocalDate.fromDateFields(filter.getDateFinal());
		
		Empresa empresa = filter.getEmpresa();
		ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
		// When the filter's start time equals the configured day-shift start time, the start date
		// moves one day later. For example, a filter starting at 06:00 with a shift start of 06:00
		// begins the calendar range on the next day.
		if(parametroInforme.getHrInicioTurnoDia() != null){
			LocalDateTime dateTimeInicial = LocalDateTime.fromDateFields(filter.getDateInicial());
			LocalTime localTimeInicial = dateTimeInicial.toLocalTime();
			
			LocalDateTime dateTimeParametro = LocalDateTime.fromDateFields(parametroInforme.getHrInicioTurnoDia());
			LocalTime localTimeParametro = dateTimeParametro.toLocalTime();
			if(localTimeInicial.equals(localTimeParametro))
				dtInicialFilter = dtInicialFilter.plusDays(1);
		}
		String cdTurnos = filter.getCdsTurnos();
		// Holidays are fetched once here and the same list is attached to every group.
		List<Feriado> feriados = feriadoBO.findAll();
		//Usado para agrupar os itens
		Map<String,ProdutividadeHomemMaquinaView> mapProdutividadeHomemMaquinaView = new HashMap<String, ProdutividadeHomemMaquinaView>();
		
		for(ProdutividadeHomemMaquinaView view:result){
			
			LocalDateTime dateTimeInforme = LocalDateTime.fromDateFields(view.getDtInforme());
			// The adjusted informe date comes from the parameter object, so rows near a shift
			// boundary may land on a different day than their raw date.
			view.setDtInformeAjustada(DateUtils.convertLocalDateToDate(parametroInforme.getDataAjustadaLocalDateTime(dateTimeInforme).toLocalDate()));
			
			MaquinaEventoParada maquinaEventoParada = null;
			//seta a chave para agrupar os itens
			String key = StrUtil.lpad(view.getSetor().getCdOperacao().toString(), 4, "0");
			key += StrUtil.lpad(view.getPessoa().getCdPessoa().toString(), 10, "0");
			key += StrUtil.lpad(view.getMaquina().getCdMaquina(), 6, "0");
			key += StrUtil.lpad(view.getOperacao().getCdOperacao().toString(), 4, "0");
			
			// A row with a stop event is dropped when the machine has no stop record for that
			// event.
			if(view.getEventoParada()!=null){
				maquinaEventoParada = maquinaEventoParadaDAO.get(view.getMaquina(), view.getEventoParada());
				if(maquinaEventoParada == null)
					continue;
			}
			
			if(mapProdutividadeHomemMaquinaView.containsKey(key)){
				ProdutividadeHomemMaquinaView cached = mapProdutividadeHomemMaquinaView.get(key);
				// For stop rows, the minutes go to stopped time. Otherwise the minutes, hide count
				// and standard time are added to the group.
				if(view.getEventoParada()!=null){
					Double nrMinParadas = DecimalUtil.somar(cached.getNrMinParadas(),view.getNrMinTrabalhados());
					cached.setNrMinParadas(nrMinParadas);
				}else{
					Double nrMinTrabalhado = DecimalUtil.somar(cached.getNrMinTrabalhados(),view.getNrMinTrabalhados());
					cached.setNrMinTrabalhados(nrMinTrabalhado);
					Double qtPeles = DecimalUtil.somar(cached.getQtPeles(),view.getQtPeles());
					cached.setQtPeles(qtPeles);
					Double qtTempoPadrao = DecimalUtil.somar(cached.getQtTempoPadrao(),view.getQtTempoPadrao());
					cached.setQtTempoPadrao(qtTempoPadrao);
				}
				// A null count on either side is treated as absent rather than zero, so the sum
				// starts from whichever value exists.
				if(view.getNrVezes()!=null){
					if(cached.getNrVezes() != null)
						cached.setNrVezes(cached.getNrVezes().intValue()+view.getNrVezes().intValue());
					else
						cached.setNrVezes(view.getNrVezes().intValue());
				}
				if(maquinaEventoParada != null){
					Double qtTempoSetup = DecimalUtil.somar(cached.getQtTempoSetup(),maquinaEventoParada.getQtTempoSetup());
					cached.setQtTempoSetup(qtTempoSetup);
				}
			}else{
				// The first row for a key fetches the shift calendars for the date range. If none
				// exist, the row is not stored, and the next row with the same key is handled as a
				// first row again.
				List<CalendarioTurnoDia> calendariosTurnosDias = calendarioSetorBO.getCalendariosTurnosDias(view.getPontoProgramacao(), dtInicialFilter, dtFinalFilter, cdTurnos);
				if(CollectionsUtil.isNotEmpty(calendariosTurnosDias)){
					view.setCalendariosTurnosDias(calendariosTurnosDias);
					view.setTurno(calendariosTurnosDias.get(0).getCalendarioTurno().getTurno());
					view.setFeriados(feriados);
					view.setOrdenacao(key);
					view.setDtInicialFilter(dtInicialFilter);
					view.setDtFinalFilter(dtFinalFilter);
					// When the opening row is a stop row, its minutes move to stopped time and
					// worked time starts at zero, matching how later stop rows are summed.
					if(maquinaEventoParada != null){
						view.setQtTempoSetup(maquinaEventoParada.getQtTempoSetup());
						view.setNrMinParadas(view.getNrMinTrabalhados());
						view.setNrMinTrabalhados(0.0d);
					}
					mapProdutividadeHomemMaquinaView.put(key, view);
				}
			}
		}
		// HashMap values come out in no fixed order, so the list is sorted afterwards.
		List<ProdutividadeHomemMaquinaView> newResult = new ArrayList<ProdutividadeHomemMaquinaView>(mapProdutividadeHomemMaquinaView.values());
		if(StrUtil.validateString(filter.getCdsFuncionarios()))
			newResult = filtraFuncionarios(filter.getCdsFuncionarios(),newResult);
		ordena(newResult);
		return newResult;
	}
	
	/**
	 * Keeps the rows whose person code, as a string, equals the code of a person that the DAO
	 * returns for the given code list.
	 */
	private List<ProdutividadeHomemMaquinaView> filtraFuncionarios(String cdPessoaFuncionario, List<ProdutividadeHomemMaquinaView> newResult){
		List<ProdutividadeHomemMaquinaView> result = new ArrayList<ProdutividadeHomemMaquinaView>();
		List<Pessoa> funcionarios = produtividadePorHomemReportDAO.getCdsFuncionarios(cdPessoaFuncionario);
		for (ProdutividadeHomemMaquinaView view : newResult) {
			for (Pessoa funcionario : funcionarios) {
				if(view.getCdPessoa().equals(funcionario.getCdPessoa().toString())){
					result.add(view);
				}
			}
		}
		return result;
	}
				
	/**
	 * Sorts on the grouping key stored as ordenacao, so entries come out by sector, then person,
	 * machine and operation.
	 */
	private void ordena(List<ProdutividadeHomemMaquinaView> listProdutividadeHomemMaquinaView){
		Collections.sort(listProdutividadeHomemMaquinaView, new Comparator<ProdutividadeHomemMaquinaView>(){
			@Override
			public int compare(ProdutividadeHomemMaquinaView first, ProdutividadeHomemMaquinaView second) {
				return first.getOrdenacao().compareTo(second.getOrdenacao());
			}
		});
	}
}
