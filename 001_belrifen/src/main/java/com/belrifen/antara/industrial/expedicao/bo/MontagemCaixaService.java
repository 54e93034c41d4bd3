package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class MontagemCaixaService extends AbstractMontagemCaixaService {

	@Resource(name = "montagemCaixaDAOImpl")
	private MontagemCaixaDAO montagemCaixaDAO;

	@Resource
	private PedidoVolumeService pedidoVolumeService;

	@Resource
	private VolumeBO volumeBO;

	public void setMontagemCaixaDAO(MontagemCaixaDAO montagemCaixaDAO) {
		this.montagemCaixaDAO = montagemCaixaDAO;
	}

	public void setPedidoVolumeService(PedidoVolumeService pedidoVolumeService) {
		this.pedidoVolumeService = pedidoVolumeService;
	}

	public void setVolumeBO(VolumeBO volumeBO) {
		this.volumeBO = volumeBO;
	}

	@Override
	void avaliaAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO) {
		// nada a avaliar na montagem de caixa
	}

	/**
	 * Atualiza os vinculos entre pedidos e volumes da montagem de caixa:
	 * 
	 * carrega os pedidosVolumes dos roteiros da caixa, monta os vinculos na caixa,
	 * salva-os e remove os vinculos antigos dos volumes da caixa.
	 */
	@Override
	void avaliaVinculoPedidoVolume(MontagemCaixa montagemCaixa) {
		// Order matters: links are built on the box, saved, and only then are the other links of
		// its volumes deleted, because the deletion keeps exactly those held in
		// montagemCaixa.getPedidosVolumes().
		PedidoVolumeMontagemCaixa pedidoVolumeMontagemCaixa = new PedidoVolumeMontagemCaixa();
		// carrega pedidos que foram vinculados volumes das caixas.
		List<PedidoVolume> pedidosVolumesVinculados = carregaPedidosVolumesVinculados(montagemCaixa);
		// cria vinculo de volumes e pedidos na caixa.
		pedidoVolumeMontagemCaixa.build(montagemCaixa, pedidosVolumesVinculados);
		// Cria vinculos de volumes e pedido conforme selecionado na caixa
		pedidoVolumeService.saveFromMontagemCaixa(montagemCaixa);
		// deleta vinculos dos pedidos dos volumes por outros pedidos.
		removePedidosVolumesAntigosDosVolumesDaCaixa(montagemCaixa);
	}

	/**
	 * Routes are deduplicated by id so each is queried once; an item with a null route would throw
	 * here. With no items an empty list is returned and no query runs.
	 */
	private List<PedidoVolume> carregaPedidosVolumesVinculados(MontagemCaixa montagemCaixa) {
		if (CollectionsUtil.isNotEmpty(montagemCaixa.getItensMontagemCaixa())) {
			HashMap<Integer, RoteiroItemPedido> hashMap = new HashMap<Integer, RoteiroItemPedido>();

			for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
				RoteiroItemPedido roit = itemMontagemCaixa.getRoteiroItemPedido();
				if (!hashMap.containsKey(roit.getIdRoteiroItemPedido())) {
					hashMap.put(roit.getIdRoteiroItemPedido(), roit);
				}
			}

			VolumeFilterDTO filterDTO = new VolumeFilterDTO();
			filterDTO.setRoteirosItensPedidos(new ArrayList<>(hashMap.values()));

			return volumeBO.getPedidosVolumes(filterDTO);

		}
		return new ArrayList<>();
	}

	/**
	 * Every pedido-volume of the box's volumes that is not among the box's own links is deleted,
	 * so each volume keeps only the links chosen on this box. removeAll relies on PedidoVolume
	 * equality.
	 */
	private void removePedidosVolumesAntigosDosVolumesDaCaixa(MontagemCaixa montagemCaixa) {
		VolumeFilterDTO filterDTO = new VolumeFilterDTO();
		filterDTO.setVolumes(
				montagemCaixa.getItensMontagemCaixa()
				.stream()
				.map(ItemMontagemCaixa::getVolume)
				.collect(Collectors.toList())
				);
		List<PedidoVolume> pedidosVolumes = this.volumeBO.getPedidosVolumes(filterDTO);
		pedidosVolumes.removeAll(montagemCaixa.getPedidosVolumes());
		pedidoVolumeService.deletaVinculos(pedidosVolumes);
	}

	/**
	 * Salva a montagem de caixa, mantendo a situação ABERTA quando a caixa está aberta.
	 * 
	 * @param montagemCaixa - caixa a ser salva
	 */
	@Override
	void salvarMontagemCaixa(MontagemCaixa montagemCaixa) {
		// Only the ABERTA case is touched; any other situation is saved as it stands.
		if (SituacaoCaixa.ABERTA.equals(montagemCaixa.getDmSituacao())) {
			montagemCaixa.setDmSituacao(SituacaoCaixa.ABERTA);
		}
		this.montagemCaixaDAO.saveMontagemCaixa(montagemCaixa);

	}

	/**
	 * Valida a montagem de caixa com o ValidadorMontagemCaixa
	 */
	@Override
	void validarMontagemCaixa(MontagemCaixa montagemCaixa) {
		ValidadorMontagemCaixa validador = new ValidadorMontagemCaixa();
		validador.setMontagemCaixaDAO(this.montagemCaixaDAO);

		validador.validate(montagemCaixa);

	}

	/**
	 * Carrega saldos e dos volumes e atualiza os items da montagem caixa
	 * 
	 * @param montagemCaixa
	 */
	@Override
	void carregaSaldoDosVolumes(MontagemCaixa montagemCaixa) {
		// One balance query runs per item, and the results are kept on the box as well as used to
		// set item quantities.
		List<SaldoVolumeBatchDTO> saldos = new ArrayList<>();
		for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
			saldos.addAll(volumeBO.getSaldosVolumes(MontagemCaixaHelper.createFilter(itemMontagemCaixa)));
		}

		montagemCaixa.setListSaldos(saldos);
		MontagemCaixaHelper.atualizaSaldosItens(montagemCaixa, saldos);
	}

	@Override
	void configuraPosicaoDepositoAoVolume(MontagemCaixaDTO montagemCaixaDTO) {
		// nada a configurar na montagem de caixa
	}

	public List<MontagemCaixa> getMontagensCaixas(Volume volume) {
		return this.montagemCaixaDAO.queryMontagensCaixas(volume);

	}

}
