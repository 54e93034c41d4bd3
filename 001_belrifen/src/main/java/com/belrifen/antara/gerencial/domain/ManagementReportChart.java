/*
 * Turns a management report into a 3D vertical bar chart. createView declares the year, month,
 * company and group-filter parameters, and createChart reads them back through getReportData to
 * have the report service build a fresh report. It then fills a category dataset in one of two
 * ways. getDataSetGeral gives each chartable column or group a real bar and a foreseen bar.
 * getDataSetDetalhado, used when the view carries a drill-down column, gives one bar per date row
 * of that column. The general dataset also yields a map from category index to goal color, which
 * MetaColorBarRenderer uses to paint the bars; an empty map keeps the plain 3D renderer.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.enums.FiltroAgrupamentoEnum;
import com.belrifen.antara.enums.SentidoMetaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.lookup.EmpresaLookup;
import com.belrifen.antara.gerencial.Chart;
import com.belrifen.antara.gerencial.ChartView;
import com.belrifen.antara.gerencial.DrillDownAbleChartView;
import com.belrifen.antara.gerencial.IdentifierExtractorFactory;
import com.belrifen.antara.gerencial.IntegerParameter;
import com.belrifen.antara.gerencial.LookupParameter;
import com.belrifen.antara.gerencial.StringParameter;
import com.belrifen.antara.gerencial.report.DateRow;
import com.belrifen.antara.gerencial.report.ForeseenRow;
import com.belrifen.antara.gerencial.report.ManagementColumn;
import com.belrifen.antara.gerencial.report.ManagementColumnTotalPolicy;
import com.belrifen.antara.gerencial.report.ManagementReport;
import com.belrifen.antara.gerencial.report.ManagementReportService;
import com.belrifen.antara.gerencial.report.Row;
import com.belrifen.antara.gerencial.report.TotalRow;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.awt.Color;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public class ManagementReportChart extends Chart {

	/**
	 * Parameter keys shared by createView, which declares them, and by getReportData and
	 * isIgnoredColumnByGroupFiltering, which read the chosen values back under the same names.
	 */
	public static final String PARAMETER_NR_ANO = "nrAno";
	public static final String PARAMETER_NR_MES = "nrMes";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_FILTRO_GRUPO = "filtroGrupo";
	/**
	 * Template report: it supplies the id passed to the service on each rendering and the
	 * description used in the title, while the charted numbers come from the report built in
	 * getReportData.
	 */
	private final ManagementReport managementReport;
	private ManagementReportService managementReportService;
	private DaoManager dao;
	
	/**
	 * The chart id embeds the report id, so each management report gets a chart of its own; the
	 * report service and the data access object are looked up by name from the business factory.
	 */
	public ManagementReportChart(ManagementReport managementReport) {
		super("ManagementReportChart" + managementReport.getIdManagementReport());
		this.managementReport = managementReport;
		managementReportService = (ManagementReportService) XMLBusinessFactory.create("managementReportService");
		dao = (DaoManager) XMLBusinessFactory.create("dao");
	}
	
	@Override
	public ChartView createView() {
		// Year, month and company feed getReportData; the group filter is read only by
		// isIgnoredColumnByGroupFiltering, where a blank value turns filtering off.
		ManagementReportChartView view = new ManagementReportChartView(getViewId(), managementReport);
		view.parameters().add(new IntegerParameter(PARAMETER_NR_ANO, "ANO", true)); 		
		view.parameters().add(new IntegerParameter(PARAMETER_NR_MES, "MES", true)); 		
		LookupParameter<Empresa> empresaParameter = new LookupParameter<>(PARAMETER_CD_EMPRESA, "EMPRESA", EmpresaLookup.class.getName(), true, IdentifierExtractorFactory.createExtractorForEmpresa()) ;
		view.parameters().add(empresaParameter);
		view.parameters().add(new StringParameter(PARAMETER_FILTRO_GRUPO, "FILTRO_GRUPO"));
		return view;
	}

	
	
	/**
	 * Label used as category key in the datasets and as the match key for groups and drill-down:
	 * the group name for grouped columns, else the description, lowercased with only the first
	 * letter capitalized, e.g. "RECEITA BRUTA" becomes "Receita bruta".
	 */
	private String getColumKeyLabel(ManagementColumn column) {
		if (isGrouppedColumn(column)) {
			return StringUtils.capitalize(column.getNmAgrupamentoGrafico().toLowerCase());
		}
		return StringUtils.capitalize(column.getDescription().toLowerCase());
	}
	
	
	@Override
	protected JFreeChart createChart(ChartView view) {		
		ManagementReport report = getReportData(view);
		DrillDownAbleChartView drill = null;
		
			DataSentInfo dataSetInfo = null;
			String appendToTitle = "";
						
			if(view instanceof DrillDownAbleChartView){				
				drill = (DrillDownAbleChartView)view;
			}
			
			// The two conditions are complementary, so exactly one dataset builder runs and
			// dataSetInfo is set before it is read below.
			if(null == drill || StringUtils.isBlank(drill.getColumnToDetail())){
				dataSetInfo = getDataSetGeral(report, view);
			}
			
			if(null != drill && StringUtils.isNotBlank(drill.getColumnToDetail())){
				// The drill-down key is compared with getColumKeyLabel inside getDataSetDetalhado,
				// so it must match the capitalized label, not the raw description.
				dataSetInfo = getDataSetDetalhado(report, view, drill.getColumnToDetail());
				appendToTitle = " - " + drill.getColumnToDetail();
			}			
			
			DefaultCategoryDataset ds = dataSetInfo.dataSet;
			HashMap<Integer, Color> coresColunasHash = dataSetInfo.colorHashMap;
			
			
			// The title comes from the template report's description, capitalized like the labels,
			// so it does not change with the parameter values.
			String titulo = StringUtils.capitalize(managementReport.getReportDescription().toLowerCase()) + appendToTitle;
			String tituloEixoX = null;
			String tituloEixoY = null;
			boolean legend = false;
			boolean tooltips = true;
			boolean urls = true;
			
			
			JFreeChart chart = ChartFactory.createBarChart3D(titulo, tituloEixoX, tituloEixoY, ds, PlotOrientation.VERTICAL, legend, tooltips, urls);
		
			CategoryPlot plot = chart.getCategoryPlot();
			BarRenderer renderer = null;
			
			BarRenderer3D barRenderer;
			// getDataSetDetalhado never fills the color map, so drill-down charts get the plain
			// BarRenderer3D; MetaColorBarRenderer is chosen only when the general dataset stored
			// at least one goal color.
			if(!coresColunasHash.isEmpty()){
				renderer =  new MetaColorBarRenderer(coresColunasHash);
				barRenderer = (BarRenderer3D) renderer;
			} else {
				barRenderer = new BarRenderer3D();
			}
			
			barRenderer.setBaseItemLabelsVisible(true);
			// Each bar shows its value ({2} is the value in the label pattern) with thousands
			// grouping and two decimals, e.g. 1234.5 as 1,234.50 under an English locale.
			barRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("#,##0.00")));
			barRenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE3, TextAnchor.CENTER_RIGHT, TextAnchor.CENTER, 0.0));																								
			barRenderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
			
			// When a label does not fit inside its bar, JFreeChart uses this fallback and places
			// it outside, to the right.
			ItemLabelPosition fallbackPosition = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, 0d);
			barRenderer.setPositiveItemLabelPositionFallback(fallbackPosition);
			      
			plot.setRenderer(barRenderer);
						
			return chart;
	}
	
	private ManagementReport getReportData(ChartView view) {		
		// The company parameter value is used as the key for loading the Empresa entity that the
		// service expects.
		Empresa empresa = dao.get(Empresa.class, (Serializable) view.getParameterValue(PARAMETER_CD_EMPRESA));
		Integer nrAno = (Integer) view.getParameterValue(PARAMETER_NR_ANO);
		Integer nrMes = (Integer) view.getParameterValue(PARAMETER_NR_MES);
		// The service takes month before year.
		ManagementReport report = managementReportService.createReport(nrMes , nrAno , empresa, managementReport.getIdManagementReport());
		return report;
	}
	
	/**
	 * A column counts as grouped only when its filter is AGRUPAR_POR and it has a non-blank group
	 * name; an AGRUPAR_POR column without a name is charted on its own under its description.
	 */
	private boolean isGrouppedColumn(ManagementColumn column){
		boolean deveAgrupar = FiltroAgrupamentoEnum.AGRUPAR_POR.equals(column.getFiltroAgrupamento());
		boolean grupoTemNome = StringUtils.isNotBlank(column.getNmAgrupamentoGrafico());
		return deveAgrupar && grupoTemNome;
	}
	
	/**
	 * Returns each chartable group label once, in order of first appearance among the columns,
	 * skipping columns dropped by the group filter; getDataSetGeral assigns the first category
	 * indices in this order.
	 */
	private List<String> getDistrinctColumnGroupsOnData(ManagementReport report,ChartView view){
		List<String> columnGroupNames = new ArrayList<String>();		
		for (ManagementColumn column : report.getColumns()) {
			if(column.getGeraGrafico() && isGrouppedColumn(column)){
				
				if(isIgnoredColumnByGroupFiltering(column, view)){					
					continue;
				}
				
				String columKeyLabel = getColumKeyLabel(column);
				if(!columnGroupNames.contains(columKeyLabel)){
					columnGroupNames.add(columKeyLabel);
				}
			}
		}
		return columnGroupNames;
	}
	
	/**
	 * Returns the first chartable grouped column with this label, or null if none matches; it is
	 * used only to ask the foreseen row for the group's goal direction, and the group filter is
	 * not applied here.
	 */
	private ManagementColumn getManagementColumnFrom(String gruppedColumnName, ManagementReport report){
		for (ManagementColumn column : report.getColumns()) {
			if(column.getGeraGrafico() && isGrouppedColumn(column)){
				String columKeyLabel = getColumKeyLabel(column);
				if(columKeyLabel.equals(gruppedColumnName)){
					return column;
				}
			}
		}
		return null;
	}
	
	/**
	 * Combines the total-row values of the group's chartable columns. It returns null when none
	 * holds a number, the average over the columns that do under MEDIA, and the sum otherwise. For
	 * values 10 and 20, MEDIA gives 15 and any other policy gives 30; a column with no value is
	 * left out of the divisor.
	 */
	private Double getRealValueForGroup(String grouppedColumnName, ManagementReport report){
		Row total = (Row) report.getLastRowOfType(TotalRow.class);
		Double totalVlReal = 0d;
		Integer qtValuesReal = 0;
		ManagementColumnTotalPolicy totalPolicy = null;
		for (ManagementColumn column : report.getColumns()) {
			if(column.getGeraGrafico() && isGrouppedColumn(column) && grouppedColumnName.equals(getColumKeyLabel(column))){
				// The policy kept is the one of the last chartable column of this group in the
				// loop.
				totalPolicy = column.getTotalPolicy();									
				if(hasRealValue(total, column)){
					qtValuesReal++;
					Number valorRealColuna = (Number)total.getValue(column).getValue();						
					totalVlReal += valorRealColuna.doubleValue();					
				}
			}
		}
		
		if(qtValuesReal <= 0){
			return null;
		}
		
		if(ManagementColumnTotalPolicy.MEDIA.equals(totalPolicy)){
			return totalVlReal / qtValuesReal;
		}
		return totalVlReal;
	}
	
	
	/**
	 * Same combination as getRealValueForGroup, but over the last foreseen row instead of the
	 * total row.
	 */
	private Double getForessenValueForGroup(String grouppedColumnName, ManagementReport report){
		ForeseenRow previsto = report.getLastRowOfType(ForeseenRow.class);			
		Double totalVlForeseen = 0d;
		Integer qtValuesForessen = 0;
		ManagementColumnTotalPolicy totalPolicy = null;
		for (ManagementColumn column : report.getColumns()) {
			if(column.getGeraGrafico() && isGrouppedColumn(column) && grouppedColumnName.equals(getColumKeyLabel(column))){
				totalPolicy = column.getTotalPolicy();
				if(hasForessenValue(previsto, column)){
					qtValuesForessen++;
					Number valorColunaPrevisto = (Number)previsto.getValue(column).getValue();															
					totalVlForeseen += valorColunaPrevisto.doubleValue();															
				} 
			}
		}
		
		if(qtValuesForessen <= 0){
			return null;
		}
		if(ManagementColumnTotalPolicy.MEDIA.equals(totalPolicy)){
			return totalVlForeseen / qtValuesForessen;
		}
		return totalVlForeseen;
	}
	
	
	/**
	 * For each chartable column whose label equals the key, each date row with a positive real
	 * value becomes its own series, named by the row description, under the single TOTAL category.
	 * Missing, zero and negative values are left out, and the color map is returned empty.
	 */
	private DataSentInfo getDataSetDetalhado(ManagementReport report, ChartView view, String columnKeyToDetail){
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		HashMap<Integer, Color> coresColunasHash = new HashMap<Integer, Color>();
		List<Row> rows = report.getRows();
		
		
		
		for (ManagementColumn column : report.getColumns()) {
			String columnKey = getColumKeyLabel(column);
			if(column.getGeraGrafico() && columnKey.equals(columnKeyToDetail)){
				
				List<Row> rows1 = report.getRows();
				for(Row row : rows1){
					if(row instanceof DateRow){
						DateRow dtRow = (DateRow)row;						
						Double doubleValue = hasRealValue(dtRow, column) ? ((Number)dtRow.getValue(column).getValue()).doubleValue() : 0D;
						if (doubleValue > 0D ) {
							ds.addValue(doubleValue,dtRow.getDescription(),DefaultMessages.get("TOTAL"));	
						}												
					}					
				}
			} 
		}
		
		DataSentInfo info = new DataSentInfo();
		info.dataSet = ds;
		info.colorHashMap = coresColunasHash;
		return info;
	}
	
	
	/**
	 * Adds groups first, then ungrouped columns, each category getting a TOTAL bar from the last
	 * total row and a PREVISTO bar from the last foreseen row when these hold numbers. columnIndex
	 * counts categories in insertion order, so a color stored at index n matches the nth category
	 * that MetaColorBarRenderer paints.
	 */
	private DataSentInfo getDataSetGeral(ManagementReport report, ChartView view){
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		HashMap<Integer, Color> coresColunasHash = new HashMap<Integer, Color>();
		Integer columnIndex = -1;
		Row total = (Row) report.getLastRowOfType(TotalRow.class);
		ForeseenRow previsto = report.getLastRowOfType(ForeseenRow.class);
		
		List<String> columnGroupsOnData = getDistrinctColumnGroupsOnData(report, view);
		// A group whose real and foreseen values are both null adds no category at all.
		for(String grouppedColumnName : columnGroupsOnData){
			Double realValueForGroup = getRealValueForGroup(grouppedColumnName, report);
			Double foressenValueForGroup = getForessenValueForGroup(grouppedColumnName, report);
			// Incremented only for groups that have a value, as for the ungrouped columns below.
			if(null != realValueForGroup || null != foressenValueForGroup){
				columnIndex++;
			}
			if(null != realValueForGroup){
				ds.addValue(realValueForGroup, DefaultMessages.get("TOTAL"), grouppedColumnName);
			}
			
			if(null != foressenValueForGroup){
				ds.addValue(foressenValueForGroup, DefaultMessages.get("PREVISTO"), grouppedColumnName);	
				SentidoMetaEnum sentidoMeta = previsto.getSentidoMeta(getManagementColumnFrom(grouppedColumnName, report));
				// a group without a real value is compared as zero, like the ungrouped columns
				Double realValueForColor = null != realValueForGroup ? realValueForGroup : 0D;
				// A color is stored only for categories with a foreseen value; the others are
				// painted gray by MetaColorBarRenderer.
				coresColunasHash.put(columnIndex, getColorFor(realValueForColor, foressenValueForGroup, sentidoMeta));
			}
			
		}
		
		
		for (ManagementColumn column : report.getColumns()) {
			if(column.getGeraGrafico() && !isGrouppedColumn(column)){
				
				if(isIgnoredColumnByGroupFiltering(column, view)){					
					continue;
				}
				
				// Incremented only for columns that get past the filter and have a value, so the
				// index stays in step with the categories actually added.
				if(hasRealValue(total, column) || hasForessenValue(previsto, column)){
					columnIndex++;
				}
				String columnKey = getColumKeyLabel(column);
				// Stays zero when the total row has no number, so a column with a goal but no real
				// value is colored as if it had reached 0.
				Number valorRealColuna = 0D;
				
				if(hasRealValue(total, column)) {						
					valorRealColuna = (Number)total.getValue(column).getValue();
					ds.addValue(valorRealColuna,DefaultMessages.get("TOTAL"), columnKey);						
				}
				
				if(hasForessenValue(previsto, column)){						
					Number valorColunaPrevisto = (Number)previsto.getValue(column).getValue();														
					ds.addValue(valorColunaPrevisto,DefaultMessages.get("PREVISTO"), columnKey);
					SentidoMetaEnum sentidoMeta = previsto.getSentidoMeta(column);
					coresColunasHash.put(columnIndex, getColorFor(valorRealColuna, valorColunaPrevisto, sentidoMeta));							
				} 				
			}
		}
		
		DataSentInfo info = new DataSentInfo();
		info.dataSet = ds;
		info.colorHashMap = coresColunasHash;
		return info;
		
		
	}
	
	/**
	 * With a blank filter nothing is ignored. Otherwise a column passes only when its raw group
	 * name, not the capitalized label, equals the filter exactly, case included, so columns with
	 * no group name are dropped too.
	 */
	private Boolean isIgnoredColumnByGroupFiltering(ManagementColumn column, ChartView view){		
		String filtro = (String) view.getParameterValue(PARAMETER_FILTRO_GRUPO);
		boolean paramIsFilteringByGroup = StringUtils.isNotBlank(filtro);
		if(paramIsFilteringByGroup){
			if(!filtro.equals(column.getNmAgrupamentoGrafico())){
				return true;
			}
			return false;
		}			
		return false;
	}
	
	/**
	 * Green when the real value meets the goal direction, red when it misses, gray with no
	 * direction or any other one. ABAIXO is met when real <= foreseen, ACIMA when real >=
	 * foreseen: with real 80 and foreseen 100, ACIMA gives red and ABAIXO green.
	 */
	private Color getColorFor(Number valorRealColuna, Number valorColunaPrevisto, SentidoMetaEnum sentidoMeta){
		
		Color colorSemMeta = Color.GRAY;
		Color colorForaDaMeta = new Color(200,0,0);
		Color colorDentroDaMeta = new Color(0,200,0);
		
		
		if(null == sentidoMeta){
			return colorSemMeta;
		}
		
		switch (sentidoMeta) {
		case ABAIXO: 
			if(valorRealColuna.doubleValue() <= valorColunaPrevisto.doubleValue()){
				return colorDentroDaMeta;
			}
			return colorForaDaMeta;
		case ACIMA:
			if(valorRealColuna.doubleValue() >= valorColunaPrevisto.doubleValue()){
				return colorDentroDaMeta;
			}
			return colorForaDaMeta;
		default : 
			return colorSemMeta;
		}
		
		
		
	}

	/**
	 * True only for a present total row whose cell holds a Number, which lets callers cast the
	 * value without further checks.
	 */
	private boolean hasRealValue(Row total, ManagementColumn column) {
		return total != null 
				&& total.getValue(column).getValue() != null 
				&& total.getValue(column).getValue() instanceof Number;
	}
	
	/**
	 * Checks the cell through getNullAbleValue before calling getValue, then requires a Number, so
	 * callers can cast the value directly.
	 */
	private boolean hasForessenValue(ForeseenRow previsto, ManagementColumn column) {
		if(previsto != null 
				&& previsto.getNullAbleValue(column) != null   
				&& previsto.getNullAbleValue(column).getValue() != null
				&& previsto.getValue(column).getValue() != null 
				&& previsto.getValue(column).getValue() instanceof Number ){
				return true;
		}
				
		
		return false;
		
	}
	
	
	
}
