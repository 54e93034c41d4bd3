package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

/**
 * Regras de negócio dos campos liberação comercial, financeira, direção e industrial contidas na tabela de pedido que são liberados automaticamente ou manualmente.
 * 
 *
 */
public class LiberacaoPedidoRules {

	private ParametroPedidoBO parametroPedidoBO;

	private LiberacaoPedidoRules(ParametroPedidoBO parametroPedidoBO) {
		this.parametroPedidoBO = parametroPedidoBO;
	}

	/**
	 * Cria instância da classe de chamada.
	 * 
	 * @param parametroPedidoBO
	 * @return
	 */
	public static LiberacaoPedidoRules create(
			ParametroPedidoBO parametroPedidoBO) {
		return new LiberacaoPedidoRules(parametroPedidoBO);
	}
	
	/**
	 * Regras de liberação comercial 
	 * 
	 * @param pedido
	 * @return
	 * <p> Caso o Tipo do Pedido esteja marcado como automático, o retorno da regra será dependente apenas do Tipo de Pedido.
	 * <p> Caso o Tipo do Pedido esteja em branco, utiliza a regra vigente do Parâmetro Geral de Pedido como padrão e assim deve ser ajustada.
	 * <p> Usado para determinar se o campo Liberação Comercial contido no Pedido é liberado automaticamente ou não.
	 */
	public boolean deveLiberarComercial(Pedido pedido) {
		
		// An order already commercially released is never released again; the method returns false
		// so the caller gets an empty command.
		if (!pedido.isLiberadoComercial()){
			TipoPedido tipoPedido = pedido.getTipoPedido();
			// Parameters are read per call for the order's company, so each company can have its
			// own default.
			ParametroPedido parametroPedido = this.parametroPedidoBO.get(pedido.getEmpresa(), true);

			return liberacaoAutomatica(parametroPedido.getDmLiberaComercialAutomatico(), tipoPedido.getDmLiberaComercialAutomatico());
		}
		
		return false;
	}
	
	/**
	 * Regras de liberação financeira 
	 * 
	 * @param pedido
	 * @return
	 * <p> Caso o Tipo do Pedido esteja marcado como automático, o retorno da regra será dependente apenas do Tipo de Pedido.
	 * <p> Caso o Tipo do Pedido esteja em branco, utiliza a regra vigente do Parâmetro Geral de Pedido como padrão e assim deve ser ajustada.
	 * <p> Usado para determinar se o campo Liberação Financeira contida no Pedido é liberada automaticamente ou não.
	 */
	public boolean deveLiberarFinanceiro(Pedido pedido) {
		
		// Financial release waits for commercial release; the stages run in order commercial,
		// financial, direction, industrial.
		if (!pedido.isLiberadoFinanceira() && pedido.isLiberadoComercial()){
			
			TipoPedido tipoPedido = pedido.getTipoPedido();
			ParametroPedido parametroPedido = this.parametroPedidoBO.get(pedido.getEmpresa(), true);

			return liberacaoAutomatica(parametroPedido.getDmLiberaFinanceiroAutomatico(), tipoPedido.getDmLiberaFinanceiroAutomatico());
		}
		
		return false;
	}
	
	/**
	 * Regras de liberação Direção 
	 * 
	 * @param pedido
	 * @return
	 * <p> Caso o Tipo do Pedido esteja marcado como automático, o retorno da regra será dependente apenas do Tipo de Pedido.
	 * <p> Caso o Tipo do Pedido esteja em branco, utiliza a regra vigente do Parâmetro Geral de Pedido como padrão e assim deve ser ajustada.
	 * <p> Usado para determinar se o campo Liberação Direção contida no Pedido é liberada automaticamente ou não.
	 */
	public boolean deveLiberarDirecao(Pedido pedido) {
		
		// Direction release requires both commercial and financial release to be done already.
		if (!pedido.isLiberadoDirecao() && pedido.isLiberadoComercial() && pedido.isLiberadoFinanceira()){
			
			TipoPedido tipoPedido = pedido.getTipoPedido();
			ParametroPedido parametroPedido = this.parametroPedidoBO.get(pedido.getEmpresa(), true);

			return liberacaoAutomatica(parametroPedido.getDmLiberaDirecaoAutomatico(), tipoPedido.getDmLiberaDirecaoAutomatico());
		}
		
		return false;
	}
	
	/**
	 * Regras de liberação industrial
	 * <p> Quando não existir nenhum item do pedido para liberação industrial, este pedido não será liberado independente da regra vigente. 
	 * <p> Usado para determinar se o campo Liberação Industrial contida no Pedido é liberada automaticamente ou não.
	 * 
	 * @param pedido
	 * @return
	 */
	public boolean deveLiberarIndustrial(Pedido pedido) {
		
		// Unlike the other stages, this never consults the order type or general parameters, and
		// it does not check whether industrial release is already set.
		if ( pedido.isLiberadoComercial() && pedido.isLiberadoFinanceira() && pedido.isLiberadoDirecao() ) {
			
			// Verifica se tem algum item para liberação industrial primeiro, somente se tiver vai entrar na lista do Industrial.
			return pedido.existsItemPedidoTipoAtendimentoEstoque();
		}
		
		return false;
	}

	/**
	 * The order type wins whenever it is set: a type marked NAO blocks automatic release even if
	 * the general parameter is "S". Only a null type value falls back to the parameter, where
	 * anything but exactly "S", including null, means no.
	 */
	private boolean liberacaoAutomatica(String dmLiberaParametroPedido,	SimNao liberacaoTipoPedido) {
		if (liberacaoTipoPedido == null){
			return "S".equals(dmLiberaParametroPedido);
		}else{
			return SimNao.SIM.equals(liberacaoTipoPedido);
		}
	}
}
