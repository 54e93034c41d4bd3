/*
 * Integration tests for the sales order flow. Each test builds its own parameters and entities
 * through the shared dao and the injected beans, then checks what was persisted or returned. Saves
 * go through PedidoBO, so the BO's numbering, opening-movement and commission rules run on them.
 * The report test writes orders, items and movements straight with dao and then queries the report
 * service. The duplication test runs CopiaPedidosFactory on unsaved objects and never touches the
 * database. Tests that read data back call flush and clearSession first, so the values come from
 * the database and not from the session cache.
 */
package com.belrifen.antara.venda.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.ControleNumeroPedidoVenda;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.pedido.app.desktop.CopiaPedidosFactory;
import com.belrifen.antara.venda.pedido.app.desktop.DuplicaPedidoDTO;
import com.belrifen.antara.venda.pedido.app.desktop.DuplicaPedidoView;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.relatorio.PedidoPorRepresentanteReportFilter;
import com.belrifen.antara.venda.pedido.relatorio.PedidoPorRepresentanteReportService;
import com.belrifen.antara.venda.pedido.relatorio.QuebraRelatorioPedidoPorRepresentante;
import com.belrifen.antara.venda.pedido.relatorio.TipoFiltroData;
import com.belrifen.antara.venda.pedido.report.PedidoReportView;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A sales order is saved (numbered, opening movement) and then released commercially, which lets the automatic stages follow. */
public class PedidoVendaIT extends IntegrationTestCase {

	/**
	 * Looked up by bean name, so the test context must register a bean called PedidoBO.
	 */
	@Resource(name = "PedidoBO")
	private PedidoBO pedidoBO;

	@Resource
	private ParametroEstoqueFuturoService parametroEstoqueFuturoService;

	@Resource
	private PedidoPorRepresentanteReportService pedidoPorRepresentanteReportService;

	@Test
	public void salvaELiberaPedido() throws Exception {
		// The year-based numbering control set here is the rule in force when the order number is
		// asserted below.
		ParametroPedido parametro = new ParametroPedido();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setDmControleNrPedidoVenda(ControleNumeroPedidoVenda.TIPO_ANO);
		dao.save(parametro);
		ParametroGeral parametroGeral = new ParametroGeral();
		parametroGeral.setCdEmpresa(empresa.getCdEmpresa());
		parametroGeral.setEmpresa(empresa);
		// The image directory points at the JVM temp directory, which exists wherever the test
		// runs.
		parametroGeral.setNmDiretorioImagens(System.getProperty("java.io.tmpdir"));
		dao.save(parametroGeral);
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		// Future stock is set to NAO for the company and saved through its service before any
		// order is saved.
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		parametroEstoqueFuturoService.save(parametroEstoqueFuturo);

		TipoPedido tipo = new TipoPedido();
		tipo.setNmTipoPedido("VENDA IT");
		// Commercial release is manual for this type, while financial and direction release are
		// automatic. That split is why the saved order has no commercial flag yet, and why all
		// three flags read S after the single commercial release call.
		tipo.setDmLiberaComercialAutomatico(SimNao.NAO);
		tipo.setDmLiberaFinanceiroAutomatico(SimNao.SIM);
		tipo.setDmLiberaDirecaoAutomatico(SimNao.SIM);
		dao.save(tipo);

		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE IT");
		dao.save(cliente);

		Produto produto = new Produto();
		produto.setCdProduto("IT-COURO");
		produto.setNmProduto("COURO IT");
		dao.save(produto);
		// Flush writes the setup rows and clearSession detaches them, so the order below refers to
		// detached client, type and product instances.
		dao.flush();
		dao.clearSession();

		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setTipoPedido(tipo);
		pedido.setCliente(cliente);
		pedido.setNrAno(2024);
		pedido.setDtEmissao(new LocalDate(2024, 3, 1));
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		pedido.setTxObservacao("ENTREGA NA PORTARIA");
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setProduto(produto);
		item.setQtPedido(150.0);
		item.setDmSituacao("0");
		List<ItemPedido> itens = new ArrayList<ItemPedido>();
		itens.add(item);
		pedido.setItensPedidos(itens);

		// The returned instance is kept because the assertions read the number and id that the
		// save assigned.
		pedido = pedidoBO.save(pedido);
		dao.flush();

		// Expects 1 as the first number in the year-based sequence for this company.
		assertEquals(Integer.valueOf(1), pedido.getNrPedido());
		assertNull(pedido.getDmLiberacaoComercial());
		// Movements are reached through item to order, so this counts every movement the save made
		// for any item of the order. The test expects exactly one, of type "1", carrying the
		// item's full 150.
		List<MovimentoPedido> movimentos = dao.query("from MovimentoPedido m where m.itemPedido.pedido.idPedido = ?", pedido.getIdPedido());
		assertEquals(1, movimentos.size());
		assertEquals("1", movimentos.get(0).getDmTipoMovimentoPedido());
		assertEquals(150.0, movimentos.get(0).getQtMovimento(), 0.001);

		// Only the commercial release is requested here; the financial and direction flags
		// asserted below come from the type's automatic settings.
		pedidoBO.saveLiberacaoComercialFinanceira(pedido);
		dao.flush();
		dao.clearSession();

		// Read in a fresh session so the flags are the persisted ones and not those of the
		// in-memory order.
		Pedido lido = dao.get(Pedido.class, pedido.getIdPedido());
		assertEquals("S", lido.getDmLiberacaoComercial());
		assertEquals("S", lido.getDmLiberacaoFinanceira());
		assertEquals("S", lido.getDmLiberacaoDirecao());
		assertNotNull(lido.getDtLiberacaoComercial());
		// The user recorded for the commercial release is the order's own stamp user.
		assertEquals(lido.getUsuarioStamp(), lido.getTxUsuarioLibComercial());
		// The observation text must come through the release unchanged.
		assertEquals("ENTREGA NA PORTARIA", lido.getTxObservacao());
	}

