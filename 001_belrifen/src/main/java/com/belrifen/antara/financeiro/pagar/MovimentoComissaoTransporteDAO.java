/*
 * Builds the transport-commission movement report as an HQL query assembled from optional filters
 * with positional parameters, then rewrites each row's quantity into the Tn unit configured in
 * ParametroIndustrial and rescales the commission by the same ratio. It also finds the active
 * state-to-state commission entry for an origin and destination pair. Commission movements loaded
 * by id or by example get five associations passed to dao.initialize through a shared helper
 * before being returned.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.domain.ComissaoTransporteEstado;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoComissaoTransporte;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoComissaoTransporteView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoComissaoTransporteDAO extends BOTemplate<MovimentoComissaoTransporte> {

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Every filter is optional: a null bean, date or company simply adds no condition. Rows come
     * back as views built from the select aliases, and their quantities and commissions are then
     * adjusted in place before the list is returned.
     */
    public List<MovimentoComissaoTransporteView> buildReport(MovimentoComissaoTransporte bean,
                                                             LocalDate dtInicial, LocalDate dtFinal,
                                                             Empresa empresaLogada, IndiceEconomico indiceEconomico) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append(" select 	moct.dtMovimento as dtMovimento ");
        hql.append("	, moto.nmRazaoSocial as nmMotorista ");
        hql.append("	, moct.qtTransportada as qtTransportada ");
        hql.append("	, moct.vlComissao as vlComissao ");
        hql.append("	, ufOrigem.cdUnidadeFederativa as nmUfOrigem ");
        hql.append("	, ufDestino.cdUnidadeFederativa as nmUfDestino ");
        hql.append("	, ufOrigem.idUnidadeFederativa as idUfOrigem ");
        hql.append("	, ufDestino.idUnidadeFederativa as idUfDestino ");
        hql.append("	, unme.nmUnidadeMedida as nmUnidadeMedida ");
        hql.append("	, unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append("	, moct.txObservacao as txObservacao ");
        hql.append(" from MovimentoComissaoTransporte as moct ");
        hql.append(" inner join moct.ufOrigem as ufOrigem ");
        hql.append(" inner join moct.motorista as moto ");
        hql.append(" inner join moct.ufDestino as ufDestino ");
        hql.append(" inner join moct.unidadeMedida as unme ");
        hql.append(" inner join moct.empresa as empr ");

        // The constant true condition lets every optional filter begin with " and ", so any
        // combination of filters still forms valid HQL.
        hql.append(" where 1 = 1 ");

        // The date range is applied only when both ends are present; a single bound adds no date
        // filter at all. In HQL, between includes both ends.
        if (dtInicial != null
                && dtFinal != null) {
            hql.append(" and moct.dtMovimento between  ? and ? ");
            // Positional values are added in the same order their placeholders are appended, and
            // they must stay aligned if conditions are reordered.
            params.add(dtInicial);
            params.add(dtFinal);
        }

        if (empresaLogada != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(empresaLogada.getCdEmpresa());
        }

        // Each non-null field on the example bean adds one equality condition; nested objects are
        // matched by their key only.
        if (bean != null) {
            if (bean.getIdMovtoComissaoTransporte() != null) {
                hql.append(" and moct.idMovtoComissaoTransporte = ?  ");
                params.add(bean.getIdMovtoComissaoTransporte());
            }
            if (bean.getMotorista() != null) {
                hql.append(" and moto.cdPessoa = ? ");
                params.add(bean.getMotorista().getCdPessoa());
            }
            if (bean.getUfDestino() != null) {
                hql.append(" and ufDestino.idUnidadeFederativa = ? ");
                params.add(bean.getUfDestino().getIdUnidadeFederativa());
            }
            if (bean.getUfOrigem() != null) {
                hql.append(" and ufOrigem.idUnidadeFederativa = ? ");
                params.add(bean.getUfOrigem().getIdUnidadeFederativa());
            }
            if (bean.getUnidadeMedida() != null) {
                hql.append(" and unme.idUnidadeMedida = ? ");
                params.add(bean.getUnidadeMedida().getIdUnidadeMedida());
            }
            if (bean.getQtTransportada() != null) {
                hql.append(" and moct.qtTransportada = ? ");
                params.add(bean.getQtTransportada());
            }
            if (bean.getVlComissao() != null) {
                hql.append(" and moct.vlComissao = ? ");
                params.add(bean.getVlComissao());
            }
        }

        // Rows are grouped by driver name, then date, then origin state, destination state and
        // unit name.
        hql.append(" order by  moto.nmRazaoSocial ");
        hql.append(",  moct.dtMovimento ");
        hql.append(", ufOrigem.nmUnidadeFederativa ");
        hql.append(", ufDestino.nmUnidadeFederativa");
        hql.append(", unme.nmUnidadeMedida  ");

        List<MovimentoComissaoTransporteView> list = dao.query(MovimentoComissaoTransporteView.class, hql.toString(), params.toArray());

        // The Tn unit check runs after the query and even when the list is empty, so a company
        // without that unit gets BusinessRuleException rather than an empty report.
        ParametroIndustrial parametro = parametroIndustrialBO.get(empresaLogada, true);
        UnidadeMedida unidadeTn = parametro.getUnidadeMedidaTn();
        if (unidadeTn == null) {
            throw new BusinessRuleException("PARAMETRO_INDUSTRIAL_NAO_POSSUI_KG_CADASTRADO");
        }
        // converter para TN
        for (MovimentoComissaoTransporteView view : list) {
            // Rows already in the Tn unit keep their stored quantity and commission.
            if (!unidadeTn.getIdUnidadeMedida().equals(view.getIdUnidadeMedida())) {
                Double qtTransportada = view.getQtTransportada();
                Double qtTransportadaTN = fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), unidadeTn.getIdUnidadeMedida(), qtTransportada);
                view.setQtTransportada(qtTransportadaTN);
                // Example: 2000 in the row's unit converts to 2 Tn, so fator = 2 / 2000 = 0.001
                // and a commission of 50 becomes 50 / 0.001 = 50000; 4 is passed as the precision
                // argument to both divisions.
                Double fator = DecimalUtil.dividir(qtTransportadaTN, qtTransportada, 4);
                view.setVlComissao(DecimalUtil.dividir(view.getVlComissao(), fator, 4));
            }
        }
        return list;
    }

    /**
     * Only rows with dmSituacao 'A' qualify, and a null state drops its condition. The query goes
     * through uniqueNamedQuery with the named-parameter map.
     */
    public ComissaoTransporteEstado getComissaoTransporteEstado(UnidadeFederativa ufOrigem, UnidadeFederativa ufDestino) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select cotr ");
        hql.append(" from ComissaoTransporteEstado as cotr ");
        hql.append(" inner join cotr.ufOrigem as ufOr ");
        hql.append(" inner join cotr.ufDestino as ufDe ");
        hql.append(" where 1=1 ");
        hql.append(" and cotr.dmSituacao = 'A' ");
        if (ufOrigem != null) {
            hql.append("and ufOr.idUnidadeFederativa =:idUnidadeOrigem ");
            params.put("idUnidadeOrigem", ufOrigem.getIdUnidadeFederativa());
        }
        if (ufDestino != null) {
            hql.append("and ufDe.idUnidadeFederativa =:idUnidadeDestino ");
            params.put("idUnidadeDestino", ufDestino.getIdUnidadeFederativa());
        }
        ComissaoTransporteEstado comissao = (ComissaoTransporteEstado) dao.uniqueNamedQuery(hql.toString(), params);

        // Associations are initialized only when a row was found; otherwise null is returned as
        // is.
        if (comissao != null) {
            dao.initialize(comissao.getUfOrigem());
            dao.initialize(comissao.getUfDestino());
            dao.initialize(comissao.getUnidadeMedida());
        }
        return comissao;
    }

    @Override
    public List<MovimentoComissaoTransporte> queryByExample(MovimentoComissaoTransporte example) throws AntaraException {
        // The parent class runs the example search; each result then has its associations
        // initialized through the same helper that get uses.
        List<MovimentoComissaoTransporte> list = super.queryByExample(example);
        for (MovimentoComissaoTransporte movimentoComissaoTransporte : list) {
            inicializaMovimento(movimentoComissaoTransporte);
        }
        return list;
    }

    /**
     * Loads by id and forces the associations; a missing id leaves movto null and it is
     * returned as null without initialization.
     */
    public MovimentoComissaoTransporte get(Integer id) throws AntaraException {
        MovimentoComissaoTransporte movto = dao.get(MovimentoComissaoTransporte.class, id);
        if (movto != null) {
            inicializaMovimento(movto);
        }
        return movto;
    }

    private void inicializaMovimento(MovimentoComissaoTransporte movimentoComissaoTransporte) {
        // These five calls cover origin, destination, unit, company and driver; an association
        // added to the entity and needed by callers must be initialized here as well.
        dao.initialize(movimentoComissaoTransporte.getUfOrigem());
        dao.initialize(movimentoComissaoTransporte.getUfDestino());
        dao.initialize(movimentoComissaoTransporte.getUnidadeMedida());
        dao.initialize(movimentoComissaoTransporte.getEmpresa());
        dao.initialize(movimentoComissaoTransporte.getMotorista());
    }
}
