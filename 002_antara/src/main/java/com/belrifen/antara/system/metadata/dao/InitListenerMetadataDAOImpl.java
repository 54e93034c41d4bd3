/*
 * Stores and looks up InitListenerMetadata rows by passing each call straight to the injected
 * DaoManager. There is no other state, so save, delete, get by id and query-by-example behave
 * exactly as the DaoManager defines them.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class InitListenerMetadataDAOImpl implements InitListenerMetadataDAO{

    @Resource
    protected DaoManager dao;

    
    @Override
    public void save(InitListenerMetadata initListenerMetadata) {
        dao.save(initListenerMetadata);
    }

    @Override
    public void delete(InitListenerMetadata initListenerMetadata) {
        dao.delete(initListenerMetadata);
    }

    @Override
    public InitListenerMetadata get(Integer idInitListenerMetadata) {
        return dao.get(InitListenerMetadata.class, idInitListenerMetadata);
    }

    @Override
    public List<InitListenerMetadata> queryByExample(InitListenerMetadata example) {
        List<InitListenerMetadata> queryResult = dao.queryByExample(InitListenerMetadata.class, example);
        return queryResult;
    }

}
