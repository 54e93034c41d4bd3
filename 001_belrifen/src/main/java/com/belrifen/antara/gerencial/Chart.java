package com.belrifen.antara.gerencial;

import java.io.Serializable;

import org.jfree.chart.JFreeChart;

/**
 * A chart definition. viewId links it to the views it can render.
 */
public abstract class Chart implements Serializable
{
	private String viewId;
	
	public Chart(String viewId)
	{
		this.viewId = viewId;
	}
	
	public abstract ChartView createView();

	/**
	 * Responsabilidade: Criar o gráfico JFreeChart.
	 * 
	 * @param view
	 *            View que contenha todos os parâmetros definidos pelo usuário
	 * @return Gráfico sobre o qual o método chamador fará o render
	 */
	protected abstract JFreeChart createChart(ChartView view);

	public boolean hasView(ChartView view)
	{
		// Matching is by viewId only. A null viewId on this chart throws a NullPointerException.
		return viewId.equals(view.viewId());
	}

	public String getViewId()
	{
		return viewId;
	}
}
