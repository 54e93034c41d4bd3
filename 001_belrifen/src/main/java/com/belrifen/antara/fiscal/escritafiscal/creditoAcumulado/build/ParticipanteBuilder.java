/*
 * Builds the participant records for the credit-accumulation file. The first record is always the
 * company itself, under code 999999999, followed by one record per distinct customer of the output
 * invoices, deduplicated by code. Each city's IBGE registration is validated first, and a
 * BusinessRuntimeException aborts the whole build. Customers get full address data only when their
 * country code is 1058. buildEnquadramento separately collects the distinct legal framings from
 * each invoice's credit data and the nature of its first item.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.EnquadramentoOperacaoPrestacao;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Participante;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;

import java.util.ArrayList;
import java.util.List;

public class ParticipanteBuilder {
	
	/**
	 * Every invoice's city is validated, even for customers already in the list. A customer whose
	 * code equals 999999999 matches the company entry and is not added.
	 */
	public static List<Participante> build(List<NotaClienteIdx> notasSaida, CreditoAcumuladoDomain creditoAcumuladoDomain) {
		List<Participante> participantes = new ArrayList<>();
		participantes.add(createParticipanteContribuinte(creditoAcumuladoDomain));
		for (NotaClienteIdx notaClienteIdx : notasSaida) {
			Pessoa emitente = notaClienteIdx.getNotaCliente().getPessoa();
			validaCadastroIbge(emitente.getCidade());
			if(verifyExistence(emitente, participantes)) {
				Participante participante = new Participante();
				participante.setCodigo(emitente.getCdPessoa());
				participante.setNome(emitente.getNmRazaoSocial());
				participante.setCodPais(emitente.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getCdPaisIbge());
				// Other country codes keep only code, name and country.
				if(participante.getCodPais() == 1058) {
					// Left-pads with zeros to 14 characters, so an 11-digit CPF like 12345678901
					// becomes 00012345678901.
					participante.setCnpjCpf(StrUtil.lpad(emitente.getDmCnpjCpf(), 14, "0"));
					participante.setIe(emitente.getNrInscricaoEstadual());
					participante.setUf(emitente.getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge());
					// Removes hyphens from the CEP and keeps null as null.
					participante.setCep(emitente.getDmCep() != null ? emitente.getDmCep().replaceAll("-", "") : null);
					participante.setEndereco(emitente.getNmEndereco());
					participante.setNumero(emitente.getNrEndereco());
					participante.setComplemento(emitente.getTxComplemento());
					participante.setBairro(emitente.getNmBairro());
					participante.setCodMunicipio(emitente.getCidade().getMunicipioIbge().getCdMunicipioIbge());
					// Uses the first registered phone, or an empty string when there is none.
					participante.setTelefone(emitente.getTelefonesPessoas().size() > 0 ? emitente.getTelefonesPessoas().get(0).getTxTelefone() : "");
				}
				participantes.add(participante);
			}
		}
		return participantes;
	}

	private static Participante createParticipanteContribuinte(CreditoAcumuladoDomain creditoAcumuladoDomain) {
		Participante participanteContribuinte = new Participante();
		Empresa empresa = creditoAcumuladoDomain.getEmpresa();
		validaCadastroIbge(empresa.getCidade());
		participanteContribuinte.setCodigo(999999999);
		participanteContribuinte.setNome(empresa.getNmRazaoSocial());
		participanteContribuinte.setCodPais(empresa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getCdPaisIbge());
		participanteContribuinte.setCnpjCpf(empresa.getNrCnpjCpf());
		participanteContribuinte.setIe(empresa.getNrInscricaoEstadual());
		// Unlike customers, the company's UF comes from its unidade federativa code rather than
		// the IBGE state code.
		participanteContribuinte.setUf(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		participanteContribuinte.setCep(empresa.getDmCep());
		participanteContribuinte.setEndereco(empresa.getTxEndereco());
		participanteContribuinte.setNumero(empresa.getNrEndereco());
		participanteContribuinte.setComplemento(empresa.getTxComplemento());
		participanteContribuinte.setBairro(empresa.getNmBairro());
		participanteContribuinte.setCodMunicipio(empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge());
		participanteContribuinte.setTelefone(empresa.getNrTelefone());
		return participanteContribuinte;
		
	}

	/**
	 * The checks run in this order, and the municipality is checked before its state so the third
	 * check cannot hit a null municipality.
	 */
	private static void validaCadastroIbge(Cidade cidade) {
		if(cidade.getUnidadeFederativa().getPais().getPaisIbge() == null) {
			throw new BusinessRuntimeException(cidade.getUnidadeFederativa().getPais().getNmPais() + " nao possui Pais IBGE");
		}
		if(cidade.getMunicipioIbge() == null) {
			throw new BusinessRuntimeException(cidade.getNmCidade() + " nao possui Municipio IBGE");
		}
		if(cidade.getMunicipioIbge().getEstadoIbge() == null) {
			throw new BusinessRuntimeException(cidade.getUnidadeFederativa().getNmUnidadeFederativa() + " nao possui Estado IBGE");
		}
	}

	/**
	 * Returns true when no participant has the person's code, meaning the person should be added.
	 * This is a linear scan per invoice.
	 */
	private static boolean verifyExistence(Pessoa emitente, List<Participante> participantes) {
		for (Participante participante : participantes) {
			if(participante.getCodigo().intValue() == emitente.getCdPessoa().intValue()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each invoice needs at least one written output note. Invoices whose credit data or legal
	 * code is null are skipped.
	 */
	public static List<EnquadramentoOperacaoPrestacao> buildEnquadramento(List<NotaClienteIdx> notasSaida) {
		List<EnquadramentoOperacaoPrestacao> enquadramentos = new ArrayList<>();
		for (NotaClienteIdx notaClienteIdx : notasSaida) {
			NotaSaidaEscrita notaSaidaEscrita = notaClienteIdx.getNotaCliente().getNotasSaidasEscritas().get(0);
			if(notaSaidaEscrita.getCreditoAcumulado() != null &&
					notaSaidaEscrita.getCreditoAcumulado().getCodLegal() != null) {
				EnquadramentoOperacaoPrestacao enquadramento = new EnquadramentoOperacaoPrestacao();
				enquadramento.setCodigo(notaSaidaEscrita.getCreditoAcumulado().getCodLegal());
				ItemNatureza itemNatureza = notaClienteIdx.getNotaCliente().getItemCliente(1).getItemNatureza();
				enquadramento.setArtigo(itemNatureza.getNmArtigoRICMS());
				enquadramento.setAnexo(itemNatureza.getNmAnexoRICMS());
				enquadramento.setInciso(itemNatureza.getNmIncisoRICMS());
				enquadramento.setAlinea(itemNatureza.getNmAlineaRICMS());
				enquadramento.setParagrafo(itemNatureza.getNmParagrafoRICMS());
				enquadramento.setItem(itemNatureza.getNmItemRICMS());
				enquadramento.setLetra(itemNatureza.getNmLetraRICMS());
				enquadramento.setObservacao(itemNatureza.getTxObservacaoRICMS());
				// The description is the enum value's string, or null when the nature has no
				// Artigo71RICMS00.
				enquadramento.setDescricao(itemNatureza.getArtigo71RICMS00() != null ? itemNatureza.getArtigo71RICMS00().getValue().toString() : null);
				
				// Duplicate suppression depends on how EnquadramentoOperacaoPrestacao defines
				// equals.
				if(!enquadramentos.contains(enquadramento)) {
					enquadramentos.add(enquadramento);
				}
			}			
		}
		return enquadramentos;
	}
	

}
