package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.RegistroImportacao;
import com.belrifen.antara.materiais.compras.report.ConsultaRegistroImportacaoFilter;
import com.belrifen.antara.materiais.compras.report.RegistroImportacaoView;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;

import java.util.List;

public interface RegistroImportacaoDAO {

	/**
	 * RegistroImportacao
	 * @return Proximo numero do registro
	 */
	public Integer getProximoNumeroRegistroImportacao();

	public void deletarRegistroImportacao(RegistroImportacao registroImportacao);

	public void salvarRegistroImportacao(final RegistroImportacao registroImportacao) ;

	public List<RegistroImportacao> queryListByExample(RegistroImportacao example);

	public RegistroImportacao carregaRegistroImportacao(RegistroImportacao registroImportacao);

	public List<RegistroImportacaoView> getQueryList(ConsultaRegistroImportacaoFilter filter);

	/**
	 * tipoDate selects which date the registros are grouped by for breaks in the listing.
	 */
	public List<RegistroImportacaoView> selecionaTipoDeDataParaQuebra(List<RegistroImportacaoView> registros,String tipoDate);

	/**
	 * Carrega o PedidoCompra pelo id
	 * @param idPedidoCompra
	 * @return O PedidoCompra carregado
	 */
	public PedidoCompra carregaPedidoCompra(Integer idPedidoCompra);

	/**
	 * Carrega o PedidoCompraCouro pelo id
	 * @param idPedidoCompra
	 * @return O PedidoCompraCouro carregado
	 */
	public PedidoCompraCouro carregaPedidoCompraCouro(Integer idPedidoCompra);

}
