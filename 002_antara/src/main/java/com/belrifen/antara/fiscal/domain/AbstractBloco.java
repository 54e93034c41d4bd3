/*
 * Base for blocks holding a list of Registro entries: translate joins each entry's translation in
 * list order, and contar counts the entries the given Contador accepts.
 */
package com.belrifen.antara.fiscal.domain;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBloco implements Bloco {

	/**
	 * Starts empty, so a subclass that adds nothing translates to an empty string and counts 0.
	 */
	protected List<Registro> registros = new ArrayList<Registro>();
	
	@Override
	public String translate() {
		StringBuffer buffer = new StringBuffer();
		
		for (Registro reg : registros) {
			buffer.append(reg.translate());
		}
		
		return buffer.toString();
	}
	
	@Override
	public int contar(Contador contador) {
		int count = 0;
		
		for (Registro registro : this.registros) {
			if (contador.deveContar(registro)) {
				count++;
			}
		}
		
		return count;
	}

}
