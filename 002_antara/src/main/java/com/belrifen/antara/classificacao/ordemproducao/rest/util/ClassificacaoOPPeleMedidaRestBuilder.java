/*
 * Builds a new ClassificacaoOPPeleMedida from a REST request by copying the class code and area
 * and loading its production order through the injected OrdemProducaoBO, so inject must be called
 * before build.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.util;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPeleMedida;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.ClassificacaoOpPeleMedidaRequest;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.resources.DefaultMessages;

public class ClassificacaoOPPeleMedidaRestBuilder {
    /**
     * Set only by inject; it stays null until then, and the order lookup in getOp uses it.
     */
    private OrdemProducaoBO ordemProducaoBO;

    public static ClassificacaoOPPeleMedidaRestBuilder builder() {
        return new ClassificacaoOPPeleMedidaRestBuilder();
    }

    /**
     * Private, so instances come only from builder().
     */
    private ClassificacaoOPPeleMedidaRestBuilder() {
    }

    public ClassificacaoOPPeleMedidaRestBuilder inject(OrdemProducaoBO ordemProducaoBO) {
        this.ordemProducaoBO = ordemProducaoBO;
        return this;
    }

    public ClassificacaoOPPeleMedida build(ClassificacaoOpPeleMedidaRequest view) {
        ClassificacaoOPPeleMedida novaPele = new ClassificacaoOPPeleMedida();
        novaPele.setCdClasse(view.getCdClasse());
        novaPele.setQtArea(view.getQtArea());
        // Resolving the order can throw BusinessRuleException, in which case no entity is
        // returned.
        novaPele.setOrdemProducao(getOp(view));
        // Every record built here gets this fixed audit stamp.
        novaPele.setUsuarioStamp("rest-api");

        return novaPele;
    }
    
    private OrdemProducao getOp(ClassificacaoOpPeleMedidaRequest view) {
        // A missing order id fails with a business error before any lookup is attempted.
        if (view.getIdOrdemProducao() == null) {
            throw new BusinessRuleException(DefaultMessages.get("DEVE_SER_INFORMADO_ORDEM_PRODUCAO"));
        }
        
        return ordemProducaoBO.getSemInitialize(view.getIdOrdemProducao());
        
    }
    
}
