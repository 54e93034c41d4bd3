/*
 * Builds the veicReboque XML for one trailer from the vehicle of a VeiculoDocFiscal. The
 * constructor copies the values, and toXML emits them through XMLParser placeholders that match
 * the field names.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.VeiculoDocFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.transporte.domain.Veiculo;

/**
 * Trailer block (veicReboque) for one trailer of the manifest.
 */
public class DadosReboqueMDFeXml implements MDFeXML {

	protected Integer cInt;
	protected String placa;
	protected String renavam;
	/**
	 * Weights and capacities are rounded to whole numbers by the shared arredonda of
	 * DadosVeiculoTracaoMDFeXml, so a null stays null.
	 */
	protected Long tara;
	protected Long capKG;
	protected Long capM3;
	/**
	 * Kept as the body-type object itself rather than a string; toXML gives its tag an
	 * EnumDomainReplacer.
	 */
	protected Object tpCar;
	protected String uf;

	public DadosReboqueMDFeXml(VeiculoDocFiscal veiculoDocFiscal) {
		// Each getter on the link's vehicle runs without a null check.
		Veiculo veiculo = veiculoDocFiscal.getVeiculo();
		this.cInt = veiculo.getIdVeiculo();
		this.placa = veiculo.getNrPlaca();
		this.renavam = veiculo.getRenavan();
		this.tara = DadosVeiculoTracaoMDFeXml.arredonda(veiculo.getTaraKG());
		this.capKG = DadosVeiculoTracaoMDFeXml.arredonda(veiculo.getCapacidadeKG());
		this.capM3 = DadosVeiculoTracaoMDFeXml.arredonda(veiculo.getCapacidadeM3());
		this.tpCar = veiculo.getTipoCarroceria();
		// UF is the state code only when the vehicle has a state; otherwise it is null.
		this.uf = veiculo.getUnidadeFederativa() == null ? null : veiculo.getUnidadeFederativa().getCdUnidadeFederativa();
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<veicReboque>");
		parser.opt("<cInt>${cInt}</cInt>");
		parser.tag("<placa>${placa}</placa>");
		parser.opt("<RENAVAM>${renavam}</RENAVAM>");
		parser.tag("<tara>${tara}</tara>");
		parser.tag("<capKG>${capKG}</capKG>");
		parser.opt("<capM3>${capM3}</capM3>");
		parser.tag("<tpCar>${tpCar}</tpCar>", new EnumDomainReplacer());
		parser.opt("<UF>${uf}</UF>");
		parser.tag("</veicReboque>");
		return parser.parse(this);
	}
}
