/*
 * Imports a preview in groups. Each row becomes a field map of its cell values plus the template's
 * fixed values, rows are grouped by a key computed from that map, and each group's maps go to the
 * import action in one call. withKeyFactory must be called before importPreview. A failing group
 * does not stop the others; its error text is written onto every row of that group instead.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptFlushController;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreview;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewCell;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreviewRow;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.Assert;

public class GroupedImporterScript implements ImporterScript {

    private Consumer<List<Map<String, Object>>> importAction;
    private Function<Map<String, Object>, Object> keyFactory;
    private ScriptFlushController scriptFlushController;

    public static GroupedImporterScript create(Consumer<List<Map<String, Object>>> importAction) {
        return new GroupedImporterScript(importAction);
    }


    public GroupedImporterScript(Consumer<List<Map<String, Object>>> importAction) {
        this.importAction = importAction;
    }

    public GroupedImporterScript withKeyFactory(Function<Map<String, Object>, Object> keyFactory) {
        this.keyFactory = keyFactory;
        return this;
    }

    @Override
    public void importPreview(ScriptImportPreview preview) {
        // Throws IllegalArgumentException when no key factory was set.
        Assert.notNull(keyFactory);

        // LinkedHashMap keeps groups in the order their keys first appear, and rows keep preview
        // order within a group. For example, keys A, B, A give the groups [row 1, row 3] and then
        // [row 2].
        preview.rows().stream()
                .map(row -> new RowWithCells(
                        row,
                        CellMapFactory.from(row)
                                .addFixedValues(preview.getImporterBusinessTemplate())
                                .create()
                ))
                .collect(
                        Collectors.groupingBy(
                                rowWithCells -> keyFactory.apply(rowWithCells.cells()),
                                LinkedHashMap::new,
                                Collectors.toList()
                        )
                ).values().forEach(
                listOfRows -> {
                    try {
                        // The action receives only the field maps, not the preview rows; the rows
                        // are kept in RowWithCells for error reporting.
                        importAction.accept(
                                listOfRows.stream()
                                        .map(rowWithCells -> rowWithCells.cells())
                                        .collect(Collectors.toList())
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The message is built once and reused for all rows of the failed group.
                        String exceptionMessage = ScriptImporterExceptionPrinter.printException(e);

                        listOfRows.forEach(rowWithCells -> {
                            // The error is attached to the last cell of each row.
                            ScriptImportPreviewCell lastCell =
                                    rowWithCells.row().getLastCell();

                            lastCell.setErros(exceptionMessage);
                        });
                    }
                }
        );
    }

    /**
     * Pairs a preview row with its field map so that a failure can be traced back to the rows that
     * produced it.
     */
    private class RowWithCells {
        private ScriptImportPreviewRow row;
        private Map<String, Object> cells;

        public RowWithCells(ScriptImportPreviewRow row, Map<String, Object> cells) {
            this.row = row;
            this.cells = cells;
        }

        public ScriptImportPreviewRow row() {
            return row;
        }

        public Map<String, Object> cells() {
            return cells;
        }
    }

    @Override
    public void inject(ScriptFlushController scriptFlushController) {
        this.scriptFlushController = scriptFlushController;
    }
}
