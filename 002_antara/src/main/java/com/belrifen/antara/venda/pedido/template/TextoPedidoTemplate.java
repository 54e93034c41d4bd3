/*
 * Exposes a Pedido as string-valued getters, each tagged through TemplateField with a
 * descriptionKey such as NR_PEDIDO, so the builder can hand an instance to TemplateTextEngine as
 * the value source for a template text. The wrapped Pedido is read on every call, not copied, so
 * each value reflects the order's state when its getter runs.
 */
package com.belrifen.antara.venda.pedido.template;

import com.belrifen.antara.system.template.TemplateField;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.io.Serializable;

import org.joda.time.format.DateTimeFormat;

/**
 * Classe que faz o translate de um objeto Pedido para o modelo de template
 * de descricao do texto do Pedido.
 * 
 */
public class TextoPedidoTemplate implements Serializable {
	
	/**
	 * Set once by the constructor; the getters that dereference it or its tipoPedido, empresa and
	 * cliente expect those to be non-null, since calling toString on a null would throw.
	 */
	private Pedido pedido;

	public TextoPedidoTemplate(Pedido pedido) {
		this.pedido = pedido;
	}
	
	@TemplateField(descriptionKey="NR_PEDIDO")
	public String getNrPedido() {
		return pedido.getNrPedido().toString();
	}
	
	@TemplateField(descriptionKey="NR_PEDIDO_CLIENTE")
	public String getNrPedidoCliente() {
		return pedido.getNrPedidoCliente();
	}
	
	@TemplateField(descriptionKey="NR_ANO")
	public String getNrAno() {
		return pedido.getNrAno().toString();
	}

	@TemplateField(descriptionKey="ID_TIPO_PEDIDO")
	public String getCdTipoPedido() {
		return pedido.getTipoPedido().getIdTipoPedido().toString();
	}
	
	@TemplateField(descriptionKey="NM_TIPO_PEDIDO")
	public String getNmTipoPedido() {
		return pedido.getTipoPedido().getNmTipoPedido().toString();
	}

	@TemplateField(descriptionKey="PEDIDO_FORMATTED_STRING")
	public String getPedidoFormattedString() {
		return pedido.toFormattedString();
	}

	@TemplateField(descriptionKey="CD_EMPRESA")
	public String getCdEmpresa() {
		return pedido.getEmpresa().getCdEmpresa().toString();
	}

	@TemplateField(descriptionKey="NM_FANTASIA_CLIENTE")
	public String getNmFantasiaCliente() {
		return pedido.getCliente().getNmFantasia();
	}

	@TemplateField(descriptionKey="CD_CLIENTE")
	public String getCdCliente() {
		return pedido.getCliente().getCdPessoa().toString();
	}
	
	@TemplateField(descriptionKey="DT_EMISSAO")
	public String getDtEmissao() {
		// Formatted with Joda's short date style, which follows the default locale.
		return DateTimeFormat.shortDate().print(pedido.getDtEmissao());
	}
}
