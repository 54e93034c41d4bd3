/*
 * Builds three tax credit instalments of a 300 total, the first due on 31 March 2024, and checks
 * their dates. Each date is counted from the first instalment rather than from the one before it:
 * April holds at most 30 days, so the second falls on 30 April, yet the third returns to 31 May.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.imobilizado.domain.CreditoImposto;
import com.belrifen.antara.contabil.imobilizado.domain.CreditoImpostoDto;
import com.belrifen.antara.contabil.imobilizado.domain.ParcelaCreditoImposto;
import com.belrifen.antara.enums.TipoArredondamentoEnum;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

public class CreditoImpostoBuilderTest {

	@Test
	public void parcelasVencemNoDiaDaPrimeiraParcela() throws Exception {
		CreditoImposto credito = new CreditoImposto();
		// The rounding mode is set because the builder works on it, although no instalment value
		// is asserted.
		credito.setDmTipoArredondamento(TipoArredondamentoEnum.ARREDONDAR_PARA_CIMA_A_PARTIR_DA_METADE);
		CreditoImpostoDto dto = new CreditoImpostoDto();
		dto.setCreditoImposto(credito);
		dto.setDtPrimeiraParcela(new LocalDate(2024, 3, 31));
		dto.setVlTotalImposto(300D);
		dto.setNrParcelas(3);

		List<ParcelaCreditoImposto> parcelas = new CreditoImpostoBuilder().buildParcelas(dto);

		assertEquals(3, parcelas.size());
		assertEquals(new LocalDate(2024, 3, 31), parcelas.get(0).getDtCredito());
		assertEquals(new LocalDate(2024, 4, 30), parcelas.get(1).getDtCredito());
		assertEquals(new LocalDate(2024, 5, 31), parcelas.get(2).getDtCredito());
	}
}
