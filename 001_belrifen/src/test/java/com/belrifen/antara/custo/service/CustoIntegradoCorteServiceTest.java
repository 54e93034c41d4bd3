/*
 * Drives the cut service against a spied MovimentadorCustoIntegrado whose DAO is a mock that keeps
 * every saved cost movement in a list and answers queries from it. Order costs of 1000 raw
 * material and 200 labour over 10 hides and 100 m2 are entered first. A cut then moves 25 m2 of
 * the order into one piece. The piece's movements must total 300 and point at the cut item. The
 * order keeps its 10 hides but only 75 m2, and the piece holds 1 unit and 25 m2.
 */
package com.belrifen.antara.custo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.CustoMoedaDTO;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Saldo;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

public class CustoIntegradoCorteServiceTest {

	/**
	 * Shared by the mocked DAO, which fills and reads it, and by the assertions.
	 */
	private final List<MovimentoLoteCusto> movimentos = new ArrayList<MovimentoLoteCusto>();
	/**
	 * Counter for the ids the mocked DAO assigns; the first saved movement gets 1.
	 */
	private long sequencia;

	@Test
	public void cadaPecaLevaDaOrdemOCustoDaAreaCortadaSemTirarPelesDaOrdem() {
		// A spy runs the real engine while letting getLoteCusto be stubbed for the two batches.
		MovimentadorCustoIntegrado movimentador = Mockito.spy(new MovimentadorCustoIntegrado());
		// The mocked DAO goes into the engine's field named dao by reflection.
		ReflectionTestUtils.setField(movimentador, "dao", dao());
		OrdemProducaoBatch batchOrdem = batch(1L);
		OrdemProducaoBatch batchPeca = batch(2L);
		LoteCusto loteOrdem = lote(1L);
		LoteCusto lotePeca = lote(2L);
		// doReturn is used because when(...) on a spy would call the real getLoteCusto while
		// stubbing.
		Mockito.doReturn(loteOrdem).when(movimentador).getLoteCusto(batchOrdem);
		Mockito.doReturn(lotePeca).when(movimentador).getLoteCusto(batchPeca);

		// the order: 10 hides, 100 m2, raw material 1000 and labour 200
		Contexto abertura = new Contexto(documento(10L, new LocalDate(2024, 1, 5)), null);
		// Raw material for 10 hides and 100 m2 at 1000.
		movimentador.entrada(loteOrdem, TipoCusto.MATERIA_PRIMA, null, 10d, 100d, valores(1000), abertura);
		// Labour adds value only, with zero quantities.
		movimentador.entrada(loteOrdem, TipoCusto.OPERACIONAL, TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, 0d, 0d, valores(200), abertura);

		// a cut of 25 m2 of the order's area into one piece
		Corte corte = new Corte();
		corte.setOrdemProducaoBatch(batchOrdem);
		ItemCorte item = new ItemCorte();
		item.setCorte(corte);
		item.setQtGerencial(25d);
		// The exit from the order has hide quantity 0 and area 25, so only area leaves the order.
		item.setMovimentoEstoque(movimento(batchOrdem, "S", 0d, 25d));
		// The piece enters as 1 unit of 25 m2.
		item.setMovimentoEstoqueEntrada(movimento(batchPeca, "E", 1d, 25d));
		corte.setItensCortes(Arrays.asList(item));

		CustoIntegradoCorteService service = new CustoIntegradoCorteService();
		// The engine is set straight on the field instead of being injected.
		service.movimentador = movimentador;
		service.gerar(corte, new Contexto(documento(11L, new LocalDate(2024, 1, 10)), null));

		double valorPeca = 0;
		for (MovimentoLoteCusto movimento : movimentos) {
			// Lots are matched by identity, so only movements on the piece's own lot count.
			if (movimento.getLoteCusto() == lotePeca) {
				valorPeca += movimento.getValorCustoMedio().doubleValue();
				assertSame(item, movimento.getItemCorte());
			}
		}
		// 25 of 100 m2 is a quarter: 1000 × 0.25 = 250 plus 200 × 0.25 = 50, together 300.
		assertEquals(300d, valorPeca, 0.0001);
		// Balances are taken at year end so every movement dated January counts.
		Saldo ordem = movimentador.getSaldo(loteOrdem, null, new LocalDate(2024, 12, 31));
		assertEquals(10d, ordem.getQuantidade(), 0.0001);
		// 100 - 25 = 75 m2 left on the order.
		assertEquals(75d, ordem.getQuantidadeGer(), 0.0001);
		Saldo peca = movimentador.getSaldo(lotePeca, null, new LocalDate(2024, 12, 31));
		assertEquals(1d, peca.getQuantidade(), 0.0001);
		assertEquals(25d, peca.getQuantidadeGer(), 0.0001);
	}

	/** The movements kept in a list; the engine's queries by lot and by document answered from it. */
	private DaoManager dao() {
		// Every DAO call goes through this answer: saves of cost movements are recorded, queries
		// filtered, and everything else returns null.
		return Mockito.mock(DaoManager.class, invocation -> {
			String metodo = invocation.getMethod().getName();
			Object[] args = invocation.getArguments();
			if (metodo.equals("save") && args[0] instanceof MovimentoLoteCusto) {
				MovimentoLoteCusto movimento = (MovimentoLoteCusto) args[0];
				// Only a movement without an id is numbered and recorded, so saving it again
				// neither adds it twice nor changes its id.
				if (movimento.getIdMovimentoLoteCusto() == null) {
					movimento.setIdMovimentoLoteCusto(++sequencia);
					movimentos.add(movimento);
				}
			} else if (metodo.equals("query")) {
				List<MovimentoLoteCusto> result = new ArrayList<MovimentoLoteCusto>();
				for (MovimentoLoteCusto movimento : movimentos) {
					// The query parameter in args[1] matches a movement by equals on its lot or by
					// the very same document instance.
					if (args[1].equals(movimento.getLoteCusto()) || args[1] == movimento.getDocumento()) {
						result.add(movimento);
					}
				}
				return result;
			}
			return null;
		});
	}

	/**
	 * Builds a stock movement on the given batch with direction, situation "N" and both
	 * quantities.
	 */
	private static MovimentoEstoque movimento(OrdemProducaoBatch batch, String sentido, double qt, double qtGer) {
		MovimentoEstoque movimento = new MovimentoEstoque();
		movimento.setBatch(batch);
		movimento.setDmMovimento(sentido);
		movimento.setDmSituacao("N");
		movimento.setQtMovimento(qt);
		movimento.setQtMovimentoGer(qtGer);
		return movimento;
	}

	private static OrdemProducaoBatch batch(long id) {
		OrdemProducaoBatch batch = new OrdemProducaoBatch();
		batch.setIdBatch(id);
		return batch;
	}

	private static LoteCusto lote(long id) {
		LoteCusto lote = new LoteCusto();
		lote.setIdLoteCusto(id);
		return lote;
	}

	/**
	 * Sets the date at noon, so the movement's date stays on the given day.
	 */
	private static Documento documento(long id, LocalDate data) {
		Documento documento = new Documento();
		documento.setIdDocumento(id);
		documento.setDtHr(data.toLocalDateTime(new org.joda.time.LocalTime(12, 0)));
		return documento;
	}

	/**
	 * Puts the same amount into both the average and the fiscal cost.
	 */
	private static CustoMoedaDTO valores(double valor) {
		CustoMoedaDTO valores = new CustoMoedaDTO();
		valores.setValorCustoMedio(BigDecimal.valueOf(valor));
		valores.setValorFiscal(BigDecimal.valueOf(valor));
		return valores;
	}
}
