/*
 * Chooses the commission service from the sales parameter's formaCalculoComissao.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.enums.FormaCalculoComissao;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteService;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ComissaoRepresentanteFactory {

    @Resource
    protected ComissaoRepresentanteClienteService comissaoRepresentanteClienteService;
    @Resource
    protected ComissaoRepresentanteCompanhiaService comissaoRepresentanteCompanhiaService;

    public ComissaoRepresentanteService build(ParametroVenda parametroVenda) {
        // Only a non-null value other than CLIENTE_REPRESENTANTE selects the company service; a
        // null value falls through to the client service, and a null parametroVenda throws
        // NullPointerException.
        if (parametroVenda.getFormaCalculoComissao() != null &&
                FormaCalculoComissao.CLIENTE_REPRESENTANTE != parametroVenda.getFormaCalculoComissao() ) {
            return comissaoRepresentanteCompanhiaService;
        }

        // Default for both CLIENTE_REPRESENTANTE and an unset calculation form.
        return comissaoRepresentanteClienteService;
    }

}
