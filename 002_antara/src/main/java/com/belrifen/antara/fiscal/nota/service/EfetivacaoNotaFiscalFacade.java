/*
 * Sends a customer or supplier invoice through one of several effectuation paths, chosen by the
 * company's NF-e parameters. Each public entry first builds the result DTO, which also loads those
 * parameters into a shared field. The branches below then read the authenticator from that field.
 * Depending on the authenticator and the note's state, it resends XML, generates XML for the
 * caller, approves the note directly, or saves it as NF-e.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.domain.EfetivacaoNotaFiscalDTO;
import com.belrifen.antara.fiscal.nota.domain.EfetivacaoNotaFiscalFilter;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class EfetivacaoNotaFiscalFacade {
	
	@Resource
	protected NotaFiscalClienteMixBO notaFiscalClienteMixBO;
	
	@Resource
	protected ParametroNFeBO parametroNFeBO;
	
	@Resource
	private GeraInformacaoComplementarNotaClienteSegundoTrianguladoService geraInformacaoComplementarNotaClienteSegundoTrianguladoService;
	
	/**
	 * Filled by criaEfetivacaoNotaFiscalDTO on every call and read afterwards by the branch logic,
	 * so it only holds the company of the most recent call.
	 */
	private ParametroNFe parametroNFe;
	
	public EfetivacaoNotaFiscalDTO enviaSolicitacaoEfetivacaoNotaCliente(NotaCliente notaCliente, EfetivacaoNotaFiscalFilter filter, FormaEmissao formaEmissao) throws Exception {
		// Runs before anything else so that a second triangulated note already carries its
		// reference to the first note when it is resent or saved.
		geraInformacaoComplementarNotaClienteSegundoTrianguladoService.geraInformacoesComplementaresSeForSegundoTriangulado(
				notaCliente, filter.getNmUsuario());
		
		NotaFiscal notaFiscal = notaCliente.getNotaFiscalSaida();
		// Must come before the authenticator checks below, because it is what loads parametroNFe.
		EfetivacaoNotaFiscalDTO dto = criaEfetivacaoNotaFiscalDTO(filter);
	
		// A note in ERRO is resent no matter which authenticator is set; the returned DTO then
		// carries no XML.
		if (notaFiscal.getSituacaoNFe() == SituacaoNFe.ERRO) {
			enviaXml(notaCliente, filter, formaEmissao);
		} else {
			// With SEFAZ as authenticator, the XML is only generated and handed back in the DTO
			// for the caller to send.
			if (AutenticadorNfe.SEFAZ == parametroNFe.getAutenticador()) {
				String xmlNfe = notaFiscalClienteMixBO.geraNFeXml(notaCliente, filter.getNmUsuario(), notaCliente.getDtEmissao(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa(), formaEmissao);
				dto.setXmlNfe(xmlNfe);
			} else {
				// Notes imported from XML skip NF-e saving and are approved directly, just like
				// under automatic effectuation.
				if ((notaFiscal.isImportedFromXml()) || (AutenticadorNfe.EFETIVACAO_AUTOMATICA == parametroNFe.getAutenticador())) {
					liberaAprovaNota(notaCliente, filter);
				} else {
					notaFiscalClienteMixBO.saveNFe(notaCliente, filter.getNmUsuario(), notaCliente.getDtEmissao(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa(), formaEmissao);
				}
			}
		}
		return dto;
	}
	
	/**
	 * Supplier variant: it has no triangulation step, no ERRO resend and no imported-from-XML
	 * shortcut, so only the authenticator picks the path.
	 */
	public EfetivacaoNotaFiscalDTO enviaSolicitacaoEfetivacaoNotaFornecedor(NotaFornecedor notaFornecedor, EfetivacaoNotaFiscalFilter filter, FormaEmissao formaEmissao) {
		EfetivacaoNotaFiscalDTO dto = criaEfetivacaoNotaFiscalDTO(filter);
		
		if (AutenticadorNfe.SEFAZ == parametroNFe.getAutenticador()) {
			String xmlNfe = notaFiscalClienteMixBO.geraNFeXml(notaFornecedor, filter.getNmUsuario(), notaFornecedor.getDtEmissao(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa(), formaEmissao);
			dto.setXmlNfe(xmlNfe);
		} else if (AutenticadorNfe.EFETIVACAO_AUTOMATICA == parametroNFe.getAutenticador()) {
			liberaAprovaNota(notaFornecedor, filter);
		} else {
			notaFiscalClienteMixBO.saveNFe(notaFornecedor, filter.getNmUsuario(), notaFornecedor.getDtEmissao(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa(), formaEmissao);
		}
		return dto;
	}
	
	private void enviaXml(NotaCliente notaCliente, EfetivacaoNotaFiscalFilter filter, FormaEmissao formaEmissao) {
		Integer cdEmpresa = filter.getEmpresaLogada().getCdEmpresa();
		notaFiscalClienteMixBO.enviaXml(notaCliente, cdEmpresa, filter.getIndiceEconomico(), formaEmissao, filter.getNmUsuario());
	}
	
	private void liberaAprovaNota(NotaCliente notaCliente, EfetivacaoNotaFiscalFilter filter) {
		notaFiscalClienteMixBO.liberaAprovaNFe(notaCliente, filter.getNmUsuario(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa());
	}
	
	private void liberaAprovaNota(NotaFornecedor notaFornecedor, EfetivacaoNotaFiscalFilter filter) {
		notaFiscalClienteMixBO.liberaAprovaNFe(notaFornecedor, filter.getNmUsuario(), filter.getIndiceEconomico(), filter.getEmpresaLogada().getCdEmpresa());
	}
	
	private EfetivacaoNotaFiscalDTO criaEfetivacaoNotaFiscalDTO(EfetivacaoNotaFiscalFilter filter) {
		parametroNFe = parametroNFeBO.get(filter.getEmpresaLogada().getCdEmpresa());
		
		return new EfetivacaoNotaFiscalDTO(parametroNFe.getAutenticador());
	}
	
	/**
	 * A type of "S" is looked up as a customer note; any other value, null included, is treated as
	 * a supplier note, both found by the invoice id.
	 */
	public void liberaAprovaNota(NotaFiscal nofi, EfetivacaoNotaFiscalFilter filter) {
		if ("S".equals(nofi.getDmTipoNota())) {
			liberaAprovaNota(notaFiscalClienteMixBO.getNotaClientePelaNotaFiscal(nofi.getIdNotaFiscal()), filter);
		} else {
			liberaAprovaNota(notaFiscalClienteMixBO.getNotaFornecedorPelaNotaFiscal(nofi.getIdNotaFiscal()), filter);
		}
	}
}
