/*
 * Save-time validator that makes sure commission-generating items carry representative
 * commissions. It only touches items whose nature generates commission and that have none yet. If
 * the nature marks commission as automatic, the commission service builds commissions and they are
 * attached to the item. Otherwise a warning naming the item sequence and its nature is added to
 * the result. Items that already hold commissions are left untouched.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

public class NotaClienteComissaoValidation implements AntaraValidator {

    private final NotaCliente notaCliente;

    @Resource
    private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

    public NotaClienteComissaoValidation(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            // CollectionUtils.isEmpty treats null as empty, and the check keeps a second run from
            // adding commissions again once some exist.
            if (item.getItemNatureza().geraComissao() && CollectionUtils.isEmpty(item.getItensNotasComissoesRepresentantes())) {
                if (item.getItemNatureza().comissaoAutomatica()) {
                    // Each generated commission is added to the item, so this validator changes
                    // the invoice it checks.
                    List<ItemNotaClienteComissaoRepresentante> comissoes = notaClienteComissaoRepresentanteService.geraComissoes(item, null);
                    for (ItemNotaClienteComissaoRepresentante comissao : comissoes) {
                        item.add(comissao);
                    }
                } else {
                    I18nMessage warning = I18nMessage.create().concatI18n("ITEM_X_DEVE_POSSUIR_COMISSAO_DE_ACORDO_COM_CFOP_Y").with(item.getSqItemNota().toString()).with(item.getItemNatureza().toFormattedString())
                            .end();
                    result.addWarning(warning);
                }
            }
        }
    }
}
