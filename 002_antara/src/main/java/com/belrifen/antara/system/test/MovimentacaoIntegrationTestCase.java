/*
 * Assertion helpers for stock movement tests, built on the IntegrationTestCase fixtures and three
 * injected DAOs. The stock balance helpers compare the two quantities, qtEstoque and qtEstoqueGer,
 * of a batch or product balance on a date, and they compare them exactly. The cost helpers compare
 * one cost type's balance within 0.001. The document helpers check that each movement in a
 * non-empty list points at a given document. Each helper fetches the balance first and then
 * asserts, so the first mismatch stops the test.
 */
package com.belrifen.antara.system.test;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.domain.SaldoCustoIntegrado;
import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Assert;

public class MovimentacaoIntegrationTestCase extends IntegrationTestCase {

    @Resource
    protected SaldoProdutoDAO saldoProdutoDAO;
    @Resource
    protected CustoIntegradoDAO custoIntegradoDAO;
    @Resource
    protected DocumentoDAO documentoDAO;

    /**
     * Balance of one batch at one location on dtSaldo; a delta of 0 demands exact equality, so
     * 10.0 passes only against 10.0.
     */
    public void assertSaldoEstoque(Batch batch, LocalizacaoEstoque localizacaoEstoque, LocalDate dtSaldo,
            double qtPrincipal, double qtGerencial) {
        SaldoProdutoBatchLocalDTO saldoBatchLocal = saldoProdutoDAO.getSaldoBatchLocal(batch, dtSaldo,
                localizacaoEstoque);
        Assert.assertEquals(qtPrincipal, saldoBatchLocal.getQtEstoque().doubleValue(), 0);
        Assert.assertEquals(qtGerencial, saldoBatchLocal.getQtEstoqueGer().doubleValue(), 0);
    }

    public void assertSaldoEstoque(Produto produto, LocalizacaoEstoque localizacaoEstoque, LocalDate dtSaldo,
            double qtPrincipal, double qtGerencial) {
        // Delegates with a null message, so failures show JUnit's default text.
        assertSaldoEstoque(null, produto, localizacaoEstoque, dtSaldo, qtPrincipal, qtGerencial);
    }

    public void assertSaldoEstoque(String errorMessage, Produto produto, LocalizacaoEstoque localizacaoEstoque,
            LocalDate dtSaldo, double qtPrincipal, double qtGerencial) {
        SaldoProdutoLocalDTO saldoProdutoLocal = saldoProdutoDAO.getSaldoProdutoLocal(localizacaoEstoque, produto,
                dtSaldo);
        Assert.assertEquals(errorMessage, qtPrincipal, saldoProdutoLocal.getQtEstoque().doubleValue(), 0);
        Assert.assertEquals(errorMessage, qtGerencial, saldoProdutoLocal.getQtEstoqueGer().doubleValue(), 0);
    }

    /**
     * Checks the batch balance without narrowing to a location; the Double arguments are unboxed,
     * so passing null throws NullPointerException.
     */
    public void assertSaldoEstoque(Batch batch, LocalDate dtSaldo, Double qtEstoque, Double qtEstoqueGer) {
        SaldoProdutoBatchLocalDTO saldoBatchLocal = saldoProdutoDAO.getSaldoBatch(batch, dtSaldo);
        Assert.assertEquals(qtEstoque.doubleValue(), saldoBatchLocal.getQtEstoque().doubleValue(), 0);
        Assert.assertEquals(qtEstoqueGer.doubleValue(), saldoBatchLocal.getQtEstoqueGer().doubleValue(), 0);
    }

    public void assertSaldoCustoIntegrado(Batch batch, TipoCusto tipoCusto, LocalDate dtSaldo, double valorSaldo,
            double qtPrincipal, double qtGerencial) {
        // getSaldoPorTipo picks the movement for tipoCusto out of the batch's cost balance on
        // dtSaldo.
        SaldoCustoIntegrado saldoCustoBatch = custoIntegradoDAO.getSaldoCustoBatch(batch, dtSaldo);
        MovimentoLoteCusto movimentoSaldo = saldoCustoBatch.getSaldoPorTipo(tipoCusto);
        // The same valorSaldo is expected for the average cost, replacement price and last
        // purchase values, each within 0.001, so 5.0005 passes against 5.0 but 5.002 fails.
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorCustoMedio().doubleValue(), 0.001);
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorPrecoReposicao().doubleValue(), 0.001);
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorUltimaCompra().doubleValue(), 0.001);
        Assert.assertEquals(qtPrincipal, movimentoSaldo.getQtMovimento().doubleValue(), 0.001);
        Assert.assertEquals(qtGerencial, movimentoSaldo.getQtMovimentoGer().doubleValue(), 0.001);
    }

    public void assertSaldoCustoIntegrado(Produto produto, TipoCusto tipoCusto, LocalDate dtSaldo, double valorSaldo,
            double qtPrincipal, double qtGerencial) {
        // Same checks as the batch version, but the balance is read per product.
        SaldoCustoIntegrado saldoCustoBatch = custoIntegradoDAO.getSaldoCustoProduto(produto, dtSaldo);
        MovimentoLoteCusto movimentoSaldo = saldoCustoBatch.getSaldoPorTipo(tipoCusto);
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorCustoMedio().doubleValue(), 0.001);
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorPrecoReposicao().doubleValue(), 0.001);
        Assert.assertEquals(valorSaldo, movimentoSaldo.getValorUltimaCompra().doubleValue(), 0.001);
        Assert.assertEquals(qtPrincipal, movimentoSaldo.getQtMovimento().doubleValue(), 0.001);
        Assert.assertEquals(qtGerencial, movimentoSaldo.getQtMovimentoGer().doubleValue(), 0.001);
    }

    public void assertDocumentoDosMovimentosCustoEquals(List<MovimentoLoteCusto> movimentosCusto,
            Documento documento) {
        // An empty list fails here, so the loop below cannot pass with nothing checked.
        Assert.assertTrue(movimentosCusto.size() > 0);
        for (MovimentoLoteCusto movimentoCusto : movimentosCusto) {
            Assert.assertEquals(documento, movimentoCusto.getDocumento());
        }
    }

    public void assertDocumentoDosMovimentosEstoqueEquals(List<MovimentoEstoque> movimentosEstoque,
            Documento documento) {
        Assert.assertTrue(movimentosEstoque.size() > 0);
        for (MovimentoEstoque movimentoEstoque : movimentosEstoque) {
            // Compared with equals, so each stock movement must carry a document equal to the
            // given one.
            Assert.assertEquals(documento, movimentoEstoque.getDocumento());
        }
    }
}
