/*
 * Base for importer script definitions, where register builds a script through the subclass's
 * createScript and stores it in the registry.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.business.annotation.ImporterDefinition;

@ImporterDefinition
public abstract class AbstractScriptImporterData implements BaseImporterData {

    @Override
    public void register(MetadataRegistry registry) {
        // The build is skipped entirely when a script of this name already exists, so registering
        // again keeps the first definition.
        if(!registry.hasScriptDefined(getScriptName())) {
            ImporterScriptDataBuilder builder = ImporterScriptDataBuilder.create(this.getScriptName());
            ImporterScriptData script = this.createScript(builder);
            registry.registerScript(script);
        }
    }

    protected abstract String getScriptName();

    protected abstract ImporterScriptData createScript(ImporterScriptDataBuilder builder);
}
