/*
 * Contract for producing the list of import previews to display.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import java.util.List;

public interface ImportPreviewGenerator {

	List<ScriptImportPreview> generatePreview();
	
}
