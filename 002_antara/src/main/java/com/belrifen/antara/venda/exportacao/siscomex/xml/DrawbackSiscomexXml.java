/*
 * Writes an optional drawback block from a DrawbackSiscomex. canHanlde is overridden so build and
 * parseXML run only when the drawback exists and has a CNPJ; without one, no drawback tags are
 * registered. When it runs, the block wraps the scalar values in a drawback element and nests one
 * NotaFiscalSiscomexXml fragment per linked nota fiscal before the closing tag.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DrawbackSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.NotaFiscalSiscomex;

import java.io.Serializable;
import java.util.List;

public class DrawbackSiscomexXml extends AbstractXmlParserContent implements Serializable {

	private DrawbackSiscomex drawback;


	String cnpj;
	String ncm;
	String atoConcessorio;
	Integer itemAtoConcessorio;
	Double vlMoedaReCoberturaCambial;
	Double vlMoedaReSemCoberturaCambial;
	Double quantidade;
	List<NotaFiscalSiscomex> notasFiscais;

	public DrawbackSiscomexXml(DrawbackSiscomex drawback) {
		this.drawback = drawback;
	}

	@Override
	protected void build() {
		this.cnpj = drawback.getCnpj();
		this.ncm = drawback.getNcm();
		this.atoConcessorio = drawback.getAtoConcessorio();
		this.itemAtoConcessorio = drawback.getItemAtoConcessorio();
		this.vlMoedaReCoberturaCambial = drawback.getVlMoedaReCoberturaCambial();
		this.vlMoedaReSemCoberturaCambial = drawback.getVlMoedaReSemCoberturaCambial();
		this.quantidade = drawback.getQuantidade();
		this.notasFiscais = drawback.getNotasFiscais();
	}

	@Override
	protected boolean canHanlde() {
		// The null check on drawback comes first, so a null drawback short-circuits before getCnpj
		// is called.
		return this.drawback != null && this.drawback.getCnpj() != null;
	}

	@Override
	protected void parseXML(XMLParser parser) {
		parser.tag("<drawback>");
		parser.tag("<cnpj>${cnpj}</cnpj>");
		parser.tag("<ncm>${ncm}</ncm>");
		parser.tag("<ato-concessorio>${atoConcessorio}</ato-concessorio>");
		parser.tag("<item-ato-concessorio>${itemAtoConcessorio}</item-ato-concessorio>");
		parser.tag("<vl-moeda-re-com-cobertura-cambial>${vlMoedaReCoberturaCambial}</vl-moeda-re-com-cobertura-cambial>");
		parser.tag("<vl-moeda-re-sem-cobertura-cambial>${vlMoedaReSemCoberturaCambial}</vl-moeda-re-sem-cobertura-cambial>");
		parser.tag("<quantidade>${quantidade}</quantidade>");

		// notasFiscais must be non-null once canHanlde has passed; an empty list yields a drawback
		// block with no nested notes.
		notasFiscais.forEach(nofi ->
			parser.tag(new NotaFiscalSiscomexXml(nofi).toXML())
		);
		parser.tag("</drawback>");
	}
}
