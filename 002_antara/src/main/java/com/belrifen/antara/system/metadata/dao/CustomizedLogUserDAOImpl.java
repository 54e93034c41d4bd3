/*
 * Records CustomizedLogUser entries and pages through them with HQL run by the injected
 * DaoManager. Each entry holds imported XML, the stamping user and a customization date.
 * getCustomizedLogUserForImport reads from the top of the id range. getPrevious and getNext fetch
 * the rows below or above a given id. existsMorePreviousLog and existsMoreNextLog report whether
 * any such row exists, so a caller can tell whether another page lies in that direction.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.CustomizedLogUser;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class CustomizedLogUserDAOImpl implements CustomizedLogUserDAO {
    
    @Resource
    private DaoManager dao;

    public void save(CustomizedLogUser object)
    {
      dao.save(object);
    }

    @Override
    public List<CustomizedLogUser> getCustomizedLogUserForImport() {
        HQLBuilder builder = new HQLBuilder();
        
        builder.append("select culu from CustomizedLogUser culu ");
        // Newest ids come first. The same fixed 1000 and 10 arguments are passed to dao.query in
        // all three list methods.
        builder.append("order by culu.idCustmizedLogUser desc ");
        
        return dao.query(builder.toString(), new Object[] {}, 1000, 10);
    }
    
    @Override
    public List<CustomizedLogUser> getPrevious(Integer firstId)
    {
        HQLBuilder builder = new HQLBuilder();
        
        builder.append("select culu from CustomizedLogUser culu ");
        builder.append("where culu.idCustmizedLogUser < ? ");
        builder.append("order by culu.idCustmizedLogUser desc ");
        
        return dao.query(builder.toString(), new Object[] {firstId}, 1000, 10);
    }
    
    @Override
    public List<CustomizedLogUser> getNext(Integer lastId)
    {
        HQLBuilder builder = new HQLBuilder();
        
        builder.append("select culu from CustomizedLogUser culu ");
        builder.append("where culu.idCustmizedLogUser > ? ");
        // Ascending here, unlike getPrevious, so the rows just above lastId come first.
        // getPrevious lists the rows below firstId nearest first, e.g. for firstId 50 it starts at
        // 49.
        builder.append("order by culu.idCustmizedLogUser asc ");
        
        return dao.query(builder.toString(), new Object[] {lastId}, 1000, 10);
    }
    
    @Override
    public boolean existsMoreNextLog(int lastId)
    {
        HQLBuilder builder = new HQLBuilder();
        
        builder.append("select count(culu) from CustomizedLogUser culu ");
        builder.append("where culu.idCustmizedLogUser > ?  ");
        
        // An HQL count yields a Long. Any row strictly above lastId makes this true, e.g. lastId
        // 120 with a row 121 stored; existsMorePreviousLog mirrors this below firstId.
        return ((Long)dao.uniqueResult(builder.toString(), new Object[] {lastId})) > 0;
    }
    
    @Override
    public boolean existsMorePreviousLog(int firstId)
    {
        HQLBuilder builder = new HQLBuilder();
        
        builder.append("select count(culu) from CustomizedLogUser culu ");
        builder.append("where culu.idCustmizedLogUser < ? ");
        
        return ((Long)dao.uniqueResult(builder.toString(), new Object[] {firstId})) > 0;
    }
    
    @Override
    public void save(String xmlImportado, String usuarioStamp, LocalDate dtCustomizacao)
    {
        // Builds a fresh entity with only these three values set before saving it.
        CustomizedLogUser user = new CustomizedLogUser();
        user.setUsuarioStamp(usuarioStamp);
        user.setDtCustomizacao(dtCustomizacao);
        user.setXmlImportado(xmlImportado);
        dao.save(user);
    }
}
