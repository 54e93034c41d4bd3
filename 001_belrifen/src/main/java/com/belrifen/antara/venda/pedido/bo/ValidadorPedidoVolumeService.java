/*
 * Validates order-volume links by wrapping the inputs in the matching validation stack and passing
 * it to the injected AntaraValidationServerHandler. It also checks an order item's situation
 * directly. For links that come from a form, the company's dmModulacaoVenda parameter decides
 * whether modulation is validated as well.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.validation.PedidoVolumeValidationStack;
import com.belrifen.antara.venda.pedido.domain.validation.PedidoVolumeVolumeValidationStack;
import com.belrifen.antara.venda.pedido.domain.validation.VinculoPedidoVolumeValidationStack;
import com.belrifen.antara.venda.pedido.domain.validation.VinculoVolumeCaixaCarregamentoValidationStack;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorPedidoVolumeService {

	/**
	 * Read only by retornaParametroDmModulacaoVenda; the public setter lets it be replaced outside
	 * injection.
	 */
	@Resource
	private ParametroPedidoBO parametroPedidoBO;
	
	@Resource
	AntaraValidationServerHandler antaraValidationServerHandler;

	public void setParametroPedidoBO(ParametroPedidoBO parametroPedidoBO) {
		this.parametroPedidoBO = parametroPedidoBO;
	}

	public void validaVinculoFromForm(PedidoVolume pedidoVolume) {
		// Only a parameter value of exactly "S" turns modulation checks on. "N", a missing value
		// or any other text turns them off.
		String dmModulacaoVenda = retornaParametroDmModulacaoVenda(pedidoVolume.getPedido().getEmpresa());
		this.validaPedidoVolume(pedidoVolume, new Boolean("S".equals(dmModulacaoVenda)));
	}

	public void validaPedidoVolume(PedidoVolume pedidoVolume, Boolean validarModulacao) {
		// Each validate method builds a fresh stack for its inputs and leaves evaluating it to the
		// handler.
		antaraValidationServerHandler.handleValidation(new PedidoVolumeValidationStack(pedidoVolume, validarModulacao));
	}
    
	public void validaVolume(Volume volume, RoteiroItemPedido roteiroItemPedido) {
		antaraValidationServerHandler.handleValidation(new PedidoVolumeVolumeValidationStack(volume, roteiroItemPedido));
	}
	

    public void validaVinculoPedidoVolume(List<SaldoVolumeBatchDTO> saldosVolumes, ConsultaSaldoVolumeFilter filter) {
    	antaraValidationServerHandler.handleValidation(new VinculoPedidoVolumeValidationStack(saldosVolumes, filter));
    }
    
    public void validaVinculosVolumeCaixaCarregamento(PedidoVolume pedidoVolume) {
    	antaraValidationServerHandler.handleValidation(new VinculoVolumeCaixaCarregamentoValidationStack(pedidoVolume));
    }
    

    public void validaItemPedido(ItemPedido itemPedido) {
        // A null item throws PEDIDO_INFORMADOR_NAO_EXISTE with the extra true flag. Situation "1"
        // throws ITEM_PEDIDO_ENCERRADO and "9" throws ITEM_PEDIDO_CANCELADO; any other code,
        // including null, passes.
        if (itemPedido == null) {
            throw new BusinessRuntimeException("PEDIDO_INFORMADOR_NAO_EXISTE", true);
        }
        if ("1".equals(itemPedido.getDmSituacao())) {
            throw new BusinessRuntimeException("ITEM_PEDIDO_ENCERRADO");
        } else if ("9".equals(itemPedido.getDmSituacao())) {
            throw new BusinessRuntimeException("ITEM_PEDIDO_CANCELADO");
        }
    }
    	
	private String retornaParametroDmModulacaoVenda(Empresa empresa) {
		// Reads dmModulacaoVenda from the company's ParametroPedido and maps null to "N", so the
		// caller always compares against a non-null value.
		String dmModulacaoVenda = parametroPedidoBO.get(empresa).getDmModulacaoVenda();
		return dmModulacaoVenda == null ? "N": dmModulacaoVenda;
	}
}
