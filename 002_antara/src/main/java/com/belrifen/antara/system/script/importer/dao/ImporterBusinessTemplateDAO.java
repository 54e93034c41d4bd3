/*
 * Looks up, lists, checks and stores import templates, and reads import scripts, by building an
 * HQL string with named parameters and passing it to the shared DaoManager. Template queries
 * always go through an inner join to their script data, so a template with no script data is never
 * found by name or by metadata name. Both single-template getters initialize the template's
 * fields, its script data and then that script data's columns before returning. exists lets
 * callers test for a duplicate template name under one script before calling save.
 */
package com.belrifen.antara.system.script.importer.dao;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * DAO para acessar o template de importação
 */
@AntaraRepository
public class ImporterBusinessTemplateDAO {

    @Resource
    private DaoManager dao;

    public String getScript(final String nomeObjeto) {
        // A null name fails here through Spring's Assert before any query is built.
        Assert.notNull(nomeObjeto);
        final HQLBuilder hql = new HQLBuilder();
        // The two-argument append binds nomeObjeto to :object, and toNamedParameters then passes
        // that value to the query along with the HQL text.
        hql.append("select c.script ").append(
                "from ImporterScriptData c ").append(
                "where c.metadataName = :object ", nomeObjeto);

        return (String) dao.uniqueNamedQuery(hql.toString(), hql
                .toNamedParameters());
    }

    public ImporterBusinessTemplate getImporterBusinessTemplate(final String templateName,
                                                                final String metadataName) {

        // Null, empty and whitespace-only names are all rejected before any query runs;
        // metadataName is not checked and is bound as given.
        if (StringUtils.isBlank(templateName)) {
            throw new IllegalArgumentException("Template name is required");
        }

        final HQLBuilder hql = new HQLBuilder();
        hql.append("select imbt ").
        append("from ImporterBusinessTemplate imbt ").
        append("inner join imbt.importerScriptData imsd ").
        append("where imbt.templateName = :templateName ", templateName).
        append("and imsd.metadataName = :scriptName ", metadataName);

        final ImporterBusinessTemplate result = (ImporterBusinessTemplate) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

        // Initialization runs only for a found template. The script data is initialized before its
        // columns because the columns are read from it.
        if (result != null) {
            dao.initialize(result.getFields());
            dao.initialize(result.getImporterScriptData());
            dao.initialize(result.getImporterScriptData().getColumns());
        }

        return result;
    }

    public List<ImporterBusinessTemplate> getAllFrom(final String metadataName) {
        final HQLBuilder hql = new HQLBuilder();
        hql.append(" select imbt ");
        hql.append(" from ImporterBusinessTemplate imbt ");
        hql.append(" inner join imbt.importerScriptData imsd ");
        hql.append(" where imsd.metadataName = :scriptName ", metadataName);
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Counts templates with the same name under the same script data. When the template already
     * has an id, that id is excluded so an edited template does not match itself: editing id 5
     * named "A" counts only other "A" rows, and returns false if id 5 is the only one.
     */
    public boolean exists(final ImporterBusinessTemplate importerBusinessTemplate) {
        final HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(imbt) ");
        hql.append(" from ImporterBusinessTemplate imbt ");
        hql.append(" inner join imbt.importerScriptData imsd ");
        hql.append(" where imbt.templateName = :templateName ", importerBusinessTemplate.getTemplateName());
        hql.append(" and imsd.id = :idScriptData ", importerBusinessTemplate.getImporterScriptData().getId());
        if (importerBusinessTemplate.getId() != null) {
            hql.append(" and imbt.id <> :id ", importerBusinessTemplate.getId());
        }

        Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
        // A null count is treated the same as zero matches.
        return count != null && count.intValue() > 0;
    }

    public void save(ImporterBusinessTemplate importerBusinessTemplate) {
        dao.save(importerBusinessTemplate);
    }

    public void delete(ImporterBusinessTemplate bean) {
        dao.delete(bean);
    }

    public ImporterBusinessTemplate getImporterBusinessTemplate(Integer id) {
        // Loads by primary key and, like the name-based getter, initializes fields, script data
        // and columns when a result is present.
        ImporterBusinessTemplate load = dao.load(ImporterBusinessTemplate.class, id);
        if (load != null) {
            dao.initialize(load.getFields());
            dao.initialize(load.getImporterScriptData());
            dao.initialize(load.getImporterScriptData().getColumns());
        }
        return load;
    }


}
