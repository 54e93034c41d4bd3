/*
 * Supplies the receivable side of the periodic exchange-variation run, which works one month per
 * run. It finds the last variation date, the open installments to adjust, the installments whose
 * variation movements in the month would be reversed, and whether later receipts block the run.
 * The company's accounting parameters decide which index counts as functional and whether shipment
 * dates restrict the candidate titles. Saving goes through the receivable title business object.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MetodoGeracaoVariacaoCambialReceber;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class GeracaoVariacaoCambialPeriodoReceberDaoImpl extends HibernateDaoManager
        implements GeracaoVariacaoCambialPeriodoDao<TituloParcelaReceber> {

    @Resource
    private TituloReceberBO tituloReceberBO;

    @Resource
    private ParametroContabilBO parametroContabilBO;

    /**
     * Returns the latest launch date among non-reversed movements whose financial event is flagged
     * as exchange variation. The max projection yields null when no such movement exists.
     */
    @Override
    public LocalDate findDataUltimaVariacaoCambial() {
        DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoCliente.class);
        criteria.createAlias("eventoFinanceiro", "evfi");

        criteria.add(Restrictions.eq("dmLancamentoEstornado", "N"));
        criteria.add(Restrictions.eq("evfi.dmVariacaoCambial", "S"));
        criteria.setProjection(Projections.max("dtLancamento"));

        return (LocalDate) uniqueResultByDetachedCriteria(criteria);
    }

    /**
     * Selects installments in situation '0' or '1' with an effective launch, issued up to the last
     * day of the period month, for the DTO's company. The inner join on the title index leaves out
     * titles without an index.
     */
    @Override
    public List<TituloParcelaReceber> findTitulosParcelasMovimentar(GeracaoVariacaoCambialPeriodoDto dto) {
        ParametroContabil parametroContabil = parametroContabilBO.get(dto.getEmpresa());

        // When not all currencies are requested, titles in the functional index are excluded. The
        // index lookup is passed as a supplier rather than resolved up front. Under the
        // COM_EMBARQUE method, a title also needs a shipment before the period end or no linked
        // customer note.
        HQLBuilder hql = new HQLBuilder()
            .append(" SELECT tipr ")
            .append(" FROM TituloParcelaReceber tipr ")
            .append(" INNER JOIN tipr.tituloReceber tire ")
            .append(" INNER JOIN tire.empresa empr ")
            .append(" INNER JOIN tire.indiceEconomico inec ")
            .append(" WHERE tipr.dmSituacao IN ('0', '1') ")
            .append(" AND tipr.dmLancamentoEfetivado = 'S' ")
            .append(" AND tire.dtEmissao <= :dtEmissao ", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()))
            .append(" AND empr.cdEmpresa = :cdEmpresa ", dto.getEmpresa().getCdEmpresa())
            .appendOnCondition(" AND inec.idIndiceEconomico <> :idIndiceEconomico ",
                    () -> getIndiceEconomico(dto).getIdIndiceEconomico(), !dto.getTodasAsMoedas())
            .onCondition(parametroContabil.getDmMetodoGeracaoVariacaoCambialReceber() ==
                            MetodoGeracaoVariacaoCambialReceber.COM_EMBARQUE, builder -> builder
                    .append(" AND (EXISTS ( FROM VariacaoCambialEmbarque vace ")
                    .append("\t\t\t   WHERE vace.tituloReceber = tire ")
                    .append("\t\t\t   AND vace.dtEmbarque < :dtEmissao ) OR ")
                    .append(" NOT EXISTS( from TituloNotaCliente tnc where tnc.tituloReceber.id = tire.id )) ",
                            DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()))
            );

        return namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Uses the functional index from the company's accounting parameters when one is set, and
     * otherwise the company index carried by the DTO.
     */
    private IndiceEconomico getIndiceEconomico(GeracaoVariacaoCambialPeriodoDto dto) {

        ParametroContabil parametroContabil = parametroContabilBO.get(dto.getEmpresa());

        if (parametroContabil.getIndiceEconomicoFuncional() != null) {
            return parametroContabil.getIndiceEconomicoFuncional();
        }

        return dto.getIndiceEmpresa();
    }

    /**
     * Finds installments that have non-reversed exchange-variation movements dated inside the
     * period month. For a March period, these run from the first to the last day of March. The
     * installments must also be open, issued by month end and belong to the company.
     */
    @Override
    public List<TituloParcelaReceber> findTitulosParcelasExtornar(GeracaoVariacaoCambialPeriodoDto dto) {
        DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoCliente.class);
        criteria.createAlias("tituloParcelaReceber", "tipr");
        criteria.createAlias("tipr.tituloReceber", "tire");
        criteria.createAlias("tire.empresa", "empr");
        criteria.createAlias("eventoFinanceiro", "evfi");

        criteria.add(Restrictions.in("tipr.dmSituacao", Arrays.asList("0", "1")));
        criteria.add(Restrictions.le("tire.dtEmissao", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo())));
        criteria.add(Restrictions.eq("empr.cdEmpresa", dto.getEmpresa().getCdEmpresa()));
        criteria.add(Restrictions.eq("evfi.dmVariacaoCambial", "S"));
        criteria.add(Restrictions.eq("dmLancamentoEstornado", "N"));
        criteria.add(Restrictions.between("dtLancamento", DateUtils.primeiroDiaMesLocalDate(dto.getPeriodo()),
                DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo())));

        // Projects each matching movement to its installment, so the result holds installments,
        // not movements.
        criteria.setProjection(Projections.property("tituloParcelaReceber"));

        //Distinct
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return this.findByDetachedCriteria(criteria);
    }

    /**
     * Delegates persistence to tituloReceberBO.
     */
    @Override
    public void saveTituloParcela(TituloParcelaReceber tituloParcelaReceber) {
        tituloReceberBO.save(tituloParcelaReceber);
    }

    /**
     * Counts non-reversed credit movements dated after the period's last day, on open installments
     * of effective titles of the company, and returns true when at least one exists.
     */
    @Override
    public boolean existeMovimentoPosterior(GeracaoVariacaoCambialPeriodoDto dto) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(mocl) from MovimentoCliente mocl ");
        hql.append(" inner join mocl.tituloParcelaReceber tipr ");
        hql.append(" inner join tipr.tituloReceber tire ");
        hql.append(" inner join tire.empresa empr ");
        hql.append(" left join tire.indiceEconomico inec ");
        hql.append(" where mocl.dmLancamentoEstornado = 'N' ");
        hql.append(" and mocl.dtLancamento > :dtPeriodo ", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        hql.append(" and tipr.dmSituacao in ( '0','1' ) ");
        hql.append(" and tire.dmLancamentoEfetivado = 'S' ");
        hql.append(" and mocl.dmDebitoCredito = 'C' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ", dto.getEmpresa().getCdEmpresa());
        // Although the index is left joined, the <> comparison drops titles whose index is null.
        // Only titles in a non-functional index are counted.
        hql.append(" and inec.id <> :indiceEmpresa ", getIndiceEconomico(dto).getIdIndiceEconomico());
        Number count = (Number) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count.intValue() > 0;
    }

}
