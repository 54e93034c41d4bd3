/*
 * Turns a parsed event info block and its correction letter into a new return record, converting
 * text and Long fields to the record's types.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeEventoRetorno;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

public class CartaCorrecaoNfeEventoRetornoFactory 
{
	/**
	 * Keeps only the first 10 characters and swaps dashes for slashes before parsing, so text
	 * shaped like YYYY-MM-DDThh:mm:ss becomes YYYY/MM/DD; text shorter than 10 characters throws
	 * StringIndexOutOfBoundsException, and an unparseable prefix throws ParseException.
	 */
	private static LocalDate convertStringToLocalDate(String dateText) throws ParseException 
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		Date date = null;

		date = sdf.parse(dateText.substring(0, 10).replaceAll("-", "/"));
		
		LocalDate localDate = DateUtils.convertDateToLocalDate(date);
		
		return localDate;
	}
	
	/**
	 * Finds the ambient constant by comparing each constant's string value with the Long's text,
	 * so a tpAmb of 2 matches a constant whose value is "2"; a null tpAmb or no match yields null.
	 */
	private static TipoAmbiente getTpAmb(NFeInfEventoInterface nfeInfEvento)
	{
		Long tpAmb = nfeInfEvento.getTpAmb();
		
		if(tpAmb != null)
		{
			for( TipoAmbiente tipo : TipoAmbiente.values() )
			{
				if( tipo.getValue().equals(tpAmb.toString()) )
					return tipo;
			}
		}
		return null;
	}

	/**
	 * Returns null, creating nothing, when either argument is null; otherwise every field is
	 * copied from infEvento, and the letter is attached as given.
	 */
	public static CartaCorrecaoNfeEventoRetorno create(NFeInfEventoInterface infEvento, CartaCorrecaoNfe cartaCorrecaoNfe) throws Exception 
	{
		if(infEvento != null && cartaCorrecaoNfe != null)
		{
			CartaCorrecaoNfeEventoRetorno retorno = new CartaCorrecaoNfeEventoRetorno();
			
			retorno.setCartaCorrecaoNfe(cartaCorrecaoNfe);
			
			retorno.setNrCpfCnpj(infEvento.getCNPJDest() == null ? null : infEvento.getCNPJDest());
			// A missing cStat falls back to the R215 status code; a non-numeric cStat throws
			// NumberFormatException out of this method.
			retorno.setCdStatusResposta(infEvento.getcStat() == null ? TipoNfeStatus.R215_FALHA_NO_SCHEMA_XML.getCdStatus() : new Integer(infEvento.getcStat()));
			retorno.setDmTipoAmbiente(getTpAmb(infEvento));
			retorno.setCdTipoEvento(infEvento.getTpEvento() == null ? null : infEvento.getTpEvento().intValue());
			retorno.setNrProtocolo(infEvento.getnProt());
			retorno.setTxDescResposta(infEvento.getXMotivo());
			// With no registration time, today's date is used, so the record always gets a date.
			retorno.setDtRegistro(infEvento.getDhRegEvento() != null ? 
					convertStringToLocalDate(infEvento.getDhRegEvento()) : new LocalDate());
			retorno.setCdUf(infEvento.getcOrgao() == null ? null : infEvento.getcOrgao().intValue());
			retorno.setNrChaveNfe(infEvento.getChNFe());
			retorno.setNrVersaoAplicacao(infEvento.getVerAplic());
			retorno.setSqEvento(infEvento.getnSeqEvento() == null ? null : infEvento.getnSeqEvento().intValue());
			retorno.setTxDescEvento(infEvento.getXEvento());
			
			return retorno;
		}
		
		return null;
	}
}
