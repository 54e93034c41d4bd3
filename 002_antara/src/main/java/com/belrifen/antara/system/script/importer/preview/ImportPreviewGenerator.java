/*
 * Produces the list of preview views read from one import file.
 */
package com.belrifen.antara.system.script.importer.preview;

import java.util.List;

public interface ImportPreviewGenerator {

    public List<ImportPreviewView> generatePreview();
}
