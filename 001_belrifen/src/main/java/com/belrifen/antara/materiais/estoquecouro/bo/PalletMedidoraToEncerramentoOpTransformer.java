/*
 * Turns the measured pallet items of one production order into a production-order closing
 * (EncerramentoOP) ready for stock posting. Control flows from the order lookup to the list
 * overload. There the validator checks the items and the header is built from the first item. Each
 * item is then merged into a closing line keyed by product or by pallet, and quantities are
 * totalled per unit of measure and converted to the order's unit. Finally each line's volume gets
 * one piece record per matching item. The company's closing parameter decides the grouping key and
 * is read once per closing.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.bo.ParametroIntegracaoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dao.PalletMedidoraDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOPMarca;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

@AntaraService
public class PalletMedidoraToEncerramentoOpTransformer {

	@Resource
	protected PalletMedidoraToEncerramentoOpValidator palletMedidoraToEncerramentoOpValidator;

	@Resource(name = "batchDAOImpl")
	protected BatchDAO batchDAO;

	@Resource
	private FatorConversaoBO fatorConversao;

	@Resource
	protected PalletMedidoraDAO palletMedidoraDAO;

	@Resource
	protected ParametroIntegracaoBO parametroIntegracaoBO;

	@Resource(name = "parametroEncerramentoOPImpl")
	protected ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

	/**
	 * Shortcut for the order-based lookup that passes null as the origin order text.
	 */
	public EncerramentoOP createEncerramentoOP(OrdemProducao ordemProducao,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		return createEncerramentoOP(ordemProducao, sugestaoOperacaoEstoque, null);
	}

	public EncerramentoOP createEncerramentoOP(OrdemProducao ordemProducao,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque, String txOrdemProducaoOrigem) {
		// A null order returns null before any query is made.
		if (ordemProducao == null) {
			return null;
		}

		// The example asks for the order's items that are not yet effectuated and were processed
		// successfully, filtered by the origin order text. The result goes through the same
		// validation as a hand-picked list, so an empty result ends in the validator's exception.
		PalletMedidoraItem example = new PalletMedidoraItem();
		example.setOrdemProducao(ordemProducao);
		example.setDmEfetivado(SimNao.NAO);
		example.setDmSucessoProcessamento(SimNao.SIM);
		example.setTxOrdemProducao(txOrdemProducaoOrigem);
		List<PalletMedidoraItem> palletMedidorasItensEncerramento = palletMedidoraDAO.queryItensByExample(example);
		return createEncerramentoOP(palletMedidorasItensEncerramento, sugestaoOperacaoEstoque);
	}

	public EncerramentoOP createEncerramentoOP(List<PalletMedidoraItem> itens,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		// The validator throws on any invalid list, so the steps below only see items of one order
		// with at least one pending item.
		if (palletMedidoraToEncerramentoOpValidator.validateItens(itens)) {
			// Header data such as the sub-contract text comes from the first item only, which is
			// sound because all items share one order.
			EncerramentoOP encerramentoOP = createEncerramentoOP(itens.get(0), sugestaoOperacaoEstoque);
			// Read once and passed down so every item is merged and expanded with the same
			// grouping rule.
			ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(encerramentoOP.getEmpresa());
			itens.forEach(palletMedidoraItem -> addPeleToEncerramentoOrdemProducao(encerramentoOP, palletMedidoraItem,
					sugestaoOperacaoEstoque, parametroEncerramentoOP));

			// Example: items of 3 and 5 pieces in one unit and 2 in another give two entries, 8
			// and 2. Each entry is converted to the order's unit before being added to the header
			// total, so mixed units are never summed raw.
			Map<UnidadeMedida, Integer> quantidadesParaEncerramento = getQuantidadesParaEncerramento(itens);
			quantidadesParaEncerramento.keySet().forEach(unidadeMedida -> encerramentoOP.addQtEncerramento(fatorConversao
					.converteValor(unidadeMedida, encerramentoOP.getOrdemProducao().getUnidadeMedida(), quantidadesParaEncerramento.get(unidadeMedida))));
			
			// Runs only after all items were merged, because each line's piece records are rebuilt
			// from the full item list.
			for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
				createDadosPeleAPele(itemEncerramentoOP, itens, parametroEncerramentoOP);
			}
			return encerramentoOP;
		}
		return null;
	}

	/**
	 * Groups by the product's unit and sums qtPele starting from 0; a null qtPele fails when
	 * unboxed by Integer::sum.
	 */
	private Map<UnidadeMedida, Integer> getQuantidadesParaEncerramento(List<PalletMedidoraItem> itens) {
		Map<UnidadeMedida, Integer> result = itens.stream().collect(
			Collectors.groupingBy(item -> item.getProduto().getUnidadeMedida(), 
				Collectors.reducing(0, PalletMedidoraItem::getQtPele, Integer::sum)
		));
		
		return result;
	}

	/**
	 * Builds only the header: the closing date is today, company, stock location and outgoing
	 * operation come from the suggestion, and the batch is the one that opened the item's order.
	 * Lines are added afterwards by addPeleToEncerramentoOrdemProducao.
	 */
	public EncerramentoOP createEncerramentoOP(PalletMedidoraItem item,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		EncerramentoOP encerramentoOP = new EncerramentoOP();

		OrdemProducaoBatch ordemProducaoBatch = batchDAO.getOpOpeningBatch(item.getOrdemProducao());

		encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
		encerramentoOP.setDtEncerramento(new LocalDate());
		encerramentoOP.setEmpresa(sugestaoOperacaoEstoque.getEmpresa());
		encerramentoOP.setGerarVolume(SimNao.SIM);
		encerramentoOP.setLocalizacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida().getLocalizacaoOrigem());
		encerramentoOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueSaida());
		encerramentoOP.setOrdemProducaoBatch(ordemProducaoBatch);
		encerramentoOP.setTxNrSubContratoOP(item.getTxSubContratoOP());

		return encerramentoOP;
	}

	/**
	 * Merges one item into the header: finds or creates its line, adds the item's piece count and
	 * managerial quantity, then attaches the line only when no line with the same key is present
	 * yet.
	 */
	public ItemEncerramentoOP addPeleToEncerramentoOrdemProducao(EncerramentoOP encerramentoOP,
			PalletMedidoraItem palletMedidoraItem, SugestaoOperacaoEstoque sugestaoOperacaoEstoque, ParametroEncerramentoOP parametroEncerramentoOP) {
		boolean agruparPorProduto = SimNao.SIM == parametroEncerramentoOP.getPalletMedidoraDeveAgruparPelesPorProduto();
		ItemEncerramentoOP itemEncerramentoOP = getItemEncerramento(encerramentoOP, palletMedidoraItem,
				agruparPorProduto, sugestaoOperacaoEstoque);

		itemEncerramentoOP.addQuantidade(palletMedidoraItem.getQtPele().doubleValue());
		itemEncerramentoOP.addQuantidadeGerencial(palletMedidoraItem.getQtGerencial());

		// Example without grouping: two items on pallet text P1 create the line on the first call
		// and reuse it on the second, where the P1 check is true and nothing is appended again.
		if((agruparPorProduto && !encerramentoOP.possuiItemEncerramentoOPComProduto(palletMedidoraItem.getProduto())) ||
				(!agruparPorProduto && !encerramentoOP.possuiItemEncerramentoOPComTxPallet(palletMedidoraItem.getTxPallet()))) {
			encerramentoOP.addItemEncerramentoOP(itemEncerramentoOP);	
		}
		
		// Brand totals grow with the same item as the line quantities, so both stay in step.
		createItemMarcaFornecedorOP(itemEncerramentoOP, palletMedidoraItem);
		return itemEncerramentoOP;
	}

	/**
	 * Looks for an existing line by product when grouping, otherwise by comparing the volume's
	 * prefix-and-number text with the item's pallet text; a line without a volume never matches in
	 * that mode.
	 */
	protected ItemEncerramentoOP getItemEncerramento(EncerramentoOP encerramentoOP,
			PalletMedidoraItem palletMedidoraItem, boolean agruparPorProduto, SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {

		// A header without a list gets an empty one so the loop and the caller's later append both
		// work.
		if (encerramentoOP.getItensEncerramentosOps() == null) {
			encerramentoOP.setItensEncerramentosOps(new ArrayList<>());
		}

		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
			if (agruparPorProduto) {
				if (itemEncerramentoOP.getProduto().equals(palletMedidoraItem.getProduto()))
					return itemEncerramentoOP;
			} else {
				if (itemEncerramentoOP.getVolumeDTO() != null && itemEncerramentoOP.getVolumeDTO()
				
						.getPrefixoAndNrVolumeAsString().equals(palletMedidoraItem.getTxPallet())) {
					return itemEncerramentoOP;
				}
			}
		}

		// Caso o item ainda não foi salvo, cria-lo
		ItemEncerramentoOP itemEncerramentoOP = new ItemEncerramentoOP();
		itemEncerramentoOP.setEncerramentoOP(encerramentoOP);
		itemEncerramentoOP.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada());
		// The destination location is set only when the entry operation's destination is analytic;
		// otherwise the line leaves it unset.
		if (sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino().isAnalitica()) {
			itemEncerramentoOP.setLocalizacaoEstoqueDestino(sugestaoOperacaoEstoque.getOperacaoEstoqueEntrada().getLocalizacaoDestino());
		}
		itemEncerramentoOP.setProduto(palletMedidoraItem.getProduto());
		// Quantities start at zero because the caller adds the item's values right after this
		// returns.
		itemEncerramentoOP.setQuantidade(0d);
		itemEncerramentoOP.setQuantidadeGerencial(0d);
		itemEncerramentoOP.setTxOrdemProducaoOrigem(palletMedidoraItem.getTxOrdemProducao());

		// Each new line gets its own volume batch, linked to the order's opening batch held by the
		// header.
		VolumeBatch volumeBatch = createVolumeBatch(palletMedidoraItem, sugestaoOperacaoEstoque);
		volumeBatch.setBatchOrigem(encerramentoOP.getOrdemProducaoBatch());
		itemEncerramentoOP.setBatch(volumeBatch);

		Volume volumeGerado = palletMedidoraItem.getPalletMedidora().getVolumeGerado();
		// A volume already generated for the pallet is reused. Otherwise a new volume is described
		// from the pallet's complementary text as prefix and the pallet number, with the numbering
		// line picked by buscaLinhaNumeracaoVolume.
		if (volumeGerado != null) {
			itemEncerramentoOP.setVolumeDTO(volumeGerado.toVolumeDTO());
		} else {
			Empresa empresa = encerramentoOP.getEmpresa();
			ParametroIntegracao parametroIntegracao = parametroIntegracaoBO.getParametroIntegracao(empresa);

			VolumeDTO volumeDTO = new VolumeDTO();
			volumeDTO.setEmpresa(empresa);
			volumeDTO.setCdPrefixo(palletMedidoraItem.getTxComplementarPallet());
			volumeDTO.setNrVolume(new Long(palletMedidoraItem.getNrPallet().longValue()));
			volumeDTO.setEmbalagem(sugestaoOperacaoEstoque != null ? sugestaoOperacaoEstoque.getEmbalagem() : null);
			volumeDTO.setLinhaNumeracaoVolume(buscaLinhaNumeracaoVolume(parametroIntegracao, encerramentoOP));
			volumeDTO.setTxObservacao(palletMedidoraItem.getPalletMedidora().getTxObservacao());

			itemEncerramentoOP.setVolumeDTO(volumeDTO);
		}

		return itemEncerramentoOP;
	}

	/**
	 * Acumula, por marca/fornecedor do item de encerramento:
	 * 		a)quantidade principal
	 *		b)quantidade gerencial
	 */
	private void createItemMarcaFornecedorOP(ItemEncerramentoOP itemEncerramentoOP, PalletMedidoraItem palletMedidoraItem) {
		// Items without a brand leave the line's brand list untouched.
		if(palletMedidoraItem.hasMarcaFornecedor()) {
			if(CollectionUtils.isEmpty(itemEncerramentoOP.getItensMarcaEncerramentoOP()) ) {
				itemEncerramentoOP.setItensMarcaEncerramentoOP(new ArrayList<>());
			}
			
			// Matching uses the brand code, so several items of one brand on a line add into a
			// single entry that starts from zero.
			ItemEncerramentoOPMarca marcaFornecedorExistente = getMarcaFornecedorExistente(itemEncerramentoOP, palletMedidoraItem);
			if(marcaFornecedorExistente == null) {
				marcaFornecedorExistente = new ItemEncerramentoOPMarca();
				marcaFornecedorExistente.setCdMarcaFornecedor(palletMedidoraItem.getCdMarcaFornecedor());
				marcaFornecedorExistente.setQtPrincipal(0d);
				marcaFornecedorExistente.setQtGerencial(0d);
				marcaFornecedorExistente.setItemEncOP(itemEncerramentoOP);
				itemEncerramentoOP.getItensMarcaEncerramentoOP().add(marcaFornecedorExistente);
			}
			
			marcaFornecedorExistente.addQuantidade(palletMedidoraItem.getQtPeleAsDouble());
			marcaFornecedorExistente.addQuantidadeGer(palletMedidoraItem.getQtGerencial());
		}
	}

	private ItemEncerramentoOPMarca getMarcaFornecedorExistente(ItemEncerramentoOP itemEncerramentoOP, PalletMedidoraItem palletMedidoraItem) {
		if(CollectionUtils.isNotEmpty(itemEncerramentoOP.getItensMarcaEncerramentoOP())) {
			for (ItemEncerramentoOPMarca itemEncerramentoOPMarca : itemEncerramentoOP
					.getItensMarcaEncerramentoOP()) {
				if(itemEncerramentoOPMarca.getCdMarcaFornecedor().equals(palletMedidoraItem.getCdMarcaFornecedor())) {
					return itemEncerramentoOPMarca;
				}
			}
		}
		return null;
	}

	/**
	 * Prefers the numbering line of the order's type, then the one in the company's integration
	 * parameter, and gives null when neither is available.
	 */
	private LinhaNumeracaoVolume buscaLinhaNumeracaoVolume(ParametroIntegracao parametroIntegracao,
			EncerramentoOP encerramentoOP) {

		LinhaNumeracaoVolume linhaNumeracaoVolumeTipoOP = encerramentoOP.getOrdemProducao().getTipoOrdemProducao()
				.getLinhaNumeracaoVolume();
		if (linhaNumeracaoVolumeTipoOP != null) {
			return linhaNumeracaoVolumeTipoOP;
		}

		if (parametroIntegracao != null) {
			return parametroIntegracao.getLinhaNumeracaoVolumeEncerramentosBlueWare();
		}

		return null;
	}

	/**
	 * Creation date and year both come from today's date; product and company mirror the item and
	 * the suggestion.
	 */
	protected VolumeBatch createVolumeBatch(PalletMedidoraItem palletMedidoraItem,
			SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		VolumeBatch volumeBatch = new VolumeBatch();
		volumeBatch.setProduto(palletMedidoraItem.getProduto());
		volumeBatch.setDtCriacao(new LocalDate());
		volumeBatch.setNrAno(new LocalDate().getYear());
		volumeBatch.setEmpresa(sugestaoOperacaoEstoque.getEmpresa());

		return volumeBatch;
	}

	protected void createDadosPeleAPele(ItemEncerramentoOP itemEncerramentoOP, List<PalletMedidoraItem> itens, ParametroEncerramentoOP parametroEncerramentoOP) {
		// Replaces any earlier piece list on the line's volume, so the pieces are rebuilt rather
		// than appended twice.
		itemEncerramentoOP.getVolumeDTO().setVolumesPeles(new ArrayList<>());

		boolean agruparPorProdutos = SimNao.SIM ==  parametroEncerramentoOP.getPalletMedidoraDeveAgruparPelesPorProduto();
		for (PalletMedidoraItem item : itens) {
			// An item matches when its pallet number equals the volume number, or, with product
			// grouping, when its product equals the line's. Either condition is enough, so under
			// grouping every item of a product lands on that product's line.
			if (item.getNrPallet().equals(itemEncerramentoOP.getVolumeDTO().getNrVolume())
					|| (agruparPorProdutos && item.getProduto().equals(itemEncerramentoOP.getProduto()))) {
				VolumePele volumePele = new VolumePele();
				// The managerial quantity is stored as the piece area, and each piece points to
				// the line's batch and back to its source item.
				volumePele.setQtArea(item.getQtGerencial());
				volumePele.setSituacao(AtivoInativo.ATIVO);
				volumePele.setSequencia(item.getSqPele());
				volumePele.setVolumeBatch((VolumeBatch) itemEncerramentoOP.getBatch());
				volumePele.setDtMedicao(item.getDtPele());
				volumePele.setVlEspessura(item.getEspessuraPeleAsDouble());
				volumePele.setPalletMedidoraItem(item);
				volumePele.setTxOrdemProducaoOrigem(item.getTxOrdemProducao());
				volumePele.setTxSubContratoOP(item.getTxSubContratoOP());
				volumePele.setTxOrdemProducao(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().toFormatedString());

				itemEncerramentoOP.getVolumeDTO().getVolumesPeles().add(volumePele);
			}
		}
	}
}
