/*
 * Builds the delivery ("ent:") section of a Standar document from a fiscal note. The constructor
 * picks the party whose data is used. For a client note, that is the delivery client of the order
 * reached through the first item's first movement, falling back to the note's person. For a
 * supplier note, it is the note's person when the supplier series is "3" or "6", and the company
 * otherwise. One of the overloads copies that party's name, tax id and address into the fields.
 * toString writes them as one key=value line each, using LineWriterStandar's CRLF line breaks.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

/**
 * 	Representa a parte de entrega do documento no standar
 */
public class EntregueEmStandarRegistro extends StandarRegistro {

	/**
	 * Written under "ent:rfc" as-is, without removeCharInvalido, as are nome, numeroExterior,
	 * numeroInterior and gln.
	 */
	private String nrCnpj;
	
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

	private String telefone;

	//Para pegar na Unidade Federativa
	private String cdEstado;
	
	/**
	 * Filled from getNmRazaoSocial of whichever Empresa or Pessoa the constructor selected.
	 */
	private String nome; //Nome completo da pessoa ou razão social da pessoa juridica conforme cadastro SAT

	/**
	 * Any note that is not a NotaCliente is cast to NotaFornecedor, so another NotaFiscalItf
	 * implementation throws ClassCastException. For example, a supplier note with series "6" takes
	 * its address from getPessoa(), while series "1" takes it from getEmpresa().
	 */
	public EntregueEmStandarRegistro(NotaFiscalItf nota) {
		if (nota instanceof NotaCliente) {
			this.entregueEmStandarRegistro((NotaCliente) nota);
		} else {
			if ("3".equals(((NotaFornecedor)nota).getNrSerieFornecedor()) || "6".equals(((NotaFornecedor)nota).getNrSerieFornecedor())) {
				this.entregueEmStandarRegistro(((NotaFornecedor)nota).getPessoa() );
			} else {
				this.entregueEmStandarRegistro(((NotaFornecedor)nota).getEmpresa() );
			}
		}
	}

	/**
	 * The company path sets telefone directly from getNrTelefone, unlike the Pessoa path, which
	 * reads a phone list.
	 */
	private void entregueEmStandarRegistro(Empresa empresa) {
		this.nome = empresa.getNmRazaoSocial();
		this.nrCnpj = empresa.getNrCnpjCpf();
		this.rua = empresa.getTxEndereco();
		this.numeroExterior = empresa.getNrEndereco();
		this.colonia = empresa.getNmBairro();
		this.codigoPostal = empresa.getDmCep();
		this.telefone = empresa.getNrTelefone();

		// These four fields have no source in the entity, so they are set to empty strings and
		// their lines print with empty values.
		this.numeroInterior = "";
		this.localidade = "";
		this.referencia = "";
		this.gln = "";

		// Each level is checked before the next one is read, so municipio, estado, cdEstado and
		// pais stay null when the city, state or country is missing.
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
	 * Prefers the order's delivery client over the invoiced person, so goods can be shown as
	 * delivered to a different address.
	 */
	private void entregueEmStandarRegistro(NotaCliente notaCliente) {

		Pessoa pessoa = null;
		// Only the first item and its first movement are inspected, and the note must have at
		// least one item, because get(0) on an empty list throws IndexOutOfBoundsException.
		if(notaCliente.getItensNotasClientes().get(0).getMovimentosPedidos() != null && notaCliente.getItensNotasClientes().get(0).getMovimentosPedidos().size() > 0) {
			 ItemPedido itemPedido = notaCliente.getItensNotasClientes().get(0).getMovimentosPedidos().get(0).getItemPedido();
			 if (itemPedido != null && itemPedido.getPedido() != null) {
				 pessoa = itemPedido.getPedido().getClienteEntrega();
			 }
		}

		// Falls back to the note's own person when there is no movement, no order item, no order,
		// or the order has no delivery client.
		if(pessoa == null) {
			this.entregueEmStandarRegistro(notaCliente.getPessoa());
		} else {
			this.entregueEmStandarRegistro(pessoa);
		}
	}

	/**
	 * Mirrors the Empresa overload, but takes the tax id from getDmCnpjCpf and the street from
	 * getNmEndereco.
	 */
	private void entregueEmStandarRegistro(Pessoa pessoa) {
		this.nome = pessoa.getNmRazaoSocial();
		this.nrCnpj = pessoa.getDmCnpjCpf();
		this.rua = pessoa.getNmEndereco();
		this.numeroExterior = pessoa.getNrEndereco();
		this.colonia = pessoa.getNmBairro();
		this.codigoPostal = pessoa.getDmCep();

		this.numeroInterior = "";
		this.localidade = "";
		this.referencia = "";
		this.gln = "";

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

		// Only the first registered phone is used, and telefone stays null when the list is null
		// or empty.
		if (pessoa.getTelefonesPessoas() != null && pessoa.getTelefonesPessoas().size() > 0) {
			this.telefone = pessoa.getTelefonesPessoas().get(0).getTxTelefone();
		}
	}



	@Override
	public String toString() {
		// The order of the appends fixes the order of the lines in the output section.
		LineWriterStandar escritor = new LineWriterStandar();

		escritor.append("ent:rfc=").appendColumnLineFeed(nrCnpj);
		escritor.append("ent:nombre=").appendColumnLineFeed(nome);
		escritor.append("ent:calle=").appendColumnLineFeed(this.removeCharInvalido(this.rua));
		escritor.append("ent:noExterior=").appendColumnLineFeed(this.numeroExterior);
		escritor.append("ent:noInterior=").appendColumnLineFeed(this.numeroInterior);
		escritor.append("ent:colonia=").appendColumnLineFeed(this.removeCharInvalido(this.colonia));
		escritor.append("ent:localidad=").appendColumnLineFeed(this.removeCharInvalido(this.localidade));
		escritor.append("ent:referencia=").appendColumnLineFeed(this.removeCharInvalido(this.referencia));
		escritor.append("ent:municipio=").appendColumnLineFeed(this.removeCharInvalido(this.municipio));
		escritor.append("ent:estado=").appendColumnLineFeed(this.removeCharInvalido(this.estado));
		// The state code taken from UnidadeFederativa is written as the state abbreviation, next
		// to the full state name on the line above.
		escritor.append("ent:abrestado=").appendColumnLineFeed(this.removeCharInvalido(this.cdEstado));
		escritor.append("ent:pais=").appendColumnLineFeed(this.removeCharInvalido(this.pais));
		escritor.append("ent:codigoPostal=").appendColumnLineFeed(this.removeCharInvalido(codigoPostal));
		escritor.append("ent:telefono=").appendColumnLineFeed(this.removeCharInvalido(telefone));
		escritor.append("ent:gln=").appendColumnLineFeed(gln);

		return escritor.toString();
	}

	@Override
	public String getIdentificador() {
		// Tag that marks this section, and no closing tag is written after it.
		return "#EntregadoEn";
	}

	@Override
	public String getIdentificadorFinal() {
		return "";
	}

}
