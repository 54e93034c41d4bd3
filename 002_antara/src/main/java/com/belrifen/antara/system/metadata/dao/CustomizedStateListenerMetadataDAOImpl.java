/*
 * Stores and looks up CustomizedStateListenerMetadata rows by delegating each call to the injected
 * DaoManager. save, delete, get by id and query-by-example return or apply the DaoManager's
 * results unchanged; the local variables in get and queryByExample only hold those results before
 * returning them.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustomizedStateListenerMetadataDAOImpl implements CustomizedStateListenerMetadataDAO{

    @Resource
    protected DaoManager dao;

    
    @Override
    public void save(CustomizedStateListenerMetadata customizedStateListenerMetadata) {
        dao.save(customizedStateListenerMetadata);
    }

    @Override
    public void delete(CustomizedStateListenerMetadata customizedStateListenerMetadata) {
        dao.delete(customizedStateListenerMetadata);
    }

    @Override
    public CustomizedStateListenerMetadata get(Integer idCustomizedStateListenerMetadata) {
        CustomizedStateListenerMetadata customizedStateListenerMetadata = dao.get(CustomizedStateListenerMetadata.class, idCustomizedStateListenerMetadata);
        return customizedStateListenerMetadata;
    }

    @Override
    public List<CustomizedStateListenerMetadata> queryByExample(CustomizedStateListenerMetadata example) {
        List<CustomizedStateListenerMetadata> queryResult = dao.queryByExample(CustomizedStateListenerMetadata.class, example);
        return queryResult;
    }

}
