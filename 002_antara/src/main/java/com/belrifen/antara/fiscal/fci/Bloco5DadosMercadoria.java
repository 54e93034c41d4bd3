/*
 * Holds the one 5001 record of block 5 and the 5020 records that follow it, in the order they are
 * added.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5001AberturaBloco5;
import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadorias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bloco5DadosMercadoria implements Serializable {

	public Bloco5001AberturaBloco5 bloco5001;
	public List<Bloco5020DetalhamentoMercadorias> blocos5020;

	public Bloco5001AberturaBloco5 getBloco5001() {
		return bloco5001;
	}

	public void setBloco5001(Bloco5001AberturaBloco5 bloco5001) {
		this.bloco5001 = bloco5001;
	}

	public List<Bloco5020DetalhamentoMercadorias> getBlocos5020() {
		return blocos5020;
	}

	public void setBlocos5020(List<Bloco5020DetalhamentoMercadorias> blocos5020) {
		this.blocos5020 = blocos5020;
	}

	/**
	 * The list is created on the first add, so getBlocos5020 returns null while no 5020 record
	 * exists. After setBlocos5020, later adds go into the list the caller passed in, which
	 * therefore must accept add.
	 */
	public void addBloco5020(Bloco5020DetalhamentoMercadorias bloco5020) {
		if(this.getBlocos5020() == null){
			this.setBlocos5020(new ArrayList<Bloco5020DetalhamentoMercadorias>());
		}
		this.getBlocos5020().add(bloco5020);
	}

}
