/*
 * Integration tests of the PEPS stock routines, built on the receiving test case. The first test
 * saves and releases two supplier notes built from XML filters and books a consumption
 * requisition. It then runs lot generation, month balance and consumption, in that order, for the
 * current month and checks what the lots have left. The second test builds an unsaved note item
 * with no ICMS fields set and checks the credit flag of the lot created from it.
 */
package com.belrifen.antara.materiais.peps.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.materiais.estoque.app.desktop.RequisicaoEstoqueFormFacade;
import com.belrifen.antara.materiais.estoque.domain.ItemReqEstoqueIdx;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.recebimento.RecebimentoTestCase;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * PEPS (first in, first out): the month's released invoices become lots, the month's closing stock
 * balance is taken, and the month's consumption is booked against the oldest lot first.
 */
public class EstoquePepsIT extends RecebimentoTestCase {

	@Resource(name = "EstoquePepsBO")
	private EstoquePepsBO estoquePepsBO;

	@Resource
	private RequisicaoEstoqueFormFacade requisicaoEstoqueFormFacade;

	@Test
	public void consumoDoMesBaixaOsLotesMaisAntigosPrimeiro() throws Exception {
		// The note saved first is expected to be the older lot, and both notes are released before
		// the month's routines run.
		Integer notaAntiga = salvaELibera(geraNotaFornecedorViaXMLService.criaNota(filtro("5001", 4d)));
		Integer notaNova = salvaELibera(geraNotaFornecedorViaXMLService.criaNota(filtro("5002", 6d)));
		requisitaParaConsumo(300d);
		LocalDate hoje = new LocalDate();
		int ano = hoje.getYear();
		int mes = hoje.getMonthOfYear();

		// These run in this order: lots first, then the month's balance, then consumption against
		// the lots.
		estoquePepsBO.saveGeraLoteEntradaPeps(empresa, ano, mes, indice, entrada, usuarioStamp);
		estoquePepsBO.geraSaldoProdutoMesPeps(empresa, ano, mes, usuarioStamp);
		estoquePepsBO.geraConsumoPeps(empresa, ano, mes, saida);
		dao.flush();

		// A consumption of 300 empties the older lot and leaves 200 in the newer one, worth 1200,
		// which is 6.00 a unit.
		assertEquals(0d, estoquePepsBO.get(lote(notaAntiga)).getQtSaldo(), 0.0001);
		assertEquals(200d, estoquePepsBO.get(lote(notaNova)).getQtSaldo(), 0.0001);
		assertEquals(1200d, estoquePepsBO.get(lote(notaNova)).getVlSaldo(), 0.001);
	}

	@Test
	public void semIcmsNoItemOLoteNaoCreditaIcms() throws Exception {
		NotaFornecedor nota = new NotaFornecedor();
		nota.setEmpresa(empresa);
		ItemNotaFornecedor item = new ItemNotaFornecedor();
		item.setNotaFornecedor(nota);
		item.setProduto(produto);
		item.setUnidadeMedida(unidade);
		item.setUnidadeMedidaGerencial(unidade);
		item.setQtItem(4d);
		item.setQtItemGerencial(4d);

		// Expected N: with no ICMS set on the item, the lot is marked as not crediting it.
		assertEquals("N", estoquePepsBO.createLoteEntradaPeps(item, indice, entrada).getDmCreditaIcms());
	}

	private LoteEntradaPeps lote(Integer idNota) {
		// Finds the PEPS lot whose note item belongs to the given note; uniqueResult expects
		// exactly one such lot per note.
		return (LoteEntradaPeps) dao.uniqueResult(
				"select lote from LoteEntradaPeps lote where lote.itemNotaFornecedor.notaFornecedor.idNotaFornecedor = ?", idNota);
	}

	private void requisitaParaConsumo(Double quantidade) {
		RequisicaoEstoque requisicao = new RequisicaoEstoque();
		requisicao.setEmpresa(empresa);
		requisicao.setOperacaoEstoque(saida);
		requisicao.setIndiceEconomico(indice);
		requisicao.setDtRequisicao(new LocalDate());
		requisicao.setNrRequisicaoEstoque(requisicaoEstoqueFormFacade.getProximoDocumento(empresa));
		requisicao.setUsuarioStamp(usuarioStamp);
		ItemRequisicaoEstoque item = new ItemRequisicaoEstoque();
		item.setProduto(produto);
		item.setQtRequisicao(quantidade);
		item.setQtRequisicaoGer(quantidade);
		item.setLocalEstoqueOrigem(localizacao);
		// The index rows created for the company and date each get a reference back to the item
		// before the requisition is saved.
		item.setItensReqEstoquesIdx(requisicaoEstoqueFormFacade.createIdx(empresa, new LocalDate()));
		for (ItemReqEstoqueIdx idx : item.getItensReqEstoquesIdx()) {
			idx.setItemRequisicaoEstoque(item);
		}
		requisicao.addItemRequisicaoEstoque(item);
		requisicaoEstoqueFormFacade.save(requisicao, "23");
		dao.flush();
	}
}
