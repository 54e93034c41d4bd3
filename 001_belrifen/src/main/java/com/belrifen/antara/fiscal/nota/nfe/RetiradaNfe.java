/*
 * Builds the retirada XML group of an NF-e from an Endereco. The constructor copies the address
 * into annotated string fields, and toXML writes them in a fixed element order through an
 * XMLParser whose ${...} placeholders use the same names as those fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.geral.domain.Endereco;

public class RetiradaNfe implements NfeXML {

	@LengthOrEmpty(min = 14, max = 14)
	private String CNPJ;

	@LengthOrEmpty(min = 2, max = 60)
	private String xLgr; //Logradouro

	@LengthOrEmpty(min = 1, max = 60)
	private String nro; //Número
	@LengthOrEmpty(min = 1, max = 60)
	private String xCpl; //Complemento

	@LengthOrEmpty(min = 1, max = 60)
	private String xBairro;  //Bairro

	@LengthOrEmpty(min = 1, max = 7)
	private String cMun; //Código de Municipio

	@LengthOrEmpty(min = 2, max = 60)
	private String xMun; //Nome de Municipio

	@LengthOrEmpty(min = 2, max = 2)
	private String UF;


	/**
	 * cMun, xMun and UF are all read through getMunicipioIbge(), so the Endereco needs a municipio
	 * set, and that municipio needs an estado for UF.
	 */
	public RetiradaNfe(Endereco localRetiradaEmitente) {
		CNPJ = localRetiradaEmitente.getNrCnpj();
		xLgr = localRetiradaEmitente.getTxLogradouro();
		nro = localRetiradaEmitente.getTxNumero();
		xCpl = localRetiradaEmitente.getTxComplemento();
		xBairro = localRetiradaEmitente.getNmBairro();
		cMun = localRetiradaEmitente.getMunicipioIbge().getCdMunicipioIbge();
		xMun = localRetiradaEmitente.getMunicipioIbge().getNmMunicipioIbge();
		UF = localRetiradaEmitente.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();

	}

	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		// The elements are written in exactly this order. xCpl is the only element added with opt
		// instead of tag. parse(this) receives this object, whose field names match each ${name}.
		parser
				.tag("<retirada>")
				.tag("<CNPJ>${CNPJ}</CNPJ>")
				.tag("<xLgr>${xLgr}</xLgr>")
				.tag("<nro>${nro}</nro>")
				.opt("<xCpl>${xCpl}</xCpl>")
				.tag("<xBairro>${xBairro}</xBairro>")
				.tag("<cMun>${cMun}</cMun>")
				.tag("<xMun>${xMun}</xMun>")
				.tag("<UF>${UF}</UF>")
				.tag("</retirada>");

		return parser.parse(this);
	}
}
