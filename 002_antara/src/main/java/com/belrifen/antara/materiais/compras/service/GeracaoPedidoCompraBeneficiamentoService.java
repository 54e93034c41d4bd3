/*
 * Creates and persists a purchase order from a GeracaoPedidoCompraBeneficiamento. The company's
 * ParametroMaterial is fetched first and handed, together with FatorConversaoBO, to
 * PedidoCompraBuilder. The order built there is saved through PedidoCompraBO under the id of the
 * generating user.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.GeracaoPedidoCompraBeneficiamento;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class GeracaoPedidoCompraBeneficiamentoService {

    @Resource(name = "PedidoCompraBO")
    private PedidoCompraBO pedidoCompraBO;

    @Resource(name = "ParametroMaterialBO")
	private ParametroMaterialBO parametroMaterialBO;

    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private DaoManager dao;

    public PedidoCompra createPedidoCompra(GeracaoPedidoCompraBeneficiamento geracao) {
        ParametroMaterial parametroMaterial = parametroMaterialBO.get(geracao.getEmpresa(), Boolean.TRUE);
        PedidoCompra pedidoCompra;
        pedidoCompra = new PedidoCompraBuilder().with(parametroMaterial)
                .with(fatorConversaoBO)
                .loadingPOsWith(op -> dao.load(OrdemProducao.class,op.getIdOrdemProducao()))
                .build(geracao);

        // The object returned by save is what gets returned, not the built instance.
        PedidoCompra saved = pedidoCompraBO.save(pedidoCompra, geracao.getUsuarioAntara().getIdUsuario());
        return saved;
    }

}
