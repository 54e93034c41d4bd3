/*
 * Hook that adjusts a finished JFreeChart just before it is drawn.
 */
package com.belrifen.antara.util.compartilhado.chart;

import org.jfree.chart.JFreeChart;

public interface CustomizadorChart {
	
	public void customize(JFreeChart jfc);
	

}
