/*
 * Allows commission movements to be removed only when the customer movement has an installment and
 * its receivable title has representative commissions.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MovimentoComissaoRepresentanteEstornoLiquidacaoValidator {

    /**
     * Returns a boxed Boolean, though only the literals true and false are ever returned.
     */
    public Boolean deveExcluirMovimento(MovimentoCliente movimentoCliente) {

        TituloParcelaReceber tituloParcelaReceber = movimentoCliente.getTituloParcelaReceber();

        if (tituloParcelaReceber == null) {

            return false;
        }

        TituloReceber tituloReceber = tituloParcelaReceber.getTituloReceber();

        if (CollectionsUtil.isEmpty(tituloReceber.getTitulosReceberComissoesRepresentantes())) {

            return false;
        }

        return true;
    }
}
