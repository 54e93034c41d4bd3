/*
 * Unit tests for ChemicalBatchService's two load methods, with the DAOs replaced by Mockito mocks.
 * Each case stubs the lookup to return a prepared batch and stubs the movement check to true or
 * false. The tests then confirm that false throws BusinessRuleException and true returns the
 * batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class ChemicalBatchServiceTest {

   private ChemicalBatchService service;

   @Mock
   protected ChemicalBatchDAO chemicalBatchDAOMock;

   @Mock
   protected MovimentoEstoqueDAO movimentoEstoqueDAOMock;

   @Before
   public void setup() {

      // Must run before the mocks are assigned below, or the fields would still be null.
      MockitoAnnotations.initMocks(this);

      service = new ChemicalBatchService();

      // The fields are protected and the test shares the service's package, so mocks are assigned
      // directly. numberGenerator stays null because no test here saves a batch.
      service.chemicalBatchDAO = chemicalBatchDAOMock;
      service.movimentoEstoqueDAO = movimentoEstoqueDAOMock;
   }

   @Test(expected = BusinessRuleException.class)
   public void testCarregaBatchByIdAndProdutoSemProdutoNoBatch() {

      ChemicalBatch chemicalBatch = this.createChemicalBatch(1L);
      Produto produto = this.createProduto("XYZ", "Produto XYZ");

      Mockito.when(chemicalBatchDAOMock.load(chemicalBatch.getIdChemicalBatch())).thenReturn(chemicalBatch);
      // Stubbing matches on equality, so the same produto and chemicalBatch instances must be
      // passed to the service.
      Mockito.when(movimentoEstoqueDAOMock.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)).thenReturn(false);

      service.carregaBatchByIdAndProduto(chemicalBatch.getIdChemicalBatch(), produto);
      // Only reached if no exception is thrown; the expected attribute makes the test pass when
      // the exception is thrown.
      Assert.fail("Deveria Ter ocorrido uma excecao");
   }

   @Test()
   public void testCarregaBatchByIdAndProdutoComProdutoNoBatch() {

      ChemicalBatch chemicalBatch = this.createChemicalBatch(1L);
      Produto produto = this.createProduto("XYZ", "Produto XYZ");

      Mockito.when(chemicalBatchDAOMock.load(chemicalBatch.getIdChemicalBatch())).thenReturn(chemicalBatch);
      Mockito.when(movimentoEstoqueDAOMock.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)).thenReturn(true);

      ChemicalBatch cbLoaded = service.carregaBatchByIdAndProduto(chemicalBatch.getIdChemicalBatch(), produto);
      // assertSame checks identity, proving the service returns the instance the DAO gave it
      // rather than a copy.
      Assert.assertSame("Metodo deveria ter retornado o batch", chemicalBatch, cbLoaded);
   }

   @Test(expected = BusinessRuleException.class)
   public void testCarregaBatchByNrLoteFornecedorAndProdutoAndEmpresaSemProdutoNoBatch() {

      Produto produto = this.createProduto("XYZ", "Produto XYZ");
      String nrLoteFornecedor = "H2G2";
      Empresa empresa = new Empresa();
      ChemicalBatch chemicalBatch = this.createChemicalBatch(2L);

      // The same empresa instance is used for stubbing and for the call, so the lookup stub
      // matches.
      Mockito.when(chemicalBatchDAOMock.findByNrLoteFornecedorAndEmpresa(nrLoteFornecedor, empresa)).thenReturn(chemicalBatch);
      Mockito.when(movimentoEstoqueDAOMock.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)).thenReturn(false);

      // Has no Assert.fail after the call; it depends only on the expected exception.
      service.carregaBatchByNrLoteFornecedorAndProdutoAndEmpresa(nrLoteFornecedor, produto, empresa);
   }

   @Test
   public void testCarregaBatchByNrLoteFornecedorAndProdutoAndEmpresaComProdutoNoBatch() {

      Produto produto = this.createProduto("XYZ", "Produto XYZ");
      String nrLoteFornecedor = "H2G2";
      Empresa empresa = new Empresa();
      ChemicalBatch chemicalBatch = this.createChemicalBatch(2L);

      Mockito.when(chemicalBatchDAOMock.findByNrLoteFornecedorAndEmpresa(nrLoteFornecedor, empresa)).thenReturn(chemicalBatch);
      Mockito.when(movimentoEstoqueDAOMock.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)).thenReturn(true);

      // Has no assertion; the test passes as long as the call does not throw.
      service.carregaBatchByNrLoteFornecedorAndProdutoAndEmpresa(nrLoteFornecedor, produto, empresa);
   }

   /**
    * The code is also used as the product's name, and the commercial and product names get the
    * same value.
    */
   private Produto createProduto(String cdProduto, String nmProduto) {

      Produto result = new Produto();
      result.setCdProduto(cdProduto);
      result.setNmComercial(nmProduto);
      result.setNmProduto(nmProduto);

      return result;
   }

   /**
    * Only the id is set; the tests need nothing else on the batch.
    */
   private ChemicalBatch createChemicalBatch(Long idChemicalBatch) {
      ChemicalBatch result = new ChemicalBatch();
      result.setIdChemicalBatch(idChemicalBatch);
      return result;
   }
}
