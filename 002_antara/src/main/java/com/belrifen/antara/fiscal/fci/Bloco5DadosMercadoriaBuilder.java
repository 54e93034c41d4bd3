/*
 * Reads block 5 from a PlainTextReader that block 0 has already been read from, so the next row is
 * the 5001 record. It copies that row into a Bloco5001AberturaBloco5, then maps each following row
 * into a Bloco5020DetalhamentoMercadorias until it reaches a row whose first column is "5990".
 * Each row goes through a PlainTextReader-backed Infa adapter whose getters supply the values
 * copied into the domain objects.
 */
package com.belrifen.antara.fiscal.fci;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5001AberturaBloco5;
import com.belrifen.antara.fiscal.fci.bloco5.Bloco5001AberturaBloco5Infa;
import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadorias;
import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadoriasInfa;
import com.belrifen.antara.fiscal.fci.service.Bloco5001AberturaBloco5PlainTextReader;
import com.belrifen.antara.fiscal.fci.service.Bloco5020DetalhamentoMercadoriasPlainTextReader;
import com.belrifen.reader.PlainTextReader;
import com.belrifen.reader.Row;

public class Bloco5DadosMercadoriaBuilder {

	public Bloco5DadosMercadoria build(PlainTextReader plainTextReader) {
		Bloco5DadosMercadoria bloco5DadosMercadoria = new Bloco5DadosMercadoria();

		// Consumes exactly one row, which is taken to be 5001 without checking its first column.
		Bloco5001AberturaBloco5 bloco5001 = this.build5001(new Bloco5001AberturaBloco5PlainTextReader(plainTextReader.nextRow()));
		bloco5DadosMercadoria.setBloco5001(bloco5001);
		Row blocoRow = plainTextReader.nextRow();
		// The 5990 row ends the loop and is never mapped. Every row before it is treated as a 5020
		// record, whatever its first column holds. For rows 5001, 5020, 5020, 5990, the result has
		// one 5001 record and two 5020 records.
		while (!plainTextReader.currentRow().getColumn(0).equals("5990")) {
			Bloco5020DetalhamentoMercadorias bloco5020 = this.buildBloco5020(new Bloco5020DetalhamentoMercadoriasPlainTextReader(blocoRow));
			bloco5DadosMercadoria.addBloco5020(bloco5020);
			blocoRow = plainTextReader.nextRow();
		}

		return bloco5DadosMercadoria;
	}

	/**
	 * Only the record type is copied from the 5001 row.
	 */
	private Bloco5001AberturaBloco5 build5001(Bloco5001AberturaBloco5Infa bloco5001AberturaBloco5Infa) {
		Bloco5001AberturaBloco5 bloco5001AberturaBloco5 = new Bloco5001AberturaBloco5();
		bloco5001AberturaBloco5.setTipoRegistro(bloco5001AberturaBloco5Infa.getTipoRegistro());
		return bloco5001AberturaBloco5;
	}

	/**
	 * Copies the eleven fields of a 5020 row one by one; any field added to the Infa interface
	 * must also be copied here to reach the domain object.
	 */
	private Bloco5020DetalhamentoMercadorias buildBloco5020(Bloco5020DetalhamentoMercadoriasInfa bloco5020DetalhamentoMercadoriasInfa) {
		Bloco5020DetalhamentoMercadorias bloco5020DetalhamentoMercadorias = new Bloco5020DetalhamentoMercadorias();
		bloco5020DetalhamentoMercadorias.setTipoRegistro(bloco5020DetalhamentoMercadoriasInfa.getTipoRegistro());
		bloco5020DetalhamentoMercadorias.setNomeMercadoria(bloco5020DetalhamentoMercadoriasInfa.getNomeMercadoria());
		bloco5020DetalhamentoMercadorias.setCodigoNCM(bloco5020DetalhamentoMercadoriasInfa.getCodigoNCM());
		bloco5020DetalhamentoMercadorias.setCodigoMercadoria(bloco5020DetalhamentoMercadoriasInfa.getCodigoMercadoria());
		bloco5020DetalhamentoMercadorias.setCodigoGTIN(bloco5020DetalhamentoMercadoriasInfa.getCodigoGTIN());
		bloco5020DetalhamentoMercadorias.setUnidadeMercadoria(bloco5020DetalhamentoMercadoriasInfa.getUnidadeMercadoria());
		bloco5020DetalhamentoMercadorias.setValorSaidaMercadoriaInterestadual(bloco5020DetalhamentoMercadoriasInfa.getValorSaidaMercadoriaInterestadual());
		bloco5020DetalhamentoMercadorias.setValorParcelaImportadaExterior(bloco5020DetalhamentoMercadoriasInfa.getValorParcelaImportadaExterior());
		bloco5020DetalhamentoMercadorias.setConteudoImportacaoCI(bloco5020DetalhamentoMercadoriasInfa.getConteudoImportacaoCI());
		bloco5020DetalhamentoMercadorias.setCodigoFCI(bloco5020DetalhamentoMercadoriasInfa.getCodigoFCI());
		bloco5020DetalhamentoMercadorias.setInValidacaoFicha(bloco5020DetalhamentoMercadoriasInfa.getInValidacaoFicha());
		return bloco5020DetalhamentoMercadorias;
	}

}
