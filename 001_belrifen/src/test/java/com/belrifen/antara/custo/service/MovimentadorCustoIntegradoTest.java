/*
 * Unit-tests the cost engine MovimentadorCustoIntegrado without a database. A Mockito DaoManager,
 * whose default answer handles every call, is put into the engine's private dao field. It keeps
 * saved movements in an in-memory list, drops deleted ones, and answers queries by filtering that
 * list. Each test drives the engine through entry, transfer, reversal or reprocessing calls,
 * passing Contexto objects built on dated documents. It then checks the cost values of the
 * movements the engine stored, read back from the same list.
 */
package com.belrifen.antara.custo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class MovimentadorCustoIntegradoTest {

	/**
	 * Holds the movements the mock has saved, in save order, so a test can take the last element
	 * as the newest movement. JUnit builds a new instance for each test method, so each test
	 * starts with an empty list.
	 */
	private final List<MovimentoLoteCusto> movimentos = new ArrayList<MovimentoLoteCusto>();
	private MovimentadorCustoIntegrado movimentador;
	/**
	 * Supplies ids for new movements. Because the counter is pre-incremented, the first saved
	 * movement gets id 1, and ids follow save order.
	 */
	private long sequencia;

	@Before
	public void setUp() {
		// the movements kept in a list; the two queries the engine makes on them answered from it
		DaoManager dao = Mockito.mock(DaoManager.class, invocation -> {
			String metodo = invocation.getMethod().getName();
			Object[] args = invocation.getArguments();
			// A movement is recorded only on its first save, while its id is still null. A later
			// save of the same object finds the id already set and adds nothing, so the list never
			// holds it twice. Saves of any other type fall through and answer null.
			if (metodo.equals("save") && args[0] instanceof MovimentoLoteCusto) {
				MovimentoLoteCusto movimento = (MovimentoLoteCusto) args[0];
				if (movimento.getIdMovimentoLoteCusto() == null) {
					movimento.setIdMovimentoLoteCusto(++sequencia);
					movimentos.add(movimento);
				}
			} else if (metodo.equals("delete")) {
				// The removal goes through List.remove(Object), so it matches by the movement's
				// equals.
				movimentos.remove(args[0]);
			} else if (metodo.equals("query")) {
				// Every query gets the same answer, whatever its HQL text. The first bind
				// parameter (args[1]) is matched by equals against each movement's lot, or by
				// identity against its document. One stub therefore serves both lookups by lot and
				// lookups by document.
				Object param = args[1];
				List<MovimentoLoteCusto> result = new ArrayList<MovimentoLoteCusto>();
				for (MovimentoLoteCusto movimento : movimentos) {
					if (param.equals(movimento.getLoteCusto()) || param == movimento.getDocumento()) {
						result.add(movimento);
					}
				}
				return result;
			}
			// Saves and every call other than delete and query answer null.
			return null;
		});
		movimentador = new MovimentadorCustoIntegrado();
		// The field is set by name, so a rename of the engine's dao field breaks this setup.
		ReflectionTestUtils.setField(movimentador, "dao", dao);
	}

	@Test
	public void transferenciaLevaOCustoProporcionalEEstornoDaCompraZeraOQueFoiTransferido() {
		LoteCusto couro = lote(1L);
		LoteCusto ordem = lote(2L);
		Documento compra = documento(10L, new LocalDate(2024, 1, 1));
		Documento abertura = documento(11L, new LocalDate(2024, 1, 5));

		// Puts 100 units (200 in the second quantity) costing 1000 into the leather lot. The
		// transfer then moves 40 of those 100 units, so the destination entry should carry 40/100
		// × 1000 = 400.
		movimentador.entrada(couro, TipoCusto.MATERIA_PRIMA, null, 100d, 200d, valores(1000), new Contexto(compra, null));
		List<MovimentoLoteCusto> entradas = movimentador.transferir(couro, 40d, 80d, ordem, 40d, 80d, null, new Contexto(abertura, null));

		MovimentoLoteCusto entrada = entradas.get(0);
		// The test takes the last saved movement as the exit on the source lot. Its links to the
		// lot and to the entry are asserted just below.
		MovimentoLoteCusto saida = movimentos.get(movimentos.size() - 1);
		assertEquals(400d, entrada.getValorCustoMedio().doubleValue(), 0.0001);
		assertEquals(40d, entrada.getQtMovimento(), 0.0001);
		assertTrue(saida.isSaida());
		assertSame(couro, saida.getLoteCusto());
		assertSame(entrada, saida.getMovimentoReferenciado());
		assertEquals(400d, saida.getValorCustoMedio().doubleValue(), 0.0001);

		// Reversing the purchase document removes its entry, which leaves the 2 transfer
		// movements. With no cost left on the leather lot, both of those movements are revalued to
		// 0.
		movimentador.estornar(compra, movimentador.novoTicket());

		assertEquals(2, movimentos.size());
		assertEquals(0d, saida.getValorCustoMedio().doubleValue(), 0.0001);
		assertEquals(0d, entrada.getValorCustoMedio().doubleValue(), 0.0001);
	}

	@Test
	public void custoLancadoAntesDeUmaSaidaJaGeradaEntraNaSaidaAoReprocessar() {
		LoteCusto ordem = lote(2L);
		LoteCusto volume = lote(3L);
		Documento abertura = documento(11L, new LocalDate(2024, 1, 5));
		Documento informe = documento(12L, new LocalDate(2024, 1, 6));
		Documento encerramento = documento(13L, new LocalDate(2024, 1, 10));

		// Puts 50 units costing 500 on the order lot on 5 Jan. All 50 units are then transferred
		// to the volume lot on 10 Jan.
		movimentador.entrada(ordem, TipoCusto.MATERIA_PRIMA, null, 50d, 50d, valores(500), new Contexto(abertura, null));
		List<MovimentoLoteCusto> entradas = movimentador.transferir(ordem, 50d, 50d, volume, 50d, 50d, null, new Contexto(encerramento, null));
		assertEquals(1, entradas.size());

		// an operational cost posted afterwards, dated before the closing
		Contexto contexto = new Contexto(informe, null);
		// Posts a cost of 120 with zero quantity, dated 6 Jan, which is before the 10 Jan
		// transfer. The shared contexto records which lots this posting touched.
		movimentador.entrada(ordem, TipoCusto.OPERACIONAL, com.belrifen.antara.enums.TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, 0d, 0d,
				valores(120), contexto);
		// Reprocessing the touched lots recomputes the later exit, so the volume lot ends up with
		// 500 + 120 = 620.
		movimentador.reprocessar(contexto.getLotesTocados(), movimentador.novoTicket());

		double totalVolume = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			if (movimento.getLoteCusto() == volume) {
				totalVolume += movimento.getValorCustoMedio().doubleValue();
			}
		}
		assertEquals(620d, totalVolume, 0.0001);
		// The whole quantity left the order lot, so its balance at year end holds zero units.
		assertEquals(0d, movimentador.getSaldo(ordem, null, new LocalDate(2024, 12, 31)).getQuantidade(), 0.0001);
	}

	private LoteCusto lote(long id) {
		LoteCusto lote = new LoteCusto();
		lote.setIdLoteCusto(id);
		return lote;
	}

	private Documento documento(long id, LocalDate data) {
		Documento documento = new Documento();
		documento.setIdDocumento(id);
		// Each test date becomes a date-time at 12:00. The dates alone then place the cost posting
		// before or after the transfer.
		documento.setDtHr(data.toLocalDateTime(new org.joda.time.LocalTime(12, 0)));
		return documento;
	}

	private CustoMoedaDTO valores(double valor) {
		CustoMoedaDTO valores = new CustoMoedaDTO();
		// The cost value and the fiscal value are set equal, and the assertions read only the cost
		// value.
		valores.setValorCustoMedio(BigDecimal.valueOf(valor));
		valores.setValorFiscal(BigDecimal.valueOf(valor));
		return valores;
	}
}
