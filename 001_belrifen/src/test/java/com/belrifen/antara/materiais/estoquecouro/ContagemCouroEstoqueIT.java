/*
 * Integration test of the leather stock count report for supplier notes. It persists a supplier,
 * an expediente and a note numbered 9100, then two lots with one note item each, linked through
 * LoteExpedienteItemNotaFornecedor; only the first lot gets a batch. It books that batch with the
 * entry operation, opens a production order on it, and queries the report filtered by the note
 * number. The report must return the one note with two items, each carrying one lot, and exactly
 * one order across all lots.
 */
package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.bo.ContagemCouroEstoqueReportService;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemCouroEstoqueFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemEstoqueCouroNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemNotaEstoqueReportView;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalTime;
import org.junit.Test;

/**
 * The leather stock count of a supplier's note with two items, each bringing one hide lot: the
 * lot whose hides an order consumed shows that order; the other shows none.
 */
public class ContagemCouroEstoqueIT extends IndustrialTestCase {

	@Resource(name = "ContagemCouroEstoqueReportService")
	private ContagemCouroEstoqueReportService contagemCouroEstoqueReportService;

	@Test
	public void notaComDoisLotesEUmaOrdem() throws Exception {
		// The supplier is saved first because the note refers to it as its issuer.
		Pessoa fornecedor = new Pessoa();
		fornecedor.setNmRazaoSocial("FRIGORIFICO CONTAGEM IT");
		dao.save(fornecedor);
		Expediente expediente = new Expediente();
		expediente.setEmpresa(empresa);
		expediente.setNrExpediente(77L);
		expediente.setNrAno(hoje.getYear());
		dao.save(expediente);
		NotaFornecedor nota = new NotaFornecedor();
		nota.setEmpresa(empresa);
		nota.setEmitente(fornecedor);
		nota.setNrNotaFiscalFornecedor("9100");
		nota.setDtEmissao(hoje);
		// The note starts with an empty item list; the items are then saved on their own, each
		// pointing back to the note.
		nota.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
		dao.save(nota);
		// The product code carries the day of the year, so runs on different days use different
		// codes.
		Produto couroDoLote = produto("LT" + hoje.getDayOfYear(), "Couro do lote");
		couroDoLote.setDmControlaBatch(SimNao.SIM);
		// Declared outside the loop so that the entry and the order opening after the loop can use
		// the first lot's batch.
		LoteExpedienteBatch batchDoLote = null;
		for (int sq = 1; sq <= 2; sq++) {
			LoteExpediente lote = new LoteExpediente();
			lote.setExpediente(expediente);
			lote.setSqLoteExpediente(sq);
			// Lot and item quantities grow with the sequence: 10 for lot 1 and 20 for lot 2.
			lote.setQtPrincipal(10d * sq);
			dao.save(lote);
			ItemNotaFornecedor item = new ItemNotaFornecedor();
			item.setNotaFornecedor(nota);
			item.setSqItemNotaFornecedor(sq);
			item.setProduto(couroDoLote);
			item.setQtItem(10d * sq);
			dao.save(item);
			LoteExpedienteItemNotaFornecedor loteItem = new LoteExpedienteItemNotaFornecedor();
			loteItem.setLoteExpediente(lote);
			loteItem.setItemNotaFornecedor(item);
			dao.save(loteItem);
			// Only lot 1 gets a batch, so only its item can lead to a production order.
			if (sq == 1) {
				batchDoLote = new LoteExpedienteBatch();
				batchDoLote.setLoteExpediente(lote);
				batchDoLote.setProduto(couroDoLote);
				batchDoLote.setEmpresa(empresa);
				batchDoLote.setDtCriacao(hoje);
				batchDoLote.setDtEntradaEstoque(hoje.toLocalDateTime(LocalTime.MIDNIGHT));
				batchDoLote.setNrAno(hoje.getYear());
				batchDoLote.setUsuarioStamp(usuarioStamp);
				dao.save(batchDoLote);
			}
		}
		// Books the first lot's batch with the entry operation before the order opening uses it.
		requisicao(entrada, couroDoLote, batchDoLote, 10, 100, 1000);
		OrdemProducao ordem = novaOrdem(10, 100);
		ordemProducaoService.saveOrdemProducao(ordem);
		limpaSessao();
		aberturaOPFacade.abrirOP(abertura(ordem, couroDoLote, batchDoLote), null, log());
		limpaSessao();

		ContagemCouroEstoqueFilter filtro = new ContagemCouroEstoqueFilter();
		filtro.setEmpresa(empresa);
		filtro.setNrNotasFornecedores("9100");
		List<ContagemEstoqueCouroNotaReportView> notas = contagemCouroEstoqueReportService.contagemCouroEstoqueDeNotasFornecedores(filtro);
		assertEquals(1, notas.size());
		List<ItemNotaEstoqueReportView> itens = notas.get(0).getItensNotasEstoque();
		assertEquals(2, itens.size());
		// Orders are counted over all items: the lot with a batch should add 1 and the other 0, so
		// the total is 1.
		int ordens = 0;
		for (ItemNotaEstoqueReportView item : itens) {
			assertEquals(1, item.getLotes().size());
			ordens += item.getLotes().get(0).getOrdensProducoes().size();
		}
		assertEquals(1, ordens);
	}
}
