/*
 * Checks, before an invoice is generated from order items, that each item has an item nature
 * (CFOP). For products that are batch-managed and not raw material, and whose stock operation has
 * an origin location, it also checks that this location has a default chemical batch. The class is
 * its own stack, holding only itself, and adds errors to the shared result without stopping, so
 * every item is reported. The DAO is injected through @Resource, so an instance created with new
 * has no DAO unless one is set.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClienteItemPedido;
import com.belrifen.antara.venda.pedido.domain.NotaClientePedidoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

public class NotaClientePedidoGeracaoValidator implements AntaraValidator, AntaraValidationStack {

    /**
     * Supplies the order items to check.
     */
    private final NotaClientePedidoFilter gerador;

    @Resource
    protected DaoManager dao;


    public NotaClientePedidoGeracaoValidator(NotaClientePedidoFilter gerador) {
        this.gerador = gerador;
    }

    /**
     * The stack holds only this instance.
     */
    public List<AntaraValidator> getValidators() {
        return Arrays.asList((AntaraValidator) this);
    }


    @Override
    public void validate(AntaraValidationResult result) {
        for(NotaClienteItemPedido notaItemPedido : gerador.getItensPedidos()){
            // Each item is reloaded by id, so the checks see the loaded entity, not the copy held
            // by the filter.
            ItemPedido itemPedido = dao.load(ItemPedido.class, notaItemPedido.getItemPedido().getIdItemPedido());
            Produto produto = itemPedido.getProduto();
            ItemNatureza itemNatureza = itemPedido.getItemNatureza();
            // A missing nature adds an error naming the item and "CFOP". continue then skips the
            // batch check, which needs the nature.
            if(itemNatureza == null){
                I18nMessage error = I18nMessage.create()
                        .concatI18n("ITEM_PEDIDO_X_NAO_POSSUI_Y")
                        .with(itemPedido.toFormattedString())
                        .with("CFOP\n")
                        .end();
                result.addError(error);
                continue;
            }
            // Raw material products and products not managed by batch are exempt, as are natures
            // with no stock operation or no origin location.
            if(itemNatureza.getOperacaoEstoque() != null && itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem() != null &&
                    !CategoriaProdutoEnum.MATERIA_PRIMA.getValue().equals(produto.getDmCategoriaProduto()) && produto.isBatchManaged()) {
                    if(itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch() == null){
                        ChemicalBatch chemicalBatch = itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch();
                        if(chemicalBatch == null){
                            // The message names the item and the default batch, then shows CFOP,
                            // stock operation and stock location in parentheses. It ends with a
                            // newline so stacked errors read one per line.
                            I18nMessage error = I18nMessage.create()
                                    .concatI18n("ITEM_PEDIDO_X_NAO_POSSUI_Y")
                                    .with(itemPedido.toFormattedString())
                                    .withI18n("BATCH_PADRAO")
                                    .concat(" (CFOP: ")
                                    .concat(itemNatureza.toFormattedString())
                                    .concat(" / ")
                                    .concatI18n("OPERACAO_ESTOQUE")
                                    .concat(": ")
                                    .concat(itemNatureza.getOperacaoEstoque().toFormattedString())
                                    .concat(" / ")
                                    .concatI18n("LOCALIZACAO_ESTOQUE")
                                    .concat(": ")
                                    .concat(itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem().toFormatedString())
                                    .concat(")\n")
                                    .end();
                            result.addError(error);
                    }

                }
            }
        }
    }
}
