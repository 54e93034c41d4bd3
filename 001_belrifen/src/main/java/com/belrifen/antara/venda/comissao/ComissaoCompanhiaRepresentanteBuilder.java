/*
 * Builds commission entries from representative rules tied to the origin's companies instead of
 * its client. It collects the company ids, queries the rules for those ids and the origin's value
 * type, and turns each rule into one ComissaoBase through the result handler. It returns an empty
 * list when the value type is null or when no company ids are found.
 */
package com.belrifen.antara.venda.comissao;

import com.belrifen.antara.geral.bo.RepresentanteComissaoBO;
import com.belrifen.antara.geral.domain.ComissaoCompanhiaRepresentante;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;

@AntaraService(ComissaoCompanhiaRepresentanteBuilder.BEAN_NAME)
@Scope("prototype")
public class ComissaoCompanhiaRepresentanteBuilder implements ComissaoBuilder {

    public static final String BEAN_NAME = "comissaoCompanhiaRepresentanteBuilder";

    private ComissaoOrigem comissaoOrigem;

    private ComissaoResultHandler comissaoResultHandler;

    @Resource
    protected RepresentanteComissaoBO representanteComissaoBO;

    @Override
    public void setResultHandler(ComissaoResultHandler comissaoResultHandler) {
        this.comissaoResultHandler = comissaoResultHandler;
    }

    @Override
    public void setComissaoOrigem(ComissaoOrigem comissaoOrigem) {
        this.comissaoOrigem = comissaoOrigem;
    }

    @Override
    public <T> List<T> generate() {

        List<T> result = new ArrayList<>();

        if (comissaoOrigem.getDmTipoValorComissao() == null)
            return result;

        // The set collapses repeated companies, so each id is sent to the query only once.
        Set<Integer> setCompanhias = extraiIds(comissaoOrigem.getCompanhias());

        // extraiIds returns null for a null or empty company list, and this check decides whether
        // the query runs.
        if (CollectionsUtil.isEmpty(setCompanhias))
            return result;

        List<ComissaoCompanhiaRepresentante> listComissoesCompanhiasRepresentantes = representanteComissaoBO.pesquisaComissoesCompanhiasRepresentantes(setCompanhias, comissaoOrigem.getDmTipoValorComissao());

        // Unlike the client builder, there is no reduction here: every rule returned gives exactly
        // one entry.
        for (ComissaoCompanhiaRepresentante companhiaRepresentante : listComissoesCompanhiasRepresentantes) {

            ComissaoBase comissaoBase = new ComissaoBase();
            comissaoBase.setRepresentante(companhiaRepresentante.getRepresentante());
            comissaoBase.setDmPagamentoComissao(companhiaRepresentante.getDmPagamentoComissao());
            comissaoBase.setDmTipoValorComissao(comissaoOrigem.getDmTipoValorComissao());
            comissaoBase.setDmValorComissao(companhiaRepresentante.getDmValorComissao());
            comissaoBase.setPeComissao(companhiaRepresentante.getPeComissao());
            comissaoBase.setItensNfClientesComisIdx(comissaoOrigem.getItensNfClientesComisIdx());
            // No per-item payment split is read for company rules, so the full share of 100 is
            // always assigned.
            comissaoBase.setPePagamento(100D);

            T transformResult = comissaoResultHandler.transformResult(comissaoBase);

            result.add(transformResult);

        }

        return result;

    }

    /**
     * Returns null instead of an empty set when there are no companies.
     */
    private Set<Integer> extraiIds(List<Companhia> companhias) {

        if(CollectionsUtil.isNotEmpty(companhias)){

            Set<Integer> ids = new HashSet<>();

            for (Companhia companhia : companhias) {
                ids.add(companhia.getIdCompanhia());
            }

            return ids;

        }

        return null;


    }

}
