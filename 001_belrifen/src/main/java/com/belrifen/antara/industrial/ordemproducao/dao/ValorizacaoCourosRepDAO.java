/*
 * Runs the queries behind the ValorizacaoCouros report. The first method finds the ids of
 * production orders closed or declassified within a date range, with optional supplier, lot,
 * order, cost-type and base-animal filters. The filter is checked before any HQL is built. The
 * second method maps those ids to a display string per order. It passes the ids through
 * SessionQueryHelper rows, which are created under a session helper id before the query and
 * deleted after it.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.ValorizacaoCourosFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Responsável pelas consultas do componente de Valorizacao de Couros Report
 */
@AntaraRepository
public class ValorizacaoCourosRepDAO {

    @Resource
    protected DaoManager dao;
    /**
     * Supplies the helper id, and stores and deletes the temporary id rows read by the formatting
     * query.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Consulta os ids das Ordens de produção encerradas ou desclassificadas no periodo informado.
     *
     * @param filter - ValorizacaoCourosFilter
     * @return List<Integer> com os ids das ordens de produção
     */
    public List<Integer> queryIdsOrdensProducoes(final ValorizacaoCourosFilter filter) {
        // Runs first, so a missing or reversed date range fails with AntaraException before any
        // HQL is built.
        this.validateFilter(filter);

        // Positional parameters. Each add sits next to the text holding its ?, which keeps the
        // bind order in step with the placeholder order.
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select distinct(orpr.idOrdemProducao) from OrdemProducao orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" left join orpr.animalBase as anba ");
        // An order qualifies when its latest encerramento with dmSituacao 'N', or its latest
        // desclassificacao with 'N', falls inside the range. Because max is used, an order closed
        // on day 5 and again on day 40, with a range covering days 1 to 31, is judged by day 40
        // and left out by that branch. Subquery aliases carry numeric suffixes so they stay apart
        // from the outer orpr.
        hql.append(" where ( ");
        hql.append("\texists( ");
        hql.append("\t\tselect 1  ");
        hql.append("\t\tfrom EncerramentoOP enop2 ");
        hql.append("\t\tinner join enop2.ordemProducaoBatch opba2 ");
        hql.append("\t\tinner join opba2.ordemProducao orpr2 ");
        hql.append("\t\twhere orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("\t\tand enop2.dmSituacao = 'N' ");
        hql.append("\t\tgroup by orpr2.idOrdemProducao ");
        hql.append("\t\thaving max(enop2.dtEncerramento) between ? and ? ");
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        hql.append("\t) ");
        hql.append("\tor exists( ");
        hql.append("\t\tselect 1  ");
        hql.append("\t\tfrom DesclassificacaoOP deop3 ");
        hql.append("\t\tinner join deop3.ordemProducaoBatch opba3 ");
        hql.append("\t\tinner join opba3.ordemProducao orpr3 ");
        hql.append("\t\twhere orpr3.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("\t\tand deop3.dmSituacao = 'N' ");
        hql.append("\t\tgroup by orpr3.idOrdemProducao ");
        hql.append("\t\thaving max(deop3.dtDesclassificacao) between ? and ? ");
        // The same two dates are bound again for the second exists.
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        hql.append("\t) ");
        hql.append(") ");

        // Supplier codes reach the order through batch, traceability and lot. HQLUtil writes the
        // code condition straight into the buffer and adds no parameter, so the placeholder order
        // is unaffected.
        if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
            hql.append(" and exists ( ");
            hql.append("\tselect 1 from Batch batc4 ");
            hql.append("\tinner join batc4.ordemProducao orpr4 ");
            hql.append("\tinner join batc4.rastreabilidade as rast4 ");
            hql.append("\tinner join rast4.loteExpediente loex4 ");
            hql.append("\tinner join loex4.pessoaFornecedor forn4 ");
            hql.append("\twhere orpr4.idOrdemProducao = orpr.idOrdemProducao ");
            HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsFornecedores(), "forn4.cdPessoa", hql);
            hql.append(") ");
        }

        // The lot, order and cost-type filters each add one ? and its value in the same step.
        if (filter.getLoteExpediente() != null) {
            hql.append(" and exists ( ");
            hql.append("\tselect 1 from Batch batc5 ");
            hql.append("\tinner join batc5.ordemProducao orpr5 ");
            hql.append("\tinner join batc5.rastreabilidade as rast5 ");
            hql.append("\tinner join rast5.loteExpediente loex5 ");
            hql.append("\twhere orpr5.idOrdemProducao = orpr.idOrdemProducao ");
            hql.append("    and loex5.idLoteExpediente = ? ");
            hql.append(") ");
            params.add(filter.getLoteExpediente().getIdLoteExpediente());
        }
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add(filter.getOrdemProducao().getIdOrdemProducao());
        }
        if (filter.getTipoCustoTipoOrdemProducao() != null) {
            hql.append(" and tiop.tipoCustoTipoOrdemProducao = ? ");
            params.add(filter.getTipoCustoTipoOrdemProducao());
        }
        // anba comes from a left join, so orders without a base animal stay in the result unless
        // this filter is present.
        if (StringUtils.isNotEmpty(filter.getCdsAnimalBase())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimalBase(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Returns distinct order ids, so join duplicates collapse to one id each.
        List<Integer> idsOrdensProducoes = dao.query(hql.toString(), params.toArray());
        return idsOrdensProducoes;
    }

    /**
     * Requires both dates and rejects a final date before the initial one. Equal dates pass
     * because isBefore is false for them. The null checks come first, so isBefore never receives a
     * null.
     */
    private void validateFilter(final ValorizacaoCourosFilter filter) {
        if (filter.getDtInicial() == null) {
            throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_INICIAL")));
        }
        if (filter.getDtFinal() == null) {
            throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_FINAL")));
        }
        if (filter.getDtFinal().isBefore(filter.getDtInicial())) {
            throw new AntaraException(DefaultMessages.get("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL"));
        }
    }

    /**
     * Builds a label for each given order id. The HashSet drops duplicate ids before they are
     * stored under the session helper id. The query reads the ids back through a subquery, and the
     * stored rows are deleted right after it. Inner joins leave out orders without a type, company
     * or year letter, so those ids get no entry.
     */
    public Map<Integer, String> getOrdemProducaoToFormattedStringPorIdOrdemProducao(final List<Integer> idsOrdensProducoes) {
        final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        final Map<String, Object> parameters = new HashMap<String, Object>();

        final StringBuffer hql = new StringBuffer();
        hql.append(" select orpr.idOrdemProducao  ");
        hql.append(" ,orpr.nrOrdemProducao  ");
        hql.append(" ,empr.cdLetraEmpresa ");
        hql.append(" ,lean.txLetraAno ");
        hql.append(" ,tiop.cdTipoOrdemProducao  ");
        hql.append(" from OrdemProducao as orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join orpr.empresa as empr ");
        hql.append(" inner join orpr.letraAno as lean ");
        hql.append(" where 1=1 ");
        Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
        hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);
        final List<Object[]> queryResult = dao.namedQuery(hql.toString(), parameters);
        sessionQueryHelperService.delete(sessionQueryHelperID);
        final Map<Integer, String> result = new HashMap<Integer, String>();
        for (Object[] objects : queryResult) {
            // Joins order number, company letter, year letter and type code with hyphens, so 123,
            // A, K and 5 give 123-A-K-5.
            final String ordemProducaoToFormattedString = objects[1] + "-" + objects[2] + "-" + objects[3] + "-" + objects[4];
            // Keyed by order id, the first selected column.
            result.put((Integer)objects[0], ordemProducaoToFormattedString);
        }
        return result;
    }
}
