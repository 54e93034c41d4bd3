/*
 * Integration tests over the confirmed and shipped orders report. relatorio saves a product with
 * an ARTIGO detail and one other characteristic detail, a currency index with an active indexador
 * for the test company, and a client. It also saves an order with one item of 10 at a unit price
 * of 2.5 in that index. It then flushes, clears the session, and runs reportManager filtered by
 * company and index. Each test passes either CLASSE or ESPESSURA, so the product lacks the other,
 * and each expects two rows with the present detail's name in the first row.
 */
package com.belrifen.antara.venda.exportacao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.exportacao.DAO.PedidoConfirmadoEmbarcadoDAO;
import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoFilter;
import com.belrifen.antara.venda.exportacao.domain.PedidoConfirmadoEmbarcadoView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/** An open order item whose product has an article detail and lacks a thickness or a class detail, in the confirmed orders report. */
public class PedidoConfirmadoEmbarcadoIT extends IntegrationTestCase {

	/**
	 * The bean name picks pedidoConfirmadoEmbarcadoDAOImpl as the DAO to inject.
	 */
	@Resource(name = "pedidoConfirmadoEmbarcadoDAOImpl")
	private PedidoConfirmadoEmbarcadoDAO pedidoConfirmadoEmbarcadoDAO;

	@Test
	public void produtoSemEspessuraFicaNoRelatorio() {
		List<PedidoConfirmadoEmbarcadoView> linhas = relatorio(CaracteristicaEnum.CLASSE);
		// One item is expected to give two rows; the first carries the class detail, named after
		// the enum constant.
		assertEquals(2, linhas.size());
		assertEquals("CLASSE", linhas.get(0).getNmClasse());
	}

	@Test
	public void produtoSemClasseFicaNoRelatorio() {
		List<PedidoConfirmadoEmbarcadoView> linhas = relatorio(CaracteristicaEnum.ESPESSURA);
		// The same shape as the class case, with the thickness detail in the first row.
		assertEquals(2, linhas.size());
		assertEquals("ESPESSURA", linhas.get(0).getNmEspessura());
	}

	private List<PedidoConfirmadoEmbarcadoView> relatorio(CaracteristicaEnum outra) {
		Produto produto = new Produto();
		// The code includes the other characteristic's id, so the two tests save products with
		// different codes.
		produto.setCdProduto("IT-PCE-" + outra.getIdCaracteristica());
		produto.setNmProduto("COURO PCE");
		dao.save(produto);
		// ARTIGO is always linked; the second element is the one characteristic the test chooses.
		for (CaracteristicaEnum caracteristica : new CaracteristicaEnum[] {CaracteristicaEnum.ARTIGO, outra}) {
			DetalheCaracteristica detalhe = new DetalheCaracteristica();
			// The Caracteristica is loaded by the enum's id, so that row must already exist in the
			// test database.
			detalhe.setCaracteristica(dao.get(Caracteristica.class, caracteristica.getIdCaracteristica()));
			detalhe.setCdDetalheCaracteristica("IT" + caracteristica.getIdCaracteristica());
			// The detail is named after the enum constant, which is the text the assertions
			// compare.
			detalhe.setNmDetalheCaracteristica(caracteristica.name());
			dao.save(detalhe);
			ProdutoDetalhe produtoDetalhe = new ProdutoDetalhe();
			produtoDetalhe.setProduto(produto);
			// The link copies the characteristic from its detail, so product, characteristic and
			// detail agree.
			produtoDetalhe.setCaracteristica(detalhe.getCaracteristica());
			produtoDetalhe.setDetalheCaracteristica(detalhe);
			dao.save(produtoDetalhe);
		}
		IndiceEconomico indice = new IndiceEconomico();
		indice.setNmIndiceEconomico("DOLAR PCE");
		dao.save(indice);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(indice);
		indexador.setDmSituacao("A");
		dao.save(indexador);
		Pessoa cliente = new Pessoa();
		cliente.setNmRazaoSocial("CLIENTE PCE");
		dao.save(cliente);

		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setCliente(cliente);
		// The same person is saved as both client and representative.
		pedido.setRepresentante(cliente);
		pedido.setDtEmissao(new LocalDate(2024, 3, 1));
		dao.save(pedido);
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setProduto(produto);
		item.setQtPedido(10.0);
		// Item situation "0" is the open state named in the class comment.
		item.setDmSituacao("0");
		dao.save(item);
		ItemPedidoIdx idx = new ItemPedidoIdx();
		idx.setItemPedido(item);
		idx.setParametroIndexador(indexador);
		// The unit price is stored against the indexador of the filtered index.
		idx.setVlUnitario(2.5);
		dao.save(idx);
		// The saves are flushed and the session cleared before the report runs, so the query reads
		// what was written rather than the objects still held in memory.
		dao.flush();
		dao.clearSession();

		PedidoConfirmadoEmbarcadoFilter filter = new PedidoConfirmadoEmbarcadoFilter();
		filter.setEmpresa(empresa);
		// The filter's index is the one the item's price was saved under.
		filter.setIndiceEconomico(indice);
		return pedidoConfirmadoEmbarcadoDAO.reportManager(filter);
	}
}
