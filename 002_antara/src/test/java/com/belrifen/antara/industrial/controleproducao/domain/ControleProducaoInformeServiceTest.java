/*
 * Runs the production report transform over one grouped view with empty report dates and checks
 * the shift start and end it assigns.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Assert;
import org.junit.Test;

public class ControleProducaoInformeServiceTest {

	@Test
	public void emptyReportDatesTakeTheShiftWindowWithoutWideningIt() throws Exception {
		ParametroInforme parametroInforme = new ParametroInforme();
		// The day's shift starts at 6:00, the same hour as the turn item.
		parametroInforme.setHrInicioTurnoDia(new LocalTime(6, 0).toDateTimeToday().toDate());
		ControleProducaoFilter filter = new ControleProducaoFilter();
		filter.setParametroInforme(parametroInforme);
		filter.setTimeZone(TimeZone.getDefault());

		TurnoItem turnoItem = new TurnoItem();
		turnoItem.setHrInicio(new LocalTime(6, 0).toDateTimeToday().toDate());
		turnoItem.setHrFim(new LocalTime(14, 0).toDateTimeToday().toDate());
		turnoItem.setNrDiaInicio("2");
		turnoItem.setNrDiaFim("2");
		ControleProducaoEficienciaGroupView view = new ControleProducaoEficienciaGroupView();
		// The adjusted report date is written into the field through reflection.
		Field dtInformeAjustada = ControleProducaoEficienciaGroupView.class.getDeclaredField("dtInformeAjustada");
		dtInformeAjustada.setAccessible(true);
		dtInformeAjustada.set(view, new LocalDate(2024, 3, 4).toDate());
		view.setTurnoItem(turnoItem);

		new ControleProducaoInformeService().transform(Arrays.asList(view), filter);

		// The turn runs from 6:00 to 14:00, which is eight hours; the start lands at midnight of
		// the adjusted report date and the end eight hours later at 8:00, so the window keeps its
		// length.
		Assert.assertEquals(new LocalDateTime(2024, 3, 4, 0, 0), new LocalDateTime(view.getDtHrInicioTurno()));
		Assert.assertEquals(new LocalDateTime(2024, 3, 4, 8, 0), new LocalDateTime(view.getDtHrFimTurno()));
		// The report date itself is set to that same midnight.
		Assert.assertEquals(new LocalDateTime(2024, 3, 4, 0, 0), view.getDtInforme());
	}
}
