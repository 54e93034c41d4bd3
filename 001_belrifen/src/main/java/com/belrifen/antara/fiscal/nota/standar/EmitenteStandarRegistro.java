/*
 * Collects the issuer's tax id, name, address, location and phone for a note and writes them as
 * the issuer block of the standard invoice text. The constructor decides whose data is used and
 * hands it to one of two private fillers, one for an Empresa and one for a Pessoa. Both fillers
 * set the same fields from differently named getters. toString then writes every field as a
 * key=value line in a fixed order, cleaning most values with the inherited removeCharInvalido.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

public class EmitenteStandarRegistro extends StandarRegistro {

	private String nrCnpj;
	private String nome;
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
	private String telefone;
	private String noProveedorDeVendedor;
	private String gln;
	private String cdEstado;

	/**
	 * Customer notes, and supplier notes of series "3" or "6", take the note's own Empresa as
	 * issuer; other supplier notes take the note's emitente. Any note that is not a NotaCliente is
	 * cast to NotaFornecedor.
	 */
	public EmitenteStandarRegistro(NotaFiscalItf nota) {
		if (nota instanceof NotaCliente) {
			emitenteStandarRegistro(((NotaCliente)nota).getEmpresa());
		}
		else {
			if ("3".equals(((NotaFornecedor)nota).getNrSerieFornecedor()) || "6".equals(((NotaFornecedor)nota).getNrSerieFornecedor())) {
				emitenteStandarRegistro(((NotaFornecedor)nota).getEmpresa());
			}
			else {
				emitenteStandarRegistro(((NotaFornecedor)nota).getEmitente());
			}
		}
	}

	
	private void emitenteStandarRegistro(Empresa empresa) {
		nrCnpj = empresa.getNrCnpjCpf();
		nome = empresa.getNmRazaoSocial();
		rua = empresa.getTxEndereco();
		numeroExterior = empresa.getNrEndereco();
		colonia = empresa.getNmBairro();
		codigoPostal = empresa.getDmCep();
		// Fields with no source in the data are fixed to empty strings rather than left null.
		noProveedorDeVendedor = "";
		numeroInterior = "";
		localidade = "";
		referencia = "";
		gln = "";
		// Each level of city, state and country is checked before use. A missing link leaves that
		// field and the ones below it null; for example, a city without a state sets municipio
		// only.
		if (empresa.getCidade() != null) {
			municipio = empresa.getCidade().getNmCidade();
			if (empresa.getCidade().getUnidadeFederativa() != null) {
				UnidadeFederativa uf = empresa.getCidade().getUnidadeFederativa();
				estado = uf.getNmUnidadeFederativa();
				cdEstado = uf.getCdUnidadeFederativa();
				if (empresa.getCidade().getUnidadeFederativa().getPais() != null) {
					pais = empresa.getCidade().getUnidadeFederativa().getPais().getNmPais();
				}
			}	
		}
		// The phone is the company's own number, unlike the Pessoa filler, which reads a telephone
		// list.
		telefone = empresa.getNrTelefone();
	}
	
	/**
	 * Mirrors the Empresa filler but reads the Pessoa's getters, such as getDmCnpjCpf and
	 * getNmEndereco.
	 */
	private void emitenteStandarRegistro(Pessoa fornecedor) {
		nrCnpj = fornecedor.getDmCnpjCpf();
		nome = fornecedor.getNmRazaoSocial();
		rua = fornecedor.getNmEndereco();
		numeroExterior = fornecedor.getNrEndereco();
		colonia = fornecedor.getNmBairro();
		codigoPostal = fornecedor.getDmCep();
		noProveedorDeVendedor = "";
		numeroInterior = "";
		localidade = "";
		referencia = "";
		gln = "";
		if (fornecedor.getCidade() != null) {
			municipio = fornecedor.getCidade().getNmCidade();
			if (fornecedor.getCidade().getUnidadeFederativa() != null) {
				UnidadeFederativa uf = fornecedor.getCidade().getUnidadeFederativa();
				estado = uf.getNmUnidadeFederativa();
				cdEstado = uf.getCdUnidadeFederativa();
				if (fornecedor.getCidade().getUnidadeFederativa().getPais() != null) {
					pais = fornecedor.getCidade().getUnidadeFederativa().getPais().getNmPais();
				}
			}
		}
		// Only the first entry of the telephone list is used; a null or empty list leaves telefone
		// null, which toString writes as an empty value.
		if (fornecedor.getTelefonesPessoas()!= null && fornecedor.getTelefonesPessoas().size() > 0) {
			telefone = fornecedor.getTelefonesPessoas().get(0).getTxTelefone();	
		}
	}


	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();
		string.append("em:rfc=").appendColumnLineFeed(nrCnpj);
		string.append("em:nombre=").appendColumnLineFeed(removeCharInvalido(nome));
		string.append("em:calle=").appendColumnLineFeed(removeCharInvalido(rua));
		string.append("em:noExterior=").appendColumnLineFeed(removeCharInvalido(numeroExterior));
		string.append("em:noInterior=").appendColumnLineFeed(removeCharInvalido(numeroInterior));
		string.append("em:colonia=").appendColumnLineFeed(removeCharInvalido(colonia));
		string.append("em:localidad=").appendColumnLineFeed(removeCharInvalido(localidade));
		string.append("em:referencia=").appendColumnLineFeed(removeCharInvalido(referencia));
		string.append("em:municipio=").appendColumnLineFeed(municipio);
		string.append("em:estado=").appendColumnLineFeed(removeCharInvalido(estado));
		string.append("em:abrestado=").appendColumnLineFeed(removeCharInvalido(cdEstado));
		string.append("em:pais=").appendColumnLineFeed(removeCharInvalido(pais));
		string.append("em:codigoPostal=").appendColumnLineFeed(removeCharInvalido(codigoPostal));
		string.append("em:telefono=").appendColumnLineFeed(telefone == null ? "" : telefone);
		string.append("em:noProveedorDeVendedor=").appendColumnLineFeed(noProveedorDeVendedor);
		string.append("em:gln=").appendColumnLineFeed(gln);
		
		return string.toString();
	}


	@Override
	public String getIdentificador() {
		return "#Emisor";
	}


	@Override
	public String getIdentificadorFinal() {
		return "";
	}

	

}
