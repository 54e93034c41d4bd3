/*
 * Each test builds requisitions with the requisicao helper and saves them through the form facade
 * with the code "23". It then reads results through the balance DAO, the product BO, the statement
 * facade or the consumption DAO. Balances are compared as differences from a reading taken first,
 * so any stock the product already had does not change the checks.
 */
package com.belrifen.antara.materiais.estoque.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.TipoRelatorioConferenciaEncadernacaoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.app.desktop.RequisicaoEstoqueFormFacade;
import com.belrifen.antara.materiais.estoque.dao.ConsumoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.report.ConsumoProdutoReportFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Stock: an entry then an exit through the stock requisition screen's facade, and the balance they leave. */
public class RequisicaoEstoqueIT extends MateriaisTestCase {

	@Resource
	private RequisicaoEstoqueFormFacade requisicaoEstoqueFormFacade;

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource(name = "ProdutoBO")
	private ProdutoBO produtoBO;

	@Resource
	private DemonstrativoEstoqueGrupoProdutoFacade demonstrativoEstoqueGrupoProdutoFacade;

	@Resource
	private ConsumoProdutoReportDAO consumoProdutoReportDAO;

	@Test
	public void entradaESaidaDeixamSaldoValorizadoPeloCustoMedio() {
		SaldoProdutoDTO antes = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		// The entry is 100 units worth 500, an average cost of 5 a unit.
		requisicaoEstoqueFormFacade.save(requisicao(entrada, 100d, 500d), "23");
		// The exit is built with no value, so any value it gets comes from the save.
		RequisicaoEstoque saidaConsumo = requisicao(saida, 30d, null);
		requisicaoEstoqueFormFacade.save(saidaConsumo, "23");
		dao.flush();

		MovimentoEstoque movimentoSaida = saidaConsumo.getItensRequisicoes().get(0).getMovimentosEstoques().get(0);
		assertEquals("S", movimentoSaida.getDmMovimento());
		// 30 units at the average cost of 5 give the exit's value of 150.
		assertEquals(150d, movimentoSaida.getMovimentosEstoquesMoedas().get(0).getVlMovimento(), 0.001);

		SaldoProdutoDTO saldo = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		// The net effect is 100 - 30 = 70 units and 500 - 150 = 350 in value.
		assertEquals(70d, saldo.getQtEstoque() - antes.getQtEstoque(), 0.0001);
		assertEquals(350d, saldo.getVlEstoque() - antes.getVlEstoque(), 0.001);
		// The company-wide quantity must equal the balance at the inherited location, so the
		// product's stock is expected to be held only there.
		assertEquals(saldo.getQtEstoque(), saldoProdutoDAO.getSaldoProdutoLocal(localizacao, produto, new LocalDate()).getQtEstoque(), 0.0001);
	}

	@Test
	public void excluirRequisicaoEstornaSeuMovimento() {
		SaldoProdutoDTO antes = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		RequisicaoEstoque requisicao = requisicao(entrada, 40d, 200d);
		requisicaoEstoqueFormFacade.save(requisicao, "23");
		// The movement id is taken before the session is cleared so the movement can be read back
		// after the delete.
		Integer idMovimento = requisicao.getItensRequisicoes().get(0).getMovimentosEstoques().get(0).getIdMovimentoEstoque();
		dao.flush();
		dao.clearSession();
		requisicaoEstoqueFormFacade.delete(requisicao);
		dao.flush();
		dao.clearSession();

		SaldoProdutoDTO depois = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		// The balance returns to its starting value while the movement row remains with situation
		// C; only the requisition row is gone.
		assertEquals(antes.getQtEstoque(), depois.getQtEstoque(), 0.0001);
		assertEquals(antes.getVlEstoque(), depois.getVlEstoque(), 0.001);
		assertEquals(null, dao.get(RequisicaoEstoque.class, requisicao.getIdRequisicaoEstoque()));
		assertEquals("C", dao.get(MovimentoEstoque.class, idMovimento).getDmSituacao());
	}

