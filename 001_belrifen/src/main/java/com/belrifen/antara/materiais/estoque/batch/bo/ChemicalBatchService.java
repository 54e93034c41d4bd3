/*
 * Saves chemical batches and loads them for a given product. On save, a missing year is filled
 * from today's date and a missing number comes from the generator keyed by company and year. The
 * load methods check that a stock movement links the product and the batch, throw a
 * BusinessRuleException if none does, and only then initialize the batch's associations.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchNumberGenerator;
import com.belrifen.antara.materiais.estoque.batch.dao.ChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ChemicalBatchService {

   /**
    * Hands out the next batch number for a company and year key.
    */
   @Resource
   protected ChemicalBatchNumberGenerator numberGenerator;

   @Resource
   protected ChemicalBatchDAO chemicalBatchDAO;

   @Resource
   protected MovimentoEstoqueDAO movimentoEstoqueDAO;

   /**
    * The year must be set before the number, because the number key reads nrAno.
    */
   public ChemicalBatch saveBatch(ChemicalBatch chemicalBatch) {

      if (!chemicalBatch.possuiNrAno()) {
         // Uses the current year from the default time zone.
         chemicalBatch.setNrAno(new LocalDate().getYear());
      }

      if (!chemicalBatch.possuiNumero()) {
         Long nrNextBatch = this.getNextBatchNumber(chemicalBatch);
         chemicalBatch.setNrChemicalBatch(nrNextBatch);
      }

      chemicalBatchDAO.saveBatch(chemicalBatch);

      return chemicalBatch;
   }

   private Long getNextBatchNumber(ChemicalBatch chemicalBatch) {

      // Batches with the same company and year share one numbering sequence.
      NumberChemicalBatchKey key = new NumberChemicalBatchKeyFactory(chemicalBatch).create();

      return numberGenerator.nextNumber(key);
   }

   /**
    * The batch is loaded first and then checked; the message shows both the batch and the product.
    */
   public ChemicalBatch carregaBatchByIdAndProduto(Long idChemicalBatch, Produto produto) {
      ChemicalBatch chemicalBatch = chemicalBatchDAO.load(idChemicalBatch);

      if (!movimentoEstoqueDAO.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)) {
         I18nMessage message = I18nMessage.create()
            .concatI18n("O_BATCH_X_NAO_POSSUI_PRODUTO_Y")
            .with(chemicalBatch.toFormattedString())
            .with(produto.toFormattedString())
            .end();
         throw new BusinessRuleException(message);
      }
      // Associations are loaded only after the check passes.
      ChemicalBatchInitializer.initialize(chemicalBatch);
      return chemicalBatch;
   }

   /**
    * Same check as carregaBatchByIdAndProduto, but the batch is found by supplier lot number
    * within the company.
    */
   public ChemicalBatch carregaBatchByNrLoteFornecedorAndProdutoAndEmpresa(String nrLoteFornecedor, Produto produto, Empresa empresa) {
      ChemicalBatch chemicalBatch = findByNrLoteFornecedorAndEmpresa(nrLoteFornecedor, empresa);

      if (!movimentoEstoqueDAO.verificaExistenciaMovimentoParaProdutoChemicalBatch(produto, chemicalBatch)) {
         I18nMessage message = I18nMessage.create()
            .concatI18n("O_BATCH_X_NAO_POSSUI_PRODUTO_Y")
            .with(chemicalBatch.toFormattedString())
            .with(produto.toFormattedString())
            .end();
         throw new BusinessRuleException(message);
      }
      ChemicalBatchInitializer.initialize(chemicalBatch);
      return chemicalBatch;
   }

   private ChemicalBatch findByNrLoteFornecedorAndEmpresa(String nrLoteFornecedor, Empresa empresa) {
      ChemicalBatch chemicalBatch = chemicalBatchDAO.findByNrLoteFornecedorAndEmpresa(nrLoteFornecedor, empresa);
      
      return chemicalBatch;
   }

   public ChemicalBatch getChemicalLocalizacaoEstoque(LocalizacaoEstoque le) {

      return chemicalBatchDAO.getChemicalLocalizacaoEstoque(le);
   }

   /**
    * Returns the batch without running the initializer, so its lazy associations stay unloaded.
    */
   public ChemicalBatch loadSemInitialize(Long idChemicalBatch) {
      return chemicalBatchDAO.load(idChemicalBatch);
   }

}
