/*
 * Imports pending cutover orders in two phases. findPedidoCutover reads flat rows through
 * PedidoDAO and groups them into one PedidoCutoverDTO per order, with item, modulation, index,
 * route and transport child DTOs. It then turns each id, or each fallback code or name, into a
 * loaded domain entity through DaoManager. savePedidoCutoverDT copies such DTOs into a Pedido
 * graph with back-references and the "cutover" stamp, saves each order through PedidoBO, marks it
 * exported and reports a status per order. The save phase looks nothing up itself, so the entity
 * references on each Pedido come only from the DTOs it is given, such as those the find phase
 * fills.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrima;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.PedidoCutoverReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdxCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoCutoverTableDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporteCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedidoCutoverDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroProducao;
import com.belrifen.antara.venda.pedido.domain.Seguradora;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.domain.ToleranciaPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.joda.time.LocalDate;

/**
 * Holds no state besides its five injected collaborators, so every call works only on the DTOs
 * passed in or built during that call.
 */
@AntaraService
public class PedidoCutoverBO {

	/**
	 * Generic data access used by every lookup below, through get by key, queryByExample and
	 * initialize.
	 */
	@Resource
	DaoManager dao;

	/**
	 * Saves the assembled Pedido graph in savePedidoCutoverDT, one order at a time.
	 */
	@Resource
	PedidoBO pedidoBO;

	/**
	 * Supplies the flat cutover rows and is told which orders were exported after a successful
	 * save.
	 */
	@Resource
	PedidoDAO pedidoDAO;

	/**
	 * Used only to reload an FtEspessuraItem once dao.get has found it.
	 */
	@Resource
	FichaTecnicaBO fichaTecnicaBO;

	/**
	 * Supplies the ParametroIndexador for the company and economic index the caller chose.
	 */
	@Resource
	ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Copies the filter DTO into a PedidoCutoverTableDTO example by matching property names, runs
	 * the cutover query, groups the rows per order and then enriches the grouped DTOs. It returns
	 * null, not an empty list, when the query yields null or no rows, so callers must check. The
	 * order of the returned list follows HashMap iteration, not the query order. Both empresa and
	 * indiceEconomico must be non-null, because their ids are read before any query.
	 */
	public List<PedidoCutoverDTO> findPedidoCutover(PedidoCutoverDTO pedidoCutoverDTO, Empresa empresa, IndiceEconomico indiceEconomico)
			throws IllegalAccessException, InvocationTargetException {

		// Fetched once per search; this same ParametroIndexador instance is later attached to
		// every modulation and index DTO built from the rows.
		ParametroIndexador parametroIndexador = parametroIndexadorBO.getParametroIndexador(empresa.getCdEmpresa(), indiceEconomico.getIdIndiceEconomico());

		PedidoCutoverTableDTO example = new PedidoCutoverTableDTO();

		List<PedidoCutoverDTO> result = null;

		// BeanUtils.copyProperties takes the destination first, so filter values flow from
		// pedidoCutoverDTO into the example and not the other way.
		BeanUtils.copyProperties(example, pedidoCutoverDTO);

		List<PedidoCutoverTableDTO> listPedidoCutoverTableDTO = pedidoDAO.findPedidoCutover(example);

		if (listPedidoCutoverTableDTO != null && listPedidoCutoverTableDTO.size() > 0) {

			// Only the map's values are kept; the grouping keys are dropped here and play no
			// further part.
			result = new ArrayList<PedidoCutoverDTO>(retornaHashPedidoCutoverDTO(listPedidoCutoverTableDTO, parametroIndexador, indiceEconomico).values());

			if (result != null && result.size() > 0) {

				// Enrichment changes the DTOs inside result in place, so the list returned below
				// is the same list filled here.
				createPedidoCutoverDTO(result, indiceEconomico);

			}
		}

		return result;

	}

	/**
	 * Builds one PedidoCutoverDTO per distinct order key. Each input row adds exactly one item
	 * DTO, but the header fields and the single transport DTO come only from the first row seen
	 * for a key, so differing header or transport values on later rows of the same order are
	 * dropped. Example: three rows that share nrPedido, cdEmpresaZim, cdSiglaZim and nrAno give
	 * one map entry holding three items and one transport.
	 */
	private Map<String, PedidoCutoverDTO> retornaHashPedidoCutoverDTO(List<PedidoCutoverTableDTO> listPedidoCutoverTableDTO, ParametroIndexador parametroIndexador,
			IndiceEconomico indiceEconomico) throws IllegalAccessException, InvocationTargetException {

		Map<String, PedidoCutoverDTO> pedidosCutoverDTO = new HashMap<String, PedidoCutoverDTO>();

		PedidoCutoverDTO dto = null;

		PedidoCutoverDTO hashDto = null;

		ItemPedidoCutoverDTO itemPedidoCutoverDTO;

		String key = "";

		for (PedidoCutoverTableDTO tableDTO : listPedidoCutoverTableDTO) {

			// A fresh header DTO is built and filled for every row, even though it is kept only
			// when its key is new.
			dto = new PedidoCutoverDTO();

			BeanUtils.copyProperties(dto, tableDTO);

			// Must run after the copy, because the copy is what fills the *Date properties that
			// this step turns into LocalDate values.
			populaDatasPedidoCutover(dto);

			// The key joins the four identifying fields, each passed through StrUtil.lpad with
			// fill "0" and widths 6, 4, 5 and 4. All four must be non-null, since toString is
			// called on each.
			key = StrUtil.lpad(dto.getNrPedido().toString(), 6, "0") + StrUtil.lpad(dto.getCdEmpresaZim().toString(), 4, "0")
					+ StrUtil.lpad(dto.getCdSiglaZim().toString(), 5, "0") + StrUtil.lpad(dto.getNrAno().toString(), 4, "0");

			// Existing order: only the new item is appended, and the stored header and its
			// transport list stay as built from the first row.
			if (pedidosCutoverDTO.containsKey(key)) {
				hashDto = pedidosCutoverDTO.get(key);
				itemPedidoCutoverDTO = createItemPedidoCutoverDto(tableDTO, parametroIndexador);
				hashDto.getItemPedidoCutoverDTOs().add(itemPedidoCutoverDTO);
			} else {
				// First row for this key: it creates the item list and the order's sole transport
				// DTO before the header is stored.
				itemPedidoCutoverDTO = createItemPedidoCutoverDto(tableDTO, parametroIndexador);
				dto.setItemPedidoCutoverDTOs(new ArrayList<ItemPedidoCutoverDTO>());
				dto.getItemPedidoCutoverDTOs().add(itemPedidoCutoverDTO);
				createPedidoTransporteCutoverDto(tableDTO, dto);

				pedidosCutoverDTO.put(key, dto);
			}
		}

		return pedidosCutoverDTO;

	}

