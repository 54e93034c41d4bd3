/*
 * Stores and looks up ActionProxyMetadata rows by passing each call straight to the injected
 * DaoManager. The class keeps no state besides that reference, so save, delete, get by id and
 * query-by-example behave exactly as the DaoManager defines them.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ActionProxyMetadataDAOImpl implements ActionProxyMetadataDAO{

    @Resource
    protected DaoManager dao;

    
    @Override
    public void save(ActionProxyMetadata actionProxyMetadata) {
        dao.save(actionProxyMetadata);
    }

    @Override
    public void delete(ActionProxyMetadata actionProxyMetadata) {
        dao.delete(actionProxyMetadata);
    }

    @Override
    public ActionProxyMetadata get(Integer idActionProxyMetadata) {
        return dao.get(ActionProxyMetadata.class, idActionProxyMetadata);
    }

    @Override
    public List<ActionProxyMetadata> queryByExample(ActionProxyMetadata example) {
        List<ActionProxyMetadata> queryResult = dao.queryByExample(ActionProxyMetadata.class, example);
        return queryResult;
    }

}
