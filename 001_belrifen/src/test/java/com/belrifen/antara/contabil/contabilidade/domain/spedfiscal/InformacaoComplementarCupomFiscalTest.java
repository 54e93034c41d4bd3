/*
 * Builds the C114 record from a referenced fiscal coupon and checks the document number and date
 * fields, split on '|'.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalReferenciado;

import org.joda.time.LocalDate;
import org.junit.Assert;
import org.junit.Test;

/**
 * C114: REG, COD_MOD, ECF_FAB, ECF_CX, NUM_DOC, DT_DOC.
 */
public class InformacaoComplementarCupomFiscalTest {

	@Test
	public void c114TrazNumeroEDataDoCupom() {
		CupomFiscalReferenciado cupom = new CupomFiscalReferenciado();
		cupom.setIdCupomFiscalRef(7);
		cupom.setModeloDocumento(ModeloDocumento.CUPOM_FISCAL_EMITIDO_ECF);
		cupom.setNrSerieFabricacaoECF("BE091010100011223344");
		cupom.setNrCaixaECF("1");
		cupom.setNrDocFiscal(4521);
		cupom.setDataDocumento(new LocalDate(2024, 3, 15));

		// The leading '|' leaves index 0 empty, so REG is at 1, NUM_DOC at 5 and DT_DOC at 6.
		String[] c114 = new InformacaoComplementarCupomFiscal(cupom).toString().split("\\|");

		Assert.assertEquals("C114", c114[1]);
		Assert.assertEquals("4521", c114[5]);
		// The date 2024-03-15 is written as ddMMyyyy, with no separators.
		Assert.assertEquals("15032024", c114[6]);
	}
}
