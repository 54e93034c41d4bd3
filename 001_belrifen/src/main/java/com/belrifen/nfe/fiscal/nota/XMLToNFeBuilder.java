/*
 * Turns the batch XML into the shape one authenticator expects by running an XSLT stylesheet
 * chosen from a folder by authenticator and layout version. build asks getTemplate for the file;
 * when there is no file, it returns the input unchanged. So the three constructor values alone
 * decide whether any transform runs.
 */
package com.belrifen.nfe.fiscal.nota;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Prepara o XML do lote (enviNFe) para o autenticador: se existir o template
 * {caminhoTemplates}/{autenticador}_{versaoLeiaute}.xsl ele e aplicado, senao o XML segue no leiaute da SEFAZ.
 */
public class XMLToNFeBuilder {

	private final String autenticador;
	private final String versaoLeiaute;
	private final String caminhoTemplates;

	public XMLToNFeBuilder(String autenticador, String versaoLeiaute, String caminhoTemplates) {
		this.autenticador = autenticador;
		this.versaoLeiaute = versaoLeiaute;
		this.caminhoTemplates = caminhoTemplates;
	}

	public String build(String xml) {
		File template = getTemplate();
		if (template == null) {
			return xml;
		}
		try {
			// A new factory and transformer are built on every call, so a changed stylesheet takes
			// effect on the next build. A stylesheet or input error surfaces as an
			// IllegalStateException.
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(template));
			StringWriter result = new StringWriter();
			transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(result));
			return result.toString();
		} catch (TransformerException e) {
			throw new IllegalStateException("Erro ao aplicar o template " + template + ": " + e.getMessage(), e);
		}
	}

	private File getTemplate() {
		if (caminhoTemplates == null || autenticador == null) {
			return null;
		}
		File template = new File(caminhoTemplates, autenticador + "_" + versaoLeiaute + ".xsl");
		return template.isFile() ? template : null;
	}
}
