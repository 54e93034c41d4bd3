/*
 * Integration tests of the MRP business object. The first test saves two formula products, a
 * formula, a composition and a sector/operational operation pair, then three production orders
 * whose operational step uses the composition. It runs the order-driven MRP and checks which
 * orders, compositions and product needs come back. The second test hands the MRP one composition
 * directly and checks the product's order book, built from open purchase-order deliveries and
 * external purchase images. Both tests rely on fixtures inherited from IndustrialTestCase, such as
 * empresa, hoje, quilos, usuarioStamp, dao and novaOrdem.
 */
package com.belrifen.antara.industrial.mrp;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.domain.TipoOperacao;
import com.belrifen.antara.industrial.formulacao.bo.FormulaBO;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.enums.RequisicaoPedidoEnum;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.mrp.bo.MrpProdutoBO;
import com.belrifen.antara.industrial.mrp.domain.MrpComposicao;
import com.belrifen.antara.industrial.mrp.domain.MrpProduto;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ImagemCompraExterna;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** MRP: two open orders whose retanning step uses a composition of one formula (chrome 6%, formic acid 1.5%) need the formula's products for their 200 kg; a closed order is left out. */
public class MrpProdutoIT extends IndustrialTestCase {

	/**
	 * Injected by bean name; both tests drive the MRP only through this object.
	 */
	@Resource(name = "MrpProdutoBO")
	private MrpProdutoBO mrpProdutoBO;
	/**
	 * Formulas are saved through this business object together with their version and items,
	 * rather than through dao.
	 */
	@Resource(name = "FormulaBO")
	private FormulaBO formulaBO;

	@Test
	public void necessidadesDasOrdensAbertas() throws Exception {
		Produto cromo = produto("CR" + System.nanoTime() % 100000, "Sulfato de cromo");
		Produto acido = produto("AF" + System.nanoTime() % 100000, "Acido formico");
		Formula formula = new Formula();
		formula.setCdFormula("RECURT-MRP");
		formula.setNmFormula("Recurtimento MRP");
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setDtValidadeInicial(hoje);
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		// The version is released ("S"), not waiting for release and not from integration.
		versao.setDmLiberado("S");
		versao.setEsperandoLiberacao(false);
		versao.setProvenienteIntegracao(false);
		versao.setDtCriacao(hoje);
		versao.setUsuarioStamp(usuarioStamp);
		versao.setFormulasItens(new ArrayList<FormulaItem>());
		versao.addItem(item(1, cromo, 6d));
		versao.addItem(item(2, acido, 1.5d));
		formula.addFormulaVersao(versao);
		formulaBO.save(formula, null);

		Composicao composicao = new Composicao();
		composicao.setCdComposicao("RC-MRP");
		composicao.setNmComposicao("Recurtimento");
		composicao.setDmTipoComposicao("R");
		composicao.setEmpresa(empresa);
		composicao.setUnidadeMedida(quilos);
		composicao.setDmSituacao("A");
		ComposicaoVersao composicaoVersao = new ComposicaoVersao();
		composicaoVersao.setComposicao(composicao);
		composicaoVersao.setNrVersao(1);
		composicaoVersao.setDmLiberado("S");
		composicaoVersao.setDtCriacao(hoje);
		ComposicaoItem composicaoItem = new ComposicaoItem();
		composicaoItem.setComposicaoVersao(composicaoVersao);
		composicaoItem.setSqComposicaoItem(1);
		composicaoItem.setFormula(formula);
		// With a formula factor of 1, the expected quantities are the formula percentages of 200
		// kg with no further scaling.
		composicaoItem.setPeFatorFormula(1d);
		composicaoVersao.setComposicoesItens(new ArrayList<>(Arrays.asList(composicaoItem)));
		composicao.setComposicoesVersoes(new ArrayList<>(Arrays.asList(composicaoVersao)));
		dao.save(composicao);

		TipoOperacao tipo = new TipoOperacao();
		tipo.setNmTipoOperacao("RECURTIMENTO");
		tipo.setDmSituacao("A");
		tipo.setDmTipoFormula("R");
		dao.save(tipo);
		// The sector operation has no operation type; only the operational step RECURTIR carries
		// the "R" type.
		Operacao setor = operacao("RECURTIMENTO", null);
		Operacao operacional = operacao("RECURTIR", tipo);
		// Links the operational step to its sector operation, as its origin, for the test company.
		OperacaoEmpresa operacaoEmpresa = new OperacaoEmpresa();
		operacaoEmpresa.setOperacao(operacional);
		operacaoEmpresa.setOperacaoOrigem(setor);
		operacaoEmpresa.setEmpresa(empresa);
		dao.save(operacaoEmpresa);

		for (String dmSituacao : new String[] { "0", "0", "9" }) {
			OrdemProducao ordem = novaOrdem(10, 100);
			ordem.setDmSituacao(dmSituacao);
			OpProgramacao programacao = new OpProgramacao();
			programacao.setOrdemProducao(ordem);
			// The programming points at the sector operation, while the operational entry below
			// points at RECURTIR and carries the composition.
			programacao.setOperacao(setor);
			programacao.setSqOpProgramacao(1);
			programacao.setUsuarioStamp(usuarioStamp);
			ordem.setProgramacoes(new ArrayList<>(Arrays.asList(programacao)));
			OpOperacional opOperacional = new OpOperacional();
			opOperacional.setOrdemProducao(ordem);
			opOperacional.setOperacao(operacional);
			opOperacional.setComposicao(composicao);
			opOperacional.setSqOpOperacional(1);
			opOperacional.setUsuarioStamp(usuarioStamp);
			ordem.setOperacionais(new ArrayList<>(Arrays.asList(opOperacional)));
			ordemProducaoService.saveOrdemProducao(ordem);
		}
		// Runs once, after all three orders have been saved.
		limpaSessao();

		MrpProdutoFilter filtro = new MrpProdutoFilter();
		filtro.setEmpresa(empresa);
		// The call returns a filter, which replaces the local one; its order, composition and
		// product lists are what the asserts read.
		filtro = mrpProdutoBO.criaListaMrpProdutoOps(filtro);
		dao.clearSession();

		assertEquals(2, filtro.getListMrpOrdensProducoes().size());
		assertEquals(1, filtro.getListMrpComposicoes().size());
		// Both open orders use the same composition, so it appears in one row: 100 + 100 = 200.
		assertEquals(200d, filtro.getListMrpComposicoes().get(0).getQtProduzir(), 1e-6);
		assertEquals(2, filtro.getListMrpProdutos().size());
		for (MrpProduto mrpProduto : filtro.getListMrpProdutos()) {
			// Chrome: 200 × 6% = 12. Formic acid: 200 × 1.5% = 3. The product code is the failure
			// message, so a failure names the product.
			assertEquals(mrpProduto.getCdProduto(), mrpProduto.getCdProduto().equals(cromo.getCdProduto()) ? 12d : 3d, mrpProduto.getQtConsumo(), 1e-6);
		}
	}

