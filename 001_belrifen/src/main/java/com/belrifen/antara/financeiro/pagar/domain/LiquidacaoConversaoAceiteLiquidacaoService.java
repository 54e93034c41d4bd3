/*
 * Settles an installment by paying its remaining balance. It builds a liquidation movement for the
 * balance in the title's economic index, converts that balance into every currency, adds one
 * indexed line per converted value, and passes the movement to the liquidation facade together
 * with the company's financial parameters. The three collaborators are injected as resources.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoFacade;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class LiquidacaoConversaoAceiteLiquidacaoService implements LiquidacaoConversaoAceiteService{

	@Resource
	private MovimentoFornecedorLiquidacaoFacade facadeLiquidacao;
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Builds a liquidation movement for the installment's remaining balance and posts it through
	 * the facade. Exceptions are printed and rethrown unchecked, so callers see the failure.
	 */
	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void liquidar(TituloParcelaPagar tituloParcelaPagar, ConversaoAceite conversaoAceite) {
		TituloPagar tituloPagar = tituloParcelaPagar.getTituloPagar();
		Empresa empresa = tituloPagar.getEmpresa();
		try{
			MovimentoFornecedorLiquidacao movimentoLiquidacao = criaMovimentoLiquidacao(tituloParcelaPagar, conversaoAceite);
			// The financial parameters are looked up by the company code of the title's company.
			facadeLiquidacao.liquidar(movimentoLiquidacao, empresa, parametroFinanceiroBO.get(empresa.getCdEmpresa()));
		}catch(Exception e){
			e.printStackTrace(); //TODO Criar uma exceção e deixar a mensagem de erro
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}

	private MovimentoFornecedorLiquidacao criaMovimentoLiquidacao(TituloParcelaPagar tituloParcelaPagar, ConversaoAceite conversaoAceite) {
		IndiceEconomico indiceTituloPagar = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
		MovimentoFornecedorLiquidacao movimentoLiquidacao = new MovimentoFornecedorLiquidacao();
		movimentoLiquidacao.setContaCorrente(tituloParcelaPagar.getContaCorrente());
		movimentoLiquidacao.setDtLancamento(conversaoAceite.getDataLancamento());
		movimentoLiquidacao.setEventoFinanceiro(conversaoAceite.getEventoFinanceiroLiquidacao());
		movimentoLiquidacao.setIndiceEconomico(indiceTituloPagar);
		// Numbers the new movement after the existing ones, so an installment with two movements
		// gets sequence 3.
		movimentoLiquidacao.setSqMovimentoFornecedor(tituloParcelaPagar.getMovimentosFornecedores().size() + 1);
		movimentoLiquidacao.setSugestaoContabil(conversaoAceite.getSugestaoContabil());
		movimentoLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
		movimentoLiquidacao.setUsuarioStamp(conversaoAceite.getUsuarioAntara().getNmUsuario());
		
		Empresa empresa = tituloParcelaPagar.getTituloPagar().getEmpresa();
		// The balance is taken in the title's own index and is the base for every currency
		// conversion below.
		Double saldo = movimentoLiquidacao.getTituloParcelaPagar().getSaldoTitulo(indiceTituloPagar);
		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceTituloPagar, saldo,  conversaoAceite.getDataLancamento());
		// Each line starts with all adjustment and payment amounts at zero, so the converted
		// balance in vlLancamento is the only amount it carries.
		for(ValorIndiceConvertido valor : valoresConvertidos){
			MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();
			idx.setVlAcrescimo(0d);
			idx.setVlDesconto(0d);
			idx.setVlJuro(0d);
			idx.setVlOutrasDespesas(0d);
			idx.setVlPago(0d);
			idx.setVlImposto(0d);
			idx.setVlRetencao(0d);
			idx.setVlVariacaoAtiva(0d);
			idx.setVlVariacaoPassiva(0d);
			idx.setParametroIndexador(valor.getParametroIndexador());
			idx.setVlIndEconomico(valor.getVlIndiceEconomico());
			idx.setVlLancamento(valor.getValor());
			idx.setUsuarioStamp(movimentoLiquidacao.getUsuarioStamp());
			movimentoLiquidacao.add(idx);
		}
		
		return movimentoLiquidacao;
	}
	
}
