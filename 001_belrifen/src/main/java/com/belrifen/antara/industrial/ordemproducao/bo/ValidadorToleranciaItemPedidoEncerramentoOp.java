/*
 * Checks whether the quantity closed by OPs for an order item falls outside the order's tolerance
 * band, in either direction. calculaQtTotalEncerramento loads the item's closing entries, converts
 * each into the item's unit and sums them. The two-argument check builds a minimum and a maximum
 * from the ordered quantity and a tolerance percentage supplied by the caller. The single-argument
 * interface method performs no check, so callers need the overload. The last loaded entry list
 * stays in a field that getEncerramentos exposes.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("ValidadorToleranciaItemPedidoEncerramentoOp")
public class ValidadorToleranciaItemPedidoEncerramentoOp implements ValidadorToleranciaItemPedido {

	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	/**
	 * Holds the entries from the most recent calculaQtTotalEncerramento call on this instance; it
	 * is null before the first call.
	 */
	private List<ItemEncerramentoOP> itensEncerramentosOP;
	
	@Resource(name="encerramentoOPDAOImpl")
	private EncerramentoOPDAO encerramentoOPDAO;


	public void setConversorUnidadeMedidaService(
			ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	public void setEncerramentoOPDAO(EncerramentoOPDAO encerramentoOPDAO) {
		this.encerramentoOPDAO = encerramentoOPDAO;
	}

	/**
	 * Em validadores sem parametro tolerancia, não deve ser implementado, use o metodo toleranciaItemPedidoFoiUltrapassada(itemPedido, toleranciaPedido)
	 */
	@Override
	public boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido) throws AntaraException {
		// Always returns false, because this form has no tolerance to compare against.
		return false;
	}
	
	public boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido, ToleranciaPedido toleranciaPedido) throws AntaraException {
		
		// calculaQtTotalEncerramento loads the closings of this item on every call.
		double qtTotalEncerramento = calculaQtTotalEncerramento(itemPedido);
		double qtMaximoPedidoEncerramento = 0.0;
		double qtMinimaPedidoEncerramento = 0.0;
		boolean retorno = false;
		// An ordered quantity of 0.0 returns false without any comparison.
		if(!itemPedido.getQtPedido().equals(0.0)){
			qtMaximoPedidoEncerramento = calculaQuantidadeMaximaDoItemPedido(itemPedido, toleranciaPedido);
			qtMinimaPedidoEncerramento = calculaQuantidadeMinimaDoItemPedido(itemPedido, toleranciaPedido);
			// Only the side the total falls on is tested, and a total exactly equal to the ordered
			// quantity returns false.
			if(qtTotalEncerramento<itemPedido.getQtPedido()){
				retorno = qtEncerramentoEhMenorQuePeTolerancia(qtMinimaPedidoEncerramento,qtTotalEncerramento);
			}else if(qtTotalEncerramento>itemPedido.getQtPedido()){
				retorno = qtEncerramentoEhMaiorQuePeTolerancia(qtMaximoPedidoEncerramento,qtTotalEncerramento);
			}
			
		}
		
		return retorno;
	}

	public List<ItemEncerramentoOP> getEncerramentos(){
		return itensEncerramentosOP;
	}
	

	private double calculaQuantidadeMaximaDoItemPedido(
					ItemPedido itemPedido, 
						ToleranciaPedido toleranciaPedido) {

		// Band = ordered ± ordered × tolerance / 100. For example, 1000 ordered with 5 gives 50,
		// so the band runs from 950 to 1050; a total of 940 falls below it and is exceeded, while
		// 1040 is not.
		double qtMaximaPedido =  
				DecimalUtil.somar(itemPedido.getQtPedido(), 
						DecimalUtil.dividir(
						DecimalUtil.multiplicar(
								itemPedido.getQtPedido(), 
								toleranciaPedido.getVlToleranciaPedido(), 
								3), 100d, 3), 3);
		return qtMaximaPedido;
	}	
	
	private boolean qtEncerramentoEhMaiorQuePeTolerancia(
			double qtMaximaPedido, 
				double qtTotalEncerramento) {
		// The comparison is strict, so a total of exactly 1050 stays within the band.
		return qtTotalEncerramento > qtMaximaPedido;
	}	
	
	
	private double calculaQuantidadeMinimaDoItemPedido(
					ItemPedido itemPedido, 
						ToleranciaPedido toleranciaPedido) {

		double qtMinimaPedido =  
				DecimalUtil.subtrair(itemPedido.getQtPedido(), 
						DecimalUtil.dividir(
						DecimalUtil.multiplicar(
								itemPedido.getQtPedido(), 
								toleranciaPedido.getVlToleranciaPedido(), 
								3), 100d, 3), 3);
		return qtMinimaPedido;
	}	
	
	private boolean qtEncerramentoEhMenorQuePeTolerancia(
			double qtMinimaPedido, 
				double qtTotalEncerramento) {
		// The comparison is strict, so a total of exactly 950 stays within the band.
		return qtTotalEncerramento < qtMinimaPedido;
	}	
	
	
	
	public double calculaQtTotalEncerramento(ItemPedido itemPedido) 
			throws AntaraException {
		
		double qtEncerradaItemPedido = 0d;
		UnidadeMedida unidadePedido = itemPedido.getUnidadeMedida();
		
		List<ItemEncerramentoOP> itensEncerramentosOP = this.encerramentoOPDAO.findItensEncerramentos(itemPedido);
		this.itensEncerramentosOP = itensEncerramentosOP;
		
		// A null list leaves the total at 0.
		if(itensEncerramentosOP != null){
			
			for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentosOP) {
				
				double qtGerEncerrada = 0d;
				UnidadeMedida unidadeEncerramento = itemEncerramentoOP.getProduto().getUnidadeMedidaGerencial();
				
				// An entry in the same unit adds its quantity as is. Otherwise the quantity is
				// converted when a factor exists, and else it adds 0.
				if(unidadeEncerramento.equals(unidadePedido)){
					
					qtGerEncerrada = itemEncerramentoOP.getQuantidadeGerencial();
					
				}else if(this.conversorUnidadeMedidaService.existeFatorConversao(unidadeEncerramento, unidadePedido)){
					
					qtGerEncerrada =	
						this.conversorUnidadeMedidaService.valorConvertido(unidadeEncerramento,unidadePedido, 
								itemEncerramentoOP.getQuantidadeGerencial()).doubleValue();
				}
				
				qtEncerradaItemPedido = DecimalUtil.somar(qtEncerradaItemPedido,qtGerEncerrada, 3);
			}
		}

		return qtEncerradaItemPedido;
	}	

}
