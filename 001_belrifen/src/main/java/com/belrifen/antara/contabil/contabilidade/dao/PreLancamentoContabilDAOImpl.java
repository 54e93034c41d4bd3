/*
 * Lists posted pre-entries by accounting account for a report, mapping each row onto
 * PreLancamentoContabilPorContaContabilView through namedQuery. The HQL is built in one pass:
 * fixed projection and joins, then required filters (date range, company list, positive amount,
 * posted flag), then optional account-code and origin-code ranges, an optional non-exported
 * filter, and finally the ordering. Every named placeholder written into the text gets its value
 * in the params map, which goes to namedQuery with the finished string.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilPorContaContabilFilter;
import com.belrifen.antara.contabil.contabilidade.report.PreLancamentoContabilPorContaContabilView;
import com.belrifen.antara.enums.OrdenacaoPreLancamentoConta;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

@AntaraService
public class PreLancamentoContabilDAOImpl extends HibernateDaoManager implements PreLancamentoContabilDAO {

    @Override
    public List<PreLancamentoContabilPorContaContabilView> getPreLancamentoContabilPorContaContabil(PreLancamentoContabilPorContaContabilFilter filter) {
        // Keys here must match the :name placeholders in the HQL exactly, or the query fails when
        // it binds.
        HashMap<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select orsi.cdOrigemSistema as cdOrigemSistema ");
        hql.append("	   ,prlc.txHistorico as txHistorico ");
        hql.append("	   ,prlc.tpDebitoCredito as tpDebitoCredito ");
        hql.append("	   ,prlc.vlLancamento as vlLancamento ");
        hql.append("	   ,prlc.sqPreLancamentoContabil as sqPreLancamentoContabil ");
        hql.append("	   ,coco.cdConta as cdConta ");
        hql.append("	   ,coco.dsConta as dsConta ");
        hql.append("	   ,orpl.dtOrigPreLanc as dtOrigPreLanc ");
        hql.append("	   ,orpl.nrLancamentoMes as nrOrigPreLanc ");
        hql.append("	   ,hipa.dsHistorico as dsHistorico ");
        hql.append("	   ,suco.idSugestaoContabil as idSugestaoContabil ");
        hql.append(" from  PreLancamentoContabil as prlc ");
        hql.append(" inner join prlc.origemPreLancamento as orpl ");
        hql.append(" inner join orpl.empresa as empr ");
        hql.append(" inner join orpl.origemSistema as orsi ");
        hql.append(" inner join prlc.contaContabil as coco ");
        // The left join keeps pre-entries whose origin has no sugestaoContabil; those rows come
        // back with idSugestaoContabil null, while every other join drops rows missing that
        // association.
        hql.append(" left join orpl.sugestaoContabil as suco ");
        hql.append(" inner join prlc.historicoPadrao as hipa ");
        hql.append(" where orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        // Only positive, posted ('S') pre-entries are listed.
        hql.append(" and prlc.vlLancamento > 0 ");
        hql.append(" and prlc.dmLancamentoEfetivado = 'S' ");
        hql.append(" and empr in (:empresas) ");
        params.put("empresas", filter.getEmpresas());

        // Optional filter: a null or empty account-range string adds no condition, so all accounts
        // match. Otherwise HQLRangeParser turns the string into an HQL fragment on coco.cdConta,
        // which is joined with " and ".
        if (filter.getCdsContas() != null && !"".equals(filter.getCdsContas())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("coco.cdConta", filter.getCdsContas(), true);

            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getCdsOrigens() != null && !"".equals(filter.getCdsOrigens())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orsi.cdOrigemSistema", filter.getCdsOrigens(), true);

            hql.append(" and ").append(parser.hql()).append(" ");
        }
        //Não exportados
        if ("2".equals(filter.getTipoRelatorio())) {
            hql.append(" and orpl.dtExportado is null ");
        }
        if ("2".equals(filter.getTipoRelatorio())) {
            hql.append(" and orpl.dtExportado is null ");
        }
        // Only ORIGEM_SISTEMA sorts by origin first. Any other value, null included, makes equals
        // false and sorts by account first; both keep date, month number and sequence as
        // tie-breakers.
        if (OrdenacaoPreLancamentoConta.ORIGEM_SISTEMA.equals(filter.getOrdenacao())) {
            hql.append(" order by orsi.cdOrigemSistema, coco.cdConta, orpl.dtOrigPreLanc, orpl.nrLancamentoMes, prlc.sqPreLancamentoContabil ");
        } else {
            hql.append(" order by coco.cdConta, orsi.cdOrigemSistema, orpl.dtOrigPreLanc, orpl.nrLancamentoMes, prlc.sqPreLancamentoContabil ");
        }

        return this.namedQuery(PreLancamentoContabilPorContaContabilView.class, hql.toString(), params);
    }
}
