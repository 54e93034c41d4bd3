package com.belrifen.antara.util.compartilhado;

import java.io.File;

/**
 * Esta classe cria, se não existir, um diretório dentro do user.home.
 * Sem parâmetro, usa o próprio user.home.
 * Envie o parametro para localizar a pasta dentro do diretório base acima.
 *
 */
public class DirectoryCreator {

	private File file;
	/**
	 * Read once per instance when it is created.
	 */
	private String homePath = System.getProperty("user.home");
	private String fileSeparator;

	public DirectoryCreator() {
		this(null);
	}

	public DirectoryCreator(String directory) {
		
		super();
		fileSeparator = System.getProperty("file.separator");
		
		String directoryNew = directory;
		
		if (directoryNew != null) {
			// A null name gives the home directory itself. Any other name becomes home + sep +
			// name + sep.
			directoryNew = fileSeparator + directoryNew + fileSeparator;
		} else {
			directoryNew = fileSeparator;
		}
		
		File file = new File(homePath + directoryNew);
		
		this.file = file;

		// mkdir creates only the last directory level and its result is not checked, so a failure
		// goes unnoticed.
		if (!file.exists())
			file.mkdir();
		
	}

	public String getPath() {
		return file.getAbsolutePath();
	}
	/**
	 * Retorna o file separator do SO.
	 * Sendo: "/" linux, mac e "\" windows.
	 * @return {@link String}
	 */
	public String getFileSeparator() {
		return this.fileSeparator;
	}
	
}
