/*
 * Builds a 3D bar chart of sales grouped by class over a date range, showing net value, one of two
 * quantities or piece count, as the user chooses. createView declares the date range, measure
 * type, ESTADO_PELE detail, unit of measure, economic index and company parameters. createChart
 * reads them back through the same name constants and resolves the lookup ids to entities through
 * DaoManager. It then fills a VendaFilter and gets grouped rows from VendaWBPorClasseService.
 * buildChart turns the groups into a dataset in which extractValue picks the measure, and
 * getLineTitle labels the value axis; both switch on the same codes "0", "1" and "2".
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.geral.lookup.IndiceEconomicoLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DateParameter;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.ListOfValuesParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.DetalheCaracteristicaLookup;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheGroupView;
import com.belrifen.antara.venda.faturamento.domain.VendaPorDetalheView;
import com.belrifen.antara.venda.faturamento.report.VendaWBPorClasseService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.joda.time.LocalDate;

@AntaraService
public class VendaWBPorClasse extends Chart {

	@Resource
	private VendaWBPorClasseService vendaWbPorClasseService;

	@Resource
	private DaoManager dao;

	/**
	 * Parameter names shared by createView and createChart; each read in createChart depends on
	 * the matching constant used at registration.
	 */
	protected static final String PARAMETER_DATA_INICIAL = "dataInicial";
	protected static final String PARAMETER_DATA_FINAL = "dataFinal";
	protected static final String PARAMETER_TIPO_VALOR = "tipoValor";
	protected static final String PARAMETER_ID_UNIDADE_MEDIDA = "idUnidadeMedida";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_ID_INDICE_ECONOMICO = "idIndiceEconomico";
	protected static final String PARAMETER_ID_DETALHE_ESTADO_PELE = "idEstadoPele";

	/**
	 * Passed to Chart's constructor and reused by VendaWBPorClasseChartView, so the chart and its
	 * view carry the same id.
	 */
	protected static final String VIEW_ID = "VendaWBPorClasseID";

	public VendaWBPorClasse() {
		super(VIEW_ID);
	}

	/**
	 * The detail lookup is limited to the ESTADO_PELE characteristic id, and the index lookup gets
	 * PARAMETER_SITUACAO set to "A". The index parameter is added before the company parameter,
	 * the reverse of the order in which they are built.
	 */
	@Override
	public ChartView createView() {
		VendaWBPorClasseChartView view = new VendaWBPorClasseChartView();
        // Defaults are computed each time createView runs: the start is one month before today and
        // the end is today.
        view.parameters().add(new DateParameter(PARAMETER_DATA_INICIAL, "INICIO", new LocalDate().minusMonths(1), true));
        view.parameters().add(new DateParameter(PARAMETER_DATA_FINAL, "FIM", new LocalDate(), true));

        ListOfValuesParameter.Value[] valuesTipoRelatorio = createValoresGrafico();
        view.parameters().add(new ListOfValuesParameter(PARAMETER_TIPO_VALOR, "TIPO_RELATORIO", valuesTipoRelatorio, true));

        
        // Unlike the other lookups, this one uses the four-argument constructor, which takes no
        // boolean flag.
        LookupParameter<DetalheCaracteristica> detalheCaracteristicaParameter =
        		new LookupParameter<DetalheCaracteristica>(  PARAMETER_ID_DETALHE_ESTADO_PELE
        													,"ESTADO_PELE"
        													,DetalheCaracteristicaLookup.class.getName()
        													,IdentifierExtractorFactory.createExtractorForDetalheCaracteristica());
        
        detalheCaracteristicaParameter.addParameter(DetalheCaracteristicaLookup.PARAMETER_ID_CARACTERISTICA, CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
        view.parameters().add(detalheCaracteristicaParameter);
        
        LookupParameter<UnidadeMedida> unidadeMedidaParameter = new LookupParameter<UnidadeMedida>(PARAMETER_ID_UNIDADE_MEDIDA, "UNIDADE_MEDIDA", UnidadeMedidaLookup.class.getName(),true, IdentifierExtractorFactory.createExtractorForUnidadeMedida());
        view.parameters().add(unidadeMedidaParameter);
        
        LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(),true,IdentifierExtractorFactory.createExtractorForEmpresa());
        LookupParameter<IndiceEconomico> indiceEconomicoParameter = new LookupParameter<IndiceEconomico>(PARAMETER_ID_INDICE_ECONOMICO, "INDICE_ECONOMICO", IndiceEconomicoLookup.class.getName(),true,IdentifierExtractorFactory.createExtractorForIndiceEconomico());
        indiceEconomicoParameter.addParameter(IndiceEconomicoLookup.PARAMETER_SITUACAO, "A");
        
        view.parameters().add(indiceEconomicoParameter);
        view.parameters().add(empresaParameter);
        
		return view;
	}

	/**
	 * Array position sets the listing order and the second argument is the code: positions 0, 1
	 * and 2 hold codes "0", "2" and "1", so the list reads VALOR, QUANTIDADE_VENDA, QUANTIDADE.
	 * extractValue and getLineTitle match on the code, not the position, so reordering entries
	 * changes only the listing.
	 */
	private ListOfValuesParameter.Value[] createValoresGrafico() {

		ListOfValuesParameter.Value[] values = new ListOfValuesParameter.Value[3];

		values[0] = new ListOfValuesParameter.Value(DefaultMessages.get("VALOR"),"0");
		values[2] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE"),"1");
		values[1] = new ListOfValuesParameter.Value(DefaultMessages.get("QUANTIDADE_VENDA"),"2");
		return values;
	}

	/**
	 * Dates and measure code are cast straight from the parameter values; the unit, detail and
	 * index lookups are optional and stay null in the filter when not given.
	 */
	@Override
	protected JFreeChart createChart(ChartView view) {

		LocalDate dataInicial = (LocalDate) view.getParameterValue(PARAMETER_DATA_INICIAL);
		LocalDate dataFinal = (LocalDate) view.getParameterValue(PARAMETER_DATA_FINAL);
		String tipoValor = (String) view.getParameterValue(PARAMETER_TIPO_VALOR);
		// The company must be present and numeric; a null value becomes the text "null", and
		// Integer.valueOf then throws NumberFormatException.
		Integer cdEmpresa = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA))).intValue();
		Empresa empresa = dao.get(Empresa.class, cdEmpresa);

		IndiceEconomico indiceEconomico = null;
		Integer identificador = null;

		if (view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO) != null) {
			identificador = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_INDICE_ECONOMICO)));
			indiceEconomico = dao.get(IndiceEconomico.class, identificador.intValue());
		}

		UnidadeMedida unidadeMedida = null;
		Integer identificadorUnidadeMedida = null;
		if(view.getParameterValue(PARAMETER_ID_UNIDADE_MEDIDA) != null){
			identificadorUnidadeMedida = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_UNIDADE_MEDIDA)));
			unidadeMedida = dao.get(UnidadeMedida.class, identificadorUnidadeMedida.intValue());
		}

		DetalheCaracteristica estadoPele = null;
		Integer identificadorEstadoPele = null;
		
		if(view.getParameterValue(PARAMETER_ID_DETALHE_ESTADO_PELE) != null){
			identificadorEstadoPele = Integer.valueOf(String.valueOf((Serializable) view.getParameterValue(PARAMETER_ID_DETALHE_ESTADO_PELE)));
			estadoPele = dao.get(DetalheCaracteristica.class, identificadorEstadoPele.intValue());
		}
		
		VendaFilter filter = new VendaFilter();
		
		filter.setDataInicial(dataInicial);
		filter.setDataFinal(dataFinal);
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(indiceEconomico);
		filter.setUnidadeMedida(unidadeMedida);
		filter.setTipoValor(tipoValor);
		filter.setEstadoPele(estadoPele);
		
		// Each returned group carries its key and a map of per-detail rows, which createDataset
		// flattens.
		List<VendaPorDetalheGroupView> result = vendaWbPorClasseService.getReportList(filter);
		
		JFreeChart chart = buildChart(result,tipoValor);

		return chart;
	}

	/**
	 * Each group becomes one category keyed by getGroupKey, and each detail inside it becomes a
	 * series keyed by getNmDetalhe, so one detail name across groups forms one series. E.g. groups
	 * G1 {X, Y} and G2 {X} give categories G1 and G2, where series X has two bars and Y has one.
	 * An empty result gives an empty dataset.
	 */
	private CategoryDataset createDataset(List<VendaPorDetalheGroupView> result,String tipoValor) {

		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

        for(VendaPorDetalheGroupView group: result){
        	for(VendaPorDetalheView view: group.getVendasPorDetalhe().values()){
        		// The key is the same for every detail of the group; it is only read again on each
        		// pass.
        		String key = group.getGroupKey();
        		categoryDataset.addValue(extractValue(view,tipoValor), view.getNmDetalhe(), key);
        	}
        }
        return categoryDataset;
	}

	/**
	 * Code "0" yields getValorLiquido and "1" yields getQtGerencial. Any other code, including "2"
	 * or null, yields getQtPecas, and a null view counts as 0.
	 */
	private Number extractValue(VendaPorDetalheView view,String tipoValor) {

		if(view == null){
			return 0;
		}
		
		if("0".equals(tipoValor)){
			return view.getValorLiquido();
		}	
		
		if("1".equals(tipoValor)){
			return view.getQtGerencial();
		}
		return view.getQtPecas();
	}

	/**
	 * The title "Vendas por Classe" is a fixed string, not a message lookup. The category axis
	 * label joins the ANIMAL_BASE and ARTIGO messages with " / ", and the value axis label comes
	 * from getLineTitle. Legend and tooltips are on, URLs off.
	 */
	private JFreeChart buildChart(List<VendaPorDetalheGroupView> result,String tipoValor) {
		CategoryDataset dataset = createDataset(result,tipoValor);
		

		String estadoPele = DefaultMessages.get("ARTIGO");
		String animalBase = DefaultMessages.get("ANIMAL_BASE");
		
		String title = animalBase.concat(" / ").concat(estadoPele);
		String lineTitle = getLineTitle(tipoValor);

		JFreeChart chart = ChartFactory.createBarChart3D("Vendas por Classe", 
				title, 
				lineTitle,
				dataset, PlotOrientation.VERTICAL, true, true, false);

		chart.setBackgroundPaint(Color.white);
		CategoryPlot plot = chart.getCategoryPlot();

		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
		
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryMargin(0.1);
		domainAxis.setLowerMargin(0.02);
		domainAxis.setUpperMargin(0.02);
		
		// The cast holds because createBarChart3D installs a BarRenderer3D, which extends
		// BarRenderer.
		BarRenderer render = (BarRenderer) chart.getCategoryPlot().getRenderer();
		render.setItemMargin(0.01);
		
		// Horizontal category labels, unlike the 45-degree labels in the representative chart.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
		
		return chart;
	}

	/**
	 * Mirrors extractValue's codes, so the axis label names the measure being drawn: "0" gives
	 * VALOR, "1" gives QUANTIDADE, and any other code gives QUANTIDADE_VENDA; the two methods must
	 * change together.
	 */
	private String getLineTitle(String tipoValor) {

		if("0".equals(tipoValor)){
			return DefaultMessages.get("VALOR");
		}
		if("1".equals(tipoValor)){
			return DefaultMessages.get("QUANTIDADE");
		}
		return DefaultMessages.get("QUANTIDADE_VENDA"); 
	}
}
