/*
 * Stores and looks up importer scripts and business templates by name. The two has-methods run HQL
 * count queries through the shared DaoManager, getScript loads one script together with its
 * columns, and the register methods hand new objects to the script DAO and the template facade for
 * saving. Scripts are keyed by metadataName, while templates are matched by their own templateName
 * together with the metadataName of the script they join to.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.app.desktop.ImporterBusinessTemplateFacade;
import com.belrifen.antara.system.script.importer.dao.ImporterScriptDataDAO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

@AntaraRepository
public class DefaultMetadataRegistry implements MetadataRegistry {

    @Resource
    private DaoManager dao;

    @Resource
    private ImporterScriptDataDAO importerScriptDataDAO;

    @Resource
    private ImporterBusinessTemplateFacade importerBusinessTemplateFacade;

    @Override
    public boolean hasScriptDefined(String objectName) {
        HQLBuilder hql  = new HQLBuilder();
        hql.append("select count(i) from ImporterScriptData i ")
                .append(" where i.metadataName = :objectName ", objectName);
        // The count query yields one Long; a null result and a zero both mean that no script row
        // carries this metadataName.
        Long count = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count != null && count > 0;
    }

    @Override
    public void registerScript(ImporterScriptData scriptData) {
        importerScriptDataDAO.save(scriptData);
    }

    @Override
    public void registerTemplate(ImporterBusinessTemplate importerBusinessTemplate) {
        importerBusinessTemplateFacade.save(importerBusinessTemplate);
    }

    /**
     * Expects at most one script per metadataName, since uniqueNamedQuery returns a single object.
     * The columns collection is then initialized through the DAO, so it is loaded before the
     * script is returned.
     */
    @Override
    @OpenSessionInView
    public ImporterScriptData getScript(String metadataName) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select i from ImporterScriptData i ");
        hql.append(" where i.metadataName = :metadataName ", metadataName);
        ImporterScriptData importerScriptData = (ImporterScriptData)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        dao.initialize(importerScriptData.getColumns());
        return importerScriptData;
    }

    @Override
    public boolean hasTemplateDefined(String metadataName, String templateName) {
        HQLBuilder hql = new HQLBuilder();
        // Joins each template to its script, so a template name counts only under the given
        // script; the same templateName under another metadataName gives zero.
        hql.append("select count(i) from ImporterBusinessTemplate i ")
                .append(" inner join i.importerScriptData imsd ")
                .append(" where imsd.metadataName = :metadataName ", metadataName)
                .append(" and i.templateName = :templateName ", templateName);
        Long count = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        return count != null && count > 0L;
    }

}
