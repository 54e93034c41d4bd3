package com.belrifen.antara.contabil.contabilidade.lookup;

import static org.junit.Assert.assertEquals;

import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.junit.Test;

/**
 * The bank operation type look-up grid: each column is headed by the name of what it shows.
 */
public class TipoOperacaoBancoLookupTest {

	@Test
	public void colunasDeDestinoTemOsTitulosDoQueMostram() {
		LookupView view = new TipoOperacaoBancoLookup().getView();
		// Column 3 holds the destination bearer flag and column 4 the destination type's name.
		assertEquals(DefaultMessages.get("PORTADOR") + " " + DefaultMessages.get("DESTINO"), view.getColumnName(3));
		assertEquals(DefaultMessages.get("TIPO_OPERACAO_BANCO") + " " + DefaultMessages.get("DESTINO"), view.getColumnName(4));
	}
}
