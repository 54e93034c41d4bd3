/*
 * Copies each LoteExpediente's qtPrincipal into qtRealizada of the first EscalaAbateDiaFornecedor
 * linked to that lot and saves it, all in one transaction.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("ManutencaoQuantidadeEscalaAbate")
public class ManutencaoQuantidadeEscalaAbate {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void executarManutencao(Expediente expediente) throws AntaraException {
        for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
            List<EscalaAbateDiaFornecedor> escalasFornecedores = loteExpediente.getEscalasAbatesDiasFornecedores();
            // Lots with a null or empty list are skipped, and only the first entry is updated even
            // when there are several; qtPrincipal must not be null since doubleValue is called on
            // it.
            if (escalasFornecedores != null && escalasFornecedores.size() > 0) {
                EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = escalasFornecedores.get(0);
                escalaAbateDiaFornecedor.setQtRealizada(loteExpediente.getQtPrincipal().doubleValue());
                dao.save(escalaAbateDiaFornecedor);
            }
        }
    }

}
