/*
 * Integration test on IndustrialTestCase, which supplies dao, empresa, hoje, acabado, local,
 * saida, abreOrdem, palete and volumeEmEstoque. The test builds a sale nature, an invoice and one
 * invoice item that ships two stock batches. It records fiscal cost movements against a Documento
 * that points at the invoice, then saves everything and clears the session. Finally it runs
 * getReportList for today and the company and checks the rows and their totals.
 */
package com.belrifen.antara.custo.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoFilter;
import com.belrifen.antara.custo.report.domain.CustoProdutoVendidoView;
import com.belrifen.antara.custo.report.service.CustoProdutoVendidoService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * Cost of products sold: each batch invoiced in a sale is listed with its quantities and valued
 * from the fiscal cost movements recorded for that invoice.
 */
public class CustoProdutoVendidoIT extends IndustrialTestCase {

	@Resource
	private CustoProdutoVendidoService custoProdutoVendidoService;

	@Test
	public void listaOsBatchesVendidosComOCustoDaNota() {
		saida.setLocalizacaoOrigem(local);
		// Nature 5101 with an item nature whose operation is VENDA.
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setCdNaturezaOperacao(5101);
		natureza.setNmNaturezaOperacao("VENDA");
		dao.save(natureza);
		ItemNatureza venda = new ItemNatureza();
		venda.setNaturezaOperacao(natureza);
		venda.setSqItemNatureza(1);
		venda.setNmItemNatureza("VENDA DE COURO");
		venda.setDmOperacao(TipoOperacaoFiscal.VENDA);
		dao.save(venda);
		// The invoice is saved here, before its id is read for the document below.
		NotaCliente nota = new NotaCliente();
		nota.setEmpresa(empresa);
		nota.setDtEmissao(hoje);
		dao.save(nota);
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setItemNatureza(venda);
		item.setProduto(acabado);
		// The list starts empty; the loop adds one batch line to it per pass.
		item.setItensNotasOrdensProducoes(new ArrayList<>());
		// The origin batch of a newly opened production order, shared by both stock batches.
		Batch origem = abreOrdem().getOrdemProducaoBatch();
		Embalagem palete = palete();
		// The document of type NOTA_CLIENTE carries the invoice id as idSource, and every cost
		// movement points at it.
		Documento documento = new Documento();
		documento.setDmTipoDocumento(TipoDocumentoEnum.NOTA_CLIENTE);
		documento.setIdSource(nota.getIdNotaCliente().longValue());
		dao.save(documento);
		// Pass 1 ships 10 principal and 20 managerial with costs of 100 and 30; pass 2 ships 20
		// and 40 with costs of 200 and 60.
		for (int i = 1; i <= 2; i++) {
			Batch batch = volumeEmEstoque(palete, i, origem, 10 * i, 20 * i, 0);
			ItemNotaOrdemProducao itemBatch = new ItemNotaOrdemProducao();
			itemBatch.setItemNotaCliente(item);
			itemBatch.setBatch(batch);
			itemBatch.setOperacaoEstoque(saida);
			itemBatch.setQtPrincipal(10D * i);
			itemBatch.setQtGerencial(20D * i);
			item.getItensNotasOrdensProducoes().add(itemBatch);
			custo(documento, batch, TipoCustoIntegradoFiscal.MATERIA_PRIMA, 100D * i);
			custo(documento, batch, TipoCustoIntegradoFiscal.QUIMICO, 30D * i);
		}
		// The item is saved only after the loop, carrying both batch lines in its list.
		dao.save(item);
		dao.flush();
		// The report then reads saved rows instead of the objects in the session.
		dao.clearSession();

		CustoProdutoVendidoFilter filter = new CustoProdutoVendidoFilter();
		filter.setDtInicial(hoje);
		filter.setDtFinal(hoje);
		// The company filter is a string of company codes; here it holds the single code.
		filter.setCdsEmpresas(String.valueOf(empresa.getCdEmpresa()));
		List<CustoProdutoVendidoView> vendidos = custoProdutoVendidoService.getReportList(filter);
		dao.clearSession();

		// One row per shipped batch.
		assertEquals(2, vendidos.size());
		double qtTotal = 0, vlMateriaPrima = 0, vlQuimico = 0;
		for (CustoProdutoVendidoView vendido : vendidos) {
			assertEquals(nota.getIdNotaCliente(), vendido.getIdNotaCliente());
			assertEquals(acabado.getCdProduto(), vendido.getCdProduto());
			qtTotal += vendido.getQtPrincipal();
			vlMateriaPrima += vendido.getVlTotalMateriaPrima();
			vlQuimico += vendido.getVlTotalQuimico();
			// the client prints the batch after the call's session has ended
			assertNotNull(vendido.getBatchToFormattedString());
		}
		// Totals from the loop: quantities 10 + 20 = 30, raw material 100 + 200 = 300, chemicals
		// 30 + 60 = 90.
		assertEquals(30D, qtTotal, 0.001);
		assertEquals(300D, vlMateriaPrima, 0.001);
		assertEquals(90D, vlQuimico, 0.001);
	}

	/**
	 * Saves one outbound (SAIDA) cost movement of the given type and value for one batch of the
	 * document.
	 */
	private void custo(Documento documento, Batch batch, TipoCustoIntegradoFiscal tipo, double valor) {
		MovimentoCustoFiscal movimento = new MovimentoCustoFiscal();
		movimento.setEmpresa(empresa);
		movimento.setDocumento(documento);
		movimento.setBatch(batch);
		movimento.setTipoCustoIntegradoFiscal(tipo);
		movimento.setSentido(EntradaSaida.SAIDA);
		movimento.setVlMovimento(valor);
		dao.save(movimento);
	}
}
