/*
 * Reads block 0 of a plain-text file by taking four rows in a row from a shared reader. Each row
 * is wrapped in a row-backed view and handed to a per-record builder. The order is fixed: 0000,
 * 0001, 0010, then 0990, and no record type is checked. The reader must therefore be at the file's
 * first row, and the rows must come in exactly that order.
 */
package com.belrifen.antara.fiscal.fci.service;

import com.belrifen.antara.fiscal.fci.Bloco0AberturaArquivo;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0000AberturaArquivo;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0001AberturaBloco0;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0010DadoCadastraisContribuinte;
import com.belrifen.antara.fiscal.fci.bloco0.Bloco0990EncerramentoBloco0;
import com.belrifen.reader.PlainTextReader;

public class Bloco0AberturaArquivoBuilder {

	/**
	 * None of the four builders has any fields, so one instance of this class can be reused for
	 * several files.
	 */
	Bloco0000AberturaArquivoBuilder bloco0000Builder = new Bloco0000AberturaArquivoBuilder();
	Bloco0001AberturaBloco0Builder bloco0001Builder = new Bloco0001AberturaBloco0Builder();
	Bloco0010DadoCadastraisContribuinteBuilder bloco0010Builder = new Bloco0010DadoCadastraisContribuinteBuilder();
	Bloco0990FinalizacaoBloco0Builder bloco0990Builder = new Bloco0990FinalizacaoBloco0Builder();

	public Bloco0AberturaArquivo build(final PlainTextReader plainTextReader) {
		Bloco0AberturaArquivo bloco0 = new Bloco0AberturaArquivo();

		// Four nextRow calls are made, one per record and in this order. Moving or dropping a step
		// would pair a row with the wrong view, and every later record would be mapped from the
		// wrong columns.
		Bloco0000AberturaArquivo bloco0000 = bloco0000Builder
				.build(new Bloco0000AberturaArquivoPlainTextReader(plainTextReader.nextRow()));
		bloco0.setBloco0000(bloco0000);

		Bloco0001AberturaBloco0 bloco0001 = bloco0001Builder
				.build(new Bloco0001AberturaBloco0PlainTextReader(plainTextReader.nextRow()));
		bloco0.setBloco0001(bloco0001);

		Bloco0010DadoCadastraisContribuinte bloco0010 = bloco0010Builder
				.build(new Bloco0010DadoCadastraisContribuintePlainTextReader(plainTextReader.nextRow()));
		bloco0.setBloco0010(bloco0010);

		Bloco0990EncerramentoBloco0 bloco0990 = bloco0990Builder
				.build(new Bloco0990FinalizacaoBloco0PlainTextReader(plainTextReader.nextRow()));
		bloco0.setBloco0990(bloco0990);

		return bloco0;
	}

}
