/*
 * Holds a JFreeChart DefaultCategoryDataset together with vlMinimo and vlMaximo, which stay at 0
 * and 100 until their setters are called.
 */
package com.belrifen.antara.util;

import org.jfree.data.category.DefaultCategoryDataset;

public class DatasetMinimoMaximo {
	
	private Double vlMinimo = 0D;
	
	private Double vlMaximo = 100D;
	
	private DefaultCategoryDataset dataset;

	public Double getVlMinimo() {
		return vlMinimo;
	}

	public void setVlMinimo(Double vlMinimo) {
		this.vlMinimo = vlMinimo;
	}

	public Double getVlMaximo() {
		return vlMaximo;
	}

	public void setVlMaximo(Double vlMaximo) {
		this.vlMaximo = vlMaximo;
	}

	public DefaultCategoryDataset getDataset() {
		return dataset;
	}

	public void setDataset(DefaultCategoryDataset dataset) {
		this.dataset = dataset;
	}
}
