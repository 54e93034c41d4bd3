/*
 * Persists and reads DadoAnexoGIARS rows, delegating every call to the injected DaoManager. Only
 * queryByExample initializes each returned row's naturezaOperacao before handing the list back;
 * load, findAll and findByNatureza return rows without that step. findByNatureza matches the
 * nature by its code through an HQL join, not by entity identity.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.dao;

import com.belrifen.antara.fiscal.escritafiscal.GIA.domain.DadoAnexoGIARS;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DadoAnexoGIARSDAO {

    @Resource
    private DaoManager dao;

    public void save(DadoAnexoGIARS bean) {
        dao.save(bean);
    }

    /**
     * Each row's naturezaOperacao goes through initializeDado before the list is returned. An
     * empty result skips the loop and is returned unchanged.
     */
    public List<DadoAnexoGIARS> queryByExample(DadoAnexoGIARS bean) {
        List<DadoAnexoGIARS> result = dao.queryByExample(DadoAnexoGIARS.class, bean);
        for (DadoAnexoGIARS dadoAnexoGIARS : result) {
            initializeDado(dadoAnexoGIARS);
        }
        return result;
    }

    private void initializeDado(DadoAnexoGIARS dadoAnexoGIARS) {
        dao.initialize(dadoAnexoGIARS.getNaturezaOperacao());
    }

    public DadoAnexoGIARS load(Integer idDadoAnexoGIARS) {
        return dao.load(DadoAnexoGIARS.class, idDadoAnexoGIARS);
    }

    public void delete(DadoAnexoGIARS bean) {
        dao.delete(bean);
    }

    public List<DadoAnexoGIARS> findAll() {
        return dao.findAll(DadoAnexoGIARS.class);
    }

    public DadoAnexoGIARS findByNatureza(NaturezaOperacao naturezaOperacao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select a ");
        hql.append("from DadoAnexoGIARS a ");
        hql.append("inner join a.naturezaOperacao naop ");
        // The single ? is bound from the given nature's code. A null naturezaOperacao throws
        // NullPointerException here, before any query runs.
        hql.append("where naop.cdNaturezaOperacao = ? ", naturezaOperacao.getCdNaturezaOperacao());
        return (DadoAnexoGIARS) dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
    }
}
