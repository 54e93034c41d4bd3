/*
 * Turns one supplier-note item into its stock record. It builds a single EstoqueItemNotaFornecedor
 * that takes the stock operation and its origin and destination locations from the item's nature,
 * and takes the product, quantities and user stamp from the item. It then adds one stock indexer
 * per indexer row already on the item. PreGeradorItemNotaFornecedorBuilder calls it only after the
 * item indexers hold their values, because the stock indexers copy those values.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreGeradorEstoqueItemNotaFornecedorBuilder {

    @Resource
    private PreGeradorItemNotaFornecedorBuilder preGeradorItemNotaFornecedorBuilder;

    /**
     * Returns a list with exactly one element. A null stock operation leaves the operation and
     * both locations null instead of failing, but the item nature itself must be non-null.
     */
    public List<EstoqueItemNotaFornecedor> criaEstoqueItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) throws AntaraException {
        List<EstoqueItemNotaFornecedor> itensEstoque = new ArrayList<>();
        OperacaoEstoque operacaoEstoque = itemNotaFornecedor.getItemNatureza().getOperacaoEstoque();

        EstoqueItemNotaFornecedor estoqueItemNotaFornecedor = new EstoqueItemNotaFornecedor();
        estoqueItemNotaFornecedor.setItemNotaFornecedor(itemNotaFornecedor);

        estoqueItemNotaFornecedor.setOperacaoEstoque(operacaoEstoque);
        estoqueItemNotaFornecedor.setLocalizacaoOrigem(operacaoEstoque != null ? operacaoEstoque.getLocalizacaoOrigem() : null);
        estoqueItemNotaFornecedor.setLocalizacaoDestino(operacaoEstoque != null ? operacaoEstoque.getLocalizacaoDestino() : null);

        estoqueItemNotaFornecedor.setProduto(itemNotaFornecedor.getProduto());
        estoqueItemNotaFornecedor.setQtEstoque(itemNotaFornecedor.getQtItem());
        estoqueItemNotaFornecedor.setQtEstoqueGerencial(itemNotaFornecedor.getQtItemGer());
        estoqueItemNotaFornecedor.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
        // This empty list is only a placeholder that the indexer step below replaces; movements
        // and direct consumptions start empty.
        estoqueItemNotaFornecedor.setIndexadores(new ArrayList<>());
        estoqueItemNotaFornecedor.defineMovimentosEstoques(new ArrayList<>());
        estoqueItemNotaFornecedor.setConsumosDiretos(new ArrayList<>());

        itensEstoque.add(estoqueItemNotaFornecedor);

        // Runs after the record is added to the list, which holds the same object, so the indexers
        // set here are visible to the caller.
        adicionaIdxEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor, itemNotaFornecedor);

        return itensEstoque;
    }


    /**
     * Builds one stock indexer per item indexer, each linked back to the stock record; an item
     * with no indexers gets an empty list.
     */
    private void adicionaIdxEstoqueItemNotaFornecedor(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor, ItemNotaFornecedor itemNotaFornecedor) {
        List<EstoqueItemNotaFornecedorIdx> indexadores = new ArrayList<>();
        for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
            EstoqueItemNotaFornecedorIdx estoqueIdx = new EstoqueItemNotaFornecedorIdx();
            estoqueIdx.setEstoqueItemNotaFornecedor(estoqueItemNotaFornecedor);
            estoqueIdx.setParametroIndexador(idx.getParametroIndexador());
            estoqueIdx.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());
            // The stock value is the item indexer's vlItem, which the caller has already set to
            // the view's total item value.
            estoqueIdx.setVlEstoque(idx.getVlItem());
            estoqueIdx.setVlIndEconomico(idx.getVlIndEconomico());
            indexadores.add(estoqueIdx);
        }

        estoqueItemNotaFornecedor.setIndexadores(indexadores);
    }


}
