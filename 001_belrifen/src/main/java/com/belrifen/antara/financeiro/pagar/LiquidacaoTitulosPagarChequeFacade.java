/*
 * Settles supplier movements one at a time and reverses settlements as a batch. liquidar picks the
 * economic index for each settlement and has MovimentoFornecedorLiquidacaoService produce the
 * settled movement with the shared DAO. It returns the results in input order.
 * estornarMovimentoFornecedor detaches the links first and then hands the batch to
 * EstornoLoteLiquidacoesTituloPagar.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;

@AntaraService
public class LiquidacaoTitulosPagarChequeFacade {

	@Resource
	private DaoManager dao;
	
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource 
	private EstornoLoteLiquidacoesTituloPagar estornoLoteLiquidacoesTituloPagar;
	
	@Resource
	private MovimentoFornecedorLiquidacaoService movimentoFornecedorLiquidacaoService;
	
	public List<MovimentoFornecedor> liquidar(List<MovimentoFornecedorLiquidacao> listaMovimentosLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) 
		throws Exception {		
		List<MovimentoFornecedor> listaMovimentoFornecedor = new ArrayList<MovimentoFornecedor>();
		for(MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao : listaMovimentosLiquidacao)
		{
			// The account's own index is used when it has one, and otherwise the company's index.
			// The company lookup runs on every pass even when it is not needed, because it is
			// evaluated as an argument. The account must be non-null, since getIndiceEconomico is
			// called on it.
			IndiceEconomico indice = (IndiceEconomico) ObjectUtils.defaultIfNull(movimentoFornecedorLiquidacao.getContaCorrente().getIndiceEconomico(), indiceEconomicoBO.get(empresa)); 
			// An exception here ends the loop, so the partly filled list is never returned.
			MovimentoFornecedor movimentoFornecedor = movimentoFornecedorLiquidacaoService.liquidaMovimentoFornecedor(parametroFinanceiro, indice, movimentoFornecedorLiquidacao, dao);
			listaMovimentoFornecedor.add(movimentoFornecedor);
		}

		return  listaMovimentoFornecedor;
	}
	
	public void estornarMovimentoFornecedor(List<MovimentoFornecedor> movimentosFornecedores, IndiceEconomico indiceEconomico) throws Exception 
	{
		// desvincula movimento bancário e origem de pré-lançamento antes do estorno
		for (MovimentoFornecedor movimento : movimentosFornecedores)
		{
			movimento.setMovimentoBancario(null);
			movimento.setOrigemPreLancamento(null);
		}

		// The movements arrive here already detached from the loop above, and that detachment is
		// not undone if the reversal throws.
		estornoLoteLiquidacoesTituloPagar.estornarEmLote(movimentosFornecedores, indiceEconomico);
	}

	
}
