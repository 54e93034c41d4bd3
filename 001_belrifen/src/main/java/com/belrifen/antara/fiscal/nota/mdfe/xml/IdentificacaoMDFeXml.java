/*
 * Holds the ide block values as protected fields set by IdentificacaoMDFeXmlBuilder in the same
 * package, and writes them in fixed element order. One rendered block per loading municipality and
 * one per route state come before dhIniViagem.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Identification block (ide) of the MDF-e; filled by IdentificacaoMDFeXmlBuilder.
 */
public class IdentificacaoMDFeXml implements MDFeXML {

	protected String cUF;
	protected String tpAmb;
	protected String tpEmit;
	protected String mod;
	protected String serie;
	protected String nMDF;
	protected String cMDF;
	protected String cDV;
	protected String modal;
	protected String dhEmi;
	protected String tpEmis;
	protected String procEmi;
	protected String verProc;
	/**
	 * UFIni and UFFim keep upper-case names because the placeholders ${UFIni} and ${UFFim}
	 * reference them by name.
	 */
	protected String UFIni;
	protected String UFFim;
	/**
	 * Both lists start empty, so toXML can iterate even when the builder leaves them unset.
	 */
	protected List<InfoMinicipioCarregamentoMDFeXml> infoMunicipiosCarregamento = new ArrayList<>();
	protected List<InfoPercursoMDFeXml> infoPercursos = new ArrayList<>();
	protected String dhIniViagem;

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<ide>");
		parser.tag("<cUF>${cUF}</cUF>");
		parser.tag("<tpAmb>${tpAmb}</tpAmb>");
		parser.tag("<tpEmit>${tpEmit}</tpEmit>");
		parser.tag("<mod>${mod}</mod>");
		parser.tag("<serie>${serie}</serie>");
		parser.tag("<nMDF>${nMDF}</nMDF>");
		parser.tag("<cMDF>${cMDF}</cMDF>");
		parser.tag("<cDV>${cDV}</cDV>");
		parser.tag("<modal>${modal}</modal>");
		parser.tag("<dhEmi>${dhEmi}</dhEmi>");
		parser.tag("<tpEmis>${tpEmis}</tpEmis>");
		parser.tag("<procEmi>${procEmi}</procEmi>");
		parser.tag("<verProc>${verProc}</verProc>");
		parser.tag("<UFIni>${UFIni}</UFIni>");
		parser.tag("<UFFim>${UFFim}</UFFim>");
		// Child blocks render themselves first and are added as literal tags, in list order.
		infoMunicipiosCarregamento.forEach(municipio -> parser.tag(municipio.toXML()));
		infoPercursos.forEach(percurso -> parser.tag(percurso.toXML()));
		parser.opt("<dhIniViagem>${dhIniViagem}</dhIniViagem>");
		parser.tag("</ide>");
		return parser.parse(this);
	}
}
