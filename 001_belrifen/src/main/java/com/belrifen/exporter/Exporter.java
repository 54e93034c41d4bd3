package com.belrifen.exporter;

import java.io.File;

/**
 * Gera um documento (PDF, planilha...) no arquivo informado.
 */
public interface Exporter {

	/**
	 * Implementations choose the format; ExportManager calls this with the target file.
	 */
	void export(File file);
}
