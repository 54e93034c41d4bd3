/*
 * Liquidates and reverses a single supplier payable installment. liquidar reloads the financial
 * parameters and the installment, picks the title's index or the company's, and liquidates through
 * MovimentoFornecedorLiquidacaoService. It then builds a bank movement from the liquidation's
 * checking account and processes it when one is returned. After that it generates an accounting
 * origin from the supplier movement when that movement posts to accounting, whether or not a bank
 * movement was built. Reversal reloads the movement into the DTO, validates it and delegates with
 * the same index rule. The setters allow wiring some dependencies by hand.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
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

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class MovimentoFornecedorLiquidacaoFacade {

    @Resource
    private DaoManager dao;
    @Resource(name="IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private SistemaBancarioService sistemaBancarioImpl;
    @Resource
    OrigemPreLancamentoMovimentoFornecedorBuilder origemPreLancamentoBuilder;
    @Resource
    private MovimentoBancarioBuilder movimentoBancarioBuilder;
    @Resource
    private TituloParcelaPagarEstornos tituloParcelaPagarExtornos;
    @Resource
    SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
    @Resource
    MovimentoFornecedorLiquidacaoService movimentoFornecedorLiquidacaoService;
    @Resource
    private ValidadorDeEstornoDeLiquidacoes validadorDeEstornoDeLiquidacoes;


    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public void liquidar(MovimentoFornecedorLiquidacao movimentoLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws Exception {

    	// The argument is replaced by the loaded entity, so the caller's object contributes only
    	// its company code.
    	parametroFinanceiro = dao.load(ParametroFinanceiro.class, parametroFinanceiro.getCdEmpresa());
    	movimentoLiquidacao.setTituloParcelaPagar(dao.load(TituloParcelaPagar.class, movimentoLiquidacao.getTituloParcelaPagar().getIdTituloParcelaPagar()));

    	IndiceEconomico indice = defineIndice(movimentoLiquidacao.getTituloParcelaPagar().getTituloPagar(), empresa);
    	MovimentoFornecedor movimentoFornecedor = movimentoFornecedorLiquidacaoService.liquidaMovimentoFornecedor(parametroFinanceiro, indice, movimentoLiquidacao, dao);
    	MovimentoBancario movimentoBancario = movimentoBancarioBuilder.build(movimentoFornecedor, movimentoLiquidacao.getContaCorrente(), empresa);

    	// When no bank movement is built, processing is skipped but the accounting step below
    	// still runs.
    	if (movimentoBancario != null) {
    		sistemaBancarioImpl.processarMovimentoBancario(movimentoBancario);
    	}
    	// The origin comes from the supplier movement itself, not from the bank movement as in the
    	// batch flow.
    	if (movimentoFornecedor.lancaContabilidade()) {
    		OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoFornecedor);
    		// A null origin means nothing is generated and the movement keeps no origin.
    		if (origemPreLancamento != null) {
    			sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
    			movimentoFornecedor.setOrigemPreLancamento(origemPreLancamento);
    		}
    	}
    }


    /**
     * Prefers the title's own index and falls back to the company's; for example, a title with a
     * null index gets indiceEconomicoBO.get(empresa).
     */
    public IndiceEconomico defineIndice(TituloPagar tituloPagar, Empresa empresa) throws AntaraException {

    	IndiceEconomico indice = tituloPagar.getIndiceEconomico();

    	if(indice == null){
    		indice = indiceEconomicoBO.get(empresa);
    	}

    	return indice;
    }

    /**
     * The DTO's object is swapped for the loaded movement before validation, so the validator and
     * the reversal both see the loaded entity.
     */
    public void estornarMovimentoFornecedor(OrigemPreLancamentoDefinitionDTO<MovimentoFornecedor> definitionDTO,Empresa empresa) throws Exception {

        MovimentoFornecedor movimentoFornecedorCancelado = definitionDTO.getObject();
        movimentoFornecedorCancelado = dao.load(MovimentoFornecedor.class, movimentoFornecedorCancelado.getIdMovimentoFornecedor());

        definitionDTO.setObject(movimentoFornecedorCancelado);

        validadorDeEstornoDeLiquidacoes.validaMovimentoFornecedor(movimentoFornecedorCancelado);

        IndiceEconomico indice = defineIndice(movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar(),empresa);
        tituloParcelaPagarExtornos.estornar(definitionDTO,indice);


    }

	public void setDaoManager(DaoManager dao) {
		this.dao = dao;
	}

	public void setMovimentoFornecedorLiquidacaoService(MovimentoFornecedorLiquidacaoService movimentoFornecedorLiquidacaoService) {
		this.movimentoFornecedorLiquidacaoService = movimentoFornecedorLiquidacaoService;
	}


	public void setMovimentoBancarioBuilder(MovimentoBancarioBuilder movimentoBancarioBuilder) {
		this.movimentoBancarioBuilder = movimentoBancarioBuilder;
	}



	public void setOrigemPreLancamentoFornecedorBuilder(OrigemPreLancamentoMovimentoFornecedorBuilder origemPreLancamentoBuilder) {
		this.origemPreLancamentoBuilder = origemPreLancamentoBuilder;
	}

}
