/*
 * Returns the first characters of the file, at most quantity of them.
 */
package com.belrifen.system.log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HeadReader extends AbstractLogReader 
{
	
	public HeadReader(File textFile) {
		super(textFile);
	}

	@Override
	String internalRead(FileReader reader, int quantity) throws IOException 
	{
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[quantity];
		// A single read may return fewer characters than asked; the -1 returned at end of file
		// leaves the result empty.
		int quantityRead = reader.read(buffer);
		if(quantityRead > 0)
		{
			builder.append(buffer,0,quantityRead);
		}
		return builder.toString();
	}

}
