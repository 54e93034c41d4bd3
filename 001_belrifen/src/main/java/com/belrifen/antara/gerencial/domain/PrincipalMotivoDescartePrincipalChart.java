/*
 * Builds a 3D bar chart of discard quantities per discard reason for one calendar month.
 * createView declares the inputs the user fills in. createChart reads them back through
 * createFilter, which turns year and month into a first-to-last-day range, loads the chosen
 * entities through the DAO and hands the filter to the injected service. A null or empty result
 * yields a chart with only the title. Otherwise createNonEmptyChart plots a quantity series and,
 * where present, a percentage series per reason, colored per reason by
 * PrincipalMotivoDescarteRenderer.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.lookup.OperacaoLookup;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.lookup.MaquinaLookup;
import com.belrifen.antara.industrial.ordemproducao.bo.PrincipalMotivoDescartePrincipalChartService;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.PrincipalMotivoDescartePrincipalChartView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.lookup.FaseDesclassificacaoLookup;
import com.belrifen.antara.industrial.ordemproducao.lookup.GrupoDesclassificacaoLookup;
import com.belrifen.antara.industrial.ordemproducao.lookup.TipoOrdemProducaoLookup;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.lookup.DetalheCaracteristicaLookup;
import com.belrifen.antara.materiais.estoque.lookup.UnidadeMedidaLookup;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;
import org.joda.time.LocalDate;

@AntaraService
public class PrincipalMotivoDescartePrincipalChart extends Chart{

	/**
	 * Supplies the chart rows for a filter; it is injected by bean name, so the name must match
	 * the registered service.
	 */
	@Resource(name="principalMotivoDescartePrincipalChartService")
	private PrincipalMotivoDescartePrincipalChartService service;
	
	/**
	 * Loads the entities whose identifiers the lookup parameters hold.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Keys under which each parameter is registered in createView and read in createFilter;
	 * changing one side without the other leaves the value unread.
	 */
	protected static final String PARAMETER_ANO = "ano";
	protected static final String PARAMETER_MES = "mes";
	protected static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	protected static final String PARAMETER_CD_UNIDADE_MEDIDA = "cdUnidadeMedida";
	protected static final String PARAMETER_GRUPO_DESCLASSIFICACAO = "grupoDesclassificacao";
	protected static final String PARAMETER_TIPOS_OP  ="tipos_op";
	protected static final String PARAMETER_FASE_DESCLASSIFICACAO = "faseDesclassificacao";
	protected static final String PARAMETER_ARTIGO = "artigo";
	protected static final String PARAMETER_MAQUINA_INFORME = "maquinaInforme";
	protected static final String PARAMETER_OPERACAO_INFORME = "operacaoInforme";
	protected static final String PARAMETER_META_DESCARTE = "metaDescarte";
	/**
	 * Shared with PrincipalMotivoDescartePrincipalView, which passes it to its own superclass so
	 * chart and view carry the same identifier.
	 */
	protected static final String VIEW_ID = "PrincipalMotivoDescartePrincipalChart";
	
	public PrincipalMotivoDescartePrincipalChart() {
		super(VIEW_ID);
	}
	
	/**
	 * Declares the parameters in display order; year, month, company, discard target and unit of
	 * measure pass true and are required, while the other lookups use the constructor without that
	 * flag.
	 */
	@Override
	public ChartView createView() {
		PrincipalMotivoDescartePrincipalView view = new PrincipalMotivoDescartePrincipalView();
		view.parameters().add( new IntegerParameter(PARAMETER_ANO, "ANO",true) );
		view.parameters().add( new IntegerParameter(PARAMETER_MES, "MES",true) );
		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<Empresa>(PARAMETER_CD_EMPRESA,"EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa());
		view.parameters().add(empresaParameter);

		view.parameters().add( new IntegerParameter(PARAMETER_META_DESCARTE, "META_MAX_DESCLASSSIFICACAO",true) );


		LookupParameter<UnidadeMedida> unidadeMedidaParameter = new LookupParameter<UnidadeMedida>(PARAMETER_CD_UNIDADE_MEDIDA,"UNIDADE_DE_MEDIDA", UnidadeMedidaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForUnidadeMedida());
		view.parameters().add(unidadeMedidaParameter);

		LookupParameter<GrupoDesclassificacao> grupoDesclassificacaoParameter = new LookupParameter<GrupoDesclassificacao>(PARAMETER_GRUPO_DESCLASSIFICACAO,"GRUPO_DESCLASSIFICACAO", GrupoDesclassificacaoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForGrupoDesclassificacao());
		view.parameters().add(grupoDesclassificacaoParameter);
		
		LookupParameter<TipoOrdemProducao> tiposOpParameter = new LookupParameter<TipoOrdemProducao>(PARAMETER_TIPOS_OP,"TIPOS_OP", TipoOrdemProducaoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForTipoOrdemProducao());
		view.parameters().add(tiposOpParameter);
		
		LookupParameter<FaseDesclassificacao> faseDesclassificacaoParameter = new LookupParameter<FaseDesclassificacao>(PARAMETER_FASE_DESCLASSIFICACAO,"FASE_DESCLASSIFICACAO", FaseDesclassificacaoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForFaseDesclassificacao());
		view.parameters().add(faseDesclassificacaoParameter);

		LookupParameter<DetalheCaracteristica> artigoParameter = new LookupParameter<DetalheCaracteristica>(PARAMETER_ARTIGO,"ARTIGO", DetalheCaracteristicaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForDetalheCaracteristica());
		// Restricts the article lookup to detail entries of the ARTIGO characteristic.
		artigoParameter.addParameter(DetalheCaracteristicaLookup.PARAMETER_ID_CARACTERISTICA, CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		view.parameters().add(artigoParameter);

		LookupParameter<Maquina> mq = new LookupParameter<Maquina>(PARAMETER_MAQUINA_INFORME,"MAQUINA_INFORME", MaquinaLookup.class.getName(), IdentifierExtractorFactory.createExtractorForMaquina());
		view.parameters().add(mq);

		LookupParameter<Operacao> op = new LookupParameter<Operacao>(PARAMETER_OPERACAO_INFORME,"OPERACAO_INFORME", OperacaoLookup.class.getName(), IdentifierExtractorFactory.createExtractorForOperacao());
		view.parameters().add(op);
		
		
		return view;
	}
	/**
	 * Converts parameter values into the service filter. Optional lookups are set only when an
	 * identifier was chosen, leaving that filter field untouched otherwise, while company and unit
	 * of measure are loaded unconditionally.
	 */
	private PrincipalMotivoDescartePrincipalChartFilter createFilter(ChartView view){
		PrincipalMotivoDescartePrincipalChartFilter filter = new PrincipalMotivoDescartePrincipalChartFilter();
		Integer ano = (Integer)view.getParameterValue(PARAMETER_ANO);
		Integer mes = (Integer)view.getParameterValue(PARAMETER_MES);
		// Year and month are unboxed into the int constructor, so a null value throws
		// NullPointerException, and a month outside 1..12 is rejected by Joda-Time; both surface
		// from createChart wrapped in RuntimeException.
		LocalDate dtInicial = new LocalDate(ano,mes,1);
		filter.setDtInicial(dtInicial);
		// Last day of the month: for month 2, the first day plus one month is the first of month
		// 3, and one day less is the 28th or 29th, so the range covers exactly that month with
		// both ends included.
		filter.setDtFinal(filter.getDtInicial().plusMonths(1).minusDays(1));
		Integer maxDescarteMeta = (Integer)view.getParameterValue(PARAMETER_META_DESCARTE);
		filter.setQtMaxDescarteMeta(maxDescarteMeta);
		Integer cdEmpresa = (Integer)view.getParameterValue(PARAMETER_CD_EMPRESA);
		filter.setEmpresa(dao.load(Empresa.class, cdEmpresa));
		Integer idUnidadeMedida = (Integer)view.getParameterValue(PARAMETER_CD_UNIDADE_MEDIDA);
		filter.setUnidadeMedida(dao.load(UnidadeMedida.class, idUnidadeMedida));
		Integer idGrupoDesclassificacao = (Integer)view.getParameterValue(PARAMETER_GRUPO_DESCLASSIFICACAO);
		if(null != idGrupoDesclassificacao){
			filter.setGrupoDesclassificacao(dao.load(GrupoDesclassificacao.class, idGrupoDesclassificacao));
		}
		
		Integer idTipoOrdemProducao = (Integer)view.getParameterValue(PARAMETER_TIPOS_OP);
		if(null != idTipoOrdemProducao){
			filter.setTipoOrdemProducao(dao.load(TipoOrdemProducao.class, idTipoOrdemProducao));
		}
		
		Integer idFaseDesclassifcacao = (Integer)view.getParameterValue(PARAMETER_FASE_DESCLASSIFICACAO);
		if(null != idFaseDesclassifcacao){
			filter.setFaseDesclassificacao(dao.load(FaseDesclassificacao.class, idFaseDesclassifcacao));
		}
		
		Integer idArtigo = (Integer)view.getParameterValue(PARAMETER_ARTIGO);
		if(null != idArtigo){
			filter.setArtigo(dao.load(DetalheCaracteristica.class, idArtigo));
		}
		
		Integer idMaquinaInforme = (Integer)view.getParameterValue(PARAMETER_MAQUINA_INFORME);
		if(null != idMaquinaInforme){
			filter.setMaquinaInforme(dao.load(Maquina.class, idMaquinaInforme));
		}
		
		Integer idOperacaoInforme = (Integer)view.getParameterValue(PARAMETER_OPERACAO_INFORME);
		if(null != idOperacaoInforme){
			filter.setOperacaoInforme(dao.load(Operacao.class, idOperacaoInforme));
		}
		return filter;
	}
	@Override
	protected JFreeChart createChart(ChartView view) {
		try {
			// The filter is built inside the try, so parameter and loading errors are wrapped the
			// same way as service errors.
			List<PrincipalMotivoDescartePrincipalChartView> data = this.service.getData(createFilter(view));
			if( null == data || data.isEmpty()){
				return createEmptyChart();
			}
			return createNonEmptyChart(data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}

	private JFreeChart createNonEmptyChart(List<PrincipalMotivoDescartePrincipalChartView> data) {
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		for (PrincipalMotivoDescartePrincipalChartView row : data) {
			// Each reason becomes a category keyed by its formatted name; two rows with the same
			// formatted name share a category, and the later row's values replace the earlier
			// ones.
			ds.setValue(row.getQtDescartado(), DefaultMessages.get("QT_DESCARTE"), row.getNmMotivoDescarteFormatted());
			// The percentage series is set only for rows that have a value, so those reasons show
			// just the quantity bar. QT_DESCARTE is always added first, so it is series 0, and
			// PE_INFORME, when any row has it, is series 1.
			if(null != row.getPeInformeProducao()){
				ds.setValue(row.getPeInformeProducao(), DefaultMessages.get("PE_INFORME"), row.getNmMotivoDescarteFormatted());
			}
		}
		JFreeChart chart = ChartFactory.createBarChart3D(DefaultMessages.get(DefaultMessages.get("PRINCIPAIS_MOTIVOS_DESCARTE_PRINCIPAL"),Request.getCurrentContext().getLocale()),
				DefaultMessages.get("",Request.getCurrentContext().getLocale()), // domain axis label
				DefaultMessages.get("QUANTIDADE"), // range axis label
				ds, // data
				PlotOrientation.VERTICAL, // orientation
		        true,                     // include legend
				true, // tooltips?
				false // URLs?
				);
		CategoryPlot plot = chart.getCategoryPlot();
	    final CategoryAxis domainAxis = plot.getDomainAxis();
	    // Ten percent of the axis goes to gaps between categories and two percent to each end; up
	    // to three label lines let long reason names wrap.
	    domainAxis.setCategoryMargin(0.1);
	    domainAxis.setLowerMargin(0.02);
	    domainAxis.setUpperMargin(0.02);
	    domainAxis.setCategoryLabelPositions( CategoryLabelPositions.STANDARD);
	    domainAxis.setMaximumCategoryLabelLines(3);
	    // The custom renderer colors bars by category index rather than by series, so both bars of
	    // one reason share a color.
	    final BarRenderer renderer = new PrincipalMotivoDescarteRenderer();
		renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
		renderer.setBaseItemLabelsVisible(true);
		// Every series labels its bars with the value, e.g. 12.5 as "12.5" and 3.0 as "3". Series
		// 1, the percentage series, overrides this with two decimals and a percent sign, e.g. 7.5
		// as "7.50%".
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("##0.##")));
		renderer.setSeriesItemLabelGenerator(1, new StandardCategoryItemLabelGenerator("{2}%", new DecimalFormat("##0.00")));
		// Used in place of the normal position for positive labels that do not fit inside their
		// bar.
		ItemLabelPosition itemLabelPosition = new ItemLabelPosition(ItemLabelAnchor.INSIDE3, TextAnchor.CENTER_RIGHT,TextAnchor.CENTER, 0.0);
		renderer.setPositiveItemLabelPositionFallback(itemLabelPosition);
		plot.setRenderer(renderer);
		
		return chart;
	}

	/**
	 * Same chart type with no dataset, so a month without discards still renders a titled chart
	 * instead of failing.
	 */
	private JFreeChart createEmptyChart() {
		return   ChartFactory.createBarChart3D(DefaultMessages.get("PRINCIPAIS_MOTIVOS_DESCARTE_PRINCIPAL"),
			        "", // domain axis label
			        "", // range axis label
			        null, // data
			        PlotOrientation.VERTICAL, // orientation
				       true,                     // include legend
				        true, // tooltips?
				        false // URLs?
							);
	}


}
