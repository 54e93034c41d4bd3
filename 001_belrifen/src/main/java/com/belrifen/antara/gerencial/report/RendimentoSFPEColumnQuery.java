/*
 * Fills a report column with a per-day figure that divides the closing OP ratio by a plano carga
 * ratio of peso escorrido to principal quantity. fillColumn sets the NrDiasViewService field from
 * the Parameter-Nr-Dias setting before process runs. process builds both ratio maps over the
 * requested period shifted back by that service, then walks the requested days and reads each map
 * at the day's shifted date. Each ratio comes from two sub-queries that fill fresh copies of the
 * column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.util.BeanUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.cxf.common.util.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class RendimentoSFPEColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	private final FeriadoBO feriadoBO;
	/**
	 * Reassigned on each fillColumn call. getHashResultEncerramento, getHashResultPlanoCarga and
	 * process all read it, so fillColumn must run first.
	 */
	private NrDiasViewService service;
	private FatorConversaoBO fatorConversaoBO;
	
	public RendimentoSFPEColumnQuery(DaoManager dao, FeriadoBO feriadoBO, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.feriadoBO = feriadoBO;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
	  // An empty parameter gives a null filter. Emptiness is checked with CXF's StringUtils, not
	  // the commons-lang one that RendimentoSFColumnQuery uses.
	  NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
    this.service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);
	  
		List<Object[]> result = process(empresa, periodo, column);
		// Rows from process carry the date at index 0 and the ratio at index 1.
		for (Object[] row : result) {
			column.setValue(LocalDate.class.cast(row[0]),
					new DoubleValue(Double.class.cast(row[1])));
		}
	}
 
	
	/**
	 * Closing OP ratio per day, queried over and keyed by the shifted interval;
	 * 0 when there is no principal quantity.
	 */
	private HashMap<LocalDate, Double> getHashResultEncerramento(Empresa empresa, Interval periodo,
			ManagementColumn column) {

		// Unlike RendimentoSFColumnQuery, the closing side is also shifted, so both maps here
		// share the same shifted keys.
		Interval periodoEncerramentoOP = new Interval(
				service.buscaDataRetroativa(periodo.getStart()),
				service.buscaDataRetroativa(periodo.getEnd()));

		ManagementColumn managementColumnGerencialEncerramentoOP = processGerencialEncerramentoOP(empresa,
				periodoEncerramentoOP, column);
		
		ManagementColumn  managementColumnPrincipalEncerramentoOP = processPrincipalEncerramentoOP(empresa,
				periodoEncerramentoOP, column);

		HashMap<LocalDate, Double> hashResultEncerramento = initializeHash(periodoEncerramentoOP);

		double resultEncerramento = 0;
		double resultGerencialEncerramento = 0;
		double resultPrincipalEncerramento = 0;


		for (LocalDate key : hashResultEncerramento.keySet()) {
			resultGerencialEncerramento =managementColumnGerencialEncerramentoOP.getValue(key).getValue();
			resultPrincipalEncerramento = managementColumnPrincipalEncerramentoOP.getValue(key).getValue();
			resultEncerramento = 0;
			// A zero principal leaves 0, which process turns into 0 for that day.
			if (resultPrincipalEncerramento > 0) {
				resultEncerramento = DecimalUtil.dividir(resultGerencialEncerramento, resultPrincipalEncerramento, 2);
			}
			
			hashResultEncerramento.put(key, resultEncerramento);
		}

		return hashResultEncerramento;
	}
	private HashMap<LocalDate, Double> getHashResultPlanoCarga(Empresa empresa, Interval periodo,
			ManagementColumn column) {

		// Uses the same shift as the closing interval, so a day's shifted date indexes both maps
		// alike.
		Interval periodoPlanoCarga = new Interval(
				service.buscaDataRetroativa(periodo.getStart()),
				service.buscaDataRetroativa(periodo.getEnd()));

		ManagementColumn managementColumnPesoEscorridoPlanoCarga = processPesoEscorridoPlanoCarga(empresa,
				periodoPlanoCarga, column);

		ManagementColumn  managementColumnPrincipalPlanoCarga = processPrincipalPlanoCarga(empresa,
				periodoPlanoCarga, column);

		HashMap<LocalDate, Double> hashResultPlanoCarga = initializeHash(periodoPlanoCarga);

		double resultPlanoCarga = 0;
		double resultPesoEscorridoPlanoCarga= 0;

		double resultPrincipalPlanoCarga = 0;


		// With peso escorrido 90 and principal 100 the day's ratio is 0.9, and a zero principal
		// leaves 0.
		for (LocalDate key : hashResultPlanoCarga.keySet()) {
			resultPesoEscorridoPlanoCarga =managementColumnPesoEscorridoPlanoCarga.getValue(key).getValue();
			resultPrincipalPlanoCarga = managementColumnPrincipalPlanoCarga.getValue(key).getValue();
			resultPlanoCarga = 0;
			if (resultPrincipalPlanoCarga > 0) {
				resultPlanoCarga = DecimalUtil.dividir(resultPesoEscorridoPlanoCarga, resultPrincipalPlanoCarga, 2);
			}
			
			hashResultPlanoCarga.put(key, resultPlanoCarga);
		}

		return hashResultPlanoCarga;
	}
	private NrDiasFilterView buscaNrDias(ManagementColumn column) {
	  String value = getData(column, "Parameter-Nr-Dias");
    return StringUtils.isEmpty(value) 
        ? null 
        : NrDiasFilterView.builder(value);	  
  }
	private ManagementColumn processGerencialEncerramentoOP(Empresa empresa,
			Interval periodoEncerramento, ManagementColumn column) {
		// Working on a copy keeps the sub-query's values out of the caller's column, which
		// fillColumn fills only with the final figures.
		ManagementColumn managementColumnEncerramentoGerencial = new ManagementColumn();
		BeanUtils.copy(column, managementColumnEncerramentoGerencial);
		QtdeGerencialEncerramentoOPColumnQuery qtdeGerencialEncerramentoOPColumnQuery = 
				new QtdeGerencialEncerramentoOPColumnQuery(dao, fatorConversaoBO);
		qtdeGerencialEncerramentoOPColumnQuery.fillColumn(empresa, periodoEncerramento, managementColumnEncerramentoGerencial);
		
		return managementColumnEncerramentoGerencial;
	}
	
	private ManagementColumn processPrincipalEncerramentoOP(Empresa empresa,
			Interval periodoEncerramento, ManagementColumn column) {
		ManagementColumn managementColumnEncerramentoGerencial = new ManagementColumn();
		BeanUtils.copy(column, managementColumnEncerramentoGerencial);
		QtdePrincipalEncerramentoOPColumnQuery qtdePrincipalEncerramentoOPColumnQuery = 
				new QtdePrincipalEncerramentoOPColumnQuery(dao, fatorConversaoBO);
		qtdePrincipalEncerramentoOPColumnQuery.fillColumn(empresa, periodoEncerramento, managementColumnEncerramentoGerencial);
		
		return managementColumnEncerramentoGerencial;
	}
	
	private ManagementColumn processPesoEscorridoPlanoCarga(Empresa empresa,
			Interval periodoPlanoCarga, ManagementColumn column) {
		// The plano carga sub-queries are built with the dao alone, without the conversion BO that
		// the OP sub-queries take.
		ManagementColumn managementColumnPlanoCarga = new ManagementColumn();
		BeanUtils.copy(column, managementColumnPlanoCarga);
		PlanoCargaPesoEscorridoColumnQuery pesoEscorridoPlanoCargaColumnQuery = 
				new PlanoCargaPesoEscorridoColumnQuery(dao);
		pesoEscorridoPlanoCargaColumnQuery.fillColumn(empresa, periodoPlanoCarga, managementColumnPlanoCarga);
		
		return managementColumnPlanoCarga;
	}
	
	private ManagementColumn processPrincipalPlanoCarga(Empresa empresa,
			Interval periodoPlanoCarga, ManagementColumn column) {
		ManagementColumn managementColumnPlanoCargaQtPrincipal = new ManagementColumn();
		BeanUtils.copy(column, managementColumnPlanoCargaQtPrincipal);
		PlanoCargaQtPrincipalColumnQuery qtdePrincipalPlanoCargaColumnQuery = 
				new PlanoCargaQtPrincipalColumnQuery(dao);
		qtdePrincipalPlanoCargaColumnQuery.fillColumn(empresa, periodoPlanoCarga, managementColumnPlanoCargaQtPrincipal);
		
		return managementColumnPlanoCargaQtPrincipal;
	}

	/**
	 * Plano carga is queried before the closing OP, and both need the service set by fillColumn.
	 */
	private List<Object[]> process(Empresa empresa, Interval periodo, ManagementColumn column) {
		HashMap<LocalDate, Double> resultPlanoCarga = getHashResultPlanoCarga(empresa, periodo, column);
		HashMap<LocalDate, Double> resultRealizadoOp = getHashResultEncerramento(empresa, periodo, column);
		HashMap<LocalDate, Double> hashResult = initializeHash(periodo);

		double value = 0d;
		double planoCargaValue = 0d;
		double valueRealizado = 0d;

		for (LocalDate key : hashResult.keySet()) {
			// Both maps are read at the shifted date because getHashResultPlanoCarga and
			// getHashResultEncerramento key them by the shifted interval.
			planoCargaValue = getValue(resultPlanoCarga, service.buscaDataRetroativa(key));
			valueRealizado = getValue(resultRealizadoOp, service.buscaDataRetroativa(key));

			// Both ratios must be positive. A closing 1.08 over a plano carga 0.90 gives 1.2,
			// while a zero on either side gives 0.
			if (planoCargaValue > 0 && valueRealizado > 0) {
				value = DecimalUtil.dividir(valueRealizado, planoCargaValue, 2);
			} else {
				value = 0;
			}

			hashResult.put(key, value);
		}

		return hashToList(hashResult);
	}

	protected Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Quantidade quantidade) {
		return null;
	}
}
