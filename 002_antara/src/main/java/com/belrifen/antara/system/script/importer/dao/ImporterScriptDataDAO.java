/*
 * Saves, deletes, queries and loads import script data through the shared DaoManager, and tells
 * whether another script already uses a metadata name. Saving renumbers field sequences, then
 * validates, then writes.
 */
package com.belrifen.antara.system.script.importer.dao;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.validation.ImporterScriptDataSaveValidation;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ImporterScriptDataDAO {
    @Resource private DaoManager dao;
    @Resource private AntaraValidationServerHandler antaraValidationServerHandler;

    @AntaraTransactional
    public void save(ImporterScriptData bean) {
        // Sequences are updated before validation so the check sees the numbering that will be
        // stored. Validation runs before dao.save, so a failing check is handled before anything
        // is written.
        bean.updateFieldSequences();
        antaraValidationServerHandler.handleValidation(new ImporterScriptDataSaveValidation(bean));
        dao.save(bean);
    }

    public void delete(ImporterScriptData bean) {
        dao.delete(bean);
    }

    public List<ImporterScriptData> query(ImporterScriptData bean) {
        // Matches stored rows against the properties set on the example bean.
        return dao.queryByExample(ImporterScriptData.class, bean);
    }

    public ImporterScriptData load(ImporterScriptData selection) {
        ImporterScriptData load = dao.load(ImporterScriptData.class, selection.getId());
        // Only the columns collection is initialized on the loaded bean.
        dao.initialize(load.getColumns());
        return load;
    }

    /**
     * Same pattern as the template check: a row with the same metadata name counts unless it is
     * this bean itself, identified by a non-null id.
     */
    public boolean exists(ImporterScriptData importerScriptData) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(imsd) ");
        hql.append(" from ImporterScriptData imsd ");
        hql.append(" where imsd.metadataName = :metadataName ", importerScriptData.getMetadataName());
        if (importerScriptData.getId() != null) {
            hql.append(" and imsd.id <> :id ", importerScriptData.getId());
        }
        
        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count != null && count.intValue() > 0;
    }
}
