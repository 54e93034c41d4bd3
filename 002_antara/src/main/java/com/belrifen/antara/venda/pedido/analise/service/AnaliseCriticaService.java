/*
 * Builds a sales order's critical analysis (AnaliseCritica) or loads the stored one, then gives
 * every item a detail for each characteristic registered for the company. Loading reads the whole
 * graph of lazy Hibernate associations up front, so callers can walk items, materials, accessories
 * and technical sheets directly. The class also appends order items that are missing from a saved
 * analysis and removes analysis items for an order. It validates that an order whose type demands
 * an analysis has a completed one, and refuses to delete an analysis tied to a production order.
 * Saving always marks the items as analysed.
 */
package com.belrifen.antara.venda.pedido.analise.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.analise.dao.AnaliseCriticaDAO;
import com.belrifen.antara.venda.pedido.analise.domain.AnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCritica;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaClassificacao;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaDetalhe;
import com.belrifen.antara.venda.pedido.analise.domain.ItemAnaliseCriticaMateriaPrima;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.service.PedidoAnaliseCriticaValidator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraService
public class AnaliseCriticaService implements PedidoAnaliseCriticaValidator
{
	@Resource
	protected AnaliseCriticaDAO analiseCriticaDAO;
	@Resource(name = "PedidoBO")
	protected PedidoBO pedidoBO;
	@Resource(name = "FichaTecnicaBO")
	private FichaTecnicaBO fichaTecnicaBO;
	@Resource
	private CaracteristicaAnaliseCriticaService caracteristicasService;
	@Resource
	private CaracteristicaAcessorioGrupoProdutoService acessoriosService;

	/**
	 * If no analysis is stored for the order, this does nothing. Otherwise each missing order item
	 * gets a new analysis item appended, and the flag is reset to NAO so the analysis counts as
	 * unreviewed again. Only the loaded entity is changed here; no DAO save is called.
	 */
	protected void addNovosItensDoPedidoNaAnalise(Pedido pedido, String nmUsuario)
	{
		AnaliseCritica analise = analiseCriticaDAO.loadAnaliseCritica(pedido);

		if (analise != null)
		{
			// The diff is taken against the order reached from the loaded analysis, not against
			// the order passed in.
			List<ItemPedido> itensAddNaAnaliseCriticaJaSalva = new AnaliseCriticaBuilder(nmUsuario)
					.getItensPresentesNoPedidoMasNaoNaAnalise(analise, analise.getPedido());

			if (!itensAddNaAnaliseCriticaJaSalva.isEmpty())
			{
				for (ItemPedido itemPedido : itensAddNaAnaliseCriticaJaSalva)
				{
					// Each item gets a fresh builder that carries the characteristic service, so
					// the item is built with the registered characteristics.
					ItemAnaliseCritica itemAdd = new AnaliseCriticaBuilder(nmUsuario)
						.with(caracteristicasService)
						.getUmItemAnaliseCrititaPeloItemDoPedido(itemPedido, analise);

					analise.getItensAnaliseCritica().add(itemAdd);
				}
				analise.setDmItensAnalisados(SimNao.NAO);
			}
		}
	}

	/**
	 * Returns an unsaved analysis built in memory when none exists, or the stored one fully
	 * initialized. Both paths then pass through updateCaracteristicasCadastradas, so a caller
	 * always receives items that hold every characteristic registered for cdEmpresa.
	 */
	public AnaliseCritica loadAnaliseCriticaOrBuildNew(Pedido pedido, String nmUsuario, Integer cdEmpresa)
	{
		AnaliseCritica analiseCritica = this.analiseCriticaDAO.loadAnaliseCritica(pedido);

		if (analiseCritica == null)
		{
			// Reloads the order by id instead of using the argument, so the builder works on the
			// persisted items.
			Pedido pedidoLoad = pedidoBO.get(pedido.getIdPedido());
			// Forces the produto → grupoProduto → extension chain for every item. Any null link in
			// that chain throws here.
			pedidoLoad.getItensPedidos().stream().forEach(itpe -> Hibernate.initialize(itpe.getProduto().getGrupoProduto().getGrupoProdutoExtension()));

			analiseCritica = new AnaliseCriticaBuilder(nmUsuario)
				.with(this.caracteristicasService)
				.with(this.acessoriosService)
				.with(this.fichaTecnicaBO)
				.build(pedidoLoad);
		}
		else
		{
			// Reloads by id through load(), which initializes the associations the DAO result may
			// leave lazy.
			analiseCritica = this.load(analiseCritica.getIdAnaliseCritica());
		}

		updateCaracteristicasCadastradas(analiseCritica, cdEmpresa);

		return analiseCritica;
	}

