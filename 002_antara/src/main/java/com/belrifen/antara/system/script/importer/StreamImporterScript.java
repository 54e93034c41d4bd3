/*
 * Imports a preview row by row. Each row becomes a field map with the template's fixed values
 * added and is handed to the consumer, and then the flush controller is told that one row was
 * processed. inject must be called before importPreview.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptFlushController;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreview;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;

import java.util.Map;
import java.util.function.Consumer;

public class StreamImporterScript implements ImporterScript{



   private Consumer<Map<String,Object>> consumerImporter;
   private ScriptFlushController scriptFlushController;



    public static StreamImporterScript create(Consumer<Map<String,Object>> consumerImporter) {
         return new StreamImporterScript(consumerImporter);
    }



    public StreamImporterScript(Consumer<Map<String, Object>> consumerImporter) {
        this.consumerImporter = consumerImporter;
    }

    @Override
    public void importPreview(ScriptImportPreview preview) {
        preview.rows().forEach(row-> {
            Map<String,Object> cells = CellMapFactory.from(row).addFixedValues( preview.getImporterBusinessTemplate() )
                                                               .create();
            // A failure affects only this row: execute is skipped for it, its error text is
            // written onto the row's last cell, and the loop goes on to the next row.
            try {
                consumerImporter.accept(cells);
                scriptFlushController.execute(1);
            } catch (Exception e) {
                e.printStackTrace();
                ScriptImportPreviewCell lastCell = row.getLastCell();
                lastCell.setErros( ScriptImporterExceptionPrinter.printException(e) );
            }
        });
    }

    @Override
    public void inject(ScriptFlushController scriptFlushController) {
        this.scriptFlushController = scriptFlushController;
    }





}
