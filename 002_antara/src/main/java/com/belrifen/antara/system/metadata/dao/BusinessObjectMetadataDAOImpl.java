/*
 * Stores and reads BusinessObjectMetadata rows through the injected DaoManager. Each row is keyed
 * by a source bean name, a source method and a before/after phase. findMethodsToExecute selects
 * the active rows for one source call and phase. findAllSources lists the distinct bean and method
 * pairs that have rows. The remaining methods save, remove, reload or flush rows singly or in
 * bulk, with no state kept between calls.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.BeforeAfter;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.BusinessSourceBean;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

@AntaraService("businessObjectMetadataDAO")
public class BusinessObjectMetadataDAOImpl implements BusinessObjectMetadataDAO
{
  @Resource
  private DaoManager dao;
  
  @Override
  public void save(BusinessObjectMetadata businessObjectMetadata)
  {
    dao.save(businessObjectMetadata);
  }
  
  @Override
  public void delete(BusinessObjectMetadata businessObjectMetadata)
  {
    dao.delete(businessObjectMetadata);
  }
  
  @Override
  public BusinessObjectMetadata get(Integer id)
  {
    return dao.get(BusinessObjectMetadata.class, id);
  }
  
  @Override
  public List<BusinessObjectMetadata> queryByExample(BusinessObjectMetadata example)
  {
    return dao.queryByExample(BusinessObjectMetadata.class, example);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<BusinessObjectMetadata> findMethodsToExecute(String sourceBO, String sourceMethod, BeforeAfter beforeAfter)
  {
    // All four restrictions are exact matches, so only rows marked ATIVO for this bean, method and
    // phase are returned. Rows come highest sequence first, e.g. sequences 5, 3, 1.
    DetachedCriteria criteria = DetachedCriteria.forClass(BusinessObjectMetadata.class);
    criteria.add(Restrictions.eq("sourceBO", sourceBO));
    criteria.add(Restrictions.eq("sourceMethod", sourceMethod));
    criteria.add(Restrictions.eq("dmBeforeAfter", beforeAfter));
    criteria.add(Restrictions.eq("dmAtivo", AtivoInativo.ATIVO));
    criteria.addOrder(Order.desc("sequence"));
    
    return (List<BusinessObjectMetadata>)dao.findByDetachedCriteria(criteria);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<BusinessSourceBean> findAllSources(BusinessSourceBean example)
  {
    DetachedCriteria criteria = DetachedCriteria.forClass(BusinessObjectMetadata.class);
    
    // Only the two source columns are projected, and they are aliased to the BusinessSourceBean
    // property names so aliasToBean can fill beanName and methodName. distinct collapses rows that
    // share the same pair into a single bean.
    ProjectionList projectionList = Projections.projectionList()
        .add(Projections.alias(Projections.property("sourceBO"), "beanName"))
        .add(Projections.alias(Projections.property("sourceMethod"), "methodName"));
    criteria.setProjection(Projections.distinct(projectionList));
    criteria.setResultTransformer(Transformers.aliasToBean(BusinessSourceBean.class));
    
    // Blank filters add no restriction. Non-blank ones go to LIKE unchanged, so the caller
    // supplies any % wildcards; e.g. "cliente%" matches bean names starting with cliente. The
    // example itself must not be null, since its getters are called here.
    if(StringUtils.isNotBlank(example.getBeanName()))
    {
      criteria.add(Restrictions.like("sourceBO", example.getBeanName()));
    }
    
    if(StringUtils.isNotBlank(example.getMethodName()))
    {
      criteria.add(Restrictions.like("sourceMethod", example.getMethodName()));
    }
    
    return (List<BusinessSourceBean>)dao.findByDetachedCriteria(criteria);
  }
  @Override
  public void flush()
  {
    dao.flush();
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<BusinessObjectMetadata> findAll()
  {
    return (List<BusinessObjectMetadata>)dao.findAll(BusinessObjectMetadata.class);
  }

  @Override
  public void deleteAll() {
    // Hands the DaoManager one HQL statement that covers every BusinessObjectMetadata row, rather
    // than loading and deleting entities one by one.
    dao.delete("delete from BusinessObjectMetadata");
    
  }

  @Override
  public void saveAll(List<BusinessObjectMetadata> list) {
    // Saves each element in list order through separate DaoManager calls; an empty list does
    // nothing.
    for(BusinessObjectMetadata businessObjectMetadata : list)
    {
      dao.save(businessObjectMetadata);
    }
    
  }

  @Override
  public void deleteAll(List<BusinessObjectMetadataView> list) {
    for(BusinessObjectMetadataView businessObjectMetadata : list)
    {
      // The view only carries the id. Entries without an id are skipped, and ids with no stored
      // row are ignored. The entity is loaded first, so dao.delete receives the managed entity
      // rather than the view.
      if(businessObjectMetadata.getIdBusinessObjectMetadata() != null)
      {
        BusinessObjectMetadata load = 
            dao.get(BusinessObjectMetadata.class, businessObjectMetadata.getIdBusinessObjectMetadata());
        if(load != null)
          dao.delete(load);
      }
    }
    
  }

}
