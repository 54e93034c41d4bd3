/*
 * Builds the "#Receptor" block of the standard invoice text from either a sales note or a supplier
 * note. The constructor picks the receiving party: the customer Pessoa of a NotaCliente, or for a
 * NotaFornecedor the emitente when its supplier series is "3" or "6" and the company otherwise.
 * One of two overloads copies that party's identity, address and phone into string fields, and
 * toString emits them as "re:" lines for StandarBuilder. Interior number, locality, reference and
 * GLN have no source and are always set to empty strings.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

/**
 * Este registro não tem END NOTE
 */
public class ReceptorStandarRegistro extends StandarRegistro{
	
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
	private String gln;
	private String codCliente;
	private String cdEstado;
	
	
	/**
	 * Any note that is not a NotaCliente is cast to NotaFornecedor, so any other NotaFiscalItf
	 * implementation throws ClassCastException here.
	 */
	public ReceptorStandarRegistro(NotaFiscalItf nota) {
		if(nota instanceof NotaCliente){
			receptorStandarRegistro(((NotaCliente)nota).getPessoa());
		}else{
			// The series is compared as a string with the literal on the left, so a null series is
			// not an error and falls through to the company branch.
			if("3".equals(((NotaFornecedor)nota).getNrSerieFornecedor()) || "6".equals(((NotaFornecedor)nota).getNrSerieFornecedor())){
				receptorStandarRegistro(((NotaFornecedor)nota).getEmitente());
			}
			else{
				receptorStandarRegistro(((NotaFornecedor)nota).getEmpresa());
			}
		}
	}
	
	/**
	 * For a company the customer number is written empty, and the phone comes straight from
	 * getNrTelefone instead of a phone list.
	 */
	private void receptorStandarRegistro(Empresa empresa){
		nrCnpj = empresa.getNrCnpjCpf();
		nome = empresa.getNmRazaoSocial();
		rua = empresa.getTxEndereco();
		numeroExterior = empresa.getNrEndereco();
		colonia = empresa.getNmBairro();
		codigoPostal = empresa.getDmCep();
		
		codCliente = "";
		numeroInterior = "";
		localidade ="";
		referencia="";
		gln="";
		
		// City, state and country are read only when each link above them exists. A missing link
		// leaves municipio, estado, cdEstado and pais null, and toString writes those as "". For
		// example, a city with no UnidadeFederativa yields a filled re:municipio with empty
		// re:estado, re:abrestado and re:pais.
		if(empresa.getCidade() != null){
			municipio = empresa.getCidade().getNmCidade();
			
			if(empresa.getCidade().getUnidadeFederativa() != null){
				UnidadeFederativa uf = empresa.getCidade().getUnidadeFederativa();
				estado = uf.getNmUnidadeFederativa();
				cdEstado = uf.getCdUnidadeFederativa();
				if(empresa.getCidade().getUnidadeFederativa().getPais() != null){
					pais = empresa.getCidade().getUnidadeFederativa().getPais().getNmPais();
				}
			}
		}
		
		telefone = empresa.getNrTelefone();
		
	}
	
	private void receptorStandarRegistro(Pessoa cliente){
		nrCnpj = cliente.getDmCnpjCpf();
		nome = cliente.getNmRazaoSocial();
		rua = cliente.getNmEndereco();
		numeroExterior = cliente.getNrEndereco();
		colonia = cliente.getNmBairro();
		codigoPostal = cliente.getDmCep();
		
		// getCdPessoa must not be null, because calling toString on it would throw
		// NullPointerException.
		codCliente = cliente.getCdPessoa().toString();
		numeroInterior = "";
		localidade ="";
		referencia="";
		gln="";
		
		if(cliente.getCidade() != null){
			municipio = cliente.getCidade().getNmCidade();
			
			if(cliente.getCidade().getUnidadeFederativa() != null){
				UnidadeFederativa uf = cliente.getCidade().getUnidadeFederativa();
				estado = uf.getNmUnidadeFederativa();
				cdEstado = uf.getCdUnidadeFederativa();
				if(cliente.getCidade().getUnidadeFederativa().getPais() != null){
					pais = cliente.getCidade().getUnidadeFederativa().getPais().getNmPais();
				}
			}
		}
		
		// Only the first phone in the list is used. With a null or empty list telefone stays null,
		// and toString then writes it as "".
		if(cliente.getTelefonesPessoas() != null && cliente.getTelefonesPessoas().size() > 0){
			telefone = cliente.getTelefonesPessoas().get(0).getTxTelefone();
		}
	}



	/**
	 * Emits the fields as "re:key=value" lines in a fixed order. Free-text fields go through
	 * removeCharInvalido (upper case, no '#', null becomes ""), while RFC, numbers, postal code,
	 * customer number, phone and GLN are written as stored, except that a null phone becomes "".
	 */
	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();
		string.append("re:rfc=").appendColumnLineFeed(nrCnpj);
		string.append("re:nombre=").appendColumnLineFeed(removeCharInvalido(nome));
		string.append("re:calle=").appendColumnLineFeed(removeCharInvalido(rua));
		string.append("re:noExterior=").appendColumnLineFeed(numeroExterior);
		string.append("re:noInterior=").appendColumnLineFeed(numeroInterior);
		string.append("re:colonia=").appendColumnLineFeed(removeCharInvalido(colonia));
		string.append("re:localidad=") .appendColumnLineFeed(removeCharInvalido(localidade));
		string.append("re:referencia=").appendColumnLineFeed(removeCharInvalido(referencia));
		string.append("re:municipio=").appendColumnLineFeed(removeCharInvalido(municipio));
		string.append("re:estado=").appendColumnLineFeed(removeCharInvalido(estado));
		string.append("re:abrestado=").appendColumnLineFeed(removeCharInvalido(cdEstado));
		string.append("re:pais=").appendColumnLineFeed(removeCharInvalido(pais));
		string.append("re:codigoPostal=").appendColumnLineFeed(codigoPostal);
		string.append("re:numCliente=").appendColumnLineFeed(codCliente);
		string.append("re:telefono=").appendColumnLineFeed(telefone == null ? "" : telefone);
		string.append("re:gln=").appendColumnLineFeed(gln);
		return string.toString();
	}



	/**
	 * Opening marker that StandarBuilder writes on its own line before this block's body.
	 */
	@Override
	public String getIdentificador() {
		return "#Receptor";
	}



	/**
	 * StandarBuilder still appends this closing marker after the body, passing an empty string to
	 * appendColumnLineFeed.
	 */
	@Override
	public String getIdentificadorFinal() {
		return "";
	}
	
	

}
