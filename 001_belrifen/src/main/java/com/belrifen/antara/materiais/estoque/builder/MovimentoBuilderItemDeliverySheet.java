/*
 * Builds the stock movement for one stock line of a delivery sheet item. It fills the
 * MovimentoEstoque from getResult with the line's operation, quantities, batch, product and
 * location, plus the company, user, date and number of the delivery sheet. When the operation's
 * movement code is "T", the movement becomes an exit. A copy of it with the entry code and the
 * operation's destination location becomes the entry. A MovimentoEstoqueReferenciado linking both
 * is attached to the exit. Any other code is copied from the operation unchanged.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.EstoqueItemDeliverySheet;

import org.joda.time.LocalDate;

/**
 * Builder para gerar o movimento de estoque para a estrada/saida
 * gerada por um item/produto do demonstrativo na Venda.
 *
 * Cria saidas e transferencias (com uma saida e uma entrada)
 **/
public class MovimentoBuilderItemDeliverySheet extends MovimentoEstoqueBuilder {

    private final EstoqueItemDeliverySheet estoqueItemDeliverySheet;

    public MovimentoBuilderItemDeliverySheet(final EstoqueItemDeliverySheet estoqueItemDeliverySheet) {
        this.estoqueItemDeliverySheet = estoqueItemDeliverySheet;

    }


    @Override
    public void buildMovimentoEstoque() {
        // Every delivery sheet field below comes from this parent, reached through the item; a
        // null item or sheet throws here.
        final DeliverySheet deliverySheet = estoqueItemDeliverySheet.getItemDeliverySheet().getDeliverySheet();

        final MovimentoEstoque movimento = getResult();
        movimento.setOperacaoEstoque(estoqueItemDeliverySheet.getOperacaoEstoque());

        movimento.setQtMovimento(estoqueItemDeliverySheet.getQtPrincipal());
        movimento.setQtMovimentoGer(estoqueItemDeliverySheet.getQtGerencial());
        movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.DELIVERY_SHEET.getValue());
        movimento.setDmSituacao("N");
        movimento.setDmTipoMovimento(estoqueItemDeliverySheet.getOperacaoEstoque().getDmTipoMovimento());
        movimento.setDmAtualizaQtde(estoqueItemDeliverySheet.getOperacaoEstoque().getDmAtualizaQtde());
        movimento.setDmAtualizaValor(estoqueItemDeliverySheet.getOperacaoEstoque().getDmAtualizaValor());
        movimento.setEmpresa(deliverySheet.getEmpresa());
        movimento.setEstruturaGerencial(null);
        // The number joins the sheet number and the item sequence; sheet 120 with item 3 gives
        // "DS120/3".
        movimento.setNrDocumento("DS"+deliverySheet.getNrDeliverySheet()+"/"+
            estoqueItemDeliverySheet.getItemDeliverySheet().getSqItemDeliverySheet());
        // The product always comes from the batch, so a null batch throws here.
        movimento.setProduto(estoqueItemDeliverySheet.getBatch().getProduto());
        movimento.setBatch(estoqueItemDeliverySheet.getBatch());
        movimento.setUsuarioStamp(deliverySheet.getUsuarioStamp());
        movimento.setDtMovimento(deliverySheet.getDtEmissao());
        movimento.setDtProcessamento(new LocalDate());
        movimento.setLocalizacaoEstoque(estoqueItemDeliverySheet.getLocalizacaoEstoque());

        //se for transação ele cria uma entrada e uma saida referenciada
        if ("T".equals(
            estoqueItemDeliverySheet.getOperacaoEstoque().getDmMovimento())){
            // Set before the copy below, so the copy starts as an exit and is switched to entry
            // afterwards.
            movimento.setDmMovimento(EntradaSaida.SAIDA.getValue()); //forçando saida
            // The copy is made after every field above is set, so fields set on the exit after
            // this line are not on the entry.
            MovimentoEstoque movimentoEntrada = new MovimentoEstoque(movimento);
            movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
            // The entry goes to the operation's destination location, while the exit keeps the
            // line's location.
            movimentoEntrada.setLocalizacaoEstoque(
                estoqueItemDeliverySheet.getOperacaoEstoque().getLocalizacaoDestino());

            MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
            moer.setMovimentoEstoqueEntrada(movimentoEntrada);
            moer.setMovimentoEstoqueSaida(movimento);
            moer.setUsuarioStamp(movimento.getUsuarioStamp());
            // Only the exit holds the link; the entry is reached through moer.
            movimento.setMovimentoReferenciadoSaida(moer);
        } else {
            // Non-"T" codes, such as a plain exit, are copied from the operation as they are.
            movimento.setDmMovimento(estoqueItemDeliverySheet.getOperacaoEstoque().getDmMovimento());
        }
    }

}
