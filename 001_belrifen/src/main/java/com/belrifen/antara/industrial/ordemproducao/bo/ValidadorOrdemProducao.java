/*
 * Provides three independent checks on a production order, each throwing a business exception on
 * failure. validaUkOP asks the DAO whether a new order's unique key already exists;
 * validaOpOperacionais requires a composition on operations whose formula type is "A" or "F"; and
 * validaVinculoPedidoOp limits linked sales orders to one unless the order type allows several.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraService
public class ValidadorOrdemProducao {
	 
	/**
	 * Queried only by validaUkOP to find existing orders with the same unique key.
	 */
	@Resource
	private OrdemProducaoDAO ordemProducaoDAO;
	
	/**
	 * Runs only for an order that has a number but no id, that is, one not yet stored. A null or
	 * empty result passes; any match throws with the order number in the message.
	 */
	public void validaUkOP(OrdemProducao ordemProducao) throws AntaraException
	{
		if(ordemProducao.getNrOrdemProducao() != null && ordemProducao.getIdOrdemProducao() == null)
		{
			List<OrdemProducao> result = ordemProducaoDAO.queryByExampleUK(ordemProducao);
			
			if(result != null && result.size() > 0)
			{
				throw new BusinessRuleException(DefaultMessages.get("ORDEM_PRODUCAO")+" ("+ordemProducao.getNrOrdemProducao()+"): \n"+DefaultMessages.get("MSG_REGISTRO_JA_EXISTENTE"));
			}
		}
	}

	/**
	 * A null list of operations passes. The operation and its type must be set, since their
	 * formula type is read for each entry.
	 */
	public void validaOpOperacionais(OrdemProducao ordemProducao) throws AntaraException
	{
		if(ordemProducao.getOperacionais() != null)
		{
			for(OpOperacional operacional : ordemProducao.getOperacionais())
			{
				if(
						("A".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula()) 
						|| "F".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula())) 
						&& operacional.getComposicao() == null)
				{
					// The message identifies the operation by its sequence number followed by its
					// item name.
					throw new BusinessRuleException(
							DefaultMessages.formatMessage(DefaultMessages.get("COMPOSICAO_OBRIGATORIA_PARA_OPERACAO"), 
									new String[] {operacional.getSqOpOperacional()+ " " + operacional.getNmOperacionalItem()}));
				}
			}
		}
	}

	/**
	 * Fails only when the type forbids several linked orders and more than one is linked; zero or
	 * one linked order always passes. Otherwise the method returns true.
	 */
	public boolean validaVinculoPedidoOp( OrdemProducao ordemProducao){
		
		TipoOrdemProducao tipoOrdemProducao = ordemProducao.getTipoOrdemProducao();
		if(!tipoOrdemProducao.permiteVinculoComVariosPedidos()
		  && CollectionUtils.isNotEmpty(ordemProducao.getPedidosOp())
		  && ordemProducao.getPedidosOp().size() > 1)
		{
			I18nMessage message = I18nMessage.create()
			 .concatI18n("TIPO_DA_ORDEM_PRODUCAO_X_NAO_PERMITE_VINCULO_COM_MULTIPLOS_PEDIDOS")
			 .with(tipoOrdemProducao.toFormattedString())
			 .end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}		
		return true;
	}
	
}
