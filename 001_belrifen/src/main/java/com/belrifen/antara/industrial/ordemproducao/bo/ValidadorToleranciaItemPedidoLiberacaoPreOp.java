package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("ValidadorToleranciaItemPedidoLiberacaoPreOp")
public class ValidadorToleranciaItemPedidoLiberacaoPreOp implements ValidadorToleranciaItemPedido {

	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	private List<AberturaOP> aberturasOp;

	@Resource(name="aberturaOPDAOImpl")
	private AberturaOPDAO aberturaOPDAO;
	
	/**
	 * Utilizado para setar uma implementação especifica do BO
	 * @param conversorUnidadeMedidaService
	 */
	public void setConversorUnidadeMedidaService(
			ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}	
	
	public void setAberturaOPDAO(AberturaOPDAO aberturaOPDAO){
		this.aberturaOPDAO = aberturaOPDAO;
	}
	
	@Override
	public boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido) throws AntaraException{
		// Nesta implementação não há como validar a tolerância uma vez que a 
		// sua operação exige a ToleranciaPedido
		return false;
	}

	public boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido, ToleranciaPedido toleranciaPedido) throws AntaraException{

		// calculaQtTotalAbertura loads the aberturas of this item on every call.
		double qtTotalAbertura = calculaQtTotalAbertura(itemPedido);
		double qtMaximoPedidoAbertura = 0.0;
		double qtMinimaPedidoAbertura = 0.0;
		boolean retorno = false;

		// A zero quantity skips the limit calculation and returns false; when the total equals
		// qtPedido exactly, neither branch runs and the result is also false.
		if(!itemPedido.getQtPedido().equals(0.0)){

			qtMaximoPedidoAbertura = calculaQuantidadeMaximaDoItemPedido(itemPedido, toleranciaPedido);
			qtMinimaPedidoAbertura = calculaQuantidadeMinimaDoItemPedido(itemPedido, toleranciaPedido);

			// Only the side the total falls on is checked: below the order uses the minimum, above
			// it uses the maximum.
			if(qtTotalAbertura < itemPedido.getQtPedido()){
				retorno = qtAberturaEhMenorQuePeTolerancia(qtMinimaPedidoAbertura, qtTotalAbertura);
			}else if(qtTotalAbertura > itemPedido.getQtPedido()){
				retorno = qtAberturaEhMaiorQuePeTolerancia(qtMaximoPedidoAbertura, qtTotalAbertura);
			}
		}

		return retorno;
	}
	
	/**
	 * Returns whatever the last validation loaded for its item, which may be null if the DAO
	 * returned null.
	 */
	public List<AberturaOP> getAberturas() {
		return aberturasOp;
	}
	
	/**
	 * retorna a quantidade maxima de um item de pedido de acordo com o valor de tolerancia informado.<br>
	 * Ex: se a quantidade do pedido for 10 e o valor da tolerancia for 20 o resultado será 12.<br>
	 * ou seja, a quantidade maxima que pode ser aberta para este item de pedido será 12.
	 * 
	 * @param itemPedido
	 * @param toleranciaPedido 
	 */
	public double calculaQuantidadeMaximaDoItemPedido(ItemPedido itemPedido, ToleranciaPedido toleranciaPedido){

		// qtMaximaPedido(12) = qtPedido(10) + (qtPedido(10) * vlToleranciaPedido(20) / 100)
		double qtMaximaPedido = DecimalUtil.somar(itemPedido.getQtPedido(), DecimalUtil.dividir(DecimalUtil.multiplicar(itemPedido.getQtPedido(), toleranciaPedido.getVlToleranciaPedido(), 3), 100.0, 3), 3);

		return qtMaximaPedido;
	}

	/**
	 * Strictly greater, so a total equal to the maximum (12 for order 10 with tolerance 20) is
	 * still within tolerance.
	 */
	public boolean qtAberturaEhMaiorQuePeTolerancia(double qtMaximaPedido, double qtTotalAbertura){
		return qtTotalAbertura > qtMaximaPedido;
	}

	/**
	 * retorna a quantidade minima de um item de pedido de acordo com o valor de tolerancia informado.<br>
	 * Ex: se a quantidade do pedido for 10 e o valor da tolerancia for 20 o resultado será 8.<br>
	 * ou seja, a quantidade minima que pode ser aberta para este item de pedido será 8.
	 * 
	 * @param itemPedido
	 * @param toleranciaPedido 
	 */
	public double calculaQuantidadeMinimaDoItemPedido(ItemPedido itemPedido, ToleranciaPedido toleranciaPedido){

		// qtMinimaPedido(8) = qtPedido(10) - (qtPedido(10) * vlToleranciaPedido(20) / 100)
		double qtMinimaPedido = DecimalUtil.subtrair(itemPedido.getQtPedido(), DecimalUtil.dividir(DecimalUtil.multiplicar(itemPedido.getQtPedido(), toleranciaPedido.getVlToleranciaPedido(), 3), 100.0, 3), 3);

		return qtMinimaPedido;
	}

	/**
	 * Strictly less, so a total equal to the minimum (8 for order 10 with tolerance 20) is still
	 * within tolerance.
	 */
	public boolean qtAberturaEhMenorQuePeTolerancia(double qtMinimaPedido, double qtTotalAbertura){
		return qtTotalAbertura < qtMinimaPedido;
	}

	/**
	 * retorna o total de quantidade de aberturas para o item de pedido informado na mesma unidade de medida
	 * do pedido.<br>
	 * Ex: Total qt AopItemPedido(10) e AopItemPedido(cx*5 = 50) para o pedido(cx) sera 60<br>
	 * ou seja, o total de qt aberturas para este item de pedido será 60.
	 * 
	 * @param itemPedido
	 * @throws AntaraException
	 */
	public double calculaQtTotalAbertura(ItemPedido itemPedido) throws AntaraException{

		double qtAberturaOpItemPedido = 0;
		UnidadeMedida unidadePedido = itemPedido.getUnidadeMedida();

		// Queried on every call into a local list, so this method also works when used directly,
		// outside toleranciaItemPedidoFoiUltrapassada, and each call uses only its own item.
		List<AberturaOP> aberturas = aberturaOPDAO.findAberturasOp(itemPedido);
		aberturasOp = aberturas;
		
		if (aberturas != null) {
		
			for (AberturaOP aberturaOP : aberturas) {
	
				double qtGerAbertura = 0;
	
				// The abertura quantity is in the product's managerial unit, which is compared
				// against the order's unit.
				UnidadeMedida unidadeAbertura = aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial();
				
				if (unidadeAbertura.equals(unidadePedido)){
					
					qtGerAbertura = aberturaOP.getQtGerencial();
					
				} else if (conversorUnidadeMedidaService.existeFatorConversao(unidadeAbertura, unidadePedido)) {
	
					qtGerAbertura = conversorUnidadeMedidaService.valorConvertido(unidadeAbertura, unidadePedido, aberturaOP.getQtGerencial()).doubleValue();
	
				}
				
				// Each addition is rounded to 3 decimals, matching the scale used for the
				// tolerance limits.
				qtAberturaOpItemPedido = DecimalUtil.somar(qtAberturaOpItemPedido, qtGerAbertura, 3);
			}
			
		}

		return qtAberturaOpItemPedido;
	}
	
}
