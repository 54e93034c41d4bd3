/*
 * Runs HQL queries through the injected DaoManager about an Empresa or an OrdemProducao. They
 * report whether the company has ConfiguracaoCustoIntegradoFiscal rows and give the order's
 * closing date and its latest declassification date. They also report whether any Informe,
 * ConsumoMistura, Pesagem, BeneficiamentoCustoIntegrado or Mistura records are dated after a given
 * closing date. Those five date checks fill a parameter list in placeholder order and share
 * queryPossuiRegistros to turn a count into a boolean.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class CustoIntegradoFiscalValidatorDAO{

    @Resource
    private DaoManager dao;

    /**
     * Counts ConfiguracaoCustoIntegradoFiscal rows for the company's cdEmpresa; a null result
     * counts as none. Comparing through doubleValue works whatever Number subtype the count comes
     * back as.
     */
    public boolean existeConfiguracoesParaCustoFiscal(final Empresa empresa){
        final StringBuffer hql = new StringBuffer();
        hql.append(" select count(ccif) ");
        hql.append(" from ConfiguracaoCustoIntegradoFiscal ccif ");
        hql.append(" inner join ccif.empresa empr ");
        hql.append(" where empr.cdEmpresa = ? ");
        final Number number = (Number)dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
        if(number == null){
            return false;
        }
        return number.doubleValue() > 0;
    }

    /**
     * Returns the closing date of an EncerramentoOP in situation N for the order as the query
     * yields it, so null means no such closing was found.
     */
    public LocalDate buscaDtEncerramento(final OrdemProducao ordemProducao){
        final StringBuffer hql = new StringBuffer();
        hql.append(" select enop.dtEncerramento ");
        hql.append(" from EncerramentoOP enop ");
        hql.append(" inner join enop.ordemProducaoBatch opb ");
        hql.append(" inner join opb.ordemProducao op ");
        hql.append(" where enop.dmSituacao = 'N' ");
        hql.append(" and enop.parcialTotal = 'T' "); // Total
        hql.append(" and op.idOrdemProducao = ? ");
        return (LocalDate)dao.uniqueResult(hql.toString(), ordemProducao.getIdOrdemProducao());
    }

    /**
     * max yields one date even when the order has several declassifications, namely the latest; it
     * is null when there are none.
     */
    public LocalDate buscaDtDesclassificacao(final OrdemProducao ordemProducao){
        final StringBuffer hql = new StringBuffer();
        hql.append(" select max(deop.dtDesclassificacao) ");
        hql.append(" from DesclassificacaoOP deop ");
        hql.append(" inner join deop.ordemProducaoBatch opb ");
        hql.append(" inner join opb.ordemProducao op ");
        hql.append(" where deop.dmSituacao = 'N' ");
        hql.append(" and op.idOrdemProducao = ? ");
        return (LocalDate)dao.uniqueResult(hql.toString(), ordemProducao.getIdOrdemProducao());
    }

    /**
     * Counts Informe rows of the order dated strictly after the closing date, so a report on the
     * closing day itself does not count. This check binds the date as java.util.Date through
     * DateUtils, while the other checks bind the LocalDate directly.
     */
    public boolean encerramentoPossuiInformePosteriorADataEncerramento(final OrdemProducao ordemProducao, final LocalDate dtEncerramento){
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(i) ");
        hql.append("from Informe i ");
        hql.append("inner join i.ordemProducao op ");
        // Each params.add follows the append of its placeholder because the ? marks are bound by
        // position; here the id comes first, while in the other checks the date does.
        hql.append("where op.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());
        hql.append("and i.dtInforme > ? ");
        params.add(DateUtils.convertLocalDateToDate(dtEncerramento));
        return queryPossuiRegistros(params, hql);
    }

    public boolean encerramentoPossuiConsumoMisturaPosteriorADataEncerramento(final OrdemProducao ordemProducao, final LocalDate dtEncerramento){
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        hql.append(" select count(cm) ");
        hql.append(" from ConsumoMistura cm ");
        // Counting cm across the item join can count one ConsumoMistura once per matching item,
        // which does not change the result because only a count above zero matters; the join to
        // misturaFormula leaves out items that have none.
        hql.append(" inner join cm.consumosMisturasItens cmi ");
        hql.append(" inner join cmi.ordemProducao op ");
        hql.append(" inner join cmi.misturaFormula mf ");
        hql.append(" where cm.dtConsumoMistura > ? ");
        params.add(dtEncerramento);
        hql.append(" and op.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());
        return queryPossuiRegistros(params, hql);
    }

    public boolean encerramentoPossuiPesagemPosteriorADataEncerramento(final OrdemProducao ordemProducao, final LocalDate dtEncerramento){
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        hql.append(" select count(pe) ");
        hql.append(" from Pesagem pe ");
        hql.append(" inner join pe.pesagensOrdensProducoes pop ");
        hql.append(" inner join pop.ordemProducao op ");
        // A Pesagem counts when its dtAtualizacao is after the closing date and it is linked to
        // the order through pesagensOrdensProducoes.
        hql.append(" where pe.dtAtualizacao > ? ");
        params.add(dtEncerramento);
        hql.append(" and op.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());
        return queryPossuiRegistros(params, hql);
    }

    public boolean encerramentoPossuiBeneficiamentoPosteriorADataEncerramento(final OrdemProducao ordemProducao, final LocalDate dtEncerramento){
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select count(bci) ");
        hql.append("from BeneficiamentoCustoIntegrado bci ");
        hql.append("inner join bci.ordemProducao op ");
        // Compares dtMovimento of BeneficiamentoCustoIntegrado rows tied directly to the order.
        hql.append("where bci.dtMovimento > ? ");
        params.add(dtEncerramento);
        hql.append("and op.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());
        return queryPossuiRegistros(params, hql);
    }

    public boolean encerramentoPossuiEfetivacaoMisturaPosteriorADataEncerramento(final OrdemProducao ordemProducao, final LocalDate dtEncerramento){
        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        // Counts Mistura rows reached from MisturaFormula and linked to the order whose
        // dtAtualizacao is after the closing date.
        hql.append(" select count(mi) ");
        hql.append(" from MisturaFormula mf ");
        hql.append(" inner join mf.mistura mi ");
        hql.append(" inner join mi.misturasOrdensProducoes mop ");
        hql.append(" inner join mop.ordemProducao op ");
        hql.append(" where mi.dtAtualizacao > ? ");
        params.add(dtEncerramento);
        hql.append(" and op.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());
        return queryPossuiRegistros(params, hql);
    }

    /**
     * Spreads params into the positional parameters of uniqueResult; a count of 3 gives true,
     * while 0 or null gives false.
     */
    private boolean queryPossuiRegistros(final List<Object> params, final StringBuffer hql){
        final Number number = (Number)dao.uniqueResult(hql.toString(), params.toArray());
        if(number==null){
            return false;
        }
        return number.doubleValue() > 0;
    }

}
