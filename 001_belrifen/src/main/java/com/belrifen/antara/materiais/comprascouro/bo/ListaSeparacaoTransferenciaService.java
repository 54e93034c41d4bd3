/*
 * Handles saving, stock transfer and reversal of picking transfer lists. Saving stores the list
 * and its production order. It then creates one document and, for each item, an outgoing and then
 * an incoming stock movement, both tied to that document and recorded on the item. Reversal reads
 * those recorded movements back to cancel them once the validator allows it, then marks the list
 * ESTORNADO. The remaining public methods pass queries to the DAO or checks to the validator, and
 * one removes a supplier note linked to a customer note.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.extractor.OrigemPreLancamentoExtractorInterface;
import com.belrifen.antara.contabil.contabilidade.factory.OrigemDefinitionDTOFactoryInterface;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.dao.ListaSeparacaoTransferenciaDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransfItemFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransfView;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoTransferenciaItemEntrada;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderListaSeparacaoTransferenciaItemSaida;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ListaSeparacaoTransferenciaService {

	@Resource
	private ListaSeparacaoTransferenciaDAO listaSeparacaoDAO;
	
	@Resource
	private MovimentoBuilderFactory movimentoBuilderFactory;
	
	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;
	@Resource
	private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
	

	@Resource(name="NotaFornecedorBO")
	private NotaFornecedorBO notaFornecedorBO;
    
	@Resource
	private DocumentoService documentoService;
	
	@Resource
	private ProcessadorDocumento processadorDocumento;
	
	@Resource(name="origemPreLancamentoNotaFornecedorExtractor")
	private OrigemPreLancamentoExtractorInterface<NotaFornecedor> origemPreLancamentoExtractorInterface;
	
	@Resource(name="origemDefintionDTOFactoryService")
	private OrigemDefinitionDTOFactoryInterface<NotaFornecedor> origemDefinitionDTOFactoryInterface;
	
	@Resource
	private ListaSeparacaoTransferenciaValidator listaSeparacaoTransferenciaValidator;
	
	/**
	 * Hands the bean, which acts as the filter, and the date range to the DAO unchanged.
	 */
	public List<ListaSeparacaoTransferencia> query(final ListaSeparacaoTransferencia bean, final LocalDate dataInicial, final LocalDate dataFinal) {
		return listaSeparacaoDAO.query(bean, dataInicial, dataFinal);
	}

	/**
	 * Everything happens in one transaction, in this order: the list, then its production order,
	 * then the stock movements for every item.
	 */
	@AntaraTransactional
	public void save(final ListaSeparacaoTransferencia bean) {
	      listaSeparacaoDAO.save(bean);
	      listaSeparacaoDAO.saveOrdemProducao(bean.getOrdemProducao());
	      
	      transfereMateriaPrima(bean);

	}

	/**
	 * The document is fetched and its generation step runs before any movement is built, because
	 * every movement below is stamped with this same document. Each item yields exactly two
	 * movements, outgoing first. A list with no items runs only the document step.
	 */
	private void transfereMateriaPrima(final ListaSeparacaoTransferencia listaSeparacao) {
	    Documento documento = documentoService.getDocumentoFrom(listaSeparacao);
	    processadorDocumento.processarGeracao(documento);
	    for (final ListaSeparacaoTransferenciaItem item : listaSeparacao.getListaSeparacaoItens()) {
	      executarMovimentosSaida(item, documento);
	      executarMovimentoEntrada(item, documento);
	    }
	  }

	  /**
	   * Builds the incoming movement through the factory's entry builder, attaches the shared
	   * document and posts it as a normal movement. The movement is kept on the item so estornar
	   * can later find and cancel it.
	   */
	  private void executarMovimentoEntrada(final ListaSeparacaoTransferenciaItem item, final Documento documento) {
	      MovimentoBuilderListaSeparacaoTransferenciaItemEntrada builder = movimentoBuilderFactory.createListaSeparacaoTransferenciaItemEntradaBuilder(item);
	      MovimentoEstoque movimentoEntrada = movimentoEstoqueBuilderCommand.execute(builder);
	      movimentoEntrada.setDocumento(documento);
	      movimentoEstoqueService.executarMovimentoNormal(movimentoEntrada);
	      item.setMovimentoEstoqueEntrada(movimentoEntrada);
	  }

	  /**
	   * Does the same as the entry method for the outgoing side, and the item's outgoing reference
	   * is the one estornar cancels.
	   */
	  private void executarMovimentosSaida(final ListaSeparacaoTransferenciaItem item, final Documento documento) {
	      MovimentoBuilderListaSeparacaoTransferenciaItemSaida builder = movimentoBuilderFactory.createListaSeparacaoTransferenciaItemSaidaBuilder(item);
	      MovimentoEstoque movimentoSaida = movimentoEstoqueBuilderCommand.execute(builder);
	      movimentoSaida.setDocumento(documento);
	      movimentoEstoqueService.executarMovimentoNormal(movimentoSaida);
	      item.setMovimentoEstoqueSaida(movimentoSaida);
	  }

	  
  public ListaSeparacaoTransferencia load(Integer idListaSeparacaoTransferencia) {
    return listaSeparacaoDAO.load(idListaSeparacaoTransferencia);
  }

  /**
   * Document cancellation runs on the passed bean first. The list is then reloaded by id and
   * validated, so the items and state checked are the stored ones, not the caller's copy. The
   * reloaded list, not the passed bean, is the one marked ESTORNADO and saved at the end.
   */
  @AntaraTransactional
  public void estornar(final ListaSeparacaoTransferencia bean) {
      processadorDocumento.processarCancelamento(bean);
      ListaSeparacaoTransferencia beanLoad = listaSeparacaoDAO.load(bean.getIdListaSeparacaoTransferencia());
      validateToDelete(beanLoad);
      
      for(ListaSeparacaoTransferenciaItem item : beanLoad.getListaSeparacaoItens()){
        // Each side is cancelled only when a movement was recorded for it, and null references are
        // skipped.
        if(item.getMovimentoEstoqueEntrada() != null){
          movimentoEstoqueService.cancelarMovimentoEstoque(item.getMovimentoEstoqueEntrada());
        }
        if(item.getMovimentoEstoqueSaida() != null){
          movimentoEstoqueService.cancelarMovimentoEstoque(item.getMovimentoEstoqueSaida());
        }
      }

      beanLoad.setDmSituacao(SituacaoNormalEstornado.ESTORNADO);
      listaSeparacaoDAO.save(beanLoad);   
      
  }

	private void validateToDelete(final ListaSeparacaoTransferencia beanLoad) {
		listaSeparacaoTransferenciaValidator.validateToDelete(beanLoad);
		
	}
	
	public List<ListaSeparacaoTransfView> queryToReport(ListaSeparacaoTransfItemFilter filter) {
		return listaSeparacaoDAO.queryToReport(filter);
	}	
	
	public void validaNotaClienteComListaSeparacao(final NotaCliente notaCliente){
		listaSeparacaoTransferenciaValidator.validaNotaClienteComListaSeparacao(notaCliente);
	}
	
	public void validaNotaFornecedorComListaSeparacao(final NotaFornecedor notaFornecedor){
		listaSeparacaoTransferenciaValidator.validaNotaFornecedorComListaSeparacao(notaFornecedor);
	}
	
	/**
	 * Does nothing for a null customer note, when the DAO finds no link row, or when the link has
	 * no supplier note. Only a supplier note whose situation is the string "0" is removed. Any
	 * other situation leaves both the note and its link untouched.
	 */
	public void deleteNotaFornecedor(final NotaCliente notaCliente) {
		if(notaCliente != null) {
			NotaEntradaSaidaListSepTransferencia neslst = listaSeparacaoDAO.retornaNotaFornecedor(notaCliente);
		
			if(neslst != null && neslst.getNotaFornecedor() != null) {
				NotaFornecedor notaFornecedor = notaFornecedorBO.get(neslst.getNotaFornecedor().getIdNotaFornecedor(), true);
				if ("0".equals(notaFornecedor.getDmSituacao())) {
					notaFornecedor = notaFornecedorBO.get(notaFornecedor.getIdNotaFornecedor(), true);
					// The link row's reference is cleared and saved before the note itself is
					// deleted.
					neslst.setNotaFornecedor(null);
					notaFornecedorBO.save(neslst);
					notaFornecedorBO.delete(createDeleteDefinition(notaFornecedor));
				}
			}
		}
	}
	
	/**
	 * Builds the delete definition from the note, the note's own stamp user and the injected
	 * supplier note extractor.
	 */
	private OrigemPreLancamentoDefinitionDTO<NotaFornecedor> createDeleteDefinition(NotaFornecedor notaFornecedor) {
		return origemDefinitionDTOFactoryInterface.createDeleteDefinition(notaFornecedor, notaFornecedor.getUsuarioStamp(), origemPreLancamentoExtractorInterface);
	}

	/**
	 * Returns the DAO's answer on whether any list exists for the given production order.
	 */
	public boolean existeListaSeparacaoParaOP(OrdemProducao ordemProducao) {
		return listaSeparacaoDAO.existeListaSeparacaoParaOP(ordemProducao);
	}

}
