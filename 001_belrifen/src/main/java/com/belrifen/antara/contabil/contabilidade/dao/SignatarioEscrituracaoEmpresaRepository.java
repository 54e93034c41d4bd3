/*
 * Repository for SignatarioEscrituracaoEmpresa records, delegating persistence to the injected
 * DaoManager. save runs a CPF uniqueness check before storing: it counts records with the same CPF
 * other than the bean itself and rejects the save with a BusinessRuleException if any exist. The
 * remaining methods delete, load by id, search by example or list a company's signatories.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.SignatarioEscrituracaoEmpresa;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SignatarioEscrituracaoEmpresaRepository {

    @Resource
    private DaoManager dao;

    public void save(SignatarioEscrituracaoEmpresa bean) {
        validaIntegridade(bean);
        dao.save(bean);
    }

    private void validaIntegridade(SignatarioEscrituracaoEmpresa bean) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select count(siee) ");
        hql.append("from SignatarioEscrituracaoEmpresa siee ");
        // The CPF check spans all companies: no empresa condition is added, so the same CPF cannot
        // be saved for two different companies.
        hql.append("where siee.txCpfSignatario = ? ", bean.getTxCpfSignatario());
        hql.appendNullable("and siee.idSignatarioEscrituracaoEmpresa <> ? ", bean.getIdSignatarioEscrituracaoEmpresa());
        Number result = dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
        // Any count above zero means another record already uses this CPF.
        if (result != null && result.longValue() > 0) {
            throw new BusinessRuleException(I18nMessage
                    .create()
                    .concatI18n("JA_CADASTRADO")
                    .withI18n("CPF")
                    .end());
        }
    }

    public void delete(SignatarioEscrituracaoEmpresa bean) {
        dao.delete(bean);
    }

    public SignatarioEscrituracaoEmpresa load(Integer id) {
        return dao.load(SignatarioEscrituracaoEmpresa.class, id);
    }

    public List<SignatarioEscrituracaoEmpresa> queryByExample(SignatarioEscrituracaoEmpresa bean) {
        return dao.queryByExample(SignatarioEscrituracaoEmpresa.class, bean);
    }

    public List<SignatarioEscrituracaoEmpresa> findByEmpresa(Empresa empresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select siee ");
        hql.append("from SignatarioEscrituracaoEmpresa siee ");
        // Unlike the count query, this one binds the company as a named parameter and returns the
        // entity list directly.
        hql.append("where siee.empresa = :empresaParam ", empresa);
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }
}
