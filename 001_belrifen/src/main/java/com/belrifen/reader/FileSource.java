/*
 * Feeds a text file, decoded as UTF-8, to readers one line at a time.
 */
package com.belrifen.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Linhas de um arquivo texto (UTF-8); o arquivo e fechado ao chegar no fim.
 */
public class FileSource implements Source {

	private BufferedReader reader;

	public FileSource(File file) throws FileNotFoundException {
		this.reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	@Override
	public String readLine() {
		// After end of file the reader is closed and set to null, so later calls keep returning
		// null without touching the stream.
		if (reader == null) {
			return null;
		}
		try {
			String line = reader.readLine();
			if (line == null) {
				reader.close();
				reader = null;
			}
			return line;
		} catch (IOException e) {
			// The I/O error is rethrown unchecked because Source.readLine declares no exceptions.
			throw new UncheckedIOException(e);
		}
	}
}
