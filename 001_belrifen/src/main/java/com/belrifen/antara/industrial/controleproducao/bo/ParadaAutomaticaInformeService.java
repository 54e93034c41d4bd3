/*
 * Records automatic lunch stops on an open production informe when its shift has an interval that
 * the work spans. Both public entry points first read the company's ParametroInforme.
 * realizacaoParadaAutomaticaAlmocoAoEncerrarTrabalho records one stop over the interval, while
 * realizaParAutAntesDepoisDuranteAlmoco splits the time into before, during and after segments.
 * Each stop is built on a copy of the informe, then opened, closed and deleted as an open record
 * through InformeAbertoBO, which is looked up from the Spring bean factory on each use. Interval
 * checks compare weekday numbers first and time of day only when the weekdays match.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class ParadaAutomaticaInformeService  implements BeanFactoryAware{

	@Resource
	protected ParametroInformeBO parametroInformeBO;
	
	@Resource
	protected ParadaAutomaticaInformeDAO paradaAutomaticaInformeDAO;
	
	/**
	 * Set by Spring through setBeanFactory, and must be set before getInformeAbertoBO is called.
	 */
	protected BeanFactory beanFactory;	
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void realizacaoParadaAutomaticaAlmocoAoEncerrarTrabalho(
			InformeAberto informeAberto, 
			Date dtFinal) throws Exception {
		
		ParametroInforme parametroInforme = getParametroInformeBO(informeAberto);
		// The stop is skipped when the parameter does not enable lunch stops or the DAO already
		// finds a stop for this informe.
		if( parametroInforme.isConfiguredToLunchStop() && 
			!paradaAutomaticaInformeDAO.existeParadaInformada(informeAberto)){
			
			realizaParadaAutomatica(informeAberto, parametroInforme, dtFinal);
		}
	}
	
	private void realizaParadaAutomatica(
			InformeAberto informeAberto, 
			ParametroInforme parametroInforme, 
			Date dtFinal) throws AntaraException, Exception {
		
		InformeAberto informeAbertoParada = criaCopiaInformeAberto(informeAberto);
		
		// The id is cleared so the copy is handled as a separate open informe and not as the
		// source.
		informeAbertoParada.setIdInformeAberto(null);
		
		informeAbertoParada.setEventoParada(parametroInforme.getEventoParadaLanche());
		
		
		// The shift item is chosen by the weekday of the copy's entry date and looked up with
		// "inicio".
		TurnoItem turnoItem = informeAbertoParada.getTurno().getTurnoItem(
								DateUtils.buscaDiaSemana(informeAbertoParada.getDtEntrada()).toString(), "inicio");
		
		InformeAbertoBO informeAbertoBO = getInformeAbertoBO();
		// A null dtFinal makes the stop run up to the server's current date and time.
		Date dtAtual = dtFinal == null ? 
				DateUtils.convertData(informeAbertoBO.getDtHrServidor(new Boolean(false))) : dtFinal;
		
		if(deveRealizarParadaAutomatica(informeAbertoParada.getDtEntrada(), turnoItem, dtAtual)){
									    
		    Date dataInicialParadaInforme = retornaDataInicialParadaInforme(dtAtual, turnoItem, informeAbertoParada.getDtEntrada());
		    			    
			informeAbertoParada = informeAbertoBO.abrirParada(informeAbertoParada, dataInicialParadaInforme);
			// The stop closes at the interval end on the same date used for its start.
			informeAbertoBO.encerrarParada(informeAbertoParada, turnoItem.getHrIntervaloFinalNaDataAtual(dataInicialParadaInforme).toDate(), false);
			// The open copy is removed once its stop is closed; the source informe is not passed
			// here.
			informeAbertoBO.deleteInformeAberto(informeAbertoParada);
		}
	}

	/**
	 * Retorna a data inicial da parada informe. Caso o intervalo do turno, na data de entrada, comece depois
	 * da entrada e termine antes da data atual, retorna o inicio do intervalo na data de entrada.
	 * Caso contrario, retorna o inicio do intervalo na data atual.
	 */
	protected Date retornaDataInicialParadaInforme(Date dtAtual, TurnoItem turnoItem, Date dtEntrada) {
		// Example: entry at 10:00 Monday, interval 12:00 to 13:00, now 15:00 Monday. Then 12:00 is
		// after 10:00 and 13:00 is before 15:00, so 12:00 Monday is returned. With the entry at
		// 12:30 the first test fails, and the interval start on the current date is returned
		// instead.
		Date dtInicialTurnoComDtEntrada = turnoItem.getHrIntervaloInicialNaDataAtual(dtEntrada).toDate();
		Date dtFinalTurnoComDtEntrada = turnoItem.getHrIntervaloFinalNaDataAtual(dtEntrada).toDate();
		Date dtInicialTurnoComDtAtual = turnoItem.getHrIntervaloInicialNaDataAtual(dtAtual).toDate();
		
	    // Both tests are strict, so an entry exactly at the interval start falls to the else
	    // branch.
	    if(dtInicialTurnoComDtEntrada.after(dtEntrada) && dtFinalTurnoComDtEntrada.before(dtAtual) ){
	        return dtInicialTurnoComDtEntrada;
	    }
	    else{
	        return dtInicialTurnoComDtAtual;
	    }
	}
	
	/**
	 * Builds the copy for a single stop. The copy gets its own empty lists, which are then filled
	 * from the source's lists, and the caller clears its id.
	 */
	private InformeAberto criaCopiaInformeAberto(InformeAberto informeAberto) {
		InformeAberto informeAbertoParada = new InformeAberto();
		BeanUtils.copy(informeAberto, informeAbertoParada);
		informeAbertoParada.setInformesAbertosPessoas(new ArrayList<InformeAbertoPessoa>());
        informeAbertoParada.setInformesAbertosOrdensProducoes(new ArrayList<InformeAbertoOrdemProducao>());
        
        // Pessoas are re-added through addOperadorAuxiliar from each source entry's pessoa and are
        // not copied field by field.
        for(InformeAbertoPessoa informeAbertoPessoa : informeAberto.getInformesAbertosPessoas()){
            informeAbertoParada.addOperadorAuxiliar(informeAbertoPessoa.getPessoa());
        }
        // Each order line becomes a new object with a null id and stamp, pointing back to the new
        // parent.
        for(InformeAbertoOrdemProducao example : informeAberto.getInformesAbertosOrdensProducoes()){
            InformeAbertoOrdemProducao newInformeOP = new InformeAbertoOrdemProducao();
            BeanUtils.copy(example, newInformeOP);
            newInformeOP.setIdInformeAbertoOrdemProducao(null);
            newInformeOP.setInformeAberto(informeAbertoParada);
            newInformeOP.setDataStamp(null);
            informeAbertoParada.getInformesAbertosOrdensProducoes().add(newInformeOP);
        }
		return informeAbertoParada;
	}

	/**
	 * All three conditions must hold. The first flag holds only when the interval start and end
	 * differ, so a shift with no interval never gets a stop. Example: interval on day 3 from 12:00
	 * to 13:00, with entry on day 3 at 11:00. An end on day 3 at 14:00 gives true; an end at 12:30
	 * gives false.
	 */
	public boolean deveRealizarParadaAutomatica(Date dtEntrada, TurnoItem turnoItem, Date dtFinal) {
		
	    boolean equal = !DateUtils.isDateTimeEqual(turnoItem.getHrIntervaloInicial(), turnoItem.getHrIntervaloFinal());
	    boolean before = isBeforeInicioIntervaloTurno(LocalDateTime.fromDateFields(dtEntrada), turnoItem);
	    boolean after = isAfterFinalIntervaloTurno(LocalDateTime.fromDateFields(dtFinal), turnoItem);
	    
		return equal && before && after;
	}
	
	/**
	 * An earlier weekday than the interval start day gives true and a later one gives false. The
	 * same weekday compares time of day strictly, so an entry at 12:00 against a 12:00 start gives
	 * false.
	 */
	private boolean isBeforeInicioIntervaloTurno(LocalDateTime dtEntrada, TurnoItem turnoItem) {
	
		// Integer.parseInt throws NumberFormatException if the stored day is not numeric.
		Integer diaInicial = Integer.parseInt(turnoItem.getNrDiaInicioIntervalo());
		int dayOfWeek = DateUtils.buscaDiaSemana(dtEntrada.toLocalDate());
		
		if(dayOfWeek < diaInicial){
			return true;
		}
		
		else if(dayOfWeek == diaInicial){
			LocalTime inicial = dtEntrada.toLocalTime();
			LocalTime fim = turnoItem.getHrIntervaloInicialNaData(dtEntrada).toLocalTime();
			
			return inicial.isBefore(fim);						
		}
						
		return false;
	}
	
	/**
	 * Mirror of isBeforeInicioIntervaloTurno against the interval end day. A later weekday, or a
	 * time strictly after the end time on the same weekday, gives true.
	 */
	private boolean isAfterFinalIntervaloTurno(LocalDateTime dtFinal, TurnoItem turnoItem) {
		
		Integer diaInicial = Integer.parseInt(turnoItem.getNrDiaFimIntervalo());
		int dayOfWeek = DateUtils.buscaDiaSemana(dtFinal.toLocalDate());
		
		if(dayOfWeek > diaInicial){
			return true;
		}
		
		else if(dayOfWeek == diaInicial){
			LocalTime inicial = dtFinal.toLocalTime();
			
			return inicial.isAfter(turnoItem.getHrIntervaloFinalNaData(dtFinal).toLocalTime());						
		}
						
		return false;
	}	
	
	/**
	 * Gate for the three-segment flow. It uses the informe's dtEntradaParada in place of
	 * dtEntrada.
	 */
	private boolean deveRealizarParadasAlmoco(InformeAberto informeAberto) {		
		TurnoItem turnoItem = informeAberto.getTurno().getTurnoItem(
                DateUtils.buscaDiaSemana(informeAberto.getDtEntrada()).toString(), "inicio");
		Date dtInicioIntervalo = turnoItem.getHrIntervaloInicial();
		Date dtFimIntervalo = turnoItem.getHrIntervaloFinal();

		// This check always uses server time and does not take the caller's dtFinal.
		Date dtAtual = DateUtils.convertData(getInformeAbertoBO().getDtHrServidor(new Boolean(false))); 

	    // Because && binds tighter than ||, the last term passes when both operacao and
	    // ordemProducao are null, or when the DAO finds no informed stop.
	    return !DateUtils.isDateTimeEqual(dtInicioIntervalo,dtFimIntervalo)
	    		&& isBeforeInicioIntervaloTurno(LocalDateTime.fromDateFields(informeAberto.getDtEntradaParada()), turnoItem)
	    		&& isAfterFinalIntervaloTurno(LocalDateTime.fromDateFields(dtAtual), turnoItem)
	    		&& (informeAberto.getOperacao() == null && informeAberto.getOrdemProducao() == null || !paradaAutomaticaInformeDAO.existeParadaInformada(informeAberto));
	}
	

	/**
	 * Returns the Informe records saved by the three segments, in order, or null when the gate
	 * fails.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public List<Informe> realizaParAutAntesDepoisDuranteAlmoco(
			InformeAberto informeAberto, Date dtFinal
	) throws AntaraException, Exception {
		
		ParametroInforme parametroInforme = getParametroInformeBO(informeAberto);
		if( parametroInforme.isConfiguredToLunchStop() && 
			this.deveRealizarParadasAlmoco(informeAberto) 
		){
			List<Informe> savedInformes = new ArrayList<Informe>();
			// Each pass builds its own copy and repeats the interval checks against dtFinal, so a
			// pass can add nothing.
			savedInformes.addAll(this.realizaParadaAutomaticaAlmoco(informeAberto, parametroInforme, dtFinal, TipoParadaInformeEnum.ANTES_INTERVALO));
			savedInformes.addAll(this.realizaParadaAutomaticaAlmoco(informeAberto, parametroInforme, dtFinal, TipoParadaInformeEnum.INTERVALO));
			savedInformes.addAll(this.realizaParadaAutomaticaAlmoco(informeAberto, parametroInforme, dtFinal, TipoParadaInformeEnum.DEPOIS_INTERVALO));											
			return savedInformes;			
		}
		return null;
	}
	
	
	/**
	 * Builds one segment. Each failed guard returns an empty list before anything is opened.
	 */
	private List<Informe> realizaParadaAutomaticaAlmoco(
			InformeAberto informeAberto, 
			ParametroInforme parametroInforme, 
			Date dtFinal,
			TipoParadaInformeEnum tipoParadaInforme
		) throws AntaraException, Exception {
					
		InformeAberto informeAbertoParada = createNewInformeAberto(informeAberto,parametroInforme,tipoParadaInforme);
	
		InformeAbertoBO informeAbertoBO = getInformeAbertoBO();
		TurnoItem turnoItem = informeAbertoParada.getTurno().getTurnoItem(
                DateUtils.buscaDiaSemana(informeAbertoParada.getDtEntrada()).toString(), "inicio");
		Date dtInicioIntervalo = turnoItem.getHrIntervaloInicial();
		Date dtFimIntervalo = turnoItem.getHrIntervaloFinal();
		Date dtAtual = dtFinal == null 
				? DateUtils.convertData(informeAbertoBO.getDtHrServidor(new Boolean(false)))
				: dtFinal;

		List<Informe> savedInformes = new ArrayList<Informe>();	
		
		// A shift whose interval start and end times are equal gets no segment.
		if(DateUtils.isTimeEqual(dtInicioIntervalo,dtFimIntervalo)){
			return savedInformes;
		}
		
		if(!isBeforeInicioIntervaloTurno(
				LocalDateTime.fromDateFields(informeAbertoParada.getDtEntrada()), 
				turnoItem)) 
		{
			return savedInformes;
		}
		
		if(!isAfterFinalIntervaloTurno(LocalDateTime.fromDateFields(dtAtual), turnoItem)){
			return savedInformes;
		}
		
		// Reassigning dtAtual here only affects this call; the INTERVALO and DEPOIS passes keep
		// their own value.
		if(tipoParadaInforme == TipoParadaInformeEnum.ANTES_INTERVALO){

			//Caso dtAtual seja algum dia fora o intervalo, deve-se utilizar um dia #dia inicioIntervalo e tentar o maximo possivel manter o calendario						
														
			dtAtual = DateUtils.getDataMenorOuIgualNoDiaDaSemana(dtAtual, new Integer(turnoItem.getNrDiaInicioIntervalo()));
																																			
			Date dtEntradaParada = DateUtils.convertDiaMesAno(informeAberto.getDtEntradaParada(), dtAtual);
			
			// The entry date is set on the copy before abrirParada, so the copy carries the
			// segment start.
			informeAbertoParada.setDtEntrada(dtEntradaParada);
			informeAbertoParada = informeAbertoBO.abrirParada(informeAbertoParada, dtEntradaParada);			
			
			Date dtSaida = turnoItem.getHrIntervaloInicialNaDataAtual(dtAtual).toDate();
			// The before segment ends at the interval start.
			savedInformes = informeAbertoBO.encerrarParada(informeAbertoParada, dtSaida);			
		}
		else if(tipoParadaInforme == TipoParadaInformeEnum.INTERVALO){
			
			// O DtEntrada não deve ser a dtEntradaParada, mas deve respeitar o inicioIntervalo ex=> dia 01 for > q dia 03 , dtEntrada=> 12:00 dia do intervalo e dtSaida => 15:00 ou 16:00 dia do intervalo																				
			Date dtEntradaParada = (turnoItem.getHrIntervaloInicialNaDataAtual(dtAtual)).toDate();
			// The start is moved to the interval start weekday and the end to the interval end
			// weekday. This keeps the two days apart when the interval crosses midnight.
			dtEntradaParada = DateUtils.getDataMenorOuIgualNoDiaDaSemana(dtEntradaParada, new Integer(turnoItem.getNrDiaInicioIntervalo()));
			informeAbertoParada.setDtEntrada(dtEntradaParada);
			informeAbertoParada = informeAbertoBO.abrirParada(informeAbertoParada, dtEntradaParada);	
			
			Date dtSaida = (turnoItem.getHrIntervaloFinalNaDataAtual(dtAtual)).toDate();
			dtSaida = DateUtils.getDataMenorOuIgualNoDiaDaSemana(dtSaida, new Integer(turnoItem.getNrDiaFimIntervalo()));
			savedInformes = informeAbertoBO.encerrarParada(informeAbertoParada, dtSaida);			
		}
		else if(tipoParadaInforme == TipoParadaInformeEnum.DEPOIS_INTERVALO){
			// O DtEntrada não deve ser a dtEntradaParada, mas deve respeitar o fimIntervalo ex=> dia 02 for > q dia 01 , dtEntrada=> 16:00 dia do intervalo e dtSaida => dtAtual
			Date dtEntradaParada = (turnoItem.getHrIntervaloFinalNaDataAtual(dtAtual)).toDate();
			dtEntradaParada = DateUtils.getDataMenorOuIgualNoDiaDaSemana(dtEntradaParada, new Integer(turnoItem.getNrDiaFimIntervalo()));
			informeAbertoParada.setDtEntrada(dtEntradaParada);
			informeAbertoParada = informeAbertoBO.abrirParada(informeAbertoParada, dtEntradaParada);			
			// The after segment ends at dtAtual, which is not shifted.
			savedInformes = informeAbertoBO.encerrarParada(informeAbertoParada, dtAtual);		
		}
		
		// The open copy is deleted after whichever segment was closed.
		informeAbertoBO.deleteInformeAberto(informeAbertoParada);			
		
		return savedInformes;
	}


	/**
	 * Builds the copy for one segment. The parent and all child rows get null ids and stamps, and
	 * new lists are set on the parent.
	 */
	private InformeAberto createNewInformeAberto(
			InformeAberto informeAberto, 
			ParametroInforme parametroInforme,
			TipoParadaInformeEnum paradaType
	){
		InformeAberto informeAbertoParada = new InformeAberto();
		BeanUtils.copy(informeAberto, informeAbertoParada);
		informeAbertoParada.setIdInformeAberto(null);			
		informeAbertoParada.setDataStamp(null);
		// Only the interval segment gets the lunch event; the other segments keep the eventoParada
		// copied from the source.
		if(paradaType == TipoParadaInformeEnum.INTERVALO)
		{
			informeAbertoParada.setEventoParada(parametroInforme.getEventoParadaLanche());		
		}
				
		List<InformeAbertoOrdemProducao> informesAbertosOrdensProducoes = new ArrayList<InformeAbertoOrdemProducao>();
		List<InformeAbertoPessoa> informesAbertosPessoas = new ArrayList<InformeAbertoPessoa>();

		// Each order line is rebuilt as a new object pointing to the new parent.
		for(InformeAbertoOrdemProducao informeOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes())
		{
			InformeAbertoOrdemProducao informeAbertoOrdemProducao = new InformeAbertoOrdemProducao();
			BeanUtils.copy(informeOrdemProducao, informeAbertoOrdemProducao);
			informeAbertoOrdemProducao.setIdInformeAbertoOrdemProducao(null);
			informeAbertoOrdemProducao.setDataStamp(null);
			informeAbertoOrdemProducao.setInformeAberto(informeAbertoParada);
			informesAbertosOrdensProducoes.add(informeAbertoOrdemProducao); 
		}

		// Pessoas are copied field by field here, unlike criaCopiaInformeAberto.
		for(InformeAbertoPessoa informePessoa : informeAberto.getInformesAbertosPessoas())
		{
			InformeAbertoPessoa informeAbertoPessoa = new InformeAbertoPessoa();
			BeanUtils.copy(informePessoa, informeAbertoPessoa);
			informeAbertoPessoa.setIdInformeAbertoPessoa(null);
			informeAbertoPessoa.setDataStamp(null);
			informeAbertoPessoa.setInformeAberto(informeAbertoParada);
			informesAbertosPessoas.add(informeAbertoPessoa); 
		}
	
		informeAbertoParada.setInformesAbertosOrdensProducoes(informesAbertosOrdensProducoes);
		informeAbertoParada.setInformesAbertosPessoas(informesAbertosPessoas);
	
		return informeAbertoParada;
	}

	private ParametroInforme getParametroInformeBO(InformeAberto informeAberto) {
		return parametroInformeBO.get(informeAberto.getEmpresa());
	}
	
	private InformeAbertoBO getInformeAbertoBO(){
		return beanFactory.getBean("InformeAbertoBO", InformeAbertoBO.class);
	}

	/**
	 * Called by Spring because the class implements BeanFactoryAware.
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}
	
	
}
