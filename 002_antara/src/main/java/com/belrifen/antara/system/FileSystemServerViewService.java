/*
 * Answers file-system queries for FileSystemServerView by forwarding them to the platform's
 * default FileSystemView, so every result describes the machine this code runs on.
 */
package com.belrifen.antara.system;

import com.belrifen.business.annotation.AntaraService;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

@AntaraService
public class FileSystemServerViewService {

	public File[] getFiles(File dir, boolean useFileHiding) {
		return FileSystemView.getFileSystemView().getFiles(dir, useFileHiding);
	}

	public File getChild(File parent, String fileName) {
		return FileSystemView.getFileSystemView().getChild(parent, fileName);
	}

	public File[] getRoots() {
		// Roots come from File.listRoots rather than the platform view's getRoots, so they are the
		// raw file-system roots.
		return File.listRoots();
	}

	public File getHomeDirectory() {
		return FileSystemView.getFileSystemView().getHomeDirectory();
	}

	public File getParentDirectory(File dir) {
		return FileSystemView.getFileSystemView().getParentDirectory(dir);		
	}

	public File getDefaultDirectory() {
		return FileSystemView.getFileSystemView().getDefaultDirectory();
	}

	public String getSystemDisplayName(File f) {
		return FileSystemView.getFileSystemView().getSystemDisplayName(f);		
	}
	
}
