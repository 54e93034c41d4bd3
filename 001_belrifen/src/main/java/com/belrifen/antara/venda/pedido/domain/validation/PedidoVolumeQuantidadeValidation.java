/*
 * Stops a volume link from pushing the total linked quantity of an order item past its ordered
 * quantity plus tolerance. The check runs only when the company's
 * DmPermiteQtdExcedenteVinculoPedidoVolume is NAO. validate gathers the links stored for the route
 * item and adds the one being validated. It converts each link's quantity into the order item's
 * management unit with FatorConversaoBO and compares the sum to the tolerated limit. Unlike the
 * other validators here, it throws BusinessRuleException instead of adding to the result.
 */
package com.belrifen.antara.venda.pedido.domain.validation;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class PedidoVolumeQuantidadeValidation implements AntaraValidator {

    private PedidoVolume pedidoVolume;
    @Resource(name = "pedidoVolumeDAOImpl")
    private PedidoVolumeDAO pedidoVolumeDAO;
    @Resource(name = "ParametroPedidoBO")
    private ParametroPedidoBO parametroPedidoBO;
    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;


    public PedidoVolumeQuantidadeValidation(PedidoVolume pedidoVolume) {
        this.pedidoVolume = pedidoVolume;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        Empresa empresa = pedidoVolume.getRoteiroItemPedido().getItemPedido().getPedido().getEmpresa();
        ParametroPedido parametroPedido = this.parametroPedidoBO.get(empresa);
        RoteiroItemPedido roteiroItemPedido = pedidoVolume.getRoteiroItemPedido();
        // Any other parameter value skips the whole check.
        if(SimNao.NAO == parametroPedido.getDmPermiteQtdExcedenteVinculoPedidoVolume()) {
            Double qtItemPedidoAplicandoTolerancia = getQtItemPedidoAplicandoTolerancia(pedidoVolume.getRoteiroItemPedido().getItemPedido());
            List<PedidoVolume> outrosVinculos =  pedidoVolumeDAO.findPedidoVolumeByRoteiro(roteiroItemPedido);
            // The current link joins the list only when equals finds it missing, so a saved link
            // that is being edited is counted once, not twice.
            if(outrosVinculos != null && !outrosVinculos.contains(pedidoVolume)) {
                outrosVinculos.add(pedidoVolume);
            }

            Double qtVinculado = somaVinculos(roteiroItemPedido, outrosVinculos);
            // Example: 100 ordered with 10% tolerance gives a limit of 110, so links of 60 and 55
            // sum to 115 and throw.
            if (qtVinculado > qtItemPedidoAplicandoTolerancia) {
                I18nMessage message = I18nMessage.create().concatI18n("QUANTIDADES_VOLUMES_VINCULADOS_EXCEDE_QUANTIDADE_ITEM_PEDIDO_X")
                        .with(roteiroItemPedido.toFormattedString())
                        .end();

                throw new BusinessRuleException(message);
            }
        }

    }
    /**
     * For each link, uses the principal quantity and unit when that unit's DmTipoMedida matches
     * the order unit's, and otherwise the management quantity and unit. Either one is converted
     * into the order's unit before it is added.
     */
    private Double somaVinculos(RoteiroItemPedido roteiroItemPedido, List<PedidoVolume> outrosVinculos) {
        // Starting at zero means an empty list sums to 0.
        Double result = 0d;
        UnidadeMedida unidadeMedidaPedido = roteiroItemPedido.getItemPedido().getUnidadeMedidaGer();
        for(PedidoVolume pedidoVolume : outrosVinculos) {
            UnidadeMedida unidadeMedida = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida();
            UnidadeMedida unidadeMedidaGerencial = pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedidaGerencial();
            if (unidadeMedidaPedido.getDmTipoMedida().equals(unidadeMedida.getDmTipoMedida())) {
                result = DecimalUtil.somar(result, fatorConversaoBO.converteValor(unidadeMedida, unidadeMedidaPedido, pedidoVolume.getQtPrincipal()));
            } else {
                result = DecimalUtil.somar(result, fatorConversaoBO.converteValor(unidadeMedidaGerencial, unidadeMedidaPedido, pedidoVolume.getQtGerencial()));
            }
        }
        return result;
    }

    /**
     * When DmToleranciaPedido is "A" the tolerance is added as is, and any other mode treats it as
     * a percent. Example: qtPedido 200 with tolerance 5 gives 205 for "A" and 200 + 200*5/100 =
     * 210 otherwise. With no tolerance, or no tolerance value, the ordered quantity is returned
     * unchanged.
     */
    private Double getQtItemPedidoAplicandoTolerancia(ItemPedido itemPedido) {
        Double qtPedido = itemPedido.getQtPedido();
        ToleranciaPedido toleranciaPedido = itemPedido.getToleranciaPedido();
        if(toleranciaPedido != null && toleranciaPedido.getVlToleranciaPedido() != null) {
            if ("A".equals(toleranciaPedido.getDmToleranciaPedido())) {
                //Adiciona o valor absoluto
                qtPedido = DecimalUtil.somar(qtPedido, toleranciaPedido.getVlToleranciaPedido());
            } else {
                //Adiciona o valor percentual
                qtPedido = DecimalUtil.somar(qtPedido, DecimalUtil.dividir(DecimalUtil.multiplicar(qtPedido, toleranciaPedido.getVlToleranciaPedido()), 100, 3));
            }
        }
        return qtPedido;
    }
}
