/*
 * Base for the graphic report rules, which turn classification detail views into JFreeChart
 * stacked bar charts with one bar per class code. Subclasses implement executeRules and
 * buildGraficos, and supply the key that criaHashAgrupado splits views by. The two chart builders
 * sort the views and their nested subtotal and grand-total lists by order number. They then fill a
 * category dataset with either the product or the classifier percentage and hand it to one shared
 * chart layout. The value-axis unit comes from the filter's principal or managerial choice.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

public abstract class ClassificacaoByClassificadorProdutoGraphicRepRules {

	/**
	 * The table rules object is passed in so an implementation can first run the table computation
	 * on the raw list and then chart its result.
	 */
	public abstract List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoRepRules normalRules, ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listClassificacoes);

	protected abstract List<ClassificacaoByClassificadorDetalheView> buildGraficos(ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listClassificacoes);

	/**
	 * Key used by criaHashAgrupado; each distinct key ends up as a separate chart bucket.
	 */
	protected abstract String getKeyAgrupamento(ClassificacaoByClassificadorDetalheView classificacao);

	/**
	 * Sorts in place by ascending nrOrdem: first each view's subtotal list, then its grand-total
	 * list, then the outer list. Nested lists that are null are skipped.
	 */
	protected final void ordenaLista(List<ClassificacaoByClassificadorDetalheView> lista) {
		for(ClassificacaoByClassificadorDetalheView view : lista){
			if(view.getListSubTotal() != null){
		    	Collections.sort(view.getListSubTotal(), new Comparator<ClassificacaoByClassificadorDetalheView>() {
		            public int compare(ClassificacaoByClassificadorDetalheView o1,ClassificacaoByClassificadorDetalheView o2 ) {
		            	return o1.getNrOrdem().compareTo(o2.getNrOrdem());
		            }
				});
			}
			if(view.getListTotalGeral() != null){
				Collections.sort(view.getListTotalGeral(), new Comparator<ClassificacaoByClassificadorDetalheView>() {
			        public int compare( ClassificacaoByClassificadorDetalheView o1, ClassificacaoByClassificadorDetalheView o2 ) {
			        	return o1.getNrOrdem().compareTo(o2.getNrOrdem());
			        }
				});
			}
		}
		if(lista != null){
	    	Collections.sort(lista, new Comparator<ClassificacaoByClassificadorDetalheView>() {
		            public int compare(ClassificacaoByClassificadorDetalheView o1,ClassificacaoByClassificadorDetalheView o2 ) {
		            	return o1.getNrOrdem().compareTo(o2.getNrOrdem());
		            }
		    });
		}
	}

	/**
	 * Any mode other than PRINCIPAL, null included, selects the managerial unit, because equals on
	 * the enum constant returns false for null.
	 */
	protected final String getCdUnidadeMedida(ClassificacaoByClassificadorProdutoFilter filter) {
		return PrincipalGerencial.PRINCIPAL.equals(filter.getDmPrincipalGerencial()) 
     		       ?  filter.getUnidadeMedidaPrincipal().getCdUnidadeMedida() 
     		       : filter.getUnidadeMedidaGerencial().getCdUnidadeMedida();
	}
	
	/**
	 * Each view becomes its own series, with the class code as both series and category, so every
	 * class gets its own colour and legend entry. Bars follow nrOrdem because the list is sorted
	 * first. A repeated class code overwrites the earlier cell, since
	 * DefaultCategoryDataset.addValue replaces an existing row and column value.
	 */
	protected final JFreeChart criaGraficoPorProduto(ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listViews){
        DefaultCategoryDataset datasetTotais = new DefaultCategoryDataset();
        
        ordenaLista(listViews);
        for (ClassificacaoByClassificadorDetalheView view : listViews) {
        	datasetTotais.addValue(view.getPeProduto(), view.getCdClasse(), view.getCdClasse());
		}
        
        JFreeChart chart = criaGrafico(filter,datasetTotais);
        return chart;
	}

	/**
	 * Same layout as criaGraficoPorProduto, but it plots peClassificador instead of peProduto.
	 */
	protected final JFreeChart criaGraficoPorClassificador(ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listViews){
        DefaultCategoryDataset datasetTotais = new DefaultCategoryDataset();
        
        ordenaLista(listViews);
        for (ClassificacaoByClassificadorDetalheView view : listViews) {
        	datasetTotais.addValue(view.getPeClassificador(), view.getCdClasse(), view.getCdClasse());
		}
        
        JFreeChart chart = criaGrafico(filter,datasetTotais);
        return chart;
	}
	
	/**
	 * Each key gets a bucket the first time it is seen, and views keep their list order inside
	 * each bucket. The map itself has no ordering.
	 */
	protected final HashMap<String, List<ClassificacaoByClassificadorDetalheView>> criaHashAgrupado(List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hash = new HashMap<String, List<ClassificacaoByClassificadorDetalheView>>();
		for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			String key = getKeyAgrupamento(view);
			if(hash.get(key) == null){
				hash.put(key,new ArrayList<ClassificacaoByClassificadorDetalheView>());
			}
			hash.get(key).add(view);
		}
		return hash;
	}
	
    /**
     * Vertical stacked bar chart with an empty title, a legend, and no tooltips or URLs. The value
     * label is the QTDE message followed by the unit code in parentheses, so unit KG gives the
     * QTDE text then "(KG)".
     */
    private final JFreeChart criaGrafico(ClassificacaoByClassificadorProdutoFilter filter,DefaultCategoryDataset datasetTotais){
        String valueLabel = DefaultMessages.get("QTDE") + "("+getCdUnidadeMedida(filter)+")";
        
        JFreeChart chart = ChartFactory.createStackedBarChart("", DefaultMessages.get("CLASSE"), valueLabel, datasetTotais, PlotOrientation.VERTICAL, true, false, false);

        chart.setBackgroundPaint(Color.white);
        CategoryPlot plot = chart.getCategoryPlot();
        final CategoryAxis domainAxis = plot.getDomainAxis();
        // The category axis is hidden because every bar is already named in the legend through its
        // series, the class code.
        domainAxis.setVisible(false);
        domainAxis.setLabelFont(new Font("SansSerif", Font.BOLD, 6));

        final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setAxisLineVisible(true);
        
        // The upper bound is pinned at 115, which turns off auto-ranging. Any value above 115 is
        // clipped.
        rangeAxis.setUpperBound(115);
        
        final CategoryItemRenderer labelRenderer = plot.getRenderer();
        labelRenderer.setBaseItemLabelsVisible(true);
        labelRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        // OUTSIDE12 places each label just above the top of a positive bar, with the text centred
        // over it.
        final ItemLabelPosition position = new ItemLabelPosition( ItemLabelAnchor.OUTSIDE12, TextAnchor.BOTTOM_CENTER,  TextAnchor.CENTER, 0.5);
        labelRenderer.setBasePositiveItemLabelPosition(position);
        labelRenderer.setBaseItemLabelFont(new Font("SansSerif", Font.BOLD, 7));
        
        return chart;
	}

}
