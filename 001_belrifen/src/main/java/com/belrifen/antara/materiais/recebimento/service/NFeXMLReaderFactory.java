/*
 * Picks the NF-e XML reader for a parsed document from the infNFe version attribute and from
 * whether a protNFe access key is present. A version of 3 or more with a key selects
 * NFe3XMLReader; 3 or more without a key selects NFe3XmlDownloadSefazReader. Anything else,
 * including a missing version, falls back to NFeXMLReader.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.materiais.recebimento.dto.GeraNotaPeloXmlInterface;
import com.belrifen.antara.materiais.recebimento.dto.NFe3XMLReader;
import com.belrifen.antara.materiais.recebimento.dto.NFe3XmlDownloadSefazReader;
import com.belrifen.antara.materiais.recebimento.dto.NFeXMLReader;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class NFeXMLReaderFactory {
	
	public static GeraNotaPeloXmlInterface create(Document doc, XPath xpath){
		Double versao = getVersao(doc, xpath);
		// For example, "4.00" parses to 4.0 and takes the version-3 branch, while "2.00" or a null
		// version goes to NFeXMLReader.
		if(versao != null && versao >= 3 ){
			if(existeChaveNFeProtNFe(doc, xpath)){
				return new NFe3XMLReader(doc, xpath);
			}else{
				return new NFe3XmlDownloadSefazReader(doc, xpath);
			}
		}
		return new NFeXMLReader(doc, xpath);
	}

	private static boolean existeChaveNFeProtNFe(Document doc, XPath xpath) {
		try{
			// Evaluating to a string yields an empty string when the node is absent, which
			// isNotBlank treats as no key.
			String chaveNFe = xpath.evaluate("//protNFe/infProt/chNFe", doc);
			return StringUtils.isNotBlank(chaveNFe);
		}catch(XPathExpressionException e){
			e.printStackTrace();
		}
		return false;
	}

	private static Double getVersao(Document doc, XPath xpath) {
		try{
			String versao = xpath.evaluate("//infNFe/@versao", doc);
			// A blank attribute becomes null, which sends create to the fallback reader.
			return StringUtils.isNotBlank(versao) ? new Double(versao)  : null ;
		}catch(XPathExpressionException e){
			e.printStackTrace();
		}
		return null;
	}
	
	

}
