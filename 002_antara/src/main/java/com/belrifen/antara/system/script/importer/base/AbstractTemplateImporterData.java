/*
 * Base for importer template definitions, each built from an already registered script and stored
 * under a template name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.business.annotation.TemplateDefinition;

@TemplateDefinition
public abstract class AbstractTemplateImporterData implements BaseImporterData {

    @Override
    public void register(MetadataRegistry registry) {
        if(!registry.hasTemplateDefined(getScriptName(), getTemplateName())) {
            // Templates are keyed by script and template name together, and the script must be
            // registered before this runs, because the builder is created from the registry's
            // script of that name.
            ImporterScriptData script = registry.getScript(getScriptName());
            ImporterBusinessTemplateBuilder builder = ImporterBusinessTemplateBuilder.create(this.getTemplateName(), script);
            ImporterBusinessTemplate template = this.createTemplate(builder);
            registry.registerTemplate(template);
        }
    }

    protected abstract String getScriptName();

    protected abstract String getTemplateName();

    protected abstract ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder);
}
