package com.belrifen.antara.industrial.programacaoproducao.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDateTime;
import org.junit.Test;

/**
 * Shift items on a weekday basis: a day shift worked on Monday and Tuesday, 08:00 to 17:00, and a night shift from
 * 22:00 to 06:00 of the next day.
 */
public class TurnoTest {

	@Test
	public void diaSemItemNaoUsaOItemDeOutroDia() {
		// Only day numbers "2" and "3" have items.
		Turno turno = turnoDiurno();

		// Wednesday has no item of its own
		assertNull(turno.getTurnoItem("4", Turno.DIA_INICIO));
	}

	@Test
	public void madrugadaAntesDoTurnoNaoCaiNoPlanejamentoDoDiaAnterior() {
		PlanejamentoTurnoMaquinaDia planejamento = new PlanejamentoTurnoMaquinaDia();
		planejamento.setTurno(turnoDiurno());
		planejamento.setSegunda(true);
		planejamento.setTerca(false);

		// Tuesday 05:00: before Tuesday's shift, and Monday's shift ended at 17:00
		assertFalse(planejamento.possuiPlanejamento(new LocalDateTime(2024, 1, 2, 5, 0)));
	}

	@Test
	public void paradaQuePassaDoFimDoTurnoNoturnoSobrepoeOTurno() {
		TurnoItem noturno = new TurnoItem();
		noturno.setHrInicio(new LocalDateTime(2024, 1, 10, 22, 0).toDate());
		// Both ends carry the same date. The end hour being earlier than the start hour is what
		// makes this the overnight shift.
		noturno.setHrFim(new LocalDateTime(2024, 1, 10, 6, 0).toDate());

		// A stop from 05:00 to 07:00 starts inside the shift and ends after its 06:00 end, and it
		// must still count as overlapping.
		assertTrue(noturno.isDentroDoTurno(new LocalDateTime(2024, 1, 10, 5, 0).toDate(), new LocalDateTime(2024, 1, 10, 7, 0).toDate()));
	}

	private Turno turnoDiurno() {
		Turno turno = new Turno();
		// Day shift on day numbers "2" and "3" only.
		turno.setTurnosItens(new ArrayList<>(Arrays.asList(item("2"), item("3"))));
		return turno;
	}

	private TurnoItem item(String nrDia) {
		TurnoItem item = new TurnoItem();
		item.setNrDiaInicio(nrDia);
		item.setNrDiaFim(nrDia);
		item.setHrInicio(new LocalDateTime(2024, 1, 1, 8, 0).toDate());
		item.setHrFim(new LocalDateTime(2024, 1, 1, 17, 0).toDate());
		// 08:00 to 17:00 is 9 hours, and 9 × 60 = 540 minutes.
		item.setQtMinutos(540);
		return item;
	}
}
