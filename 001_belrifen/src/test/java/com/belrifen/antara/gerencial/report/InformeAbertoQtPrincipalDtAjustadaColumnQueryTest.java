/*
 * Checks that production-report column queries move a month window back by the turn start held in
 * ParametroInforme. Each test gives the columns a turn start of type HORA at 06:00 and stubs
 * ParametroInformeBO to return it for any Empresa. It then runs fillColumn against a mock
 * DaoManager and captures the parameter map of the last namedQuery call. The assertions read only
 * the period bounds in that map, so the query results themselves play no part.
 */
package com.belrifen.antara.gerencial.report;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * With turns starting at 06:00 an entry at or after 06:00 counts for the next day, so June's
 * report (1st 00:00 to 30th 23:59:59) reads the entries from 31 May 06:00 to 30 June 05:59:59.
 */
public class InformeAbertoQtPrincipalDtAjustadaColumnQueryTest {

	@Test
	@SuppressWarnings("unchecked")
	public void janelaDoMesTerminaNoTurnoDoUltimoDia() {
		// Built fresh in each test rather than shared, so the two tests cannot affect each other
		// through it.
		ParametroInforme parametroInforme = new ParametroInforme();
		parametroInforme.setDmTipoInicioTurno(TipoInicioTurnoInformeProducao.HORA);
		// The 1970-01-01 day part is fixed; the assertions depend only on the 06:00 time of day it
		// carries.
		parametroInforme.setHrInicioTurnoDia(new LocalDateTime(1970, 1, 1, 6, 0).toDate());
		ParametroInformeBO parametroInformeBO = mock(ParametroInformeBO.class);
		// any(Empresa.class) lets the stub answer for the fresh Empresa that fillColumn receives.
		when(parametroInformeBO.get(any(Empresa.class))).thenReturn(parametroInforme);
		DaoManager dao = mock(DaoManager.class);
		ManagementColumn column = new ManagementColumn();
		// An empty, non-null data list is given to the column before filling.
		column.setData(new ArrayList<ManagementColumnData>());
		LocalDate dia1 = new LocalDate(2024, 6, 1);
		// The end is 1 July 00:00 minus one second, i.e. 30 June 23:59:59. Moving both bounds back
		// 18 hours to the 06:00 turn gives 31 May 06:00 and 30 June 05:59:59, the values asserted
		// below.
		Interval junho = new Interval(dia1.toDateTimeAtStartOfDay(), dia1.plusMonths(1).toDateTimeAtStartOfDay().minusSeconds(1));

		// The two null constructor arguments are not stubbed at all; the test relies on fillColumn
		// reaching namedQuery with them null.
		new InformeAbertoQtPrincipalDtAjustadaColumnQuery(dao, null, parametroInformeBO, null).fillColumn(new Empresa(), junho, column);

		// ArgumentCaptor.forClass(Map.class) yields a raw Map captor, which is why the method
		// suppresses unchecked warnings.
		ArgumentCaptor<Map<String, Object>> parametros = ArgumentCaptor.forClass(Map.class);
		// atLeastOnce accepts several queries; getValue then returns the map of the last call, so
		// only the last query's bounds are checked.
		verify(dao, atLeastOnce()).namedQuery(anyString(), parametros.capture());
		assertEquals(new LocalDateTime(2024, 5, 31, 6, 0).toDate(), parametros.getValue().get("dtPeriodoInicial"));
		assertEquals(new LocalDateTime(2024, 6, 30, 5, 59, 59).toDate(), parametros.getValue().get("dtPeriodoFinal"));
	}

	/** The other column types of the same report close the window the same way. */
	@Test
	@SuppressWarnings("unchecked")
	public void colunasIrmasTerminamNoTurnoDoUltimoDia() {
		ParametroInforme parametroInforme = new ParametroInforme();
		parametroInforme.setDmTipoInicioTurno(TipoInicioTurnoInformeProducao.HORA);
		parametroInforme.setHrInicioTurnoDia(new LocalDateTime(1970, 1, 1, 6, 0).toDate());
		ParametroInformeBO parametroInformeBO = mock(ParametroInformeBO.class);
		when(parametroInformeBO.get(any(Empresa.class))).thenReturn(parametroInforme);
		LocalDate dia1 = new LocalDate(2024, 6, 1);
		Interval junho = new Interval(dia1.toDateTimeAtStartOfDay(), dia1.plusMonths(1).toDateTimeAtStartOfDay().minusSeconds(1));
		// Every column, whichever key it uses, must end at this same instant.
		Date fimDoTurno = new LocalDateTime(2024, 6, 30, 5, 59, 59).toDate();

		// One mock is shared by all seven columns, so calls must be cleared between iterations.
		DaoManager dao = mock(DaoManager.class);
		// The constructors differ in arity: three take (dao, bo, null), four take (dao, null, bo,
		// null). The order of the array matters for the index test below.
		ColumnQuery[] colunas = {
				new InformeAbertoKgOPDtAjustadaColumnQuery(dao, parametroInformeBO, null),
				new InformeAbertoQtGerencialDtAjustadaColumnQuery(dao, null, parametroInformeBO, null),
				new InformeKgOPDtAjustadaColumnQuery(dao, parametroInformeBO, null),
				new InformeQtGerencialDtAjustadaColumnQuery(dao, null, parametroInformeBO, null),
				new InformeQtPrincipalDtAjustadaColumnQuery(dao, null, parametroInformeBO, null),
				new QtdeGerencialMedicaoPacoteColumnQuery(dao, parametroInformeBO, null),
				new QtdePrincipalMedicaoPacoteColumnQuery(dao, parametroInformeBO, null) };
		for (int i = 0; i < colunas.length; i++) {
			ManagementColumn column = new ManagementColumn();
			column.setData(new ArrayList<ManagementColumnData>());
			colunas[i].fillColumn(new Empresa(), junho, column);

			ArgumentCaptor<Map<String, Object>> parametros = ArgumentCaptor.forClass(Map.class);
			verify(dao, atLeastOnce()).namedQuery(anyString(), parametros.capture());
			// Without clearing, the next iteration's verify would also see this column's calls,
			// and getValue could return a stale map.
			clearInvocations(dao);
			// Indexes 0 to 4 put a java.util.Date under "dtPeriodoFinal". The last two, the
			// medicao pacote columns, put a Joda LocalDateTime under "dtFinal", which is converted
			// with toDate so it compares equal to fimDoTurno.
			Object fim = i < 5 ? parametros.getValue().get("dtPeriodoFinal") : ((LocalDateTime) parametros.getValue().get("dtFinal")).toDate();
			// The simple class name is the failure message, so a failing assertion names the
			// column at fault.
			assertEquals(colunas[i].getClass().getSimpleName(), fimDoTurno, fim);
		}
	}
}