	/**
	 * Each non-null *Date value copied from the row becomes a LocalDate through fromDateFields; a
	 * null Date leaves the matching LocalDate property as the copy left it.
	 */
	private void populaDatasPedidoCutover(PedidoCutoverDTO dto) {

		if (dto.getDtEmissaoDate() != null) {
			dto.setDtEmissao(LocalDate.fromDateFields(dto.getDtEmissaoDate()));
		}

		if (dto.getDtImportacaoDate() != null) {
			dto.setDtImportacao(LocalDate.fromDateFields(dto.getDtImportacaoDate()));
		}

		if (dto.getDtLiberacaoComercialDate() != null) {
			dto.setDtLiberacaoComercial(LocalDate.fromDateFields(dto.getDtLiberacaoComercialDate()));
		}

		if (dto.getDtLiberacaoDirecaoDate() != null) {
			dto.setDtLiberacaoDirecao(LocalDate.fromDateFields(dto.getDtLiberacaoDirecaoDate()));
		}

		if (dto.getDtLiberacaoFinanceiraDate() != null) {
			dto.setDtLiberacaoFinanceira(LocalDate.fromDateFields(dto.getDtLiberacaoFinanceiraDate()));
		}

	}

	/**
	 * Resolves the header references of every grouped order, then its transport and item children.
	 * The order of calls matters: unidadeMedida and estadoPele must be on the header before the
	 * item and route steps copy them downward.
	 */
	private void createPedidoCutoverDTO(List<PedidoCutoverDTO> result, IndiceEconomico indiceEconomico) {
		for (PedidoCutoverDTO dto : result) {

			dto.setEmpresa(findEmpresa(dto));
			dto.setTipoPedido(findTipoPedido(dto));
			dto.setCliente(findCliente(dto));
			dto.setClienteEntrega(findClienteEntrega(dto));
			dto.setClienteFaturamento(findClienteFaturamento(dto));
			dto.setModalidadePagamento(findModalidadePagamento(dto));
			dto.setRepresentante(findRepresentante(dto));
			dto.setTextoGeral(findTextoGeral(dto));
			dto.setCondicaoPagamento(findCondicaoPagamento(dto));
			dto.setCompanhia(findCompanhia(dto));
			dto.setUnidadeMedida(findUnidadeMedida(dto));
			dto.setGrupoArtigo(findGrupoArtigo(dto));
			dto.setEstadoPele(findEstadoPele(dto));
			dto.setComprador(findComprador(dto));
			// The index chosen by the caller is set on every order; it is not looked up from the
			// rows.
			dto.setIndiceEconomico(indiceEconomico);

			// Runs after the header lookups but needs none of them; each transport DTO resolves
			// its own references.
			createPedidoTransporteCutoverDTO(dto);

			createItemPedidoCutoverDTO(dto);

		}

	}

	/**
	 * Resolves the carrier, insurer and freight type of each transport DTO; every order built by
	 * retornaHashPedidoCutoverDTO holds exactly one.
	 */
	private void createPedidoTransporteCutoverDTO(PedidoCutoverDTO dto) {
		for (PedidoTransporteCutoverDTO pedidoTransporteDto : dto.getPedidoTransporteCutoverDTOs()) {

			pedidoTransporteDto.setTransportadora(findTransportadora(pedidoTransporteDto));
			pedidoTransporteDto.setSeguradora(findSeguradora(pedidoTransporteDto));
			pedidoTransporteDto.setTipoFrete(findTipoFrete(pedidoTransporteDto));

		}
	}

	/**
	 * Resolves each item's references. produto must be set before
	 * createModulacaoItemPedidoCutoverDTO, and cor, artigo, pais, animalBase, tamanhoAnimalBase,
	 * tipoAcabado, brilho and fixacao before createRoteiroItemPedidoCutoverDTO, because those two
	 * methods copy the item's values rather than looking them up.
	 */
	private void createItemPedidoCutoverDTO(PedidoCutoverDTO dto) {
		for (ItemPedidoCutoverDTO itemDto : dto.getItemPedidoCutoverDTOs()) {

			itemDto.setItemNatureza(findItemNatureza(itemDto));
			// Items take the order-level unit resolved earlier from the header; unidadeMedidaGer,
			// on the next line, is resolved from the item's own fields.
			itemDto.setUnidadeMedida(dto.getUnidadeMedida());
			itemDto.setUnidadeMedidaGer(findUnidadeMedidaGer(itemDto));

			itemDto.setCartela(findCartela(itemDto));
			itemDto.setProduto(findProduto(itemDto));
			itemDto.setModulacao(findModulacao(itemDto));
			itemDto.setRoteiroProducao(findRoteiroProducao(itemDto));
			itemDto.setPais(findPais(itemDto));
			itemDto.setTamanhoAnimalBase(findTamanhoAnimalBase(itemDto));
			itemDto.setArtigoCliente(findArtigoCliente(itemDto));
			itemDto.setProcedencia(findProcedencia(itemDto));
			itemDto.setGrupoTamanhoPrima(findGrupoTamanhoPrima(itemDto));

			itemDto.setCor(findCor(itemDto));

			itemDto.setCorFundo(findCorFundo(itemDto));
			itemDto.setEspessuraFinal(findEspessuraFinal(itemDto));
			itemDto.setArtigo(findArtigo(itemDto));
			itemDto.setTamanho(findTamanho(itemDto));
			itemDto.setQualidade(findQualidade(itemDto));
			itemDto.setTipoAcabado(findTipoAcabado(itemDto));
			itemDto.setGrupoAnimal(findGrupoAnimal(itemDto));
			itemDto.setModulo(findModulo(itemDto));
			itemDto.setAnimalBase(findAnimalBase(itemDto));
			itemDto.setPigmento(findPigmento(itemDto));
			itemDto.setBrilho(findBrilho(itemDto));
			itemDto.setFixacao(findFixacao(itemDto));
			itemDto.setToque(findToque(itemDto));
			itemDto.setTingimento(findTingimento(itemDto));
			itemDto.setToleranciaPedido(findToleranciaPedido(itemDto));

			// Child steps run last, once every item reference they copy has been resolved above.
			createModulacaoItemPedidoCutoverDTO(itemDto);
			createRoteiroItemPedidoCutoverDTO(dto, itemDto);

		}
	}

	/**
	 * Modulation DTOs share the item's Produto instance and resolve only their own classe.
	 */
	private void createModulacaoItemPedidoCutoverDTO(ItemPedidoCutoverDTO itemDto) {
		for (ModulacaoItemPedidoCutoverDTO modulacaoDto : itemDto.getModulacaoItemPedidoCutoverDTOs()) {

			modulacaoDto.setProduto(itemDto.getProduto());
			modulacaoDto.setClasse(findClasse(modulacaoDto));

		}
	}

