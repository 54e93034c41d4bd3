/*
 * Wraps PedidoBO.save and PedidoBO.delete as AspectJ around advice. After the business method
 * completes, it hands the order to IntegracaoPedidoVendaExportacao, but only when the company's
 * ParametroIntegracao has getDmPedidoVenda equal to ATIVO. Both paths pass the original order, a
 * new flag, a deleted flag and the Hibernate item snapshot to getPedidoVenda. If proceed throws,
 * the export call is skipped.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.hibernate.collection.PersistentBag;
import org.springframework.transaction.annotation.Propagation;

@Aspect
@AntaraService
public class PedidoAspect {
	

	@Resource
	private ParametroIntegracaoBO parametroIntegracaoBO;
	
	@Resource
	private IntegracaoPedidoVendaExportacao integracaoPedidoVendaExportacao;

	/**
	 * args(pedido,..) binds the first argument, so this matches any save whose first parameter is
	 * a Pedido; REQUIRED propagation joins an open transaction or opens a new one.
	 */
	@Around("execution(* com.belrifen.antara.venda.pedido.bo.PedidoBO.save(..)) && args(pedido,..)")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Pedido aroundSave(ProceedingJoinPoint pjp,Pedido pedido) throws Throwable{
		
		boolean utilizaIntegracao = utilizaIntegracao(pedido.getEmpresa());
		ArrayList<ItemPedido> stored =null;
		boolean isNew=false;
		// The snapshot is read before proceed because a save can flush and reset it; it holds the
		// item list as last loaded or flushed. A null id marks a new order and leaves stored null.
		// A collection that is not a PersistentBag makes the cast throw ClassCastException.
		if(utilizaIntegracao){
			if (pedido.getIdPedido() == null ){
				isNew= true;
			}else{
				//Recupera o armezamento que estava no elemento de item Pedido
				stored = (ArrayList<ItemPedido>) ((PersistentBag) pedido.getItensPedidos()).getStoredSnapshot();
			}
		}
		Pedido pedSave = (Pedido)pjp.proceed();
		
		if(utilizaIntegracao){
			integracaoPedidoVendaExportacao.getPedidoVenda(pedido, isNew,false, stored);
		}
		return pedSave; 
	}
	
	
	/**
	 * args(pedido) matches only a delete with a single argument. Unlike save, the parameter check
	 * and the snapshot read happen after proceed.
	 */
	@Around("execution(* com.belrifen.antara.venda.pedido.bo.PedidoBO.delete(..)) && args(pedido)")
	public void aroundDelete(ProceedingJoinPoint pjp, Pedido pedido) throws Throwable{
		pjp.proceed();
		
		if(utilizaIntegracao(pedido.getEmpresa())){
			//Recupera o armezamento que estava no elemento de item Pedido
			ArrayList<ItemPedido> stored = (ArrayList<ItemPedido>) ((PersistentBag) pedido.getItensPedidos()).getStoredSnapshot();
			integracaoPedidoVendaExportacao.getPedidoVenda(pedido, false, true, stored);
		}
	}
	/**
	 * Returns false when the company has no ParametroIntegracao.
	 */
	private Boolean utilizaIntegracao(Empresa empresa) throws AntaraException{
		ParametroIntegracao parametroIntegracao =  parametroIntegracaoBO.getParametroIntegracao(empresa);
		if(parametroIntegracao != null ){
			return parametroIntegracao.getDmPedidoVenda().equals(AtivoInativo.ATIVO);
		}else{
			return false;
		}
	}
}
