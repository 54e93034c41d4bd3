/*
 * Shares file handling for log readers: read opens a FileReader, lets the subclass's internalRead
 * consume it and closes it quietly in finally. An IOException is printed, then rethrown as a
 * RuntimeException carrying the cause.
 */
package com.belrifen.system.log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public abstract class AbstractLogReader implements LogReader 
{
	final File textFile;
	
	public AbstractLogReader(File textFile) {
		this.textFile = textFile;
	}
	
	@Override
	public String read(int quantity) 
	{
		FileReader reader = null;
		try 
		{
			reader = new FileReader(this.textFile);
			return internalRead(reader, quantity);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(),e);
		} 
		finally 
		{
			if(reader != null) 
			{
				IOUtils.closeQuietly(reader);
			}
		}
	}
	
	abstract String internalRead(FileReader reader, int quantity) throws IOException;
}
