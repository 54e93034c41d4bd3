/*
 * Bar renderer that paints by category index: the first ten categories get distinct fixed colors
 * and any later one is gray, while every series within one category shares that color.
 */
package com.belrifen.antara.gerencial.domain;

import java.awt.Color;
import java.awt.Paint;
import java.io.Serializable;

import org.jfree.chart.renderer.category.BarRenderer;

public class PrincipalMotivoDescarteRenderer extends BarRenderer implements Serializable {
	// Each category (column) gets its own fixed color
	public Paint getItemPaint(int row, int column) {
		switch(column) {
			case 0: return new Color(255,128,  0);
			case 1: return new Color(255,  0,  0);
			case 2: return new Color(153,255, 51);
			case 3: return new Color(51,153,255);
			case 4: return new Color(51,255,253);
			case 5: return new Color(255,51,153);
			case 6: return new Color(102,102,255);
			case 7: return new Color(255,153,51);
			case 8: return new Color(51,102,00);
			case 9: return new Color(00,00,153);
			
		    default: return Color.GRAY;
		}
		
	}
}
