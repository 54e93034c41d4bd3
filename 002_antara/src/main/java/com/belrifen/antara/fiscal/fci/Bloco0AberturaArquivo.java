/*
 * Serializable container for the four block-0 records: 0000, 0001, 0010 and 0990. It does no
 * parsing or checking of its own; each record stays null until its setter is called.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.antara.fiscal.fci.bloco0.Bloco0000AberturaArquivo;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0001AberturaBloco0;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0010DadoCadastraisContribuinte;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0990EncerramentoBloco0;

import java.io.Serializable;

public class Bloco0AberturaArquivo implements Serializable{
	
	
	/**
	 * The fields have package access, so classes in com.belrifen.antara.fiscal.fci can read or set
	 * them directly without going through the accessors.
	 */
	Bloco0000AberturaArquivo bloco0000;
	
	Bloco0001AberturaBloco0 bloco0001;
	Bloco0010DadoCadastraisContribuinte bloco0010;
	Bloco0990EncerramentoBloco0 bloco0990;
	public Bloco0000AberturaArquivo getBloco0000() {
		return bloco0000;
	}
	public void setBloco0000(Bloco0000AberturaArquivo bloco0000) {
		this.bloco0000 = bloco0000;
	}
	public Bloco0001AberturaBloco0 getBloco0001() {
		return bloco0001;
	}
	public void setBloco0001(Bloco0001AberturaBloco0 bloco0001) {
		this.bloco0001 = bloco0001;
	}
	public Bloco0010DadoCadastraisContribuinte getBloco0010() {
		return bloco0010;
	}
	public void setBloco0010(Bloco0010DadoCadastraisContribuinte bloco0010) {
		this.bloco0010 = bloco0010;
	}
	public Bloco0990EncerramentoBloco0 getBloco0990() {
		return bloco0990;
	}
	public void setBloco0990(Bloco0990EncerramentoBloco0 bloco0990) {
		this.bloco0990 = bloco0990;
	}
	
}
