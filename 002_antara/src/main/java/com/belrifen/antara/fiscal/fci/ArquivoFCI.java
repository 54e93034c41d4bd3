/*
 * Holds the two parsed parts of an FCI file: block 0 and block 5, which
 * ImportacaoArquivoFciService.parse fills in that order from one reader.
 */
package com.belrifen.antara.fiscal.fci;

import java.io.Serializable;

public class ArquivoFCI implements Serializable{

	Bloco0AberturaArquivo bloco0;
	Bloco5DadosMercadoria bloco5;
	
	public Bloco0AberturaArquivo getBloco0() {
		return bloco0;
	}
	public void setBloco0(Bloco0AberturaArquivo bloco0) {
		this.bloco0 = bloco0;
	}
	public Bloco5DadosMercadoria getBloco5() {
		return bloco5;
	}
	public void setBloco5(Bloco5DadosMercadoria bloco5) {
		this.bloco5 = bloco5;
	}
}
