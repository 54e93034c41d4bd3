/*
 * Checks that a maintenance order's realized minutes count the full span from start to end.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDateTime;
import org.junit.Test;

public class VerificacaoPlanoAnualManutencaoPreventivaViewTest {

	@Test
	public void minutosRealizadosContamOTempoInteiroDaOS() {
		VerificacaoPlanoAnualManutencaoPreventivaView view = new VerificacaoPlanoAnualManutencaoPreventivaView();
		view.setDtInicial(new LocalDateTime(2024, 3, 4, 10, 0));
		view.setDtFinal(new LocalDateTime(2024, 3, 4, 11, 5, 0, 500));

		// 10:00 to 11:05 and half a second is 65 minutes; the extra 500 ms does not add a minute.
		assertEquals(Integer.valueOf(65), view.getMinutosRealizadosOsManut());
	}
}
