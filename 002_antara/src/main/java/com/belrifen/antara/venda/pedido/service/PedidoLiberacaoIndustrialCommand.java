package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemRoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.ParametroPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the industrial release to every item of one order; the order parameters are read once at
 * construction and the industrial parameters only when first needed.
 */
public class PedidoLiberacaoIndustrialCommand implements PedidoLiberacaoCommand {

	private Pedido pedido;

	private ParametroPedido parametroPedido;
	
	private ParametroIndustrial parametroIndustrial;

	public PedidoLiberacaoIndustrialCommand(Pedido pedido, ParametroPedidoBO parametroPedidoBO) {
		super();
		this.pedido = pedido;
		// Parameters are loaded once for the order's company, so later changes to them are not
		// seen by this instance.
		this.parametroPedido = parametroPedidoBO.get(pedido.getEmpresa());
	}

	/**
	 * Liberação Industrial: atualiza o movimento de abertura de cada item/pedido.
	 * Para matéria-prima com tipo de atendimento "E", o sistema verifica o roteiro
	 * de produção do item/pedido e cria o roteiro item/pedido apontando as fases
	 * de produção. As demais categorias são liberadas diretamente.
	 */

	public void execute() {
		for (ItemPedido itemPedido : pedido.getItensPedidos()) {
			// Runs for every item, whatever its category, before any release decision.
			atualizaMovimentoAbertura(itemPedido);

			// A raw material item whose service type is not "E" is left unreleased, with no error.
			if (CategoriaProdutoEnum.MATERIA_PRIMA == itemPedido.getDmCategoriaProduto()) {
				// Matéria-prima só é liberada industrial junto com a geração do roteiro
				if ("E".equals(itemPedido.getDmTipoAtendimento())) {
					// Além de ser liberado industrial será gerado o roteiro item/pedido.
					this.gerarRoteiroItemPedido(itemPedido);
				}
			} else {// Demais categorias ...
				itemPedido.setDmLiberacaoIndustrial("S");
				itemPedido.setTxUsuarioLibIndustrial(itemPedido.getUsuarioStamp());
				// The release date is the order's issue date, not the current date.
				itemPedido.setDtLiberacaoIndustrial(itemPedido.getPedido().getDtEmissao());
			}
		}

	}

	/**
	 * A quantidade do movimento de abertura (tipo "1") passa a ser a quantidade
	 * do pedido (qt_pedido).
	 * 
	 * @param itemPedido
	 */
	private void atualizaMovimentoAbertura(ItemPedido itemPedido) {
		// Every movement of type "1" is overwritten, so an item with several such movements gets
		// the order quantity on each of them.
		List<MovimentoPedido> movimentosItemPedido = itemPedido.getMovimentosPedidos();
		for (MovimentoPedido movimentoPedido : movimentosItemPedido) {
			if ("1".equals(movimentoPedido.getDmTipoMovimentoPedido())) {
				movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
				movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
			}
		}

	}

