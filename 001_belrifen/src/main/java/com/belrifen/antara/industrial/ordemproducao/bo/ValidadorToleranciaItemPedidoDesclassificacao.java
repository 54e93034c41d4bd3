/*
 * Decides whether the quantity declassified against an order item is above the order's tolerance,
 * measured as a percentage of the ordered quantity. The DAO returns the declassified quantities as
 * DTOs carrying unit ids. These are converted into the item's unit by id, summed and divided by
 * the ordered quantity. Apart from the injected collaborators, no state is kept between calls.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService("ValidadorToleranciaItemPedidoDesclassificacao")
public class ValidadorToleranciaItemPedidoDesclassificacao implements ValidadorToleranciaItemPedido {

	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	

	@Resource(name="desclassificacaoOPDAOImpl")
	private DesclassificacaoOPDAO  desclassificacaoOPDAO;


	/**
	 * These setters let a caller replace the resource-injected collaborators.
	 */
	public void setConversorUnidadeMedidaService(
			ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	public void setDesclassificacaoOPDAO(DesclassificacaoOPDAO desclassificacaoOPDAO) {
		this.desclassificacaoOPDAO = desclassificacaoOPDAO;
	}



	@Override
	public boolean toleranciaItemPedidoFoiUltrapassada(ItemPedido itemPedido) throws AntaraException {
		
	
		// Items without a tolerance with quantity are never flagged.
		if(itemPedido == null || !itemPedido.possuiToleranciaComQuantidade()) {
			return false;
		}

		preparaDesclassificacoes(itemPedido);

		ToleranciaPedido toleranciaPedido = itemPedido.getToleranciaPedido();
		double  qtTotalDesclassificada = calculaQtTotalDesclassificada(itemPedido);	

		double pePedidoDesclassificada = 0.0;
		// When the ordered quantity is 0.0, the division is skipped and the percentage stays 0.
		if(!itemPedido.getQtPedido().equals(0.0)){
			pePedidoDesclassificada = 
					calculaPorcentagemDesclassificadaDoItemPedido(itemPedido, qtTotalDesclassificada);
		}

		return peDesclassificaEhMaiorQuePeTolerancia(pePedidoDesclassificada, toleranciaPedido);
	}

	private List<ToleranciaItemPedidoDTO> preparaDesclassificacoes(ItemPedido itemPedido) {

		return this.desclassificacaoOPDAO.pesquisaQuantidadeDesclassificadaPorPedido(itemPedido);
	}

	private double calculaPorcentagemDesclassificadaDoItemPedido(ItemPedido itemPedido, double qtTotalDesclassificada) {

		// Percentage = total / ordered × 100. For example, 7 declassified out of 200 ordered gives
		// 0.035 × 100 = 3.5.
		double pePedidoDesclassificada =   DecimalUtil.multiplicar(
				DecimalUtil.dividir(qtTotalDesclassificada, itemPedido.getQtPedido(), 3), 100, 3);

		return pePedidoDesclassificada;
	}

	private boolean peDesclassificaEhMaiorQuePeTolerancia(double pePedidoDesclassificada, ToleranciaPedido toleranciaPedido) {
		// The comparison with the tolerance percentage is strict: 3.5 against 3 is exceeded, but
		// 3.5 against 3.5 is not.
		return pePedidoDesclassificada > toleranciaPedido.getVlToleranciaPedido();
	}

	public double calculaQtTotalDesclassificada(ItemPedido itemPedido) throws AntaraException {

		// Each call runs its own DAO query, so the total reflects the data at the time of the
		// call.
		List<ToleranciaItemPedidoDTO> desclassificacoes = preparaDesclassificacoes(itemPedido);

		if(CollectionsUtil.isEmpty(desclassificacoes))
		{
			return 0d;
		}

		double qtDesclassificadaItemPedido = 0d;
		UnidadeMedida unidadePedido = itemPedido.getUnidadeMedida();

		for (ToleranciaItemPedidoDTO itemDesclassificacao : desclassificacoes) {

			double qtGerDesclassificacao = 0d;

			// Units are compared by id. A DTO in another unit is converted when a factor exists
			// between the two ids and otherwise adds 0 to the total.
			if(itemDesclassificacao.getIdUnidadeMedidaGer().equals(unidadePedido.getIdUnidadeMedida())){

				qtGerDesclassificacao = itemDesclassificacao.getQtDesclassificadoGer();

			}else if(conversorUnidadeMedidaService.existeFatorConversao(itemDesclassificacao.getIdUnidadeMedidaGer(), unidadePedido.getIdUnidadeMedida())){

				qtGerDesclassificacao = 
						conversorUnidadeMedidaService
						.valorConvertido(itemDesclassificacao.getIdUnidadeMedidaGer(),
								unidadePedido.getIdUnidadeMedida(),
								itemDesclassificacao.getQtDesclassificadoGer());
			}

			qtDesclassificadaItemPedido = DecimalUtil.somar(qtDesclassificadaItemPedido, qtGerDesclassificacao, 3);
		}

		return qtDesclassificadaItemPedido;
	}
}
