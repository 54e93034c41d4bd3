/*
 * Supplies import rows one by one, with template and script names, column field names and the
 * title row.
 */
package com.belrifen.antara.system.script.importer;

import java.util.function.Consumer;

public interface Source {


    void forEach(Consumer<Row> consumerRow);

    String getTemplateName();

    String getScriptName();

    String getFieldNameAt(int idxCol);

    Row getTitleHeader();
}
