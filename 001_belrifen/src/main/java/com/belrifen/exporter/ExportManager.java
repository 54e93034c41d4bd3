/*
 * Hands the file to the exporter, which writes the whole document.
 */
package com.belrifen.exporter;

import java.io.File;

public class ExportManager {

	public void exportToFile(Exporter exporter, File file) {
		exporter.export(file);
	}
}
