/*
 * Builds block 9: an opening record, totals for record codes 0000, 0010 and 5020 taken from the
 * given blocks, a block closing record and a file-closing record.
 */
package com.belrifen.antara.fiscal.domain;

import java.util.List;

class Bloco9 extends AbstractBloco {

	public Bloco9(List<Bloco> blocos)
	{
		registros.add(createAbertura());
		registros.add(createTotalizador("0000", blocos));
		registros.add(createTotalizador("0010", blocos));
		registros.add(createTotalizador("5020", blocos));
		registros.add(createEncerramento());
		// 6 is the number of records this constructor adds, the file-closing one included.
		registros.add(createEncerramentoArquivo(blocos, 6));
	}
	
	private Registro createTotalizador(String codigo, List<Bloco> blocos)
	{
		return Registro9900.create(codigo, blocos);
	}
	
	private Registro createAbertura()
	{
		return Registro9001.create();
	}
	
	private Registro createEncerramento()
	{
		// 5 counts the opening, the three totals and this closing record.
		return Registro9990.create(5);
	}
	
	private Registro createEncerramentoArquivo(List<Bloco> blocos, int nrBloco9)
	{
		return Registro9999.create(blocos, nrBloco9);
	}

	public static Bloco9 create(List<Bloco> blocos) 
	{
		return new Bloco9(blocos);
	}

}
