/*
 * Chooses between viewing and printing, with codes "1" and "2" and labels translated on request.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VisualizarImprimir implements EnumDomain {
	
	VISUALIZAR("1", "VISUALIZAR"),
	IMPRIMIR("2", "IMPRIMIR");
	
	private String value;
	private String meaning;
	
	private VisualizarImprimir( String value, String meaning ) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Returns the same translated text as toString, looked up fresh for each call.
	 */
	public String getMeaning() {
		return DefaultMessages.get(meaning);
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Returns the constant whose code equals key exactly, and null when nothing matches or key is
	 * null.
	 */
	public static VisualizarImprimir get( String key ) {
		for( VisualizarImprimir item : values() ) {
			if( item.getValue().equals( key ) ) {
				return item;
			}
		}
		
		return null;
	}
	
}
