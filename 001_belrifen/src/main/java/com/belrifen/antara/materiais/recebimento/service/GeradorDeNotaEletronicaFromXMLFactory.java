package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.recebimento.dto.CTeXMLReader;
import com.belrifen.antara.materiais.recebimento.dto.GeraNotaPeloXmlInterface;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * Reads an electronic fiscal document file and returns the reader that matches it: a CT-e (an
 * infCte element) gets the CT-e reader, anything else the NF-e reader of its version.
 */
public class GeradorDeNotaEletronicaFromXMLFactory {

	public static GeraNotaPeloXmlInterface parse(File xmlFile) {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE is refused, so the parser never loads a DTD or entities named by the
			// file. Such a file fails and is reported as invalid XML.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = factory.newDocumentBuilder().parse(xmlFile);
		} catch (Exception e) {
			// Every parse or setup failure, a missing file included, becomes a
			// BusinessRuleException carrying the parser's message.
			throw new BusinessRuleException("XML INVALIDO: " + e.getMessage());
		}
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Matches the tag anywhere in the document, not only at the root.
		if (doc.getElementsByTagName("infCte").getLength() > 0) {
			return new CTeXMLReader(doc, xpath);
		}
		return NFeXMLReaderFactory.create(doc, xpath);
	}
}
