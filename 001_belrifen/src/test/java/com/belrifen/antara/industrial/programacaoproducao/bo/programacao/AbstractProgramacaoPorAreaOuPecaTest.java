/*
 * Checks how ordernarPontos orders scheduling points for each direction. Four points cover two
 * days after a fixed base date, each with a 06–14 and a 14–22 shift, and they start out of order.
 * After the in-place sort, each point is turned into a label made of its day offset and shift
 * hours. The test compares the labels with the expected order.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

/**
 * Two shifts on each of two days: scheduling backward takes the latest day first and, within it, the
 * latest shift first; forward takes the earliest of both.
 */
public class AbstractProgramacaoPorAreaOuPecaTest {

	/**
	 * The points fall on 5 and 6 March, so subtracting days of the month gives offsets 1 and 2.
	 */
	private static final LocalDate dia = new LocalDate(2024, 3, 4);

	@Test
	public void paraTrasComecaPeloUltimoTurnoDoUltimoDia() {
		List<PontoProgramado> pontos = pontos();
		// Sorts the list in place; the test reads the order back from the same list.
		AbstractProgramacaoPorAreaOuPeca.ordernarPontos(pontos, SentidoProgramacao.PROGRAMA_PARA_TRAS);
		assertEquals(Arrays.asList("2 14-22", "2 06-14", "1 14-22", "1 06-14"), nomes(pontos));
	}

	@Test
	public void paraFrenteComecaPeloPrimeiroTurnoDoPrimeiroDia() {
		List<PontoProgramado> pontos = pontos();
		AbstractProgramacaoPorAreaOuPeca.ordernarPontos(pontos, SentidoProgramacao.PROGRAMA_PARA_FRENTE);
		assertEquals(Arrays.asList("1 06-14", "1 14-22", "2 06-14", "2 14-22"), nomes(pontos));
	}

	private List<PontoProgramado> pontos() {
		// The starting order is mixed by both day and hour, so neither direction can pass by
		// keeping the input order.
		return new ArrayList<>(Arrays.asList(ponto(1, 6, 14), ponto(2, 14, 22), ponto(1, 14, 22), ponto(2, 6, 14)));
	}

	/**
	 * One shift day, from hrInicio to hrFim on the base date plus dias, wrapped in a point with a
	 * value of 100.
	 */
	private PontoProgramado ponto(int dias, int hrInicio, int hrFim) {
		CalendarioTurnoDia calendario = new CalendarioTurnoDia();
		calendario.setDtCalendarioTurnoDia(dia.plusDays(dias));
		calendario.setHrInicio(dia.plusDays(dias).toDateTimeAtStartOfDay().plusHours(hrInicio).toDate());
		calendario.setHrFim(dia.plusDays(dias).toDateTimeAtStartOfDay().plusHours(hrFim).toDate());
		calendario.setNrDiaInicio("1");
		calendario.setNrDiaFim("1");
		return new PontoProgramado(calendario, 100d);
	}

	private List<String> nomes(List<PontoProgramado> pontos) {
		List<String> nomes = new ArrayList<>();
		for (PontoProgramado ponto : pontos) {
			CalendarioTurnoDia calendario = ponto.getCalendario();
			// Example label: day 6 March from 14:00 to 22:00 gives "2 14-22".
			nomes.add(String.format("%d %02d-%02d", calendario.getDtCalendarioTurnoDia().getDayOfMonth() - dia.getDayOfMonth(),
					new LocalTime(calendario.getHrInicio()).getHourOfDay(), new LocalTime(calendario.getHrFim()).getHourOfDay()));
		}
		return nomes;
	}
}
