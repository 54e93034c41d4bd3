/*
 * Hands an already split file to the reader one line per readLine call, returning null once every
 * line has been read.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.reader.Source;

public class ArquivoFCISource implements Source {

	private String[] fileContentLines;
	private int currentLine = -1;
	
	public ArquivoFCISource(String[] fileContentLines) {
		super();
		this.fileContentLines = fileContentLines;
	}


	@Override
	public String readLine(){
			
			if(currentLine + 1 >= this.fileContentLines.length){
				return null;
			}
			return this.fileContentLines[++currentLine];
		
	}
}
