/*
 * Stores and queries ComponentMetadata rows through the injected DaoManager. Besides plain save,
 * delete, get and query-by-example, it adds one criteria query that finds components by the class
 * name of the screen they belong to.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ComponentMetadata;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ComponentMetadataDAOImpl implements ComponentMetadataDAO
{
  @Resource
  private DaoManager dao;
  
  @Override
  public void save(ComponentMetadata componentMetadata)
  {
    dao.save(componentMetadata);    
  }
  
  @Override
  public void delete(ComponentMetadata componentMetadata)
  {
    dao.delete(componentMetadata);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<ComponentMetadata> queryByExample(ComponentMetadata example)
  {
    return dao.queryByExample(ComponentMetadata.class, example);
  }
  
  @Override
  public ComponentMetadata get(Integer idComponentMetadata)
  {
    return dao.get(ComponentMetadata.class, idComponentMetadata);
  }

  @Override
  public List<ComponentMetadata> queryByScreenClassName(String screenClassName) 
  { 
    DetachedCriteria criteria = DetachedCriteria.forClass(ComponentMetadata.class);   
    // The alias joins the screenMetadata association so the restriction can reach its
    // screenClassName. createAlias makes an inner join, so components without a screen never
    // match, and the name must match exactly.
    criteria.createAlias("screenMetadata", "scme");
    criteria.add(Restrictions.eq("scme.screenClassName", screenClassName));
    return dao.findByDetachedCriteria(criteria);
  }
}
