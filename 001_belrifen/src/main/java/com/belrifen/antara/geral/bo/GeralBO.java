/*
 * Gathers assorted lookups: Embalagem by id, by code or by a volume number inside its configured
 * interval, a generic get by class and id, and a uniqueness check for active TesteFisico codes.
 * Each method builds its own criteria or HQL and sends it through the inherited dao, so the
 * methods share no state.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class GeralBO extends BOTemplate {

  public Embalagem getEmbalagemById(Integer idEmbalagem) {
    DetachedCriteria criteria = DetachedCriteria.forClass(Embalagem.class);
    // idEq restricts by the mapped identifier, whatever the property is called.
    criteria.add(Restrictions.idEq(idEmbalagem));
    return (Embalagem) this.dao.uniqueResultByDetachedCriteria(criteria);
  }

  public Embalagem getEmbalagemByCd(String cdEmbalagem) {
    StringBuffer hql = new StringBuffer();
    List<Object> parameters = new ArrayList<Object>();
    hql.append(" select emb ");
    hql.append(" from Embalagem as emb ");
    hql.append(" where emb.cdEmbalagem = ? ");
    parameters.add(cdEmbalagem);
    Embalagem emb = (Embalagem) this.dao.uniqueResult(hql.toString(), parameters.toArray());
    return emb;
  }

  public <T> T get(Class<T> c, Serializable id) {
    return dao.get(c, id);
  }

  /**
   * Counts only rows with dmSituacao 'A'. When idTesteFisico is given, that row is excluded so a
   * record being edited does not clash with itself. A null id checks every row.
   */
  public boolean existsTesteFisicoByCd(Integer idTesteFisico, Integer cdTesteFisico) {
    HQLBuilder hql = new HQLBuilder();
    hql.append("select count(tefi) ");
    hql.append("from TesteFisico tefi ");
    hql.append("where tefi.dmSituacao = 'A' ");
    hql.append("  and tefi.cdTesteFisico = :cdTesteFisico ", cdTesteFisico);
    if(idTesteFisico != null) {
      hql.append("  and tefi.idTesteFisico <> :idTesteFisico ", idTesteFisico);
    }
    Long count = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
    // The cast assumes count returns a Long, and any positive count means the code is taken.
    return count > 0;
  }

  public Embalagem getEmbalagemByRange(Long nrRange) {
    StringBuffer hql = new StringBuffer();
    hql.append(" select e ");
    hql.append(" from Embalagem e ");
    // The value is compared against both interval ends inclusively, so a number equal to
    // nrInicialVolume or nrFinalVolume matches.
    hql.append(" where ? between e.nrInicialVolume and e.nrFinalVolume ");
    List<Embalagem> query = dao.query(hql.toString(), nrRange);
    // Exactly one match is required: no covering range and overlapping ranges both fall through to
    // the exception.
    if(CollectionsUtil.isNotEmpty(query) && query.size() == 1) {
      return query.get(0);
    }
    throw new BusinessRuleException("Review ranges configured for each package. ");
  }
}
