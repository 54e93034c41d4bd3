/*
 * Builds the description text for an order: loads the Pedido by id, wraps it in a
 * TextoPedidoTemplate, and fills the logged-in company's template for the given command type from
 * it.
 */
package com.belrifen.antara.venda.pedido.template;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.system.template.text.TemplateTextEngine;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoComandaPedidoEnum;
import com.belrifen.antara.venda.pedido.template.domain.ParametroMailTemplatePedidoService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class TextoPedidoTemplateBuilderImpl implements TextoPedidoTemplateBuilder{

	@Resource
	private ParametroMailTemplatePedidoService parametroMailTemplatePedidoService;

	@Resource
	private PedidoBO pedidoBO;

	@Override
	public String createDescricao(Integer idPedido,
			TipoComandaPedidoEnum tipoComanda, Empresa empresaLogada) {
		Pedido pedido = pedidoBO.get(idPedido);
		TextoPedidoTemplate template = new TextoPedidoTemplate(pedido);
		TemplateObject templateObject = parametroMailTemplatePedidoService.getTemplate(empresaLogada.getCdEmpresa(), tipoComanda);
		String descricao = null;
		// No template exists when the company has no parameter row or the slot for this command
		// type is empty; null is then returned and the loaded order goes unused.
		if(templateObject != null) {
			descricao = TemplateTextEngine.applyTemplate(templateObject.getTxTemplate(), template);
		}
		return descricao;
	}

}
