/*
 * Adds a referenced-document entry pointing at the first note of a triangular operation when a
 * customer note is the second note of that operation. Inside one transaction it finds the
 * triangular link, checks that the second note does not already reference the first one, and then
 * attaches a new reference. The reference goes into the note's first complementary-information
 * record, or into a new one, and that record is saved.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.enums.IndicadorOperacao;
import com.belrifen.antara.fiscal.escritafiscal.bo.InformacaoComplementarNotaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.geral.bo.EstadoIbgeBO;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.dao.VinculoNotaClienteTriangularDAO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.VinculoNotaClienteTriangular;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class GeraInformacaoComplementarNotaClienteSegundoTrianguladoService {
	
	@Resource
	private VinculoNotaClienteTriangularDAO vinculoNotaClienteTriangularDAO;
	
	@Resource
	private InformacaoComplementarNotaFiscalBO informacaoComplementarNotaFiscalBO;
	
	@Resource
	private EstadoIbgeBO estadoIbgeBO;
	
	@AntaraTransactional
	public void geraInformacoesComplementaresSeForSegundoTriangulado(NotaCliente notaCliente, String usuarioStamp) {
		// A null link means the note is not the second note of any triangular operation, so
		// nothing is done.
		VinculoNotaClienteTriangular vinculo = vinculoNotaClienteTriangularDAO.encontraVinculoParaSegundaNota(notaCliente);
		// The reference check keeps repeated effectuation attempts from adding the same reference
		// more than once.
		if (vinculo!= null && !jaPossuiReferencia(notaCliente, vinculo.getNotaClientePrimeiroTriangulado())) {
			geraInformacoesComplementares(notaCliente, vinculo.getNotaClientePrimeiroTriangulado(), usuarioStamp);
		}
	}

	private boolean jaPossuiReferencia(NotaCliente notaClienteSegundoTriangulado,
			NotaCliente notaClientePrimeiroTriangulado) {
		// Flattens the referenced documents of every complementary-information record and matches
		// their notes with equals; a single match is enough.
		return notaClienteSegundoTriangulado.getInformacoesComplementaresNotaFiscal().stream()
				.flatMap((InformacaoComplementarNotaFiscal x) -> x.getListaDocumentosFiscaisReferenciados().stream())
				.map(DocumentoFiscalReferenciado::getNotaCliente)
				.filter(notaClientePrimeiroTriangulado::equals)
				.count() > 0;
	
	}

	private void geraInformacoesComplementares(NotaCliente notaCliente, NotaCliente notaClientePrimeiroTriangulado, String usuarioStamp) {
		// Reuses the first existing record; a new one is linked to the note but not added to the
		// note's own list here.
		InformacaoComplementarNotaFiscal informacaoComplementarNF = criaOuPegaExistente(notaCliente, usuarioStamp);
		DocumentoFiscalReferenciado referencia = new DocumentoFiscalReferenciado();
		referencia.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
		referencia.setUsuarioStamp(usuarioStamp);
		referencia.setIndicadorOperacao(IndicadorOperacao.SAIDA_PRESTACAO);
		referencia.setIndicadorEmitenteTitulo(IndicadorEmitenteTitulo.EMISSAO_PROPRIA);
		referencia.setNotaCliente(notaClientePrimeiroTriangulado);
		referencia.setNotaFiscal(notaClientePrimeiroTriangulado.getNotaFiscalSaida());
		referencia.setModeloDocumento(notaClientePrimeiroTriangulado.getEspecieNotaFiscal().getModeloDocumento());
		referencia.setDataDocumento(notaClientePrimeiroTriangulado.getDtEmissao());
		referencia.setSerieDocFiscal(notaClientePrimeiroTriangulado.getSerieNotaFiscal().getNrSerie());
		referencia.setNumeroDocFiscal(notaClientePrimeiroTriangulado.getNrNotaFiscalCliente());
		referencia.setCodParticipanteEmitente(notaClientePrimeiroTriangulado.getPessoa().getCdPessoa().toString());
		referencia.setIeEmitente(notaClientePrimeiroTriangulado.getPessoa().getNrInscricaoEstadual());
		// A person type of "F" stores the document as a CPF; any other value stores it as a CNPJ.
		if ("F".equals(notaClientePrimeiroTriangulado.getPessoa().getDmIdentificaPessoa())) {
			referencia.setCpfEmitente(notaClientePrimeiroTriangulado.getPessoa().getDmCnpjCpf());
		} else {
			referencia.setCnpjEmitente(notaClientePrimeiroTriangulado.getPessoa().getDmCnpjCpf());
		}
		// The state may come back null when no IBGE state matches the unit code, and the reference
		// is saved with no state.
		EstadoIbge estadoIbge = getEstadoIbge(notaClientePrimeiroTriangulado.getPessoa().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		referencia.setEstadoIbge(estadoIbge);
		// The access key of the outgoing invoice is preferred, and the note's own key is used when
		// that one is missing or blank.
		if (notaClientePrimeiroTriangulado.getNotaFiscalSaida() != null && StringUtils.isNotBlank(notaClientePrimeiroTriangulado.getNotaFiscalSaida().getChaveNFe())) {
			referencia.setRefNFe(notaClientePrimeiroTriangulado.getNotaFiscalSaida().getChaveNFe());
		} else {
			referencia.setRefNFe(notaClientePrimeiroTriangulado.getChaveNFe());
		}
		// The reference is added to the record's list and saved through the record, so it gets
		// persisted together with the record.
		informacaoComplementarNF.getListaDocumentosFiscaisReferenciados().add(referencia);
		informacaoComplementarNotaFiscalBO.salvaInformacaoComplementarNotaFiscal(informacaoComplementarNF);
	}
	

	/**
	 * Queries by example with only the state code set, and returns the first match or null when
	 * nothing matches.
	 */
	private EstadoIbge getEstadoIbge(String cdUnidadeFederativa) {
		EstadoIbge estadoIbge = new EstadoIbge();
		estadoIbge.setCdEstadoIbge(cdUnidadeFederativa);
		List<EstadoIbge> list = estadoIbgeBO.queryByExample(estadoIbge);
		if (CollectionsUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	private InformacaoComplementarNotaFiscal criaOuPegaExistente(NotaCliente notaCliente, String usuarioStamp) {
		// findFirst takes the first record in the collection's iteration order, and the fallback
		// is built only when there is none.
		return notaCliente.getInformacoesComplementaresNotaFiscal().stream().findFirst().orElseGet(() -> {
			InformacaoComplementarNotaFiscal informacaoComplementarNF = new InformacaoComplementarNotaFiscal();
			informacaoComplementarNF.setNotaCliente(notaCliente);
			informacaoComplementarNF.setTextoGeral(notaCliente.getTextoGeral());
			informacaoComplementarNF.setUsuarioStamp(usuarioStamp);
			informacaoComplementarNF.setListaDocumentosFiscaisReferenciados(new ArrayList<>());
			return informacaoComplementarNF;
		});
	}

}