	/** With commission mandatory, an item with no commission link stops the save; an item marked "no commission" is exempt. */
	@Test
	public void comissaoObrigatoriaBloqueiaItemSemComissao() {
		ParametroPedido parametro = new ParametroPedido();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setDmControleNrPedidoVenda(ControleNumeroPedidoVenda.TIPO_ANO);
		// Mandatory commission is switched on, and the parameter is flushed so the BO's lookup
		// finds it.
		parametro.setDmComissaoObrigatoria(SimNao.SIM);
		dao.save(parametro);
		dao.flush();

		// The order carries only a company and items. The test passes only if the exception that
		// is raised names item commission.
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setItensPedidos(new ArrayList<ItemPedido>());
		for (int sq = 1; sq <= 2; sq++) {
			ItemPedido item = new ItemPedido();
			item.setPedido(pedido);
			item.setSqItemPedido(sq);
			// Item 1 is flagged as having no commission and item 2 is not, and neither has a
			// commission link. So only sequence 2 should be reported.
			item.setDmSemComissao(sq == 1);
			pedido.getItensPedidos().add(item);
		}
		try {
			pedidoBO.save(pedido);
			fail("saved an order item without commission");
		} catch (BusinessRuleException e) {
			// The expected text is built from the message key and formatter, not hardcoded, with
			// the item sequence as its only argument.
			String mensagem = DefaultMessages.get("ITEM_PEDIDO_X_DEVE_POSSUIR_COMISSAO");
			assertTrue(e.getMessage(), e.getMessage().contains(DefaultMessages.formatMessage(mensagem, "2")));
			// Sequence 1 must be absent, which shows that the no-commission flag exempts the item.
			assertFalse(e.getMessage(), e.getMessage().contains(DefaultMessages.formatMessage(mensagem, "1")));
		}
		// A null id shows the rejected order was given no id by the save.
		assertNull(pedido.getIdPedido());
	}

