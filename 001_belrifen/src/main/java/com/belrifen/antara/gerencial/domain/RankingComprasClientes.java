/*
 * Builds a pie chart ranking customer purchase totals for a date range and a company, optionally
 * filtered by an economic index. createView registers the inputs under the PARAMETER_ keys.
 * createChart reads them back by the same keys, resolves the ids through DaoManager, fetches rows
 * from NotaClienteReportBO and turns them into slices.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteReportBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;
import org.joda.time.LocalDate;

@AntaraService
public class RankingComprasClientes extends Chart {

	@Resource
	private DaoManager dao;

	@Resource(name = "NotaClienteReportBO")
	private NotaClienteReportBO notaClienteReportBO;

	/**
	 * Passed to the Chart superclass here and to RankingComprasClientesView's constructor, so the
	 * chart and its view share one id.
	 */
	protected static final String VIEW_ID = "RankingComprasClientesID";
	/**
	 * createView registers each input under one of these keys, and createChart reads it back by
	 * the same key.
	 */
	protected static final String PARAMETER_DATA_INICIAL = "dataInicial";
	protected static final String PARAMETER_DATA_FINAL = "dataFinal";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";

	public RankingComprasClientes() {
		super(VIEW_ID);
	}

	@Override
	public ChartView createView() {
		
		RankingComprasClientesView view = new RankingComprasClientesView();
		// The default range runs from the first day of the current month to today.
		view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", DateUtils.primeiroDiaMesLocalDate(new LocalDate()), true));
		view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		
		LookupParameter<IndiceEconomico> indiceEconomicoParameter = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForIndiceEconomico());
		indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");
		view.parameters().add(indiceEconomicoParameter);
		
		return view;
	}

	@Override
	protected JFreeChart createChart(ChartView view) {

		LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
		LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);

		// String.valueOf accepts either an Integer or a numeric String from the view. A null value
		// would become "null" and make Integer.valueOf throw NumberFormatException.
		Integer cdEmpresa = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_CD_EMPRESA)));
		Empresa empresa = dao.get(Empresa.class, cdEmpresa);

		IndiceEconomico indiceEconomico = null;
		// The index is optional; when it is absent, null goes on to the report query.
		if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
			Integer identificador = Integer.valueOf(String.valueOf(view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)));
			indiceEconomico = dao.get(IndiceEconomico.class, identificador);
		}

		Locale locale = Request.getCurrentContext().getLocale();
		// The leading newline puts the company and index names on a second title line. Each part
		// is added only when its entity was found.
		String subString = "\n" + (empresa != null ? (DefaultMessages.get("EMPRESA", locale) + ": " + empresa.getNmFantasia()) : "") + (indiceEconomico != null ? "       " + DefaultMessages.get("INDICE_ECONOMICO", locale) + ": "
				+ indiceEconomico.getNmIndiceEconomico() : "");

		String txTitulo = DefaultMessages.get("RANKING_COMPRAS_POR_CLIENTE") + " " + subString;
		List<RankingCompraCliente> compras = notaClienteReportBO.graficoRankingComprasClientes(dataInicial, dataFinal, empresa, indiceEconomico);

		// With no rows, the chart is still built, with its title but no dataset.
		if (CollectionsUtil.isNotEmpty(compras)) {

			DefaultPieDataset dataset = new DefaultPieDataset();
			Number value;
			int count = 1;
			
			// Each of the first eight rows gets a slice named after its customer, and every later
			// row is added into one OUTROS slice. With ten rows, rows 9 and 10 are summed into
			// OUTROS.
			for (RankingCompraCliente rankingCompraCliente : compras) {
				
				/* Mostra os 8 maiores */
				if (count > 8) {
					// DefaultPieDataset.getValue throws for an unknown key, so on the first folded
					// row the catch starts OUTROS from 0.0.
					try {
						value = dataset.getValue(DefaultMessages.get("OUTROS"));
					} catch (Exception e) {
						value = 0.0;
					}
					
					// insertValue at position 0 moves an existing key to the front, so later
					// inserts come first. Inserting A, then B, then OUTROS gives OUTROS, B, A.
					dataset.insertValue(0, DefaultMessages.get("OUTROS"), DecimalUtil.somar(4, rankingCompraCliente.getVlCompras(), value));
				} else {
					dataset.insertValue(0, rankingCompraCliente.getNmCliente(), rankingCompraCliente.getVlCompras());
				}

				count++;
			}

			return ChartFactory.createPieChart(txTitulo, dataset, true, true, true);

		} else {
			return ChartFactory.createPieChart(txTitulo, null, true, true, true);
		}

	}

}
