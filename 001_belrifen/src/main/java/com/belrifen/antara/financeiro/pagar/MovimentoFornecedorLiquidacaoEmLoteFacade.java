/*
 * Liquidates and reverses supplier payable installments in batches.
 * gerarMovimentosLiquidacaoEmLote reloads each installment and liquidates it through
 * MovimentoFornecedorLiquidacaoService. It then builds one bank movement for the whole batch and,
 * if accounting applies, one or more accounting origins. When a bank movement exists, it is
 * processed and a single origin built from it is shared by every movement that posts to
 * accounting. Otherwise each supplier movement gets its own origin. Reversal validates the list
 * and hands it, with the company index, to EstornoLoteLiquidacoesTituloPagar, and
 * validaContabilidadeParaTitulosParcelasAPagar checks the accounting state of opening movements.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.service.ValidadorDeEstornoDeLiquidacoes;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class MovimentoFornecedorLiquidacaoEmLoteFacade {

    @Resource
    private DaoManager dao;
    @Resource(name="IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    OrigemPreLancamentoMovimentoFornecedorBuilder origemPreLancamentoBuilder;
    @Resource
    private EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacoesTituloPagar;
    @Resource
    SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    MovimentoFornecedorLiquidacaoService movimentoFornecedorLiquidacaoService;
    @Resource
    private LiquidacaoPagarEmLoteMovimentoBancarioBuilder liquidacaoEmLoteMovimentoBancarioBuilder;
    @Resource
    private ValidadorDeEstornoDeLiquidacoes validadorDeEstornoDeLiquidacoes;

    /**
     * Passes false, so the generated origins keep the effectuation flag they were built with.
     */
    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public MovimentoBancario liquidar(List<MovimentoFornecedorLiquidacao> listaMovimentosLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws Exception {

    	MovimentoBancario movimentoBancario = gerarMovimentosLiquidacaoEmLote(listaMovimentosLiquidacao,empresa,parametroFinanceiro,Boolean.FALSE);

    	return movimentoBancario;
    }

    /**
     * The list must be non-empty, because its first element supplies the checking account and the
     * accounting decision; an empty list throws IndexOutOfBoundsException. Passing true marks each
     * generated origin and its pre-entries as not effectuated.
     */
    public MovimentoBancario gerarMovimentosLiquidacaoEmLote(List<MovimentoFornecedorLiquidacao> listaMovimentosLiquidacao,Empresa empresa,ParametroFinanceiro parametroFinanceiro,boolean lancarOrigemComoNaoEfetivada) {
        // INDICE
        IndiceEconomico indice = indiceEconomicoBO.get(empresa);
        List<MovimentoFornecedor> listaMovimentoFornecedor = new ArrayList<MovimentoFornecedor>();

        for (MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao : listaMovimentosLiquidacao) {
            // The caller's installment object is used only for its id, and the loaded entity
            // replaces it for every later step.
            movimentoFornecedorLiquidacao.setTituloParcelaPagar(dao.load(TituloParcelaPagar.class,movimentoFornecedorLiquidacao.getTituloParcelaPagar().getIdTituloParcelaPagar()));
            // The title's own index is used when present, and the company index fetched once
            // before the loop otherwise; for example, a title with no index is liquidated with the
            // company's index.
            MovimentoFornecedor movimentoFornecedor = movimentoFornecedorLiquidacaoService.liquidaMovimentoFornecedor(parametroFinanceiro
                    ,movimentoFornecedorLiquidacao.getTituloParcelaPagar().getTituloPagar().getIndiceEconomico() == null? indice : movimentoFornecedorLiquidacao.getTituloParcelaPagar().getTituloPagar().getIndiceEconomico()
                    ,movimentoFornecedorLiquidacao
                    ,dao);

            listaMovimentoFornecedor.add(movimentoFornecedor);
        }
        /**
         * LANCA O MOVIMENTO BANCARIO
         */
        MovimentoBancario movimentoBancario = liquidacaoEmLoteMovimentoBancarioBuilder.build(listaMovimentoFornecedor, empresa, listaMovimentosLiquidacao.get(0).getContaCorrente());

        // A null result from the builder sends the batch down the per-movement branch, with no
        // bank processing.
        if (movimentoBancario != null) {
        	sistemaBancarioImpl.processarMovimentoBancario(movimentoBancario);

            // Only the first supplier movement decides whether the batch posts to accounting.
            if (listaMovimentoFornecedor.get(0).lancaContabilidade()) {
                OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoBancario);
                processarSalvarOrigemPreLancamento(lancarOrigemComoNaoEfetivada, listaMovimentoFornecedor, movimentoBancario,origemPreLancamento);
            }

        } else {
            // movimentoBancario is null here, so the helper links nothing, and the origin is set
            // on each movement just below.
            if (listaMovimentoFornecedor.get(0).lancaContabilidade()) {
                for (MovimentoFornecedor mofo : listaMovimentoFornecedor) {
                    OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(mofo);
                    processarSalvarOrigemPreLancamento(lancarOrigemComoNaoEfetivada, listaMovimentoFornecedor, movimentoBancario,origemPreLancamento);
                    mofo.setOrigemPreLancamento(origemPreLancamento);
                }
            }
        }
        return movimentoBancario;
    }

    /**
     * Processa a OrigemPreLancamento
     * 
     * @param lancarOrigemComoNaoEfetivada
     * @param listaMovimentoFornecedor
     * @param movimentoBancario
     * @param origemPreLancamento
     */
	private void processarSalvarOrigemPreLancamento(boolean lancarOrigemComoNaoEfetivada,
			List<MovimentoFornecedor> listaMovimentoFornecedor, MovimentoBancario movimentoBancario,
			OrigemPreLancamento origemPreLancamento) {
		// A null origin means nothing is generated or linked.
		if (origemPreLancamento != null) {

		    // The effectuation flags are changed after generation, on the same origin object.
		    sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);

		    lancarOrigemComoNaoEfetivada(lancarOrigemComoNaoEfetivada, origemPreLancamento);
		    
		    // Only in the bank-movement path is the single origin attached to the bank movement
		    // and to each supplier movement whose lancaContabilidade is true.
		    if (movimentoBancario != null) {
		        movimentoBancario.setOrigemPreLancamento(origemPreLancamento);

		        for (MovimentoFornecedor movimentoFornecedor : listaMovimentoFornecedor) {
		            if (movimentoFornecedor.lancaContabilidade()) {
		                movimentoFornecedor.setOrigemPreLancamento(origemPreLancamento);
		            }
		        }
		    }
		}
	}

	/**
	 * Seta as origens como não efetivadas, e os pré lançamentos como não efetivados tb.
	 * 
	 * @param lancarOrigemComoNaoEfetivada
	 * @param origemPreLancamento
	 */
	private void lancarOrigemComoNaoEfetivada(boolean lancarOrigemComoNaoEfetivada,OrigemPreLancamento origemPreLancamento) {
		// When false, the origin and its pre-entries are left unchanged.
		if (lancarOrigemComoNaoEfetivada) {
		    origemPreLancamento.setDmLancamentoEfetivado("N");

		    for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
		        preLancamentoContabil.setDmLancamentoEfetivado("N");
		    }
		}
	}

    /**
     * Fluxo de negócio que controla o estorno em lote de movimentos de fornecedor
     */
    @AntaraTransactional
    public void estornarMovimentoFornecedor(List<MovimentoFornecedor> listaMovimentosFornecedores, Empresa empresa) throws Exception {

        // Validation runs before the index lookup and the reversal, so the list is checked before
        // anything is reversed.
        validadorDeEstornoDeLiquidacoes.valida(listaMovimentosFornecedores);
        IndiceEconomico indice = indiceEconomicoBO.get(empresa);

        estornoLoteLiquidacoesTituloPagar.estornarEmLote(listaMovimentosFornecedores, indice);
    }
    
    /**
     * Returns false at the first installment whose opening movement has an origin for which
     * verificaContabilidade returns a non-empty string. It returns true otherwise, including for
     * an empty set.
     */
    public boolean validaContabilidadeParaTitulosParcelasAPagar(Set<Integer> idsTitulosParcelasPagar) {
        
        for (Integer idTituloParcelaPagar : idsTitulosParcelasPagar) {
            
            TituloParcelaPagar tituloParcelaPagar = dao.get(TituloParcelaPagar.class, idTituloParcelaPagar);
            MovimentoFornecedor movimentoFornecedor = tituloParcelaPagar.getMovimentoAbertura();
            
            // Opening movements without an accounting origin are skipped and do not affect the
            // result.
            if (movimentoFornecedor.getOrigemPreLancamento() != null) {
                
                String contabilidade = sistemaOrigemPreLancamentoService.verificaContabilidade(movimentoFornecedor.getOrigemPreLancamento(),tituloParcelaPagar.getTituloPagar().getIndiceEconomico());
                
                if (StringUtils.isNotEmpty(contabilidade)) {
                    return false;
                }
            }
        }
        return true;
    }
}
