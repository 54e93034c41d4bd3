/*
 * Hibernate queries that back exchange-variation generation for payables. They find the latest
 * variation launch date, the open installments to revalue, the installments holding a non-reversed
 * variation movement in the period, and whether later debit movements exist. Periods are bounded
 * by the first and last day of the month, as given by DateUtils. Currency filters compare against
 * the functional index from ParametroContabil, falling back to the company index in the dto.
 * Saving an installment is delegated to TituloPagarBO.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.financeiro.dao.GeracaoVariacaoCambialPeriodoDao;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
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
public class GeracaoVariacaoCambialPeriodoPagarDaoImpl extends HibernateDaoManager implements GeracaoVariacaoCambialPeriodoDao<TituloParcelaPagar> {

    @Resource
    private TituloPagarBO tituloPagarBO;

    @Resource
    private ParametroContabilBO parametroContabilBO;

    @Override
    public LocalDate findDataUltimaVariacaoCambial() {

        // Returns the greatest launch date among non-reversed movements whose financial event is
        // flagged as exchange variation.
        DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoFornecedor.class);

        criteria.createAlias("eventoFinanceiro", "evfi");

        criteria.add(Restrictions.eq("dmLancamentoEstornado", "N"));
        criteria.add(Restrictions.eq("evfi.dmVariacaoCambial", "S"));

        criteria.setProjection(Projections.max("dtLancamento"));

        return (LocalDate) uniqueResultByDetachedCriteria(criteria);
    }

    @Override
    public List<TituloParcelaPagar> findTitulosParcelasMovimentar(GeracaoVariacaoCambialPeriodoDto dto) {

        DetachedCriteria criteria = DetachedCriteria.forClass(TituloParcelaPagar.class);

        criteria.createAlias("tituloPagar", "tipa");
        criteria.createAlias("tipa.empresa", "empr");
        criteria.createAlias("tipa.indiceEconomico", "inec");

        // Installments in situation "0" or "1" that are effectively launched and entered up to the
        // last day of the period's month qualify.
        criteria.add(Restrictions.in("dmSituacao", Arrays.asList("0", "1")));
        criteria.add(Restrictions.eq("dmLancamentoEfetivado", "S"));
        criteria.add(Restrictions.le("dtEntrada", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo())));
        criteria.add(Restrictions.eq("empr.cdEmpresa", dto.getEmpresa().getCdEmpresa()));
        // When not all currencies are requested, installments in the functional (or company)
        // currency are excluded, leaving only foreign-currency ones.
        if(!dto.getTodasAsMoedas()) {
            criteria.add(Restrictions.ne("inec.idIndiceEconomico",getIndiceEconomico(dto).getIdIndiceEconomico()));
        }

        return findByDetachedCriteria(criteria);
    }

    private IndiceEconomico getIndiceEconomico(GeracaoVariacaoCambialPeriodoDto dto) {
        // The functional index from the accounting parameters takes precedence; only when it is
        // null is the company index carried in the dto used.
        ParametroContabil parametroContabil = parametroContabilBO.get(dto.getEmpresa());

        if(parametroContabil.getIndiceEconomicoFuncional() != null){
            return parametroContabil.getIndiceEconomicoFuncional();
        }

        return dto.getIndiceEmpresa();
    }

    @Override
    public List<TituloParcelaPagar> findTitulosParcelasExtornar(GeracaoVariacaoCambialPeriodoDto dto) {
        // Starts from movements rather than installments: non-reversed exchange-variation
        // movements dated within the period's month, on open installments of titles issued up to
        // its last day.
        DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoFornecedor.class);

        criteria.createAlias("tituloParcelaPagar", "tipp");
        criteria.createAlias("tipp.tituloPagar", "tipa");
        criteria.createAlias("tipa.empresa", "empr");
        criteria.createAlias("eventoFinanceiro", "evfi");

        criteria.add(Restrictions.in("tipp.dmSituacao", Arrays.asList("0", "1")));
        criteria.add(Restrictions.le("tipa.dtEmissao", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo())));
        criteria.add(Restrictions.eq("empr.cdEmpresa", dto.getEmpresa().getCdEmpresa()));
        criteria.add(Restrictions.eq("evfi.dmVariacaoCambial", "S"));
        criteria.add(Restrictions.eq("dmLancamentoEstornado", "N"));
        criteria.add(Restrictions.between("dtLancamento",
            DateUtils.primeiroDiaMesLocalDate(dto.getPeriodo()), DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo())));

        // The result is projected to the owning installment with a distinct transformer, so
        // several variation movements on one installment yield that installment once.
        criteria.setProjection(Projections.property("tituloParcelaPagar"));

        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        return findByDetachedCriteria(criteria);
    }

    @Override
    public void saveTituloParcela(TituloParcelaPagar tituloParcelaReceber) {
        tituloPagarBO.save(tituloParcelaReceber);
    }

    @Override
    public boolean existeMovimentoPosterior(GeracaoVariacaoCambialPeriodoDto dto) {

        HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(mofo) from MovimentoFornecedor mofo ");
        hql.append(" inner join mofo.tituloParcelaPagar tipp ");
        hql.append(" inner join tipp.tituloPagar tipa ");
        hql.append(" inner join tipa.empresa empr ");
        hql.append(" left join tipa.indiceEconomico inec ");

        hql.append(" where mofo.dmLancamentoEstornado = 'N' ");
        // Counts non-reversed debit movements dated after the period's last day on open
        // installments whose currency differs from the functional (or company) one. Any match returns true.
        hql.append(" and mofo.dtLancamento > :dtPeriodo ", DateUtils.ultimoDiaMesLocalDate(dto.getPeriodo()));
        hql.append(" and tipp.dmSituacao in ( '0','1' ) ");

        hql.append(" and mofo.dmDebitoCredito = 'D' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ", dto.getEmpresa().getCdEmpresa());
        // Named parameters are bound through HQLBuilder.append, with the currency compared against
        // the same index as findTitulosParcelasMovimentar.
        hql.append(" and inec.id <> :indiceEmpresa ", getIndiceEconomico(dto).getIdIndiceEconomico());

        Number count = (Number) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

        // A count of zero means no later movement exists; any positive count returns true.
        return count.intValue() > 0;
    }
}
