package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioView;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioFilter;

import java.util.List;

/**
 * Data access for the link between romaneios and customer notes, plus the order-item lookups used
 * to build that link.
 */
public interface RomaneioNotaClienteDAO {

	/**
	 * Método que retorna as notas de clientes e romaneios conforme o filtro
	 * 
	 * @return lista de notas de clientes romaneios
	 */
	List<RomaneioNotaCliente> getRomaneiosNotasClientes(NotaClienteRomaneioFilter bean);

	/**
	 * Método que salva a nota de cliente romaneio
	 */
	void salvar(RomaneioNotaCliente bean);

	/**
	 * Método que deleta o romaneio nota cliente bean
	 */
	void deletar(RomaneioNotaCliente bean);

	/**
	 * Metodo que busca os itens de pedidos que possuem um determinado indexador
	 */
	List<VinculoItemPedidoNotaRomaneioView> getIdsItensPedidos(VinculoItemPedidoNotaRomaneioFilter filter);

	/**
	 * Método que retorna se o vinculo já existe
	 */
	boolean existeVinculoRomaneioNotaCliente(RomaneioNotaCliente example);

	/**
	 * Método que vincula os romaneios à nota de cliente
	 */
	void vinculaRomaneiosNotaCliente(List<Romaneio> romaneios, NotaCliente notaCliente);

}
