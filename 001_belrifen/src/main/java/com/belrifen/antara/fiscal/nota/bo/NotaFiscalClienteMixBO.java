/*
 * Coordinates saving and NF-e work for client notes (NotaCliente) and supplier notes
 * (NotaFornecedor) by calling each note's own business object and then creating or updating the
 * linked NotaFiscal through NotaFiscalBO. A typical save persists the note first and only then
 * generates the outgoing or incoming fiscal note from the saved instance. NF-e approval reloads
 * the note by id, records the NF-e data, and requests approval only when the company has a
 * ParametroNFe and the document model is NF-e. Cancellation, annulment, manual approval and key
 * import branch on dmTipoNota: "S" goes down the client-note path and any other value down the
 * supplier path, and each ends by setting a SituacaoNFe on the fiscal note and saving it. The
 * romaneio variants also tie selected romaneio volumes to the saved client note.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.FormaEmissao;
import com.belrifen.antara.fiscal.nota.nfe.NotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NfeBuilderService;
import com.belrifen.antara.fiscal.nota.nfe.service.NotaFiscalEletronicaoAprovacaoService;
import com.belrifen.antara.fiscal.nota.nfe.xstream.XmlTranslatableGenerator;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorFacadeBO;
import com.belrifen.antara.materiais.recebimento.bo.nota.LiberacaoDeImpressao;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.bo.GeraNotasDesdeListSepTransferenciaService;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.NotaClienteCapsule;
import com.belrifen.antara.venda.romaneio.dao.RomaneioNotaClienteDAO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 *	BO que contem regras que utilizam métodos da NotaFornecedorBO e/ou NotaClienteBO.
 *
 */
@AntaraService
public class NotaFiscalClienteMixBO 
{
	@Resource
	private NotaFornecedorBO notaFornecedorBO;
	
	@Resource
	private NotaClienteBO notaClienteBO;

	@Resource
	private NotaFiscalBO notaFiscalBO;

	@Resource
	private ParametroNFeBO parametroNFeBO;

	/**
	 * Per-company sales parameters; read in the romaneio loop to decide whether a romaneio's
	 * situation changes on invoicing.
	 */
	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	
	@Resource
	private ParametroContabilBO parametroContabilBO;
	
	@Resource
	private NotaFornecedorFacadeBO notaFornecedorFacadeBO;
	
	@Resource
	private LiberacaoDeImpressao liberacaoDeImpressao;
	
	@Resource
	private DaoManager dao;
	
	@Resource
	private NfeBuilderService nfeBuilderService;
	
	@Resource
	private NotaFiscalEletronicaoAprovacaoService notaFiscalEletronicaoAprovacaoService;
	
	/**
	 * Used with the factory below only by anulaLiberacaoNotaFiscal, to build the annulment
	 * definition handed to the client and supplier business objects.
	 */
	@Resource(name="origemPreLancamentoNotaFiscalExtractorService")
	private OrigemPreLancamentoExtractorInterface<NotaFiscal> origemPreLancamentoExtractorInterface;
	