	// Adds to each item a detail for every registered characteristic it does not have yet
	private void updateCaracteristicasCadastradas(AnaliseCritica analiseCritica, Integer cdEmpresa)
	{
		// Matching uses Caracteristica equality. Example: registered {A, B, C}, item holding only
		// A gets new details for B and C; an item already holding all three is skipped by the
		// containsAll check.
		List<CaracteristicaAnaliseCritica> caracteristicasAnaliseCritica = this.caracteristicasService.query(cdEmpresa);
		List<Caracteristica> caracteristicasCadastradas = caracteristicasAnaliseCritica.stream()
				.map(CaracteristicaAnaliseCritica::getCaracteristica).collect(Collectors.toList());

		analiseCritica.getItensAnaliseCritica().stream().forEach(item ->
		{
			List<Caracteristica> caracteristicasItem = item.getItensAnaliseCriticaDetalhes().stream()
					.map(ItemAnaliseCriticaDetalhe::getCaracteristica).collect(Collectors.toList());

			if (!caracteristicasItem.containsAll(caracteristicasCadastradas))
			{
				List<Caracteristica> novasCaracteristicas = caracteristicasCadastradas.stream()
						.filter(c -> !caracteristicasItem.contains(c)).collect(Collectors.toList());

				novasCaracteristicas.forEach(c -> item.addDetalheCaracteristica(new ItemAnaliseCriticaDetalhe(item, c)));
			}
		});
	}

	@AntaraTransactional
    public void save(AnaliseCritica bean)
    {
		// Overrides any NAO set by addNovosItensDoPedidoNaAnalise, so every save counts as a
		// completed review of the items.
		bean.setDmItensAnalisados(SimNao.SIM);
        analiseCriticaDAO.save(bean);
    }

    public List<AnaliseCritica> query(AnaliseCritica bean, LocalDate dtInicial, LocalDate dtFinal)
    {
    	return analiseCriticaDAO.query(bean, dtInicial, dtFinal);
    }

    /**
     * Initializes the header associations and then each item's own graph. The order must be
     * non-null, since its type, client, representative and payment mode are read through it.
     */
    private void initializeDefaultLoadAnaliseCritica(AnaliseCritica load)
    {
    	Hibernate.initialize(load.getEmpresa());
    	Hibernate.initialize(load.getPedido());
    	Hibernate.initialize(load.getPedido().getTipoPedido());
    	Hibernate.initialize(load.getPedido().getCliente());
    	Hibernate.initialize(load.getPedido().getRepresentante());
    	Hibernate.initialize(load.getPedido().getModalidadePagamento());
    	Hibernate.initialize(load.getAnaliseCriticaLogs());
    	Hibernate.initialize(load.getAprovacoesPorSetor());
    	Hibernate.initialize(load.getItensAnaliseCritica());

    	for (ItemAnaliseCritica item : load.getItensAnaliseCritica())
    	{
    		initializeItemAnaliseCritica(item);
    	}
    }

