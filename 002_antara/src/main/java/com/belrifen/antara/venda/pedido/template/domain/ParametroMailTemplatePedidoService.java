/*
 * Service over ParametroMailTemplatePedidoDAO: save runs inside an AntaraTransactional boundary,
 * findForCompany delegates directly, and getTemplate combines the company lookup with the
 * parameter's per-command selection.
 */
package com.belrifen.antara.venda.pedido.template.domain;

import com.belrifen.antara.system.template.text.TemplateObject;
import com.belrifen.antara.venda.pedido.domain.TipoComandaPedidoEnum;
import com.belrifen.antara.venda.pedido.template.dao.ParametroMailTemplatePedidoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ParametroMailTemplatePedidoService {

	@Resource
	private ParametroMailTemplatePedidoDAO parametroMailTemplatePedidoDAO;

	@AntaraTransactional
	public void save(ParametroMailTemplatePedido parametroMailTemplatePedido) {
		parametroMailTemplatePedidoDAO.save(parametroMailTemplatePedido);
	}

	public ParametroMailTemplatePedido findForCompany(Integer cdEmpresa) {
		return parametroMailTemplatePedidoDAO.findForCompany(cdEmpresa);
	}

	public TemplateObject getTemplate(Integer cdEmpresa, TipoComandaPedidoEnum tipoComanda) {
		ParametroMailTemplatePedido parameter = findForCompany(cdEmpresa);
		// Null comes back both when the company has no parameter row and when the row has no
		// template for this command type, so callers cannot tell the two cases apart.
		if(parameter != null) {
			return parameter.getTemplate(tipoComanda);
		}
		return null;
	}

}
