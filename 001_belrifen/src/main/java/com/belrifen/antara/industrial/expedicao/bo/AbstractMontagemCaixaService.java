/*
 * Defines a fixed order of steps for saving, closing and reversing a box assembly, and each flow
 * runs as one transaction through the project's annotation. Subclasses supply the package-private
 * hooks. A hook that a subclass leaves empty simply drops out of that flow. Every public flow ends
 * with salvarMontagemCaixa, so whatever the earlier hooks set on the assembly is in place before
 * it is persisted.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.transactional.annotation.AntaraTransactional;

public abstract class AbstractMontagemCaixaService {

    @AntaraTransactional
    public void salvarCaixa(MontagemCaixa montagemCaixa) {
        validarMontagemCaixa(montagemCaixa);
        carregaSaldoDosVolumes(montagemCaixa);
        avaliaVinculoPedidoVolume(montagemCaixa);
        salvarMontagemCaixa(montagemCaixa);
    }

    @AntaraTransactional
    public void fecharCaixa(MontagemCaixaDTO montagemCaixaDTO) {
        // Validation comes first, before any volume grouping or deposit position change is made
        // for the box.
        validarMontagemCaixa(montagemCaixaDTO.getMontagemCaixa());
        avaliaAgrupamentoVolume(montagemCaixaDTO);
        configuraPosicaoDepositoAoVolume(montagemCaixaDTO);
        salvarMontagemCaixa(montagemCaixaDTO.getMontagemCaixa());
    }

    @AntaraTransactional
    public void estornarCaixa(MontagemCaixaDTO montagemCaixaDTO) {
        // Unlike the other two flows, reversal does no validation, and it handles the order-volume
        // links before the grouping.
        avaliaVinculoPedidoVolume(montagemCaixaDTO.getMontagemCaixa());
        avaliaAgrupamentoVolume(montagemCaixaDTO);
        salvarMontagemCaixa(montagemCaixaDTO.getMontagemCaixa());
    }

    abstract void validarMontagemCaixa(MontagemCaixa montagemCaixa);

    /** Carrega a quantidade disponivel do volume origem */
    abstract void carregaSaldoDosVolumes(MontagemCaixa montagemCaixa);

    abstract void avaliaAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO);

    abstract void avaliaVinculoPedidoVolume(MontagemCaixa montagemCaixa);

    abstract void salvarMontagemCaixa(MontagemCaixa montagemCaixa);

    abstract void configuraPosicaoDepositoAoVolume(MontagemCaixaDTO montagemCaixaDTO);

}