	private void initializeItemAnaliseCritica(ItemAnaliseCritica item)
	{
		Hibernate.initialize(item.getItemPedido());
		Hibernate.initialize(item.getItemPedido().getUnidadeMedida());
		Hibernate.initialize(item.getItemPedido().getProduto());
		Hibernate.initialize(item.getItemPedido().getProduto().getArtigo());
		Hibernate.initialize(item.getItemPedido().getProduto().getGrupoProduto());
		Hibernate.initialize(item.getItemPedido().getProduto().getGrupoProduto().getGrupoProdutoExtension());
		Hibernate.initialize(item.getItemPedido().getProdutoCliente());
		Hibernate.initialize(item.getItemPedido().getEspessuraFinal());
		Hibernate.initialize(item.getItemPedido().getPedido());
		Hibernate.initialize(item.getItemPedido().getPedido().getTipoPedido());

		// The technical sheet is reached through the chain espessura → cor → tonalidade →
		// procedência → fase and is initialized only when the item has an espessura item. Every
		// link of that chain must then be non-null.
		if (item.getFtEspessuraItem() != null)
		{
			fichaTecnicaBO.initializeFicha(item.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
		}

		for (ItemAnaliseCriticaDetalhe detalhe : item.getItensAnaliseCriticaDetalhes())
		{
			Hibernate.initialize(detalhe);
			Hibernate.initialize(detalhe.getDetalheCaracteristica());
			Hibernate.initialize(detalhe.getCaracteristica());
		}

		Hibernate.initialize(item.getEmbalagem());

		// Materials, classifications, lamps and accessories are looped one by one so that each
		// element's own references are loaded, not just the collection.
		for (ItemAnaliseCriticaMateriaPrima itemMp : item.getListMateriasPrimas())
		{
			Hibernate.initialize(itemMp.getProduto());
			Hibernate.initialize(itemMp.getProduto().getUnidadeMedidaGerencial());
			Hibernate.initialize(itemMp.getProduto().getUnidadeMedida());
		}

		for (ItemAnaliseCriticaClassificacao itemClass : item.getListClassificacao())
		{
			Hibernate.initialize(itemClass.getProduto());
		}

		for (DetalheCaracteristica detalhe : item.getListLampadas())
		{
			Hibernate.initialize(detalhe);
		}

		for (ItemAnaliseCriticaAcessorio acessorio : item.getListAcessorios())
		{
			Hibernate.initialize(acessorio);
			Hibernate.initialize(acessorio.getDetalheAcessorio());
			Hibernate.initialize(acessorio.getCaracteristicaAcessorio());
		}
	}

    private AnaliseCritica load(Integer idAnaliseCritica)
    {
    	AnaliseCritica load = analiseCriticaDAO.load(idAnaliseCritica);
    	initializeDefaultLoadAnaliseCritica(load);
        return load;
    }

    /**
     * Unsaved orders are skipped. For saved ones, every analysis item the DAO returns for this
     * order and the ids of its persisted items is deleted, one call per item.
     */
    protected void deleteItensExcedentes(Pedido pedido, String nmUsuario)
    {
    	if (pedido.getIdPedido() != null)
    	{
	        List<ItemAnaliseCritica> itens = getItensAnalisesCriticas(pedido);
	        if (CollectionsUtil.isNotEmpty(itens))
	        {
	            for (ItemAnaliseCritica itemAnaliseCritica : itens)
	            {
	            	analiseCriticaDAO.deleteItemAnaliseCritica(itemAnaliseCritica);
	            }
	        }
    	}
    }

    private List<ItemAnaliseCritica> getItensAnalisesCriticas(Pedido pedido)
    {
    	List<Integer> idsItens = new ArrayList<>();
        for (ItemPedido itemPedido : pedido.getItensPedidos())
        {
        	// Items without an id are new, so they are left out of the id list sent to the DAO.
        	if (itemPedido.getIdItemPedido() != null)
        	{
    			idsItens.add(itemPedido.getIdItemPedido());
        	}
    	}
        return this.analiseCriticaDAO.findItensByPedido(pedido, idsItens);
    }

    /**
     * When the order type does not demand an analysis, nothing counts as pending and the DAO is
     * not queried.
     */
    public Boolean existeAnaliseCriticaNaoConcluidaParaPedido(Pedido pedido)
    {
    	if (SimNao.SIM.equals(pedido.getTipoPedido().getDmExigeAnaliseCritica()))
    	{
    		return this.analiseCriticaDAO.existeAnaliseCriticaNaoConcluidaParaPedido(pedido);
    	}
    	return Boolean.FALSE;
    }

    /**
     * Returns TRUE for types that do not demand an analysis, so that case never reads as a missing
     * analysis.
     */
    public Boolean existeAnaliseCriticaParaPedido(Pedido pedido)
    {
    	if (SimNao.SIM.equals(pedido.getTipoPedido().getDmExigeAnaliseCritica()))
    	{
    		return this.analiseCriticaDAO.existeAnaliseCriticaParaPedido(pedido);
    	}
    	return Boolean.TRUE;
    }

    /**
     * The pending check runs before the existence check. An order with an unfinished analysis
     * therefore reports ANALISE_CRITICA_NAO_CONCLUIDA, and only an order with no analysis at all
     * reports PEDIDO_REQUER_ANALISE_CRITICA.
     */
    @Override
    public void validate(Pedido pedido)
    {
    	TipoPedido tipoPedido = pedido.getTipoPedido();
    	Boolean deveValidarAnaliseCritica = SimNao.SIM.equals(tipoPedido.getDmExigeAnaliseCritica());
    	if (deveValidarAnaliseCritica)
    	{
    		Boolean existeAnaliseNaoConcluida = this.existeAnaliseCriticaNaoConcluidaParaPedido(pedido);
    		if (existeAnaliseNaoConcluida)
    		{
    			throw new BusinessRuleException(I18nMessage.create().concatI18n("ANALISE_CRITICA_NAO_CONCLUIDA_PARA_ESTE_PEDIDO").end().getResult());
    		}
    		Boolean existeAnaliseCritica = this.existeAnaliseCriticaParaPedido(pedido);
    		if (!existeAnaliseCritica)
    		{
    			throw new BusinessRuleException(I18nMessage.create().concatI18n("PEDIDO_REQUER_ANALISE_CRITICA").end().getResult());
    		}
    	}
    }

    public Integer getIdFtEspessuraFromAnaliseCritica(Integer idItemPedido)
    {
    	return this.analiseCriticaDAO.getIdFtEspessuraItemFromAnalise(idItemPedido);
    }

    public String getItensPedidosComLiberacaoIndustrial(Integer idAnaliseCritica)
    {
    	AnaliseCritica analise = this.analiseCriticaDAO.load(idAnaliseCritica);
    	// Keeps only items whose order item has routings and joins their formatted text with
    	// newlines.
    	String result = analise.getItensAnaliseCritica().stream().filter(item -> CollectionsUtil.isNotEmpty(item.getItemPedido().getRoteirosItensPedidos())).map(item -> item.getItemPedido().toFormattedString()).collect(Collectors.joining("\n"));
    	// Yields null when no item qualifies, else a leading newline plus the list. Example: two
    	// qualifying items A and B give "\nA\nB".
    	return StringUtils.isEmpty(result) ? null : "\n" + result;
    }

	@AntaraTransactional
    public void delete(AnaliseCritica bean)
    {
		// Validation runs first, so a linked analysis throws before any DAO delete.
		this.validaExclusao(bean);
        analiseCriticaDAO.delete(bean);
    }

	private void validaExclusao(AnaliseCritica bean)
	{
		if (this.analiseCriticaDAO.possuiVinculoComOrdemProducao(bean))
		{
			I18nMessage message = I18nMessage.create();
			message.concatI18n("ANALISE_CRITICA_DE_PEDIDO_VINCULADO_A_ORDEM_DE_PRODUCAO_NAO_PODE_SER_EXCLUIDA");
			throw new BusinessRuleException(message);
		}
	}
}
