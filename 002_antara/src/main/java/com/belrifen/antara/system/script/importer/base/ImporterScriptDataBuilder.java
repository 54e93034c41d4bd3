/*
 * Assembles an ImporterScriptData step by step. The constructor sets the metadataName, the user
 * stamp and an empty column list, loadScript reads the script text from a classpath resource, and
 * both addColumn forms append in call order. build returns the instance being edited, so later
 * calls still change it.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinition;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinitionBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;

public class ImporterScriptDataBuilder {

    private ImporterScriptData result = new ImporterScriptData();


    public static ImporterScriptDataBuilder create(String scriptName) {
        return new ImporterScriptDataBuilder(scriptName);
    }

    public ImporterScriptDataBuilder(String scriptName) {
        result.setMetadataName(scriptName);
        result.setUsuarioStamp("importador");
        result.setColumns(new ArrayList<>());
    }

    public ImporterScriptDataBuilder loadScript(String path) {

        try {
            // An absolute path such as "/com/.../FulaoImport.groovy" is resolved from the
            // classpath root. An IOException while reading is rethrown unchecked as
            // BusinessRuntimeException.
            String script = IOUtils.toString(this.getClass().getResourceAsStream(path));
            result.setScript(script);
            return this;
        } catch (IOException e) {
            throw new BusinessRuntimeException("Erro ao gerar scripts padroes", e);
        }
    }

    public ImporterScriptDataBuilder addColumn(ScriptColumnDefinition columnDefinition) {
        result.getColumns().add(columnDefinition);
        return this;
    }

    public ImporterScriptData build() {
        return result;
    }

    public ImporterScriptDataBuilder addColumn(Consumer<ScriptColumnDefinitionBuilder> consumer) {
        // The column builder is created against result, so each column is tied to this script
        // before the consumer configures it.
        ScriptColumnDefinitionBuilder columnBuilder = ScriptColumnDefinitionBuilder.create(result);
        consumer.accept(columnBuilder);
        ScriptColumnDefinition column = columnBuilder.build();
        result.getColumns().add(column);
        return this;
    }
}