	/** The article report by week/client filtered on movement date lists the item moved in the period, not the one moved later. */
	@Test
	public void relatorioPorArtigoSemanaFiltraDataMovimento() throws Exception {
		// Rows are saved straight with dao, so no BO rule runs and each item gets exactly one
		// movement.
		TipoPedido tipo = new TipoPedido();
		tipo.setNmTipoPedido("VENDA IT");
		dao.save(tipo);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE IT");
		dao.save(cliente);
		UnidadeMedida metro = new UnidadeMedida();
		metro.setCdUnidadeMedida("M2");
		dao.save(metro);
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setTipoPedido(tipo);
		pedido.setCliente(cliente);
		pedido.setNrAno(2024);
		pedido.setDtEmissao(new LocalDate(2024, 3, 1));
		dao.save(pedido);
		for (int sq = 1; sq <= 2; sq++) {
			ItemPedido item = new ItemPedido();
			item.setPedido(pedido);
			item.setSqItemPedido(sq);
			// Item 1 orders 100 and item 2 orders 200; the asserted 100 tells which item the
			// report kept.
			item.setQtPedido(sq * 100.0);
			item.setUnidadeMedida(metro);
			dao.save(item);
			MovimentoPedido movimento = new MovimentoPedido();
			movimento.setItemPedido(item);
			// Month sq*3 puts item 1's movement inside the filter range and item 2's three months
			// after it. Both items share the order's issue date, which is inside the range, so
			// only the movement date separates them.
			movimento.setDtMovimento(new LocalDate(2024, sq * 3, 10));
			dao.save(movimento);
		}
		dao.flush();

		PedidoPorRepresentanteReportFilter filter = new PedidoPorRepresentanteReportFilter();
		filter.setEmpresa(empresa);
		// The client and unit of measure match those set on the data, so only the date filter can
		// drop a row.
		filter.setCliente(cliente);
		filter.setUnidadeMedida(metro);
		filter.setQuebraRelatorio(QuebraRelatorioPedidoPorRepresentante.SEMANA_CLIENTE);
		filter.setTipoFiltroData(TipoFiltroData.DATA_MOVIMENTO);
		filter.setDtInicial(new LocalDate(2024, 3, 1));
		filter.setDtFinal(new LocalDate(2024, 3, 31));
		List<PedidoReportView> linhas = pedidoPorRepresentanteReportService.reportPedidoPorArtigo(filter);
		// One line holding 100, the quantity of item 1 in the item's unit.
		assertEquals(1, linhas.size());
		assertEquals(100.0, linhas.get(0).getQtPedidoUniMedItemPedido(), 0.001);
	}

	/** A duplicated order gets its own copies of the source order's observations. */
	@Test
	public void duplicaPedidoCopiaObservacoes() {
		Pedido original = new Pedido();
		// Nothing here is saved. The transport and item lists are empty, so the observation is the
		// only content to copy.
		original.setPedidosTransportes(new ArrayList<PedidoTransporte>());
		original.setItensPedidos(new ArrayList<ItemPedido>());
		PedidoObservacao observacao = new PedidoObservacao();
		// A non-null id on the source observation lets the test show that the copy does not carry
		// it over.
		observacao.setIdPedidoObservacao(5);
		observacao.setNmObservacao("ENTREGA PARCIAL");
		observacao.setPedido(original);
		original.setPedidosObservacoes(new ArrayList<PedidoObservacao>(Arrays.asList(observacao)));
		DuplicaPedidoDTO dto = new DuplicaPedidoDTO();
		dto.setUsuarioStamp(usuarioStamp);
		dto.setPedidoViewDestino(new DuplicaPedidoView());

		// The factory takes the DTO and a default order parameter before copying; the single
		// source order gives the copy read at index 0.
		Pedido copia = new CopiaPedidosFactory().with(dto).with(new ParametroPedido()).createCopias(Arrays.asList(original)).get(0);

		assertEquals(1, copia.getPedidosObservacoes().size());
		PedidoObservacao copiada = copia.getPedidosObservacoes().get(0);
		assertEquals("ENTREGA PARCIAL", copiada.getNmObservacao());
		assertNull(copiada.getIdPedidoObservacao());
		// A null id plus a back-reference to the copy rather than the original show the
		// observation is a new object owned by the new order.
		assertSame(copia, copiada.getPedido());
	}
}
