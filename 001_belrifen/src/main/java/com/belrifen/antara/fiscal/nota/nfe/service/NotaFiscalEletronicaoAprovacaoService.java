/*
 * Sends a stored fiscal note for NF-e approval and builds XML previews. Both public
 * solicitarAprovacao overloads turn a supplier or customer note into a
 * NotaFiscalAprovacaoInterface through the factory and then share one private flow. That flow
 * loads the company's ParametroNFe, reloads the NotaFiscal by id and validates it. When the
 * parameters enable system generation and XML printing, it builds the NotaFiscalEletronica, saves
 * the note twice, the second time as ENVIADA, and flushes. For two of the authenticators it then
 * writes the XML file through NfeBuilderService. geraPreviewNFe loads and detaches a note, changes
 * the copy, and returns the generated XML.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bean.NotaFiscalAprovacaoInterface;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.NfeException;
import com.belrifen.antara.fiscal.nota.nfe.NotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.factory.NotaFiscalAprovacaoInterfaceFactory;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalTime;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class NotaFiscalEletronicaoAprovacaoService {

	@Resource
	protected ParametroNFeBO parametroNFeBO;

	@Resource
	protected DaoManager dao;

	@Resource
	protected NfeBuilderService nfeBuilderService;

	@Resource
	protected NotaFiscalBO notaFiscalBO;

	@Resource
	protected NotaFiscalAprovacaoInterfaceFactory notaFiscalAprovacaoInterfaceFactory;

	public void save(NotaFiscal notaFiscal) {

		notaFiscalBO.save(notaFiscal);

	}

	/**
	 * The status check accepts REJEITADA as well, although the message names only digitadas and
	 * redigitadas. getPessoaEmitente must be non-null. The e-mail is required only when the
	 * parameters exist and validaEmailPessoa is SIM.
	 */
	private void validaNotaFiscal(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {

		if (notaFiscal == null) {

			throw new NfeException("NFe nao digitada");

		}

		if (notaFiscal.getSituacaoNFe() != SituacaoNFe.DIGITADA && notaFiscal.getSituacaoNFe() != SituacaoNFe.REDIGITADA && notaFiscal.getSituacaoNFe() != SituacaoNFe.REJEITADA) {

			throw new BusinessRuleException("Apenas NF-e digitadas e Redigitadas podem ser efetivadas.");
		}

		String txEmail = notaFiscal.getPessoaEmitente().getTxEmail();

		if ((txEmail == null || txEmail.isEmpty()) && parametroNFe != null && SimNao.SIM.equals(parametroNFe.getValidaEmailPessoa())) {

			throw new BusinessRuleException("Pessoa deve possuir email cadastrado.");

		} else if (StringUtils.containsAny(notaFiscal.getPessoaEmitente().getNrInscricaoEstadual(), "-\\/")) {

			// containsAny with a null registration returns false, so a missing number passes. A
			// value such as "123-456" is rejected because it contains "-", "\" or "/".
			throw new BusinessRuleException("Pessoa contem caracteres especiais para Inscricao Estadual");
		}

	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaFiscalEletronica solicitarAprovacao(NotaFornecedor notaFornecedor, Integer cdEmpresaLogada, IndiceEconomico indiceEconomico, FormaEmissao formaEmissao, String nmUsuario) throws IOException {

		// Only the adaptation differs between the overloads. The transaction settings and the rest
		// of the flow are shared through the private method.
		NotaFiscalAprovacaoInterface notaFiscalParaAprovacaoInterface = notaFiscalAprovacaoInterfaceFactory.make(notaFornecedor);
		NotaFiscalEletronica notaFiscalEletronica = solicitarAprovacao(cdEmpresaLogada, notaFiscalParaAprovacaoInterface, indiceEconomico, nmUsuario, formaEmissao);

		return notaFiscalEletronica;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaFiscalEletronica solicitarAprovacao(NotaCliente notaCliente, Integer cdEmpresaLogada, IndiceEconomico indiceEmpresa, FormaEmissao formaEmissao, String nmUsuario) throws IOException {

		NotaFiscalAprovacaoInterface notaFiscalParaAprovacaoInterface = notaFiscalAprovacaoInterfaceFactory.make(notaCliente);
		NotaFiscalEletronica notaFiscalEletronica = solicitarAprovacao(cdEmpresaLogada, notaFiscalParaAprovacaoInterface, indiceEmpresa, nmUsuario, formaEmissao);

		return notaFiscalEletronica;
	}

	private NotaFiscalEletronica solicitarAprovacao(Integer cdEmpresaLogada, NotaFiscalAprovacaoInterface notaFiscalParaAprovacaoInterface, IndiceEconomico indiceEconomico, String nmUsuario, FormaEmissao formaEmissao) throws IOException {

		/*
		 * CASO O PARAMETRO DA NFE INFORME QUE A GERACAO DA NFE SERA FEITA PELO SISTEMA...
		 */

		/* PARAMETRO VALIDACAO DA NFE */

		ParametroNFe parametroNFe = parametroNFeBO.get(cdEmpresaLogada);
		// The note is reloaded by id, so all later changes and saves apply to this instance, not
		// to the object held by the interface.
		NotaFiscal notaFiscal = notaFiscalBO.query(notaFiscalParaAprovacaoInterface.getNotaFiscal().getIdNotaFiscal());

		// Validation runs before the parameter null check, so the email test skips a null
		// ParametroNFe.
		this.validaNotaFiscal(notaFiscal, parametroNFe);

		// Generation needs parameters for the company with geracaoNotaAntara set to SIM. Any other
		// case falls through and returns null.
		if (parametroNFe != null && parametroNFe.getGeracaoNotaAntara() != null && parametroNFe.getGeracaoNotaAntara() == SimNao.SIM) {

			/* PEGA O INDICE ECONOMICO DA EMPRESA LOGADA */
			if (notaFiscalParaAprovacaoInterface.getIndiceEconomico() == null) {
				// An index already on the interface is kept. The caller's index is used only when
				// none is set.
				notaFiscalParaAprovacaoInterface.setIndiceEconomico(indiceEconomico);
			}

			notaFiscal.setNrNotaFiscal(String.valueOf(notaFiscalParaAprovacaoInterface.getNrNotaFiscal()));
			notaFiscal.setFormaEmissao(formaEmissao);

			if (parametroNFe != null && parametroNFe.imprimeXml()) {
				// Only DIGITADA and REDIGITADA notes are generated, so a REJEITADA note that
				// passed validation still ends with null.
				if (notaFiscal.getSituacaoNFe() == SituacaoNFe.DIGITADA || notaFiscal.getSituacaoNFe() == SituacaoNFe.REDIGITADA) {

					System.out.println("GERANDO NF-e");

					// The electronic note is built before the status change, from the in-memory
					// note with its number and issue form already set.
					NotaFiscalEletronica nfe = new NotaFiscalEletronica(notaFiscal, parametroNFe);
					this.save(notaFiscal);

					notaFiscal.setUsuarioStamp(nmUsuario);
					notaFiscal.setSituacaoNFe(SituacaoNFe.ENVIADA);
					this.save(notaFiscal);
					// The flush pushes both saves to the database inside the transaction before
					// the XML file is written.
					dao.flush();

					// Only the ESALES and BELRIFEN authenticators get an XML file; others still
					// get the status change and the returned object.
					if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador()) || AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador())) {

						// The file is written after the flush, so an IOException here propagates
						// out of the transactional method.
						nfeBuilderService.salvarXMLNotaFiscalEletronica(parametroNFe, nfe, notaFiscal);
					}

					// The nfe is returned whether or not its file was written.
					return nfe;
				}
			}

		}

		return null;
	}

	public String geraPreviewNFe(Integer idNotaFiscal, ParametroNFe parametroNFe) {
		NotaFiscal notaFiscal = notaFiscalBO.get(idNotaFiscal);

		// Items, their import declarations and, for outgoing items, their export entries are
		// initialized before evict. This way the generator can still read them once the note is
		// detached, and the preview values set below are not saved.
		dao.initialize(notaFiscal.getItensNotaFiscal());
		notaFiscal.getItensNotaFiscal().forEach(item -> {
			dao.initialize(item.getDeclaracoesImportacoes());

			if (item instanceof ItemNotaFiscalSaida) {
				dao.initialize(((ItemNotaFiscalSaida) item).getExportacoesItensNotasFiscais());
			}
		});
		dao.evict(notaFiscal);
		notaFiscal.setFormaEmissao(FormaEmissao.NORMAL);
		// The preview uses number "0", NORMAL emission and the current time, so its XML differs
		// from the one produced at approval.
		notaFiscal.setNrNotaFiscal("0");
		notaFiscal.setHoraEmissao(new LocalTime());
		NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(notaFiscal, parametroNFe);
		return notaFiscalEletronica.toXMLTranslated();
	}

}