	@Resource(name="origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaFiscal> origemDefinitionDTOFactoryInterface;
	
	/**
	 * Unlike the other fields this has no injection annotation; it is filled on first use by
	 * getGeraNotasDesdeListSepTransferenciaService, so read it only through that getter.
	 */
	private GeraNotasDesdeListSepTransferenciaService geraNotasDesdeListSepTransferenciaService;
	

    @Resource
    private ProcessadorDocumento processadorDocumento;
    
    @Resource(name="romaneioNotaClienteDAOImpl")
    private RomaneioNotaClienteDAO romaneioNotaClienteDAO;
    
	/**
	 * Shorthand for the full overload with encerraPedidos set to true and no romaneio list.
	 */
	@AntaraTransactional
	public NotaCliente save
	(
		NotaCliente notaCliente, 
		TituloReceber tituloReceber, 
		TituloNotaCliente tituloNotaClienteADeletar,
		List<TituloPagar> listTitulosPagarADeletar,
		List<ValorFluxo> listValoresFluxosADeletar,
		IndiceEconomico indiceEconomico,
		Boolean alteraPreLancamento
	)
	{
		return this.save
		(
			notaCliente, 
			tituloReceber, 
			tituloNotaClienteADeletar, 
			listTitulosPagarADeletar,
			listValoresFluxosADeletar,
			indiceEconomico,
			alteraPreLancamento,
			true,
			null
		);
	}
	
	
	/**
	 * Two-step save: NotaClienteBO persists the note with its titles, flows and romaneios, then
	 * the outgoing NotaFiscal is generated for it. The fiscal note must come second because it is
	 * built from the saved note.
	 */
	@AntaraTransactional
	public NotaCliente save
	(
		NotaCliente notaCliente, 
		TituloReceber tituloReceber, 
		TituloNotaCliente tituloNotaClienteADeletar,
		List<TituloPagar> listTitulosPagarADeletar,		
		List<ValorFluxo> listValoresFluxosADeletar,
		IndiceEconomico indiceEconomico,
		Boolean alteraPreLancamento,
		Boolean encerraPedidos,
		List<Romaneio> romaneios
	)
	{
		// The returned note replaces the argument, so the fiscal-note step below works on the
		// instance the business object handed back rather than on the caller's object.
		notaCliente = this.notaClienteBO.save
		(
			notaCliente, 
			tituloReceber, 
			tituloNotaClienteADeletar,
			listTitulosPagarADeletar,
			listValoresFluxosADeletar,
			indiceEconomico,
			alteraPreLancamento,
			romaneios,
			encerraPedidos
		);

		
			// Uses the saved note's dmFinalidadeEmissao to pick the emission purpose of the
			// generated fiscal note.
			this.notaFiscalBO.gerarNotaFiscalSaida(notaCliente, notaCliente.getDmFinalidadeEmissao());
			
			return notaCliente;
	}

	/**
	 * Discards the NotaFiscalEletronica returned by the shared routine; callers that need the XML
	 * use geraNFeXml instead.
	 */
	@AntaraTransactional
	public void saveNFe(NotaCliente notaClienteAux, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formaEmissao) throws AntaraException
	{
		this.saveNotaFiscalEletronica(notaClienteAux, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa, formaEmissao);
	}

	@AntaraTransactional
	public String geraNFeXml(NotaCliente notaClienteAux, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formaEmissao) throws AntaraException
	{
		NotaFiscalEletronica notaFiscalEletronica = this.saveNotaFiscalEletronica(notaClienteAux, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa, formaEmissao);

		return notaFiscalEletronica.toXMLTranslated();
	}

	/**
	 * Reloads the client note by id so the work runs on stored state, and takes from
	 * notaClienteAux only its id and its fiscal note's empresaImpressao. It returns the approval
	 * result, or null when cdEmpresa has no ParametroNFe or the species' model is not NF-e. An
	 * IOException from the approval request is printed and turned into a BusinessRuleException
	 * with a fixed message.
	 */
	private NotaFiscalEletronica saveNotaFiscalEletronica(NotaCliente notaClienteAux, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formaEmissao) throws AntaraException
	{
		NotaCliente notaCliente = this.notaClienteBO.get(notaClienteAux.getIdNotaCliente());
		this.notaClienteBO.saveNFe(notaCliente, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa);
		// Copies the printing company chosen on the caller's object onto the reloaded note, after
		// saveNFe has run and before the approval request reads the note.
		notaCliente.getNotaFiscalSaida().setEmpresaImpressao(notaClienteAux.getNotaFiscalSaida().getEmpresaImpressao());

		// With no ParametroNFe for cdEmpresa the approval request is skipped and the method falls
		// through to return null.
		ParametroNFe parametroNFe = this.parametroNFeBO.get(cdEmpresa);
		
		try
		{
			ModeloDocumento modeloDocumento = notaCliente.getEspecieNotaFiscal().getModeloDocumento();
			
			if(parametroNFe != null && ModeloDocumento.isNFe(modeloDocumento))
			{					
				return this.notaFiscalEletronicaoAprovacaoService.solicitarAprovacao(notaCliente, cdEmpresa, indiceEconomico, formaEmissao, nmUsuario);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new BusinessRuleException("Erro ao gerar arquivo NF-e!");
		}

		return null;
	}

	/**
	 * Supplier counterpart of the routine above: it reloads the note through NotaFornecedorBO.get
	 * with false, records the NF-e data and requests approval under the same ParametroNFe and
	 * model check. Unlike the client path, it copies nothing else from the caller's object.
	 */
	private NotaFiscalEletronica saveNotaFiscalEletronica(NotaFornecedor notaFornecedorAux, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formEmissao) throws AntaraException
	{
		NotaFornecedor notaFornecedor = this.notaFornecedorBO.get(notaFornecedorAux.getIdNotaFornecedor(), false);
		this.notaFornecedorBO.saveNFe(notaFornecedor, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa);

		
		ParametroNFe parametroNFe = this.parametroNFeBO.get(cdEmpresa);
		try
		{
			ModeloDocumento modeloDocumento = notaFornecedor.getEspecieNotaFiscal().getModeloDocumento();
			
			if(parametroNFe != null && ModeloDocumento.isNFe(modeloDocumento))
			{
				return this.notaFiscalEletronicaoAprovacaoService.solicitarAprovacao(notaFornecedor, cdEmpresa, indiceEconomico, formEmissao, nmUsuario);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new BusinessRuleException("Erro ao gerar arquivo NF-e!");
		}

		return null;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void solicitarCancelamentoNFe(NotaFiscal selection, String txJustificativaCancelamento, String orgaoRecepcao, String nmUsuario) throws Exception
	{
		 this.solicitarCancelamentoNotaFiscal(selection, txJustificativaCancelamento, orgaoRecepcao, nmUsuario);
	}

	/**
	 * Returns null when the shared routine returns null, which happens when a client note fails
	 * cancellation validation.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public String geraCancelamentoNFeXml(NotaFiscal selection, String txJustificativaCancelamento, String orgaoRecepcao, String nmUsuario) throws Exception
	{
		XmlTranslatableGenerator cancelamentoNfe = this.solicitarCancelamentoNotaFiscal(selection, txJustificativaCancelamento, orgaoRecepcao, nmUsuario);

		return cancelamentoNfe == null ? null : cancelamentoNfe.toXMLTranslated();
	}

	/**
	 * Client notes ("S") are looked up, validated with the "C" code, and passed to document
	 * cancellation before fiscal cancellation is requested. Any other type skips the validation
	 * and goes straight to the fiscal cancellation request.
	 */
	private XmlTranslatableGenerator solicitarCancelamentoNotaFiscal(NotaFiscal notaFiscal, String txJustificativaCancelamento, String orgaoRecepcao, String nmUsuario) throws Exception
	{
		NotaCliente notaCliente;
		
		if("S".equals(notaFiscal.getDmTipoNota()))
		{
			notaCliente = this.getNotaClientePelaNotaFiscal(notaFiscal.getIdNotaFiscal());
			// merge returns the managed instance, which replaces the parameter so the cancellation
			// request below works on it and not on the caller's object.
			notaFiscal = (NotaFiscal) this.dao.merge(notaFiscal);
			
			// When validation refuses the cancellation this returns null, so
			// geraCancelamentoNFeXml also returns null for that
			// case.
			if(this.notaClienteBO.validaCancelarAnularNotaCliente(notaCliente, "C"))
			{
				// Document cancellation runs before the fiscal cancellation request for client
				// notes.
				this.processadorDocumento.processarCancelamento(notaCliente);
				
				return this.notaFiscalBO.solicitarCancelamentoNotaFiscal(notaFiscal, txJustificativaCancelamento, orgaoRecepcao, nmUsuario);				
			}
			else
			{
				return null;
			}
		}
		else
		{
			// Supplier notes are looked up by fiscal-note id before the merge; the returned note
			// is not kept.
			this.getNotaFornecedorPelaNotaFiscal(notaFiscal.getIdNotaFiscal());
			notaFiscal = (NotaFiscal) this.dao.merge(notaFiscal);
			
			return this.notaFiscalBO.solicitarCancelamentoNotaFiscal(notaFiscal, txJustificativaCancelamento, orgaoRecepcao, nmUsuario);
		}	
	}

	/**
	 * Manual approval: for client notes ("S") it runs NF-e effectuation and then builds the
	 * matching supplier note from the NF-e key. Notes of every type are then marked APROVADA with
	 * the error text cleared.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void efetivacaoManual(NotaFiscal notaFiscal, String nmUsuario, LocalDate localDate, Integer cdEmpresa) throws AntaraException, IOException
	{
		NotaCliente notaCliente;
		if("S".equals(notaFiscal.getDmTipoNota()))
		{
			// The lookup takes the fiscal note's id, not a client-note id; the client-note id is
			// then read from the result for efetivaNFe.
			notaCliente = this.notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
			notaFiscal = (NotaFiscal) this.dao.merge(notaFiscal);
			this.notaClienteBO.efetivaNFe(notaCliente.getIdNotaCliente(), nmUsuario, localDate, notaCliente.getIndiceEconomico());
			// Reads the key from the merged fiscal note, so the supplier note gets whatever key is
			// stored on that instance.
			this.getGeraNotasDesdeListSepTransferenciaService().buildNotaFornecedor(notaCliente, notaFiscal.getChaveNFe());
		}
		
		// For supplier notes no merge happens, so the caller's own NotaFiscal object is the one
		// updated and saved here.
		notaFiscal.setSituacaoNFe(SituacaoNFe.APROVADA);
		notaFiscal.setTxErro("");
		notaFiscalBO.save(notaFiscal);
	}
	
	
	/**
	 * Obtem o servico de forma preguicosa, pela XMLBusinessFactory.
	 */
	private GeraNotasDesdeListSepTransferenciaService getGeraNotasDesdeListSepTransferenciaService()
	{
		// The service is created through XMLBusinessFactory on the first call and cached in the
		// field for every later call.
		if(this.geraNotasDesdeListSepTransferenciaService == null)
		{
			this.geraNotasDesdeListSepTransferenciaService = (GeraNotasDesdeListSepTransferenciaService) XMLBusinessFactory.create("geraNotasDesdeListSepTransferenciaService");
		}
		
		return this.geraNotasDesdeListSepTransferenciaService;
	}

	/**
	 * @param notaFornecedor
	 * @param indiceCorrente
	 * @param encerraPedido
	 * @param usuarioAntara
	 * @return idNotaFornecedor
	 */
	public Integer save(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, boolean encerraPedido, UsuarioAntara usuarioAntara)
	{
		if(notaFornecedor.getTipoNota().notaComPedidoCompra())
		{
			notaFornecedorFacadeBO.saveComPedido(notaFornecedor, indiceCorrente, encerraPedido, usuarioAntara);
		}
		else
		{
			notaFornecedorFacadeBO.save(notaFornecedor, indiceCorrente, encerraPedido, usuarioAntara);
		}
		
		ParametroContabil parametroContabil = this.parametroContabilBO.get(notaFornecedor.getEmpresa());
		notaFiscalBO.gerarNotaFiscalEntrada(notaFornecedor, parametroContabil);
		
		return notaFornecedor.getIdNotaFornecedor(); 
	}
	
	/**
	 * @param idNotaFiscal
	 * @return notaCliente ou null, se nao houver nota para a nota fiscal
	 */
	public NotaCliente getNotaClientePelaNotaFiscal(Integer idNotaFiscal)
	{
		NotaCliente notaClienteAux = notaClienteBO.getNotaClienteSemInitialize(idNotaFiscal);
		
		if(notaClienteAux == null)
		{
			return null;
		}
		
		return this.notaClienteBO.get(notaClienteAux.getIdNotaCliente());
	}

	/**
	 * @param idNotaFiscal
	 */
	public NotaFornecedor getNotaFornecedorPelaNotaFiscal(Integer idNotaFiscal)
	{
		NotaFornecedor notaFornecedorAux = this.notaFornecedorBO.getNotaFornecedorSemInitialize(idNotaFiscal);
		NotaFornecedor notaFornecedor = this.notaFornecedorBO.get(notaFornecedorAux.getIdNotaFornecedor(), false);
		
		return notaFornecedor;
	}

	/**
	 * @param notaFornecedor
	 * @param nmUsuario
	 * @param dtEmissao
	 * @param indiceEconomico
	 * @param cdEmpresa
	 * @param formaEmissao
	 */
	public String geraNFeXml(NotaFornecedor notaFornecedor, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formaEmissao)
	{
		NotaFiscalEletronica notaFiscalEletronica = this.saveNotaFiscalEletronica(notaFornecedor, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa, formaEmissao);

		return notaFiscalEletronica.toXMLTranslated();
	}
	
	
	/**
	 * @param notaFornecedor
	 * @param nmUsuario
	 * @param dtEmissao
	 * @param indiceEconomico
	 * @param cdEmpresa
	 * @param formEmissao
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveNFe(NotaFornecedor notaFornecedor, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa, FormaEmissao formEmissao) 
	{
		this.saveNotaFiscalEletronica(notaFornecedor, nmUsuario, dtEmissao, indiceEconomico, cdEmpresa, formEmissao);
	}

	
	/**
	 * @param nota
	 * @param dtRecebimento
	 * @param nmUsuario
	 * @param empresaLogada 
	 */
	@AntaraTransactional
	@IntegrationPoint(value="NotaFiscalClienteMixBO",methodAlias="saveNFe")
	public void saveLiberacaoEstoque(NotaFiscal nota, LocalDate dtRecebimento, String nmUsuario, Empresa empresaLogada)
	{
		NotaFornecedor notaFornecedor = this.getNotaFornecedorPelaNotaFiscal(nota.getIdNotaFiscal());

		if("S".equals(notaFornecedor.getDmNotaLiberada())) //Se ela ja estiver liberada não liberamos novamente
		{
			return;
		}
		
		this.liberacaoDeImpressao.saveLiberacaoNFe(notaFornecedor.getIdNotaFornecedor(), dtRecebimento, nmUsuario, empresaLogada);
	}
	
	
	/**
	 * @param definitionDTO
	 * @param txMotivoCancelamento 
	 * @throws Exception
	 */
	@AntaraTransactional
	public void cancelamentoManual(OrigemPreLancamentoDefinitionDTO<NotaFiscal> definitionDTO, String txMotivoCancelamento) throws Exception
	{
		NotaFiscal notaFiscal = definitionDTO.getObject();
		NotaCliente notaCliente;
		NotaFornecedor notaFornecedor;
		
		if("S".equals(notaFiscal.getDmTipoNota()))
		{
			notaCliente = this.notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
			
			try
			{
				notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "C", definitionDTO);
			}
			catch (Exception e)
			{
				// Any failure, business or not, becomes a BusinessRuleException that carries only
				// the original exception's toString text.
				throw new BusinessRuleException(e.toString());
			}
			
			// The fiscal note is replaced by the merged outgoing note of the client note, so the
			// status changes below land on that record rather than on the DTO's object.
			notaFiscal = (NotaFiscal) this.dao.merge(notaCliente.getNotaFiscalSaida());			
		}
		else
		{
			notaFornecedor = this.notaFornecedorBO.getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
		
			if("S".equals(notaFornecedor.getDmNotaLiberada()))
			{
				this.notaFornecedorBO.excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor(), "C", definitionDTO);
			}
			else
			{
				this.notaFornecedorBO.cancelaNotaNaoLiberado(notaFornecedor.getIdNotaFornecedor(), definitionDTO);
			}
			
			// As in the client branch, the updates below go to the merged incoming fiscal note of
			// the supplier note.
			notaFiscal = (NotaFiscal) this.dao.merge(notaFornecedor.getNotaFiscalEntrada());
			notaFornecedor.setDmSituacao("9");
			this.dao.save(notaFornecedor);
		}
		
		if (txMotivoCancelamento != null)
		{
			notaFiscal.setTxJustificativaCancelamento(txMotivoCancelamento);
		}
		
		notaFiscal.setSituacaoNFe(SituacaoNFe.CANCELADA);
		notaFiscal.setTxErro("");
		this.notaFiscalBO.save(notaFiscal);
		
		// Called after the last save so pending changes are pushed through the DaoManager before
		// the method returns.
		this.dao.flush();
	}
	
	
	/**
	 * @param notaFiscal
	 * @throws Exception
	 */
	@AntaraTransactional
	public void anulaLiberacaoNotaFiscal(NotaFiscal notaFiscal) throws Exception
	{
		OrigemPreLancamentoDefinitionDTO<NotaFiscal> definitionDTO = origemDefinitionDTOFactoryInterface.createNullifyDefinition(notaFiscal, notaFiscal.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
		
		NotaCliente notaCliente;
		NotaFornecedor notaFornecedor;
	
		if("S".equals(notaFiscal.getDmTipoNota()))
		{
			notaCliente = this.notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
			// The situation is set before the cancellation request, and the note is saved after
			// it.
			notaCliente.setDmSituacao("0");
			
			this.notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "A", definitionDTO);
			this.dao.save(notaCliente);
		}
		else
		{
			notaFornecedor = this.notaFornecedorBO.getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
			
			if("S".equals(notaFornecedor.getDmNotaLiberada()))
			{
				this.notaFornecedorBO.excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor(), "A", definitionDTO);
			}
			
			notaFornecedor.setDmSituacao("0");
			this.dao.save(notaFornecedor);
		}
		
		// Reloads the fiscal note by id so REDIGITADA is set on the stored instance after the
		// business-object calls above, not on the caller's object.
		notaFiscal = dao.load(NotaFiscal.class, notaFiscal.getIdNotaFiscal());
		notaFiscal.setSituacaoNFe(SituacaoNFe.REDIGITADA);
		this.notaFiscalBO.save(notaFiscal);
	}
	
	
	/**
	 * Saves the complementary note and then generates its outgoing fiscal note, in the same order
	 * as the regular save.
	 */
	@AntaraTransactional
	public Integer saveNotaComplementarNFe(NotaCliente bean, IndiceEconomico indiceEconomico, TituloNotaCliente tituloADeletar, TituloReceber tituloReceber)
	{
		this.notaClienteBO.saveNotaComplementar(bean, indiceEconomico, tituloADeletar, tituloReceber);
		this.notaFiscalBO.gerarNotaFiscalSaida(bean, bean.getDmFinalidadeEmissao());
		
		return bean.getIdNotaCliente();
	}

	/**
	 * @param notaClienteAux
	 * @param cdEmpresa
	 * @param indiceEconomico
	 * @param formaEmissao
	 * @param nmUsuario
	 */
	public void enviaXml(NotaCliente notaClienteAux, Integer cdEmpresa, IndiceEconomico indiceEconomico, FormaEmissao formaEmissao, String nmUsuario)
	{
		NotaCliente notaCliente = this.notaClienteBO.get(notaClienteAux.getIdNotaCliente());

		ParametroNFe parametroNFe = this.parametroNFeBO.get(cdEmpresa);
		try
		{
			ModeloDocumento modeloDocumento = notaCliente.getEspecieNotaFiscal().getModeloDocumento();
			
			if(parametroNFe != null && ModeloDocumento.isNFe(modeloDocumento))
			{
				notaFiscalEletronicaoAprovacaoService.solicitarAprovacao(notaCliente, cdEmpresa, indiceEconomico, formaEmissao, nmUsuario);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new BusinessRuleException("Erro ao gerar arquivo NF-e!");
		}
	}

	/**
	 * Realiza a efetiva gravacao da nota, bem como a baixa do romaneio dado. 
	 *  
	 * @param nota
	 * @param tituloReceber
	 * @param tituloNotaClienteADeletar
	 * @param listTitulosPagarADeletar
	 * @param listValoresFluxosADeletar
	 * @param indiceEconomico
	 * @param alteraPreLancamento
	 * @param romaneios
	 * @param idRomaneioVolume
	 * @param encerraPedido
	 */
	@IntegrationPoint(value="NotaFiscalClienteMix",methodAlias="saveNotaComCarregamentoRomaneio")
	public NotaCliente saveNotaComCarregamentoRomaneio(NotaCliente nota, 
												 	   TituloReceber tituloReceber, 
												 	   TituloNotaCliente tituloNotaClienteADeletar,
												 	   List<TituloPagar> listTitulosPagarADeletar,
												 	   List<ValorFluxo> listValoresFluxosADeletar,
												 	   IndiceEconomico indiceEconomico, 
												 	   boolean alteraPreLancamento,
												 	   List<Romaneio> romaneios,
												 	   Set<Integer> idRomaneioVolume, 
												 	   Boolean encerraPedido)
	{
		/*
		 * Persistindo a nota, os fluxos e os titulos
		 */
		try 
		{
			// Passing null keeps the romaneios away from NotaClienteBO.save; they are processed by
			// the loop below instead.
			NotaCliente notaCliente = this.save(nota, tituloReceber, tituloNotaClienteADeletar, listTitulosPagarADeletar,listValoresFluxosADeletar, indiceEconomico, alteraPreLancamento,encerraPedido, null);
			
			List<RomaneioVolume> listRomaneioVolume = new ArrayList<>();
			
			for (Romaneio romaneio : romaneios) {
			
				// The parameter is looked up for the note's company on every pass, so all
				// romaneios in the call get the same decision.
				if (SimNao.SIM.equals(this.parametroVendaServer.get(notaCliente.getEmpresa()).getDmFaturamentoAlteraSituacaoRomaneio())) //Somente mudamos a situacao para faturado caso esteja marcado para alterar
				{
					// Each romaneio is saved after its volumes are scanned, whether or not its
					// situation changed.
					romaneio.setDmSituacao("3");
				}
				
				
				for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens())
				{
					for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes())
					{
						if (idRomaneioVolume.contains(romaneioVolume.getIdRomaneioVolume()))
						{
							romaneioVolume.setNotaCliente(notaCliente);
							listRomaneioVolume.add(romaneioVolume);
						}
					}
				}
				
				dao.save(romaneio);// Romaneio e suas dependencias
			}
			
			// The note's volume list is replaced with only the volumes matched in this call, so an
			// empty romaneio list leaves it empty.
			notaCliente.setRomaneiosVolumes(listRomaneioVolume);
			
			dao.save(notaCliente);
			
			return notaCliente;
		}
		catch (AntaraException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			throw new SystemException(e);
		}
	}
	
	
	/**
	 * Unlike saveNotaComCarregamentoRomaneio, this version hands the romaneios to
	 * NotaClienteBO.save with encerraPedidos true and links no volumes itself.
	 */
	public NotaCliente saveNotaComRomaneio(NotaCliente nota, 
	 	   TituloReceber tituloReceber, 
	 	   TituloNotaCliente tituloNotaClienteADeletar,
	 	   List<TituloPagar> listTitulosPagarADeletar,
	 	   List<ValorFluxo> listValoresFluxosADeletar,
	 	   IndiceEconomico indiceEconomico, 
	 	   boolean alteraPreLancamento,
	 	   List<Romaneio> romaneios)
	{
		/*
		 * Persistindo a nota, os fluxos e os titulos
		 */
		try
		{
			NotaCliente notaCliente = this.save(nota, tituloReceber, tituloNotaClienteADeletar, listTitulosPagarADeletar,listValoresFluxosADeletar, indiceEconomico, alteraPreLancamento, true, romaneios);
			return notaCliente;
		}
		catch (AntaraException e) 
		{
			throw e;
		}
		catch (Exception e) 
		{
			throw new SystemException(e);
		}
	}
	
	
	/**
	 * Reloads the client note, records NF-e data using the caller's dtEmissao, and effectuates
	 * using the reloaded note's own IndiceEconomico rather than the parameter. It then marks the
	 * outgoing fiscal note APROVADA and copies the client number into nrNotaFiscal as text, for
	 * example 1234 becomes "1234".
	 */
	@AntaraTransactional
	public void liberaAprovaNFe(NotaCliente notaClienteAux, String nmUsuario, IndiceEconomico indiceEconomico, Integer cdEmpresa)
	{
		NotaCliente notaCliente = this.notaClienteBO.get(notaClienteAux.getIdNotaCliente());
		
		this.notaClienteBO.saveNFe(notaCliente, nmUsuario, notaClienteAux.getDtEmissao(), indiceEconomico, cdEmpresa);
		this.notaClienteBO.efetivaNFe(notaCliente.getIdNotaCliente(), nmUsuario, notaClienteAux.getDtEmissao(), notaCliente.getIndiceEconomico());
		
		notaCliente.getNotaFiscalSaida().setSituacaoNFe(SituacaoNFe.APROVADA);
		notaCliente.getNotaFiscalSaida().setNrNotaFiscal(String.valueOf(notaCliente.getNrNotaFiscalCliente()));
		
		this.dao.save(notaCliente.getNotaFiscalSaida());		
	}

