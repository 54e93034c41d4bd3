/*
 * Handles revalidation of chemical input batches: building an inspection item from a batch's
 * single stock balance, suggesting physical tests with blank measurements, and saving, cancelling
 * or deleting inspections. Saving validates items, persists, moves stock through the stock-moving
 * service, flushes so a DAO query can decide whether the inspection closes, and copies the new
 * expiry date to the batch when approved. Cancelling reverses this for the batch's latest
 * revalidation only: it restores the previous expiry, cancels the stock movements and deletes the
 * inspection.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.enums.StatusInspecaoQualidadeQuimico;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.RevalidacaoInsumosDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTesteFisicoSaveValidationStack;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericaoVariavel;
import com.belrifen.antara.industrial.ordemproducao.domain.SituacaoGrupoOpTesteFisicoService;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisicoService;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.dao.SaldoChemicalBatchDAO;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class RevalidacaoInsumosService {

	@Resource
	RevalidacaoInsumosDAO revalidacaoInsumosDAO;
	@Resource
	DaoManager dao;
	@Resource
	InspecaoQualidadeQuimicoMovimentadorEstoqueService inspecaoQualidadeQuimicoMovimentadorEstoqueService;
	@Resource
	TesteFisicoService testeFisicoService;
	@Resource
	AntaraValidationServerHandler antaraValidationServerHandler;
	@Resource
	SituacaoGrupoOpTesteFisicoService situacaoGrupoOpTesteFisicoService;
	@Resource
	SaldoChemicalBatchDAO saldoChemicalBatchDAO;
	
	public InspecaoQualidadeQuimico carregaInspecaoPeloBatch(ChemicalBatch chemicalBatch) {
		return revalidacaoInsumosDAO.buscaRevalidacaoInsumosPeloBatchQuimico(chemicalBatch);
	}

	/**
	 * Looks up balances for the batch within the batch's own company. Exactly one balance row is
	 * required; zero rows or more than one raise a business rule error.
	 */
	public InspecaoQualidadeQuimicoItem criaItemPeloSaldoBatch(ChemicalBatch chemicalBatch) {
		ConsultaSaldoChemicalBatchFilter filter = new ConsultaSaldoChemicalBatchFilter();
		filter.setChemicalBatch(chemicalBatch);
		filter.setEmpresa(chemicalBatch.getEmpresa());

		List<SaldoChemicalBatchProdutoDTO> saldos = saldoChemicalBatchDAO.getSaldosComProdutos(filter);
		
		if (saldos.isEmpty()) {
			throw new BusinessRuleException("NAO_EXISTE_SALDO_PARA_ESTE_BATCH", true);
		}
		
		if (saldos.size() > 1) {
			throw new BusinessRuleException("DEVE_SER_SELECIONADO_UM_BATCH_COM_APENAS_UM_PRODUTO", true);

		}
		
		SaldoChemicalBatchProdutoDTO saldo = saldos.get(0);
		
		return criaItem(saldo);
	}

	/**
	 * Managerial and principal quantities each fill both the total and the balance field. The new
	 * expiry date starts equal to the current one, so saving it unchanged keeps the batch's date.
	 */
	private InspecaoQualidadeQuimicoItem criaItem(SaldoChemicalBatchProdutoDTO saldo) {
		InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem = new InspecaoQualidadeQuimicoItem();
		inspecaoQualidadeQuimicoItem.setChemicalBatch(saldo.getChemicalBatch());
		inspecaoQualidadeQuimicoItem.setProduto(saldo.getProduto());
		inspecaoQualidadeQuimicoItem.setQtGerencial(saldo.getQuantidadeGer());
		inspecaoQualidadeQuimicoItem.setQtSaldoGerencial(saldo.getQuantidadeGer());
		inspecaoQualidadeQuimicoItem.setQtPrincipal(saldo.getQuantidade());
		inspecaoQualidadeQuimicoItem.setQtSaldoPrincipal(saldo.getQuantidade());
		inspecaoQualidadeQuimicoItem.setDtVencimentoAnterior(saldo.getChemicalBatch().getDtVencimento());
		inspecaoQualidadeQuimicoItem.setDtVencimentoNova(saldo.getChemicalBatch().getDtVencimento());
		return inspecaoQualidadeQuimicoItem;
	}

	@AntaraTransactional
	@IntegrationPoint(value = "RevalidacaoInsumos", methodAlias = "save")
	public InspecaoQualidadeQuimico save(InspecaoQualidadeQuimico bean) {

		// Items already in APROVADO_SUPERIOR skip the physical test group validation; every other
		// item is checked before anything is persisted.
		bean.getItens()
			.stream()
			.filter(item -> !SituacaoTesteFisico.APROVADO_SUPERIOR.equals(item.getSituacao()))
			.forEach(item -> antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoSaveValidationStack(item)));

		
		// The instance the DAO returns replaces the argument. It is what the stock movement,
		// status and expiry steps work on, and what is returned.
		bean = this.revalidacaoInsumosDAO.save(bean);
		
		this.inspecaoQualidadeQuimicoMovimentadorEstoqueService.movimentarEstoque(bean);
		
		defineStatusInspecao(bean);
		defineNovaDataValidadeBatch(bean);
		
		return bean;
	}

	private void defineStatusInspecao(InspecaoQualidadeQuimico bean) {
		// Flushing first makes the rows just saved and the stock movements visible to the closing
		// query, which would otherwise read data from before this save.
		this.dao.flush();
		if (this.revalidacaoInsumosDAO.deveEncerrarInspecao(bean)) {
			bean.setStatusInspecao(StatusInspecaoQualidadeQuimico.ENCERRADO);
		} else {
			bean.setStatusInspecao(StatusInspecaoQualidadeQuimico.ABERTO);
		}
	}

	private void defineNovaDataValidadeBatch(InspecaoQualidadeQuimico bean) {
		// Only the first item drives the batch expiry, so the inspection must hold at least one
		// item.
		InspecaoQualidadeQuimicoItem item = bean.getItens().get(0);
		
		// The expiry changes only for APROVADO or APROVADO_SUPERIOR. Any other situation leaves
		// the batch date as it is, and the batch is not saved.
		if (item.getSituacao() == SituacaoTesteFisico.APROVADO || item.getSituacao()== SituacaoTesteFisico.APROVADO_SUPERIOR) {
			item.getChemicalBatch().setDtVencimento(item.getDtVencimentoNova());
			this.dao.save(item.getChemicalBatch());
		}
	}

	public InspecaoQualidadeQuimico carregaInspecaoQualidadeQuimico(Integer idInspecaoQualidadeQuimico) {
		return revalidacaoInsumosDAO.carregarInspecao(idInspecaoQualidadeQuimico);
	}

	@AntaraTransactional
	public void delete(InspecaoQualidadeQuimico bean) {
		// Stock movements are cancelled first, while the inspection still exists.
		this.inspecaoQualidadeQuimicoMovimentadorEstoqueService.cancelarMovimentosEstoques(bean);
		this.revalidacaoInsumosDAO.delete(bean);
	}

	public List<InspecaoQualidadeQuimico> queryByExample(InspecaoQualidadeQuimico bean, ChemicalBatch chemicalBatch) {
		return revalidacaoInsumosDAO.queryByExample(bean, chemicalBatch);
	}

	public List<InspecaoQualidadeQuimico> queryByExampleWithDateFilter(InspecaoQualidadeQuimico example, LocalDate dtInicial, LocalDate dtFinal,
			ChemicalBatch chemicalBatch) {
		return this.revalidacaoInsumosDAO.queryByExampleWithDateFilter(example, dtInicial, dtFinal, chemicalBatch);
	}

	public List<InspecaoQualidadeQuimicoTeste> sugereTestesFisicos(GrupoTeste grupoTeste) {
		// Each returned test becomes an unsaved inspection test, in the same order.
		List<TesteFisico> testesFisicos = this.testeFisicoService.buscaTestesFisicosNotaExpedinte(grupoTeste);
		return geraSugestaoTesteFisico(testesFisicos);
	}

	private List<InspecaoQualidadeQuimicoTeste> geraSugestaoTesteFisico(List<TesteFisico> testesFisicos) {
		List<InspecaoQualidadeQuimicoTeste> inspecoesTestes = new ArrayList<>();

		testesFisicos.stream().forEach(teste -> {
			inspecoesTestes.add(criaInspecaoTeste(teste));
		});

		return inspecoesTestes;
	}

	/**
	 * Dates the test today. Only when the test has a formula and a record count does it pre-create
	 * that many measurements, numbered from 1, each zeroed, marked "N" and holding one zeroed
	 * variable per formula variable. For example, a count of 3 and a formula with 2 variables give
	 * measurements 1, 2 and 3 with 2 variables each.
	 */
	private InspecaoQualidadeQuimicoTeste criaInspecaoTeste(TesteFisico testeFisico) {
		InspecaoQualidadeQuimicoTeste inspecaoQualidadeQuimicoTeste = new InspecaoQualidadeQuimicoTeste();
		inspecaoQualidadeQuimicoTeste.setDtTeste(new LocalDate());
		inspecaoQualidadeQuimicoTeste.setTesteFisico(testeFisico);

		if (testeFisico.hasFormula() && testeFisico.getNrRegistros() != null) {
			for (int i = 0; i < testeFisico.getNrRegistros(); i++) {
				OpTesteFisicoAfericao afericao = new OpTesteFisicoAfericao();
				afericao.setTxFormula(testeFisico.getTesteFisicoFormula().getTxFormula());
				afericao.setSqAfericao(i+1);
				afericao.setVlResultadoAfericao(0d);
				afericao.setDmSelecionada("N");

				testeFisico.getTesteFisicoFormula().getVariaveis().forEach(variavel -> {
					OpTesteFisicoAfericaoVariavel opTesteFisicoAfericaoVariavel = new OpTesteFisicoAfericaoVariavel();
					opTesteFisicoAfericaoVariavel.setDsVariavel(variavel.getDsVariavel());
					opTesteFisicoAfericaoVariavel.setNmVariavel(variavel.getNmVariavel());
					opTesteFisicoAfericaoVariavel.setVlVariavel(0d);
					afericao.addVariavel(opTesteFisicoAfericaoVariavel);
				});

				inspecaoQualidadeQuimicoTeste.addAfericao(afericao);
			}
		}
		
		return inspecaoQualidadeQuimicoTeste;
	}

	@AntaraTransactional
	public void cancelaInspecaoQualidadeQuimicoItem(InspecaoQualidadeQuimicoItem selection) {
		
		// The selection is reloaded by id, so the steps below use the stored item with its batch
		// and parent inspection, not the fields sent by the caller.
		selection = dao.load(InspecaoQualidadeQuimicoItem.class, selection.getIdInspecaoQualidadeQuimicoItem());

		validaExistenciaRevalidacaoPosterior(selection);
		
		retornaDataValidadeAnterior(selection);
		inspecaoQualidadeQuimicoMovimentadorEstoqueService.cancelarMovimentosEstoques(selection);
		
		// The whole parent inspection is deleted, not just the selected item.
		revalidacaoInsumosDAO.delete(selection.getInspecaoQualidadeQuimico());
	}

	private void validaExistenciaRevalidacaoPosterior(InspecaoQualidadeQuimicoItem selection) {
		// A null id passes. Otherwise the batch's latest revalidation must be this item's own
		// inspection, so only the newest revalidation of a batch can be cancelled.
		Integer idUltimaRevalidacao = revalidacaoInsumosDAO.getIdUltimaRevalidacaoBatch(selection.getChemicalBatch());
		
		if ( (idUltimaRevalidacao != null && !idUltimaRevalidacao.equals(selection.getInspecaoQualidadeQuimico().getIdInspecaoQualidadeQuimico()))) {
			throw new BusinessRuleException("ESSE_BATCH_POSSUI_UMA_REVALIDACAO_POSTERIOR", true);
		}
	}

	private void retornaDataValidadeAnterior(InspecaoQualidadeQuimicoItem item) {
		// Sets the batch back to the previous expiry date stored on the item.
		item.getChemicalBatch().setDtVencimento(item.getDtVencimentoAnterior());
	}

}
