/*
 * Turns a delivery sheet into its text export by resolving the client mapping, validating the
 * sheet and its items, and then joining the header's formatted text with each item's formatted
 * text. DeliverySheetService calls build after releasing the sheet. Validation failures come out
 * as a single ExportDeliverySheetException that lists every problem found.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.ExportDeliverySheetException;
import com.belrifen.antara.geral.bo.ClienteDeParaBO;
import com.belrifen.antara.geral.domain.ClienteDePara;
import com.belrifen.antara.venda.exportacao.validation.ExportDeliverySheetValidator;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class DeliverySheetArquivoBuilder {

    @Resource(name = "ClienteDeParaBO")
    private ClienteDeParaBO clienteDeParaBO;

    public String build(DeliverySheet deliverySheet) {
        // The mapping is stored on the sheet before validation, because isValid reads it from
        // there. The sheet keeps it even when validation then throws.
        ClienteDePara clienteDePara = clienteDeParaBO.getClienteDeParaPessoa(deliverySheet.getCliente());
        deliverySheet.setClienteDePara(clienteDePara);
        if (isValid(deliverySheet)) {

            StringBuffer buffer = new StringBuffer();
            buffer.append(deliverySheet.toFormattedString());

            for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
                buffer.append(itemDeliverySheet.toFormattedString());
            }

            return buffer.toString();
        }

        return null;

    }

    private boolean isValid(DeliverySheet deliverySheet) {
        ExportDeliverySheetValidator validator = new ExportDeliverySheetValidator();
        validator.setTitleMessage(DefaultMessages.get("NAO_FOI_POSSIVEL_GERAR_VERIFIQUE_OS_SEGUINTES_DADOS") + ":");
        // Errors are collected rather than thrown one at a time. A sheet with no client mapping
        // and one item missing both fields therefore yields three message lines in a single
        // exception.
        if (deliverySheet.getClienteDePara() == null) {
            validator.addError("\n" + DefaultMessages.get("NAO_EXISTE_CLIENTE_DE_PARA_VINCULADO_AO_CLIENTE") + " " + deliverySheet.getClienteFormatted());
        }

        for (ItemDeliverySheet itemDeliverySheet : deliverySheet.getItensDeliveriesSheets()) {
            if (itemDeliverySheet.getNrPedidoCliente() == null) {
                validator.addError("\n" + msgCampoRequerido(itemDeliverySheet, DefaultMessages.get("NR_PEDIDO_CLIENTE")));
            }
            if (itemDeliverySheet.getClassificacaoFiscal() == null) {
                validator.addError("\n" + msgCampoRequerido(itemDeliverySheet, DefaultMessages.get("CLASSIFICACAO_FISCAL")));
            }
        }

        if (validator.containError()) {
            throw new ExportDeliverySheetException(validator.getErrorMessage());
        }

        return !validator.containError();
    }

    /**
     * Example: an item with sequence 3 that lacks the customer order number gives the formatted
     * required-field message, then " - ", the SEQUENCIA label and ": 3".
     */
    private String msgCampoRequerido(ItemDeliverySheet itemDeliverySheet, String... campos) {
        return DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), campos) + " - " + DefaultMessages.get("SEQUENCIA") + ": " + itemDeliverySheet.getSqItemDeliverySheet();
    }

}
