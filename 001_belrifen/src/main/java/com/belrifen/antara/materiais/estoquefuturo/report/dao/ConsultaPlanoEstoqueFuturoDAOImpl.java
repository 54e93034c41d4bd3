/*
 * Builds and runs the Hibernate HQL queries behind the future-stock plan report: reading
 * PlanoEstoqueFuturo records, enriching report DTOs, finding closings and lotes that have no plan
 * yet, and summing stock movements per batch. The main report path is queryPlanoEstoqueFuturoDto,
 * which loads DTOs and then calls setDadosPlanoEstoqueFuturoDto. That method first computes
 * balances for every batch and lote referenced by the DTOs in two grouped queries, keyed in one
 * shared map by a "batch" or "lote" prefix plus the id. It then fills origin and destination data
 * on each DTO, loading the source document chosen by its dmOrigemRegistro. Most queries are
 * assembled as text in a StringBuffer, with id lists turned into comma-separated strings for
 * HQLRangeParser.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.dao;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.ProducaoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.ProgramacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.VolumeProjetadoFilter;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueSaldoBatchDTO;
import com.belrifen.antara.materiais.estoquefuturo.report.view.ProgramacaoEstoqueView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.VolumeProjetadoView;
import com.belrifen.antara.materiais.estoquefuturo.report.view.VolumeProjetadoViewTableModel;
import com.belrifen.antara.materiais.estoquefuturo.service.ordemProducao.PlanoEstoqueFuturoOPService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Repository whose queries run through the inherited HibernateDaoManager helpers (query,
 * namedQuery, load, get, save). It also uses the injected DaoManager for group-by generation and
 * for initialising associations, and PlanoEstoqueFuturoOPService to decide each DTO's
 * changeProjection flag.
 */
@AntaraRepository
public class ConsultaPlanoEstoqueFuturoDAOImpl extends HibernateDaoManager implements ConsultaPlanoEstoqueFuturoDAO{
	/**
	 * Called once per enriched DTO with the origin document's estadoPele and empresa; the result
	 * goes straight into setChangeProjection.
	 */
	@Resource
	private PlanoEstoqueFuturoOPService planoEstoqueFuturoOPService;
	@Resource(name="volumeBatchDataDAOImpl")
	public VolumeBatchDataDAO volumeBatchDataDAO;
	/**
	 * Used for createGroupByForBean when a query groups by whole entities, and for initialize on
	 * associations of the returned views.
	 */
	@Resource
	public DaoManager dao;
	
	// Key prefixes for the balance map, which mixes batch and lote entries
	private static String BATCH = "batch";
	private static String LOTE = "lote";
	
	/**
	 * Returns open plans (dmSituacao 'N') with a positive qtGerencial for the filter's company,
	 * fetching empresa, produto, ordemProducao and loteExpediente in the same select. Parameters
	 * are positional, so each value is added to params at the moment its "?" is appended. Their
	 * order is empresa, then produto, OP and lote when set, then dtInicio, then dtFim when used.
	 */
	@Override
	public List<PlanoEstoqueFuturo> query(PlanoEstoqueFuturoFilter filter, boolean isBackLog) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select plef ");
		hql.append("from PlanoEstoqueFuturo plef ");
		hql.append("inner join fetch plef.empresa as empr "); 
		hql.append("left join fetch plef.produto as prod "); 
		hql.append("left join fetch plef.ordemProducao as orpr ");
		hql.append("left join fetch plef.loteExpediente as loex ");
		hql.append("where plef.dmSituacao = 'N'");
		hql.append("  and plef.qtGerencial > 0 ");
		
