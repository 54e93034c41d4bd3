/*
 * Builds in the test database the minimal master data a product movement needs, then calls
 * movimentarProduto and later estornarMovimentacaoProduto. That data covers a currency index,
 * material parameters, a unit, a group, a product released to the company, a location, an entry
 * operation and a batch. After the movement, the test finds the document by its type and the
 * movement's id. It checks the single stock movement linked to that document. After the reversal,
 * it reloads both from a cleared session to check their cancelled states.
 */
package com.belrifen.antara.documento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.service.MovimentacaoProdutoService;
import com.belrifen.antara.system.test.IntegrationTestCase;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * A product movement (leather quality inspection, origin 40) becomes a MOVIMENTACAO_PRODUTO
 * document whose configured handlers run in order: the stock handler books the entry, tied to the
 * document, and the cost handler runs the origin's cost service. Reversing it runs the
 * cancellation handlers and cancels the document.
 */
public class DocumentoIT extends IntegrationTestCase {

	@Resource
	private MovimentacaoProdutoService movimentacaoProdutoService;
	@Resource
	private DocumentoDAO documentoDAO;

	@Test
	public void movimentacaoGeraDocumentoEMovimentoPelosHandlers() throws Exception {
		// The company's currency index is set up before anything else, so it already exists when
		// the movement is booked.
		indexadorDaEmpresa();
		ParametroMaterial parametroMaterial = new ParametroMaterial();
		// The parameter row is tied to the company by its code, not by the Empresa object.
		parametroMaterial.setCdEmpresa(empresa.getCdEmpresa());
		parametroMaterial.setNrDiasRetroativo(30);
		dao.save(parametroMaterial);
		UnidadeMedida pecas = new UnidadeMedida();
		pecas.setCdUnidadeMedida("PCIT");
		dao.save(pecas);
		GrupoProduto grupo = new GrupoProduto();
		grupo.setNmGrupoProduto("COUROS IT");
		grupo.setCdEstruturaEditado("9.1");
		dao.save(grupo);
		Produto produto = new Produto();
		produto.setCdProduto("IT-DOC");
		produto.setNmProduto("COURO INSPECIONADO IT");
		produto.setDmSituacao("A");
		// Stock control and batch control are both on for this product, and the item below carries
		// a batch entry to match.
		produto.setDmControlaEstoque("S");
		produto.setDmControlaBatch(SimNao.SIM);
		produto.setGrupoProduto(grupo);
		produto.setUnidadeMedida(pecas);
		produto.setUnidadeMedidaGerencial(pecas);
		// The product is linked to the test company through a ProdutoEmpresa in its company list.
		ProdutoEmpresa liberado = new ProdutoEmpresa();
		liberado.setProduto(produto);
		liberado.setEmpresa(empresa);
		List<ProdutoEmpresa> empresas = new ArrayList<>();
		empresas.add(liberado);
		produto.setProdutosEmpresas(empresas);
		dao.save(produto);
		LocalizacaoEstoque local = new LocalizacaoEstoque();
		local.setCdLocalizacaoEstoque("IT-DOC");
		local.setNmLocalizacaoEstoque("INSPECAO IT");
		local.setEmpresa(empresa);
		local.setDmSituacao("A");
		local.setDmAnaliticoSintetico("A");
		dao.save(local);
		OperacaoEstoque entrada = new OperacaoEstoque();
		entrada.setNmOperacaoEstoque("ENTRADA INSPECAO IT");
		entrada.setEmpresa(empresa);
		entrada.setDmMovimento("E");
		// This is an entry operation ("E") that updates quantity ("S") but not value ("N").
		entrada.setDmSituacao("A");
		entrada.setDmAtualizaQtde("S");
		entrada.setDmAtualizaValor("N");
		dao.save(entrada);
		LoteExpedienteBatch batch = new LoteExpedienteBatch();
		batch.setProduto(produto);
		batch.setEmpresa(empresa);
		batch.setNrBatch(4711L);
		batch.setNrAno(2024);
		batch.setDtCriacao(new LocalDate());
		dao.save(batch);
		// Flushing and clearing here make the service read the saved rows rather than the test's
		// in-memory objects.
		dao.flush();
		dao.clearSession();

		MovimentacaoProduto movimentacao = new MovimentacaoProduto();
		movimentacao.setEmpresa(empresa);
		movimentacao.setDtMovimentacao(new LocalDate());
		movimentacao.setDmOrigemMovimentacao("40");
		movimentacao.setDmTipoMovimento("4");
		movimentacao.setNrDocumento("INSP-IT");
		movimentacao.setDmSituacao(NormalCancelado.NORMAL);
		movimentacao.setUsuarioStamp(usuarioStamp);
		MovimentacaoProdutoItem item = new MovimentacaoProdutoItem();
		item.setMovimentacaoProduto(movimentacao);
		item.setOperacaoEstoqueEntrada(entrada);
		item.setLocalizacaoEstoqueEntrada(local);
		item.setBatchEntrada(batch);
		// The item enters 12 pieces, with the same 12 in the management unit. The stock movement
		// is later expected to carry that quantity.
		item.setQuantidadeEntrada(12D);
		item.setQuantidadeEntradaGerencial(12D);
		item.setUsuarioStamp(usuarioStamp);
		List<MovimentacaoProdutoItem> itens = new ArrayList<>();
		itens.add(item);
		movimentacao.setMovimentacaoProdutoItems(itens);

		movimentacaoProdutoService.movimentarProduto(movimentacao);
		dao.flush();

		// The movement's id is only read after movimentarProduto has run. The lookup finds the
		// document by its type and that id.
		Documento documento = documentoDAO.queryDocumentoAtivo(TipoDocumentoEnum.MOVIMENTACAO_PRODUTO, movimentacao.getIdMovimentacaoProduto());
		assertNotNull(documento);
		// The query finds movements through their document link. Exactly one result shows that the
		// stock entry was tied to this document.
		List<MovimentoEstoque> movimentos = dao.query("from MovimentoEstoque m where m.documento.idDocumento = ?", documento.getIdDocumento());
		assertEquals(1, movimentos.size());
		assertEquals("E", movimentos.get(0).getDmMovimento());
		assertEquals(12D, movimentos.get(0).getQtMovimento(), 0.001);
		// Comparing ids, not objects, shows the entry was booked on the batch saved above.
		assertEquals(batch.getIdBatch(), movimentos.get(0).getBatch().getIdBatch());

		// The same movement object is passed back for reversal.
		movimentacaoProdutoService.estornarMovimentacaoProduto(movimentacao);
		dao.flush();
		// The session is cleared, so the dao.get calls below read the stored states and not cached
		// entities.
		dao.clearSession();

		assertEquals(NormalCancelado.CANCELADO, dao.get(Documento.class, documento.getIdDocumento()).getDmSituacao());
		// "C" is the cancelled state expected on the stock movement.
		assertEquals("C", dao.get(MovimentoEstoque.class, movimentos.get(0).getIdMovimentoEstoque()).getDmSituacao());
	}

	/** The company's currency index, quoted today: each stock movement gets one currency row per indexer. */
	private void indexadorDaEmpresa() {
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		dao.save(moeda);
		Pais brasil = new Pais();
		brasil.setNmPais("BRASIL");
		brasil.setMoeda(moeda);
		dao.save(brasil);
		IndiceEconomico real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		ValorIndiceEconomico cotacao = new ValorIndiceEconomico();
		// The quote references the index both by id and as an object, and it is written with
		// insert rather than save.
		cotacao.setIdIndiceEconomico(real.getIdIndiceEconomico());
		cotacao.setIndiceEconomico(real);
		cotacao.setDtValorIndEconomico(new LocalDate());
		// A quote of 1 for today means amounts converted through this index equal the original
		// amounts.
		cotacao.setVlIndEconomico(1D);
		dao.insert(cotacao);
		ParametroIndexador indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);
	}
}
