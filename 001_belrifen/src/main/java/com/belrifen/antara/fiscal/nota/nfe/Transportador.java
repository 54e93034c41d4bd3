/*
 * Renders the carrier (transporta) group of an NF-e from the transport Pessoa of a NotaFiscal. The
 * constructor derives the document, the trimmed name, the state registration, the joined address,
 * the municipality and the UF. It throws ApplicationException when the carrier's city has no IBGE
 * municipality. toXML then writes the elements in a fixed order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.StrUtil;

public class Transportador implements NfeXML {

	private CnpjCpf cnpjCpf;

	@LengthOrEmpty(min = 1, max = 60)
	private String razaoSocial;
	private InscricaoEstadual inscricaoEstadual;

	@LengthOrEmpty(min = 1, max = 60)
	private String enderecoCompleto;

	@LengthOrEmpty(min = 1, max = 60)
	private String municipio;

	@LengthOrEmpty(min = 2, max = 2)
	private String siglaUF;

	public Transportador(NotaFiscal notaFiscalSaida) {
		Pessoa pessoaTransportadora = notaFiscalSaida.getNotaFiscalTransporte().getPessoaTransportadora();

		this.cnpjCpf = CnpjCpfFactory.create(pessoaTransportadora);
		// A null razão social stays null instead of being trimmed.
		this.razaoSocial = pessoaTransportadora.getNmRazaoSocial() == null ? null : pessoaTransportadora.getNmRazaoSocial().trim();
		this.inscricaoEstadual = InscricaoEstadualTransportadoraFactory.create(pessoaTransportadora.getDmIdentificaPessoa(), pessoaTransportadora.getNrInscricaoEstadual());
		// Street name, number and district are joined by StrUtil.join with ", " as separator, and
		// the whole result is trimmed.
		this.enderecoCompleto = StrUtil.join(", ", pessoaTransportadora.getNmEndereco(), pessoaTransportadora.getNrEndereco(), pessoaTransportadora.getNmBairro()).trim();
		// Municipality and UF are taken only when both the city and its IBGE municipality exist.
		// The UF comes from the city's UnidadeFederativa, not from the IBGE record.
		if (pessoaTransportadora.getCidade() != null && pessoaTransportadora.getCidade().getMunicipioIbge() != null) {
			municipio = pessoaTransportadora.getCidade().getMunicipioIbge().getNmMunicipioIbge();
			siglaUF = pessoaTransportadora.getCidade().getUnidadeFederativa().getCdUnidadeFederativa();
		} else {
			throw new ApplicationException("Cidade " + pessoaTransportadora.getCidade().getNmCidade() +
					" (" + pessoaTransportadora.getCidade().getIdCidade() + ")"
					+ " deve possuir Pais IBGE vinculado.");
		}

	}

	@Override
	public String toXML() {

		XMLParser builder = new XMLParser();

		builder.tag("<transporta>");

		// The CNPJ/CPF element is left out only when the UF is "EX". The state registration
		// element is written in every case.
		if(!"EX".equals(siglaUF)) {
			builder.tag(cnpjCpf.toXML());
		}

		builder.opt("<xNome>${razaoSocial}</xNome>");
		builder.tag(inscricaoEstadual.toXML());
		builder.opt("<xEnder>${enderecoCompleto}</xEnder>");
		builder.opt("<xMun>${municipio}</xMun>");
		builder.opt("<UF>${siglaUF}</UF>");
		builder.tag("</transporta>");
		return builder.parse(this);
	}
}
