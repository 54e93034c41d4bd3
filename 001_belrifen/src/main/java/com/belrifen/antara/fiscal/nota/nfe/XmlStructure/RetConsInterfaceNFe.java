/*
 * Gives callers one shared read view of a consultation return: status code, reason, key, lot id
 * and its protocol list.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import java.util.List;

public interface RetConsInterfaceNFe {
	public  String getxMotivo() ;
	public  String getcStat() ;
	public  String getChNFe() ;
	public  Long getIdLote() ;
	public  List<ProtNFe> getProtNFe();
}
