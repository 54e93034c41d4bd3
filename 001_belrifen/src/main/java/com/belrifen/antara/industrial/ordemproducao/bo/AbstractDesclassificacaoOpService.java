/*
 * Runs a fixed sequence of steps that declassifies a production order (OP); subclasses supply most
 * of the steps. The sequence is: validate, stamp stock-entry dates on the item batches, save,
 * notify, move stock, update the OP, process the document, then handle future stock and e-mail.
 * The shared DaoManager reloads and merges the OP batch and the item products, so later steps work
 * on those instances. Two hooks, tolerance notification and the e-mail report, do nothing unless a
 * subclass overrides them.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.CalculadoraDtEntradaEstoqueBatch;
import com.belrifen.antara.materiais.estoque.batch.RetornaBatchMateriaPrimaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.service.coproduto.EstoqueFuturoCoProdutosOpFacade;
import com.belrifen.antara.venda.pedido.bo.ToleranciaPedidoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

public abstract class AbstractDesclassificacaoOpService {

	private ValidadorDesclassificacaoOP validadorDesclassificacaoOP;
	@Resource
	protected DaoManager dao;
	@Resource
	protected ToleranciaPedidoBO toleranciaPedidoBO;
	@Resource
	protected CalculadoraDtEntradaEstoqueBatch calculadoraDtEntradaEstoqueBatch;
	@Resource
	protected DocumentoService documentoService;
	@Resource
	protected ProcessadorDocumento processadorDocumento;
	@Resource
	protected EstoqueFuturoCoProdutosOpFacade	estoqueFuturoCoProdutosOpFacade;
	@Resource
	protected EnviaEmailDesclassificacaoOPService enviaEmailDesclassificacaoOPService;
	@Resource
	protected CalculadorQuantidadesOP calculadorQuantidadesOP;

	public void setDao(DaoManager dao)
	{
		this.dao = dao;
	}

	public void setValidadorDesclassificacaoOP(ValidadorDesclassificacaoOP validadorDesclassificacaoOP)
	{
		this.validadorDesclassificacaoOP = validadorDesclassificacaoOP;
	}

	public void setToleranciaPedidoBO(ToleranciaPedidoBO toleranciaPedidoBO)
	{
		this.toleranciaPedidoBO = toleranciaPedidoBO;
	}

	public void setCalculadorQuantidadesOP(CalculadorQuantidadesOP calculadorQuantidadesOP)
	{
		this.calculadorQuantidadesOP = calculadorQuantidadesOP;
	}

	/**
	 * The order matters: batch dates are set before the declassification is saved, and the OP is
	 * updated only after stock has moved.
	 */
	@AntaraTransactional
	public void execute(DesclassificacaoOP desclassificacaoOP) {
		validadorDesclassificacaoOP.validate(desclassificacaoOP);
		this.setDtEntradaEstoqueNosBatches(desclassificacaoOP);
		this.salvarDesclassificacao(desclassificacaoOP);
		notificarToleranciaDesclassicacao(desclassificacaoOP);
		this.movimentarEstoque(desclassificacaoOP);
		this.atualizarOP(desclassificacaoOP);
		this.processarDocumento(desclassificacaoOP);
		this.processaEstoqueFuturo(desclassificacaoOP);
		enviaEmailRelatorioDesclassificacao(desclassificacaoOP);
	}

	/**
	 * Package-private so it can be called on its own. It gives each new item batch an entry date
	 * derived from the OP's origin batch.
	 */
	void setDtEntradaEstoqueNosBatches(DesclassificacaoOP desclassificacaoOP)
	{

		// The OP is reloaded by id only to find its origin batch; the OP stored on the
		// declassification object is not replaced.
		OrdemProducao ordemProducao = dao.load(
				OrdemProducao.class, desclassificacaoOP.getOrdemProducao()
						.getIdOrdemProducao());
		RetornaBatchMateriaPrimaOP retornaBatchMateriaPrimaOP = new RetornaBatchMateriaPrimaOP();
		// The helper's result is passed to the date calculator as the origin for every item batch
		// in the loop below.
		Batch batchOrigem = retornaBatchMateriaPrimaOP
				.getBatchComMenorEntradaEstoqueOP(ordemProducao);

		OrdemProducaoBatch batchOrdemProducao = dao.load(
				OrdemProducaoBatch.class, desclassificacaoOP
						.getOrdemProducaoBatch().getIdBatch());

		// The loaded OP batch is merged and put back on the declassification, so later steps use
		// the managed instance rather than the one that came in.
		desclassificacaoOP.setOrdemProducaoBatch((OrdemProducaoBatch) dao
				.merge(batchOrdemProducao));

		for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP
				.getItensDesclassificacoesOP()) {
			// Items without a batch keep no date and are skipped.
			if (itemDesclassificacaoOP.possuiBatch()) {

				// The product is reloaded by its code and merged onto the batch before the date is
				// calculated.
				Produto produto = dao.load(Produto.class, itemDesclassificacaoOP.getBatch()
						.getProduto().getCdProduto());

				itemDesclassificacaoOP.getBatch()
						.setProduto((Produto) dao.merge(produto));

				Batch novoBatch = itemDesclassificacaoOP.getBatch();

				LocalDateTime dtEntradaEstoque = calculadoraDtEntradaEstoqueBatch
						.getDtEntradaEstoqueCheckBatchOrigem(novoBatch,
								batchOrigem);
				novoBatch.setDtEntradaEstoque(dtEntradaEstoque);
			}

		}

	}

	/**
	 * The four subclass steps run in this order before the OP held by the declassification is
	 * saved once at the end.
	 */
	private void atualizarOP(DesclassificacaoOP desclassificacaoOP)
	{
	
		this.atualizaQtDesclassificadoOP(desclassificacaoOP);
		this.atualizarDmSituacaoOP(desclassificacaoOP);
		this.atualizarDataEncerramentoOP(desclassificacaoOP);
		this.desprogramarOrdemProducao(desclassificacaoOP);
		dao.save(desclassificacaoOP.getOrdemProducao());
	
	}
	
	protected abstract void atualizarDataEncerramentoOP(DesclassificacaoOP desclassificacaoOP);

	protected abstract void desprogramarOrdemProducao(DesclassificacaoOP desclassificacaoOP);

	protected abstract void movimentarEstoque(DesclassificacaoOP desclassificacaoOP);

	protected abstract void atualizaQtDesclassificadoOP(DesclassificacaoOP desclassificacaoOP);

	protected abstract void atualizarDmSituacaoOP(DesclassificacaoOP desclassificacaoOP);

	protected abstract void salvarDesclassificacao(DesclassificacaoOP desclassificacaoOP);

	/**
	 * Empty hook; subclasses override it to act after the declassification is saved and before
	 * stock moves.
	 */
	protected void notificarToleranciaDesclassicacao(DesclassificacaoOP desclassificacaoOP)
	{
	
	}
	
	/**
	 * Empty hook, called last in execute.
	 */
	protected void enviaEmailRelatorioDesclassificacao(DesclassificacaoOP desclassificacaoOP)
	{
	
	}
	
	protected abstract void processarDocumento(DesclassificacaoOP desclassificacaoOP);

	protected abstract void processaEstoqueFuturo(DesclassificacaoOP desclassificacaoOP);

}
