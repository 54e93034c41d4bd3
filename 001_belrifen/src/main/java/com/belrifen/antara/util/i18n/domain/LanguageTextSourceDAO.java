/*
 * Runs the HQL lookups for LanguageTextSource, keyed on the Portuguese text txPtBr, and hands
 * save, load and delete to the injected DaoManager. Values appended through HQLBuilder become
 * named parameters passed along with the query string. LanguageTextSourceService calls exists
 * before saving to keep txPtBr unique. findSubQuery runs nothing: it only returns an HQL fragment
 * for other queries to embed.
 */
package com.belrifen.antara.util.i18n.domain;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class LanguageTextSourceDAO {
    
    @Resource
    private DaoManager dao;
    
    public List<String> findAll(Locale locale) {
        HQLBuilder hql = new HQLBuilder();
        // Only the Portuguese column is selected, so callers get the list of lookup keys, nulls
        // included.
        hql.append(" select laso.txPtBr ");
        hql.append(" from LanguageTextSource laso ");
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
    
    public LanguageTextSource findEqual(String text) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select laso ");
        hql.append(" from LanguageTextSource laso ");
        hql.append(" where laso.txPtBr = :text ", text);
        return (LanguageTextSource) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    }

    public void save(LanguageTextSource languageSource) {
        dao.save(languageSource);
    }
    
    public List<LanguageTextSource> queryByExample(LanguageTextSource bean) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select laso ");
        hql.append(" from LanguageTextSource laso ");
        // The always-true condition lets each optional filter start with "and". isNotEmpty is the
        // condition for adding each filter, so an empty example matches every row. A filled field
        // is wrapped in % for a contains match, e.g. casa becomes %casa%.
        hql.append(" where 1=1 ");
        hql.appendNullableOnCondition(" and laso.txPtBr like :textoPtBr ", "%" + bean.getTxPtBr() + "%", StringUtils.isNotEmpty(bean.getTxPtBr()));
        hql.appendNullableOnCondition(" and laso.txEnUs like :textoEnUs ", "%" + bean.getTxEnUs() + "%", StringUtils.isNotEmpty(bean.getTxEnUs()));
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());

    }
    
    public LanguageTextSource load(Integer id) {
        return dao.load(LanguageTextSource.class, id);
    }

    public void delete(LanguageTextSource bean) {
        dao.delete(bean);
    }

    public String findSubQuery(String parameter) {
        StringBuilder subQuery = new StringBuilder();
        // Yields the English text, or the Portuguese text when English is null or empty. The
        // parameter is inserted into the query text as the expression compared with txPtBr, e.g. a
        // column path of the outer query.
        subQuery.append(" (select ( CASE WHEN laso.txEnUs = '' OR laso.txEnUs IS NULL THEN laso.txPtBr  ELSE laso.txEnUs END )  ");
        subQuery.append(" from LanguageTextSource laso ");
        subQuery.append(" where laso.txPtBr = " + parameter + " )");
        return subQuery.toString();
    }

    public boolean exists(LanguageTextSource languageSource) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select laso ");
        hql.append(" from LanguageTextSource laso ");
        hql.append(" where laso.txPtBr = :text ", languageSource.getTxPtBr());
        if(languageSource.getIdLanguageTextSource()!= null) {
            // A row that already has an id is excluded from the match, so an edited row that keeps
            // its own text does not count as a duplicate.
            hql.append(" and laso.idLanguageTextSource <> :id ", languageSource.getIdLanguageTextSource());
        }
        return dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters()) != null;
    }
    
}
