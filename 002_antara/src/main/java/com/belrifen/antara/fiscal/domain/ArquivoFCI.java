/*
 * Holds the three blocks of an FCI file and renders the file by joining the text of blocks 0, 5
 * and 9 in that order.
 */
package com.belrifen.antara.fiscal.domain;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ArquivoFCI implements Serializable {

	private Bloco bloco0;
	private Bloco bloco5;
	private Bloco bloco9;
	
	public void setBloco0(Bloco bloco) {
		this.bloco0 = bloco;
	}

	public void setBloco5(Bloco bloco5) {
		this.bloco5 = bloco5;
	}

	/**
	 * Leaves out bloco9, because the builder passes this list to Bloco9.create before bloco9
	 * exists.
	 */
	protected List<Bloco> getBlocos() {
		return Arrays.asList(
			bloco0, 
			bloco5
		);
	}
	
	public void setBloco9(Bloco bloco9) {
		this.bloco9 = bloco9;
	}
	
	public String translate() {
		StringBuffer buffer = new StringBuffer();
		
		// All three blocks must be set first. A missing one fails here with NullPointerException.
		buffer.append(bloco0.translate());
		buffer.append(bloco5.translate());
		buffer.append(bloco9.translate());
		
		return buffer.toString();
	}
}
