/*
 * Turns a parsed spreadsheet Source into a ScriptImportPreview bound to an importer template.
 * transform first builds the header row from the source's title header. It then adds one preview
 * row per source row, and finally pads short rows with empty cells so each row has a cell under
 * every header column. Each cell is tied to the template field whose name the source reports for
 * that column, and a name the template lacks aborts with BusinessRuleException. withTemplate must
 * be called before transform, because every cell lookup goes through the template.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.script.importer.ConfigurationFieldData;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.Source;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Transforma o source em um {@link ScriptImportPreview}
 *
 */
public class ScriptImportPreviewTransform {
    private Source source;
    private ImporterBusinessTemplate template;

    public static ScriptImportPreviewTransform create(Source source) {
        return new ScriptImportPreviewTransform(source);
    }

    public ScriptImportPreviewTransform( Source source) {
        this.source = source;
    }

    public ScriptImportPreviewTransform withTemplate(ImporterBusinessTemplate importerBusinessTemplate) {
        this.template = importerBusinessTemplate;
        return this;
    }

    /**
     * Source columns are numbered from one while preview cells are indexed from zero, so source
     * column 3 becomes cell 2; updateColumnCount receives the one-based number.
     */
    public ScriptImportPreview transform() {
       ScriptImportPreview scriptImportPreview = new ScriptImportPreview();
       scriptImportPreview.setImporterBusinessTemplate(this.template);
       createHeaderRow(scriptImportPreview);

       source.forEach(row -> {
           ScriptImportPreviewRow previewRow = scriptImportPreview.createRow();
           row.forEachIndexed((value, columnIndex) -> {
                String fieldName = this.source.getFieldNameAt(columnIndex);
                ConfigurationFieldData field = this.template.getField(fieldName)
                        .orElseThrow( () -> new BusinessRuleException("Field does not exist " + fieldName));

                ScriptImportPreviewCell cell = previewRow.createCell(columnIndex - 1, value);
                cell.setField(field);

                scriptImportPreview.updateColumnCount(columnIndex);
           });
       });

       //Preenche a mesma quantidade de colunas para todas as linhas
        completaColunasNaoPreenchidas(scriptImportPreview);

        return scriptImportPreview;
    }


    private void createHeaderRow(ScriptImportPreview scriptImportPreview) {
        ScriptImportPreviewRow header = new ScriptImportPreviewRow();
        // An AtomicInteger is used because the lambda cannot reassign a local variable; it numbers
        // header columns from one, matching the numbering of the data rows.
        AtomicInteger count = new AtomicInteger(1);

        source.getTitleHeader().forEach(value -> {
            int columnIndex = count.getAndIncrement();
            String fieldName = this.source.getFieldNameAt(columnIndex);
            ConfigurationFieldData field = this.template.getField(fieldName)
                    .orElseThrow( () -> new BusinessRuleException("Field does not exist " + fieldName));

            ScriptImportPreviewCell cell = header.createCell(columnIndex - 1, value);
            cell.setField(field);

            scriptImportPreview.updateColumnCount(columnIndex);
        });

        scriptImportPreview.setHeaderRow(header);
    }

    /**
     * Preenche a mesma quantidade de colunas para todas as linhas
     *
     * @param scriptImportPreview
     */
    private void completaColunasNaoPreenchidas(ScriptImportPreview scriptImportPreview) {
        scriptImportPreview.rows().forEach(row -> {
            this.source.getTitleHeader().forEachIndexed((value, columnIndex) -> {
                // A row whose source data ended early, say two values under a four-column header,
                // gets null cells at indices 2 and 3 here.
                if (!row.hasCellAt(columnIndex -1 )) {
                    String fieldName = this.source.getFieldNameAt(columnIndex);
                    ConfigurationFieldData field = this.template.getField(fieldName).get();

                    ScriptImportPreviewCell cell = row.createCell(columnIndex - 1, null);
                    cell.setField(field);
                }
            });
        });
    }
}
