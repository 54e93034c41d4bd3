/*
 * Supplies the validators for linking volume balances to an order item: the balance check first,
 * then the product-modulation check. Both receive the balance list and ConsultaSaldoVolumeFilter
 * given to the constructor, and a new list is built on each call.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class VinculoPedidoVolumeValidationStack implements AntaraValidationStack {

    private List<SaldoVolumeBatchDTO> saldosVolumes;
    private ConsultaSaldoVolumeFilter filter;

    public VinculoPedidoVolumeValidationStack(List<SaldoVolumeBatchDTO> saldosVolumes, ConsultaSaldoVolumeFilter filter) {
        this.saldosVolumes = saldosVolumes;
        this.filter = filter;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
        validators.add(createSaldoValidator());
        // The modulation check adds nothing for an empty balance list, so the no-balance case is
        // reported only by the saldo validator placed before it.
        validators.add(createProdutoModulacaoValidator());


        return validators;
    }

    private AntaraValidator createSaldoValidator() {
        return new VinculoPedidoVolumeSaldoValidation(saldosVolumes,filter);
    }

    private AntaraValidator createProdutoModulacaoValidator() {
        return new VinculoPedidoVolumeProdutosModulacaoValidation(saldosVolumes,filter);
    }
}
