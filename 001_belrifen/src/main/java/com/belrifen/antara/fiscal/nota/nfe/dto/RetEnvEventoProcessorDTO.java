/*
 * Bundles the inputs for handling one event return into a single object: parameters, the event, a
 * file and the parsed return.
 */
package com.belrifen.antara.fiscal.nota.nfe.dto;

import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;

import java.io.File;

/**
 * Fields are set only in the constructor and have no setters, but the three package-private ones
 * can still be read or changed directly by classes in this package.
 */
public class RetEnvEventoProcessorDTO 
{
	ParametroNFe parametroNfe;
	EventoNotaFiscal eventoNotaFiscal;
	NFeRetEventoInterface retEvento;
	private File file;
	
	/**
	 * Argument order (parameters, event, file, return) differs from field order, so swapping the
	 * file and return arguments at a call site will not compile, but mixing up the others would.
	 */
	public RetEnvEventoProcessorDTO(ParametroNFe parametroNfe, EventoNotaFiscal eventoNotaFiscal, File file, NFeRetEventoInterface retEvento) 
	{
		this.file = file;
		this.parametroNfe = parametroNfe;
		this.eventoNotaFiscal = eventoNotaFiscal;
		this.retEvento = retEvento;
	}

	public File getFile() 
	{
		return file;
	}

	public ParametroNFe getParametroNfe() 
	{
		return parametroNfe;
	}

	public EventoNotaFiscal getEventoNotaFiscal() 
	{
		return eventoNotaFiscal;
	}

	public NFeRetEventoInterface getRetEvento() 
	{
		return retEvento;
	}
}
