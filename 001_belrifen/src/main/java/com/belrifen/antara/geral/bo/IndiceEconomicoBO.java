package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.TipoIndiceMensal;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.domain.ValorMensalIndice;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.domain.Currency;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.hibernate.ObjectNotFoundException;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * BO responsável pela manutenção dos índices econômicos e de suas cotações (valores).
 *
 */
public class IndiceEconomicoBO extends BOTemplate {

    /**
     * Per-thread cache from company to its index, filled by getWithCache. Nothing here ever clears
     * it, so on pooled threads entries outlive the request that created them.
     */
    private ThreadLocal<Map<Empresa,IndiceEconomico>> localCache = new ThreadLocal<>();

    /**
     * Shared rate cache keyed by index id and date, kept for the life of this BO and across
     * threads, which is why a concurrent map is used. Entries are only removed by
     * save(ValorIndiceEconomico), so rates changed any other way stay stale here.
     */
    private Map<ValorIndiceEconomico, ValorIndiceEconomico> valoresIndicesEconomicos = new ConcurrentHashMap<>();

    private ParametroIndexadorBO parametroIndexadorBO;
    private EmpresaBO empresaBO;

    /**
     * Retorna o indice economico cujo id informado
     *
     * @param idIndiceEconomico
     *            id do indice economico
     * @return {@link IndiceEconomico} encontrado
     * @throws AntaraException
     */
    public IndiceEconomico load(final Integer idIndiceEconomico) throws AntaraException {
        final IndiceEconomico indiceEconomico = this.dao.load(IndiceEconomico.class, idIndiceEconomico); // $erc_bead2a730bd6a23
        return indiceEconomico;
    }

    /**
     * Retorna o indice economico cujo id informado e inicializa todos os objetos necessarios.
     *
     * @param id
     *            do indice economico
     * @return {@link IndiceEconomico} encontrado
     * @throws AntaraException
     */
    public IndiceEconomico get(final Integer id) throws AntaraException {
        final IndiceEconomico result = this.dao.load(IndiceEconomico.class, id);
        this.dao.initialize(result.getPais());
        this.dao.initialize(result.getMoeda());
        this.dao.initialize(result.getValoresIndicesEconomicos());
        return result;
    }

    /**
     * Processo de Exclusao
     *
     * @param indiceEconomico
     *            IndiceEconomico a ser excluido.
     *
     */
    public void delete(final IndiceEconomico indiceEconomico) throws AntaraException {
        // Deletion is refused while any indexer parameter references this index.
        if (!this.verificaIndiceEconomicoVinculado(indiceEconomico.getIdIndiceEconomico())) {
            this.dao.delete(indiceEconomico);
        } else {
            throw new ApplicationException("PARAMETRO_INDEXADOR_VINCULADO", true); //$erc_bead2a74167f11a
        }
    }

    /**
     * Verifica se o indice economico esta vinculado a algum parametro indexador.
     *
     * @param idIndiceEconomico
     *            id do indice economico
     * @return true se existir algum parametro indexador vinculado
     * @throws PersistenceMechanismException
     */

    public boolean verificaIndiceEconomicoVinculado(final Integer idIndiceEconomico) throws PersistenceMechanismException {
        final StringBuffer hql = new StringBuffer();

        hql.append("select pain "); //$NON-NLS-1$
        hql.append("from ParametroIndexador as pain "); //$NON-NLS-1$
        hql.append("inner join pain.indiceEconomico as inec "); //$NON-NLS-1$
        hql.append("where inec.idIndiceEconomico = ? "); //$NON-NLS-1$

        final List<ParametroIndexador> list = this.dao.query(hql.toString(), idIndiceEconomico);

        if (!list.isEmpty()) {
            return true; //$erc_bead2a74167f11a
        }

        return false;

    } // end method

    /**
     * Retorna o valor do indice economico para a determinada data.
     *
     * @param valorIndiceEconomico
     *            valor a ser pesquisado
     * @return valor do indice economico encontrado
     * @throws AntaraException
     */

