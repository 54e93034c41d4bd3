package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;

import java.io.Serializable;

/**
 * Checks a transfer receipt before it is saved and throws a BusinessRuleException at the first
 * broken rule. It first checks the linked romaneio's status: "9" means already received. When the
 * romaneio parameter requires it, the status must also be "E". Then the company's leather purchase
 * parameter chooses between two rules: either every item must be fully checked, or at least one
 * item must be confirmed.
 */
public class RecebimentoRomaneioTransferValidator implements Serializable {
    private final RomaneioBO romaneioBO;
    private final ParametroCompraCouroBO parametroCompraCouroBO;
    private final ParametroRomaneioBO parametroRomaneioBO;

    public RecebimentoRomaneioTransferValidator(RomaneioBO romaneioBO,
                                                ParametroCompraCouroBO parametroCompraCouroBO,
                                                ParametroRomaneioBO parametroRomaneioBO) {
        this.romaneioBO = romaneioBO;
        this.parametroCompraCouroBO = parametroCompraCouroBO;
        this.parametroRomaneioBO = parametroRomaneioBO;
    }

    public void validate(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        // Read through the uncached get(Empresa) overload, which returns null when the company has
        // no romaneio parameter.
        final ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(recebimentoRomaneioTransfer.getEmpresa());

        if (recebimentoRomaneioTransfer.getRomaneio() != null) {
            // The status comes from romaneioBO by id, not from the romaneio object carried by the
            // receipt.
            final String dmSituacaoRomaneio = romaneioBO.getDmSituacaoRomaneio(recebimentoRomaneioTransfer.getRomaneio().getIdRomaneio());

            // "9" is tested first, so an already received romaneio gets this message even when the
            // sent-status rule is active. "9" is the status RecebimentoTransferService sets once
            // all volumes are verified.
            if ("9".equals(dmSituacaoRomaneio)) {
                throw new BusinessRuleException(I18nMessage.create().concatI18n("ROMANEIO_JA_RECEBIDO").end());
            } else if (parametroRomaneio.getDmValidarRomaneioEnviadoNoRecebimento() == SimNao.SIM && !"E".equals(dmSituacaoRomaneio)) {
                throw new BusinessRuleException(I18nMessage.create().concatI18n("ROMANEIO_DEVE_ESTAR_ENVIADO").end());
            }
        }

        final ParametroCompraCouro parametroCompraCouro = parametroCompraCouroBO.get(recebimentoRomaneioTransfer.getEmpresa().getCdEmpresa(), true);
        // Any value other than SIM, including null, means full conference, so every item must pass
        // hasItemSemCheck.
        if (parametroCompraCouro.getConferenciaParcialRecebimento() != SimNao.SIM) {
            if (hasItemSemCheck(recebimentoRomaneioTransfer, parametroRomaneio)) {
                throw new BusinessRuleException(I18nMessage.create().concatI18n("E_NECESSARIO_VALIDAR_TODOS_OS_ITENS_ANTES_SALVAR").end());
            }
        } else if (!existeUmItemConfirmado(recebimentoRomaneioTransfer)) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("PELO_MENOS_UM_ITEM_DEVE_SER_CONFIRMADO").end());
        }
    }

    private boolean hasItemSemCheck(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer, ParametroRomaneio parametroRomaneio) {
        if (!CollectionsUtil.isEmpty(recebimentoRomaneioTransfer.getItens())) {
            for (RecebimentoTransferItem view : recebimentoRomaneioTransfer.getItens()) {
                // An item passes only when its volume is checked and, in addition, one of these
                // holds: the position is not mandatory, the item has no position, or its position
                // is checked. For example, with the position mandatory, a position set, the volume
                // checked and the position unchecked, the method returns true and the save is
                // refused.
                if (!(view.isCheckVolume() && (parametroRomaneio.getObrigatorioPosicaoDepositoNoRecebimentoRomaneio() == SimNao.NAO || view.getPosicaoDeposito() == null || view.isCheckPosicaoDeposito())))
                    return true;
            }
        }
        // An empty or null item list yields false, so full conference accepts a receipt with no
        // items.
        return false;
    }

    /**
     * In partial mode an empty list fails, so at least one item with its volume checked is
     * required.
     */
    private boolean existeUmItemConfirmado(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
        if (CollectionsUtil.isEmpty(recebimentoRomaneioTransfer.getItens())) {
            return false;
        }
        for (RecebimentoTransferItem item : recebimentoRomaneioTransfer.getItens()) {
            if (item.isCheckVolume()) {
                return true;
            }
        }
        return false;
    }

}
