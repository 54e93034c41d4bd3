/*
 * Stores LetraAno records that pair a year number (nrAno) with a text (txLetraAno). It loads by
 * id, finds by year or by text, queries by example, saves and deletes. Each finder orders by
 * idLetraAno ascending and returns the first match, so among duplicates the lowest id wins, and
 * null means no match. The overloads that take a LetraAno bean leave out the bean's own id, so
 * before an edit is saved they can show whether another record already holds the same year or
 * text.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class LetraAnoBO extends BOTemplate {


    public LetraAnoBO() {
        super(LetraAno.class);
    }


    public LetraAno get(Integer id) throws AntaraException {
        return dao.load(LetraAno.class, id);
    }

    /**
     * Example: two rows with the same nrAno and ids 3 and 8 return the row with id 3.
     */
    public LetraAno getByNrAno(Integer nrAno) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select letraAno from LetraAno as letraAno ");
        hql.append("where letraAno.nrAno = ? ");
        hql.append("order by letraAno.idLetraAno ASC ");
        List<LetraAno> result = (List<LetraAno>) dao.query(hql.toString(), nrAno);
        LetraAno lean = null;
        if (result != null && result.size() > 0) {
            lean = result.get(0);
        }
        return lean;
    }

    /**
     * Uses the same first-match rule as getByNrAno, keyed on the text instead of the year.
     */
    public LetraAno queryByTextoLetraAno(String txLetraAno) {
        LetraAno leno = null;
        StringBuffer hql = new StringBuffer();
        hql.append("select letraAno from LetraAno as letraAno ");
        hql.append("where letraAno.txLetraAno = ? ");
        hql.append("order by letraAno.idLetraAno ASC ");
        List<LetraAno> result = (List<LetraAno>) dao.query(hql.toString(), txLetraAno);
        if (result != null && result.size() > 0) {
            leno = result.get(0);
        }
        return leno;
    }


    public List<LetraAno> queryByExample(LetraAno example) throws AntaraException {
        return (List<LetraAno>) dao.queryByExample(LetraAno.class, example);
    }

    /**
     * For a new bean (null id), any row with this text matches. For a saved bean, its own row is
     * excluded, so a non-null result means a different record already uses the text.
     */
    public LetraAno queryByTextoLetraAno(LetraAno letraAno) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select letraAno from LetraAno as letraAno ");
        hql.append("where letraAno.txLetraAno = ? ");
        params.add(letraAno.getTxLetraAno());
        // if not null idLetraAno add filter.
        if (letraAno.getIdLetraAno() != null) {
            hql.append("and letraAno.idLetraAno != ? ");
            params.add(letraAno.getIdLetraAno());
        }
        hql.append("order by letraAno.idLetraAno ASC ");
        List<LetraAno> result = (List<LetraAno>) dao.query(hql.toString(), params.toArray());
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Year counterpart of the text check above: a non-null result is another record already using
     * bean's nrAno.
     */
    public LetraAno findByAnoAndId(LetraAno bean) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        hql.append("select letraAno from LetraAno as letraAno ");
        hql.append("where letraAno.nrAno = ? ");
        params.add(bean.getNrAno());
        // if not null idLetraAno add filter.
        if (bean.getIdLetraAno() != null) {
            hql.append("and letraAno.idLetraAno != ? ");
            params.add(bean.getIdLetraAno());
        }
        hql.append("order by letraAno.idLetraAno ASC ");
        List<LetraAno> result = (List<LetraAno>) dao.query(hql.toString(), params.toArray());
        LetraAno lean = null;
        if (CollectionsUtil.isNotEmpty(result)) {
            lean = result.get(0);
        }
        return lean;
    }

    /**
     * save and delete are AntaraTransactional; the finders in this class carry no such annotation.
     */
    @AntaraTransactional
    public void save(LetraAno bean) {
        dao.save(bean);
    }

    @AntaraTransactional
    public void delete(LetraAno bean) {
        dao.delete(bean);
    }
}
