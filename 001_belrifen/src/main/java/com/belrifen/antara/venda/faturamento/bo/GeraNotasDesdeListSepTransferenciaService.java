/*
 * Orchestrates the lifecycle of a link record between separation/transfer items and generated
 * notes. `saveExecute` validates the items, has the generator build the customer note, and saves
 * the record. `buildNotaFornecedor` runs later with an NFe key to add the entry note. `delete`
 * reverses the process: it reloads the record, releases the item links, removes the record, and
 * then disposes of the customer and supplier notes. The two BOs are not injected; they are created
 * on demand by `initializeBOs`, which only the delete path calls before using them.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.dao.ListaSeparacaoTransferenciaDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeraNotasDesdeListSepTransferenciaService {

	@Resource private ListaSeparacaoTransferenciaDAO listTransfDAO;
	@Resource private GeraNotasDesdeListSepTransfDAO geraNotasDAO;
	@Resource private GeradorNotaEntradaSaidaListSepService geradorService;

	/**
	 * These stay null until `initializeBOs` runs, so any new method that uses them must call it
	 * first.
	 */
	private NotaFornecedorBO notaFornecedorBO;
	private NotaClienteBO notaClienteBO;
	
	@Resource(name = "origemPreLancamentoNotaClienteExtractor")
	private OrigemPreLancamentoExtractorInterface<NotaCliente> origemPreLancamentoExtractorInterface;
	
	@Resource(name = "origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaCliente> origemDefinitionDTOFactoryNotaClienteInterface;
	
	/**
	 * Uses the same bean name as the field above; the two fields differ only in their generic
	 * type.
	 */
	@Resource(name = "origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaFornecedor> origemDefinitionDTOFactoryNotaFornecedorInterface;
	

	public List<ListaSeparacaoTransferenciaItem> pesquisaListasSemVinculo(final Empresa empresa) {
		return listTransfDAO.queryListasSemVinculo(empresa);
	}

	@AntaraTransactional
	public String saveExecute(NotaEntradaSaidaListSepTransferencia bean) {
		validate(bean);
		geradorService.buildNotaCliente(bean);
		geraNotasDAO.save(bean);
		return buildMsg(bean);
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void buildNotaFornecedor(final NotaCliente notaCliente, String chaveNFe) {
		NotaEntradaSaidaListSepTransferencia bean = geraNotasDAO.getNotaEntradaSaidaListSep(notaCliente);

		if (bean != null) {
			geradorService.buildNotaEntrada(bean, chaveNFe);
			geraNotasDAO.save(bean);
		}

	}

	/**
	 * Builds e.g. "<CONTROLE text> <NOTA_CLIENTE text> : 123\r\n", with both labels resolved
	 * through `DefaultMessages`.
	 */
	private String buildMsg(NotaEntradaSaidaListSepTransferencia bean) {
		StringBuilder builder = new StringBuilder();
		builder.append(DefaultMessages.get("CONTROLE")).append(" ");
		builder.append(DefaultMessages.get("NOTA_CLIENTE")).append(" : ");
		builder.append(bean.getNotaCliente().getIdNotaCliente()).append("\r\n");
		return builder.toString();
	}

	/**
	 * An empty item list passes. The first unlinked item aborts with a `BusinessRuleException`.
	 */
	private void validate(NotaEntradaSaidaListSepTransferencia bean) {
		for (ListaSeparacaoTransferenciaItem item : bean.getListaSepItens()) {
			if (item.getNotaEntradaSaidaListSepTransf() == null) {
				throw new BusinessRuleException("Lista Sep. Item deve estar relacionada.");
			}
		}

	}

	public List<NotaEntradaSaidaListSepTransferencia> query(NotaEntradaSaidaListSepTransferencia bean,
			LocalDate dtInicial, LocalDate dtFinal) {
		return geraNotasDAO.query(bean, dtInicial, dtFinal);
	}

	public NotaEntradaSaidaListSepTransferencia load(Integer idNotaEntradaSaidaListSepTransferencia) {
		return geraNotasDAO.load(idNotaEntradaSaidaListSepTransferencia);
	}

	public NotaEntradaSaidaListSepTransferencia getLastRegister(Empresa empresa) {
		return geraNotasDAO.getLastRegister(empresa);
	}

	@AntaraTransactional
	public void delete(NotaEntradaSaidaListSepTransferencia bean) {

		initializeBOs();

		// Reloads by id so the delete works on the fully initialized graph from `load` rather than
		// on the caller's copy.
		NotaEntradaSaidaListSepTransferencia beanLoad = load(bean.getIdNotaEntradaSaidaListSepTransferencia());
		// Item links are released before the record is deleted, while its item list is still
		// available.
		listTransfDAO.updateLink(beanLoad.getListaSepItens());
		geraNotasDAO.delete(beanLoad);
		deleteDadosNotaCliente(beanLoad.getNotaCliente());

		if (beanLoad.getNotaFornecedor() != null) {
			notaFornecedorBO.delete(createDefinition(beanLoad.getNotaFornecedor()));
		}

	}

	/**
	 * Situation "0" deletes the customer note through a delete definition. Situation "9" only
	 * removes its list links. Any other situation leaves the note untouched. Assumes the note is
	 * non-null.
	 */
	private void deleteDadosNotaCliente(NotaCliente notaCliente) {
		if ("0".equals(notaCliente.getDmSituacao())) {
			notaClienteBO.deleteNotaCliente(createDeleteDefinition(notaCliente));
		} else if ("9".equals(notaCliente.getDmSituacao())) {
			notaClienteBO.removeVinculosListaSeparacaoTransferencia(notaCliente);
		}
	}

	/**
	 * The origin id is null when the supplier note has no pre-posting origin; the user stamp is
	 * taken from the note itself.
	 */
	private OrigemPreLancamentoDefinitionDTO<NotaFornecedor> createDefinition(NotaFornecedor notaFornecedor) {
		Integer idOrigemPreLancamento = (notaFornecedor.getOrigemPreLancamento() == null) ? null
				: notaFornecedor.getOrigemPreLancamento().getIdOrigemPreLancamento();
		return origemDefinitionDTOFactoryNotaFornecedorInterface.
			createDeleteDefinition(notaFornecedor, notaFornecedor.getUsuarioStamp(), idOrigemPreLancamento);
	}
	
	private OrigemPreLancamentoDefinitionDTO<NotaCliente> createDeleteDefinition(NotaCliente notaCliente) {
		return origemDefinitionDTOFactoryNotaClienteInterface.
			createDeleteDefinition(notaCliente, notaCliente.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
	}
	
	/**
	 * Each BO is created once per service instance and reused on later deletes.
	 */
	private void initializeBOs() {
		if (notaClienteBO == null) {
			notaClienteBO = (NotaClienteBO) XMLBusinessFactory.create("NotaClienteBO");
		}
		if (notaFornecedorBO == null) {
			notaFornecedorBO = (NotaFornecedorBO) XMLBusinessFactory.create("NotaFornecedorBO");
		}
	}
}
