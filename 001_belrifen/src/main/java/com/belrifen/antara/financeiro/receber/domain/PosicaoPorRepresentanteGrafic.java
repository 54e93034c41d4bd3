/*
 * Turns a list of per-representante position rows and the report filter into a 3D stacked bar
 * chart from JFreeChart, wrapped as a JasperReports renderable. getGraficoBar is the entry point.
 * It builds the dataset, which sorts the shared list in place by saldo per representante, then
 * builds the title from the filter and the first row, and then styles the plot and the item
 * labels. Because the sort changes the list passed to the constructor, callers see it reordered
 * afterwards.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.text.NumberFormatter;

import net.sf.jasperreports.engine.JRRenderable;
import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;
import org.joda.time.format.DateTimeFormat;

public class PosicaoPorRepresentanteGrafic implements Serializable {

	private static final long serialVersionUID = -1919646150171893225L;	
	private List<PosicaoPorRepresentanteView> list;
	private final PosicaoPorRepresentanteFilter filter;
	
	public PosicaoPorRepresentanteGrafic(List<PosicaoPorRepresentanteView> list, PosicaoPorRepresentanteFilter filter){
		this.filter =  filter;
		this.setList(list);
    }
	
	/**
	 * The title starts with a message chosen by the report variant: the detailed and summarised
	 * variants share the same text, and any other variant adds none. It then shows the first row's
	 * total saldo and the filter's cut-off date. This runs after createDatasetBarra, so the first
	 * row is the one with the largest saldo per representante.
	 */
	private String getNmGrafico() throws ParseException{
		DecimalFormat dfm;
		// The pattern gives two decimals with grouping, so 1234567.8 becomes 1,234,567.80 with
		// English symbols. The separators follow the default locale.
		dfm = new DecimalFormat("#,##0.00");
		NumberFormatter formatter =  new NumberFormatter(dfm);	
		StringBuilder sb = new StringBuilder();
		switch(filter.getPosicaoPorRepresentanteEnum()){
		case VENCIDOS_DETALHADO:
			sb.append((DefaultMessages.get("TITULOS_VENCIDOS")));
			break;
		case VENCIDOS_RESUMIDO:
			sb.append((DefaultMessages.get("TITULOS_VENCIDOS")));
			break;
		case A_VENCER_DETALHADO:
			sb.append((DefaultMessages.get("TITULOS_A_VENCER")));
			break;
		case A_VENCER_RESUMIDO:
			sb.append((DefaultMessages.get("TITULOS_A_VENCER")));
			break;
		default:
			break;			
		}
		
		sb.append(":             ").append(formatter.valueToString(getList().get(0).getVlSaldoTotal())).append("              ").append(DateTimeFormat.shortDate().print(filter.getDtLimite()));
		return sb.toString();
	}	
	
	private CategoryDataset createDatasetBarra(){
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		PosicaoPorRepresentanteView objAnterior = null;
		ordenaPorSaldo();
		Double vlSaldo = 0.0;
		for (PosicaoPorRepresentanteView obj : getList()){
			if (!(objAnterior != null && obj == null && obj.getCdRepresentante().equals(objAnterior.getCdRepresentante()))){
				// Rows whose saldo per representante equals 0.0 are left out, so no zero-height
				// bars appear.
				if(!new Double(0.00).equals(obj.getVlSaldoPorRepresentante())){
					vlSaldo = DecimalUtil.truncateDouble(obj.getVlSaldoPorRepresentante(),2);
					// The saldo serves as both the value and the row key, so each distinct amount
					// forms its own series, with the representante name as the category. Two
					// representantes with the same amount therefore share a series and its colour.
					dataset.addValue( vlSaldo, vlSaldo, obj.getNmRazaoSocialRepresentante());
					objAnterior = obj;					
				}
			}
		}
		return dataset;
	}	
	
	public JRRenderable getGraficoBar() throws ParseException{ 
		CategoryDataset dataset = createDatasetBarra();
		JFreeChart chart = ChartFactory.createStackedBarChart3D(this.getNmGrafico(), 
           DefaultMessages.get("REPRESENTANTE"),  
           DefaultMessages.get("SALDO"),  
           dataset,  
           PlotOrientation.VERTICAL, true, true, true);	 
	       chart.setBackgroundPaint(Color.white);	   
	   chart.setBorderVisible(true);
       CategoryPlot plot = createPlot(chart);       
       // The loop is bounded by the number of categories. Each index is used as a series index to
       // place positive labels above the top of the bar.
       int tamanho = plot.getCategories().size();
       CategoryItemRenderer renderer = plot.getRenderer();
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
	   for (int i = 0; i < tamanho; i++) {
	       renderer.setSeriesPositiveItemLabelPosition(i,  new ItemLabelPosition(  
	          ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER), true);
	   }
	   return  new JCommonDrawableRenderer(chart); 
    }

	   private CategoryPlot createPlot(JFreeChart chart) {
		   CategoryPlot plot = chart.getCategoryPlot(); 
		   plot.setBackgroundPaint(new Color(238, 238, 255));		       
	       plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);	   
	       plot.getDomainAxis().setMaximumCategoryLabelLines(4);
	       CategoryAxis domainAxis = plot.getDomainAxis();
	       domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD);
	       domainAxis.setTickLabelFont(new Font("ARIAL", Font.BOLD, 6));
	       plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);  
	       return plot; 
	   }
	   
	   /**
	    * Sorts in descending order by saldo per representante, so 500, 1200, 300 becomes 1200,
	    * 500, 300. A null saldo makes compareTo throw.
	    */
	   private void ordenaPorSaldo() {
		   Collections.sort(getList(), new Comparator<PosicaoPorRepresentanteView>() {
					@Override
					public int compare(PosicaoPorRepresentanteView o1, PosicaoPorRepresentanteView o2) {					
						return o2.getVlSaldoPorRepresentante().compareTo(o1.getVlSaldoPorRepresentante());
					}					
 		   });		   
		}

		public void setList(List<PosicaoPorRepresentanteView> list) {		
			this.list = list;
		}

		public List<PosicaoPorRepresentanteView> getList() {
			return list;
		}
	
}
