/*
 * Writes the CCPTC/CCROM fragment: build copies the three SimNao indicators and the insumo list
 * from the wrapped CcptcCcromSiscomex, and parseXML emits the three indicator elements followed by
 * one nested fragment per insumo, each produced by its own InsumoCcptcSiscomexXml.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.CcptcCcromSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.InsumoCcptcSiscomex;

import java.io.Serializable;
import java.util.List;

public class CcptcCcromSiscomexXml extends AbstractXmlParserContent implements Serializable{

	private CcptcCcromSiscomex ccptcCcrom;
	
	SimNao indicadorCcptc;
	SimNao indicadorInsumoCcptc;
	SimNao indicadorCcrom;
	private List<InsumoCcptcSiscomex> insumoCcptc;
	
	public CcptcCcromSiscomexXml(CcptcCcromSiscomex ccptcCcrom) {
		this.ccptcCcrom = ccptcCcrom;
	}

	@Override
	protected void build() {
		this.indicadorCcptc = this.ccptcCcrom.getIndicadorCcptc();
		this.indicadorInsumoCcptc = this.ccptcCcrom.getIndicadorInsumoCcptc();
		this.indicadorCcrom = this.ccptcCcrom.getIndicadorCcrom();
		this.insumoCcptc = this.ccptcCcrom.getInsumoCcptc();
	}

	@Override
	protected void parseXML(XMLParser parser) {
		// The SimNao values are registered with an EnumDomainReplacer, one new instance per tag.
		parser.tag("<indicador-ccptc>${indicadorCcptc}</indicador-ccptc>", new EnumDomainReplacer());
		parser.tag("<indicador-insumo-ccptc>${indicadorInsumoCcptc}</indicador-insumo-ccptc>", new EnumDomainReplacer());
		parser.tag("<indicador-ccrom>${indicadorCcrom}</indicador-ccrom>", new EnumDomainReplacer());
		// The insumo list must be non-null, since forEach is called on it directly; an empty list
		// yields no insumo fragments.
		this.insumoCcptc.forEach(insumo ->
				parser.tag(new InsumoCcptcSiscomexXml(insumo).toXML())
		);
	}
	
}
