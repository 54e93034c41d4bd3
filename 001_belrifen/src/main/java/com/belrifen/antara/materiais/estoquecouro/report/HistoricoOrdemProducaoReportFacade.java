/*
 * Builds the production-order history report. It fixes six characteristic ids and asks the DAO for
 * rows limited by the filter and those ids. It then folds consecutive rows of the same stock
 * movement into one view and sums the two quantities once per movement. The views and the totals
 * are returned together in a wrapper.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoquecouro.report.dao.HistoricoOrdemProducaoDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class HistoricoOrdemProducaoReportFacade{

	@Resource 
	private HistoricoOrdemProducaoDAO historicoOrdemProducaoDAO;
	
	public HistoricoOrdemProducaoReportWrapper reportHistoricoOrdemProducao(HistoricoOrdemProducaoFilter filter){
		
		Map<Integer, CaracteristicaEnum> caracteristicasMap = createCaracteristicasMap();
		Set<Integer> idsCaracteristicas = caracteristicasMap.keySet();
		
		List<HistoricoOrdemProducaoReportDTO> dtoList =
			this.historicoOrdemProducaoDAO.query(filter, idsCaracteristicas);
		
		
		// The returned list is copied from this HashSet, so its order follows hash iteration
		// rather than query order.
		Set<HistoricoOrdemProducaoReportView> result = new HashSet<HistoricoOrdemProducaoReportView>();
		Number totalPrincipal = 0d;
		Number totalGerencial = 0d;
		
		HistoricoOrdemProducaoReportView view = null;
		
		for(HistoricoOrdemProducaoReportDTO dto : dtoList){
			
			// Relies on the query returning each movement's rows one after another. For example,
			// rows for movement 7 with CLASSE and TAMANHO and a qtPrincipal of 5 create one view
			// and add 5 once, not 10.
			if(view==null || !view.getIdMovimentoEstoque().equals(dto.getIdMovimentoEstoque())){
				
				totalPrincipal = DecimalUtil.somar(4,totalPrincipal,dto.getQtPrincipal());
				totalGerencial = DecimalUtil.somar(4,totalGerencial,dto.getQtGerencial());
				
				view = new HistoricoOrdemProducaoReportView(dto);
								
				result.add(view);
			}
			
			CaracteristicaEnum c = caracteristicasMap.get(dto.getIdCaracteristica()); 
			
			view.mergeCaracteristica(dto,c);

		}
		
		HistoricoOrdemProducaoReportWrapper wrapper = new HistoricoOrdemProducaoReportWrapper();
		wrapper.setList(new ArrayList<HistoricoOrdemProducaoReportView>(result));
		wrapper.setTotalGerencial(totalGerencial);
		wrapper.setTotalPrincipal(totalPrincipal);
		
		return wrapper; 
	}
	
	/**
	 * The map is rebuilt on each call. Its keys are the ids each enum reports, and its key set
	 * limits the DAO query to these six characteristics.
	 */
	private Map<Integer,CaracteristicaEnum> createCaracteristicasMap(){
		
		CaracteristicaEnum[] enums = {CaracteristicaEnum.CLASSE,
									  CaracteristicaEnum.TAMANHO,
									  CaracteristicaEnum.SUB_TIPO,
									  CaracteristicaEnum.TIPO_PELO,
									  CaracteristicaEnum.ESTADO_PELE,
									  CaracteristicaEnum.ANIMAL_BASE};
		
		Map<Integer, CaracteristicaEnum> map = new HashMap<Integer, CaracteristicaEnum>();
		
		for(CaracteristicaEnum c : enums){
			map.put(c.getIdCaracteristica(), c);
		}
		return map;
	}
}
