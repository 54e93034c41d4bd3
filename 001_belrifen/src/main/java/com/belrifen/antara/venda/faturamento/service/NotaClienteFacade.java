/*
 * Single entry point for saving a customer note. It runs as a transaction and is registered as an
 * integration point under the alias saveNotaCliente. The whole capsule is routed by note type:
 * notes whose isNFe() returns true go to NotaFiscalClienteMixBO, and all others go to
 * NotaClienteBO. The note returned by the chosen business object is returned to the caller.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteFacade {

    @Resource(name = "NotaClienteBO")
    protected NotaClienteBO notaClienteBO;

    @Resource
    protected NotaFiscalClienteMixBO notaFiscalClienteMixBO;

    @AntaraTransactional
    @IntegrationPoint(value="NotaClienteFacade",methodAlias="saveNotaCliente")
    public NotaCliente saveNotaCliente(NotaClienteCapsule notaClienteCapsule) {

        NotaCliente notaCliente = notaClienteCapsule.getNotaCliente();

        if (notaCliente.isNFe()) {
            return this.notaFiscalClienteMixBO.save(notaClienteCapsule);
        }

        return this.notaClienteBO.save(notaClienteCapsule);
    }
}
