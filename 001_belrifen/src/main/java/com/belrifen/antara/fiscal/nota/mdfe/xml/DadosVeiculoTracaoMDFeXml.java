/*
 * Builds veicTracao from the first traction vehicle of the manifest and from every driver of the
 * manifest. Each driver is rendered by InfoCondutorVeiculoMDFeXml and spliced into this block. The
 * constructor copies the vehicle values, and toXML writes them in fixed element order, with the
 * driver blocks between capM3 and tpRod.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.VeiculoDocFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.transporte.domain.Veiculo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Traction vehicle block (veicTracao): the first traction vehicle of the manifest with its
 * drivers.
 */
public class DadosVeiculoTracaoMDFeXml implements MDFeXML {

	protected Integer cInt;
	protected String placa;
	protected String renavam;
	protected Long tara;
	protected Long capKG;
	protected Long capM3;
	protected Object tpRod;
	protected Object tpCar;
	protected String uf;
	protected List<InfoCondutorVeiculoMDFeXml> condutores;

	public DadosVeiculoTracaoMDFeXml(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
		List<VeiculoDocFiscal> veiculosTracao = manifestoDocumentoFiscal.getVeiculosTracao();
		// With no traction vehicle the scalar fields stay null, but the driver list is still
		// built.
		if (veiculosTracao != null && !veiculosTracao.isEmpty()) {
			// Only index 0 is used; any further traction vehicles do not appear in this block.
			Veiculo veiculo = veiculosTracao.get(0).getVeiculo();
			this.cInt = veiculo.getIdVeiculo();
			this.placa = veiculo.getNrPlaca();
			this.renavam = veiculo.getRenavan();
			this.tara = arredonda(veiculo.getTaraKG());
			this.capKG = arredonda(veiculo.getCapacidadeKG());
			this.capM3 = arredonda(veiculo.getCapacidadeM3());
			this.tpRod = veiculo.getTipoRodado();
			this.tpCar = veiculo.getTipoCarroceria();
			this.uf = veiculo.getUnidadeFederativa() == null ? null : veiculo.getUnidadeFederativa().getCdUnidadeFederativa();
		}
		// A null driver list becomes an empty list, so toXML can iterate without a check.
		this.condutores = manifestoDocumentoFiscal.getCondutores() == null ? new ArrayList<InfoCondutorVeiculoMDFeXml>()
				: manifestoDocumentoFiscal.getCondutores().stream().map(InfoCondutorVeiculoMDFeXml::new).collect(Collectors.toList());
	}

	/**
	 * Rounds half up to a whole Long, so 12500.5 gives 12501 and 12500.4 gives 12500, while null
	 * passes through. It is package-private so the trailer block can share it.
	 */
	static Long arredonda(Double valor) {
		return valor == null ? null : Math.round(valor);
	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<veicTracao>");
		parser.opt("<cInt>${cInt}</cInt>");
		parser.tag("<placa>${placa}</placa>");
		parser.opt("<RENAVAM>${renavam}</RENAVAM>");
		parser.tag("<tara>${tara}</tara>");
		parser.opt("<capKG>${capKG}</capKG>");
		parser.opt("<capM3>${capM3}</capM3>");
		// Each driver's XML is already rendered and is added as a literal tag before the outer
		// parse.
		condutores.forEach(condutor -> parser.tag(condutor.toXML()));
		parser.tag("<tpRod>${tpRod}</tpRod>", new EnumDomainReplacer());
		parser.tag("<tpCar>${tpCar}</tpCar>", new EnumDomainReplacer());
		parser.opt("<UF>${uf}</UF>");
		parser.tag("</veicTracao>");
		return parser.parse(this);
	}
}
