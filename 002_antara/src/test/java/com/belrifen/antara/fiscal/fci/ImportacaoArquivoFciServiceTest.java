/*
 * Parses a small FCI file with the service alone, with no database, and checks block 0 fields and
 * both goods rows of block 5.
 */
package com.belrifen.antara.fiscal.fci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrifen.antara.fiscal.fci.bloco5.Bloco5020DetalhamentoMercadorias;

import java.util.List;

import org.junit.Test;

public class ImportacaoArquivoFciServiceTest {

	/**
	 * Records are separated by LF and there is no 9999 record; the second 5020 row has an empty
	 * GTIN and ends after its last value, with no FCI code field.
	 */
	private static final String ARQUIVO = "0000|11222333000181|Curtume Teste|1.0|hash|01/02/2024|REC1|02/02/2024|S\n"
			+ "0001|Texto\n"
			+ "0010|11222333000181|Curtume Teste Ltda|123456|Rua A, 1|95000000|Caxias do Sul|RS\n"
			+ "0990|5\n"
			+ "5001\n"
			+ "5020|Couro wet blue|41041000|CW01|7890000000001|M2|100,00|30,00|30,00|FCI-0001|S\n"
			+ "5020|Couro acabado|41071210|CA02||M2|200,00|0,00|0,00\n"
			+ "5990|4\n";

	@Test
	public void readsBlock0AndEveryGoodsRowUntilTheClosingRecord() {
		ArquivoFCI arquivo = new ImportacaoArquivoFciService().importarFromArquivo(ARQUIVO);

		assertEquals("11222333000181", arquivo.getBloco0().getBloco0000().getCnpjContribuinte());
		assertEquals("Caxias do Sul", arquivo.getBloco0().getBloco0010().getTxMunicipio());

		List<Bloco5020DetalhamentoMercadorias> mercadorias = arquivo.getBloco5().getBlocos5020();
		assertEquals(2, mercadorias.size());
		assertEquals("CW01", mercadorias.get(0).getCodigoMercadoria());
		assertEquals("FCI-0001", mercadorias.get(0).getCodigoFCI());
		// An empty field between pipes is read as an empty string, while a field missing at the
		// end of a row stays null.
		assertEquals("", mercadorias.get(1).getCodigoGTIN());
		assertNull(mercadorias.get(1).getCodigoFCI());
	}
}
