/*
 * Builds the leather stock count report as a four-level tree of views: supplier invoices, their
 * items, each item's lots, and the production order items that move each lot. The public method
 * loads the filtered invoices through NotaFornecedorDAO in one transaction. It then calls the
 * private builders top-down, each level converting its objects with
 * ContagemEstoqueCouroTransformer and attaching the list built by the next level. The lowest level
 * runs one AberturaOPDAO query per lot, so the number of queries grows with the number of lots.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemCouroEstoqueFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemEstoqueCouroNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemNotaEstoqueReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.LoteExpedienteItemNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.OrdemProducaoItemNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.util.ContagemEstoqueCouroTransformer;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Registered under this service name. The two DAOs are injected by bean name, so those names must
 * match the bean definitions.
 */
@AntaraService(value="ContagemCouroEstoqueReportService")
public class ContagemCouroEstoqueReportService{

	@Resource(name="notaFornecedorDAO")
	private NotaFornecedorDAO notaFornecedorDAO;
	
	@Resource(name="aberturaOPDAOImpl")
	private AberturaOPDAO aberturaOPDAO;
	
	/**
	 * With REQUIRED propagation, the whole tree walk, including every per-lot query, runs in the
	 * caller's transaction or in a new one if none is active.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<ContagemEstoqueCouroNotaReportView> contagemCouroEstoqueDeNotasFornecedores(ContagemCouroEstoqueFilter filter) throws AntaraException {
		List<NotaFornecedor> notasComLotes = notaFornecedorDAO.getNotasFornecedoresComItensContendoLotesExpedientes(filter);
		return criaNotasReportView(notasComLotes); 		
	}
	
	private List<ContagemEstoqueCouroNotaReportView> criaNotasReportView(List<NotaFornecedor> notasComLotes) throws AntaraException {
		List<ContagemEstoqueCouroNotaReportView> notasReportViews = new ArrayList<ContagemEstoqueCouroNotaReportView>();
		// Output keeps the DAO's invoice order. An empty query result gives an empty list.
		for (NotaFornecedor nota : notasComLotes) {
			ContagemEstoqueCouroNotaReportView view = ContagemEstoqueCouroTransformer.transformToContagemEstoqueCouroNotaReportView(nota);
			// The view is added before its items are attached. This is harmless because the list
			// holds the same object that is filled afterwards.
			notasReportViews.add(view);
			List<ItemNotaEstoqueReportView> itensNotaView = criaItensComLoteDaNota(nota.getItensNotasFornecedores());
			view.addItensNotaView(itensNotaView);
		}
		return notasReportViews;
	}


	private List<ItemNotaEstoqueReportView> criaItensComLoteDaNota(List<ItemNotaFornecedor> itensNota) throws AntaraException {
		List<ItemNotaEstoqueReportView> itensNotaView = new ArrayList<ItemNotaEstoqueReportView>();
		// Items come straight from the invoice, not from a separate query. Each item gets the lot
		// views built from its own lot links.
		for (ItemNotaFornecedor itemNotaFornecedor : itensNota) {
			ItemNotaEstoqueReportView itemView = ContagemEstoqueCouroTransformer.transformToItemNotaEstoqueReportView(itemNotaFornecedor);
			itensNotaView.add(itemView);
			List<LoteExpedienteItemNotaReportView> lotes =  criaLoteExpedienteItemNotaView(itemNotaFornecedor.getLotesExpedientesItensNotasFornecedores());
			itemView.addLotesViews(lotes);			
		}
		return itensNotaView;
	}


	private List<LoteExpedienteItemNotaReportView> criaLoteExpedienteItemNotaView(List<LoteExpedienteItemNotaFornecedor> lotesItensNotas) throws AntaraException {
		List<LoteExpedienteItemNotaReportView> lotesItensNotaView = new ArrayList<LoteExpedienteItemNotaReportView>();
		for (LoteExpedienteItemNotaFornecedor loteItemNota : lotesItensNotas) {
			LoteExpedienteItemNotaReportView loteItemNotaView = ContagemEstoqueCouroTransformer.transformToLoteExpedienteItemNotaReportView(loteItemNota);
			lotesItensNotaView.add(loteItemNotaView);
			// Each lot link passes its LoteExpediente down, and the order items are found per lot
			// rather than per link.
			List<OrdemProducaoItemNotaReportView> opsViews = criaOrdemProducaoView(loteItemNota.getLoteExpediente());
			loteItemNotaView.addOrdensProducaoViews(opsViews);
		}
		return lotesItensNotaView;
	}


	private List<OrdemProducaoItemNotaReportView> criaOrdemProducaoView(LoteExpediente loteExpediente) throws AntaraException {
		List<OrdemProducaoItemNotaReportView> opsViews = new ArrayList<OrdemProducaoItemNotaReportView>();
		// A lot that no production order item moves yields an empty list, not null.
		List<ItemAberturaOP> itensAbertura = aberturaOPDAO.findItensAberturaOPMovimentandoLote(loteExpediente);
		for (ItemAberturaOP itemAbertura : itensAbertura) {
			OrdemProducaoItemNotaReportView opItemView = ContagemEstoqueCouroTransformer.transformToOrdemProducaoItemNotaReportView(itemAbertura);
			opsViews.add(opItemView);
		}
		return opsViews;
	}
}
