/*
 * Contract for registering importer scripts and business templates and looking them up: scripts
 * are found by script name alone, templates by script name plus template name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public interface MetadataRegistry {

    boolean hasScriptDefined( String scriptName );

    void registerTemplate(ImporterBusinessTemplate template);

    void registerScript(ImporterScriptData script);

    ImporterScriptData getScript(String scriptName);

    boolean hasTemplateDefined(String scriptName,String templateName);
}
