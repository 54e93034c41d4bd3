/*
 * Fails a business-rule check when a supplier note already appears among the referenced fiscal
 * documents of some stored complementary information. validaNotaFornecedorEmDocumentoReferenciado
 * asks findInformacaoDocumentoReferenciadoByNotaFornecedor for such an owner through the injected
 * DaoManager. If an owner exists, it throws a BusinessRuleException naming both notes; if none
 * exists, it returns normally.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InformacaoComplementarNotaFiscalValidator {

    @Resource
    private DaoManager dao;

    public void validaNotaFornecedorEmDocumentoReferenciado(NotaFornecedor notaFornecedor){
        InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal =
            findInformacaoDocumentoReferenciadoByNotaFornecedor(notaFornecedor);
        if(informacaoComplementarNotaFiscal != null){
            NotaCliente notaClienteInf = informacaoComplementarNotaFiscal.getNotaCliente();
            NotaFornecedor notaFornecedorInf = informacaoComplementarNotaFiscal.getNotaFornecedor();
            // The second argument names the owning note. It uses the owner's supplier number if
            // the owner holds a notaFornecedor, otherwise the client number, and falls back to
            // idNotaCliente when that number is null. For example, a client owner with a null
            // number and id 45 gives "45".
            I18nMessage msg = I18nMessage.create()
                                         .concatI18n("NOTA_X_ESTA_REFERENCIADA_A_INFORMACAO_COMPLEMENTAR_DA_NOTA_Y")
                                         .with(notaFornecedor.getNrNotaFiscalFornecedor())
                                         .with(notaFornecedorInf != null ?
                                               notaFornecedorInf.getNrNotaFiscalFornecedor() :
                                               String.valueOf(notaClienteInf.getNrNotaFiscalCliente() != null ?
                                                              notaClienteInf.getNrNotaFiscalCliente() :
                                                              notaClienteInf.getIdNotaCliente())).end();
            throw new BusinessRuleException(msg);
        }
    }


    public InformacaoComplementarNotaFiscal findInformacaoDocumentoReferenciadoByNotaFornecedor(NotaFornecedor notaFornecedor){
        HQLBuilder hql = new HQLBuilder();
        hql.append("select icnf ");
        hql.append("from InformacaoComplementarNotaFiscal icnf ");
        hql.append("inner join icnf.listaDocumentosFiscaisReferenciados dfre ");
        // The positional parameter is bound by HQLBuilder and passed to the DAO through
        // toParameters. The inner join yields one row per matching referenced document, so the
        // same owner can appear more than once.
        hql.append("where dfre.notaFornecedor = ? ",notaFornecedor);
        List<InformacaoComplementarNotaFiscal> result = dao.query(hql.toString(), hql.toParameters().toArray());
        // With no order by clause, which match comes first is left to the database. An empty
        // result returns null, which the validator reads as no conflict.
        return result.stream().findFirst().orElse(null);
    }
}
