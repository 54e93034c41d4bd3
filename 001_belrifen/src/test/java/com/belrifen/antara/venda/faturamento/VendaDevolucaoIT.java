/*
 * Integration test of VendaPorGrupoArtigoDAO.getDevolucoes. A customer note item of 10 units
 * issued on 1 March is linked to a supplier note item of 3 units issued on 5 March, whose nature
 * has the DEVOLUCAO operation. The return item's indexed values sit under the REAL indexer. Every
 * row is saved directly with the inherited dao and flushed, and the report is then asked for March
 * at that index.
 */
package com.belrifen.antara.venda.faturamento;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.faturamento.dao.VendaPorGrupoArtigoDAO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.VendaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaPorGrupoArtigoView;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** A sale of 10 pieces of which 3 come back: the sales report's returns carry the 3 returned pieces. */
public class VendaDevolucaoIT extends IntegrationTestCase {

	@Resource
	private VendaPorGrupoArtigoDAO vendaPorGrupoArtigoDAO;

	@Test
	public void devolucaoSomaAQuantidadeDevolvida() {
		// The filter names this index and the return's indexed row points at its indexer, so both
		// are needed.
		IndiceEconomico real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		dao.save(real);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		dao.save(indexador);

		// The sale is minimal: company, date and one item of 10, with no nature or indexed values.
		NotaCliente venda = new NotaCliente();
		venda.setEmpresa(empresa);
		venda.setDtEmissao(new LocalDate(2024, 3, 1));
		dao.save(venda);
		ItemNotaCliente vendido = new ItemNotaCliente();
		vendido.setNotaCliente(venda);
		vendido.setQtItem(10D);
		dao.save(vendido);

		// Only the item nature carries DEVOLUCAO; the supplier note itself has just a company and
		// a date.
		ItemNatureza naturezaDevolucao = new ItemNatureza();
		naturezaDevolucao.setDmOperacao(TipoOperacaoFiscal.DEVOLUCAO);
		dao.save(naturezaDevolucao);
		NotaFornecedor devolucao = new NotaFornecedor();
		devolucao.setEmpresa(empresa);
		devolucao.setDtEmissao(new LocalDate(2024, 3, 5));
		dao.save(devolucao);
		ItemNotaFornecedor devolvido = new ItemNotaFornecedor();
		devolvido.setNotaFornecedor(devolucao);
		devolvido.setItemNaturezaOperacao(naturezaDevolucao);
		devolvido.setQtItem(3D);
		// Quantity and managerial quantity are both 3, and the report is expected to echo each.
		devolvido.setQtItemGerencial(3D);
		dao.save(devolvido);
		// Value 30, with freight, insurance and discount set to zero rather than left null.
		ItemNotaFornecedorIdx devolvidoIdx = new ItemNotaFornecedorIdx();
		devolvidoIdx.setItemNotaFornecedor(devolvido);
		devolvidoIdx.setParametroIndexador(indexador);
		devolvidoIdx.setVlItem(30D);
		devolvidoIdx.setVlFrete(0D);
		devolvidoIdx.setVlSeguro(0D);
		devolvidoIdx.setVlDescontoAcrescimo(0D);
		dao.save(devolvidoIdx);
		// This row ties the returned item to the sold item.
		ItemNotaFiscalFornecedorCliente vinculo = new ItemNotaFiscalFornecedorCliente();
		vinculo.setItemNotaFornecedor(devolvido);
		vinculo.setItemNotaCliente(vendido);
		dao.save(vinculo);
		// Flushed so the DAO's query reads the rows written in this session.
		dao.flush();

		VendaFilter filter = new VendaFilter();
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(real);
		// 1 to 31 March covers both the sale on the 1st and the return on the 5th.
		filter.setDataInicial(new LocalDate(2024, 3, 1));
		filter.setDataFinal(new LocalDate(2024, 3, 31));
		List<VendaPorGrupoArtigoView> devolucoes = vendaPorGrupoArtigoDAO.getDevolucoes(filter);

		assertEquals(1, devolucoes.size());
		assertEquals(3D, devolucoes.get(0).getQtPecas(), 0.001);
		assertEquals(3D, devolucoes.get(0).getQtGerencial(), 0.001);
	}
}
