/*
 * Reads the whole file into one string and ignores quantity; opening and closing stay with
 * AbstractLogReader.read.
 */
package com.belrifen.system.log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class FullReader extends AbstractLogReader{

	public FullReader(File textFile) {
		super(textFile);
	}

	@Override
	String internalRead(FileReader reader, int quantity) throws IOException 
	{
		return IOUtils.toString(reader);
	}

}
