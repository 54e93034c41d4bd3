/*
 * Returns the end of the file by skipping ahead, then reading the rest in 2048-character chunks.
 */
package com.belrifen.system.log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TailReader extends AbstractLogReader{

	public TailReader(File textFile) {
		super(textFile);
	}

	@Override
	String internalRead(FileReader reader, int quantity) throws IOException 
	{
		long fileSize = this.textFile.length();
		// For example, length 5000 with quantity 1000 skips 4000; a file shorter than quantity
		// skips 0 and returns everything.
		long quantityToSkip = Math.max(fileSize-quantity,0);
		StringBuilder builder = new StringBuilder();
		reader.skip(quantityToSkip);
		char[] buffer = new char[2048];
		int quantityRead = 0;
		while((quantityRead = reader.read(buffer)) >= 0) 
		{
			builder.append(buffer,0,quantityRead);
		}
		return builder.toString();
	}

}
