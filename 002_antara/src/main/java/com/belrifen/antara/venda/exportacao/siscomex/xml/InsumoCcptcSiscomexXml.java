/*
 * Writes one insumo fragment for CcptcCcromSiscomexXml: build copies certificado, ncm and
 * qtdeEstatistica from the InsumoCcptcSiscomex, and parseXML emits them as three sibling elements
 * with no wrapping element of its own.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.InsumoCcptcSiscomex;

import java.io.Serializable;

public class InsumoCcptcSiscomexXml extends AbstractXmlParserContent implements Serializable {

	private InsumoCcptcSiscomex insumo;

	String certificado;
	Integer ncm;
	Double qtdeEstatistica;

	public InsumoCcptcSiscomexXml(InsumoCcptcSiscomex insumo) {
		this.insumo = insumo;
	}

	@Override
	protected void build() {
		// The wrapped insumo must be non-null, since the base canHanlde lets build run
		// unconditionally.
		this.certificado = insumo.getCertificado();
		this.ncm = insumo.getNcm();
		this.qtdeEstatistica = insumo.getQtdeEstatistica();
	}

	@Override
	protected void parseXML(XMLParser parser) {
		parser.tag("<certificado>${certificado}</certificado>");
		parser.tag("<ncm>${ncm}</ncm>");
		parser.tag("<qtd-estatistica>${qtdeEstatistica}</qtd-estatistica>");
	}
}
