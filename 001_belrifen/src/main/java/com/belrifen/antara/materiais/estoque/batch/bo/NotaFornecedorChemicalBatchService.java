/*
 * Goes through every stock line of every item on a supplier invoice. It validates the chemical
 * batch of each line against the item's product, saves any batch present through
 * ChemicalBatchService, and writes the saved batch back to the line.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.ValidadorChemicalBatchProduto;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaFornecedorChemicalBatchService {

    @Resource
    private ChemicalBatchService chemicalBatchService;

    public void saveChemicalBatch(NotaFornecedor notaFornecedor) {

        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            // Items whose stock lines fail CollectionsUtil.isNotEmpty are skipped.
            if (CollectionsUtil.isNotEmpty(itemNotaFornecedor.getEstoquesItensNotasFornecedores())) {
                for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNotaFornecedor.getEstoquesItensNotasFornecedores()) {
                    ChemicalBatch chemicalBatch = estoqueItemNotaFornecedor.getChemicalBatch();

                    // Validation runs before the null check, so it is also called for lines with
                    // no batch.
                    new ValidadorChemicalBatchProduto().verificaChemicalBatch(itemNotaFornecedor.getProduto(), chemicalBatch);

                    if (chemicalBatch != null) {
                        chemicalBatch = chemicalBatchService.saveBatch(chemicalBatch);
                        // Stores the returned batch, which has its year and number filled in.
                        estoqueItemNotaFornecedor.setChemicalBatch(chemicalBatch);
                    }
                }
            }
        }
    }

}
