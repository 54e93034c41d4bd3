/*
 * Builds the AcompanhamentoEmbarqueExportacaoView rows for a filter and saves edited rows back.
 * The search resolves the despachante for the filter's user and merges rows from two DAO queries.
 * It then fills each row with container text, RE text, producer and country names and its invoice
 * notes, and finally drops rows lacking the date tied to the requested status. save turns each
 * view into an entity, reusing the one found for its invoice or creating one, then hands the whole
 * batch to the service in a single call.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.StatusAcompanhamentoEmbarque;
import com.belrifen.antara.geral.domain.UsuarioDespachanteItf;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.DAO.AcompanhamentoEmbarqueExportacaoDAO;
import com.belrifen.antara.venda.exportacao.dto.AcompanhamentoEmbarqueExportacaoView;
import com.belrifen.antara.venda.exportacao.dto.AcompanhamentoEmbarqueFilter;
import com.belrifen.antara.venda.exportacao.dto.NotaFiscalAcompanhamentoEmbarqueView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class AcompanhamentoEmbarqueExportacaoFacade {

	@Resource
	private AcompanhamentoEmbarqueExportacaoService acompanhamentoEmbarqueExportacaoService;
	@Resource
	private AcompanhamentoEmbarqueExportacaoDAO acompanhamentoEmbarqueExportacaoDAO;
	@Resource
 	private DaoManager dao;
	@Resource(name="usuarioDespachanteService")
	private UsuarioDespachanteItf usuarioDespachoService;
	
	public List<AcompanhamentoEmbarqueExportacaoView> buscaAcompanhamentosEmbarques(AcompanhamentoEmbarqueFilter bean) {
		
		List<AcompanhamentoEmbarqueExportacaoView> listFound = new ArrayList<AcompanhamentoEmbarqueExportacaoView>();
		
		// Mutates the caller's filter bean. The despachante looked up for getUsuarioAntara is
		// stored on it before either DAO query runs, so both queries receive it.
		bean.setDespachante(usuarioDespachoService.getDespachante(bean.getUsuarioAntara()));
		
		// Rows from buscaSemAcompanhamentoEmbarque come first, followed by rows from
		// buscaAcompanhamentoEmbarque. Nothing removes duplicates between the two lists.
		listFound.addAll(acompanhamentoEmbarqueExportacaoDAO.buscaSemAcompanhamentoEmbarque(bean));
		
		listFound.addAll(acompanhamentoEmbarqueExportacaoDAO.buscaAcompanhamentoEmbarque(bean));

		if (CollectionsUtil.isNotEmpty(listFound)) {
			
			for(AcompanhamentoEmbarqueExportacaoView rowFound : listFound)  {
				
				// Each row triggers five further DAO queries (containers, RE, producer, country,
				// notes), so the query count grows with the number of rows.
				List<InvoiceExportacaoContainer> containers = 
						acompanhamentoEmbarqueExportacaoDAO.buscaInvoiceContainerExportacao(rowFound.getIdInvoice());	
				
				if(CollectionsUtil.isNotEmpty(containers)) {				
					
					adicionaContainers(rowFound, containers);
				}			
							
				InstrucaoFaturamentoRe instrucaoReFaturamento = 
						acompanhamentoEmbarqueExportacaoDAO.buscaRE(rowFound.getIdInvoice());
				
				if (instrucaoReFaturamento != null) {
					rowFound.setTxRE(instrucaoReFaturamento.getTxInstrucaoRE());
				}		
				
				// Only the first element is used; any further names are ignored.
				List<AcompanhamentoEmbarqueExportacaoProdutorView> nmForncedor = acompanhamentoEmbarqueExportacaoDAO.getNmFornecedor(rowFound.getIdInvoice());
				
				if(!nmForncedor.isEmpty()) {
					rowFound.setNmProdutor(nmForncedor.get(0).getNmFornecedor());
				}
				
				// The country name arrives in the nmFornecedor field of the same view type used
				// for the producer.
				List<AcompanhamentoEmbarqueExportacaoProdutorView> nmPaisCliente = acompanhamentoEmbarqueExportacaoDAO.getNmPaisCliente(rowFound.getIdInvoice());
				
				if(!nmPaisCliente.isEmpty()) {
					rowFound.setNmPais(nmPaisCliente.get(0).getNmFornecedor());
				}

				List<NotaFiscalAcompanhamentoEmbarqueView> notasFiscais = acompanhamentoEmbarqueExportacaoDAO.buscaNotasFiscais(rowFound.getIdInvoice(), rowFound.getIdIndiceEconomico());
			
				Double vlIndices = 0d;
				int nrNotas = 0;
				
				String txPO = "";
						
				// Every note overwrites nmFormaPagamento and nrNF, so the row keeps the values of
				// the last note returned, while each note is also added to the row.
				for(NotaFiscalAcompanhamentoEmbarqueView viewNota : notasFiscais) {
					
					rowFound.setNmFormaPagamento(viewNota.getNmCondicaoPagamento());
					
					rowFound.setNrNF(viewNota.getNrNF());
					
					rowFound.add(viewNota);
					
					// Example: POs "A1", blank and "B2" give txPO "A1 B2 " with a trailing space.
					// No notes leave it as "".
					if(StringUtils.isNotBlank(viewNota.getTxPOdoItemPedido())) {
						txPO = txPO + viewNota.getTxPOdoItemPedido() + " ";
					}
					
					vlIndices = DecimalUtil.somar(10, vlIndices, viewNota.getVlIndEconomico());
					
					nrNotas++;									
				}
				
				rowFound.setTxPO(txPO);
				
				// With no notes the rate is never computed, so the row keeps whatever rate it
				// already had instead of dividing by a zero count.
				if (nrNotas != 0) {
					rowFound.setVlTaxaFaturamento(DecimalUtil.dividir(vlIndices, nrNotas, 4));					
				}
			}				
		}
						
		// Filtering runs after the enrichment loop, so removed rows have already cost their DAO
		// lookups. A null status keeps every row.
		if (null != bean.getDmStatus()) {
			
						
			Iterator<AcompanhamentoEmbarqueExportacaoView> iterator = listFound.iterator();

			while (iterator.hasNext()) {
				
				// Each branch compares against a different constant, so at most one can match a
				// given status and remove is called at most once per next(). A status outside
				// these five removes nothing.
				AcompanhamentoEmbarqueExportacaoView row = iterator.next();
				
				// Remove as linhas que ainda não atingiram o status filtrado
				if (row.getDtRealChegadaCliente() == null 
					&& StatusAcompanhamentoEmbarque.ENTREGUE_CLIENTE.equals(bean.getDmStatus())) {					
					iterator.remove();					
				}
				
				if (row.getDtRealChegadaPorto() == null 
						&& StatusAcompanhamentoEmbarque.ENTREGUE_PORTO.equals(bean.getDmStatus())) {					
					iterator.remove();					
				}
				
				if (row.getDtRealChegadaPortoAeroporto() == null 
						&& StatusAcompanhamentoEmbarque.EMBARCADO.equals(bean.getDmStatus())) {					
					iterator.remove();					
				}
			
				if (row.getDtFechamentoInvoice() == null 
						&& StatusAcompanhamentoEmbarque.EMITIDA.equals(bean.getDmStatus())) {					
					iterator.remove();					
				}
				
				if (row.getDtAberturaInvoice() == null
						&& StatusAcompanhamentoEmbarque.ABERTO.equals(bean.getDmStatus())) {					
					iterator.remove();					
				}
			}
		} 						
							
		return listFound;
	}

	private void adicionaContainers(AcompanhamentoEmbarqueExportacaoView view, 
			List<InvoiceExportacaoContainer> containers) {
		
		// Example: containers "C1", "  " and "C2" give "C1, C2, ", with the blank skipped and a
		// trailing separator kept. No match yields "".
		StringBuffer container = new StringBuffer();
		
		for(InvoiceExportacaoContainer invoiceExportacaoContainer:containers) {
			
			// Re-checks the invoice id even though the list was queried by the same id. Only
			// containers with non-blank text are kept.
			if (invoiceExportacaoContainer.getInvoiceExportacao().getIdInvoiceExportacao().equals(view.getIdInvoice()) 
					&& invoiceExportacaoContainer.getTxContainer() != null 
					&& invoiceExportacaoContainer.getTxContainer().trim().length() > 0) {
				container.append(invoiceExportacaoContainer.getTxContainer()).append(", ");
			}
		}
		
		view.setTxCNT(container.toString());
	}
	
	public void save(List<AcompanhamentoEmbarqueExportacaoView> acompanhamentosEmbarquesExportacoes) { 
		List<AcompanhamentoEmbarqueExportacao> acompanhamentosEmbarques = new ArrayList<AcompanhamentoEmbarqueExportacao>();
		for (AcompanhamentoEmbarqueExportacaoView view:acompanhamentosEmbarquesExportacoes) {
			
			// One lookup per view, keyed by its invoice id.
			AcompanhamentoEmbarqueExportacao acompanhamentoEmbarque = acompanhamentoEmbarqueExportacaoDAO.buscaAcompanhamentoEmbarqueFromInvoiceExportacao(view.getIdInvoice());
		
			// When no entity is linked to the invoice yet, a new one is created and linked to the
			// invoice fetched by id. All other fields then come from applyChangesTo.
			if(acompanhamentoEmbarque == null) {
				acompanhamentoEmbarque = new AcompanhamentoEmbarqueExportacao();
				acompanhamentoEmbarque.setInvoiceExportacao(dao.get(InvoiceExportacao.class, view.getIdInvoice()));
			}
			
			view.applyChangesTo(acompanhamentoEmbarque);
			
			acompanhamentosEmbarques.add(acompanhamentoEmbarque);
		}
		// All entities are collected first and saved in one call to a method marked
		// @AntaraTransactional. The lookups and dao.get calls above run before that call.
		acompanhamentoEmbarqueExportacaoService.save(acompanhamentosEmbarques);
	}
}