	/**
	 * Each route DTO resolves seven references by lookup. The rest are copied from its item, or
	 * from the order header in the case of estadoPele, so they always match the parent.
	 */
	private void createRoteiroItemPedidoCutoverDTO(PedidoCutoverDTO dto, ItemPedidoCutoverDTO itemDto) {
		for (RoteiroItemPedidoCutoverDTO roteiroDto : itemDto.getRoteiroItemPedidoCutoverDTOs()) {
			roteiroDto.setEmpresaFabricacao(findEmpresaFabricacao(roteiroDto));
			roteiroDto.setFaseProducaoInicial(findFaseProducaoInicial(roteiroDto));
			roteiroDto.setFaseProducaoFinal(findFaseProducaoFinal(roteiroDto));
			roteiroDto.setFtEspessuraItem(findFtEspessuraItem(roteiroDto));
			roteiroDto.setTipoOrdemProducao(findTipoOrdemProducao(roteiroDto));
			roteiroDto.setAnimalBase(itemDto.getAnimalBase());
			roteiroDto.setEstadoPele(dto.getEstadoPele());
			roteiroDto.setEspessuraRebaixe(findEspessuraRebaixe(roteiroDto));
			roteiroDto.setTipoAcabado(itemDto.getTipoAcabado());
			roteiroDto.setCor(itemDto.getCor());
			roteiroDto.setArtigo(itemDto.getArtigo());
			roteiroDto.setPais(itemDto.getPais());
			roteiroDto.setTamanhoAnimalBase(itemDto.getTamanhoAnimalBase());
			roteiroDto.setItemGrupoTamPrima(findItemGrupoTamPrima(roteiroDto));
			roteiroDto.setBrilho(itemDto.getBrilho());
			roteiroDto.setFixacao(itemDto.getFixacao());
		}
	}

	/**
	 * Returns null when the id is absent or dao.get finds nothing. When dao.get does find the row,
	 * the value returned is the one from fichaTecnicaBO.getPesquisaFtEspessuraItem for that id,
	 * which replaces the DaoManager instance.
	 */
	private FtEspessuraItem findFtEspessuraItem(RoteiroItemPedidoCutoverDTO roteiroDto) {
		FtEspessuraItem ftEspessuraItem = null;

		if (roteiroDto.getIdFtEspessuraItem() != null) {
			ftEspessuraItem = dao.get(FtEspessuraItem.class, roteiroDto.getIdFtEspessuraItem().intValue());
		}

		if (ftEspessuraItem != null) {
			ftEspessuraItem = fichaTecnicaBO.getPesquisaFtEspessuraItem(ftEspessuraItem.getIdFtEspessuraItem());
		}

		return ftEspessuraItem;
	}

	/**
	 * Looks up by id first, then takes the first condition whose name equals
	 * nmCondicaoPagamentoZim. Whichever path succeeds, its parcel collection is passed to
	 * dao.initialize before returning; when neither path finds a condition, null is returned
	 * without that call.
	 */
	private CondicaoPagamento findCondicaoPagamento(PedidoCutoverDTO pedidoCutoverDTO) {
		CondicaoPagamento condicaoPagamento = null;

		if (pedidoCutoverDTO.getIdCondicaoPagamento() != null) {
			condicaoPagamento = dao.get(CondicaoPagamento.class, pedidoCutoverDTO.getIdCondicaoPagamento().intValue());
		}

		// The name search also runs when an id was given but dao.get returned null, unlike most
		// lookups here, which return the dao.get result directly.
		if (condicaoPagamento == null && pedidoCutoverDTO.getNmCondicaoPagamentoZim() != null) {
			CondicaoPagamento example = new CondicaoPagamento();

			example.setNmCondicaoPagamento(pedidoCutoverDTO.getNmCondicaoPagamentoZim());

			List<CondicaoPagamento> result = dao.queryByExample(CondicaoPagamento.class, example);

			if (result != null && result.size() > 0) {
				condicaoPagamento = result.get(0);
			}

		}

		if (condicaoPagamento != null) {
			dao.initialize(condicaoPagamento.getParcelasCondicoesPagtos());
		}

		return condicaoPagamento;

	}

	/**
	 * With cdProduto set, the dao.get result is returned directly, even when it is null; the
	 * cdProdutoZim query runs only when cdProduto is null. The example matches cdProdutoZim
	 * against the entity's own cdProduto.
	 */
	private Produto findProduto(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getCdProduto() != null) {
			return dao.get(Produto.class, itemPedidoCutoverDTO.getCdProduto());
		}

		List<Produto> result = null;

