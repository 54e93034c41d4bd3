/*
 * Paints the bars of the general management chart: the series at row 1 in a fixed blue, and every
 * other bar from a map of colors keyed by category index.
 */
package com.belrifen.antara.gerencial.domain;

import java.awt.Color;
import java.awt.Paint;
import java.io.Serializable;
import java.util.HashMap;

import org.jfree.chart.renderer.category.BarRenderer3D;

public class MetaColorBarRenderer extends BarRenderer3D implements Serializable{
		
	HashMap<Integer, Color> coresColunasHash;
	
	public MetaColorBarRenderer(HashMap<Integer, Color> colunas) {			
		coresColunasHash = colunas;
	}
	
	@Override
	public Paint getItemPaint(int row, int column) {
		if(row == 1){
			return new Color(30,144,255);
		} 
		
		// Categories with no stored color fall back to gray.
		Color color = coresColunasHash.get(column);
		if(null != color ){
			return color;
		} 
		return Color.GRAY;					
				
	}
	
}
