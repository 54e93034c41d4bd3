/*
 * Picks the report used for sub-product labels. It uses the name set on the report parameters when
 * that name is non-empty, and otherwise the simple class name of the default report service.
 */
package com.belrifen.antara.classificacao.subproduto.service;

import com.belrifen.antara.geral.bo.AbstractReportFacade;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.industrial.classificacao.service.ClassificacaoSubprodutoReportDefaultService;
import com.belrifen.business.annotation.AntaraService;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoSubprodutoReportFacade extends AbstractReportFacade {

    @Override
    public String getParametro(ParametroReport parametros) {
        // StringUtils.isNotEmpty treats null and "" alike, so either falls back to the default.
        if (StringUtils.isNotEmpty(parametros.getReportEtiquetaSubproduto())) {
            return parametros.getReportEtiquetaSubproduto();
        }
        // For example, this returns "ClassificacaoSubprodutoReportDefaultService".
        return ClassificacaoSubprodutoReportDefaultService.class.getSimpleName();
    }

}