		// The company is always required; filter.getEmpresa() must not be null or this line throws
		// before any query runs.
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());
		
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = ? ");
			params.add(filter.getProduto().getCdProduto());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getLoteExpediente() != null) { 
			hql.append(" and loex.idLoteExpediente = ? ");
			params.add(filter.getLoteExpediente().getIdLoteExpediente());
		}
		// dtInicio is added before the date clause is chosen because all three branches begin with
		// a "?" bound to it. Only the between branch adds a second date.
		params.add(filter.getDtInicio());
		// Backlog mode lists plans due before dtInicio and ignores dtFim. Otherwise, with dtFim
		// set, the due date must fall between dtInicio and dtFim inclusive; with no dtFim, any due
		// date from dtInicio on is accepted.
		if (isBackLog) {
			hql.append(" and plef.dtEntrega < ? ");
		} else if (filter.getDtFim() != null) {
			hql.append(" and plef.dtEntrega between ? and ? ");
			params.add(filter.getDtFim());
		} else {
			hql.append(" and plef.dtEntrega >= ? ");
		}
		hql.append("order by plef.dtEntrega, prod.cdProduto ");
		return query(hql.toString(), params.toArray()); 
	}
	
	/**
	 * Projects plan rows straight into PlanoEstoqueFuturoDto through named aliases, then enriches
	 * them. Unlike query, the start date used here is always today, whatever dtInicio the filter
	 * carries. Rows must have a positive principal or managerial quantity.
	 */
	@Override
	public List<PlanoEstoqueFuturoDto> queryPlanoEstoqueFuturoDto(PlanoEstoqueFuturoFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select plef.idPlanoEstoqueFuturo as idPlanoEstoqueFuturo ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,plef.dtEntrega as dtEntrega ");
		hql.append("      ,plef.dmTipoMovimento as dmTipoMovimento ");
		hql.append("      ,plef.dmOrigemRegistro as dmOrigemRegistro ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,plef.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,plef.qtGerencial as qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,plef.dtInicio as dtInicio ");
		// The documento alias is filled with the product code; the readable document text is built
		// later into documentoOrigem by the setDadosOrigemBy methods.
		hql.append("      ,prod.cdProduto as documento ");
		hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,itpe.idItemPedido as idItemPedido ");
		hql.append("      ,ipcc.idItemPedidoCompraCouro as idItemPedidoCompraCouro ");
		hql.append("      ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		// The batch used for balance lookup comes from the OP's opening batch when the plan has
		// one, and from the closing item's batch otherwise. When neither exists, idBatchOrigem is
		// null.
		hql.append("      ,coalesce(orprBatch.idBatch, ieopBatch.idBatch) as idBatchOrigem ");
		hql.append("from PlanoEstoqueFuturo as plef ");
		hql.append("inner join plef.empresa as empr ");
		hql.append("inner join plef.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		
		// Every origin link is a left join because each plan row points at only one kind of source
		// document, so inner joins would drop the rows of the other origins.
		hql.append("left join plef.ordemProducao as orpr ");
		hql.append("left join orpr.aberturaOP as abert  ");
		hql.append("left join abert.ordemProducaoBatch orprBatch ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("left join orpr.empresa as emop ");
		hql.append("left join plef.loteExpediente as loex ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join expe.empresa as emex ");
		hql.append("left join plef.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("left join plef.itemPedidoCompraCouro as ipcc ");
		hql.append("left join ipcc.pedidoCompraCouro as pecc ");
		hql.append("left join pecc.empresa as empc ");
		hql.append("left join plef.itemEncerramentoOP as ieop ");
		hql.append("left join ieop.batch as ieopBatch ");
		hql.append("left join ieop.encerramentoOP as enop ");
		hql.append("left join enop.ordemProducaoBatch as batc ");
		hql.append("left join batc.ordemProducao as oreo ");
		hql.append("left join oreo.tipoOrdemProducao as toeo ");
		hql.append("left join oreo.letraAno as laeo ");
		hql.append("left join oreo.empresa as emeo ");
		hql.append("where plef.dmSituacao = 'N' ");
		hql.append(" and (plef.qtPrincipal > 0 or plef.qtGerencial > 0) ");
		// Plans tied to an OP are dropped when the OP's type is configured for this company with
		// dmProducao equal to TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO. The "tiop is null" branch
		// keeps every plan that has no OP at all. The subquery shares the :cdEmpresa parameter put
		// in the map below.
		hql.append(" and (tiop is null or tiop.idTipoOrdemProducao not in (select tipo.idTipoOrdemProducao from ParametroEstoqueFuturoTipoOp paTiop  ");
		hql.append("							                          inner join paTiop.parametroEstoqueFuturo paef ");
		hql.append("							                          inner join paTiop.tipoOrdemProducao tipo ");
		hql.append("							                          inner join paef.empresa paEmpr ");
		hql.append("							                          where paEmpr.cdEmpresa = :cdEmpresa ");
		hql.append("							                          and paTiop.dmProducao = :dmTipoOPProjetamSaidaEstoqueFuturo ");
		hql.append("							                          )) ");
		params.put("dmTipoOPProjetamSaidaEstoqueFuturo", ProducaoEstoqueFuturoEnum.TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO);
		
		hql.append(" and plef.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		if (filter.getProduto() != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			params.put("cdProduto", filter.getProduto().getCdProduto());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		if (filter.getLoteExpediente() != null) { 
			hql.append(" and loex.idLoteExpediente = :idLoteExpediente ");
			params.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		// Both branches bind dtInicio to new LocalDate(), so the start bound is today. For
		// example, with dtFim set ten days ahead, only plans starting from today through that day
		// are returned.
		if (filter.getDtFim() != null) {
			hql.append(" and plef.dtInicio between :dtInicio and :dtFim ");
			params.put("dtInicio", new LocalDate());
			params.put("dtFim", filter.getDtFim());
		} else {
			hql.append(" and plef.dtInicio >= :dtInicio ");
			params.put("dtInicio", new LocalDate());
		}
		hql.append("order by plef.dtInicio, prod.cdProduto ");
		
		// Results come ordered by start date and then product code.
		List<PlanoEstoqueFuturoDto> dtos = namedQuery(PlanoEstoqueFuturoDto.class, hql.toString(), params);
		
		// Enrichment is skipped on an empty result, which also avoids the balance queries.
		if (CollectionsUtil.isNotEmpty(dtos)){
			setDadosPlanoEstoqueFuturoDto(dtos);
		}
		
		return dtos;
	}

	/**
	 * Balances are fetched once for the whole list before the loop, so the per-DTO steps only read
	 * from the map. The estadoPele cache lives only for this call.
	 */
	private void setDadosPlanoEstoqueFuturoDto(List<PlanoEstoqueFuturoDto> dtos) {
		Map<String, PlanoEstoqueSaldoBatchDTO> mapSaldos = buscaSaldos(dtos);
		// Caches each product's estadoPele by product code, so repeated products in the list are
		// loaded once.
		Map<String, DetalheCaracteristica> mapDcEstadoPele = new HashMap<String, DetalheCaracteristica>();
		for (PlanoEstoqueFuturoDto dto : dtos) {
			setDadosOrigem(dto, mapSaldos);
			setDadosDestino(mapDcEstadoPele, dto);
		}
	}

	/**
	 * Merges batch balances and lote balances into the batch map, which is the one returned. The
	 * prefixes keep the key sets apart: batch id 5 becomes "batch5" and lote id 5 becomes "lote5",
	 * so putAll never overwrites one kind with the other.
	 */
	private Map<String, PlanoEstoqueSaldoBatchDTO> buscaSaldos(List<PlanoEstoqueFuturoDto> dtos) {
		Map<String, PlanoEstoqueSaldoBatchDTO> saldosBatches = consultaSaldoPorBatches(dtos);
		Map<String, PlanoEstoqueSaldoBatchDTO> saldosLotesExpedientes = consultaSaldosPorLoteExpediente(dtos);
		
		saldosBatches.putAll(saldosLotesExpedientes);
		return saldosBatches;
	}

	private Map<String, PlanoEstoqueSaldoBatchDTO> consultaSaldosPorLoteExpediente(List<PlanoEstoqueFuturoDto> dtos) {
		Set<Integer> idsLotes = buscaIdsLotes(dtos);
		return buscaSaldoPorLote(idsLotes);
	}

	/**
	 * Collects the distinct non-null lote ids; a DTO without a lote adds nothing, and an empty set
	 * makes buscaSaldoPorLote skip its query.
	 */
	private Set<Integer> buscaIdsLotes(List<PlanoEstoqueFuturoDto> dtos) {
		Set<Integer> ids = new HashSet<Integer>();
		for (PlanoEstoqueFuturoDto dto : dtos) {
			if (dto.getIdLoteExpediente() != null){
				ids.add(dto.getIdLoteExpediente());
			}
		}
		return ids;
	}

	private Map<String, PlanoEstoqueSaldoBatchDTO> consultaSaldoPorBatches(List<PlanoEstoqueFuturoDto> dtos) {
		Set<Long> idsBatches = buscaIdsBatches(dtos);
		return buscaSaldoPorBatch(idsBatches);
	}

	/**
	 * Collects the distinct non-null idBatchOrigem values, so two DTOs sharing a batch trigger a
	 * single balance row lookup.
	 */
	private Set<Long> buscaIdsBatches(List<PlanoEstoqueFuturoDto> dtos) {
		Set<Long> ids = new HashSet<Long>();
		for (PlanoEstoqueFuturoDto dto : dtos) {
			if (dto.getIdBatchOrigem() != null){
				ids.add(dto.getIdBatchOrigem());
			}
		}
		return ids;
	}

	/**
	 * Fills the destination product's estadoPele on the DTO.
	 */
	private void setDadosDestino(Map<String, DetalheCaracteristica> mapDcEstadoPele, PlanoEstoqueFuturoDto dto) {
		DetalheCaracteristica estadoPele = mapDcEstadoPele.get(dto.getCdProduto());
		// A cache miss loads the Produto by the DTO's code. A product whose estadoPele is null is
		// stored as null and reads back as a miss, so it is loaded again each time it appears.
		if (estadoPele == null) {
			Produto produto = load(Produto.class, dto.getCdProduto());
			estadoPele = produto.getEstadoPele();
			mapDcEstadoPele.put(produto.getCdProduto(), estadoPele);
		}
		// When the product has no estadoPele, the DTO's estadoPele fields keep whatever they held.
		if (estadoPele != null) {
			dto.setEstadoPele(estadoPele.toFormattedString());
			dto.setIdEstadoPele(estadoPele.getIdDetalheCaracteristica());
		}
	}

	/**
	 * Each DTO's origin fields are filled from the document named by dmOrigemRegistro. An origin
	 * not matched by any branch leaves the origin fields and changeProjection untouched. When the
	 * id used for a key is null, the key becomes "batchnull" or "lotenull" and matches nothing, so
	 * the setter receives null.
	 */
	private void setDadosOrigem(PlanoEstoqueFuturoDto dto, Map<String, PlanoEstoqueSaldoBatchDTO> mapSaldos) {

		// Each origin reads its balance from the shared map by prefix and id; ABERTURA_OP,
		// ENCERRAMENTO_OP and EXPEDIENTE receive null when no balance row was found for that id,
		// and their setters then leave the origin quantities unset.
		if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP) {
			setDadosOrigemByAberturaOP(dto, mapSaldos.get(BATCH + dto.getIdBatchOrigem()));
		} else if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP) {
			setDadosOrigemByProgramacaoOP(dto);
		} else if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP) {
			setDadosOrigemByEncerramentoOP(dto, mapSaldos.get(BATCH + dto.getIdBatchOrigem()));
		} else if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE) {
			setDadosOrigemByExpediente(dto, mapSaldos.get(LOTE + dto.getIdLoteExpediente()));
		} else if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA) {
			setDadosOrigemByPedidoCompra(dto);
		} else if (dto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_VENDA) {
			setDadosOrigemByPedidoVenda(dto);
		}
		
	}

	
	
	/**
	 * For sales-order origins the item is loaded by idItemPedido. Its ordered quantities
	 * (qtPedidoGer and qtPedido) are used as the origin quantities, not a computed stock balance.
	 */
	private void setDadosOrigemByPedidoVenda(PlanoEstoqueFuturoDto dto) {
		ItemPedido itemPedido = load(ItemPedido.class, dto.getIdItemPedido());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(itemPedido.getProduto().getEstadoPele(), itemPedido.getPedido().getEmpresa()));
		
		dto.setCdProdutoOrigem(itemPedido.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(itemPedido.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(itemPedido.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(itemPedido.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		dto.setQtGerencialOrigem(itemPedido.getQtPedidoGer());
		dto.setQtPrincipalOrigem(itemPedido.getQtPedido());
		dto.setEstadoPeleOrigem(itemPedido.getProduto().getEstadoPele().toFormattedString());
		dto.setDtEntradaDocumento(itemPedido.getPedido().getDtEmissao());
		// Produces "[PV]" followed by product, order number, year, company letter and item
		// sequence joined by hyphens, for example "[PV]P1-12-24-A-3".
		dto.setDocumentoOrigem(
				"[PV]" + itemPedido.getProduto().getCdProduto()
				+ "-" + itemPedido.getPedido().getNrPedido()
				+ "-" + itemPedido.getPedido().getNrAno() 
				+ "-" + itemPedido.getPedido().getEmpresa().getCdLetraEmpresa()
				+ "-" + itemPedido.getSqItemPedido());
	}

	/**
	 * For purchase-order origins the origin quantities are the item's remaining balance. The
	 * principal balance is converted with doubleValue to fit the DTO setter.
	 */
	private void setDadosOrigemByPedidoCompra(PlanoEstoqueFuturoDto dto) {
		ItemPedidoCompraCouro itemPedidoCompraCouro = load(ItemPedidoCompraCouro.class, dto.getIdItemPedidoCompraCouro());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(itemPedidoCompraCouro.getProduto().getEstadoPele(), itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa()));
		
		dto.setCdProdutoOrigem(itemPedidoCompraCouro.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(itemPedidoCompraCouro.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(itemPedidoCompraCouro.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(itemPedidoCompraCouro.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		dto.setQtGerencialOrigem(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouroGer());
		dto.setQtPrincipalOrigem(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouro().doubleValue());
		dto.setEstadoPeleOrigem(itemPedidoCompraCouro.getProduto().getEstadoPele().toFormattedString());
		dto.setDtEntradaDocumento(itemPedidoCompraCouro.getPedidoCompraCouro().getDtPedidoCompraCouro());
		// Produces "[PC]" plus product, purchase number, year, company letter and item sequence,
		// for example "[PC]P1-40-24-A-2".
		dto.setDocumentoOrigem(
				"[PC]" + itemPedidoCompraCouro.getProduto().getCdProduto() 
				+ "-" + itemPedidoCompraCouro.getPedidoCompraCouro().getNrPedidoCompraCouro() 
				+ "-" + itemPedidoCompraCouro.getPedidoCompraCouro().getNrAno() 
				+ "-" + itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa().getCdLetraEmpresa()
				+ "-" + itemPedidoCompraCouro.getSqItemPedidoCompraCouro());
	}

	/**
	 * For lote origins the quantities come from the lote balance summed over all of its batches in
	 * buscaSaldoPorLote. The document date is the expediente date.
	 */
	private void setDadosOrigemByExpediente(PlanoEstoqueFuturoDto dto, PlanoEstoqueSaldoBatchDTO planoEstoqueSaldoBatchDTO) {
		LoteExpediente loteExpediente = load(LoteExpediente.class, dto.getIdLoteExpediente());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(loteExpediente.getProduto().getEstadoPele(), loteExpediente.getExpediente().getEmpresa()));
		dto.setCdProdutoOrigem(loteExpediente.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(loteExpediente.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(loteExpediente.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(loteExpediente.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		// Without a balance row for this lote, the origin quantities keep whatever values the DTO
		// held.
		if (planoEstoqueSaldoBatchDTO != null) {
			dto.setQtGerencialOrigem(planoEstoqueSaldoBatchDTO.getQtSaldoGer());
			dto.setQtPrincipalOrigem(planoEstoqueSaldoBatchDTO.getQtSaldo());
		}
		dto.setEstadoPeleOrigem(loteExpediente.getProduto().getEstadoPele().toFormattedString());
		dto.setDtEntradaDocumento(loteExpediente.getExpediente().getDtExpediente());
		dto.setDocumentoOrigem(
				"[LE]" + loteExpediente.getProduto().getCdProduto() 
				+ "-" + loteExpediente.getExpediente().getNrExpediente() 
				+ "-" + loteExpediente.getExpediente().getNrAno() 
				+ "-" + loteExpediente.getExpediente().getEmpresa().getCdLetraEmpresa()
				+ "-" + loteExpediente.getSqLoteExpediente());
	}

	/**
	 * For closing origins the item is loaded by idItemEncerramentoOP, and the quantities come from
	 * the batch balance keyed by idBatchOrigem.
	 */
	private void setDadosOrigemByEncerramentoOP(PlanoEstoqueFuturoDto dto, PlanoEstoqueSaldoBatchDTO planoEstoqueSaldoBatchDTO) {
		ItemEncerramentoOP itemEncerramentoOP = load(ItemEncerramentoOP.class, dto.getIdItemEncerramentoOP());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(itemEncerramentoOP.getProduto().getEstadoPele(), itemEncerramentoOP.getEncerramentoOP().getEmpresa()));
		
		dto.setCdProdutoOrigem(itemEncerramentoOP.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(itemEncerramentoOP.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(itemEncerramentoOP.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(itemEncerramentoOP.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		if (planoEstoqueSaldoBatchDTO != null) {
			dto.setQtGerencialOrigem(planoEstoqueSaldoBatchDTO.getQtSaldoGer());
			dto.setQtPrincipalOrigem(planoEstoqueSaldoBatchDTO.getQtSaldo());
		}
		dto.setDtEntradaDocumento(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
		
		// The origin estadoPele is only set when the product has one.
		if (itemEncerramentoOP.getProduto().getEstadoPele() != null){
			dto.setEstadoPeleOrigem(itemEncerramentoOP.getProduto().getEstadoPele().toFormattedString());
		}
		// A closing whose batch is a VolumeBatch is identified by its formatted volume, for
		// example "[VO]P1-" plus that text. Any other batch gets "[EO]" plus OP number, company
		// letter, year letter and OP type code.
		if (itemEncerramentoOP.getBatch() instanceof VolumeBatch){
			VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
			dto.setDocumentoOrigem("[VO]" 
					+ itemEncerramentoOP.getProduto().getCdProduto() 
					+ "-" + volumeBatch.getVolume()
										.toFormatedString());
		}else{
			dto.setDocumentoOrigem(
					"[EO]" + itemEncerramentoOP.getProduto().getCdProduto() 
					+ "-" + itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getNrOrdemProducao() 
					+ "-" + itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getEmpresa().getCdLetraEmpresa()
					+ "-" + itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getLetraAno().getTxLetraAno()
					+ "-" + itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getTipoOrdemProducao().getCdTipoOrdemProducao());
		}
		
	}

	/**
	 * For OP-opening origins the quantities come from the opening batch balance rather than the
	 * OP's own qtSaldo fields, unlike setDadosOrigemByProgramacaoOP.
	 */
	private void setDadosOrigemByAberturaOP(PlanoEstoqueFuturoDto dto, PlanoEstoqueSaldoBatchDTO planoEstoqueSaldoBatchDTO) {
		OrdemProducao ordemProducao = load(OrdemProducao.class, dto.getIdOrdemProducao());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(ordemProducao.getEstadoPeleFinal(), ordemProducao.getEmpresa()));
		dto.setCdProdutoOrigem(ordemProducao.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(ordemProducao.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(ordemProducao.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(ordemProducao.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		dto.setDtEntradaDocumento(ordemProducao.getDtEntrada());
		if (planoEstoqueSaldoBatchDTO != null) {
			dto.setQtGerencialOrigem(planoEstoqueSaldoBatchDTO.getQtSaldoGer());
			dto.setQtPrincipalOrigem(planoEstoqueSaldoBatchDTO.getQtSaldo());
		}
		// The OP's estadoPeleFinal is written first and then replaced by the product's estadoPele
		// when the product has one, so the product value takes precedence.
		dto.setEstadoPeleOrigem(ordemProducao.getEstadoPeleFinal().toFormattedString());
		if (ordemProducao.getProduto().getEstadoPele() != null){
			dto.setEstadoPeleOrigem(ordemProducao.getProduto().getEstadoPele().toFormattedString());
		}
		// Produces "[AO]" plus product, OP number, company letter, year letter and OP type code,
		// for example "[AO]P1-77-A-K-3".
		dto.setDocumentoOrigem(
				"[AO]" + ordemProducao.getProduto().getCdProduto() 
				+ "-" + ordemProducao.getNrOrdemProducao() 
				+ "-" + ordemProducao.getEmpresa().getCdLetraEmpresa()
				+ "-" + ordemProducao.getLetraAno().getTxLetraAno()
				+ "-" + ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
	}

	/**
	 * For programmed-OP origins no balance map entry is used. The quantities are the OP's own
	 * qtSaldoGer and qtSaldo.
	 */
	private void setDadosOrigemByProgramacaoOP(PlanoEstoqueFuturoDto dto) {
		OrdemProducao ordemProducao = load(OrdemProducao.class, dto.getIdOrdemProducao());
		dto.setChangeProjection(planoEstoqueFuturoOPService.canChangeProjecao(ordemProducao.getEstadoPeleFinal(), ordemProducao.getEmpresa()));
		
		dto.setCdProdutoOrigem(ordemProducao.getProduto().getCdProduto());
		dto.setNmProdutoOrigem(ordemProducao.getProduto().getNmProduto());
		dto.setCdUnidadeMedidaGerOrigem(ordemProducao.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
		dto.setCdUnidadeMedidaOrigem(ordemProducao.getProduto().getUnidadeMedida().getCdUnidadeMedida());
		dto.setQtGerencialOrigem(ordemProducao.getQtSaldoGer());
		dto.setQtPrincipalOrigem(ordemProducao.getQtSaldo());
		dto.setDtEntradaDocumento(ordemProducao.getDtEntrada());
		dto.setEstadoPeleOrigem(ordemProducao.getEspessuraFinal().toFormattedString());
		// As in the opening case, the product's estadoPele overrides the value written just above
		// whenever it is present.
		if (ordemProducao.getProduto().getEstadoPele() != null){
			dto.setEstadoPeleOrigem(ordemProducao.getProduto().getEstadoPele().toFormattedString());
		}
		dto.setDocumentoOrigem(
				"[PR]" + ordemProducao.getProduto().getCdProduto() 
				+ "-" + ordemProducao.getNrOrdemProducao() 
				+ "-" + ordemProducao.getEmpresa().getCdLetraEmpresa()
				+ "-" + ordemProducao.getLetraAno().getTxLetraAno()
				+ "-" + ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
	}

	/**
	 * Returns the plan by primary key through the inherited get.
	 */
	@Override
	public PlanoEstoqueFuturo getPlanoEstoqueFuturo(Integer idPlanoEstoqueFuturo) {
		return get(PlanoEstoqueFuturo.class, idPlanoEstoqueFuturo);
	}

	/**
	 * Persists a new or changed plan through the inherited save.
	 */
	@Override
	public void saveOrUpdate(PlanoEstoqueFuturo bean) {
		save(bean);
	}

	/**
	 * Finds the open plans that share the same source document as the given DTO, matching on the
	 * id of the field that its origin uses.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturoDestino(PlanoEstoqueFuturoDto planoDto) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select plef ");
		hql.append("from PlanoEstoqueFuturo plef ");
		hql.append("where plef.dmSituacao = 'N'"); 
		
		// Only one branch runs, so exactly one positional parameter is bound after the fixed
		// situacao condition.
		if (planoDto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP){
			hql.append(" and plef.ordemProducao.idOrdemProducao = ? ");
			params.add(planoDto.getIdOrdemProducao());
		}else if(planoDto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP){
			hql.append(" and plef.itemEncerramentoOP.idItemEncerramentoOP = ? ");
			params.add(planoDto.getIdItemEncerramentoOP());
		}else if (planoDto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE){
			hql.append(" and plef.loteExpediente.idLoteExpediente = ? ");
			params.add(planoDto.getIdLoteExpediente());
		}else if (planoDto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_COMPRA){
			hql.append(" and plef.itemPedidoCompraCouro.idItemPedidoCompraCouro = ? ");
			params.add(planoDto.getIdItemPedidoCompraCouro());
		}else if (planoDto.getDmOrigemRegistro() == OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_VENDA){
			hql.append(" and plef.itemPedido.idItemPedido = ? ");
			params.add(planoDto.getIdItemPedido());
		}else{
			// PROGRAMACAO_OP and any other unmatched origin return null instead of an empty list,
			// so callers must check for null.
			return null;
		}
		return query(hql.toString(), params.toArray()); 
	}

	/**
	 * Returns the distinct OP closings from before the filter's current date whose batch belongs
	 * to the filter's company and whose OP is in the given set. Each must have an item with no
	 * plan record at all, and that item's product must have at least one ProdutoDetalhe.
	 */
	@Override
	public List<EncerramentoOP> getEncerramentoOPSemPlanoEstoqueFuturo(Set<OrdemProducao> ordensProducoes, VolumeProjetadoFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select distinct enop ");
		hql.append("from EncerramentoOP enop ");
		hql.append("inner join enop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr ");
		hql.append("inner join enop.itensEncerramentosOps as iteo ");
		hql.append("inner join iteo.batch as batc ");
		hql.append("inner join batc.empresa empr ");
		hql.append("inner join iteo.produto as prod ");
		hql.append("where 1 = 1  ");
		
		hql.append("and enop.dtEncerramento < :dtEncerramento ");
		parameters.put("dtEncerramento", filter.getDataAtual());
		
		hql.append("and empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		
		// The plan check is per closing item, so a closing is returned as soon as any one of its
		// items lacks a plan, even if its other items have one.
		hql.append("and not exists(select 1 from PlanoEstoqueFuturo plef where plef.itemEncerramentoOP = iteo) ");
		hql.append("and exists(select prodDet ");
		hql.append("	   	   from ProdutoDetalhe prodDet ");
		hql.append("	   	   inner join prodDet.produto produto ");
		hql.append("	       inner join prodDet.detalheCaracteristica estadoPele ");
		hql.append("	       where produto = prod )"); 

		// The set of OPs becomes a comma-separated id string, for example "3,8,15", which
		// HQLRangeParser turns into the condition on orpr.idOrdemProducao.
		String idsOps = extractIdsOps(ordensProducoes);
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("orpr.idOrdemProducao",idsOps,true);
		hql.append(" and ").append(parser.hql());
		
		List<EncerramentoOP> resultEncerramentoOP = namedQuery(hql.toString(), parameters);
		return resultEncerramentoOP;
	}
	
	/**
	 * Returns the lotes of the filter's company that are in the given set and are not referenced
	 * by any plan record.
	 */
	@Override
	public List<LoteExpediente> getLoteExpedienteSemPlanoEstoqueFuturo(Set<LoteExpediente> lotesExpedientes, VolumeProjetadoFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select distinct loex ");
		hql.append("from LoteExpediente loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.empresa empr ");
		hql.append("where 1 = 1  ");
		hql.append("and empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		
		hql.append("and not exists(select 1 from PlanoEstoqueFuturo plef where plef.loteExpediente = loex) ");
		
		// The lote ids are joined the same way as the OP ids, for example "4,9", before being
		// parsed into the condition on loex.idLoteExpediente.
		String idsLotesExpedientes = extractIdsLotesExpedientes(lotesExpedientes);
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loex.idLoteExpediente",idsLotesExpedientes,true);
		hql.append(" and ").append(parser.hql());
		
		List<LoteExpediente> result = namedQuery(hql.toString(), parameters);
		return result;
	}
	
	/**
	 * Joins the OP ids with commas and no trailing separator: ids 3, 8 and 15 give "3,8,15". A
	 * null or empty set gives an empty string, and iteration order follows the set.
	 */
	private String extractIdsOps(Set<OrdemProducao> ordensProducoes) {
		StringBuffer strIdsOps = new StringBuffer();
		if (ordensProducoes != null) {
			Iterator<OrdemProducao> iterator = ordensProducoes.iterator();
			while(iterator.hasNext()) {
				OrdemProducao ordemProducao = iterator.next();
				strIdsOps.append(ordemProducao.getIdOrdemProducao());
				if (iterator.hasNext()) {
					strIdsOps.append(",");
				}
			}
		}
		return strIdsOps.toString();
	}
	

	/**
	 * Sums stock movements per batch, location and product for volume batches, adding entries and
	 * subtracting exits. Rows are kept only for batches with a closing item from before the
	 * current date that has no plan starting on or after that date.
	 */
	@Override
	public List<VolumeProjetadoViewTableModel>  buscaVolumeProjetadoView(VolumeProjetadoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// Only movements with dmAtualizaQtde 'S' count: an entry adds and an exit subtracts, and
		// anything else adds 0. For example, an entry of 10, an exit of 4 and an entry of 3
		// flagged 'N' give 6.
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S'  " );
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  "); 
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento 			 "); 
		hql.append("		END) 		 "); 
		hql.append("	ELSE 0 		END) as qtPrincipal 	 ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' 		 ");
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer 			    "); 
		hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer 			END) 		 ");
		hql.append("	ELSE 0 		END) as qtGerencial ");
		hql.append(", 	loes as localizacaoEstoque");
		hql.append(", 	batc as batch  ");
		hql.append(", 	prod as produto  ");
		hql.append(", 	max(moes.dtMovimento) as dtInicio ");
		hql.append("from MovimentoEstoque as moes 	 ");
		hql.append("inner join moes.produto as prod 	 ");
		hql.append("inner join moes.localizacaoEstoque as loes 	 ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.batch batc	 ");
		// The inner join to the volume keeps only batches that have one, which the VolumeBatch
		// cast after the query depends on.
		hql.append("inner join batc.volume as volu ");
		hql.append("where 1 = 1 ");

		// Locations are always restricted by the filter's location codes, while product codes are
		// applied only when that text is not blank.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loes.cdLocalizacaoEstoque",filter.getCdsLocalizacaoEstoque(),false);
		hql.append(" and ").append(parser.hql());
		
		if(StringUtils.isNotBlank(filter.getCdsProduto())){
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto",filter.getCdsProduto(),false);
			hql.append(" and ").append(parser.hql());
		}

		// Closings from before dataAtual qualify a batch unless the same item already has a plan
		// starting on or after dataAtual. An item whose plans all start earlier still qualifies.
		hql.append(" and exists( select 1 from  ItemEncerramentoOP iteo ");
		hql.append("	        inner join iteo.encerramentoOP enop  ");
		hql.append("	        inner join enop.ordemProducaoBatch orpb ");
		hql.append("	        inner join orpb.ordemProducao orpr  ");
		hql.append("	        inner join orpr.tipoOrdemProducao tiop  ");
		hql.append("	     where iteo.batch.idBatch = batc.idBatch	 ");
		hql.append("		  and enop.dtEncerramento < :dataAtual ");
		parameters.put("dataAtual", filter.getDataAtual());
		hql.append("          and not exists(select 1 from PlanoEstoqueFuturo plef where plef.itemEncerramentoOP = iteo and plef.dtInicio >= :dataAtual) ) ");
		
		// The product needs a ProdutoDetalhe whose detail id is in the filter's estadoPele ids.
		hql.append("  and exists(select prodDet 	   	    ");
		hql.append(" 	from ProdutoDetalhe prodDet 	   	    ");
		hql.append("	 inner join prodDet.produto produto 	        ");
		hql.append("	 inner join prodDet.detalheCaracteristica estadoPele 	        ");
		hql.append("	 where produto = prod   ");
		parser = new HQLRangeParser();
		parser.parse("estadoPele.idDetalheCaracteristica", filter.getIdsDcEstadoPele(), true);
		hql.append(" and ").append(parser.hql()).append(") ");

		hql.append("and empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		
		// Grouping by all mapped columns of batch, location and product, via createGroupByForBean,
		// lets the whole entities appear in the select list.
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(Batch.class, "batc"));
		hql.append(","+dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(","+ dao.createGroupByForBean(Produto.class, "prod"));
		// Groups whose principal balance nets to zero are dropped. A nonzero managerial balance
		// alone does not keep a row.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento 			                    "); 
		hql.append("	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento 			              END) 		             "); 
		hql.append("        ELSE 0 		       END) != 0 ) ");
		List<VolumeProjetadoViewTableModel> volumesProjetadosView = namedQuery(VolumeProjetadoViewTableModel.class, hql.toString(), parameters);
		if (volumesProjetadosView != null) {
			for (VolumeProjetadoView view: volumesProjetadosView) {
				// The associations that the view uses are initialised while the session is open,
				// so they can be read after this method returns.
				dao.initialize(((VolumeBatch)view.getBatch()).getVolume().toFormatedString());
				dao.initialize(view.getProduto().getUnidadeMedida());
				dao.initialize(view.getProduto().getUnidadeMedidaGerencial());
				dao.initialize(view.getLocalizacaoEstoque());
			}
		}
		return volumesProjetadosView;
	}
	
	/**
	 * Returns the distinct open plans of the given origin whose closing item points to one of the
	 * given batches; plans without a closing item are excluded by the inner join.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(Set<Batch> setBatches, OrigemRegistroPlanoEstoqueFuturoEnum origem) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select distinct plef ");
		hql.append("from PlanoEstoqueFuturo plef ");
		hql.append("inner join plef.itemEncerramentoOP iteo ");
		hql.append("inner join iteo.batch as batc ");
		hql.append("where 1 = 1  ");
		hql.append("and plef.dmSituacao = 'N' ");
		
		HQLRangeParser parser = new HQLRangeParser(); 
		// Batch ids are joined into a comma-separated string, for example "10,11", before being
		// parsed into the condition on batc.idBatch.
		String idsBatches = extractIdsBatches(setBatches);
		parser.parse("batc.idBatch",idsBatches,true);
		hql.append(" and ").append(parser.hql());
		
		hql.append("and plef.dmOrigemRegistro = :dmOrigemRegistro ");
		parameters.put("dmOrigemRegistro", origem);
		
		return namedQuery(hql.toString(), parameters);
	}
	
	/**
	 * Same joining rule as extractIdsOps, applied to batch ids: batches 10 and 11 give "10,11",
	 * and a null set gives an empty string.
	 */
	private String extractIdsBatches(Set<Batch> setBatches) {
		StringBuffer strIdsBatches = new StringBuffer();
		if (setBatches != null) {
			Iterator<Batch> iterator = setBatches.iterator();
			while(iterator.hasNext()) {
				Batch batch = iterator.next();
				strIdsBatches.append(batch.getIdBatch());
				if (iterator.hasNext()) {
					strIdsBatches.append(",");
				}
			}
		}
		return strIdsBatches.toString();
	}
	
	/**
	 * Same joining rule applied to lote ids; a null set gives an empty string.
	 */
	private String extractIdsLotesExpedientes(Set<LoteExpediente> setLoteExpediente) {
		StringBuffer strIdsLoteExpediente = new StringBuffer();
		if (setLoteExpediente != null) {
			Iterator<LoteExpediente> iterator = setLoteExpediente.iterator();
			while(iterator.hasNext()) {
				LoteExpediente loteExpediente = iterator.next();
				strIdsLoteExpediente.append(loteExpediente.getIdLoteExpediente());
				if (iterator.hasNext()) {
					strIdsLoteExpediente.append(",");
				}
			}
		}
		return strIdsLoteExpediente.toString();
	}
	
	/**
	 * Returns the distinct open plans linked to any of the given lotes. The origin is fixed in the
	 * query text rather than bound as a parameter.
	 */
	@Override
	public List<PlanoEstoqueFuturo> getPlanoEstoqueFuturo(Set<LoteExpediente> setLotesExpedientes) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append("select distinct plef ");
		hql.append("from PlanoEstoqueFuturo plef ");
		hql.append("inner join plef.loteExpediente loex ");
		hql.append("where 1 = 1  ");
		hql.append("and plef.dmSituacao = 'N' ");
		
		HQLRangeParser parser = new HQLRangeParser(); 
		String idsLoteExpedientes = extractIdsLotesExpedientes(setLotesExpedientes);
		parser.parse("loex.idLoteExpediente",idsLoteExpedientes,true);
		hql.append(" and ").append(parser.hql());
		
		hql.append("and plef.dmOrigemRegistro = '2' ");
		
		return namedQuery(hql.toString(), parameters);
	}
	
	/**
	 * Sums movements per volume batch, location and product like buscaVolumeProjetadoView, but
	 * keeps only batches that already have a plan, through a closing item, starting between
	 * dtInicio and dtFim. Afterwards each view's dtInicio is replaced by the latest such plan
	 * start.
	 */
	@Override
	public List<ProgramacaoEstoqueView> queryProgramacaoEstoqueView(ProgramacaoEstoqueFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		// Same balance rule as elsewhere: an entry adds, an exit subtracts, and rows with
		// dmAtualizaQtde other than 'S' add 0.
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S'  " );
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  "); 
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento 			 "); 
		hql.append("		END) 		 "); 
		hql.append("	ELSE 0 		END) as qtPrincipal 	 ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' 		 ");
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer 			    "); 
		hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer 			END) 		 ");
		hql.append("	ELSE 0 		END) as qtGerencial ");
		hql.append(", 	loes as localizacaoEstoque");
		hql.append(", 	batc as volumeBatch  ");
		hql.append(", 	prod as produto  ");
		hql.append(", 	max(moes.dtMovimento) as dtInicio ");
		hql.append("from MovimentoEstoque as moes 	 ");
		hql.append("inner join moes.produto as prod 	 ");
		hql.append("inner join moes.localizacaoEstoque as loes 	 ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.batch batc	 ");
		hql.append("inner join batc.volume as volu ");
		hql.append("where 1 = 1 ");

		// The subquery ties the plan's closing-item batch (batc2) to the outer batch, so a batch
		// qualifies when at least one of its plans starts in the range.
		hql.append("and exists(select 1 from PlanoEstoqueFuturo as plef 	  ");
		hql.append("	inner join plef.itemEncerramentoOP iteo  ");
		hql.append("	inner join iteo.encerramentoOP enop   ");
		hql.append("	inner join enop.ordemProducaoBatch orpb  ");
		hql.append("	inner join orpb.ordemProducao orpr   ");
		hql.append("	inner join orpr.tipoOrdemProducao tiop   ");
		hql.append("	inner join iteo.batch batc2  ");
		hql.append("	where 1 = 1 ");
		hql.append("    and plef.dtInicio between :dtInicio and :dtFim ");
		parameters.put("dtInicio", filter.getDtInicio());
		parameters.put("dtFim", filter.getDtFim());
		hql.append("	and batc2 = batc) ");
		

		// Location codes are always applied, product codes only when given, and the estadoPele
		// detail ids through the ProdutoDetalhe subquery below.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoques(),false);
		hql.append(" and ").append(parser.hql());
		
		if(StringUtils.isNotBlank(filter.getCdsProdutos())){
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(),false);
			hql.append(" and ").append(parser.hql());
		}

		hql.append("  and exists(select prodDet 	   	    ");
		hql.append(" 	from ProdutoDetalhe prodDet 	   	    ");
		hql.append("	 inner join prodDet.produto produto 	        ");
		hql.append("	 inner join prodDet.detalheCaracteristica estadoPele  ");
		hql.append("	 where produto = prod   ");
		parser = new HQLRangeParser();
		parser.parse("estadoPele.idDetalheCaracteristica", filter.getIdsDcEstadoPele(), true);
		hql.append(" and ").append(parser.hql()).append(") ");
		
		hql.append("and empr = :empresa ");
		parameters.put("empresa", filter.getEmpresa());
		
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(Batch.class, "batc"));
		hql.append(","+dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(","+ dao.createGroupByForBean(Produto.class, "prod"));
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento 			                    "); 
		hql.append("	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento 			              END) 		             "); 
		hql.append("        ELSE 0 		       END) != 0 ) ");
		// At this point dtInicio holds the latest movement date of each group;
		// setDtInicioPlanoEstoqueFuturo overwrites it when a matching plan is found.
		List<ProgramacaoEstoqueView> programacaoEstoqueViews = namedQuery(ProgramacaoEstoqueView.class, hql.toString(), parameters);
		if (programacaoEstoqueViews != null) {
			for (ProgramacaoEstoqueView view: programacaoEstoqueViews) {
				dao.initialize(view.getVolumeBatch().getVolume().toFormatedString());
				dao.initialize(view.getProduto().getUnidadeMedida());
				dao.initialize(view.getProduto().getUnidadeMedidaGerencial());
				dao.initialize(view.getLocalizacaoEstoque());
			}
			// This runs only on a non-null result, because the follow-up query builds its batch-id
			// condition from these views.
			setDtInicioPlanoEstoqueFuturo(filter, parameters, programacaoEstoqueViews);
		}
		return programacaoEstoqueViews;
	}

	/**
	 * Finds the latest plan start within dtInicio..dtFim for each batch in the views and copies it
	 * onto the matching view. It reuses the parameter map of the main query, so the values already
	 * bound there remain in it.
	 */
	private void setDtInicioPlanoEstoqueFuturo(ProgramacaoEstoqueFilter filter, Map<String, Object> parameters, List<ProgramacaoEstoqueView> programacaoEstoqueViews) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(plef.dtInicio), batc.idBatch from PlanoEstoqueFuturo as plef ");
		hql.append("	inner join plef.itemEncerramentoOP iteo  ");
		hql.append("	inner join iteo.encerramentoOP enop   ");
		hql.append("	inner join enop.ordemProducaoBatch orpb  ");
		hql.append("	inner join orpb.ordemProducao orpr   ");
		hql.append("	inner join orpr.tipoOrdemProducao tiop   ");
		hql.append("	inner join iteo.batch batc  ");
		hql.append("	where 1 = 1 ");
		// Uses the same date range as the main query's existence check, so every qualifying view
		// batch should find a row here.
		hql.append("    and plef.dtInicio between :dtInicio and :dtFim ");
		parameters.put("dtInicio", filter.getDtInicio());
		parameters.put("dtFim", filter.getDtFim());
		
		HQLRangeParser parser = new HQLRangeParser();
		// Only the batches present in the views are queried; their ids are joined, for example
		// "10,11", and parsed into the condition.
		parser.parse("batc.idBatch", extractIdsBatches(programacaoEstoqueViews),true);
		hql.append(" and ").append(parser.hql());
		
		hql.append(" group by batc.idBatch ");
		
		// Each row is an array: index 0 is the max plan start date and index 1 is the batch id.
		List<Object[]> result = namedQuery(hql.toString(), parameters);
		// Matches views to rows by batch id with a nested scan and stops at the first match. A
		// view with no matching row keeps the movement date set by the main query.
		for (ProgramacaoEstoqueView view: programacaoEstoqueViews) {
			for (Object[] obj: result) {
				if (view.getVolumeBatch().getIdBatch().equals(obj[1])) {
					view.setDtInicio((LocalDate)obj[0]);
					break;
				}
			}
		}
	}

	/**
	 * Joins the view batch ids with commas in list order: views for batches 10 and 11 give
	 * "10,11". A null list gives an empty string.
	 */
	private String extractIdsBatches(List<ProgramacaoEstoqueView> programacaoEstoqueViews) {
		StringBuffer strIdsBatches = new StringBuffer();
		if (programacaoEstoqueViews != null) {
			Iterator<ProgramacaoEstoqueView> iterator = programacaoEstoqueViews.iterator();
			while(iterator.hasNext()) {
				ProgramacaoEstoqueView view = iterator.next();
				strIdsBatches.append(view.getVolumeBatch().getIdBatch());
				if (iterator.hasNext()) {
					strIdsBatches.append(",");
				}
			}
		}
		return strIdsBatches.toString();
	}

	/**
	 * A lote can hold several batches, and the query returns one row per batch and lote pair, so
	 * those rows are summed into one entry per lote. For example, lote 7 with batches giving 3 and
	 * 2 (managerial 1.5 and 1) ends as key "lote7" with 5 and 2.5.
	 */
	private Map<String, PlanoEstoqueSaldoBatchDTO> buscaSaldoPorLote(Set<Integer> idsLotes) {
		Map<String, PlanoEstoqueSaldoBatchDTO> map = new HashMap<String, PlanoEstoqueSaldoBatchDTO>();
		// An empty set returns an empty map without querying.
		if (!idsLotes.isEmpty()) {
			List<PlanoEstoqueSaldoBatchDTO> list = consultaSaldosPorBatchELote(idsLotes, null);
			for (PlanoEstoqueSaldoBatchDTO planoEstoqueSaldoBatchDTO: list) {
				// The first row seen for a lote is stored as-is and becomes the accumulator, so
				// later rows are added into that same DTO object.
				PlanoEstoqueSaldoBatchDTO saldoLote = map.get(LOTE + planoEstoqueSaldoBatchDTO.getIdLoteExpediente());
				if (saldoLote == null) {
					map.put(LOTE + planoEstoqueSaldoBatchDTO.getIdLoteExpediente(), planoEstoqueSaldoBatchDTO);
				} else {
					saldoLote.setQtSaldo(saldoLote.getQtSaldo() + planoEstoqueSaldoBatchDTO.getQtSaldo());
					saldoLote.setQtSaldoGer(saldoLote.getQtSaldoGer() + planoEstoqueSaldoBatchDTO.getQtSaldoGer());
				}
			}
		}
		return map;
	}
	
	/**
	 * Stores one entry per batch, keyed "batch" plus id. If several rows came back for one batch,
	 * the last one put wins.
	 */
	private Map<String, PlanoEstoqueSaldoBatchDTO> buscaSaldoPorBatch(Set<Long> idsBatches) {
		Map<String, PlanoEstoqueSaldoBatchDTO> map = new HashMap<String, PlanoEstoqueSaldoBatchDTO>();
		// An empty set returns an empty map without querying.
		if (!idsBatches.isEmpty()) {
			List<PlanoEstoqueSaldoBatchDTO> list = consultaSaldosPorBatchELote(null, idsBatches);
			for (PlanoEstoqueSaldoBatchDTO planoEstoqueSaldoBatchDTO: list) {
				map.put(BATCH + planoEstoqueSaldoBatchDTO.getIdBatch(), planoEstoqueSaldoBatchDTO);
			}
		}
		return map;
	}

	/**
	 * Computes principal and managerial balances per batch and lote pair from open movements dated
	 * up to today, for products with dmControlaEstoque 'S'. The callers pass exactly one of the
	 * two id sets and null for the other. The id restriction for whichever set is present is
	 * appended by HQLUtil.hugeInHQL, which receives the buffer and the parameter map.
	 */
	private List<PlanoEstoqueSaldoBatchDTO> consultaSaldosPorBatchELote(Set<Integer> idsLotes, Set<Long> idsBatches) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select batch.idBatch as idBatch ");
		hql.append(", loex.idLoteExpediente as idLoteExpediente ");
		// Balance rule: for movements with dmAtualizaQtde 'S', entries add and exits subtract, and
		// others add 0. For example, an entry of 8 and an exit of 3 give a qtSaldo of 5.
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("		WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("	ELSE 0 ");
		hql.append("END) as qtSaldo ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("		   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("		END) ");
		hql.append("	ELSE 0 ");
		hql.append("END) as qtSaldoGer ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.batch as batch ");
		// The left join keeps batches that have no lote; their rows carry a null idLoteExpediente.
		hql.append("left join batch.loteExpediente as loex ");
		hql.append("where moes.dmSituacao = 'N' ");
		// Movements dated after today are excluded, so scheduled future movements do not change
		// the balance.
		hql.append("and moes.dtMovimento <= :dtAtual ");
		parameters.put("dtAtual", new LocalDate());
		if (idsLotes != null) {
			HQLUtil.hugeInHQL(new ArrayList<Integer>(idsLotes), "loex.idLoteExpediente", hql, parameters);
		}
		if (idsBatches != null) {
			HQLUtil.hugeInHQL(new ArrayList<Long>(idsBatches), "batch.idBatch", hql, parameters);
		}
		hql.append("and prod.dmControlaEstoque = 'S' ");
		// Grouping by both ids yields one row per batch and lote pair, which buscaSaldoPorLote
		// then folds into one total per lote.
		hql.append("group by batch.idBatch  ");
		hql.append(", loex.idLoteExpediente ");
		return namedQuery(PlanoEstoqueSaldoBatchDTO.class, hql.toString(), parameters);
	}
}
