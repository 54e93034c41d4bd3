/*
 * Collects chart values keyed by category and series names and turns them into the JFreeChart
 * datasets that Chart uses. Each add registers its category and series in first-seen order and
 * stores the value under a key built from their two positions, such as "2_0"; an optional flag
 * marks that cell for highlighting. createCategoryDataset and createPieDataset walk the same
 * positions and fill gaps with zero, while destacarPiePlot reuses the category positions as pie
 * slice indexes.
 */
package com.belrifen.antara.util.compartilhado.chart;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class ValoresChart implements Serializable {

	/**
	 * A name's position in these lists is its identity in the value keys, and no method removes or
	 * reorders entries.
	 */
	private List<String> categorias = new LinkedList();
	private List<String> series     = new LinkedList<String>();

	/**
	 * Maps "categoryIndex_seriesIndex" to a Number; for example, the first category with the
	 * second series gives the key "0_1".
	 */
	private Map<String, Object> valores  = new HashMap();

	/**
	 * Uses the same keys as valores but stores only true flags.
	 */
	private Map<String, Object> destaques  = new HashMap();
	
	/**
	 * At 10 or more, add and the dataset builders print traces to standard output.
	 */
	int debugLevel = 0;
	
	
	/**
	 * A null category or series becomes the empty string, so add("Jan", 5) files the value under
	 * series "". A null value still registers both names, which later yields a zero cell.
	 */
	public void add(String categoria, String serie, Number valor, Boolean destacar) {
		
		if ( categoria == null ) categoria = "";
		if ( serie     == null ) serie     = "";
		if ( destacar == null ) destacar = false;
		
		// indexOf compares with equals, so a repeated name reuses its first position; for example,
		// add("Jan","A",5) then add("Feb","A",3) stores the keys "0_0" and "1_0".
		int indiceCat = categorias.indexOf(categoria);
		if ( indiceCat < 0 ) {
			
			categorias.add(categoria);
			indiceCat = categorias.size()-1;
			if ( debugLevel >= 10 ) System.out.println("@ Valores @ add() @ categorias["+ indiceCat+ "] = " + categoria);
		}
		
		int indiceSerie = series.indexOf(serie);
		if ( indiceSerie < 0 ) {
			
			series.add(serie);
			indiceSerie = series.size()-1;
			if ( debugLevel >= 10 ) System.out.println("@ Valores @ add() @ series["+ indiceSerie+ "] = " + serie);
		}

		if ( valor != null ) {

			String chaveValor = "" + indiceCat + "_" + indiceSerie;
			
			if ( debugLevel >= 10 ) System.out.println("@ Valores @ add() @ valores["+ chaveValor+ "] = " + valor.toString());

			// Adding the same pair again replaces the earlier value.
			valores.put(chaveValor, valor);
			
			// A later add with destacar false does not clear an earlier highlight.
			if ( destacar ) {

				destaques.put(chaveValor, destacar);
			}
		}
	}
	
	/**
	 * The argument is unboxed, so null throws NullPointerException.
	 */
	public void setDebugLevel(Integer level) {
		
		this.debugLevel = level;
	}

	public void add(String categoria, String serie, Number valor) {
		
		add(categoria, serie, valor, null);
	}

	public void add(String categoria, Number valor, Boolean destacar) {
		
		add(categoria, null, valor, destacar);
	}

	public void add(String categoria, Number valor) {
		
		add(categoria, null, valor, null);
	}


	/**
	 * Cria o CategoryDataset para usar na montagem dos gráficos que têm categorias e séries.
	 */
	CategoryDataset createCategoryDataset() {
		
		if ( debugLevel >= 10 ) {
			System.out.print  ("@ Valores @ createCategoryDataset() @ nro.categorias = " + categorias.size());
			System.out.println(" nro.series = " + series.size());
		}

		DefaultCategoryDataset dataset = new DefaultCategoryDataset(); 
		
		int indiceCategoria = 0;
		while ( indiceCategoria < categorias.size() ) {
			
			String categoria = categorias.get(indiceCategoria); 

			int indiceSerie = 0;
			while ( indiceSerie < series.size() ) {
				
				String serie = series.get(indiceSerie);  
				Number valor = (Number) valores.get("" + indiceCategoria + "_" + indiceSerie);
				
				// Every category × series cell is added, with missing ones set to 0, so the
				// dataset is a full grid in insertion order.
				dataset.addValue(valor==null ? 0 : valor.doubleValue(), serie, categoria); 
				
				++indiceSerie;
			}
			
			++indiceCategoria;
		}
		
		return dataset;
	}

	
	/**
	 * Cria o PieDataset para usar na montagem dos gráficos do tipo PIE, ou seja, que têm APENAS categorias e uma série.
	 */
	PieDataset createPieDataset() {
		
		if ( debugLevel >= 10 ) System.out.println("@ Valores @ createPieDataset() @ nro.categorias = " + categorias.size());

		DefaultPieDataset dataset = new DefaultPieDataset(); 
		
		int indiceCategoria = 0;
		while ( indiceCategoria < categorias.size() ) {
			
			String categoria = categorias.get(indiceCategoria); 

			// Only the first series ever added feeds the pie; values in later series are ignored.
			int indiceSerie = 0;  // <<< série única (a 0)

			Number valor = (Number) valores.get("" + indiceCategoria + "_" + indiceSerie);
				
			// A category with no value in series 0 becomes a zero slice.
			dataset.setValue(categoria, valor==null ? 0 : valor.doubleValue()); 

			++indiceCategoria;
		}
		
		return dataset;
	}
	
	
	/**
	 * Destaca as partes (categorias) de uma PiePlot que foram marcadas por chamadas a add(). 
	 */
	void destacarPiePlot(PiePlot plot, double percentual) {
		
		int indiceCategoria = 0;
		while ( indiceCategoria < categorias.size() ) {
			
			int indiceSerie = 0;  // <<< série única (a 0)
			Boolean destacar = (Boolean) destaques.get("" + indiceCategoria + "_" + indiceSerie);
			if ( destacar != null && destacar ) {

				// The slice index matches the category position because createPieDataset adds
				// categories in the same order.
				plot.setExplodePercent(indiceCategoria, percentual);
			}

			++indiceCategoria;
		}
	}

}
