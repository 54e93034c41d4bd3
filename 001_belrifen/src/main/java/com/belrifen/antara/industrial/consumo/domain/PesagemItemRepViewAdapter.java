/*
 * Lets an object hand over its data as a PesagemItemRepView report row.
 */
package com.belrifen.antara.industrial.consumo.domain;

public interface PesagemItemRepViewAdapter {

	PesagemItemRepView toPesagemItemRepView();
	
}
