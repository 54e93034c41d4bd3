/*
 * Declares the two operations of an import script: importPreview processes a preview, and inject
 * receives a ScriptFlushController.
 */
package com.belrifen.antara.system.script.importer;

import com.belrifen.antara.system.script.importer.app.desktop.ScriptFlushController;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreview;

public interface ImporterScript {

    void importPreview(ScriptImportPreview preview);

    void inject(ScriptFlushController scriptFlushController);
}