	@Test
	public void produtoComSaldoNaoPodeSerInativado() {
		requisicaoEstoqueFormFacade.save(requisicao(entrada, 10d, 50d), "23");
		dao.flush();
		// The product changes only in memory; the save must be refused because the entry left 10
		// units in stock.
		produto.setDmSituacao("I");
		try {
			// A normal return reaches fail, and an exception of another type leaves the test in
			// error.
			produtoBO.save(produto);
			fail("a product with stock was inactivated");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	/** The stock statement with analytic value lists the group with the product moved under it. */
	@Test
	public void demonstrativoComValorAnaliticoListaOProdutoNoGrupo() {
		requisicaoEstoqueFormFacade.save(requisicao(entrada, 10d, 50d), "23");
		dao.flush();
		DemonstrativoEstoqueGrupoProdutoFilter filtro = new DemonstrativoEstoqueGrupoProdutoFilter();
		filtro.setEmpresa(empresa);
		filtro.setIndiceEconomico(indice);
		filtro.setTipoValorCusto(TipoValorCusto.CUSTO_MEDIO);
		filtro.setTipoLayout(TipoRelatorioConferenciaEncadernacaoEnum.COM_VALOR_ANALITICO);
		// dayOfMonth().withMaximumValue() gives the last day of the current month, such as the
		// 30th for a date in April.
		filtro.setUltimoDiaMes(new LocalDate().dayOfMonth().withMaximumValue());

		List<DemonstrativoEstoqueGrupoProduto> grupos = demonstrativoEstoqueGrupoProdutoFacade.reportList(filtro);
		assertEquals(1, grupos.size());
		assertEquals(produto.getCdProduto(), grupos.get(0).getProdutosAbaixo().get(0).getCdProduto());
	}

	/** The consumption report filtered by structure codes typed with spaces, none of them found, lists no exit. */
	@Test
	public void consumoPorEstruturasNaoEncontradasNaoListaSaidas() throws Exception {
		requisicaoEstoqueFormFacade.save(requisicao(entrada, 10d, 50d), "23");
		requisicaoEstoqueFormFacade.save(requisicao(saida, 4d, null), "23");
		dao.flush();
		ConsumoProdutoReportFilter filtro = new ConsumoProdutoReportFilter();
		filtro.setEmpresa(empresa);
		filtro.setIndiceEconomico(indice);
		filtro.setDtInicial(new LocalDate());
		filtro.setDtFinal(new LocalDate());
		// Without a structure filter the 4-unit exit is listed, so the empty result that follows
		// comes from the codes alone.
		assertFalse(consumoProdutoReportDAO.reportConsumoProduto(filtro).isEmpty());

		// The codes are typed with a space after the comma, and the report must still return no
		// rows.
		filtro.setCdsEstruturasGerenciais("1, 2");
		assertEquals(0, consumoProdutoReportDAO.reportConsumoProduto(filtro).size());
	}

	/**
	 * Builds an unsaved requisition of one item for the inherited product, numbered with the
	 * facade's next document number for the company.
	 */
	private RequisicaoEstoque requisicao(OperacaoEstoque operacao, Double quantidade, Double valor) {
		RequisicaoEstoque requisicao = new RequisicaoEstoque();
		requisicao.setEmpresa(empresa);
		requisicao.setOperacaoEstoque(operacao);
		requisicao.setIndiceEconomico(indice);
		requisicao.setDtRequisicao(new LocalDate());
		requisicao.setNrRequisicaoEstoque(requisicaoEstoqueFormFacade.getProximoDocumento(empresa));
		requisicao.setUsuarioStamp(usuarioStamp);
		requisicao.setItensRequisicoes(new ArrayList<ItemRequisicaoEstoque>());
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();
		item.setProduto(produto);
		item.setQtRequisicao(quantidade);
		item.setQtRequisicaoGer(quantidade);
		// Entries set only the destination location and exits set only the origin location.
		if (operacao.isEntrada()) {
			item.setLocalEstoqueDestino(localizacao);
		} else {
			item.setLocalEstoqueOrigem(localizacao);
		}
		// Every value row from createIdx gets the item link and the given value, or 0 when valor
		// is null, as it is for exits.
		item.setItensReqEstoquesIdx(requisicaoEstoqueFormFacade.createIdx(empresa, new LocalDate()));
		for (ItemReqEstoqueIdx idx : item.getItensReqEstoquesIdx()) {
			idx.setItemRequisicaoEstoque(item);
			idx.setVlRequisicao(valor == null ? 0d : valor);
		}
		requisicao.addItemRequisicaoEstoque(item);
		return requisicao;
	}
}
