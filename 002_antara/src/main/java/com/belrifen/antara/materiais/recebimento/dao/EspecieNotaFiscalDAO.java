/*
 * Saves, deletes, loads by id and queries by example note-kind records through DaoManager. Only
 * save and delete are marked @AntaraTransactional; the reads carry no transaction annotation.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EspecieNotaFiscalDAO {

    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void save(EspecieNotaFiscal bean) {
        dao.save(bean);
    }

    /**
     * Removes the record through dao.delete, unlike the email-account DAO, which only marks rows
     * inactive.
     */
    @AntaraTransactional
    public void delete(EspecieNotaFiscal bean) {
        dao.delete(bean);
    }

    public EspecieNotaFiscal load(Integer idEspecieNotaFiscal) {
        EspecieNotaFiscal especieNotaFiscal = this.dao.load(EspecieNotaFiscal.class, idEspecieNotaFiscal);
        return especieNotaFiscal;
    }

    public List<EspecieNotaFiscal> query(EspecieNotaFiscal bean) {
        List<EspecieNotaFiscal> queryByExample = this.dao.queryByExample(EspecieNotaFiscal.class, bean);
        return queryByExample;
    }
}
