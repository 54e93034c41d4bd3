/*
 * Builds the company data block of the standard invoice text. It holds the payment term name, the
 * order numbers linked to the note's items, the file name passed in, and fixed values. The
 * constructor walks each item's order movements, through purchase orders for supplier notes and
 * sales orders for customer notes, and joins the numbers it finds. toString only writes the stored
 * strings.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class EmpresaStandarRegistro extends StandarRegistro {

	/**
	 * Starts empty, so a note with no linked orders writes this key with no value.
	 */
	private String ordemCliente = "";
	private String prazo;
	private String nmArquivo;

	public EmpresaStandarRegistro(NotaFiscalItf nota,String nmArquivo) {
		this.nmArquivo = nmArquivo;
		// A missing payment condition gives an empty term.
		prazo = nota.getCondicaoPagamento() != null ? nota.getCondicaoPagamento().getNmCondicaoPagamento() : "";

		if (nota instanceof NotaFornecedor) {
			NotaFornecedor notaFornecedor = (NotaFornecedor) nota;
			String pedidos = "";
			// Every movement that has an item and an order adds that order's number,
			// comma-separated. Numbers are not de-duplicated, so items tied to orders 10, 10 and
			// 12 give "O.C. 10,10,12".
			for (ItemNotaFornecedor item: notaFornecedor.getItensNotasFornecedores()) {
				if (item.getMovtosPedidosCompras() != null) {
					for (MovtoPedidoCompra movto: item.getMovtosPedidosCompras()) {
						
						ItemPedidoCompra itemPedidoCompra = movto.getItemPedidoCompra();
						if (itemPedidoCompra != null) {
							PedidoCompra pedido = itemPedidoCompra.getPedidoCompra();
							if (pedido != null) {
								if (pedidos.length() > 0) {
									pedidos += ",";
								}
								pedidos += pedido.getNrPedidoCompra();
							}
						}
					}
				}
			}
			if (pedidos.length() > 0) {
				ordemCliente += "O.C. " + pedidos;
			}
		}
		else {
			// Any note that is not a NotaFornecedor is cast to NotaCliente and walked the same way
			// through its sales order movements.
			NotaCliente notaCliente = (NotaCliente)nota;
			String pedidos = "";
			for (ItemNotaCliente item: notaCliente.getItensNotasClientes()) {
				if (item.getMovimentosPedidos() != null) {
					for (MovimentoPedido movto: item.getMovimentosPedidos()) {
						
						ItemPedido itemPedido = movto.getItemPedido();
						if (itemPedido != null) {
							Pedido pedido = itemPedido.getPedido();
							if (pedido != null) {
								if (pedidos.length() > 0) {
									pedidos += ",";
								}
								pedidos += pedido.getNrPedido();
							}
						}
					}
				}
			}
			if (pedidos.length() > 0) {
				ordemCliente += "O.C. " + pedidos;
			}
		}
	}

	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();
		
		// Each key carries the emp: prefix; the empty and constant values are written as they
		// stand.
		string.append("emp:").append("referenciaSAP=").appendColumnLineFeed("");
		string.append("emp:").append("ordenCliente=").appendColumnLineFeed(ordemCliente);
		string.append("emp:").append("plazo=").appendColumnLineFeed(prazo);
		string.append("emp:").append("Transporte=").appendColumnLineFeed("");
		string.append("emp:").append("embarque=").appendColumnLineFeed("");
		string.append("emp:").append("expedidoEn=").appendColumnLineFeed("LEON, GTO.");
		string.append("emp:").append("nombreArchivo=").appendColumnLineFeed(nmArquivo);
		
		return string.toString();
	}

	@Override
	public String getIdentificador() {
		return "#Datos de la Empresa ";
	}

	@Override
	public String getIdentificadorFinal() {
		return "";
	}


}
