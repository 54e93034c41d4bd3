/*
 * Writes the manufacturer block from a FabricanteSiscomex: build copies its six values into fields
 * named after the placeholders, and parseXML wraps the matching elements in a fabricante element.
 */
package com.belrifen.antara.venda.exportacao.siscomex.xml;

import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.venda.exportacao.siscomex.domain.FabricanteSiscomex;

import java.io.Serializable;

public class FabricanteSiscomexXml extends AbstractXmlParserContent implements Serializable {

	private FabricanteSiscomex fabricante;

	String cpfCnpj;
	String siglaUfFabricante;
	Double qtdeEstatisticaFabric;
	Double pesoLiquidoFabricante;
	Double valorMoedaLocalEmbarque;
	String obsFabricante;

	public FabricanteSiscomexXml(FabricanteSiscomex fabricante) {
		this.fabricante = fabricante;
	}

	@Override
	protected void build() {
		// The base canHanlde returns true here, so toXML always calls build, and the wrapped
		// FabricanteSiscomex must be non-null.
		this.cpfCnpj = fabricante.getCpfCnpj();
		this.siglaUfFabricante = fabricante.getSiglaUfFabricante();
		this.qtdeEstatisticaFabric = fabricante.getQtdeEstatisticaFabric();
		this.pesoLiquidoFabricante = fabricante.getPesoLiquidoFabricante();
		this.valorMoedaLocalEmbarque = fabricante.getValorMoedaLocalEmbarque();
		this.obsFabricante = fabricante.getObsFabricante();
	}

	@Override
	protected void parseXML(XMLParser parser) {
		// The opening and closing fabricante tags are registered as separate tag calls around the
		// children, so their order here defines the nesting.
		parser.tag("<fabricante>");
		parser.tag("<cpf-cnpj>${cpfCnpj}</cpf-cnpj>");
		parser.tag("<sigla-uf-fabric>${siglaUfFabricante}</sigla-uf-fabric>");
		parser.tag("<qtd-estatistica-fabric>${qtdeEstatisticaFabric}</qtd-estatistica-fabric>");
		parser.tag("<peso-liquido-fabric>${pesoLiquidoFabricante}</peso-liquido-fabric>");
		parser.tag("<valor-moeda-local-embarque>${valorMoedaLocalEmbarque}</valor-moeda-local-embarque>");
		parser.tag("<obs-fabric>${obsFabricante}</obs-fabric>");
		parser.tag("</fabricante>");
	}
}
