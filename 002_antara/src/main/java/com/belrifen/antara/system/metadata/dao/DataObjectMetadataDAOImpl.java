/*
 * Reads and writes DataObjectMetadata rows and resolves program names to the fully qualified names
 * of Hibernate-mapped classes. It inherits session, query and criteria helpers from
 * HibernateDaoManager instead of delegating to an injected manager. Name resolution runs from
 * buscaClassNameCompleto(filter), through an optional Programa lookup by code, to a scan of every
 * class the SessionFactory maps. findToExport reuses that scan to turn a short class name into the
 * stored full name before filtering. The other queries build HQL with named parameters, or
 * criteria, and hand them to the inherited helpers.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.DataObjectMetadata;
import com.belrifen.antara.system.metadata.domain.DataObjectMetadataFilter;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;

@AntaraService
public class DataObjectMetadataDAOImpl extends HibernateDaoManager implements DataObjectMetadataDAO 
{
  @Override
  public void save(DataObjectMetadata dataObjectMetadata) 
  {
     super.save(dataObjectMetadata);
  }
  
  @Override
  public List<DataObjectMetadata> findAll()
  {
    return findAll(DataObjectMetadata.class);
  }
  
  @Override
  public DataObjectMetadata findByClass(String className) 
  {   
    // The match is exact and the result is cast to a single DataObjectMetadata, so each className
    // is treated as appearing at most once. findByTable does the same for tableName.
    DetachedCriteria criteria = DetachedCriteria.forClass(DataObjectMetadata.class);
    
    criteria.add(Restrictions.eq("className", className));      
    return (DataObjectMetadata) uniqueResultByDetachedCriteria(criteria);
  }
  
  @Override
  public DataObjectMetadata findByTable(String tableName) 
  {   
    DetachedCriteria criteria = DetachedCriteria.forClass(DataObjectMetadata.class);
    
    criteria.add(Restrictions.eq("tableName", tableName));      
    return (DataObjectMetadata) uniqueResultByDetachedCriteria(criteria);
  }
  
   @Override 
   public String buscaClassNameCompleto(DataObjectMetadataFilter filter) 
   {
        // A code accepted by StrUtil.validateString takes priority. Otherwise nmPrograma is used
        // directly as the short class name.
        if (StrUtil.validateString(filter.getCdPrograma()))
        {
          return buscaClassNameCompletoPeloCodigo(filter.getCdPrograma());
        }
        else
        {
          return buscaClassNameCompleto(filter.getNmPrograma());
        }
    }

    private String buscaClassNameCompletoPeloCodigo(String cdPrograma) 
    {
        String nmPrograma = new String("");

        StringBuffer                hql        = new StringBuffer();
        HashMap<String , Object>    parameters = new HashMap<String , Object>();
        Integer                     indexInicio;
        Integer                     indexFinal;             
        
        // The inner join drops programs that have no programasIdiomas row, and a program with
        // several such rows comes back once per row. Each copy yields the same name, so the loop
        // result is unaffected.
        hql.append("select      prog "                            );
        hql.append("  from      Programa              as prog "   );          
        hql.append(" inner join prog.programasIdiomas as prid "   );
        hql.append("where prog.cdPrograma = :cdPrograma "         );
        parameters.put("cdPrograma", cdPrograma);
        
        List<Programa> programas = namedQuery(hql.toString(), parameters);
        
        for(Programa prog : programas)
        {
            // Keeps the text after the last dot, e.g. "com.x.ClienteFrm" gives "ClienteFrm", then
            // "Cliente" after dropping the three-character suffix. With no dot, lastIndexOf
            // returns -1 and the whole name is kept. When several programs match, the last one
            // wins; when none match, nmPrograma keeps its initial value.
            indexInicio = prog.getNmPrograma().lastIndexOf(".");
            indexFinal  = prog.getNmPrograma().length()         ;

            nmPrograma =   prog.getNmPrograma().substring(indexInicio+1,indexFinal);
           
            // a trailing "Frm" suffix is not part of the mapped class name
            if(prog.getNmPrograma().endsWith("Frm"))
            {
               nmPrograma =   prog.getNmPrograma().substring(indexInicio+1,indexFinal-3);
            }
            
       }
        
        return buscaClassNameCompleto(nmPrograma);
    }

  public String buscaClassNameCompleto(String className)
  {
    SessionFactory sf   = getSessionFactory();
    Map<String , ClassMetadata > classes  = sf.getAllClassMetadata();
    
    
    for( Map.Entry<String, ClassMetadata  > entry  : classes.entrySet() )
    {
      ClassMetadata  classMetadata  = entry.getValue();
      String clazz = classMetadata.getMappedClass(EntityMode.POJO).getName(); 

			// Keeps whatever follows the first "domain." in the mapped class name, so only an
			// exact short name matches. For example, "com.a.domain.Cliente" gives "Cliente" and
			// "com.a.domain.sub.Item" gives "sub.Item". If the name has no "domain.", indexOf
			// returns -1, and -1 plus 7 starts the substring at position 6.
			int indexInicio = clazz.indexOf("domain.");
			indexInicio = indexInicio + "domain.".length();
			String objetoRetornado = clazz.substring(indexInicio,clazz.length());
			
			if(objetoRetornado.equals(className))
			{
				return clazz;
			}
    }
    // Reached only when no mapped class matches. Otherwise the first match met in the map's
    // iteration order is returned above.
    return null; 
  }
  
  @Override
  public ClassMetadata findHibernateMetadata(Class<?> cls)
  {
    return getSessionFactory().getClassMetadata(cls);
  }

  public void limpaSessao()
  {
    clearSession();
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<DataObjectMetadata> loadMedatadas(List<DataObjectMetadata> datas)
  {
    HashMap<String , Object>    parameters ; 
    StringBuffer                hql;

    parameters = new HashMap<String , Object>();
    hql        = new StringBuffer();
    
    hql.append("select domd "                 );   
    hql.append("from DataObjectMetadata as domd ");
    
    // Only the first element is read, so an empty list throws IndexOutOfBoundsException. A null
    // className in that element leaves out the where clause, and every DataObjectMetadata row is
    // returned.
    if(datas.get(0).getClassName() !=null)
    {
      hql.append("where domd.className  = :className ");
      parameters.put("className", datas.get(0).getClassName());
    }  
    List<DataObjectMetadata> retorno =  (List<DataObjectMetadata>)namedQuery(hql.toString(), parameters);
    
    return retorno;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<DataObjectMetadata> findToExport(DataObjectMetadata data)
  {
    
    HashMap<String , Object>  parameters ; 
    StringBuffer              hql;

    parameters = new HashMap<String , Object>();
    hql        = new StringBuffer();
    
    hql.append("select domd.className         as className,        ");   
    hql.append("       domd.tableName         as tableName,        ");   
    hql.append("       domd.level             as level,            ");  
    hql.append("       domd.system            as system,           ");
    hql.append("       domd.module            as module,           ");
    hql.append("       domd.programName       as programName,      ");
    hql.append("       domd.programCode       as programCode,      ");
    hql.append("       domd.labelName         as labelName,        ");
    hql.append("       domd.columnName        as columnName,       ");
    hql.append("       domd.columnType        as columnType,       ");
    hql.append("       domd.isNullable        as isNullable,       ");
    hql.append("       domd.columnSize        as columnSize,       ");
    hql.append("       domd.columnEnumOptions as columnEnumOptions ");
    
    hql.append("from DataObjectMetadata as domd ");
    // 1=1 lets every optional filter below begin with "and", whatever subset is present. A null
    // data adds no filters, so all rows are exported.
    hql.append("where 1=1 " );
    if(data != null)
    {
        if(StrUtil.validateString(data.getClassName()))
        {
          // The stored className is the fully qualified name, so the short name from data is first
          // resolved through buscaClassNameCompleto, e.g. "Cliente" to "com.a.domain.Cliente".
          hql.append("  and domd.className  in( :className )");
          parameters.put("className", buscaClassNameCompleto(data.getClassName()));
        }
        if(StrUtil.validateString(data.getSystem()))
        {
          hql.append("  and domd.system  in( :system )");
          parameters.put("system", data.getSystem());
        }
        if(data.getModule() != null)
        {
          hql.append("  and domd.module  in( :module )");
          parameters.put("module", data.getModule());
        }
        if(StrUtil.validateString(data.getProgramCode()))
        {
          hql.append("  and domd.programCode  in( :code )");
          parameters.put("code", data.getProgramCode());
        }  
        // Level is filtered only when positive; zero or null means any level.
        if(data.getLevel()!=null && data.getLevel() > 0 )
        {  
          hql.append("  and domd.level  = :level ");
          parameters.put("level", data.getLevel());
        }
        if(StrUtil.validateString(data.getColumnName()))
        {
          hql.append("  and domd.columnName = :columnName ");
          parameters.put("columnName", data.getColumnName());
        } 
          
    }
         
    
    // Rows come grouped by level and then by class name.
    hql.append(" order by domd.level, domd.className ");
    
    
    List<DataObjectMetadata> retorno =  namedQuery(DataObjectMetadata.class, hql.toString(), parameters);
    return retorno;
  }
  
  
  
  @Override
  public List<Programa> pesquisaPrograma(DataObjectMetadataFilter filter)
  {
    StringBuffer                hql;
    HashMap<String , Object>    parameters ;   

    hql                                  = new StringBuffer();
    parameters                           = new HashMap<String , Object>();
    
    // FETCH loads programasIdiomas together with each program. Only rows for the filter's idioma
    // are joined, and programs whose name is empty or a lone dot are left out.
    hql.append("select      prog                          ");
    hql.append("  from      Programa              as prog ");
    hql.append(" inner join FETCH prog.programasIdiomas as prid ");
    hql.append(" where prog.nmPrograma  != ''      ");
    hql.append("   and prog.nmPrograma  != '.'     ");
    hql.append("   and prid.nmIdiomaPais = :idioma ");
    parameters.put("idioma", filter.getIdioma()   );
    
    @SuppressWarnings("unchecked")
    List<Programa>  programas =   (List<Programa> ) namedQuery(hql.toString(), parameters);
    
    return programas;
  }
  
}
