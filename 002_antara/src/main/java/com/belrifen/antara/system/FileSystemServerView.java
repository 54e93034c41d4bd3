/*
 * Adapts Swing's FileSystemView so a file chooser browses through FileSystemServerViewService, and
 * every navigation method simply delegates to it. Only two methods add logic of their own: folder
 * creation works directly on the given directory, and the default directory prefers the log path
 * held in ParametroGeral.
 */
package com.belrifen.antara.system;

import com.belrifen.antara.geral.domain.ParametroGeral;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

public class FileSystemServerView extends FileSystemView {

	private final ParametroGeral parametroGeral;
	private final FileSystemServerViewService fileSystemServerViewService;

	public FileSystemServerView(ParametroGeral parametroGeral, FileSystemServerViewService fileSystemServerViewService) {
		this.parametroGeral = parametroGeral;
		this.fileSystemServerViewService = fileSystemServerViewService;
	}

	@Override
	public File createNewFolder(File containingDir) throws IOException {
		// Picks the first free name, with suffixes starting at 2: if NewFolder and NewFolder.2
		// already exist, the result is NewFolder.3.
		File newFolder = new File(containingDir, "NewFolder");
		for (int i = 2; newFolder.exists(); i++) {
			newFolder = new File(containingDir, "NewFolder." + i);
		}
		// mkdir reports failure by returning false instead of throwing, so that case is turned
		// into an IOException carrying the full path.
		if (!newFolder.mkdir()) {
			throw new IOException(newFolder.getAbsolutePath());
		}
		return newFolder;
	}

	@Override
	public File[] getFiles(File dir, boolean useFileHiding) {
		return fileSystemServerViewService.getFiles(dir, useFileHiding);
	}

	@Override
	public File[] getRoots() {
		return fileSystemServerViewService.getRoots();
	}

	@Override
	public File getChild(File parent, String fileName) {
		return fileSystemServerViewService.getChild(parent, fileName);
	}

	@Override
	public File getDefaultDirectory() {
		// Falls back to the service's default directory when the configured log path does not
		// exist on this machine.
		File file = new File(parametroGeral.getNmCaminhoLog());
		return file.exists() ? file : fileSystemServerViewService.getDefaultDirectory();
	}

	@Override
	public File getHomeDirectory() {		
		return fileSystemServerViewService.getHomeDirectory();
	}

	@Override
	public File getParentDirectory(File dir) {
		return fileSystemServerViewService.getParentDirectory(dir);		
	}
	
	@Override
	public String getSystemDisplayName(File f) {
		return fileSystemServerViewService.getSystemDisplayName(f);		
	}

}