	/** The order book of a product sums its open purchase orders and the external purchase images, before the period and within it. */
	@Test
	public void carteiraSomaPedidosInternosEExternos() throws Exception {
		Produto cromo = produto("CC" + System.nanoTime() % 100000, "Sulfato de cromo");
		Formula formula = new Formula();
		formula.setCdFormula("CART-MRP");
		formula.setNmFormula("Carteira MRP");
		formula.setEmpresa(empresa);
		formula.setDmSituacao("A");
		formula.setDtValidadeInicial(hoje);
		formula.setUsuarioStamp(usuarioStamp);
		FormulaVersao versao = new FormulaVersao();
		versao.setNrVersao(1);
		versao.setDmLiberado("S");
		versao.setEsperandoLiberacao(false);
		versao.setProvenienteIntegracao(false);
		versao.setDtCriacao(hoje);
		versao.setUsuarioStamp(usuarioStamp);
		versao.setFormulasItens(new ArrayList<FormulaItem>());
		versao.addItem(item(1, cromo, 6d));
		formula.addFormulaVersao(versao);
		formulaBO.save(formula, null);
		Composicao composicao = new Composicao();
		composicao.setCdComposicao("CT-MRP");
		composicao.setNmComposicao("Carteira");
		composicao.setDmTipoComposicao("R");
		composicao.setEmpresa(empresa);
		composicao.setUnidadeMedida(quilos);
		composicao.setDmSituacao("A");
		ComposicaoVersao composicaoVersao = new ComposicaoVersao();
		composicaoVersao.setComposicao(composicao);
		composicaoVersao.setNrVersao(1);
		composicaoVersao.setDmLiberado("S");
		composicaoVersao.setDtCriacao(hoje);
		ComposicaoItem composicaoItem = new ComposicaoItem();
		composicaoItem.setComposicaoVersao(composicaoVersao);
		composicaoItem.setSqComposicaoItem(1);
		composicaoItem.setFormula(formula);
		composicaoItem.setPeFatorFormula(1d);
		composicaoVersao.setComposicoesItens(new ArrayList<>(Arrays.asList(composicaoItem)));
		composicao.setComposicoesVersoes(new ArrayList<>(Arrays.asList(composicaoVersao)));
		dao.save(composicao);

		// An open purchase order (situation "0") with a single chrome item that has two scheduled
		// deliveries.
		PedidoCompra pedido = new PedidoCompra();
		pedido.setEmpresa(empresa);
		pedido.setDtEmissao(hoje);
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		ItemPedidoCompra itemPedido = new ItemPedidoCompra();
		itemPedido.setSqItemPedidoCompra(1);
		itemPedido.setProduto(cromo);
		itemPedido.setDmSituacao("0");
		itemPedido.setUsuarioStamp(usuarioStamp);
		// Four units are due five days before today, which is before the period that starts today.
		// Ten units are due ten days after today, inside the period.
		itemPedido.addEntregaPedidoCompra(entrega(1, hoje.minusDays(5), 4d));
		itemPedido.addEntregaPedidoCompra(entrega(2, hoje.plusDays(10), 10d));
		pedido.addItemPedido(itemPedido);
		dao.save(pedido);
		// External purchase images: 2 three days before today (before the period) and 5 five days
		// after (within it).
		compraExterna(cromo, hoje.minusDays(3), 2d);
		compraExterna(cromo, hoje.plusDays(5), 5d);
		limpaSessao();

		// The MRP composition is built by hand, with kilograms as both the unit and the conversion
		// unit and 100 to produce. criaListaMrpProduto works from this list instead of reading
		// orders.
		MrpComposicao mrpComposicao = new MrpComposicao();
		mrpComposicao.setComposicaoVersao(composicaoVersao);
		mrpComposicao.setUnidadeMedida(quilos);
		mrpComposicao.setUnidadeMedidaConversao(quilos);
		mrpComposicao.setQtProduzir(100d);
		MrpProdutoFilter filtro = new MrpProdutoFilter();
		filtro.setEmpresa(empresa);
		// The period runs from today to 30 days ahead, so both future dates fall inside it.
		filtro.setDtEmissaoDe(hoje);
		filtro.setDtEmissaoAte(hoje.plusDays(30));
		filtro.setListMrpComposicoes(new ArrayList<>(Arrays.asList(mrpComposicao)));
		List<MrpProduto> produtos = mrpProdutoBO.criaListaMrpProduto(filtro);

		assertEquals(1, produtos.size());
		// Before the period: delivery 4 + external 2 = 6.
		assertEquals(6d, produtos.get(0).getQtCarteiraAntes(), 1e-6);
		// 4 + 10 + 2 + 5 = 21. The order book therefore counts the part due before the period as
		// well as the part within it.
		assertEquals(21d, produtos.get(0).getQtCarteira(), 1e-6);
	}

