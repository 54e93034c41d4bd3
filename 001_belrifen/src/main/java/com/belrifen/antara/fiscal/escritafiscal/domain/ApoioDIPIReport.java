package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;
import java.util.Map;

/**
 * Report holder pairing a fiscal summary list with totals keyed by integer. The map is stored and
 * returned as given, without copying.
 */
public class ApoioDIPIReport implements Serializable
{
	ResumoFiscalList resumoFiscalList ;
	Map<Integer, Double> mapTotais;
	
	/**
	 * @return the resumoFiscalList
	 */
	public ResumoFiscalList getResumoFiscalList()
	{
		return resumoFiscalList;
	}
	/**
	 * @param resumoFiscalList the resumoFiscalList to set
	 */
	public void setResumoFiscalList(ResumoFiscalList resumoFiscalList)
	{
		this.resumoFiscalList = resumoFiscalList;
	}
	/**
	 * @return the mapTotais
	 */
	public Map<Integer, Double> getMapTotais()
	{
		return mapTotais;
	}
	/**
	 * @param mapTotais the mapTotais to set
	 */
	public void setMapTotais(Map<Integer, Double> mapTotais)
	{
		this.mapTotais = mapTotais;
	}
	
	

}
