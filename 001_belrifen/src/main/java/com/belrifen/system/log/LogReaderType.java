/*
 * Selects a LogReader implementation: Head reads from the start, Tail from the end, Full the whole
 * file.
 */
package com.belrifen.system.log;

import java.io.File;

public enum LogReaderType 
{
	Head,
	Tail,
	Full;

	public LogReader createReader(File file) {
		switch (this) 
		{
			case Head:
				return new HeadReader(file);
            case Tail:
                return new TailReader(file);
            case Full:
                return new FullReader(file);
			default:
				break;
		}
		return null;
	}
}