    public ValorIndiceEconomico get(final ValorIndiceEconomico valorIndiceEconomico) throws AntaraException {
        try {
            // The date is set back to its own value, so this line has no effect on the lookup.
            valorIndiceEconomico.setDtValorIndEconomico(valorIndiceEconomico.getDtValorIndEconomico());
            final ValorIndiceEconomico result = this.dao.load(ValorIndiceEconomico.class, valorIndiceEconomico);
            return result;
        } catch (final ObjectNotFoundException e) {
            // Names the date in the message when one is known; otherwise the message key alone is
            // reported.
            if ((valorIndiceEconomico != null) && (valorIndiceEconomico.getDtValorIndEconomico() != null)) {
                throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_PARAMETRO_INDEXADOR_PARA_ESSA_DATA")
                        + ": " + DateTimeFormat.shortDate().print(valorIndiceEconomico.getDtValorIndEconomico())); //$NON-NLS-1$
            }
            throw new BusinessRuleException("NAO_EXISTE_PARAMETRO_INDEXADOR_PARA_ESSA_DATA", true); //$NON-NLS-1$
        }
    }

    /**
     * Retorna o valor do indice economico para a determinada data.
     *
     * @param valorIndiceEconomico
     *            valor a ser pesquisado
     * @return valor do indice economico encontrado
     * @throws AntaraException
     */

    public ValorIndiceEconomico getComData(final ValorIndiceEconomico valorIndiceEconomico) throws AntaraException {
        try {
            valorIndiceEconomico.setDtValorIndEconomico(valorIndiceEconomico.getDtValorIndEconomico());

            final ValorIndiceEconomico result = this.dao.load(ValorIndiceEconomico.class, valorIndiceEconomico); // $erc_bead2a730bd6a23

            return result;
        } catch (final ObjectNotFoundException e) {
            if ((valorIndiceEconomico != null) && (valorIndiceEconomico.getDtValorIndEconomico() != null)) {
                throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_PARAMETRO_INDEXADOR_PARA_ESSA_DATA")
                        + ": " + DateTimeFormat.shortDate().print(valorIndiceEconomico.getDtValorIndEconomico()), false); //$NON-NLS-1$
            }
            throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_PARAMETRO_INDEXADOR_PARA_ESSA_DATA"), true); //$NON-NLS-1$
        } // end try-catch
    }

    /**
     * Retorna o valor do índice econômico para determinada data.
     *
     * @param valorIndiceEconomico
     *            valor a ser pesquisado
     * @return valor do indice economico encontrado
     * @throws AntaraException
     */
    public ValorIndiceEconomico getByDataIndice(final ValorIndiceEconomico valorIndiceEconomico) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        final HashMap<String, Object> params = new HashMap<>();

        hql.append("select vie "); //$NON-NLS-1$
        hql.append("from ValorIndiceEconomico as vie "); //$NON-NLS-1$
        hql.append("where 1=1 "); //$NON-NLS-1$
        hql.append("and vie.dtValorIndEconomico =:dtIndice "); //$NON-NLS-1$
        params.put("dtIndice", valorIndiceEconomico.getDtValorIndEconomico()); //$NON-NLS-1$
        hql.append("and vie.indiceEconomico =:indiceEconomico "); //$NON-NLS-1$
        params.put("indiceEconomico", valorIndiceEconomico.getIndiceEconomico()); //$NON-NLS-1$

        return (ValorIndiceEconomico) this.dao.uniqueNamedQuery(hql.toString(), params);
    }

    /**
     * Retorna a coleção de acordo com o exemplo passado.
     *
     * @param example
     *            o exemplo de ValorIndiceEconomico a ser pesquisado
     * @return coleção/lista de ValorIndiceEconomico
     * @throws AntaraException
     */
    public List<ValorIndiceEconomico> queryByExample(final ValorIndiceEconomico example) throws AntaraException {

        final List<ValorIndiceEconomico> result = this.dao.queryByExample(ValorIndiceEconomico.class, example,
                new String[] { "dtValorIndEconomico desc" }); //$NON-NLS-1$//$erc_7aab0a523f779e4

        for (final ValorIndiceEconomico valorIndEconomico : result) {
            this.dao.initialize(valorIndEconomico.getIndiceEconomico());
        }

        return (result);
    }

    /**
     * Retorna a coleção de acordo com o exemplo passado, entre uma determinada data de início e fim.
     *
     * @param example
     *            o exemplo de ValorIndiceEconomico a ser pesquisado
     * @param dtInicio
     *            de pesquisa do indice economico
     * @param dtFim
     *            de pesquisa do indice economico
     * @return coleção/lista de ValorIndiceEconomico
     * @throws AntaraException
     */

    public List<ValorIndiceEconomico> queryByExamplePeriodo(final ValorIndiceEconomico example, final LocalDate dtInicio,
            final LocalDate dtFim) throws AntaraException {

        final StringBuilder hql = new StringBuilder();

        final List<Object> params = new ArrayList<>();

        hql.append("select viec "); //$NON-NLS-1$
        hql.append("from ValorIndiceEconomico viec "); //$NON-NLS-1$
        hql.append("inner join fetch viec.indiceEconomico inec "); //$NON-NLS-1$
        hql.append("where viec.dtValorIndEconomico between ? and ? "); //$NON-NLS-1$

        params.add(dtInicio);
        // With no end date the search covers only the start date.
        params.add(dtFim != null ? dtFim : dtInicio);

        // Without an index on the example, values from every index in the period are returned.
        if (example.getIndiceEconomico() != null) {
            hql.append("and inec = ? "); //$NON-NLS-1$
            params.add(example.getIndiceEconomico());
        }

        final List<ValorIndiceEconomico> result = this.dao.query(hql.toString(), params.toArray());

        return result;

    }

    /**
     * Salva o valor do indice economico e o retira do cache de cotações.
     *
     * @param valorIndiceEconomico
     *            valor a ser salvo
     * @throws AntaraException
     */

    public void save(final ValorIndiceEconomico valorIndiceEconomico) throws AntaraException {
        this.dao.save(valorIndiceEconomico); // $erc_bead2a730b0e023
        // Evicts the saved value so the next conversion reloads the rate instead of using the
        // cached one. This works only when the id and date of the saved entity match the key used
        // for the cache.
        if (valorIndiceEconomico.getIdIndiceEconomico() != null && this.valoresIndicesEconomicos.containsKey(valorIndiceEconomico) ) {
            this.valoresIndicesEconomicos.remove(valorIndiceEconomico);
        }
    } // end save(ValorIndiceEconomico valorIndiceEconomico)

    /**
     * Verifica unicidade entre data e indice economico
     *
     * @param valorIndiceEconomico
     *            valorIndiceEconomico a ser verificado
     *
     */
    public boolean verificaUnicidade(final ValorIndiceEconomico valorIndiceEconomico) {

        final List<Object> params = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();

        hql.append(" select vain from ValorIndiceEconomico as vain "); //$NON-NLS-1$
        hql.append(" inner join vain.indiceEconomico as inec "); //$NON-NLS-1$
        hql.append(" where 1 =1 "); //$NON-NLS-1$
        // Without an index on the argument, uniqueness is checked only against the date, across
        // all indices.
        if (valorIndiceEconomico.getIndiceEconomico() != null) {
            hql.append(" and inec.idIndiceEconomico = ? "); //$NON-NLS-1$
            params.add(valorIndiceEconomico.getIndiceEconomico().getIdIndiceEconomico());
        }

        hql.append(" and vain.dtValorIndEconomico = ? "); //$NON-NLS-1$
        params.add(valorIndiceEconomico.getDtValorIndEconomico());

        final List<ValorIndiceEconomico> result = this.dao.query(hql.toString(), params.toArray());

        // Returns true when no value exists yet for this index and date, meaning the record may be
        // inserted.
        if ((result == null) || (result.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retorna a última cotação registrada do {@link IndiceEconomico} informado, com data anterior à fornecida.
     *
     * @param idIndiceEconomico
     *            {@link IndiceEconomico}
     * @param data
     *            data limite
     * @return {@link ValorIndiceEconomico} para o {@link IndiceEconomico} em questão ou {@code null}, se não existir
     * @throws AntaraException
     */
    public ValorIndiceEconomico getCotacaoAnterior(final Integer idIndiceEconomico, final LocalDate data) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select valor from ValorIndiceEconomico as valor ");
        hql.append("inner join valor.indiceEconomico as inec ");
        hql.append("where inec.idIndiceEconomico = ? ");
        // The strictly-less-than comparison with descending order makes the first row the latest
        // quotation before data; a quotation on data itself is excluded.
        hql.append("and   valor.dtValorIndEconomico < ? ");
        hql.append("order by valor.dtValorIndEconomico desc ");
        return this.getCotacao(hql.toString(), idIndiceEconomico, data);
    }

    /**
     * Retorna a cotação do {@link IndiceEconomico} informado, para a data fornecida.
     *
     * @param idIndiceEconomico
     *            {@link IndiceEconomico}
     * @param data
     *            data
     * @return {@link ValorIndiceEconomico} para o {@link IndiceEconomico} em questão ou {@code null}, se não existir
     * @throws AntaraException
     */
    public ValorIndiceEconomico getCotacao(final Integer idIndiceEconomico, final LocalDate data) throws AntaraException {
        return this.getCotacao(idIndiceEconomico, data, Boolean.valueOf(false));
    }

    /**
     * Retorna a cotação do {@link IndiceEconomico} informado, para a data fornecida. Opcionalmente gera mensagem de erro se não houver cotação
     *
     * @param idIndiceEconomico
     *            {@link IndiceEconomico}
     * @param data
     *            data
     * @param verificaExistencia
     *            informa se deve haver verificação de existência
     * @return {@link ValorIndiceEconomico} para o {@link IndiceEconomico} em questão ou {@code null}, se não existir
     * @throws AntaraException
     */
    public ValorIndiceEconomico getCotacao(final Integer idIndiceEconomico, final LocalDate data, final Boolean verificaExistencia)
            throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select vaie from ValorIndiceEconomico as vaie ");
        hql.append("inner join fetch vaie.indiceEconomico as inec ");
        hql.append("inner join fetch inec.moeda as moed ");
        hql.append("where inec.idIndiceEconomico = ? ");
        hql.append("  and vaie.dtValorIndEconomico = ?");

        final ValorIndiceEconomico result = this.getCotacao(hql.toString(), idIndiceEconomico, data);

        if ((verificaExistencia) && (result == null)) {
            // Se não há cotação, lança mensagem de erro
            final IndiceEconomico indiceEconomico = this.get(idIndiceEconomico);
            throw new AntaraException(DefaultMessages.formatMessage(
                    DefaultMessages.get("VALOR_INDICE_ECONOMICO_NAO_ENCONTRADO_PARA_INDICE_ECONOMICO_X_NA_DATA_Y"), new String[] { //$NON-NLS-1$
                            indiceEconomico.getNmIndiceEconomico(), DateTimeFormat.shortDate().print(data) }));
        }

        return result;
    }

    /**
     * Método de suporte aos métodos <code>getCotacao</code>
     *
     * @see IndiceEconomicoBO#getCotacao(Integer, LocalDate, Boolean)
     */
    private ValorIndiceEconomico getCotacao(final String hql, final Integer idIndiceEconomico, final LocalDate date)
            throws PersistenceMechanismException {
        final List<ValorIndiceEconomico> result = this.dao.query(hql, idIndiceEconomico, date);
        if ((result != null) && (result.size() > 0)) {
            // Only the first row is used; callers rely on the query order, or on at most one row
            // per index and date.
            return result.get(0);
        } else {
            return null;
        }
    }

    public List<ValorIndiceEconomico> getCotacoes(final Integer idIndiceEconomico, final LocalDate dataInicial, final LocalDate dataFinal)
            throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select valor from ValorIndiceEconomico as valor ");
        hql.append("inner join fetch valor.indiceEconomico as indc ");
        hql.append("where indc.idIndiceEconomico = ? ");
        hql.append("  and valor.dtValorIndEconomico between ? and ? ");
        hql.append("order by valor.dtValorIndEconomico ASC ");

        return this.dao.query(hql.toString(), idIndiceEconomico, dataInicial, dataFinal);
    }

    public Map<Integer, Double> getCotacoesMappedById(final LocalDate dataCotacao) {
        final Map<IndiceEconomico, Double> cotacoes = this.getCotacoes(dataCotacao);
        final Map<Integer, Double> result = new HashMap<>();

        for (final IndiceEconomico indiceEconomico : cotacoes.keySet()) {
            // Assumes distinct index entities have distinct ids; otherwise a later one replaces an
            // earlier one.
            result.put(indiceEconomico.getIdIndiceEconomico(), cotacoes.get(indiceEconomico));
        }

        return result;
    }

    /**
     * Retorna todas as cotacaoes para a data informada (mesmo as que não estão associadas à empresa).
     *
     * @param dataCotacao
     *            A data da cotação
     * @return Um mapa contendo os índices econômicos como chave e os valores como o valor da mesma
     */
    public Map<IndiceEconomico, Double> getCotacoes(final LocalDate dataCotacao) {
        final StringBuffer hql = new StringBuffer();
        hql.append("select valor from ValorIndiceEconomico as valor ");
        hql.append("inner join fetch valor.indiceEconomico as indc ");
        hql.append("where 1=1 ");
        hql.append("  and valor.dtValorIndEconomico = ? ");

        final List<ValorIndiceEconomico> queryResult = this.dao.query(hql.toString(), dataCotacao);
        final Map<IndiceEconomico, Double> result = new HashMap<>();

        for (final ValorIndiceEconomico valorIndiceEconomico : queryResult) {
            // If an index had more than one value on the same date, the last one read would
            // overwrite the earlier ones.
            result.put(valorIndiceEconomico.getIndiceEconomico(), valorIndiceEconomico.getVlIndEconomico());
        }

        return result;
    }

    public Map<LocalDate, List<ValorIndiceEconomico>> getCotacoes(final LocalDate dataInicial, final LocalDate dataFinal)
            throws AntaraException {
        final Map<LocalDate, List<ValorIndiceEconomico>> mapResult = new HashMap<>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select valor from ValorIndiceEconomico as valor ");
        hql.append("inner join fetch valor.indiceEconomico as indc ");
        hql.append("where 1=1 ");
        hql.append("  and valor.dtValorIndEconomico between ? and ? ");
        hql.append("order by valor.dtValorIndEconomico, valor.indiceEconomico.idIndiceEconomico ");

        final List<ValorIndiceEconomico> listResult = this.dao.query(hql.toString(), dataInicial, dataFinal);
        for (final ValorIndiceEconomico valorIndiceEconomico : listResult) {
            List<ValorIndiceEconomico> listData = null;
            // Groups values by date. Each list follows index id order, because the query sorts by
            // date and then by index.
            if (mapResult.containsKey(valorIndiceEconomico.getDtValorIndEconomico())) {
                listData = mapResult.get(valorIndiceEconomico.getDtValorIndEconomico());
            } else {
                listData = new ArrayList<>();
                mapResult.put(valorIndiceEconomico.getDtValorIndEconomico(), listData);
            }
            listData.add(valorIndiceEconomico);
        }
        return mapResult;
    }

    /**
     * Retorna o {@link IndiceEconomico} relativo à funcional.
     *
     * Este método decide com base na moeda corrente do país onde está a empresa informada
     *
     * <pre>
     * {
     *     &#064;code
     *
     *     IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresaCorrente);
     * }
     * </pre>
     *
     * @param empresa
     *            a empresa
     * @return {@code IndiceEconomico}
     */
    public IndiceEconomico get(final Empresa empresa) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec from IndiceEconomico as inec ");
        hql.append("left join fetch inec.moeda ");
        hql.append("left join fetch inec.pais ");
        hql.append("where inec.moeda.idMoeda = ? ");
        hql.append("and   inec.pais.idPais = ? ");

        // Reloads the company so that its city, state and country chain can be walked. The company
        // index is the one matching both the country and the country's currency.
        final Empresa empresaNew = this.getEmpresaBO().getSimples(empresa.getCdEmpresa());

        final Pais pais = empresaNew.getCidade().getUnidadeFederativa().getPais();
        final Moeda moeda = pais.getMoeda();

        // uniqueResult implies at most one index per currency and country. Otherwise the query
        // result is not unique.
        return (IndiceEconomico) this.dao.uniqueResult(hql.toString(), moeda.getIdMoeda(), pais.getIdPais());
    }

    public IndiceEconomico getWithCache(Empresa empresa) {

        // Creates the thread's map lazily on first use, so each thread starts with its own empty
        // cache.
        if(localCache.get() == null) {
            localCache.set(new HashMap<>());
        }

        if(!localCache.get().containsKey(empresa)) {

            HQLBuilder hql = new HQLBuilder();
            hql.append("select inec ");
            hql.append("from IndiceEconomico inec ");
            hql.append("left join inec.moeda moed ");
            hql.append("left join inec.pais pais ");
            hql.append("where exists ( ");
            hql.append("\tselect empr ");
            hql.append("\tfrom Empresa empr ");
            hql.append("\tinner join empr.cidade cida ");
            hql.append("\tinner join cida.unidadeFederativa unfe ");
            hql.append("\tinner join unfe.pais spais ");
            hql.append("\tinner join spais.moeda smoed ");
            hql.append("\twhere empr.cdEmpresa = ? ", empresa.getCdEmpresa());
            hql.append("\tand spais = pais ");
            hql.append("\tand smoed = moed ");
            hql.append(") ");

            List<IndiceEconomico> result = dao.query(hql.toString(),hql.toParameters().toArray());

            // A null result is cached too, so a company with no matching index is not queried
            // again on this thread.
            localCache.get().put(empresa, CollectionsUtil.isNotEmpty(result) ? result.get(0) : null);
        }

        return localCache.get().get(empresa);
    }

    /**
     * Retorna o {@link IndiceEconomico} relativo a uma moeda para um país do qual a empresa informada pertence.
     *
     * <pre>
     * {
     *     &#064;code
     *
     *     IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.getByMoeda(idMoeda, empresaCorrente, true);
     * }
     * </pre>
     *
     * @param idMoeda
     *            id da moeda em questão
     * @param empresa
     *            a empresa
     * @param initialized
     *            indica se deve carregar os filhos imediatos
     * @return {@code IndiceEconomico} encontrado ou {@code null}, se não existir
     */
    public IndiceEconomico getByMoeda(final Integer idMoeda, final Empresa empresa, final boolean initialized) throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec from IndiceEconomico as inec ");
        if (initialized) {
            hql.append("left join fetch inec.moeda ");
            hql.append("left join fetch inec.pais ");
        } else {
            hql.append("left join inec.moeda ");
            hql.append("left join inec.pais ");
        }
        hql.append("where inec.moeda.idMoeda = ? ");
        hql.append("and   inec.pais.idPais = ? ");

        final Empresa empresaNew = this.getEmpresaBO().get(empresa.getCdEmpresa());

        final Pais pais = empresaNew.getCidade().getUnidadeFederativa().getPais();

        final IndiceEconomico indiceEconomico = (IndiceEconomico) this.dao.uniqueResult(hql.toString(), idMoeda, pais.getIdPais());
        // Child values are initialised only when fetching was requested, so that they stay usable
        // outside the session.
        if ((indiceEconomico != null) && (CollectionsUtil.isNotEmpty(indiceEconomico.getValoresIndicesEconomicos())) && initialized) {
            for (final ValorIndiceEconomico vaie : indiceEconomico.getValoresIndicesEconomicos()) {
                this.dao.initialize(vaie);
            }
        }

        return indiceEconomico;
    }

    /**
     * Retorna o {@link IndiceEconomico} relativo a uma moeda para um país do qual a empresa informada pertence, inicializando os objetos
     * associados.
     *
     * @param idMoeda
     *            id da moeda em questão
     * @param empresa
     *            a empresa
     * @return {@link IndiceEconomico} encontrado ou {@code null}, se não existir
     */
    public IndiceEconomico getByMoeda(final Integer idMoeda, final Empresa empresa) {
        return this.getByMoeda(idMoeda, empresa, true);
    }

    /**
     * Retorna o indice economico cuja a sigla é informada
     *
     * @param sigla
     *            do indice economico
     * @return {@link IndiceEconomico} encontrado
     */
    public IndiceEconomico getBySigla(final String sigla) {
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec from IndiceEconomico as inec ");
        hql.append("where nmSiglaIndiceEconomico = ? ");

        final IndiceEconomico indiceEconomico = (IndiceEconomico) this.dao.uniqueResult(hql.toString(), sigla);
        return indiceEconomico;
    }

    /**
     * Pegar referencia da EmpresaBO
     *
     * @return {@link EmpresaBO}
     */
    private EmpresaBO getEmpresaBO() {
        // Creates the BO lazily through the factory unless one was injected with the setter.
        if (this.empresaBO == null) {
            this.empresaBO = (EmpresaBO) XMLBusinessFactory.create("EmpresaBO"); //$NON-NLS-1$
        }
        return this.empresaBO;
    }

    /**
     * Converte o valor de um indice economico de entrada para um indice economico de saída, passando pelo indice da empresa.
     *
     * @param data
     *            data da cotação
     * @param indiceEmpresa
     *            indice economico da empresa
     * @param indiceEntrada
     *            indice economico do valor informado
     * @param indiceSaida
     *            indice economico desejado
     * @param vlReferencia
     *            valor a ser convertido
     * @return Double correspondente ao valor convertido
     * @throws AntaraException
     */
    public Double converteValor(final LocalDate data, final IndiceEconomico indiceEmpresa, final IndiceEconomico indiceEntrada,
            final IndiceEconomico indiceSaida, final Number vlReferencia) throws AntaraException {
        return this.converteValor(data, indiceEmpresa.getIdIndiceEconomico(), indiceEntrada.getIdIndiceEconomico(),
                indiceSaida.getIdIndiceEconomico(), vlReferencia);
    }

    /**
     * Converte o valor de um indice economico de entrada para um indice economico de saída, passando pelo indice da empresa. Retorna 0 se
     * não houver cotação para a data.
     *
     * @param data
     *            data da cotação
     * @param idIndiceEmpresa
     *            id do indice economico da empresa
     * @param idIndiceEntrada
     *            id do indice economico do valor informado
     * @param idIndiceSaida
     *            id do indice economico desejado
     * @param vlReferencia
     *            valor a ser convertido
     * @return Double correspondente ao valor convertido
     * @throws AntaraException
     */
    public Double converteValor(final LocalDate data, final Integer idIndiceEmpresa, final Integer idIndiceEntrada,
            final Integer idIndiceSaida, final Number vlReferencia) throws AntaraException {
        if (vlReferencia == null) {
            return null;
        }

        Double vlRetorno = vlReferencia.doubleValue();
        // The ids are compared through toString so that equal values in distinct Integer objects
        // still match; a reference comparison would fail above the small-integer cache.
        if (idIndiceSaida.toString().equals(idIndiceEntrada.toString())) {
            return vlRetorno;
        }

        double vlReferenciaEmpresa = vlReferencia.doubleValue();

        // When the input already is the company index no rate is looked up, and the amount passes
        // through unchanged to the output step.
        if (!idIndiceEmpresa.toString().equals(idIndiceEntrada.toString())) {
            ValorIndiceEconomico key = montaChaveValorIndiceEconomico(data, idIndiceEntrada);
            ValorIndiceEconomico valorIndiceEconomico = this.valoresIndicesEconomicos.get(key);
            if (valorIndiceEconomico == null) {
                // This overload never throws on a missing quotation; it returns null and the miss
                // is not cached, so the next call queries again.
                valorIndiceEconomico = this.getCotacao(idIndiceEntrada, data);
                if (valorIndiceEconomico != null) {
                    // The loaded value is stored as both key and value, so lookups with a key
                    // built by montaChaveValorIndiceEconomico only hit if ValorIndiceEconomico
                    // equality depends on index id and date alone.
                    valoresIndicesEconomicos.put(valorIndiceEconomico,valorIndiceEconomico);
                } else {
                    log.info("Cotacao nao encontrada " + idIndiceEntrada + " para a data de " + DateTimeFormat.shortDate().print(data)); //$NON-NLS-1$
                }
            }
            if (valorIndiceEconomico == null) {
                // A missing rate yields zero rather than an error, so callers cannot tell a real
                // zero from a missing quotation; only the log line records it.
                return new Double(0);
            }
            // Converts the input into the company index by multiplying by the input-index rate
            // with 8 decimal places. Example: 100 at rate 5.25 gives 525.00000000 in the company
            // index.
            vlReferenciaEmpresa = DecimalUtil.multiplicar(vlReferencia, valorIndiceEconomico.getVlIndEconomico(), 8);
        }

        if (!idIndiceEmpresa.toString().equals(idIndiceSaida.toString())) {
            ValorIndiceEconomico key = montaChaveValorIndiceEconomico(data, idIndiceSaida);
            ValorIndiceEconomico valorIndiceEconomicoSaida = this.valoresIndicesEconomicos.get(key);
            if (valorIndiceEconomicoSaida == null) {
                valorIndiceEconomicoSaida = this.getCotacao(idIndiceSaida, data);
                if (valorIndiceEconomicoSaida != null) {
                    valoresIndicesEconomicos.put(valorIndiceEconomicoSaida,valorIndiceEconomicoSaida);
                } else {
                    log.info("Cotacao nao encontrada " + idIndiceSaida + " para a data de " + DateTimeFormat.shortDate().print(data)); //$NON-NLS-1$
                }
            }

            if (valorIndiceEconomicoSaida == null) {
                return new Double(0);
            }
            // Converts from the company index to the output index by dividing by the output rate
            // with 8 decimal places. Example: 525 divided by rate 4.2 gives 125.00000000.
            vlRetorno = DecimalUtil.dividir(Double.valueOf(vlReferenciaEmpresa), valorIndiceEconomicoSaida.getVlIndEconomico(), 8);
        } else {
            vlRetorno = new Double(vlReferenciaEmpresa);
        }

        return vlRetorno;
    }

    /**
     * Builds a lookup key holding only the index id and date; it is used purely as a map key for
     * the rate cache and is never persisted.
     */
    private ValorIndiceEconomico montaChaveValorIndiceEconomico(LocalDate data, Integer idIndiceEntrada) {
        ValorIndiceEconomico key = new ValorIndiceEconomico();
        key.setIdIndiceEconomico(idIndiceEntrada);
        key.setDtValorIndEconomico(data);
        return key;
    }

    /**
     * Converte o valor informado para todos os indexadores da empresa.
     *
     * @param empresa
     *            empresa cujos indexadores são usados
     * @param indiceOriginal
     *            indice economico do valor informado
     * @param vlConverter
     *            valor a ser convertido
     * @param date
     *            data da cotação
     * @return lista de {@link ValorIndiceConvertido}, um por indexador
     * @throws AntaraException
     */
    public List<ValorIndiceConvertido> converteTodasMoedas(final Empresa empresa, final IndiceEconomico indiceOriginal,
            final Double vlConverter, final LocalDate date) throws AntaraException {
        final List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();

        if ((empresa == null) || (indiceOriginal == null) || (vlConverter == null)) {
            return valoresConvertidos;
        }

        // Obtendo o índice da empresa
        final IndiceEconomico indiceEmpresa = this.get(empresa);

        // Recuperando o valor na moeda da empresa
        final Double vlConverterEmpresa = this.converteValor(date, indiceEmpresa, indiceOriginal, indiceEmpresa, vlConverter);

        // getParametro de todos os indexadores da empresa
        final List<ParametroIndexador> parametrosIndexadores = this.getParametroIndexadorBO().getParametrosIndexadores(empresa);

        // Convertendo o valor
        for (final ParametroIndexador parametroIndexador : parametrosIndexadores) {
            final ValorIndiceConvertido valorIndiceConvertido = new ValorIndiceConvertido();
            valorIndiceConvertido.setParametroIndexador(parametroIndexador);
            valorIndiceConvertido.setIndiceEconomico(parametroIndexador.getIndiceEconomico());

            // Convertendo
            valorIndiceConvertido.setValor(this.converteValor(date, indiceEmpresa, indiceEmpresa, parametroIndexador.getIndiceEconomico(),
                    vlConverterEmpresa));

            final ValorIndiceEconomico valor = this.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), date);

            // The converted value above gives zero for a missing rate, but a missing rate still
            // aborts the whole list here.
            if (valor == null) {
                throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_INDICE_PARA_DATA"), new String[] { //$NON-NLS-1$
                        parametroIndexador.getIndiceEconomico().getNmSiglaIndiceEconomico(),
                        parametroIndexador.getEmpresa().getCdEmpresa().toString(),
                        DateUtils.dateFormatLocale().format(date.toDateTimeAtStartOfDay().toDate()) }));
            }

            valorIndiceConvertido.setVlIndiceEconomico(valor.getVlIndEconomico());

            valoresConvertidos.add(valorIndiceConvertido);
        }

        return valoresConvertidos;
    }

    /**
     * Converte o valor informado para todos os indexadores da empresa, usando o valor de índice informado para o indexador original.
     *
     * @param empresa
     *            empresa cujos indexadores são usados
     * @param indiceOriginal
     *            indice economico do valor informado
     * @param vlConverter
     *            valor a ser convertido
     * @param vlIndice
     *            valor do indice original
     * @param date
     *            data da cotação
     * @return lista de {@link ValorIndiceConvertido}, começando pelo indexador original
     * @throws AntaraException
     */
    public List<ValorIndiceConvertido> converteTodasMoedas(final Empresa empresa, final IndiceEconomico indiceOriginal,
            final Double vlConverter, final Double vlIndice, final LocalDate date) throws AntaraException {
        final List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();

        if ((empresa == null) || (indiceOriginal == null) || (vlConverter == null)) {
            return valoresConvertidos;
        }

        // Obtendo o índice da empresa
        final IndiceEconomico indiceEmpresa = this.get(empresa);

        // Recuperando o valor na moeda da empresa
        final Double vlConverterEmpresa = DecimalUtil.multiplicar(vlConverter, vlIndice, 2);

        // getParametro de todos os indexadores da empresa
        final List<ParametroIndexador> parametrosIndexadores = this.getParametroIndexadorBO().getParametrosIndexadores(empresa);

        // adicionando o valor da moeda original nos indices convertidos
        final ParametroIndexador indexadorIndiceOriginal = parametrosIndexadores.stream()
                .filter(pain -> pain.getIndiceEconomico().equals(indiceOriginal)).findFirst().get();
        valoresConvertidos.add(createValorIndice(vlConverter, vlIndice, indexadorIndiceOriginal));

        // Convertendo o valor
        parametrosIndexadores.removeIf(pain -> pain.equals(indexadorIndiceOriginal));
        for (final ParametroIndexador parametroIndexador : parametrosIndexadores) {
            final ValorIndiceConvertido valorIndiceConvertido = new ValorIndiceConvertido();
            valorIndiceConvertido.setParametroIndexador(parametroIndexador);
            valorIndiceConvertido.setIndiceEconomico(parametroIndexador.getIndiceEconomico());

            // Convertendo
            valorIndiceConvertido.setValor(this.converteValor(date, indiceEmpresa, indiceEmpresa, parametroIndexador.getIndiceEconomico(),
                    vlConverterEmpresa));

            final ValorIndiceEconomico valor = this.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(), date);

            if (valor == null) {
                throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_INDICE_PARA_DATA"), new String[] { //$NON-NLS-1$
                        parametroIndexador.getIndiceEconomico().getNmSiglaIndiceEconomico(),
                        parametroIndexador.getEmpresa().getCdEmpresa().toString(),
                        DateUtils.dateFormatLocale().format(date.toDateTimeAtStartOfDay().toDate()) }));
            }

            valorIndiceConvertido.setVlIndiceEconomico(valor.getVlIndEconomico());
            valoresConvertidos.add(valorIndiceConvertido);
        }

        return valoresConvertidos;
    }

    /**
     * Cria um {@link ValorIndiceConvertido}
     *
     * @param vlConverter
     * @param vlIndice
     * @param indexadorIndiceOriginal
     * @return the ValorIndiceConvertido
     */
    private ValorIndiceConvertido createValorIndice(final Double vlConverter, final Double vlIndice,
            final ParametroIndexador indexadorIndiceOriginal) {
        final ValorIndiceConvertido valorIndiceConverter = new ValorIndiceConvertido();
        valorIndiceConverter.setParametroIndexador(indexadorIndiceOriginal);
        valorIndiceConverter.setIndiceEconomico(indexadorIndiceOriginal.getIndiceEconomico());
        valorIndiceConverter.setValor(vlConverter);
        valorIndiceConverter.setVlIndiceEconomico(vlIndice);

        return valorIndiceConverter;
    }

    /**
     * Obtem a referencia de {@link ParametroIndexadorBO}
     *
     * @return {@link ParametroIndexadorBO}
     */
    private ParametroIndexadorBO getParametroIndexadorBO() {
        if (this.parametroIndexadorBO == null) {
            this.parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO"); //$NON-NLS-1$
        }

        return this.parametroIndexadorBO;
    }

    /**
     * Retorna o maior valor do mes e ano informados
     *
     * @param indiceEconomico
     *            {@link IndiceEconomico}, não nulo
     * @param nrAno
     *            são 4 digitos, não nulo
     * @param nrMes
     *            1 a 12, não nulo
     * @return {@link ValorIndiceEconomico}
     * @throws AntaraException
     */
    public ValorIndiceEconomico getMaiorCotacaoMes(final IndiceEconomico indiceEconomico, final Integer nrAno, final Integer nrMes)
            throws AntaraException {
        final StringBuffer hql = new StringBuffer();
        hql.append("select vaie "); //$NON-NLS-1$
        hql.append("from ValorIndiceEconomico as vaie "); //$NON-NLS-1$
        hql.append("inner join fetch vaie.indiceEconomico as inec "); //$NON-NLS-1$
        hql.append("where inec.idIndiceEconomico = ? "); //$NON-NLS-1$
        // The subquery picks the latest date within the month, so the result is the last quotation
        // of the month rather than the numerically largest value.
        hql.append("and vaie.dtValorIndEconomico = (select max(vaio.dtValorIndEconomico) "); //$NON-NLS-1$
        hql.append("                                from ValorIndiceEconomico as vaio "); //$NON-NLS-1$
        hql.append("                                inner join vaio.indiceEconomico as ineo "); //$NON-NLS-1$
        hql.append("                                where ineo.idIndiceEconomico = inec.idIndiceEconomico "); //$NON-NLS-1$
        hql.append("                                and vaio.dtValorIndEconomico between ? and ? ) "); //$NON-NLS-1$

        // The month bounds come from DateUtils, and nrMes is taken as 1 to 12.
        final List<ValorIndiceEconomico> result = this.dao.query(hql.toString(), indiceEconomico.getIdIndiceEconomico(),
                DateUtils.primeiroDiaMesLocalDate(nrAno, nrMes), DateUtils.ultimoDiaMesLocalDate(nrAno, nrMes));

        if ((result != null) && (result.size() > 0)) {
            final ValorIndiceEconomico valorIndiceEconomico = result.get(0);
            this.dao.initialize(valorIndiceEconomico.getIndiceEconomico());
            return valorIndiceEconomico;
        } else {
            return null;
        }
    }

    /**
     * @param parametroIndexadorBO
     *            the parametroIndexadorBO to set
     */
    public void setParametroIndexadorBO(final ParametroIndexadorBO parametroIndexadorBO) {
        this.parametroIndexadorBO = parametroIndexadorBO;
    }

    /**
     * @param empresaBO
     *            the empresaBO to set
     */
    public void setEmpresaBO(final EmpresaBO empresaBO) {
        this.empresaBO = empresaBO;
    }

    /**
     * Converte o valor multiplicando-o pela razão entre os dois indexadores informados.
     *
     * @param valor
     *            valor a ser alterado
     * @param indexadorOriginal
     *            numerador da razão
     * @param parametroIndexador
     *            denominador da razão
     * @return Double correspondente ao valor convertido, com 2 casas decimais
     */

    public static Double converteValor(final Number valor, final Number indexadorOriginal, final Number parametroIndexador) {
        // The factor is kept at 20 decimal places before multiplying so that rounding to 2 places
        // happens only once at the end. Example: 100 * (5.0 / 4.0) = 125.00. A zero divisor throws
        // ArithmeticException.
        final BigDecimal fator = new BigDecimal(indexadorOriginal.doubleValue()).divide(new BigDecimal(parametroIndexador.doubleValue()), 20,
                BigDecimal.ROUND_HALF_EVEN);

        return new Double((new BigDecimal(valor.doubleValue())).multiply(fator).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue());
    }

    /**
     * Verifica se existe o {@link IndiceEconomico} cadastrado na moeda, pais e com o tipo de taxa de câmbio informada.
     *
     * @param bean
     * @return Verdadeiro se o indice economico informado existe.
     */
    public boolean existeIndiceCadastrado(final IndiceEconomico bean) {
        final List<Object> params = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec ");
        hql.append("from IndiceEconomico inec ");
        hql.append("inner join inec.moeda moed ");
        hql.append("inner join inec.pais pais ");
        hql.append("where moed = ? ");
        params.add(bean.getMoeda());
        hql.append("and pais = ? ");
        params.add(bean.getPais());
        hql.append(" and inec.dmTipoTaxaDeCambio = ? ");
        params.add(bean.getDmTipoTaxaDeCambio());

        // usado no update
        if (null != bean.getIdIndiceEconomico()) {
            hql.append(" and inec.idIndiceEconomico != ? ");
            params.add(bean.getIdIndiceEconomico());
        }

        // Only existence matters; uniqueResult assumes the rule being checked already holds, at
        // most one match.
        return this.dao.uniqueResult(hql.toString(), params.toArray()) != null;
    }

    public TipoIndiceMensal initializeTipoIndiceMensal(TipoIndiceMensal tipoIndiceMensal) {
        tipoIndiceMensal = this.dao.load(TipoIndiceMensal.class, tipoIndiceMensal.getIdTipoIndiceMensal());
        if ((tipoIndiceMensal.getValoresMensaisIndice() != null) && (tipoIndiceMensal.getValoresMensaisIndice().size() > 0)) {
            for (final ValorMensalIndice valorMensalIndice : tipoIndiceMensal.getValoresMensaisIndice()) {
                this.dao.initialize(valorMensalIndice);
            }
        }

        return tipoIndiceMensal;
    }

    /**
     * Retorna o tipo de indice mensal referente ao custo de materia-prima.
     *
     * @return {@link TipoIndiceMensal} encontrado
     */

    public TipoIndiceMensal getTipoIndiceMensalCustoMateriaPrima() {
        final TipoIndiceMensal example = new TipoIndiceMensal();
        example.setDmIdentificacao("C"); //$NON-NLS-1$

        // Usa o primeiro registro encontrado, sem verificar se a pesquisa retornou exatamente um.

        final List<TipoIndiceMensal> result = this.dao.queryByExample(TipoIndiceMensal.class, example);

        if ((result != null) && (result.size() > 0)) {
            final TipoIndiceMensal tipoIndiceMensal = result.get(0);
            return this.initializeTipoIndiceMensal(tipoIndiceMensal);
        }

        return null;

    }

    /**
     * Carrega o indice economico pelo id, sem inicializar os objetos associados.
     *
     * @param idIndiceEconomico
     *            id do indice economico
     * @return {@link IndiceEconomico} encontrado ou {@code null}
     */
    public IndiceEconomico carregaIndice(final Integer idIndiceEconomico) {
        final List<Object> params = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec ");
        hql.append("from IndiceEconomico inec ");
        hql.append("where inec.idIndiceEconomico = ? ");
        params.add(idIndiceEconomico);
        return (IndiceEconomico) this.dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Verifica se existe algum ValorIndiceEconomico cadastrado nesta data para Qualquer Índice.
     *
     * @param date
     *            data a ser verificada
     * @return true caso exista algum, false caso não exista
     */
    public boolean existeValorIndiceParaData(final LocalDate date) {
        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<>();

        hql.append(" select count(viec.dtValorIndEconomico) "); //$NON-NLS-1$
        hql.append(" from IndiceEconomico inec "); //$NON-NLS-1$
        hql.append(" inner join inec.valoresIndicesEconomicos viec "); //$NON-NLS-1$
        hql.append(" where viec.dtValorIndEconomico = ? "); //$NON-NLS-1$
        params.add(date);

        final Long result = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());

        // Counts values on the date across all indices; any single value is enough for true.
        return (result != null) && (result > 0);
    }

    /**
     * Busca o indice economico pelo simbolo monetario passado como parametro. Ex: R$, E$, C$.
     *
     * @param simbolo
     * @return o indice encontrado, ou null.
     */
    public IndiceEconomico getIndiceBySimboloMonetario(final String simbolo) {

        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<>();

        hql.append(" select inec from "); //$NON-NLS-1$
        hql.append(" IndiceEconomico as inec "); //$NON-NLS-1$
        hql.append(" where inec.nmSiglaIndiceEconomico = ? "); //$NON-NLS-1$
        params.add(simbolo);

        final Object result = this.dao.uniqueResult(hql.toString(), params.toArray());

        if (result != null) {
            return (IndiceEconomico) result;
        }

        return null;
    }

    /**
     * Retorna todos os indices economicos.
     *
     * @return lista de indices economicos encontrados.
     */
    public List<IndiceEconomico> findAll() {
        return this.dao.findAll(IndiceEconomico.class);
    }

    /**
     * Retorna uma lista de moedas disponíveis
     *
     * @param empresaLogada
     * @param dtCotacao
     * @return
     */
    public List<Currency> getAvailableCurrencies(final Empresa empresaLogada, final LocalDate dtCotacao) {
        // Stores the factory result in the field, just as the getter does.
        this.parametroIndexadorBO = this.getParametroIndexadorBO();
        final List<ParametroIndexador> parametrosIndexadores = this.parametroIndexadorBO.getParametrosIndexadores(empresaLogada);
        final List<Currency> availableCurrencies = new ArrayList<>();
        Currency currency = null;
        for (final ParametroIndexador parametroIndexador : parametrosIndexadores) {
            currency = new Currency();
            currency.setCurrencyItem(parametroIndexador.getIndiceEconomico()); // $erc_bead2a730e7323d

            // Indexers without a quotation for dtCotacao are left out of the list, because
            // getCotacao returns null in that case.
            final ValorIndiceEconomico cotacao = this.getCotacao(parametroIndexador.getIndiceEconomico().getIdIndiceEconomico(),
                    dtCotacao);
            if (cotacao == null) {
                continue;
            }
            currency.setCurrencyRate(cotacao.getVlIndEconomico());

            availableCurrencies.add(currency);
        } // end for()

        return availableCurrencies;
    }

    /**
     * Método responsável pela listagem dos indices economicos.
     *
     * @return coleção com todos os indices economicos.
     */
    @Override
    public List<IndiceEconomico> listAll() throws PersistenceMechanismException {
        return this.dao.findAll(IndiceEconomico.class);
    }

    /**
     * Retorna a lista de índices econômicos sem valor em uma data determinada.
     *
     * @param dt
     * @return List IndiceEconomico
     */
    public List<IndiceEconomico> getIndicesEconomicosSemValorNaData(final LocalDate dt) {
        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<>();
        hql.append("select distinct inec from ParametroIndexador pain "); // $non_erc
        hql.append("inner join pain.indiceEconomico inec "); // $non_erc
        // Lists indices with an active indexer parameter but no value on dt. The subquery matches
        // on the same parameter, so each index is checked on its own.
        hql.append("where pain.dmSituacao = 'A' "); // $non_erc
        hql.append("and not exists(  "); // $non_erc
        hql.append("\tselect 1 from ParametroIndexador pain1 "); // $non_erc
        hql.append("\tinner join pain1.indiceEconomico inec1 "); // $non_erc
        hql.append("\tinner join inec1.valoresIndicesEconomicos vaie1 "); // $non_erc
        hql.append("\twhere pain1.idParametroIndexador = pain.idParametroIndexador "); // $non_erc
        hql.append("\tand vaie1.dtValorIndEconomico = ? "); // $non_erc
        params.add(dt);
        hql.append(") "); // $non_erc

        final List<IndiceEconomico> queryResult = this.dao.query(hql.toString(), params.toArray());
        return queryResult;
    }

    /**
     * Salva um indice economico.
     *
     * @param indiceEconomico
     *            indice economico a ser salvo
     */
    public void save(final IndiceEconomico indiceEconomico) {
        this.dao.save(indiceEconomico);
    }

    /**
     * Retorna o IndiceEconomico de funcional
     *
     * @return IndiceEconomico
     */
    public IndiceEconomico getIndiceEconomicoFuncionalEmpresa(final Empresa empresa) {
        final StringBuffer hql = new StringBuffer();
        final HashMap<String, Object> parameters = new HashMap<>();

        // distinct collapses repeated accounts to one index; if a company's plans point to
        // different functional indices, the unique lookup fails.
        hql.append("select distinct iefu                                  "); //$NON-NLS-1$
        hql.append("  from          ContaEmpresa                  as coem "); //$NON-NLS-1$
        hql.append(" inner join     coem.empresa                  as empr "); //$NON-NLS-1$
        hql.append(" inner join     coem.contaContabil            as coco "); //$NON-NLS-1$
        hql.append(" inner join     coco.tipoPlano                as tipl "); //$NON-NLS-1$
        hql.append(" inner join     tipl.indiceEconomicoFuncional as iefu "); //$NON-NLS-1$
        hql.append(" where          empr.cdEmpresa = :cdEmpresa "); //$NON-NLS-1$
        parameters.put("cdEmpresa", empresa.getCdEmpresa()); //$NON-NLS-1$

        return (IndiceEconomico) this.dao.uniqueNamedQuery(IndiceEconomico.class, hql.toString(), parameters);
    }

    /**
     * Pesquisa indices Economicos
     *
     * @param example
     *            a ser utilizado
     * @return lista de indices economicos
     * @throws AntaraException
     */
    public List<IndiceEconomico> pesquisaIndiceEconimico(final IndiceEconomico example) throws AntaraException {
        final List<IndiceEconomico> queryByExample = super.queryByExample(example);
        for (final IndiceEconomico indiceEconomico : queryByExample) {
            this.dao.initialize(indiceEconomico.getPais());
            this.dao.initialize(indiceEconomico.getMoeda());
        }
        return queryByExample;
    }

    protected List<IndiceEconomico> findIndiceByEmpresaAndSituacao(final Empresa empresa, final LocalDate dataAtual) {
        final StringBuffer hql = new StringBuffer();

        hql.append("select pain.indiceEconomico from ParametroIndexador as pain "); //$NON-NLS-1$
        // dataAtual is not used by this query; only the company and active status filter it.
        hql.append("where pain.empresa.cdEmpresa = ?");
        hql.append("  and pain.dmSituacao = 'A' "); //$NON-NLS-1$
        hql.append("order by pain.indiceEconomico.idIndiceEconomico DESC ");

        return this.dao.query(hql.toString(), empresa.getCdEmpresa());
    }

    protected List<IndiceEconomico> findIndiceByEmpresaAndSituacaoAndMoedaComCodigoISO(final Empresa empresa, final LocalDate dataAtual) {
        final StringBuffer hql = new StringBuffer();
        hql.append("select inec ");
        hql.append("from ParametroIndexador as pain "); //$NON-NLS-1$
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join inec.moeda moed ");
        hql.append("where pain.empresa.cdEmpresa = ?");
        hql.append("  and pain.dmSituacao = 'A' "); //$NON-NLS-1$
        // Keeps only indices whose currency has an ISO 4217 code.
        hql.append("  and moed.cdMoedaISO4217 is not null ");
        hql.append("order by inec.idIndiceEconomico DESC ");

        return this.dao.query(hql.toString(), empresa.getCdEmpresa());
    }

    /**
     * Pesquisa um índice econômico pela empresa e o código da moeda
     *
     * @param empresa
     *            empresa
     * @param cdMoedaISO4217
     *            código ISO 4217 da moeda
     * @return {@link IndiceEconomico}
     */
    public IndiceEconomico getIndiceByEmpresaAndCdMoedaISO4217(final Empresa empresa, final String cdMoedaISO4217) {
        final List<Object> params = new ArrayList<>();
        params.add(empresa.getCdEmpresa());
        params.add(cdMoedaISO4217);

        final StringBuffer hqlVenda = new StringBuffer();
        hqlVenda.append("select inec ");
        hqlVenda.append("from ParametroIndexador pain ");
        hqlVenda.append("inner join pain.indiceEconomico inec ");
        hqlVenda.append("inner join inec.moeda moed ");
        hqlVenda.append("inner join pain.empresa empr ");
        hqlVenda.append("where empr.cdEmpresa = ? ");
        hqlVenda.append("and moed.cdMoedaISO4217 = ? ");
        // Prefers the sell-rate index ('V'), then the buy-rate index ('C'), then any index for
        // that currency and company.
        hqlVenda.append("and inec.dmTipoTaxaDeCambio = 'V' ");

        final IndiceEconomico foundVenda = (IndiceEconomico) this.dao.uniqueResult(hqlVenda.toString(), params.toArray());

        if (null != foundVenda) {
            return foundVenda;
        }

        final StringBuffer hqlCompra = new StringBuffer();
        hqlCompra.append("select inec ");
        hqlCompra.append("from ParametroIndexador pain ");
        hqlCompra.append("inner join pain.indiceEconomico inec ");
        hqlCompra.append("inner join inec.moeda moed ");
        hqlCompra.append("inner join pain.empresa empr ");
        hqlCompra.append("where empr.cdEmpresa = ? ");
        hqlCompra.append("and moed.cdMoedaISO4217 = ? ");
        hqlCompra.append("and inec.dmTipoTaxaDeCambio = 'C' ");

        final IndiceEconomico foundCompra = (IndiceEconomico) this.dao.uniqueResult(hqlCompra.toString(), params.toArray());

        if (null != foundCompra) {
            return foundCompra;
        }

        // Se não encontrar índice de venda (V) nem de compra (C), retorna qualquer índice da moeda para a empresa.

        final StringBuffer hqlNaoImportaQual = new StringBuffer();
        hqlNaoImportaQual.append("select inec ");
        hqlNaoImportaQual.append("from ParametroIndexador pain ");
        hqlNaoImportaQual.append("inner join pain.indiceEconomico inec ");
        hqlNaoImportaQual.append("inner join inec.moeda moed ");
        hqlNaoImportaQual.append("inner join pain.empresa empr ");
        hqlNaoImportaQual.append("where empr.cdEmpresa = ? ");
        hqlNaoImportaQual.append("and moed.cdMoedaISO4217 = ? ");

        // Limits the query to the first row, so several indices for the currency do not make it
        // fail.
        final List<IndiceEconomico> foundNaoImportaQual = this.dao.query(hqlNaoImportaQual.toString(), params.toArray(), 0, 1);

        if (CollectionsUtil.isNotEmpty(foundNaoImportaQual)) {
            return foundNaoImportaQual.get(0);
        }

        return null;
    }

    public Double getVlIndiceEconomico(LocalDate data, IndiceEconomico indiceEconomico, IndiceEconomico indiceEmpresa) {
        return getVlIndiceEconomicoCache(data, indiceEconomico, indiceEmpresa);
    }

    public Double getVlIndiceEconomicoCache(LocalDate data, IndiceEconomico indiceEconomico, IndiceEconomico indiceEmpresa) {

        if (indiceEconomico == null || data == null) {
            // A null index or date yields 0.0 instead of an error.
            return 0.0;
        }

        // The company index converts to itself at rate 1 without any lookup.
        if (indiceEconomico.equals(indiceEmpresa)) {
            return 1.0;
        }

        ValorIndiceEconomico valor = valoresIndicesEconomicos.get(montaChaveValorIndiceEconomico(data, indiceEconomico.getIdIndiceEconomico()));
        if (valor == null) {

            // The quotation must be dated exactly on data; no earlier rate is used as a fallback.
            valor = getCotacao(indiceEconomico.getIdIndiceEconomico(), data);
            if (valor != null) {
                valoresIndicesEconomicos.put(valor, valor);
            } else {
                // para exibir juntamente com o indice economico localizado

                Message message = I18nMessage.create().concatI18n("VALOR_INDICE_ECONOMICO_NAO_ENCONTRADO_PARA_INDICE_ECONOMICO_X_NA_DATA_Y").with(indiceEconomico.getNmIndiceEconomico()).with(DateTimeFormat.shortDate().print(data));
                // Unlike converteValor, this path throws when no quotation exists for the date,
                // and the miss is not cached.
                throw new BusinessRuleException(message.end());
            }
        }

        return valor.getVlIndEconomico();
    }

    /**
     * Pesquisa um índice econômico pelo código da moeda
     *
     * @param cdMoedaISO4217
     *            código ISO 4217 da moeda
     * @return {@link IndiceEconomico}
     */
    public IndiceEconomico getIndiceByCdMoedaISO4217(final String cdMoedaISO4217) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select inec ");
        hql.append("from IndiceEconomico inec ");
        hql.append("inner join inec.moeda moed ");
        hql.append("where moed.cdMoedaISO4217 = ? ", cdMoedaISO4217);
        return (IndiceEconomico) this.dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
    }

    public List<IndiceEconomico> getIndicesEconomicos() {
        String hql = "select inec from IndiceEconomico inec order by inec.nmIndiceEconomico";
        List<IndiceEconomico> result = dao.query(hql);
        return result;
    }
}