		if (itemPedidoCutoverDTO.getCdProdutoZim() != null) {

			Produto example = new Produto();
			example.setCdProduto(itemPedidoCutoverDTO.getCdProdutoZim());

			result = dao.queryByExample(Produto.class, example);

		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * A non-null id ends the search with the dao.get result. Otherwise the first TipoOrdemProducao
	 * whose name equals nmTipoOrdemProducaoZim is returned, or null when there is no name or no
	 * match.
	 */
	private TipoOrdemProducao findTipoOrdemProducao(RoteiroItemPedidoCutoverDTO roteiroDTO) {

		if (roteiroDTO.getIdTipoOrdemProducao() != null) {
			return dao.get(TipoOrdemProducao.class, roteiroDTO.getIdTipoOrdemProducao());
		}

		List<TipoOrdemProducao> result = null;

		if (roteiroDTO.getNmTipoOrdemProducaoZim() != null) {
			TipoOrdemProducao example = new TipoOrdemProducao();

			example.setNmTipoOrdemProducao(roteiroDTO.getNmTipoOrdemProducaoZim());

			result = dao.queryByExample(TipoOrdemProducao.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Id-only lookup: null when the id is absent, with no code or name fallback. The id is passed
	 * as held, without the intValue narrowing that most lookups here apply.
	 */
	private ItemGrupoTamPrima findItemGrupoTamPrima(RoteiroItemPedidoCutoverDTO roteiroDTO) {

		if (roteiroDTO.getIdItemGrupoTamPrima() != null) {
			return dao.get(ItemGrupoTamPrima.class, roteiroDTO.getIdItemGrupoTamPrima());
		}

		return null;

	}

	/**
	 * Same id-only rule; a null idModulacao leaves the item without a Modulacao.
	 */
	private Modulacao findModulacao(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdModulacao() != null) {
			return dao.get(Modulacao.class, itemPedidoCutoverDTO.getIdModulacao());
		}

		return null;

	}

	private RoteiroProducao findRoteiroProducao(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdRoteiroProducao() != null) {
			return dao.get(RoteiroProducao.class, itemPedidoCutoverDTO.getIdRoteiroProducao());
		}

		return null;

	}

	/**
	 * The id-only lookups from here to findItemNatureza narrow the id with intValue before
	 * dao.get, and return null when the DTO carries no id.
	 */
	private TamanhoAnimalBase findTamanhoAnimalBase(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {
		if (itemPedidoCutoverDTO.getIdTamanhoAnimalBase() != null) {
			return dao.get(TamanhoAnimalBase.class, itemPedidoCutoverDTO.getIdTamanhoAnimalBase().intValue());
		}
		return null;
	}

	private ArtigoCliente findArtigoCliente(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {
		if (itemPedidoCutoverDTO.getIdArtigoCliente() != null) {
			return dao.get(ArtigoCliente.class, itemPedidoCutoverDTO.getIdArtigoCliente().intValue());
		}
		return null;
	}

	private Procedencia findProcedencia(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdProcedencia() != null) {
			return dao.get(Procedencia.class, itemPedidoCutoverDTO.getIdProcedencia().intValue());
		}
		return null;
	}

	private GrupoTamanhoPrima findGrupoTamanhoPrima(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdGrupoTamanhoPrima() != null) {
			return dao.get(GrupoTamanhoPrima.class, itemPedidoCutoverDTO.getIdGrupoTamanhoPrima().intValue());
		}
		return null;
	}

	private Pais findPais(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {
		if (itemPedidoCutoverDTO.getIdPais() != null) {
			return dao.get(Pais.class, itemPedidoCutoverDTO.getIdPais());
		}
		return null;
	}

	private Cartela findCartela(ItemPedidoCutoverDTO itemPedidoDTO) {

		if (itemPedidoDTO.getIdCartela() != null) {
			return dao.get(Cartela.class, itemPedidoDTO.getIdCartela().intValue());
		}

		return null;
	}

	private ItemNatureza findItemNatureza(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdItemNatureza() != null) {
			return dao.get(ItemNatureza.class, itemPedidoCutoverDTO.getIdItemNatureza().intValue());
		}
		return null;
	}

	/**
	 * Three-step lookup. A non-null idDcGrupoArtigo returns dao.get directly. Otherwise the
	 * Caracteristica with id 76 scopes a detail search, first by cdGrupoArtigoZim and then by
	 * nmGrupoArtigoZim. The name step runs whenever the code step found nothing or was skipped,
	 * and it is run even when nmGrupoArtigoZim is null.
	 */
	private DetalheCaracteristica findGrupoArtigo(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getIdDcGrupoArtigo() != null) {
			return dao.get(DetalheCaracteristica.class, pedidoCutoverDTO.getIdDcGrupoArtigo().intValue());
		}

		// Loaded before knowing whether a code is present; both example queries below use this
		// same instance to limit matches to details of that Caracteristica.
		Caracteristica grupoArtigo = dao.get(Caracteristica.class, 76);

		List<DetalheCaracteristica> result = null;

		DetalheCaracteristica example = new DetalheCaracteristica();

		if (pedidoCutoverDTO.getCdGrupoArtigoZim() != null) {
			example.setCdDetalheCaracteristica(pedidoCutoverDTO.getCdGrupoArtigoZim());
			example.setCaracteristica(grupoArtigo);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || result.size() == 0) {

			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(pedidoCutoverDTO.getNmGrupoArtigoZim());
			example.setCaracteristica(grupoArtigo);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		// When the query matches more than one detail, the first in the order the query returns is
		// taken.
		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Same three-step pattern as findGrupoArtigo, scoped to the Caracteristica with id 14 and
	 * matching cdCorZim, then nmCorZim, with the name query run even for a null name.
	 */
	private DetalheCaracteristica findCor(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcCor() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcCor().intValue());
		}

		DetalheCaracteristica example = new DetalheCaracteristica();

		List<DetalheCaracteristica> result = null;

		Caracteristica cor = dao.get(Caracteristica.class, 14);

		if (itemPedidoCutoverDTO.getCdCorZim() != null) {
			example.setCdDetalheCaracteristica(itemPedidoCutoverDTO.getCdCorZim());
			example.setCaracteristica(cor);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || result.size() == 0) {

			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(itemPedidoCutoverDTO.getNmCorZim());
			example.setCaracteristica(cor);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Scoped to Caracteristica 69. Unlike findCor, the name step is conditional: it runs when the
	 * code step was skipped (result still null), or when the code query returned an empty list and
	 * nmModuloZim is non-null. Example: cdModuloZim null and nmModuloZim null still runs the name
	 * query, while cdModuloZim set with no match and nmModuloZim null returns null with no second
	 * query.
	 */
	private DetalheCaracteristica findModulo(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcModulo() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcModulo().intValue());
		}

		DetalheCaracteristica example = new DetalheCaracteristica();

		Caracteristica moduloClasse = dao.get(Caracteristica.class, 69);

		List<DetalheCaracteristica> result = null;

		if (itemPedidoCutoverDTO.getCdModuloZim() != null) {
			example.setCdDetalheCaracteristica(itemPedidoCutoverDTO.getCdModuloZim());
			example.setCaracteristica(moduloClasse);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || (result.size() == 0 && itemPedidoCutoverDTO.getNmModuloZim() != null)) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(itemPedidoCutoverDTO.getNmModuloZim());
			example.setCaracteristica(moduloClasse);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Follows the conditional rule of findModulo, with Caracteristica 4 and the cdArtigoZim and
	 * nmArtigoZim pair.
	 */
	private DetalheCaracteristica findArtigo(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcArtigo() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcArtigo().intValue());
		}

		DetalheCaracteristica example = new DetalheCaracteristica();

		Caracteristica artigo = dao.get(Caracteristica.class, 4);

		List<DetalheCaracteristica> result = null;

		if (itemPedidoCutoverDTO.getCdArtigoZim() != null) {
			example.setCdDetalheCaracteristica(itemPedidoCutoverDTO.getCdArtigoZim());
			example.setCaracteristica(artigo);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || (result.size() == 0 && itemPedidoCutoverDTO.getNmArtigoZim() != null)) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(itemPedidoCutoverDTO.getNmArtigoZim());
			example.setCaracteristica(artigo);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Id-only detail lookup. No Caracteristica scoping is applied, so any DetalheCaracteristica
	 * with that id is returned.
	 */
	private DetalheCaracteristica findCorFundo(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcCorFundo() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcCorFundo().intValue());
		}

