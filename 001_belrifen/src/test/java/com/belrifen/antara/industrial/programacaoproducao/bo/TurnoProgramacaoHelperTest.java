/*
 * Checks that rebuilding a scheduling shift from its linked shifts gives one item per weekday. The
 * linked shift has only one item, day "2", from 08:00 to 12:00, with 240 minutes. The helper fills
 * the scheduling shift's items, and every day without a linked item gets 0 minutes.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalTime;
import org.junit.Test;

/**
 * Rebuilds a scheduling shift from a linked shift that works on Monday only: the other six days get
 * an item of 0 minutes.
 */
public class TurnoProgramacaoHelperTest {

	@Test
	public void diasSemTurnoFicamComZeroMinutos() throws Exception {
		TurnoItem segunda = new TurnoItem();
		segunda.setNrDiaInicio("2");
		segunda.setNrDiaFim("2");
		segunda.setHrInicio(new LocalTime(8, 0).toDateTimeToday().toDate());
		segunda.setHrFim(new LocalTime(12, 0).toDateTimeToday().toDate());
		// The break starts and ends at 10:00, so it takes no time and the 240 minutes are the
		// whole 08:00 to 12:00 span.
		segunda.setHrIntervaloInicial(new LocalTime(10, 0).toDateTimeToday().toDate());
		segunda.setHrIntervaloFinal(new LocalTime(10, 0).toDateTimeToday().toDate());
		segunda.setQtMinutos(240);
		Turno vinculado = new Turno();
		vinculado.setTurnosItens(new ArrayList<>(Arrays.asList(segunda)));
		Turno programacao = new Turno();
		programacao.setTurnosVinculos(new ArrayList<>(Arrays.asList(vinculado)));

		// The helper writes its result into the scheduling shift's turnosItens, which this test
		// never sets.
		new TurnoProgramacaoHelper().reprocessaTurnosVinculados(programacao);

		// Seven items, one for each weekday.
		assertEquals(7, programacao.getTurnosItens().size());
		for (TurnoItem item : programacao.getTurnosItens()) {
			assertEquals(item.getNrDiaInicio().equals("2") ? 240 : 0, item.getQtMinutos().intValue());
		}
	}
}
