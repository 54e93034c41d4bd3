/*
 * Wraps a parsed event return in the implementation that fits its source type.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.fiscal.nota.nfe.RetEnvEvento;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoESalesImpl;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoSefazImpl;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetEventoXStream;

public class RetEnvEventoFactory 
{
	/**
	 * Overloads are chosen by the argument's static type; this one returns the concrete class, the
	 * other only the interface.
	 */
	public static RetEnvEventoESalesImpl create(ObjRetEventoXStream objRetEventoXStream) 
	{
		return new RetEnvEventoESalesImpl(objRetEventoXStream); 
	}
	
	public static RetEnvEventoInterface create(RetEnvEvento ret)
	{
		return new RetEnvEventoSefazImpl(ret);
	}
}
