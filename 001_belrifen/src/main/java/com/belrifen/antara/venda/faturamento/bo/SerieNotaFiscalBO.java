/*
 * Manages fiscal note series: it loads them with company and species ready to read, runs filtered
 * lookups, and hands out note numbers. Numbers are handed out through getNumeracaoDisponivel or
 * reservaNumerosSequenciaisERetornaOPrimeiro. Both call verificaNumeracoes before advancing
 * nrProximoNumero, so a number is taken only when no non-DIGITADA entry or exit note and no voided
 * record already uses it. A static map keyed by company code records which companies have a
 * printed note, and every instance shares it. Lookup by series number with an optional species is
 * handed to SerieNotaFiscalFinder, which uses this BO's dao.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ImpressaoNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.lookup.compartilhado.LookupParameter;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class SerieNotaFiscalBO extends BOTemplate {

    /**
     * Static, so it is shared by every instance of the BO and lasts as long as the class; it holds
     * at most one entry per cdEmpresa.
     */
    private static Map<Integer, ImpressaoNotaCliente> notasImpressas = new HashMap<Integer, ImpressaoNotaCliente>();

    public SerieNotaFiscalBO() {
        super();
    }

    public SerieNotaFiscal get(Integer id) throws AntaraException {
        // Load exclusivo para SerieNotaFiscal
        SerieNotaFiscal result = dao.load(SerieNotaFiscal.class, id);
        // Initializing company and species here lets callers read them after the load without
        // triggering lazy loading later.
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getEspecieNotaFiscal());
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<SerieNotaFiscal> queryByExample(SerieNotaFiscal example) throws PersistenceMechanismException {

        List<SerieNotaFiscal> result = dao.queryByExample(SerieNotaFiscal.class, example);

        // Para não dar erro de Lazy fazemos os iniciaizes necessários
        for (SerieNotaFiscal serieNotaFiscal : result) {
            dao.initialize(serieNotaFiscal.getEmpresa());
            dao.initialize(serieNotaFiscal.getEspecieNotaFiscal());
        }
        return result;
    }

    /**
     * Query com joins para lookup de series
     * */
    @SuppressWarnings("unchecked")
    public List<SerieNotaFiscal> lookupQuery(LookupContext lc) throws PersistenceMechanismException {

        StringBuffer hql = new StringBuffer();
        hql.append("select senf ");
        hql.append("from SerieNotaFiscal as senf ");
        hql.append("inner join fetch senf.especieNotaFiscal as esnf ");
        // The always-true condition lets every optional filter below start with " and " whatever
        // combination is present.
        hql.append("where 1 = 1 ");

        // An identifier means an exact match on nrSerie; without one, any free-text filter is set
        // to null before the query runs.
        if (lc.getIdentifier() != null) {
            hql.append(" and senf.nrSerie = :id ");
        } else if (lc.getFilter() != null) {
            lc.setFilter(null);
        }

        if (lc.hasParameter("empresa")) {
            hql.append(" and senf.empresa = :empresa ");
        }

        if (lc.hasParameter("tipoNotaFiscal")) {
            hql.append(" and senf.dmTipoNotaFiscal = :tipoNotaFiscal ");
        }

        if (lc.hasParameter("modeloDocumento")) {
            hql.append(" and esnf.modeloDocumento = :modeloDocumento ");
        }

        // Active means numbers are left and the end date is absent or not before today; for
        // example, next 101 with final 100 excludes the series. The dtFinal value is put into the
        // context here because only this branch adds that parameter to the HQL.
        if (lc.hasParameter("ativo") && "S".equals(lc.getParameter("ativo"))) {
            hql.append(" and senf.nrProximoNumero <= senf.nrNumeroFinal ");
            hql.append(" and (senf.dtFinal is null or senf.dtFinal >= :dtFinal) ");
            lc.getParameters().put(new LookupParameter("dtFinal", true), new LocalDate());
        }

        if (lc.hasParameter("situacao")) {
            hql.append(" and senf.dmSituacao = :situacao ");
        }

        if (lc.hasParameter("nrSerie")) {
            hql.append(" and senf.nrSerie = :nrSerie ");
        }

        // Named parameters such as :empresa and :situacao are bound from the same LookupContext
        // whose parameters chose the filters above.
        List<SerieNotaFiscal> result = dao.lookupQuery(hql.toString(), lc);

        for (SerieNotaFiscal serieNotaFiscal : result) {
            dao.initialize(serieNotaFiscal.getEspecieNotaFiscal());
        }

        return result;
    }

    /**
     * A second call for the same company replaces the earlier entry, because put overwrites by
     * cdEmpresa.
     */
    public void addNotaImpressa(Empresa empresa) {

        ImpressaoNotaCliente impressaoNotaCliente = new ImpressaoNotaCliente();

        impressaoNotaCliente.setEmpresa(empresa);

        notasImpressas.put(empresa.getCdEmpresa(), impressaoNotaCliente);

    }

    public void removeNotaImpressa(Empresa empresa) {
        if (notasImpressas.get(empresa.getCdEmpresa()) != null)
            notasImpressas.remove(empresa.getCdEmpresa());
    }

    /**
     * True only while an entry for this company code is in the shared map, that is, after
     * addNotaImpressa and before removeNotaImpressa.
     */
    public Boolean existeNotaImpressa(Empresa empresa) {

        if (notasImpressas.get(empresa.getCdEmpresa()) != null)
            return new Boolean(true);
        else
            return new Boolean(false);
    }

    /**
     * Returns true when at least one series in this company already has this nrSerie; the rows are
     * only counted, never read.
     */
    public boolean existeNrSerieCadastrado(String nrSerie, Empresa empresa) {

        List<Object> params = new ArrayList<Object>();

        @SuppressWarnings("unchecked")
        StringBuffer hql = new StringBuffer();
        hql.append(" select senf ");
        hql.append(" from SerieNotaFiscal as senf ");

        hql.append(" where senf.nrSerie = ? ");
        params.add(nrSerie);

        hql.append(" and senf.empresa = ? ");
        params.add(empresa);

        List<NotaFornecedor> result = dao.query(hql.toString(), params.toArray());

        if (result.size() == 0 || result == null)
            return false;
        else
            return true;
    }

    /**
     * Validates the current next number, then stores next + 1 and returns the validated one; for
     * example, next 57 returns 57 and saves 58. A conflict throws before the merge, so the counter
     * is left unchanged.
     */
    public Integer getNumeracaoDisponivel(SerieNotaFiscal serie) throws BusinessRuleException {
        Integer numero = serie.getNrProximoNumero();

        verificaNumeracoes(serie, numero.toString());

        // merge copies the given state onto a persistent instance and returns it, so the increment
        // is applied to the returned object, which is the one saved.
        serie = (SerieNotaFiscal) dao.merge(serie);
        serie.setNrProximoNumero(serie.getNrProximoNumero() + 1);
        dao.save(serie);

        return numero;

    }

    /**
     * Reserves a block of consecutive numbers and returns its first; for example, next 100 with
     * qtde 3 checks 100, 101 and 102, saves 103 and returns 100. A quantity of zero or less is
     * rejected.
     */
    public Integer reservaNumerosSequenciaisERetornaOPrimeiro(SerieNotaFiscal serie, int qtdeNumerosAReservar) {
        if (qtdeNumerosAReservar < 1)
            throw new BusinessRuleException("Qtde numeros a reservar deve ser maior que zero.");

        Integer numero = serie.getNrProximoNumero();

        // Every number of the block is checked against existing notes and voided numbers.
        for (int i = 0; i < qtdeNumerosAReservar; i++)
            verificaNumeracoes(serie, String.valueOf(numero + i));

        // The counter moves only after every number passed the check, so a conflict anywhere in
        // the block reserves nothing.
        serie = (SerieNotaFiscal) dao.merge(serie);
        serie.setNrProximoNumero(serie.getNrProximoNumero() + qtdeNumerosAReservar);
        dao.save(serie);

        return numero;
    }

    /**
     * Verifica se existem NFs ou numeracoes inutilizadas com determinado numero nesta serie.
     * Se existir lanca exception.
     */
    private void verificaNumeracoes(SerieNotaFiscal serie, String nrNotaFiscal) throws BusinessRuleException {

        DetachedCriteria criteriaEntrada = DetachedCriteria.forClass(NotaFiscalEntrada.class);
        criteriaEntrada.add(Restrictions.eq("nrNotaFiscal", nrNotaFiscal));
        criteriaEntrada.add(Restrictions.eq("nrSerieNotaFiscal", serie.getNrSerie()));
        criteriaEntrada.add(Restrictions.eq("empresa", serie.getEmpresa()));
        // Notes still in DIGITADA situation do not block the number.
        criteriaEntrada.add(Restrictions.ne("situacaoNFe", SituacaoNFe.DIGITADA));
        List<NotaFiscalEntrada> resultEntrada = dao.findByDetachedCriteria(criteriaEntrada);
        if (resultEntrada != null && resultEntrada.size() > 0)
            throw new BusinessRuleException("Ja existe nota Fiscal Entrada com o n\ufffdmero " + nrNotaFiscal);

        DetachedCriteria criteriaSaida = DetachedCriteria.forClass(NotaFiscalSaida.class);
        criteriaSaida.add(Restrictions.eq("nrNotaFiscal", nrNotaFiscal));
        criteriaSaida.add(Restrictions.eq("serieNotaFiscal", serie));
        criteriaSaida.add(Restrictions.eq("empresa", serie.getEmpresa()));
        criteriaSaida.add(Restrictions.ne("situacaoNFe", SituacaoNFe.DIGITADA));

        List<NotaFiscalSaida> resultSaida = dao.findByDetachedCriteria(criteriaSaida);
        if (resultSaida != null && resultSaida.size() > 0)
            throw new BusinessRuleException("Ja existe nota Fiscal Sa\ufffdda com o n\ufffdmero " + nrNotaFiscal);

        NumeracaoInutilizada exampleNumeracao = new NumeracaoInutilizada();
        exampleNumeracao.setNrNotaFiscalInutilizada(nrNotaFiscal);
        exampleNumeracao.setSerieNotaFiscal(serie);
        // Query by example matches on the properties set above: the voided number and the series.
        List<NumeracaoInutilizada> resultNumeracao = dao.queryByExample(NumeracaoInutilizada.class, exampleNumeracao);
        if (resultNumeracao != null && resultNumeracao.size() > 0)
            throw new BusinessRuleException("N\ufffdmero " + nrNotaFiscal + " inutilizado");
    }

    /**
     * Finds the active ('A') series of a species code with no company filter; uniqueResult expects
     * at most one such row.
     */
    public SerieNotaFiscal getByModelo(Integer cdEspecia) {
        StringBuffer hql = new StringBuffer();
        hql.append("select esnf from SerieNotaFiscal esnf ");
        hql.append("inner join esnf.especieNotaFiscal esno ");
        hql.append("where esno.cdEspecieNotaFiscal = ? ");
        hql.append("and  esnf.dmSituacao = 'A' ");

        return (SerieNotaFiscal) dao.uniqueResult(hql.toString(), cdEspecia);
    }

    /**
     * Unlike getByModelo, this filters by company and not by situation.
     */
    public SerieNotaFiscal getByCdEspecie(Integer cdEspecia, Integer cdEmpresa) {
        StringBuffer hql = new StringBuffer();
        hql.append("select esnf from SerieNotaFiscal esnf ");
        hql.append("inner join esnf.especieNotaFiscal esno ");
        hql.append("inner join esnf.empresa empr ");
        hql.append("where esno.cdEspecieNotaFiscal = ? ");
        hql.append("and empr.cdEmpresa = ? ");

        return (SerieNotaFiscal) dao.uniqueResult(hql.toString(), cdEspecia, cdEmpresa);
    }

    public SerieNotaFiscal getByNrSerie(String nrSerie, Empresa empresa, EspecieNotaFiscal especieNotaFiscal) {
        return new SerieNotaFiscalFinder(dao).findByNrSerie(nrSerie, empresa, especieNotaFiscal);
    }

    /**
     * Busca via criteria a primeira serie cuja especie tem o cd_modelo_especie informado.
     * 
     * @param cdModelo
     * @return a primeira serie encontrada ou null
     */
    public SerieNotaFiscal getByCdModeloDocumento(String cdModelo) {
        // The fetch mode loads the species with each series, and the alias lets the restriction
        // name a species property.
        DetachedCriteria criteria = DetachedCriteria.forClass(SerieNotaFiscal.class, "senf");
        criteria.setFetchMode("senf.especieNotaFiscal", FetchMode.JOIN);
        criteria.createAlias("senf.especieNotaFiscal", "esnf");
        criteria.add(Restrictions.eq("esnf.cdModeloEspecie", cdModelo));
        List<SerieNotaFiscal> result = dao.findByDetachedCriteria(criteria);
        // No ordering is set, so when several series share the model code the one returned is
        // whichever comes first.
        return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
    }

    /**
     * Returns a series only when exactly one matches; zero or several matches give null. Empty
     * tipoNotaFiscal or situacao skips that filter, and each value passed with a fragment is bound
     * to that fragment's named parameter.
     */
    @SuppressWarnings("unchecked")
    public SerieNotaFiscal getAnUniqueSerie(Empresa empresa, String situacao, String ativo, String tipoNotaFiscal) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select senf ");
        hql.append("from SerieNotaFiscal as senf ");
        hql.append("inner join fetch senf.especieNotaFiscal as esnf ");
        hql.append("where senf.empresa = :empresa ", empresa);

        if (StringUtils.isNotEmpty(tipoNotaFiscal))
            hql.append(" and senf.dmTipoNotaFiscal = :tipoNotaFiscal ", tipoNotaFiscal);

        if ("S".equals(ativo)) {
            hql.append(" and senf.nrProximoNumero <= senf.nrNumeroFinal ");
            hql.append(" and (senf.dtFinal is null or senf.dtFinal >= :dtFinal) ", new LocalDate());
        }

        if (StringUtils.isNotEmpty(situacao))
            hql.append(" and senf.dmSituacao = :situacao ", situacao);

        List<SerieNotaFiscal> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        if (result == null || result.size() != 1) {
            return null;
        } else {
            SerieNotaFiscal serie = result.get(0);
            dao.initialize(serie.getEspecieNotaFiscal());
            return serie;
        }
    }

    /**
     * Save and delete run inside the transaction that AntaraTransactional marks.
     */
    @AntaraTransactional
    public void save(SerieNotaFiscal bean) {
        dao.save(bean);
    }

    @AntaraTransactional
    public void delete(SerieNotaFiscal bean) {
        dao.delete(bean);
    }
}