	/**
	 * Processa a geração do Roteiro
	 */
	private void gerarRoteiroItemPedido(ItemPedido itemPedido) {

		// With no default route in the order parameters the item is not released at all. A missing
		// F2 production order type in the industrial parameters throws, so the item is not
		// released then either.
		if (parametroPedido.getRoteiroProducao() != null && validateParametroIndustrial()) {
			// controle 1: verificar se o item do pedido ja possui roteiro
			// controle 2: se não for gerar baseado no roteiro padrão parâmetros
			// controle 3: copiar algumas informações do item do pedido para o
			// roteiro item pedido, quantidade, data de entrega
			
			//Busca o roteiro caso existe
			List<RoteiroItemPedido> roteirosItensPedidos = itemPedido.getRoteirosItensPedidos();
			// An item that already has route steps keeps them. Only the delivery date, user,
			// status, base size and quantities are refreshed from the item.
			if (CollectionsUtil.isNotEmpty(roteirosItensPedidos)) {
				for (RoteiroItemPedido roteiroItemPedido : roteirosItensPedidos) {
					roteiroItemPedido.setDtEntrega(itemPedido.getDtEntrega());
					roteiroItemPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
					roteiroItemPedido.setDmSituacao(itemPedido.getDmSituacao());
					roteiroItemPedido.setTamanhoAnimalBase(itemPedido.getTamanhoAnimalBase());
					// Somente na primeira etapa é informada a quantidade.
					if( roteiroItemPedido.getSqRoteiroItemPedido().intValue() == 1 ) {
						roteiroItemPedido.setQtRoteiro(itemPedido.getQtPedido());
						roteiroItemPedido.setQtRoteiroGer(itemPedido.getQtPedidoGer());
					} else {
						roteiroItemPedido.setQtRoteiro(new Double(0));
						roteiroItemPedido.setQtRoteiroGer(new Double(0));
					}
				}
			} else {
				// The default route is copied step by step, and every new step starts with zero
				// served and zero released quantities.
				itemPedido.setRoteiroProducao(parametroPedido.getRoteiroProducao());
				// Criar o roteiro em um formato.
				itemPedido.setRoteirosItensPedidos(new ArrayList<RoteiroItemPedido>());
				for (ItemRoteiroProducao itemRoteiroProducao : parametroPedido.getRoteiroProducao()
						.getItensRoteiro()) {
					RoteiroItemPedido roteiroItemPedido = new RoteiroItemPedido();
					roteiroItemPedido.setSqRoteiroItemPedido(itemRoteiroProducao.getSqItemRoteiroProducao());
					
					// Every step gets the F2 production order type. validateParametroIndustrial
					// has already made sure it is not null.
					roteiroItemPedido.setTipoOrdemProducao(getParametroIndustrial().getTipoOrdemProducaoF2());
					roteiroItemPedido.setDtEntrega(itemPedido.getDtEntrega());
					roteiroItemPedido.setNrDiasTransito(new Integer(0));

					roteiroItemPedido.setUsuarioStamp(itemPedido.getUsuarioStamp());
					roteiroItemPedido.setDmViaTransporte("R");// ROTA FIXA
					roteiroItemPedido.setDmDiaProgramacao("P");
					roteiroItemPedido.setDmLiberacaoIndustrial("S");
					
					// Somente na primeira etapa é informada a quantidade.
					if( itemRoteiroProducao.getSqItemRoteiroProducao().intValue() == 1 ) {
						roteiroItemPedido.setQtRoteiro(itemPedido.getQtPedido());
						roteiroItemPedido.setQtRoteiroGer(itemPedido.getQtPedidoGer());
					} else {
						roteiroItemPedido.setQtRoteiro(new Double(0));
						roteiroItemPedido.setQtRoteiroGer(new Double(0));
					}
					
					roteiroItemPedido.setQtAtendidaPedido(new Double(0));
					roteiroItemPedido.setQtAtendidaPedidoGer(new Double(0));
					roteiroItemPedido.setQtLiberada(new Double(0));
					roteiroItemPedido.setQtLiberadaGer(new Double(0));
					roteiroItemPedido.setDmSituacao(itemPedido.getDmSituacao());
					
					roteiroItemPedido.setTamanhoAnimalBase(itemPedido.getTamanhoAnimalBase());
					roteiroItemPedido.setEmpresaFabricacao(itemRoteiroProducao.getEmpresa()); // mesma valor do item
					// roteiro producao
					roteiroItemPedido.setFaseProducaoInicial(itemRoteiroProducao.getFaseProducaoInicial());
					roteiroItemPedido.setFaseProducaoFinal(itemRoteiroProducao.getFaseProducaoFinal());
					roteiroItemPedido.setItemPedido(itemPedido);
	
					// Adiciona o roteiro de produção ao item do pedido.
					itemPedido.addRoteiroItemPedido(roteiroItemPedido);
				}
			}
			// Reached for both branches, once the parameter checks have passed.
			itemPedido.setDmLiberacaoIndustrial("S");
			itemPedido.setTxUsuarioLibIndustrial(itemPedido.getUsuarioStamp());
			itemPedido.setDtLiberacaoIndustrial(itemPedido.getPedido().getDtEmissao());
		}
	}
	
	/**
	 * This never returns false. A missing F2 type ends the whole execute with an exception,
	 * leaving earlier items already changed in memory.
	 */
	private boolean validateParametroIndustrial() {
		if( getParametroIndustrial().getTipoOrdemProducaoF2() == null ) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("PARAMETRO_INDUSTRIAL").concat(": ");
			message.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("TIPO_OP_F2_/_F3");
			throw new BusinessRuntimeInternationalizedException(message);
		} else {
			return true;
		}
	}
	
	/**
	 * Loaded lazily and cached, so at most one lookup happens per command instance.
	 */
	private ParametroIndustrial getParametroIndustrial() {
		if (this.parametroIndustrial == null) {
			ParametroIndustrialBO parametroIndustrialBO = XMLBusinessFactory.create("ParametroIndustrialBO");
			this.parametroIndustrial = parametroIndustrialBO.get(this.pedido.getEmpresa());
		}
		return this.parametroIndustrial;
	}

}
