/*
 * Builds a bar chart of production lot sizes as percentages for a chosen year, month and company.
 * createView declares the three required parameters, and createChart reads their values back from
 * that same view. createChart then loads the company through the DAO, asks
 * TamanhosLotesProducaoService for the lot rows and turns each row's quantity into its share of
 * the summed quantity. When there are no rows, or the quantities sum to zero, it returns a bar
 * chart with no dataset that still carries the title.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.gerencial.service.TamanhosLotesProducaoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

@AntaraService
public class TamanhosLotesProducao  extends Chart{

	@Resource
	private DaoManager dao;
	
	@Resource(name="tamanhosLotesProducaoService")
	private TamanhosLotesProducaoService service;
	
	/**
	 * Shared with TamanhosLotesProducaoView, which passes the same id to its own super
	 * constructor.
	 */
	protected static final String VIEW_ID = "TamanhosLotesProducaoID";

	/**
	 * Parameter keys: createView registers parameters under these keys and createChart reads
	 * values back under them, so renaming one changes both sides.
	 */
	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	
	public TamanhosLotesProducao() {
		super(VIEW_ID);
	}
	
	/**
	 * Registers year and month as integer parameters and the company as a lookup parameter backed
	 * by EmpresaLookup, each passed true as its flag.
	 */
	@Override
	public ChartView createView() {
		TamanhosLotesProducaoView view = new TamanhosLotesProducaoView();
		view.parameters().add(new IntegerParameter(PARAMETER_ANO, "ANO",true));
		view.parameters().add(new IntegerParameter(PARAMETER_MES, "MES",true));
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(
				PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true,
				IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);
		return view;
	}
	
	@Override
	protected JFreeChart createChart(ChartView view) {
		// The company parameter value is cast to Serializable and used as the key for dao.get; if
		// no company comes back, the subtitle below leaves out the company part.
		Empresa empresa =  dao.get(Empresa.class,(Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA));
		
		Locale locale = Request.getCurrentContext().getLocale();
		Integer nrAno = (Integer) view.getParameterValue(PARAMETER_ANO);
		Integer nrMes = (Integer) view.getParameterValue(PARAMETER_MES);
	

		// Joins only the parts whose value is non-null, each one after seven spaces except the
		// first; for example, with no month set, the subtitle holds just the company and year
		// parts after a line break.
		String subString = "\n" + (empresa != null ? DefaultMessages.get("EMPRESA", locale) + ": " + empresa.getNmFantasia() : "") +
									( nrAno != null ? "       " + DefaultMessages.get("ANO", locale) + ": " + nrAno : "")
									+( nrMes != null ? "       " + DefaultMessages.get("MES", locale) + ": " + nrMes : "");
		String txTitulo = DefaultMessages.get("% Tamanho de lotes em produção") + " " + subString;
		
				
		List<TamanhoLoteProducao> compras = service.graficoTamanhosLotesProdutivos(nrAno,nrMes,empresa);
		// An empty or missing list falls through to the else branch, which returns the chart
		// without a dataset.
		if (CollectionsUtil.isNotEmpty(compras)) {
			
			// get total
			Double total = 0d;
			// Adds every quantity so that each bar can later be shown as a share of the whole.
			for (TamanhoLoteProducao tamanhoLoteProducao : compras) {
				total=DecimalUtil.somar(tamanhoLoteProducao.getQuantidade(), total);
			}
			// A zero total would make the division below divide by zero, so the chart without a
			// dataset is returned instead.
			if (total.doubleValue()==0d){// return empty chart
				return ChartFactory.createBarChart(txTitulo, null, "%",null,  PlotOrientation.VERTICAL, true, true, true);
			} 
			
			final DefaultCategoryDataset ds = new DefaultCategoryDataset( );
			for (TamanhoLoteProducao tamanhoLoteProducao : compras) {
				// Each lot size is a row key under the single empty column key, so every size
				// becomes its own series in one category; for example, quantities 30 and 10 (total
				// 40) give 30×100/40 = 75 and 10×100/40 = 25.
				ds.addValue(DecimalUtil.dividir(DecimalUtil.multiplicar(tamanhoLoteProducao.getQuantidade(),100) , total, 2) , tamanhoLoteProducao.getTamanho()  , "");
			}
			
			JFreeChart createBarChart3D = ChartFactory.createBarChart(txTitulo, null, "%",ds,
					PlotOrientation.VERTICAL, true, true, true);
			CategoryPlot plot = createBarChart3D.getCategoryPlot();
			// Turns on a value label for every bar, drawn by the standard category label
			// generator.
			BarRenderer renderer = (BarRenderer) plot.getRenderer();
			renderer.setBaseItemLabelsVisible(true);
			renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			plot.setRenderer(renderer);
			return createBarChart3D;
			
			
		} else {
			return ChartFactory.createBarChart(txTitulo, null, "%",null,  PlotOrientation.VERTICAL, true, true, true);
		}

	}

}