		return null;

	}

	/**
	 * The same id-only, unscoped rule holds for tamanho and for each detail lookup through
	 * findTingimento.
	 */
	private DetalheCaracteristica findTamanho(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcTamanho() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcTamanho().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findQualidade(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcQualidade() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcQualidade().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findTipoAcabado(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcTipoAcabado() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcTipoAcabado().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findAnimalBase(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcAnimalBase() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcAnimalBase().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findPigmento(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcPigmento() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcPigmento().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findBrilho(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcBrilho() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcBrilho().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findFixacao(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcFixacao() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcFixacao().intValue());
		}

		return null;
	}

	private DetalheCaracteristica findToque(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcToque() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcToque().intValue());
		}

		return null;
	}

	private DetalheCaracteristica findTingimento(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcTingimento() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcTingimento().intValue());
		}

		return null;
	}

	/**
	 * Resolved for each modulation DTO from idDcClasse alone; null when absent.
	 */
	private DetalheCaracteristica findClasse(ModulacaoItemPedidoCutoverDTO modulacaoItemPedidoCutoverDTO) {

		if (modulacaoItemPedidoCutoverDTO.getIdDcClasse() != null) {
			return dao.get(DetalheCaracteristica.class, modulacaoItemPedidoCutoverDTO.getIdDcClasse().intValue());
		}

		return null;

	}

	/**
	 * Id-only; a missing idToleranciaPedido leaves the item's tolerance null.
	 */
	private ToleranciaPedido findToleranciaPedido(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdToleranciaPedido() != null) {
			return dao.get(ToleranciaPedido.class, itemPedidoCutoverDTO.getIdToleranciaPedido().intValue());
		}

		return null;

	}

	/**
	 * Id-only and unscoped, like the other item detail lookups.
	 */
	private DetalheCaracteristica findGrupoAnimal(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcGrupoAnimal() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcGrupoAnimal().intValue());
		}

		return null;

	}

	private DetalheCaracteristica findEspessuraFinal(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdDcEspessuraFinal() != null) {
			return dao.get(DetalheCaracteristica.class, itemPedidoCutoverDTO.getIdDcEspessuraFinal().intValue());
		}

		return null;

	}

	/**
	 * Same pattern as findCor with Caracteristica 5. The name query runs whenever the code step
	 * found nothing or was skipped, even when nmEspessuraRebaixeZim is null. It reads the route
	 * DTO, not the item.
	 */
	private DetalheCaracteristica findEspessuraRebaixe(RoteiroItemPedidoCutoverDTO roteiroDTO) {

		if (roteiroDTO.getIdDcEspessuraRebaixe() != null) {
			return dao.get(DetalheCaracteristica.class, roteiroDTO.getIdDcEspessuraRebaixe().intValue());
		}

		List<DetalheCaracteristica> result = null;
		Caracteristica espessura = null;

		DetalheCaracteristica example = new DetalheCaracteristica();

		espessura = dao.get(Caracteristica.class, 5);

		if (roteiroDTO.getCdEspessuraRebaixeZim() != null) {
			example.setCdDetalheCaracteristica(roteiroDTO.getCdEspessuraRebaixeZim());
			example.setCaracteristica(espessura);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || result.size() == 0) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(roteiroDTO.getNmEspessuraRebaixeZim());
			example.setCaracteristica(espessura);
			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Caracteristica 53, with the conditional name step of findModulo. The example object is
	 * created only inside the branches that use it. The result is later copied onto every route of
	 * the order.
	 */
	private DetalheCaracteristica findEstadoPele(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getIdDcEstadoPele() != null) {
			return dao.get(DetalheCaracteristica.class, pedidoCutoverDTO.getIdDcEstadoPele().intValue());
		}

		List<DetalheCaracteristica> result = null;

		DetalheCaracteristica example = null;

		Caracteristica estadoPele = dao.get(Caracteristica.class, 53);

		if (pedidoCutoverDTO.getCdEstadoPeleZim() != null) {
			example = new DetalheCaracteristica();
			example.setCdDetalheCaracteristica(pedidoCutoverDTO.getCdEstadoPeleZim());
			example.setCaracteristica(estadoPele);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		if (result == null || (result.size() == 0 && pedidoCutoverDTO.getNmEstadoPeleZim() != null)) {
			example = new DetalheCaracteristica();
			example.setNmDetalheCaracteristica(pedidoCutoverDTO.getNmEstadoPeleZim());
			example.setCaracteristica(estadoPele);

			result = dao.queryByExample(DetalheCaracteristica.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Id first, then an exact match of cdUnidadeMedidaZim on cdUnidadeMedida, with no name
	 * fallback. The result is reused as unidadeMedida by every item of the order.
	 */
	private UnidadeMedida findUnidadeMedida(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getIdUnidadeMedida() != null) {
			return dao.get(UnidadeMedida.class, pedidoCutoverDTO.getIdUnidadeMedida().intValue());
		}

		List<UnidadeMedida> result = null;

		if (pedidoCutoverDTO.getCdUnidadeMedidaZim() != null) {

			UnidadeMedida example = new UnidadeMedida();
			example.setCdUnidadeMedida(pedidoCutoverDTO.getCdUnidadeMedidaZim());

			result = dao.queryByExample(UnidadeMedida.class, example);

		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Same steps as findUnidadeMedida, but reading the item's own idUnidadeMedidaGer and
	 * cdUnidadeMedidaGer.
	 */
	private UnidadeMedida findUnidadeMedidaGer(ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (itemPedidoCutoverDTO.getIdUnidadeMedidaGer() != null) {
			return dao.get(UnidadeMedida.class, itemPedidoCutoverDTO.getIdUnidadeMedidaGer().intValue());
		}

		List<UnidadeMedida> result = null;

		if (itemPedidoCutoverDTO.getCdUnidadeMedidaGer() != null) {

			UnidadeMedida example = new UnidadeMedida();
			example.setCdUnidadeMedida(itemPedidoCutoverDTO.getCdUnidadeMedidaGer());

			result = dao.queryByExample(UnidadeMedida.class, example);

		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	private Companhia findCompanhia(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getIdCompanhia() != null) {
			return dao.get(Companhia.class, pedidoCutoverDTO.getIdCompanhia().intValue());
		}

		return null;
	}

	/**
	 * Id first, then a Pessoa whose dmCnpjCpf equals dmCnpjCpfClienteZim. When several share that
	 * value, the first in query order is taken.
	 */
	private Pessoa findCliente(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdPessoaCliente() != null) {
			return dao.get(Pessoa.class, pedidoCutoverDTO.getCdPessoaCliente().intValue());
		}

		List<Pessoa> result = null;

		if (pedidoCutoverDTO.getDmCnpjCpfClienteZim() != null) {
			Pessoa example = new Pessoa();
			example.setDmCnpjCpf(pedidoCutoverDTO.getDmCnpjCpfClienteZim());
			result = dao.queryByExample(Pessoa.class, example);

		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Same id-then-dmCnpjCpf pattern as findCliente, reading the transport DTO's carrier fields.
	 */
	private Pessoa findTransportadora(PedidoTransporteCutoverDTO pedidoTransporteCutoverDTO) {

		if (pedidoTransporteCutoverDTO.getCdPessoaTransportadora() != null) {
			return dao.get(Pessoa.class, pedidoTransporteCutoverDTO.getCdPessoaTransportadora().intValue());
		}

		Pessoa example = new Pessoa();
		List<Pessoa> result = null;

		if (pedidoTransporteCutoverDTO.getDmCnpjCpfTransportadoraZim() != null) {
			example.setDmCnpjCpf(pedidoTransporteCutoverDTO.getDmCnpjCpfTransportadoraZim());
			result = dao.queryByExample(Pessoa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Id-only; null when the transport row names no insurer.
	 */
	private Seguradora findSeguradora(PedidoTransporteCutoverDTO pedidoTransporteCutoverDTO) {
		if (pedidoTransporteCutoverDTO.getIdSeguradora() != null) {
			return dao.get(Seguradora.class, pedidoTransporteCutoverDTO.getIdSeguradora().intValue());
		}
		return null;
	}

	private TipoFrete findTipoFrete(PedidoTransporteCutoverDTO pedidoTransporteCutoverDTO) {
		if (pedidoTransporteCutoverDTO.getIdTipoFrete() != null) {
			return dao.get(TipoFrete.class, pedidoTransporteCutoverDTO.getIdTipoFrete().intValue());
		}

		return null;
	}

	/**
	 * Same id-then-dmCnpjCpf pattern as findCliente, using the buyer fields of the header.
	 */
	private Pessoa findComprador(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdPessoaComprador() != null) {
			return dao.get(Pessoa.class, pedidoCutoverDTO.getCdPessoaComprador().intValue());
		}

		List<Pessoa> result = null;

		if (pedidoCutoverDTO.getDmCnpjCpfCompradorZim() != null) {
			Pessoa example = new Pessoa();
			example.setDmCnpjCpf(pedidoCutoverDTO.getDmCnpjCpfCompradorZim());
			result = dao.queryByExample(Pessoa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	private TextoGeral findTextoGeral(PedidoCutoverDTO pedidoCutoverDTO) {
		if (pedidoCutoverDTO.getIdTextoGeral() != null) {
			return dao.get(TextoGeral.class, pedidoCutoverDTO.getIdTextoGeral().intValue());
		}

		return null;
	}

	/**
	 * Same pattern, keyed by cdRepresentante and dmCnpjCpfZRepresentanteZim.
	 */
	private Pessoa findRepresentante(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdRepresentante() != null) {
			return dao.get(Pessoa.class, pedidoCutoverDTO.getCdRepresentante().intValue());
		}

		Pessoa example = new Pessoa();
		List<Pessoa> result = null;

		if (pedidoCutoverDTO.getDmCnpjCpfZRepresentanteZim() != null) {
			example.setDmCnpjCpf(pedidoCutoverDTO.getDmCnpjCpfZRepresentanteZim());
			result = dao.queryByExample(Pessoa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Id, then code, then name, but the name step runs only when the code step never ran (result
	 * still null); an empty code result does not start it. Example: cdModalidadePagamentoZim set
	 * with no match returns null even when nmModalidadePagamentoZim is set. The id is passed
	 * without intValue.
	 */
	private ModalidadePagamento findModalidadePagamento(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdModalidadePagamento() != null) {
			return dao.get(ModalidadePagamento.class, pedidoCutoverDTO.getCdModalidadePagamento());
		}

		List<ModalidadePagamento> result = null;

		ModalidadePagamento example = new ModalidadePagamento();

		if (pedidoCutoverDTO.getCdModalidadePagamentoZim() != null) {
			example.setCdModalidadePagamento(pedidoCutoverDTO.getCdModalidadePagamentoZim());

			result = dao.queryByExample(ModalidadePagamento.class, example);
		}

		if (result == null && pedidoCutoverDTO.getNmModalidadePagamentoZim() != null) {
			example = new ModalidadePagamento();
			example.setNmModalidadePagamento(pedidoCutoverDTO.getNmModalidadePagamentoZim());

			result = dao.queryByExample(ModalidadePagamento.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Same id-then-dmCnpjCpf pattern, for the delivery customer.
	 */
	private Pessoa findClienteEntrega(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdPessoaClienteEntrega() != null) {
			return dao.get(Pessoa.class, pedidoCutoverDTO.getCdPessoaClienteEntrega().intValue());
		}

		Pessoa example = new Pessoa();
		List<Pessoa> result = null;

		if (pedidoCutoverDTO.getDmCnpjCpfZClienteEntregaZim() != null) {
			example.setDmCnpjCpf(pedidoCutoverDTO.getDmCnpjCpfZClienteEntregaZim());
			result = dao.queryByExample(Pessoa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * Same pattern, for the billing customer.
	 */
	private Pessoa findClienteFaturamento(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdPessoaClienteFaturamento() != null) {
			return dao.get(Pessoa.class, pedidoCutoverDTO.getCdPessoaClienteFaturamento().intValue());
		}

		List<Pessoa> result = null;

		if (pedidoCutoverDTO.getDmCnpjCpfZClienteFaturamentoZim() != null) {
			Pessoa example = new Pessoa();
			example.setDmCnpjCpf(pedidoCutoverDTO.getDmCnpjCpfZClienteFaturamentoZim());
			result = dao.queryByExample(Pessoa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;

	}

	/**
	 * The fallback sets cdEmpresaZim as the example's cdEmpresa, so it queries the same key field
	 * that the id path uses with cdEmpresa.
	 */
	private Empresa findEmpresa(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getCdEmpresa() != null) {
			return dao.get(Empresa.class, pedidoCutoverDTO.getCdEmpresa().intValue());
		}

		Empresa example = new Empresa();
		List<Empresa> result = null;

		if (pedidoCutoverDTO.getCdEmpresaZim() != null) {
			example.setCdEmpresa(pedidoCutoverDTO.getCdEmpresaZim().intValue());
			result = dao.queryByExample(Empresa.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Uses cdEmpresaFabricacaoZim directly as the Empresa key, with no query by example; null when
	 * it is absent.
	 */
	private Empresa findEmpresaFabricacao(RoteiroItemPedidoCutoverDTO roteiroDTO) {
		if (roteiroDTO.getCdEmpresaFabricacaoZim() != null) {
			return dao.get(Empresa.class, roteiroDTO.getCdEmpresaFabricacaoZim().intValue());
		}

		return null;

	}

	/**
	 * Id-only lookup of the final production phase from the route DTO.
	 */
	private FaseProducao findFaseProducaoFinal(RoteiroItemPedidoCutoverDTO roteiroDTO) {

		if (roteiroDTO.getIdFaseProducaoFinal() != null) {
			return dao.get(FaseProducao.class, roteiroDTO.getIdFaseProducaoFinal().intValue());
		}

		return null;
	}

	/**
	 * Reads idFaseProducaoIncial for the initial phase; null when it is absent.
	 */
	private FaseProducao findFaseProducaoInicial(RoteiroItemPedidoCutoverDTO roteiroDTO) {
		if (roteiroDTO.getIdFaseProducaoIncial() != null) {
			return dao.get(FaseProducao.class, roteiroDTO.getIdFaseProducaoIncial().intValue());
		}

		return null;
	}

	/**
	 * The fallback matches cdSiglaZim, which is also part of the grouping key, against
	 * TipoPedido.cdSigla and takes the first match.
	 */
	private TipoPedido findTipoPedido(PedidoCutoverDTO pedidoCutoverDTO) {

		if (pedidoCutoverDTO.getIdTipoPedido() != null) {
			return dao.get(TipoPedido.class, pedidoCutoverDTO.getIdTipoPedido().intValue());
		}

		TipoPedido example = new TipoPedido();
		List<TipoPedido> result = null;

		if (pedidoCutoverDTO.getCdSiglaZim() != null) {
			example.setCdSigla(pedidoCutoverDTO.getCdSiglaZim());
			result = dao.queryByExample(TipoPedido.class, example);
		}

		return result != null && result.size() > 0 ? result.get(0) : null;
	}

	/**
	 * Copies the row's matching properties into a new transport DTO and replaces the order's
	 * transport list with a one-element list. It is called only for the first row of a key; a
	 * second call would discard the first transport.
	 */
	private void createPedidoTransporteCutoverDto(PedidoCutoverTableDTO tableDTO, PedidoCutoverDTO dto) throws IllegalAccessException, InvocationTargetException {
		PedidoTransporteCutoverDTO pedidoTransporteDTO = new PedidoTransporteCutoverDTO();
		BeanUtils.copyProperties(pedidoTransporteDTO, tableDTO);
		dto.setPedidoTransporteCutoverDTOs(new ArrayList<PedidoTransporteCutoverDTO>());
		dto.getPedidoTransporteCutoverDTOs().add(pedidoTransporteDTO);
	}

	/**
	 * Splits one flat row into an item DTO with exactly one modulation, one index and one route
	 * DTO. Each is filled by BeanUtils from the same row, so all four receive every row property
	 * whose name they declare. parametroIndexador goes onto the modulation and index DTOs only.
	 */
	private ItemPedidoCutoverDTO createItemPedidoCutoverDto(PedidoCutoverTableDTO tableDTO, ParametroIndexador parametroIndexador) throws IllegalAccessException, InvocationTargetException {
		ModulacaoItemPedidoCutoverDTO modulacaoItemPedidoCutoverDTO;
		ItemPedidoIdxCutoverDTO itemPedidoIdxCutoverDTO;

		ItemPedidoCutoverDTO itemPedidoCutoverDTO = new ItemPedidoCutoverDTO();

		BeanUtils.copyProperties(itemPedidoCutoverDTO, tableDTO);

		// Date conversion reads the row's *Date values, not the item's, so it does not depend on
		// which date properties the item DTO declares.
		populaDatasItemPedidoCutover(tableDTO, itemPedidoCutoverDTO);

		modulacaoItemPedidoCutoverDTO = new ModulacaoItemPedidoCutoverDTO();
		BeanUtils.copyProperties(modulacaoItemPedidoCutoverDTO, tableDTO);
		modulacaoItemPedidoCutoverDTO.setParametroIndexador(parametroIndexador);
		itemPedidoCutoverDTO.setModulacaoItemPedidoCutoverDTOs(new ArrayList<ModulacaoItemPedidoCutoverDTO>());
		itemPedidoCutoverDTO.getModulacaoItemPedidoCutoverDTOs().add(modulacaoItemPedidoCutoverDTO);

		itemPedidoIdxCutoverDTO = new ItemPedidoIdxCutoverDTO();
		BeanUtils.copyProperties(itemPedidoIdxCutoverDTO, tableDTO);
		itemPedidoIdxCutoverDTO.setParametroIndexador(parametroIndexador);
		itemPedidoCutoverDTO.setItemPedidoIdxCutoverDTOs(new ArrayList<ItemPedidoIdxCutoverDTO>());
		itemPedidoCutoverDTO.getItemPedidoIdxCutoverDTOs().add(itemPedidoIdxCutoverDTO);

		RoteiroItemPedidoCutoverDTO roteiroItemPedidoCutoverDTO;
		roteiroItemPedidoCutoverDTO = new RoteiroItemPedidoCutoverDTO();
		BeanUtils.copyProperties(roteiroItemPedidoCutoverDTO, tableDTO);
		// Only the delivery and receipt dates are converted for routes; dtEntrega thus reaches
		// both the route and its item.
		populaDatasRoteiroItemPedidoCutover(tableDTO, roteiroItemPedidoCutoverDTO);
		itemPedidoCutoverDTO.setRoteiroItemPedidoCutoverDTOs(new ArrayList<RoteiroItemPedidoCutoverDTO>());
		itemPedidoCutoverDTO.getRoteiroItemPedidoCutoverDTOs().add(roteiroItemPedidoCutoverDTO);

		return itemPedidoCutoverDTO;
	}

	/**
	 * A null Date on the row leaves the route's LocalDate as the copy left it.
	 */
	private void populaDatasRoteiroItemPedidoCutover(PedidoCutoverTableDTO tableDTO, RoteiroItemPedidoCutoverDTO roteiroItemPedidoCutoverDTO) {

		if (tableDTO.getDtEntregaDate() != null) {
			roteiroItemPedidoCutoverDTO.setDtEntrega(LocalDate.fromDateFields(tableDTO.getDtEntregaDate()));
		}
		if (tableDTO.getDtRecebimentoDate() != null) {
			roteiroItemPedidoCutoverDTO.setDtRecebimento(LocalDate.fromDateFields(tableDTO.getDtRecebimentoDate()));
		}

	}

	/**
	 * Four row dates become item LocalDates; any that are null are skipped.
	 */
	private void populaDatasItemPedidoCutover(PedidoCutoverTableDTO tableDTO, ItemPedidoCutoverDTO itemPedidoCutoverDTO) {

		if (tableDTO.getDtConfirmacaoPedidoDate() != null) {
			itemPedidoCutoverDTO.setDtConfirmacaoPedido(LocalDate.fromDateFields(tableDTO.getDtConfirmacaoPedidoDate()));
		}

		if (tableDTO.getDtDeadLineDate() != null) {
			itemPedidoCutoverDTO.setDtDeadLine(LocalDate.fromDateFields(tableDTO.getDtDeadLineDate()));
		}

		if (tableDTO.getDtEntregaDate() != null) {
			itemPedidoCutoverDTO.setDtEntrega(LocalDate.fromDateFields(tableDTO.getDtEntregaDate()));
		}

		if (tableDTO.getDtLiberacaoIndustrialDate() != null) {
			itemPedidoCutoverDTO.setDtLiberacaoIndustrial(LocalDate.fromDateFields(tableDTO.getDtLiberacaoIndustrialDate()));
		}

	}

	/**
	 * Builds and saves one Pedido per DTO and returns one report line per DTO, in input order. A
	 * failure in pedidoBO.save or in the export update is caught for that order, so later orders
	 * still run and its line carries the ERRO message plus the exception text. Exceptions while
	 * building the Pedido graph fall outside the try and end the whole call. Null or empty input
	 * returns an empty list.
	 */
	public List<PedidoCutoverReportView> savePedidoCutoverDT(List<PedidoCutoverDTO> dtos) throws IllegalAccessException, InvocationTargetException {

		Pedido pedido;

		List<PedidoCutoverReportView> result = new ArrayList<PedidoCutoverReportView>();

		if (dtos != null && dtos.size() > 0) {
			for (PedidoCutoverDTO dto : dtos) {

				PedidoCutoverReportView pedidoCutoverReportView = new PedidoCutoverReportView();
				// nrPedido must be non-null here, since toString is called on it before any try.
				pedidoCutoverReportView.setNrPedido(dto.getNrPedido().toString());
				// Starts with the IMPORTACAO message and becomes OK only after both the save and
				// the export update succeed; a failing order keeps this situation alongside
				// msgErro.
				pedidoCutoverReportView.setSituacaoPedido(DefaultMessages.get("IMPORTACAO"));

				// The graph is built in full, header then items then transports, before anything
				// is saved.
				pedido = createPedido(dto);
				createItemPedido(dto, pedido);
				createPedidoTransporte(dto, pedido);

				try {
					pedidoBO.save(pedido);

					// Runs only after save returns normally, so an order whose save throws is
					// never passed to updatePedidoCutoverDTOToExportado.
					pedidoDAO.updatePedidoCutoverDTOToExportado(dto);

					pedidoCutoverReportView.setSituacaoPedido("OK");

				} catch (Exception e) {

					pedidoCutoverReportView.setMsgErro(DefaultMessages.get("ERRO") + e.getMessage());
				}

				result.add(pedidoCutoverReportView);
			}
		}

		return result;
	}

	/**
	 * 
	 * Cria o objeto pedido a partir PedidoCutoverDTO
	 * 
	 * @param dto
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private Pedido createPedido(PedidoCutoverDTO dto) throws IllegalAccessException, InvocationTargetException {
		Pedido pedido = new Pedido();

		// Copies the header properties, including entity references set during enrichment, then
		// replaces both child lists with empty ones so they hold only what createItemPedido and
		// createPedidoTransporte add.
		BeanUtils.copyProperties(pedido, dto);
		pedido.setItensPedidos(new ArrayList<ItemPedido>());
		pedido.setPedidosTransportes(new ArrayList<PedidoTransporte>());

		pedido.setDmTipoPedido("2"); // Indica que é um pedido Cutover importado
		// Every entity built in the save phase carries this same "cutover" stamp.
		pedido.setUsuarioStamp("cutover");

		return pedido;
	}

	/**
	 * 
	 * Cria o array de itemPedido em Pedido
	 * 
	 * @param dto
	 * @param pedido
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private void createItemPedido(PedidoCutoverDTO dto, Pedido pedido) throws IllegalAccessException, InvocationTargetException {
		ItemPedido itemPedido;
		// Each item gets a back-reference to the Pedido and is added to its list before its own
		// children are built.
		for (ItemPedidoCutoverDTO itemDto : dto.getItemPedidoCutoverDTOs()) {
			itemPedido = new ItemPedido();
			// The stamp and the empty lists are set before the property copy, so a same-named
			// property on the DTO would replace them; children below are added to whatever lists
			// the item holds after the copy.
			itemPedido.setUsuarioStamp("cutover");
			itemPedido.setModulacoesItensPedidos(new ArrayList<ModulacaoItemPedido>());
			itemPedido.setItensPedidosIdx(new ArrayList<ItemPedidoIdx>());
			itemPedido.setRoteirosItensPedidos(new ArrayList<RoteiroItemPedido>());

			BeanUtils.copyProperties(itemPedido, itemDto);

			itemPedido.setPedido(pedido);
			pedido.getItensPedidos().add(itemPedido);

			createModulacaoItemPedido(itemDto, itemPedido);
			createItemPedidoIdx(itemDto, itemPedido);
			createRoteiroItemPedido(itemDto, itemPedido);
		}
	}

	/**
	 * 
	 * Cria o array de PedidoTransporte em Pedido
	 * 
	 * @param dto
	 * @param pedido
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private void createPedidoTransporte(PedidoCutoverDTO dto, Pedido pedido) throws IllegalAccessException, InvocationTargetException {
		PedidoTransporte pedidoTransporte;

		// One PedidoTransporte per transport DTO, stamped, copied and linked back to the Pedido.
		for (PedidoTransporteCutoverDTO pedidoTransporteDto : dto.getPedidoTransporteCutoverDTOs()) {
			pedidoTransporte = new PedidoTransporte();
			pedidoTransporte.setUsuarioStamp("cutover");
			BeanUtils.copyProperties(pedidoTransporte, pedidoTransporteDto);

			pedidoTransporte.setPedido(pedido);
			pedido.getPedidosTransportes().add(pedidoTransporte);

		}
	}

	/**
	 * Route entities follow the same stamp, copy and back-link order as the other child builders.
	 */
	private void createRoteiroItemPedido(ItemPedidoCutoverDTO itemDto, ItemPedido itemPedido) throws IllegalAccessException, InvocationTargetException {
		RoteiroItemPedido roteiroItemPedido;
		for (RoteiroItemPedidoCutoverDTO roteiroDto : itemDto.getRoteiroItemPedidoCutoverDTOs()) {
			roteiroItemPedido = new RoteiroItemPedido();
			roteiroItemPedido.setUsuarioStamp("cutover");
			BeanUtils.copyProperties(roteiroItemPedido, roteiroDto);

			roteiroItemPedido.setItemPedido(itemPedido);
			itemPedido.getRoteirosItensPedidos().add(roteiroItemPedido);
		}
	}

	/**
	 * Index entities take their values, including the ParametroIndexador set in the find phase,
	 * from the index DTO by property name.
	 */
	private void createItemPedidoIdx(ItemPedidoCutoverDTO itemDto, ItemPedido itemPedido) throws IllegalAccessException, InvocationTargetException {
		ItemPedidoIdx itemPedidoIdx;
		for (ItemPedidoIdxCutoverDTO itemPedidoIdxDto : itemDto.getItemPedidoIdxCutoverDTOs()) {
			itemPedidoIdx = new ItemPedidoIdx();
			itemPedidoIdx.setUsuarioStamp("cutover");
			BeanUtils.copyProperties(itemPedidoIdx, itemPedidoIdxDto);
			itemPedidoIdx.setItemPedido(itemPedido);
			itemPedido.getItensPedidosIdx().add(itemPedidoIdx);
		}
	}

	/**
	 * Each modulation DTO yields one ModulacaoItemPedido and one ModulacaoItemPedidoIdx, both
	 * copied from the same DTO and linked in both directions. Unlike the other builders, the
	 * stamps here are set after the copy.
	 */
	private void createModulacaoItemPedido(ItemPedidoCutoverDTO itemDto, ItemPedido itemPedido) throws IllegalAccessException, InvocationTargetException {
		ModulacaoItemPedidoIdx modulacaoItemPedidoIdx;
		ModulacaoItemPedido modulacaoItemPedido;
		for (ModulacaoItemPedidoCutoverDTO modulacaoDto : itemDto.getModulacaoItemPedidoCutoverDTOs()) {
			modulacaoItemPedidoIdx = new ModulacaoItemPedidoIdx();
			BeanUtils.copyProperties(modulacaoItemPedidoIdx, modulacaoDto);

			modulacaoItemPedido = new ModulacaoItemPedido();
			BeanUtils.copyProperties(modulacaoItemPedido, modulacaoDto);

			// vlModulacao is copied explicitly into setVlModulacaoDEVESERTIRADA, which the copy by
			// property name does not reach because the names differ.
			modulacaoItemPedido.setVlModulacaoDEVESERTIRADA(modulacaoDto.getVlModulacao());

			modulacaoItemPedido.setItemPedido(itemPedido);

			// The new list holds exactly one index entity per modulation.
			modulacaoItemPedido.setModulacoesItensPedidosIdx(new ArrayList<ModulacaoItemPedidoIdx>());
			modulacaoItemPedido.getModulacoesItensPedidosIdx().add(modulacaoItemPedidoIdx);

			modulacaoItemPedido.setUsuarioStamp("cutover");

			// Back-link from the index entity to its modulation, completing the two-way reference
			// before the modulation joins the item.
			modulacaoItemPedidoIdx.setModulacaoItemPedido(modulacaoItemPedido);
			modulacaoItemPedidoIdx.setUsuarioStamp("cutover");

			itemPedido.getModulacoesItensPedidos().add(modulacaoItemPedido);
		}
	}

}
