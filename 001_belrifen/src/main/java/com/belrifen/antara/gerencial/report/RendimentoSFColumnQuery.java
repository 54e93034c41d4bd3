/*
 * Fills a report column with a per-day yield figure built from four OP quantity columns that other
 * column queries compute. fillColumn first builds an NrDiasViewService from the Parameter-Nr-Dias
 * setting and stores it in a field. process then asks for the opening ratios over a shifted period
 * and the closing ratios over the requested one, and divides them day by day. The service field is
 * replaced on each fillColumn call, and the ratio and process methods depend on it being set
 * first.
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

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Yield column: for each day, the closing OP ratio divided by the opening OP ratio, the latter
 * taken over dates shifted back by the NrDias service.
 */
public class RendimentoSFColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	private final FeriadoBO feriadoBO;
	/**
	 * Not final: assigned by fillColumn and read by getHashResultAbertura and process, so those
	 * methods cannot run before it.
	 */
	private NrDiasViewService service;
	private FatorConversaoBO fatorConversaoBO;
	

	public RendimentoSFColumnQuery(DaoManager dao, FeriadoBO feriadoBO, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.feriadoBO = feriadoBO;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
	  // An empty or absent parameter yields a null filter, which is passed to the service as is.
	  NrDiasFilterView nrDiasFilterView = buscaNrDias(column);
	  this.service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);
	  
		List<Object[]> result = process(empresa, periodo, column);
		// Each row from process holds a date at index 0 and its ratio at index 1.
		for (Object[] row : result) {
			column.setValue(LocalDate.class.cast(row[0]),
					new DoubleValue(Double.class.cast(row[1])));
		}
	}
 
	private NrDiasFilterView buscaNrDias(ManagementColumn column) {
	  String value = getData(column, "Parameter-Nr-Dias");
    return StringUtils.isEmpty(value) 
        ? null 
        : NrDiasFilterView.builder(value);	  
  }
	
	private HashMap<LocalDate, Double> getHashResultEncerramento(Empresa empresa, Interval periodo,
			ManagementColumn column) {

		// The queries read the requested period, the same dates as the hash keys.
		ManagementColumn managementColumnGerencialEncerramentoOP = processGerencialEncerramentoOP(empresa,
				periodo, column);
		
		ManagementColumn  managementColumnPrincipalEncerramentoOP = processPrincipalEncerramentoOP(empresa,
				periodo, column);

		// Keys are the dates of the requested period, so the closing map and the final result
		// share the same dates.
		HashMap<LocalDate, Double> hashResultEncerramento = initializeHash(periodo);

		double resultEncerramento = 0;
		double resultGerencialEncerramento = 0;
		double resultPrincipalEncerramento = 0;


		for (LocalDate key : hashResultEncerramento.keySet()) {
			resultGerencialEncerramento =managementColumnGerencialEncerramentoOP.getValue(key).getValue();
			resultPrincipalEncerramento = managementColumnPrincipalEncerramentoOP.getValue(key).getValue();
			resultEncerramento = 0;
			// A zero principal quantity leaves the ratio at 0 instead of dividing, and that 0 then
			// makes process give 0 for the day.
			if (resultPrincipalEncerramento > 0) {
				resultEncerramento = DecimalUtil.dividir(resultGerencialEncerramento, resultPrincipalEncerramento, 2);
			}

			hashResultEncerramento.put(key, resultEncerramento);
		}

		return hashResultEncerramento;
	}
	/**
	 * Computes the same ratio as getHashResultEncerramento, but over a period whose ends are
	 * shifted back by the service.
	 */
	private HashMap<LocalDate, Double> getHashResultAbertura(Empresa empresa, Interval periodo,
			ManagementColumn column) {

	  // Both ends are shifted by the same service, and Joda's Interval rejects an end that falls
	  // before its start.
	  Interval periodoAbertura = new Interval(
	      service.buscaDataRetroativa(periodo.getStart()),
	      service.buscaDataRetroativa(periodo.getEnd()));

		ManagementColumn managementColumnGerencialAberturaOP = processGerencialAberturaOP(empresa,
				periodoAbertura, column);

		ManagementColumn  managementColumnPrincipalAberturaOP = processPrincipalAberturaOP(empresa,
				periodoAbertura, column);

		// Keyed by shifted dates, which is why process looks opening values up with the shifted
		// key instead of the day itself.
		HashMap<LocalDate, Double> hashResultAbertura = initializeHash(periodoAbertura);


		double resultAbertura = 0;
		double resultGerencialAbertura = 0;
		double resultPrincipalAbertura = 0;


		for (LocalDate key : hashResultAbertura.keySet()) {
			resultGerencialAbertura = managementColumnGerencialAberturaOP.getValue(key).getValue();
			resultPrincipalAbertura = managementColumnPrincipalAberturaOP.getValue(key).getValue();
			resultAbertura = 0;
			if (resultPrincipalAbertura > 0) {
				resultAbertura = DecimalUtil.dividir(resultGerencialAbertura, resultPrincipalAbertura, 2);
			}
			
			hashResultAbertura.put(key, resultAbertura);
		}
		return hashResultAbertura;
	}

	private ManagementColumn processGerencialEncerramentoOP(Empresa empresa,
			Interval periodoEncerramento, ManagementColumn column) {
		// Each helper fills a fresh copy of the column. The sub-query writes its values there, and
		// the caller's column gets only the final values set by fillColumn.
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
	
	private ManagementColumn processGerencialAberturaOP(Empresa empresa,
			Interval periodoAbertura, ManagementColumn column) {
		ManagementColumn managementColumnAberturaGerencial = new ManagementColumn();
			BeanUtils.copy(column, managementColumnAberturaGerencial);
		QtdeGerencialAberturaOPColumnQuery qtdeGerencialAberturaOPColumnQuery = 
		    new QtdeGerencialAberturaOPColumnQuery(dao, fatorConversaoBO);
		qtdeGerencialAberturaOPColumnQuery.fillColumn(empresa, periodoAbertura, managementColumnAberturaGerencial);
		
		return managementColumnAberturaGerencial;
	}
	
	private ManagementColumn processPrincipalAberturaOP(Empresa empresa,
			Interval periodoAbertura, ManagementColumn column) {
		ManagementColumn managementColumnAberturaGerencial = new ManagementColumn();
		BeanUtils.copy(column, managementColumnAberturaGerencial);
		QtdePrincipalAberturaOPColumnQuery qtdePrincipalAberturaOPColumnQuery = 
				new QtdePrincipalAberturaOPColumnQuery(dao, fatorConversaoBO);
		qtdePrincipalAberturaOPColumnQuery.fillColumn(empresa, periodoAbertura, managementColumnAberturaGerencial);
		
		return managementColumnAberturaGerencial;
	}

	/**
	 * The opening and closing maps are both built before the loop, and both rely on service being
	 * set by fillColumn.
	 */
	private List<Object[]> process(Empresa empresa, Interval periodo, ManagementColumn column) {
		HashMap<LocalDate, Double> resultAberturaOp = getHashResultAbertura(empresa, periodo, column);
		HashMap<LocalDate, Double> resultRealizadoOp = getHashResultEncerramento(empresa, periodo, column);
		HashMap<LocalDate, Double> hashResult = initializeHash(periodo);

		double result = 0;
		double resultAbertura = 0;
		double resultRealizado = 0;

		for (LocalDate key : hashResult.keySet()) {
		  // For each day, the opening ratio is read at that day's shifted date, matching the keys
		  // built in getHashResultAbertura, while the closing ratio is read at the day itself.
		  resultAbertura = getValue(resultAberturaOp, service.buscaDataRetroativa(key));
		  resultRealizado = getValue(resultRealizadoOp, key);

			// Both ratios must be positive. A closing ratio of 1.20 over an opening of 1.00 gives
			// 1.2, and a zero on either side gives 0.
			if (resultAbertura > 0 && resultRealizado > 0) {
				result = DecimalUtil.dividir(resultRealizado, resultAbertura, 2);
			} else {
				result = 0;
			}

			hashResult.put(key, result);
		}

		return hashToList(hashResult);
	}

	protected Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Quantidade quantidade) {
		return null;
	}
}
