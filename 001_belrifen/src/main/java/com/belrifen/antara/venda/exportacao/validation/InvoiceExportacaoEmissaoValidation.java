/*
 * Checks that an export invoice has what emission requires (BL date, BL, vessel and complete
 * container rows) and gathers one I18n message describing what is missing. validateFields drives
 * the checks, and the helpers append to the message field it creates.
 */
package com.belrifen.antara.venda.exportacao.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoContainer;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class InvoiceExportacaoEmissaoValidation {

    private InvoiceExportacao bean;

    private I18nMessage message;

    public InvoiceExportacaoEmissaoValidation(InvoiceExportacao bean) {
        this.bean = bean;
    }

    public static InvoiceExportacaoEmissaoValidation create(InvoiceExportacao bean) {
        return new InvoiceExportacaoEmissaoValidation(bean);
    }

    public I18nMessage validateFields() {
        // A new message per call, so a second validateFields call does not repeat earlier errors.
        this.message = I18nMessage.create();

        validateNotNull(bean.getBlDate(), "BL Date");
        validateNotNull(bean.getTxBL(), "BL");
        validateNotNull(bean.getTxVessel(), "Vessel");

        validateContainers(bean.getContainers());

        return message;
    }

    private void validateContainers(List<InvoiceExportacaoContainer> containers) {
        // A null or empty container list counts as invalid.
        boolean containerIsValid = CollectionsUtil.isNotEmpty(containers);

        if (containerIsValid) {
            for (InvoiceExportacaoContainer invoiceContainerExportacao : containers) {
                // &= does not short-circuit, so every field of every container is checked, but a
                // failure adds no text of its own here.
                containerIsValid &= validateNotNull(invoiceContainerExportacao.getTxContainer());
                containerIsValid &= validateNotNull(invoiceContainerExportacao.getTxSeal());
                containerIsValid &= validateNotNull(invoiceContainerExportacao.getTxTypeOfVolume());
            }
        }

        // One combined message for all container problems, however many fail.
        if (!containerIsValid) {
            this.message.concatI18n("MSG_OS_CAMPOS_DOS_ITENS_DEVEM_ESTAR_PREENCHIDOS")
                        .concat(": Container, Selo, Type of Volume.");
        }
    }

    private boolean validateNotNull(String object) {
        // No key, so only the result is returned and nothing is appended.
        return validateNotNull(object, null);
    }

    private boolean validateNotNull(Object object, String msgKey) {
        // Only strings get the emptiness test; a blank string such as " " passes, because
        // StringUtils.isEmpty checks length only.
        if (object != null && !isEmptyString(object)) {
            return true;
        }
        if (msgKey != null) {
            this.message.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n(msgKey);
        }
        return false;
    }

    private boolean isEmptyString(Object object) {
        return (object instanceof String) && StringUtils.isEmpty((String) object);
    }
}
