/*
 * Business operations for approval flows. It loads a flow with its versions, items and approvers,
 * and queries flows by example. It builds the next version by copying the items of the current
 * one. It also produces a report of the items in each flow's latest version.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacao;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoItem;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacaoVersao;
import com.belrifen.antara.venda.romaneio.report.FluxoAprovacaoItemRepView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.util.BeanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Business object for FluxoAprovacao.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class FluxoAprovacaoBO extends BOTemplate {

    // Calls dao.initialize on the company, every version, every version's items and every item's
    // approver before returning. Callers therefore get the whole graph, and no further loading is
    // needed.
    public FluxoAprovacao get(Integer id) throws AntaraException {
    	FluxoAprovacao fluxoAprovacao = dao.load(FluxoAprovacao.class, id);
        dao.initialize(fluxoAprovacao.getEmpresa());
        dao.initialize(fluxoAprovacao.getFluxosAprovacoesVersoes());
        // Goes from the last version back to its flow and company, which initializes that
        // version's link.
        dao.initialize(fluxoAprovacao.getUltimaVersao().getFluxoAprovacao().getEmpresa());

        for (FluxoAprovacaoVersao fluxoAprovacaoVersao : fluxoAprovacao.getFluxosAprovacoesVersoes()) {
            dao.initialize(fluxoAprovacaoVersao.getFluxosAprovacoesItens());

            for (FluxoAprovacaoItem fluxoAprovacaoItem : fluxoAprovacaoVersao.getFluxosAprovacoesItens()) {
                dao.initialize(fluxoAprovacaoItem.getAprovador());
            }
        }

        return fluxoAprovacao;
    }

    // Only the company of each result is initialized. Versions and items are left as the DAO
    // returned them.
    public List<FluxoAprovacao> queryByExample(FluxoAprovacao example) throws AntaraException {
    	List<FluxoAprovacao> result = dao.queryByExample(FluxoAprovacao.class, example);

        for (FluxoAprovacao fluxoAprovacao : result) {
            dao.initialize(fluxoAprovacao.getEmpresa());

        }

        return result;
    }
    
    /**
     * Cria nova versao de fluxo de aprovacao
     *
     * @param  versaoAtual  versao atual que sera utilizada como molde para criar a nova versao
     * @return nova versao totalmente populada e pronta para ser persistida
     */
    public FluxoAprovacaoVersao criarVersao(FluxoAprovacaoVersao versaoAtual) {
    	FluxoAprovacaoVersao novaVersao = new FluxoAprovacaoVersao();

        // A new version starts released ("S"), dated today, with number 1. Number 1 is kept only
        // when there is no current version.
        novaVersao.setDmLiberado("S");
        novaVersao.setDtCriacao(new LocalDate());
        novaVersao.setNrVersao(Integer.valueOf(1));

        if (versaoAtual != null) {
            // The new number is one more than the current one. For example, version 3 gives
            // version 4.
            novaVersao.setNrVersao(new Integer(versaoAtual.getNrVersao().intValue() + 1));

            if (versaoAtual.getFluxosAprovacoesItens() != null) {
                for (FluxoAprovacaoItem itemAtual : versaoAtual.getFluxosAprovacoesItens()) {
                	FluxoAprovacaoItem itemNovo = new FluxoAprovacaoItem();
                    // The copy takes all the item properties, and then its id is cleared so it is
                    // added as a new item of the new version. Without that, it would keep the
                    // source item's identity.
                    BeanUtils.copy(itemAtual, itemNovo);
                    itemNovo.setIdFluxoAprovacaoItem(null);
                    novaVersao.addItem(itemNovo);
                }
            }
        }

        return novaVersao;
    }
    
    /**
     * Verifica se uma versao de fluxo de aprovacao ja foi utilizada
     *
     * @param fluxoAprovacaoVersao a verificar
     * @return sempre <code>false</code>
     * @throws AntaraException
     */
    public boolean fluxoAprovacaoVersaoJaUtilizada(FluxoAprovacaoVersao fluxoAprovacaoVersao) throws AntaraException {
        return false;
    }
    
    /**
     * Gera o relatorio dos itens da ultima versao dos fluxos de aprovacao
     *
     * @param example filtro do fluxo de aprovacao
     * @return {@link List} of {@link FluxoAprovacaoItemRepView}
     * @throws AntaraException
     */
    public List<FluxoAprovacaoItemRepView> reportQuery(FluxoAprovacao example) throws AntaraException {
        Map<String, Object> parameters = new HashMap();
        StringBuffer hql = new StringBuffer("");
        hql.append("select flap.idFluxoAprovacao as idFluxoAprovacao ");
        hql.append("      ,flap.nmFluxoAprovacao as nmFluxoAprovacao ");
        hql.append("      ,flav.nrVersao as nrVersao ");
        hql.append("      ,flav.dmLiberado as dmLiberado ");
        hql.append("      ,flav.dtCriacao as dtCriacao ");
        hql.append("      ,flai.nrOrdem as nrOrdem ");
        hql.append("      ,apro.idUsuario as idUsuario ");
        hql.append("      ,apro.nmUsuario as nmUsuario ");
        hql.append("from FluxoAprovacaoItem as flai ");
        hql.append("inner join flai.fluxoAprovacaoVersao as flav ");
        hql.append("inner join flav.fluxoAprovacao as flap ");
        // A left join keeps items that have no approver. Their user columns come back null.
        hql.append("left join flai.aprovador as apro ");
        // The filter is built from the example on the flap alias, and the named parameters go into
        // the parameters map.
        hql.append(this.dao.createWhereNamed(FluxoAprovacao.class, example, "flap", parameters));
        // The next line begins with "and", so it needs the generated text to already open a where
        // clause. The subquery keeps only the highest nrVersao of each flow.
        hql.append(" and flav.nrVersao = (select max(versao.nrVersao) from FluxoAprovacaoVersao as versao where versao.fluxoAprovacao.idFluxoAprovacao = flap.idFluxoAprovacao) ");
        // Grouped by flow, with approval steps in nrOrdem order.
        hql.append(" order by flap.idFluxoAprovacao, flai.nrOrdem ");

        return this.dao.namedQuery(FluxoAprovacaoItemRepView.class, hql.toString(), parameters);
    }

}
