package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import org.junit.Assert;
import org.junit.Test;

/**
 * 0150: REG, COD_PART, NOME, COD_PAIS, CNPJ, CPF, IE, COD_MUN, SUFRAMA, END, NUM, COMPL, BAIRRO.
 */
public class TabelaCadastroParticipanteTest {

	@Test
	public void bairroVaiNaUltimaColuna() {
		Object[] dadosPessoa = {12, "CURTUME EXEMPLO LTDA", 1058, "12345678000190", "123456789",
				"4314902", null, "RUA DAS FLORES", "CENTRO", "J"};

		String[] r0150 = new TabelaCadastroParticipante(dadosPessoa).toString().split("\\|");

		Assert.assertEquals("0150", r0150[1]);
		Assert.assertEquals("RUA DAS FLORES", r0150[10]);
		Assert.assertEquals("CENTRO", r0150[13]);
	}
}
