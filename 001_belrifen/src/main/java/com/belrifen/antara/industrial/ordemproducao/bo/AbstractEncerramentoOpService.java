/*
 * Closes a production order (OP) through a fixed sequence, with the concrete steps supplied by
 * subclasses. execute validates, replaces the OP batch with one loaded by its id, and saves. It
 * then runs the two measurement-based updates between the beforeUpdate and afterUpdate hooks,
 * moves stock, updates the OP and processes the document. atualizarOP reaches the OP only through
 * encerramentoOP.getOrdemProducaoBatch(), so it depends on the batch that execute loaded.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBatchService;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.venda.pedido.domain.BaixaPedidoPorEncerramentoOPService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

public abstract class AbstractEncerramentoOpService {

	protected ValidadorEncerramentoOP validadorEncerramentoOP;

	protected MovimentoEstoqueDAO movimentoEstoqueDAO;

	protected QuebraPesoEncerramentoOPService quebraPesoEncerramentoOPService;

	protected DaoManager dao;

	protected MovimentoEstoqueService movimentoEstoqueService;

	protected CalculadorQuantidadesOP calculadorQuantidadesOP;
	
	protected MedicaoPacoteBatchService medicaoPacoteBatchService;
	
	protected PalletMedidoraDAO palletMedidoraDAO;
	
	@Resource
	protected BaixaPedidoPorEncerramentoOPService baixaPedidoPorEncerramentoOPService;
	
	@Resource
	protected DocumentoService documentoService;
	
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	
	public void setDao(final DaoManager dao) {
		this.dao = dao;
	}

	public void setValidadorEncerramentoOP(
			final ValidadorEncerramentoOP validadorEncerramentoOP) {
		this.validadorEncerramentoOP = validadorEncerramentoOP;
	}

	public void setMovimentoEstoqueDAO(
			final MovimentoEstoqueDAO movimentoEstoqueDAO) {
		this.movimentoEstoqueDAO = movimentoEstoqueDAO;
	}

	public void setQuebraPesoEncerramentoOPService(
			final QuebraPesoEncerramentoOPService quebraPesoEncerramentoOPService) {
		this.quebraPesoEncerramentoOPService = quebraPesoEncerramentoOPService;
	}

	public void setMovimentoEstoqueService(
			MovimentoEstoqueService movimentoEstoqueService) {
		this.movimentoEstoqueService = movimentoEstoqueService;
	}

	public void setCalculadorQuantidadesOP(
			CalculadorQuantidadesOP calculadorQuantidadesOP) {
		this.calculadorQuantidadesOP = calculadorQuantidadesOP;
	}
	
	public void setMedicaoPacoteBatchService(	MedicaoPacoteBatchService medicaoPacoteBatchService) {
		this.medicaoPacoteBatchService = medicaoPacoteBatchService;
	}

	public void setPalletMedidoraDAO(PalletMedidoraDAO palletMedidoraDAO) {
		this.palletMedidoraDAO = palletMedidoraDAO;
	}
	
	@AntaraTransactional
	public void execute(final EncerramentoOP encerramentoOP, final LogProgramacaoProducao parameters) {
		this.validadorEncerramentoOP.validate(encerramentoOP);
		// The batch is reloaded by its id before anything else reads it, so every later step,
		// including the OP merge, works from the loaded batch.
		encerramentoOP.setOrdemProducaoBatch(dao.load(OrdemProducaoBatch.class,encerramentoOP.getOrdemProducaoBatch().getIdBatch()));
		this.salvarEncerramento(encerramentoOP);
		
		// beforeUpdate and afterUpdate are empty by default. Subclasses can use them to run code
		// just before and just after the pallet and package-measurement updates.
		beforeUpdate(encerramentoOP);
		
		this.atualizaEncerramentoPorMedicaoPacote(encerramentoOP);
		this.atualizaEncerramentoPorPalletMedidora(encerramentoOP);
		
		afterUpdate(encerramentoOP);

		this.movimentarEstoque(encerramentoOP);
		this.atualizarOP(encerramentoOP, parameters);
		this.processarDocumento(encerramentoOP);

	}

	protected void afterUpdate(EncerramentoOP encerramentoOP)
	{
		//Deixar vazio
	}
	
	protected void beforeUpdate(EncerramentoOP encerramentoOP)
	{
		//Deixar vazio
	}
	
	/**
	 * Runs the expedition quantity, closing date, situation, scheduling and real-factor steps in
	 * that order, then merges the OP reached through the batch. The LogProgramacaoProducao is used
	 * only by the scheduling step.
	 */
	protected void atualizarOP(final EncerramentoOP encerramentoOP, final LogProgramacaoProducao parameters) {
		
		this.atualizarQtExpedicaoOP(encerramentoOP);
		this.atualizarDataEncerramentoOP(encerramentoOP);
		this.atualizarSituacaoOP(encerramentoOP);
		this.atualizarProgramacaoOP(encerramentoOP, parameters);
		this.calcularFatorRealOP(encerramentoOP);
		dao.merge(encerramentoOP.getOrdemProducaoBatch().getOrdemProducao());
	}
	
	protected void calcularFatorRealOP(EncerramentoOP encerramentoOP)
	{
		
		// execute calls this after movimentarEstoque, so the DAO call comes after this closing's
		// stock movement. The returned Double, null included, is set on the OP unchanged.
		Double qtFatorRealOP = movimentoEstoqueDAO.getFatorRealEncerramentoOP(encerramentoOP.getOrdemProducaoBatch().getOrdemProducao());
		

		OrdemProducao op = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
		op.setQtFatorReal(qtFatorRealOP);
	
	}
	

	protected abstract void salvarEncerramento(EncerramentoOP encerramentoOP);

	protected abstract void atualizarSituacaoOP(EncerramentoOP encerramentoOP);

	protected abstract void atualizarQtExpedicaoOP(EncerramentoOP encerramentoOP);

	protected abstract void atualizarDataEncerramentoOP(EncerramentoOP encerramentoOP);

	protected abstract void movimentarEstoque(EncerramentoOP encerramentoOP);

	protected abstract void atualizarProgramacaoOP(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters);

	protected abstract void atualizaEncerramentoPorMedicaoPacote(EncerramentoOP encerramentoOP);
	
	protected abstract void atualizaEncerramentoPorPalletMedidora(EncerramentoOP encerramentoOP);

	protected abstract void processarDocumento(EncerramentoOP encerramentoOP);
	
	

}
