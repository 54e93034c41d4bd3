/*
 * Exposes transactional entry points for saving and deleting a miscellaneous payment, handing its
 * own DaoManager to the builder and to the reversal facade.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class PagamentoDiversoFacade {

    @Resource
    private PagamentoDiversoBuilder builder;

    @Resource
    private EstornoPagamentoDiversoFacade estornoPagamentoDiversoFacade;

    @Resource
    private DaoManager dao;

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public PagamentoDiverso buildPagamentoDiverso(PagamentoDiverso pagamentoDiverso, Empresa empresa, IndiceEconomico indiceEconomico) throws Exception {

        // A non-null id marks an existing payment: a copy is taken before the stored payment is
        // reversed by that id, and the copy, not the caller's object, is passed to the builder.
        if (pagamentoDiverso.getIdPagamentoDiverso() != null) {
            PagamentoDiverso novoPagamento = CopierPagamentoDiverso.copiaPagamentoDiverso(pagamentoDiverso);
            estornoPagamentoDiversoFacade.excluiPagamentoDiverso(pagamentoDiverso.getIdPagamentoDiverso(), empresa, indiceEconomico, dao);
            return builder.buildPagamentoDiverso(novoPagamento, empresa, dao);
        } else {
            return builder.buildPagamentoDiverso(pagamentoDiverso, empresa, dao);
        }

    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluirPagamentoDiverso(PagamentoDiverso pagamentoDiverso, Empresa empresa, IndiceEconomico indice) throws Exception {
        // The movement must be non-null; deletion runs only with no cheque or a cheque still
        // EMITIDO, any other situation returns silently, and a cheque whose situation is null
        // throws here.
        ChequeEmitido cheque = pagamentoDiverso.getMovimentoBancario().getChequeEmitido();

        if (cheque == null || cheque.getDmSituacao().equals(SituacaoCheque.EMITIDO)) {
            estornoPagamentoDiversoFacade.excluiPagamentoDiverso(pagamentoDiverso.getIdPagamentoDiverso(), empresa, indice, dao);
        }

    }

}
