package com.belrifen.antara.industrial.custo.dao;

import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.domain.HabilitacaoPeriodo;
import com.belrifen.antara.system.test.IntegrationTestCase;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A period saved again with its period unchanged is an update; a second record of the same period is refused. */
public class HabilitacaoPeriodoServiceIT extends IntegrationTestCase {

	@Resource
	private HabilitacaoPeriodoService habilitacaoPeriodoService;

	@Test
	public void salvarDeNovoSemMudarOPeriodoNaoEDuplicidade() {
		HabilitacaoPeriodo periodo = periodo(new LocalDate(2031, 3, 1));
		habilitacaoPeriodoService.save(periodo);
		dao.flush();

		periodo.setUsuarioStamp("outro-operador");
		habilitacaoPeriodoService.save(periodo);
		dao.flush();

		try {
			habilitacaoPeriodoService.save(periodo(new LocalDate(2031, 3, 1)));
			fail("a second record of the same period was saved");
		} catch (BusinessRuleException e) {
			// refused, as it should be
		}
	}

	private HabilitacaoPeriodo periodo(LocalDate dia) {
		HabilitacaoPeriodo periodo = new HabilitacaoPeriodo();
		periodo.setEmpresa(empresa);
		periodo.setPeriodo(dia);
		periodo.setUsuarioStamp(usuarioStamp);
		return periodo;
	}
}
