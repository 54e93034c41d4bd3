/*
 * Hibernate-backed implementation of the SPED integration DAO, built on HibernateDaoManager.
 * Saving an imported record writes the IntegracaoSped row, then passes its object, or each element
 * of a Collection, to its record type's creator, then flushes and clears the session. A failure
 * during saving is stored on the record instead of being thrown. The configuration lookup by
 * company code initializes the configuration's associated entities before returning. Imported
 * lines are read either through HQL matching a line's text and file name, or through criteria with
 * optional filters.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.creator.IntegracaoSpedCreator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collection;
import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class IntegracaoSpedDAOImpl extends HibernateDaoManager implements IntegracaoSpedDAO {
    @Override
    @AntaraTransactional
    public IntegracaoSped saveIntegracaoSped(IntegracaoSped integracaoSped) {
        try {
            // The creator is fetched before anything is saved. If the record type is null, the
            // resulting NullPointerException is caught below and stored on the record.
            IntegracaoSpedCreator creator = integracaoSped.getRegistroSped().getCreator();

            //Integracao
            save(integracaoSped);

            //Objeto Principal
            if(integracaoSped.getObject() instanceof Collection) {
                // Collection elements are saved one by one, in the collection's iteration order.
                for(Object object : (Collection)integracaoSped.getObject()) {
                    creator.save(object);
                }
            } else {
                creator.save(integracaoSped.getObject());
            }

            // Flushing here makes database errors surface inside this try block. Clearing
            // afterwards detaches every entity held by the session, not just the ones saved in
            // this call.
            flush();
            clearSession();

        } catch (Exception e) {
            e.printStackTrace();
            // Wraps the error in a RuntimeException that keeps the original's message, cause and
            // stack trace, but not the original exception object. Because the wrapper is a plain
            // RuntimeException, IntegracaoSped.setException stores it as it is and does not apply
            // its index-error conversion.
            RuntimeException exception = new RuntimeException(e.getLocalizedMessage(), e.getCause());
            exception.setStackTrace(e.getStackTrace());
            integracaoSped.setException(exception);
        }

        // Always returns the same instance it received; callers find out about a failure through
        // hasException.
        return integracaoSped;
    }

    @Override
    public boolean validaRegistroImportado(IntegracaoSped integracaoSped) {
        // Returns true, meaning the record may be imported, when no stored row shares its record
        // type, origin identifier and company. A count of 0 gives true and a count of 1 gives
        // false. Records that already have an id skip the query and always return true.
        if (integracaoSped.getIdIntegracaoSped() == null) {
            DetachedCriteria criteria = DetachedCriteria.forClass(IntegracaoSped.class, "insp");
            criteria.setProjection(Projections.count("insp.idIntegracaoSped"));
            criteria.add(Restrictions.eq("insp.registroSped", integracaoSped.getRegistroSped()));
            criteria.add(Restrictions.eq("insp.idRegistroOrigem", integracaoSped.getIdRegistroOrigem()));
            criteria.add(Restrictions.eq("insp.empresa", integracaoSped.getEmpresa()));

            Number result = (Number) uniqueResultByDetachedCriteria(criteria);
            // A null count is treated the same as zero.
            return result == null || result.intValue() == 0;
        }

        return true;
    }

    @Override
    public IntegracaoSped get(RegistroSpedEnum registroSped, String identificadorOrigem, Empresa empresa) {
        // Builds an example object from the three keys and returns the first match, or null when
        // nothing matches.
        IntegracaoSped example = new IntegracaoSped();
        example.setRegistroSped(registroSped);
        example.setIdRegistroOrigem(identificadorOrigem);
        example.setEmpresa(empresa);
        List<IntegracaoSped> list = queryByExample(IntegracaoSped.class, example);
        return CollectionsUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    @AntaraTransactional
    public ConfiguracaoIntegracaoSped saveConfiguracao(ConfiguracaoIntegracaoSped configuration) {
        save(configuration);
        return configuration;
    }

    @Override
    public void deleteConfiguracao(ConfiguracaoIntegracaoSped configuration) {
        delete(configuration);
    }

    @Override
    public ConfiguracaoIntegracaoSped getConfiguracao(Empresa empresa) {
        // Filters by the company's code, so empresa must not be null. The result is read as a
        // single value, which assumes each company has at most one configuration.
        DetachedCriteria criteria = DetachedCriteria.forClass(ConfiguracaoIntegracaoSped.class, "cois");
        criteria.setFetchMode("cois.empresa", FetchMode.JOIN);
        criteria.createAlias("cois.empresa", "empr");
        criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
        return this.initializeConfiguracao((ConfiguracaoIntegracaoSped)uniqueResultByDetachedCriteria(criteria));
    }

    /**
     * Initializes the company, the per-record list and each entry's linked entities. A null
     * configuration is returned as null.
     */
    private ConfiguracaoIntegracaoSped initializeConfiguracao(ConfiguracaoIntegracaoSped config) {
        if(config != null) {
            initialize(config.getEmpresa());

            if(CollectionsUtil.isNotEmpty(config.getConfiguracoesRegistrosSped())) {
                initialize(config.getConfiguracoesRegistrosSped());

                for(ConfiguracaoIntegracaoRegistroSped configRegistroSped : config.getConfiguracoesRegistrosSped()) {
                    initialize(configRegistroSped.getGrupoPessoa());
                    initialize(configRegistroSped.getGrupoProduto());
                    initialize(configRegistroSped.getHistoricoPadrao());
                    // The origemContabil is only reached through origemSistema, so the null guard
                    // skips it when origemSistema is absent.
                    initialize(configRegistroSped.getOrigemSistema() == null ? null : configRegistroSped.getOrigemSistema().getOrigemContabil());
                    initialize(configRegistroSped.getNaturezaOperacao());
                    initialize(configRegistroSped.getItemNatureza());
                }
            }
        }

        return config;
    }

    @Override
    public Session getCurrentSession() {
        return currenSession();
    }

    @Override
    public LinhaImportadaSped getLinhaImportada(String txLinha, String nmArquivo) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" SELECT lisp ");
        hql.append(" FROM LinhaImportadaSped lisp ");
        hql.append(" WHERE lisp.txLinha = :txLinha ", txLinha);
        hql.append(" AND lisp.nmArquivo = :nmArquivo ", nmArquivo);

        List<LinhaImportadaSped> result = namedQuery(hql.toString(), hql.toNamedParameters());
        return CollectionsUtil.isEmpty(result) ? null : result.get(0);
    }

    @Override
    public List<LinhaImportadaSped> getLinhasImportadas(Empresa empresa, TipoSped tipoSped, LocalDate dtInicial, LocalDate dtFinal) {
        DetachedCriteria criteria = DetachedCriteria.forClass(LinhaImportadaSped.class, "lisp");
        criteria.setFetchMode("lisp.empresa", FetchMode.JOIN);
        criteria.createAlias("lisp.empresa", "empr");

        if(empresa != null) {
            criteria.add(Restrictions.eq("empr.cdEmpresa", empresa.getCdEmpresa()));
        }

        if(tipoSped != null) {
            criteria.add(Restrictions.eq("lisp.tipoSped", tipoSped));
        }

        if(dtInicial != null) {
            criteria.add(Restrictions.ge("lisp.dtArquivo", dtInicial));
        }

        if(dtFinal != null) {
            criteria.add(Restrictions.le("lisp.dtArquivo", dtFinal));
        }

        return super.findByDetachedCriteria(criteria);
    }

    @Override
    public void delete(List<LinhaImportadaSped> linhas) {
        // A null or empty list does nothing. Each line is removed through the superclass's
        // single-entity delete.
        if (CollectionsUtil.isNotEmpty(linhas)) {
            for (LinhaImportadaSped linha : linhas) {
                super.delete(linha);
            }
        }
    }
}
