/*
 * Builds the shipped-from ("ex:") section of a Standar document, describing the issuing party of a
 * fiscal note. The constructor chooses the source entity. For client notes and for supplier notes
 * with series "3" or "6", that is the note's company; for other supplier notes, it is the supplier
 * note's emitente. The chosen Empresa or Pessoa overload copies name, tax id and address fields.
 * toString then writes them as key=value lines. Unlike the delivery section, this section has no
 * phone line.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

/**
 * 	Representa a parte do emitente no standar
 */
public class ExpedidoEmStandarRegistro extends StandarRegistro {

	/**
	 * Written under "ex:rfc" without removeCharInvalido, while nome goes through it here, unlike
	 * in the delivery section.
	 */
	private String nrCnpj;
	private String nome; //Nome completo da pessoa ou razão social da pessoa juridica conforme cadastro SAT
	private String rua;
	private String numeroExterior;
	private String numeroInterior;
	private String colonia;
	private String localidade;
	private String referencia;
	private String municipio;
	private String estado;
	private String pais;
	private String codigoPostal;
	private String gln;

	//Para pegar da Unidade Federativa
	private String cdEstado;

	/**
	 * The selection is the mirror of the delivery section. Where delivery uses the supplier note's
	 * person for series "3" or "6", this section uses the company, and vice versa. A note that is
	 * not a NotaCliente is cast to NotaFornecedor.
	 */
	public ExpedidoEmStandarRegistro(NotaFiscalItf nota) {
		if (nota instanceof NotaCliente) {
			this.expedidoEmStandarRegistro( ((NotaCliente)nota).getEmpresa() );
		} else {
			if ("3".equals(((NotaFornecedor)nota).getNrSerieFornecedor()) || "6".equals(((NotaFornecedor)nota).getNrSerieFornecedor())) {
				this.expedidoEmStandarRegistro(((NotaFornecedor)nota).getEmpresa() );
			} else {
				this.expedidoEmStandarRegistro(((NotaFornecedor)nota).getEmitente() );
			}
		}
	}

	/**
	 * Copies the company's registration data, and no phone is read because this section prints
	 * none.
	 */
	private void expedidoEmStandarRegistro(Empresa empresa) {
        this.nrCnpj = empresa.getNrCnpjCpf();
        this.nome = empresa.getNmRazaoSocial();
        this.rua = empresa.getTxEndereco();
        this.numeroExterior = empresa.getNrEndereco();
        this.colonia = empresa.getNmBairro();
        this.codigoPostal = empresa.getDmCep();

        // These four fields have no source in the entity, so they are set to empty strings so that
        // their lines print empty.
        this.numeroInterior = "";
        this.localidade = "";
        this.referencia = "";
        this.gln = "";

        // municipio, estado, cdEstado and pais remain null when the city, its state or the country
        // is absent.
        if (empresa.getCidade() != null) {
            this.municipio = empresa.getCidade().getNmCidade();
            if (empresa.getCidade().getUnidadeFederativa() != null) {
            	UnidadeFederativa uf = empresa.getCidade().getUnidadeFederativa();
                this.estado = uf.getNmUnidadeFederativa();
                this.cdEstado = uf.getCdUnidadeFederativa();
                if (empresa.getCidade().getUnidadeFederativa().getPais() != null) {
                    this.pais = empresa.getCidade().getUnidadeFederativa().getPais().getNmPais();
                }
            }
        }
	}

	/**
	 * Same mapping as the Empresa overload, reading the tax id from getDmCnpjCpf and the street
	 * from getNmEndereco.
	 */
	private void expedidoEmStandarRegistro(Pessoa pessoa) {
        this.nrCnpj = pessoa.getDmCnpjCpf();
        this.nome = pessoa.getNmRazaoSocial();
        this.rua = pessoa.getNmEndereco();
        this.numeroExterior = pessoa.getNrEndereco();
        this.colonia = pessoa.getNmBairro();
        this.codigoPostal = pessoa.getDmCep();

        this.numeroInterior = "";
        this.localidade = "";
        this.referencia = "";
        this.gln = "";

        // Same null-guarded chain as the Empresa overload, from city to state to country.
        if (pessoa.getCidade() != null) {
            this.municipio = pessoa.getCidade().getNmCidade();
            if (pessoa.getCidade().getUnidadeFederativa() != null) {
            	UnidadeFederativa uf = pessoa.getCidade().getUnidadeFederativa();
                this.estado = uf.getNmUnidadeFederativa();
                this.cdEstado = uf.getCdUnidadeFederativa();
                if (pessoa.getCidade().getUnidadeFederativa().getPais() != null) {
                    this.pais = pessoa.getCidade().getUnidadeFederativa().getPais().getNmPais();
                }
            }
        }
	}

	@Override
	public String toString() {
		// Line order here is the output order of the section.
		LineWriterStandar escritor = new LineWriterStandar();

		escritor.append("ex:rfc=").appendColumnLineFeed(this.nrCnpj);
		escritor.append("ex:nombre=").appendColumnLineFeed(this.removeCharInvalido(this.nome));
		escritor.append("ex:calle=").appendColumnLineFeed(this.removeCharInvalido(this.rua));
		escritor.append("ex:noExterior=").appendColumnLineFeed(this.numeroExterior);
		escritor.append("ex:noInterior=").appendColumnLineFeed(this.numeroInterior);
		escritor.append("ex:colonia=").appendColumnLineFeed(this.removeCharInvalido(this.colonia));
		escritor.append("ex:localidad=").appendColumnLineFeed(this.removeCharInvalido(this.localidade));
		escritor.append("ex:referencia=").appendColumnLineFeed(this.removeCharInvalido(this.referencia));
		escritor.append("ex:municipio=").appendColumnLineFeed(this.removeCharInvalido(this.municipio));
		escritor.append("ex:estado=").appendColumnLineFeed(this.removeCharInvalido(this.estado));
		// The state code and the postal code are written unchanged, whereas the delivery section
		// passes both through removeCharInvalido.
		escritor.append("ex:abrestado=").appendColumnLineFeed(this.cdEstado);
		escritor.append("ex:pais=").appendColumnLineFeed(this.removeCharInvalido(this.pais));
		escritor.append("ex:codigoPostal=").appendColumnLineFeed(this.codigoPostal);
		escritor.append("ex:gln=").appendColumnLineFeed(this.gln);

		return escritor.toString();
	}

	@Override
	public String getIdentificador() {
		// Tag that marks this section, and there is no closing tag.
		return "#ExpedidoEn";
	}

	@Override
	public String getIdentificadorFinal() {
		return "";
	}

}
