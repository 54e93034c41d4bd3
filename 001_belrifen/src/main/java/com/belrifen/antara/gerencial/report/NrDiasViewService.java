package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class NrDiasViewService {
	
	protected FeriadoBO feriadoBO;
	
	protected NrDiasFilterView nrDiasFilterView;
	
	protected Empresa empresa;
		
	private List<Integer> diasInuteis;

	public NrDiasViewService(FeriadoBO feriadoBO, NrDiasFilterView nrDiasFilterView,Empresa empresa) {		
		this.feriadoBO = feriadoBO;
		this.nrDiasFilterView = nrDiasFilterView;
		this.empresa = empresa;
		setDiasUteis();
	}
	
	/**
	 * Without a filter diasInuteis stays null, but the public methods return early in that case.
	 */
	private void setDiasUteis(){
		if(nrDiasFilterView!=null){
			diasInuteis = nrDiasFilterView.geraListaDiasUteis();
		}
		
	}
	
	public DateTime buscaDataRetroativa(DateTime dataParametro){
		if(nrDiasFilterView == null){
			return dataParametro;
		}
		
		Integer nrDias = nrDiasFilterView.getNrDias();
		
		DateTime dataRetroativa = buscaDataRetroativamente(dataParametro, nrDias);
		
		return dataRetroativa;
	}
	
	private DateTime buscaDataRetroativamente(DateTime dataParametro, Integer nrDias) {
		DateTime dataRetroativa = dataParametro;
		
		// A null nrDias throws on unboxing; if every weekday is skipped the loop never ends.
		while (nrDias > 0) {
			dataRetroativa = dataRetroativa.minusDays(1);
			// Holidays of the company and skipped weekdays are stepped over without counting.
			if(!feriadoBO.isFeriado(dataRetroativa.toLocalDate(), empresa) && 
				!diasInuteis.contains(dataRetroativa.getDayOfWeek())){
				nrDias = nrDias - 1;
			}
		}
		return dataRetroativa;
	}

	public LocalDate buscaDataCorreta(Date dataRetroativa) {
		LocalDate dtParametro = DateUtils.convertDateToLocalDate(dataRetroativa);	
		if(nrDiasFilterView == null){
			return dtParametro;
		}
		
		Integer nrDias = nrDiasFilterView.getNrDias();
		
		LocalDate dataCorreta = buscaDataProgressivamente(dtParametro, nrDias);
		
		return dataCorreta;
	}


	private LocalDate buscaDataProgressivamente(LocalDate dataRetroativa, Integer nrDias) {
		LocalDate dataProgressiva = dataRetroativa;
		
		// Mirror of buscaDataRetroativamente, stepping forward; same termination rule.
		while (nrDias > 0) {
			dataProgressiva = dataProgressiva.plusDays(1);
			
			if(!feriadoBO.isFeriado(dataProgressiva, empresa) && 
				!diasInuteis.contains(dataProgressiva.getDayOfWeek())){
				nrDias = nrDias - 1;
			}
		}
		return dataProgressiva;
	}
	
	public LocalDate buscaDataCorreta(LocalDate localDate){
		return buscaDataCorreta(DateUtils.convertLocalDateToDate(localDate));
	}

	public LocalDate buscaDataRetroativa(LocalDate localDate){
		DateTime dtRetroativa = buscaDataRetroativa(localDate.toDateTimeAtStartOfDay());
		return dtRetroativa.toLocalDate();
	}

}