	/**
	 * Nothing is attended or being attended, so each delivery's whole qtPedido counts in the sums
	 * above.
	 */
	private EntregaPedidoCompra entrega(int sq, LocalDate dtEntregaPrevista, double qt) {
		EntregaPedidoCompra entrega = new EntregaPedidoCompra();
		entrega.setSqEntregaPedidoCompra(sq);
		entrega.setQtPedido(qt);
		entrega.setQtAtendida(0d);
		entrega.setQtEmAtendimento(0d);
		entrega.setDtEntregaPrevista(dtEntregaPrevista);
		entrega.setDmSituacao("0");
		return entrega;
	}

	/**
	 * Saved directly through dao as a purchase-order type image for the test company.
	 */
	private void compraExterna(Produto produto, LocalDate dtCompra, double qt) {
		ImagemCompraExterna compra = new ImagemCompraExterna();
		compra.setEmpresa(empresa);
		compra.setProduto(produto);
		compra.setDtCompra(dtCompra);
		compra.setDmTipoCompra(RequisicaoPedidoEnum.ORDEM_COMPRA);
		compra.setQtCompra(qt);
		compra.setUsuarioStamp(usuarioStamp);
		dao.save(compra);
	}

	/**
	 * Saves and returns the operation. tipo is null for the sector operation.
	 */
	private Operacao operacao(String nome, TipoOperacao tipo) {
		Operacao operacao = new Operacao();
		operacao.setNmOperacao(nome);
		operacao.setTipoOperacao(tipo);
		operacao.setDmSituacao("A");
		dao.save(operacao);
		return operacao;
	}

	/**
	 * Builds a formula item whose pe is the material percentage. The caller adds it to a version.
	 */
	private FormulaItem item(int sq, Produto produto, double pe) {
		FormulaItem item = new FormulaItem();
		item.setSqFormulaItem(sq);
		item.setProduto(produto);
		item.setPeMaterial(pe);
		item.setUsuarioStamp(usuarioStamp);
		return item;
	}
}