	/**
	 * Works on the caller's supplier note without reloading it and runs no effectuation step; only
	 * the NF-e save, the APROVADA status and the number copy are done.
	 */
	@AntaraTransactional
	public void liberaAprovaNFe(NotaFornecedor notaFornecedor, String nmUsuario, IndiceEconomico indiceEconomico, Integer cdEmpresa) 
	{
		this.notaFornecedorBO.saveNFe(notaFornecedor, nmUsuario, notaFornecedor.getDtEmissao(), indiceEconomico, cdEmpresa);
		notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.APROVADA);
		notaFornecedor.getNotaFiscalEntrada().setNrNotaFiscal(String.valueOf(notaFornecedor.getNrNotaFiscalFornecedor()));
		
		this.dao.save(notaFornecedor.getNotaFiscalEntrada());		
	}

	/**
	 * @param definitionDTO
	 */
	@AntaraTransactional
	public void cancelaNFeImportada(OrigemPreLancamentoDefinitionDTO<NotaFiscal> definitionDTO) throws Exception
	{
		NotaFiscal notaFiscal = definitionDTO.getObject();
		NotaCliente notaCliente;
		NotaFornecedor notaFornecedor;

		if("S".equals(notaFiscal.getDmTipoNota()))
		{
			notaCliente = this.notaClienteBO.getNotaClienteSemInitialize(notaFiscal.getIdNotaFiscal());
			this.notaClienteBO.solicitarCancelamentoNotaCliente(notaCliente, "C", definitionDTO);
			
			notaCliente.getNotaFiscalSaida().setSituacaoNFe(SituacaoNFe.CANCELADA);
			notaCliente.getNotaFiscalSaida().setTxErro("");
			notaCliente.getNotaFiscalSaida().setTxJustificativaCancelamento("NOTA IMPORTADA");

			this.notaFiscalBO.save(notaCliente.getNotaFiscalSaida());
		}
		else
		{
			notaFornecedor = this.notaFornecedorBO.getNotaFornecedorSemInitialize(notaFiscal.getIdNotaFiscal());
			// Loads the incoming fiscal note before the business-object call; it is modified and
			// saved after that call.
			dao.initialize(notaFornecedor.getNotaFiscalEntrada());
			
			this.notaFornecedorBO.excluiAnulaNotaEntrada(notaFornecedor.getIdNotaFornecedor(), "C", definitionDTO);
			notaFornecedor.setDmSituacao("9");
			
			this.dao.save(notaFornecedor);
			
			notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.CANCELADA);
			notaFornecedor.getNotaFiscalEntrada().setTxJustificativaCancelamento("NOTA IMPORTADA");
			this.dao.save(notaFornecedor.getNotaFiscalEntrada());
		}
	}

	/**
	 * @param example
	 */
	@AntaraTransactional
	public void saveChaveNFeImportacao(NotaFiscal example)
	{
		if("S".equals(example.getDmTipoNota()))
		{
			NotaCliente notaCliente = this.notaClienteBO.getNotaClienteNFe(example.getNrNotaFiscal());
			
			notaCliente.setChaveNFe(example.getChaveNFe());
			notaCliente.getNotaFiscalSaida().setChaveNFe(notaCliente.getChaveNFe());
			
			this.dao.save(notaCliente);
			this.notaFiscalBO.save(notaCliente.getNotaFiscalSaida());
		}
		else
		{
			NotaFiscal notaFiscal = this.notaFiscalBO.getNotaFiscalByNrEmpresa(example.getNrNotaFiscal(), example.getEmpresa());
			notaFiscal.setChaveNFe(example.getChaveNFe());
			
			this.notaFiscalBO.save(notaFiscal);
		}
	}

	/**
	 * Unpacks the capsule into the seven-argument save, so encerraPedidos is true and no romaneios
	 * are passed.
	 */
	@AntaraTransactional
	public NotaCliente save(NotaClienteCapsule notaClienteCapsule)
	{
		return this.save(notaClienteCapsule.getNotaCliente(), 
						 notaClienteCapsule.getTituloReceber(), 
						 notaClienteCapsule.getTituloReceberADeletar(), 
						 notaClienteCapsule.getTitulosAPagarADeletar(), 
						 notaClienteCapsule.getValoresFluxosADeletar(), 
						 notaClienteCapsule.getIndiceEconomico(), 
						 notaClienteCapsule.getPreLancamentoAlterado());
	}
}
