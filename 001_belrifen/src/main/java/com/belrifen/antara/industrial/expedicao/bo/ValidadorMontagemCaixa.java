/*
 * Checks a box assembly before it is accepted and throws BusinessRuleException at the first rule
 * it finds broken. The box's own stock operation and destination location are checked before any
 * item. Then the item list must not be empty, and each item is checked against the DAO and its own
 * required fields before its volume is tested for repetition within the box. The DAO has to be
 * injected through the setter before validate runs.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ValidadorMontagemCaixa {

    /**
     * Set only through the setter, and validaVolumesCaixa uses it once per item, so if it was
     * never set the first item fails with a NullPointerException.
     */
    private MontagemCaixaDAO montagemCaixaDAO;
    
    public void setMontagemCaixaDAO(MontagemCaixaDAO montagemCaixaDAO) {
        this.montagemCaixaDAO = montagemCaixaDAO;
    }

    public void validate(MontagemCaixa montagemCaixa) {
        validaDadosCaixa(montagemCaixa);
        validaIntegridadeDosItens(montagemCaixa);
    }

    private void validaIntegridadeDosItens(MontagemCaixa montagemCaixa) {
        if (!validateCollection(montagemCaixa.getItensMontagemCaixa())) {
            throw new BusinessRuleException("Caixa deve possuir itens");
        }
        validaIntegridadeVolumesCaixa(montagemCaixa);
    }

    /**
     * Repeats are found through the Volume's equals and hashCode in a HashSet. For items whose
     * volumes are A, B and A, the third item throws only after its own field checks have passed.
     */
    private void validaIntegridadeVolumesCaixa(MontagemCaixa montagemCaixa) {
        Set<Volume> listVolumeItemCaixa = new HashSet<>();
        for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
            validaVolumesCaixa(itemMontagemCaixa);
            if (listVolumeItemCaixa.contains(itemMontagemCaixa.getVolume())) {
                throw new BusinessRuleException("Existem duplicidade de volumes");
            } else {
                listVolumeItemCaixa.add(itemMontagemCaixa.getVolume());
            }
        }
    }

    private void validaVolumesCaixa(ItemMontagemCaixa itemMontagemCaixa) {
        // The DAO receives the volume and this box's id. A non-blank answer is taken as the box
        // where the volume is already in use, and it is shown in the message.
        String emCaixa = montagemCaixaDAO.verificaExistenciaVolumeEmCaixa(itemMontagemCaixa.getVolume(),
                itemMontagemCaixa.getMontagemCaixa().getIdMontagemCaixa());

        if (StringUtils.isNotBlank(emCaixa)) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("VOLUME_X_ESTA_SENDO_USADO_NA_CAIXA_X")
                .with(itemMontagemCaixa.getVolume().toFormatedString()).with(emCaixa).end()
            );
        }
        
        if (itemMontagemCaixa.getOperacaoEstoque() == null) {
            throw new BusinessRuleException("OPERACAO ESTOQUE DOS ITENS DEVEM ESTAR PREEENCHIDOS");
        }
        
        if (itemMontagemCaixa.getLocalizacaoEstoqueOrigem() == null) {
            throw new BusinessRuleException("LOCALIZACAO ESTOQUE DOS ITENS DEVEM ESTAR PREEENCHIDOS");
        }
        
        // Both quantities must be positive. The double test lets fractions through, so 0.5 passes
        // even though its intValue is 0.
        if (!validaNumber(itemMontagemCaixa.getQuantidadePrincipal()) || !validaNumber(itemMontagemCaixa.getQuantidadeGerencial())) {
            throw new BusinessRuleException("QUANTIDADE DOS ITENS DEVEM ESTAR PREENCHIDOS");
        }
        
        if (itemMontagemCaixa.getRoteiroItemPedido() == null) {
            throw new BusinessRuleException("EXISTE ITEM SEM ROTEIRO ITEM PEDIDO");
        }
    }

    private void validaDadosCaixa(MontagemCaixa montagemCaixa) {
        if (montagemCaixa.getOperacaoEstoque() == null) {
            throw new BusinessRuleException("OPERACAO ESTOQUE DEVE ESTAR PREEENCHIDA");
        }
        if (montagemCaixa.getLocalizacaoEstoqueDestino() == null) {
            throw new BusinessRuleException("LOCALIZACAO ESTOQUE DEVE ESTAR PREEENCHIDA");
        }
    }

    /**
     * A null collection and an empty one both count as missing items.
     */
    private boolean validateCollection(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }
    
    private boolean validaNumber(Number value) {
        return value != null && (value.intValue() > 0 || value.doubleValue() > 0);
    }
    
}
