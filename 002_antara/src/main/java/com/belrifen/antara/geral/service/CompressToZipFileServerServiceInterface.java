/*
 * Contract for turning a list of files into ZIP archive bytes.
 */
package com.belrifen.antara.geral.service;

import java.io.File;
import java.util.List;

public interface CompressToZipFileServerServiceInterface {
	public byte[] processFilesToZipFile(List<File> toExportFileList);
}
