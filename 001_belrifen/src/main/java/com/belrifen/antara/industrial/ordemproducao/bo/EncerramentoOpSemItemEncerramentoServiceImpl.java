/*
 * Fills in the closing steps of a production order closure by overriding the protected steps of
 * AbstractEncerramentoOpService. Saving marks the closure as normal, persists it and builds
 * traceability when a batch order is attached. A TOTAL closure also stamps the closing date on the
 * order, sets its situation to "1" and unschedules it, while every closure adds its quantities to
 * the order's expedition totals. A stock regularization movement is posted only when the closure
 * asks for one. Collaborators arrive through setters, and several used here (documentoService,
 * processadorDocumento, quebraPesoEncerramentoOPService) come from the parent class.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBatchService;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.RegularizacaoOrdemProducaoUtil;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoEncerramentoOP;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class EncerramentoOpSemItemEncerramentoServiceImpl extends AbstractEncerramentoOpService {

    /**
     * These collaborators stay null until their setters run and are only reached inside
     * executarMovimentoRegularizacao and atualizarProgramacaoOP.
     */
    private MovimentoBuilderFactory movimentoBuilderFactory;
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
    private ProgramacaoProducaoBO programacaoProducaoBO;
    private EncerramentoOPDAO encerramentoOPDAO;
    /**
     * Only used for closures that have a batch order; see criarRastreabilidade.
     */
    private RastreabilidadeService<EncerramentoOP> rastreabilidadeService;

    public void setMovimentoBuilderFactory(
            MovimentoBuilderFactory movimentoBuilderFactory) {
        this.movimentoBuilderFactory = movimentoBuilderFactory;
    }

    public void setMovimentoEstoqueBuilderCommand(
            MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand) {
        this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
    }

    public void setRastreabilidadeService(RastreabilidadeService<EncerramentoOP> rastreabilidadeService) {
        this.rastreabilidadeService = rastreabilidadeService;
    }

    public void setEncerramentoOPDAO(EncerramentoOPDAO encerramentoOPDAO) {
        this.encerramentoOPDAO = encerramentoOPDAO;
    }

    @Override
    public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService) {
        this.movimentoEstoqueService = movimentoEstoqueService;
    }

    public void setProgramacaoProducaoBO(ProgramacaoProducaoBO programacaoProducaoBO) {
        this.programacaoProducaoBO = programacaoProducaoBO;
    }

    @Override
    public void setCalculadorQuantidadesOP(CalculadorQuantidadesOP calculadorQuantidadesOP) {
        this.calculadorQuantidadesOP = calculadorQuantidadesOP;
    }

    @Override
    public void setMedicaoPacoteBatchService(MedicaoPacoteBatchService medicaoPacoteBatchService) {
        this.medicaoPacoteBatchService = medicaoPacoteBatchService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void salvarEncerramento(EncerramentoOP encerramentoOP) {
        // The situation is forced to NORMAL before persisting, so the stored record always carries
        // it whatever the caller set.
        encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
        this.encerramentoOPDAO.saveEncerramentoOP(encerramentoOP);
        // Traceability is built after the DAO save, from the same closure instance.
        criarRastreabilidade(encerramentoOP);
    }

    private void criarRastreabilidade(EncerramentoOP encerramentoOP) {
        // Closures without a batch order are saved with no traceability. The update methods below
        // read getOrdemProducaoBatch().getOrdemProducao() directly, so they need a batch order to
        // be present.
        if (encerramentoOP.possuiOrdemProducaoBatch()) {
			rastreabilidadeService.createRastreabilidadeTo(encerramentoOP);
		}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void atualizarDataEncerramentoOP(EncerramentoOP encerramentoOP) {
    	// Partial closures leave the order's closing date as it was; only a TOTAL closure copies
    	// its own date onto the order.
    	if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
			encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().setDtEncerramento(encerramentoOP.getDtEncerramento());
		}
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected void atualizarQtExpedicaoOP(EncerramentoOP encerramentoOP) {
        OrdemProducao opEncerrada = encerramentoOP.getOrdemProducaoBatch().getOrdemProducao();
        // Missing totals count as zero. For example, with qtExpedicao null and qtEncerramento
        // 12.5, the order ends with qtExpedicao 12.5; a second closure of 7.5 brings it to 20.0.
        double qtExpedicaoAtual = opEncerrada.getQtExpedicao() != null ? opEncerrada.getQtExpedicao().doubleValue() : 0;
        double qtGerExpedicaoAtual = opEncerrada.getQtExpedicaoGer() != null ? opEncerrada.getQtExpedicaoGer().doubleValue() : 0;
        // The managerial amount comes from the calculator for the whole closure rather than from
        // qtEncerramento.
        double qtGerExpedicaoItens = calculadorQuantidadesOP.calcularQtExpedicaoGer(encerramentoOP);           
        opEncerrada.setQtExpedicao(qtExpedicaoAtual + encerramentoOP.getQtEncerramento() );
        // The principal total uses plain double addition, while the managerial total goes through
        // DecimalUtil.somar with 3 as its last argument.
        opEncerrada.setQtExpedicaoGer(DecimalUtil.somar(qtGerExpedicaoAtual, qtGerExpedicaoItens ,3));
     	// Runs after both expedition totals are written on the order.
     	RegularizacaoOrdemProducaoUtil.atualizaRegularizacaoOrdemProducao(encerramentoOP);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected void atualizarSituacaoOP(EncerramentoOP encerramentoOP) {
		if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
			// Only a TOTAL closure changes the order's situation; a partial one keeps it open for
			// further closures.
			encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().setDmSituacao("1");
		}
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void atualizarProgramacaoOP(EncerramentoOP encerramentoOP, LogProgramacaoProducao parameters) {
    	if (encerramentoOP.getParcialTotal().equals(ParcialTotal.TOTAL)) {
			// The log parameters from the caller pass straight through, so the unscheduling is
			// recorded against them.
			programacaoProducaoBO.desprogramaOrdemProducao(
					encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().getIdOrdemProducao(), parameters);
		}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void movimentarEstoque(EncerramentoOP encerramentoOP) {
        // When the closure says no regularization is needed, no stock movement is made at all.
        if (encerramentoOP.deveGerarMovimentoRegularizacao()) {
        	executarMovimentoRegularizacao(encerramentoOP);
        }
    }

    private void executarMovimentoRegularizacao(EncerramentoOP encerramentoOP) {
        // The document is looked up before the movement is built, so it can be attached before the
        // movement is executed.
        Documento documento = documentoService.getDocumentoFrom(encerramentoOP);
        MovimentoBuilderRegularizacaoEncerramentoOP builder = movimentoBuilderFactory.createRegularizacaoEncerramentoOPBuilder(encerramentoOP);
        MovimentoEstoque movimentoRegularizacao = movimentoEstoqueBuilderCommand.execute(builder);
        movimentoRegularizacao.setDocumento(documento);
        movimentoEstoqueService.executarMovimentoNormal(movimentoRegularizacao);
    	// The executed movement is kept on the closure so it stays linked to the regularization it
    	// produced.
    	encerramentoOP.setMovimentoRegularizacaoOP(movimentoRegularizacao);
	}

    @Override
    protected void atualizaEncerramentoPorPalletMedidora(EncerramentoOP encerramentoOP) {
        //NADA DE ATUALIZAR
    }

    @Override
    protected void atualizaEncerramentoPorMedicaoPacote(EncerramentoOP encerramentoOP) {
        // Package measurements are saved from the closure, unlike pallet measurements, which are
        // left untouched.
        medicaoPacoteBatchService.save(encerramentoOP);
    }

    @Override
    protected void processarDocumento(EncerramentoOP encerramentoOP){
        this.processadorDocumento.processarGeracao(encerramentoOP);
    }

    @Override
    protected void afterUpdate(EncerramentoOP encerramentoOP) {
    	// Runs once the closure has been updated, passing false as the second argument.
    	quebraPesoEncerramentoOPService.atualizaQuebraPeso(encerramentoOP, false);
    }
    
}
