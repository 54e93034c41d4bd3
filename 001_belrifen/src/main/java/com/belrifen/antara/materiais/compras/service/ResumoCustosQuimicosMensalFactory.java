/*
 * Service-managed factory whose create call returns a new ResumoCustoQuimicoMensal each time. Each
 * instance is wired with the injected chemical-cost DAO and conversion-factor BO, so each
 * computation gets its own instance.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.materiais.compras.bo.ResumoCustosQuimicosDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ResumoCustosQuimicosMensalFactory {

    @Resource
    private ResumoCustosQuimicosDAO resumoCustosQuimicosDAO;

    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    public ResumoCustoQuimicoMensal create() {
        return new ResumoCustoQuimicoMensal(resumoCustosQuimicosDAO, fatorConversaoBO);
    }
}
