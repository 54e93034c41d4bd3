/*
 * Loads the item-level order inquiry for one company and one economic index. The public query
 * builds a single HQL statement with positional parameters from the filter and maps each row to
 * ConsultaItemPedidoView. It then groups the rows by item id and enriches them with two follow-up
 * lookups. The first adds production-order quantities, choosing the principal or the managerial
 * figures by comparing each row's unit of measure with the company's industrial parameter. The
 * second concatenates the production reservation numbers. Both follow-ups receive the grouped
 * map's key set, so they only see items the main query returned.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.EmissaoConfirmadaEntregaEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.domain.ConsultaItemPedidoFilter;
import com.belrifen.antara.venda.pedido.domain.ConsultaItemPedidoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.MapUtils;
import com.belrifen.util.ReflectionKeyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsultaItemPedidoDAO {
	
	/**
	 * Runs the two private follow-up queries, which take the item id set in place of their "<set>"
	 * marker.
	 */
	@Resource private SessionQueryHelperService helperService;
	/**
	 * Supplies the company's ParametroIndustrial, whose unidadeMedidaPele decides which quantity
	 * set each row receives.
	 */
	@Resource private ParametroIndustrialBO parametroIndustrialBO;
	/**
	 * Executes the main positional-parameter query.
	 */
	@Resource private DaoManager dao;
	
	/**
	 * Builds the query text and the param list side by side: every "?" appended must be followed
	 * by exactly one param.add in the same order, because the values are bound by position.
	 * Company and economic index are always applied and are read without a null check, so the
	 * filter must carry both. Filter fields left null, a blank nrPedidoCliente, or a date choice
	 * matching none of the three enum values add no restriction.
	 */
	public List<ConsultaItemPedidoView> queryConsultaItemPedido(ConsultaItemPedidoFilter filter){
		
		// Its unidadeMedidaPele is dereferenced later for every row that receives production
		// quantities, so the company's parameter must have it set.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresa());
		
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select   ");
		hql.append("  itpe.idItemPedido as idItemPedido ");
		hql.append(", cout.nmCodigoUtilizado as nmCodigoUtilizado ");
		// Joins the trimmed acronym and name with a dash, so an acronym "PV " and a name "Venda"
		// give "PV-Venda".
		hql.append(", (trim(tipe.cdSigla) || '-' || trim(tipe.nmTipoPedido)) as cdTipoPedido ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", pedi.nrPedidoCliente as nrPedidoRepresentante ");
		hql.append(", itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append(", itpe.sqItemPedido as  sqItemPedido ");
		hql.append(", clie.nmFantasia as nmFantasia ");
		hql.append(", clfa.nmFantasia as nmClienteFaturamento ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append(", tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");
		hql.append(", itpe.txCorCliente as txCorCliente ");
		hql.append(", clas.nmDetalheCaracteristica as nmClasse ");
		hql.append(", modu.nmDetalheCaracteristica as nmModulo ");
		hql.append(", anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append(", pais.nmPais as nmPais ");
		hql.append(", tama.cdDetalheCaracteristica as cdTamanho ");
		hql.append(", espe.cdDetalheCaracteristica as cdEspessura ");
		hql.append(", espe.nmDetalheCaracteristica as nmEspessura ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", itpe.dtEntregaPCP as dtEntregaPCP ");
		hql.append(", itpe.qtPedido as qtPedido ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", comp.nmCompanhia as nmCompanhia ");
		hql.append(", itpe.txModeloCliente as txModeloCliente ");
		hql.append(", empr.cdEmpresa as cdEmpresa ");
		hql.append(", cart.cdCartela as cdCartela ");
		hql.append(", inec.nmIndiceEconomico as nmIndiceEconomico ");
		// vlUnitario comes from the index entry for the filter's economic index, while
		// vlUnitarioOriginal comes from the entry for the order's own index (see the second join
		// on itensPedidosIdx).
		hql.append(", ipidx.vlUnitario as vlUnitario ");
		hql.append(", inecOrig.nmIndiceEconomico as nmIndiceEconomicoOriginal ");
		hql.append(", ipidxOrig.vlUnitario as vlUnitarioOriginal ");
		hql.append(", repr.nmFantasia as nmRepresentante ");
		hql.append(", pedi.dtEmissao as dtEmissao ");
		hql.append(", itpe.dtEntregaOriginal as dtEntregaOriginal ");
		hql.append(", itpe.dtConfirmacaoPedido as dtConfirmada ");
		hql.append(", peob.txObservacao as txObservacaoPedido ");
		hql.append(", itpe.txObservacao as txObservacaoItemPedido ");
		hql.append(", itpe.dtDeadLine as dtDeadLine ");
		hql.append(", itpe.dmSituacao as dmSituacaoItemPedido ");
		
		
		
		/*Quantidade Faturada*/
		hql.append(",(select sum(CASE WHEN movp.dmTipoMovimentoPedido = '4' THEN movp.qtMovimento ELSE 0 END) ");
		hql.append("	from MovimentoPedido movp ");
		hql.append("	inner join movp.itemPedido itpe2 ");
		hql.append("	where itpe2.idItemPedido = itpe.idItemPedido) as qtFaturada ");
		
		// Takes the observation type of the order's observation with the highest id, so only the
		// most recent observation per order is reported.
		hql.append(",(select tiob.nmTipoObservacao from PedidoObservacao peob ");
		hql.append("  inner join  peob.tipoObservacao tiob ");
		hql.append("  where peob.idPedidoObservacao = ( select max(peob2.idPedidoObservacao) from PedidoObservacao peob2 ");
		hql.append("\t\t\t\t  \t\t\t\t\tinner join peob2.pedido pedi2 ");
		hql.append("\t\t\t\t  \t\t\t\t\twhere pedi2.idPedido = pedi.idPedido)) as txMotivoAtraso ");
		
		
		// Sums the sold quantity over packing-list items whose romaneio has situation '8'; null
		// when there are none.
		hql.append(",(select sum(roit3.qtVenda) from RomaneioItem roit3 ");
		hql.append("  inner join roit3.itemPedido itpe3 ");
		hql.append("  inner join roit3.romaneio roma3 ");
		hql.append("  where roma3.dmSituacao = '8' ");
		hql.append("  and itpe3.idItemPedido = itpe.idItemPedido ) as qtEntregue ");
		
		// Sums the principal quantity of production orders linked through the item's route,
		// skipping only orders in situation '2'; findQuantidadesOPs excludes a wider set of
		// situations.
		hql.append(",(select sum(peop4.qtPrincipal) from RoteiroItemPedido roip4 ");
		hql.append("  inner join roip4.itemPedido itpe4 ");
		hql.append("  inner join roip4.pedidosOp peop4 ");
		hql.append("  inner join peop4.ordemProducao orpr4 ");
		hql.append("  where itpe4.idItemPedido = itpe.idItemPedido and orpr4.dmSituacao <> '2') as qtProducao ");
		
		
		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join pedi.empresa empr ");
		hql.append("left join itpe.produto prod ");
		hql.append("inner join pedi.tipoPedido tipe ");
		// Inner joins: an item with no index entry for the requested economic index is dropped
		// from the result instead of being shown with an empty value.
		hql.append("inner join itpe.itensPedidosIdx ipidx ");
		hql.append("inner join ipidx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec  ");
		hql.append("left join itpe.codigoUtilizado cout ");
		hql.append("left join pedi.cliente clie ");
		hql.append("left join pedi.clienteFaturamento clfa ");
		hql.append("left join pedi.companhia comp ");
		hql.append("left join pedi.observacao peob ");
		hql.append("left join pedi.responsavelPedido respedi ");
		hql.append("left join itpe.artigo arti ");
		hql.append("left join itpe.cor cor ");
		hql.append("left join itpe.tipoAcabado tiac ");
		hql.append("left join itpe.espessuraFinal espe ");
		hql.append("left join itpe.modulo modu ");
		hql.append("left join itpe.animalBase anba ");
		hql.append("left join itpe.tamanho tama  ");
		
		hql.append("left join itpe.pais pais ");
		hql.append("left join itpe.unidadeMedida as unme ");
		
		hql.append("left join itpe.cartela cart ");
		// This left join can produce one row per modulation; the clause appended after the filters
		// keeps one of them per item.
		hql.append("left join itpe.modulacoesItensPedidos as moip ");
		hql.append("left join moip.classe as clas ");
		hql.append("left join pedi.representante repr ");
		
		/*Indice Original*/
		hql.append("inner join pedi.indiceEconomico inecPedi ");
		hql.append("inner join itpe.itensPedidosIdx ipidxOrig ");
		hql.append("inner join ipidxOrig.parametroIndexador painOrig ");
		hql.append("inner join painOrig.indiceEconomico inecOrig ");
		hql.append("where inecOrig = inecPedi ");
		
		/*Filtros*/
		hql.append("  and empr.cdEmpresa = ? ");
		param.add(filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and inec.idIndiceEconomico = ? ");
		param.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// The three date branches are mutually exclusive by enum value; each binds the filter's
		// start and end dates as inclusive bounds through between.
		if (EmissaoConfirmadaEntregaEnum.EMISSAO.equals(filter.getQualDataFiltrar())){
			hql.append("and pedi.dtEmissao between ? and ? ");
			param.add(filter.getDtInicial());
			param.add(filter.getDtFinal());
		}
		
		if (EmissaoConfirmadaEntregaEnum.CONFIRMADA.equals(filter.getQualDataFiltrar())){
			hql.append("and itpe.dtConfirmacaoPedido between ? and ? ");
			param.add(filter.getDtInicial());
			param.add(filter.getDtFinal());
		}
		
		if (EmissaoConfirmadaEntregaEnum.ENTREGA.equals(filter.getQualDataFiltrar())){
			hql.append("and itpe.dtEntrega between ? and ? ");
			param.add(filter.getDtInicial());
			param.add(filter.getDtFinal());
		}
		
		
		if (filter.getNrAno() != null){
			hql.append("and pedi.nrAno = ? ");
			param.add(filter.getNrAno());
		}
		if (filter.getNrPedido() != null){
			hql.append("and pedi.nrPedido = ? ");
			param.add(filter.getNrPedido());
		}
		
		if (filter.getSqItemPedido() != null){
			hql.append("and itpe.sqItemPedido = ? ");
			param.add(filter.getSqItemPedido());
		}
		
		if (filter.getDmPossuiLiberacaoIndustrial() != null){
			hql.append("and itpe.dmLiberacaoIndustrial = ? ");
			param.add(filter.getDmPossuiLiberacaoIndustrial().getValue());
		}
		
		// prod is left-joined, but comparing its code to a value drops items without a product
		// once this filter is set.
		if (filter.getProduto() != null){
			hql.append("and prod.cdProduto = ? ");
			param.add(filter.getProduto().getCdProduto());
		}
		
		if (filter.getCliente() != null){
			hql.append("and clie.cdPessoa = ? ");
			param.add(filter.getCliente().getCdPessoa());
		}
		
		if (null != filter.getPessoaResponsavelPedido()){
			hql.append(" and respedi.cdPessoa = ? ");
			param.add(filter.getPessoaResponsavelPedido().getCdPessoa());
		}
		
		if (filter.getClienteFaturamento() != null){
			hql.append("and clfa.cdPessoa = ? ");
			param.add(filter.getClienteFaturamento().getCdPessoa());
		}
		
		// The range parser writes its own condition on tipe.idTipoPedido from the filter's code
		// text, and nothing is added to param here, so the positions of the other values are
		// unaffected.
		if (filter.getCdsTiposPedidos() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(" tipe.idTipoPedido ", filter.getCdsTiposPedidos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filter.getCompanhia() != null){
			hql.append("and comp.idCompanhia = ? ");
			param.add(filter.getCompanhia().getIdCompanhia());
		}
		
		if (filter.getArtigo() != null){
			hql.append("and arti.idDetalheCaracteristica = ? ");
			param.add(filter.getArtigo().getIdDetalheCaracteristica());
		}
		
		if (filter.getCor() != null){
			hql.append("and cor.idDetalheCaracteristica = ? ");
			param.add(filter.getCor().getIdDetalheCaracteristica());
		}
		
		if (filter.getTipoAcabado() != null){
			hql.append("and tiac.idDetalheCaracteristica = ? ");
			param.add(filter.getTipoAcabado().getIdDetalheCaracteristica());
		}
		
		if (filter.getEspessura() != null){
			hql.append("and espe.idDetalheCaracteristica = ? ");
			param.add(filter.getEspessura().getIdDetalheCaracteristica());
		}
		// Same pattern as the order-type range, applied to cout.cdCodigoUtilizado, again without
		// touching param.
		if (filter.getCdsCodigosUtilizados() != null){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse(" cout.cdCodigoUtilizado ", filter.getCdsCodigosUtilizados(), true);
			hql.append(" and ").append(parser.hql()).append(" ");			
		}
		
		if (filter.getDmSituacaoItemPedido() != null){
			hql.append(" and itpe.dmSituacao = ? ");
			param.add(filter.getDmSituacaoItemPedido());
		}
		
		// The value is bound as given, so it matches by pattern only when the caller supplies
		// wildcards; otherwise the comparison acts as equality.
		if (StringUtils.isNotBlank(filter.getNrPedidoCliente())){
			hql.append(" and itpe.nrPedidoCliente like ? ");
			param.add(filter.getNrPedidoCliente());
		}
		
		// Keeps items with no modulation, or only the modulation row with the smallest id among
		// the item's modulations that have a classe, leaving at most one modulation row per item.
		hql.append("and (moip is null or moip.idModulacaoItemPedido = (select min(moip1.idModulacaoItemPedido)  ");
		hql.append("\t\t\t\t\t\t\tfrom ModulacaoItemPedido as moip1  ");
		hql.append("\t\t\t\t\t\t\tinner join moip1.itemPedido as itpe1  ");
		hql.append("\t\t\t\t\t\t\tinner join moip1.classe as clas1  ");
		hql.append("\t\t\t\t\t\t\twhere itpe1 = itpe ) ");
		hql.append("\t\t\t\t\t\t   ) ");
		
		List<ConsultaItemPedidoView> queryResult = dao.query(
				ConsultaItemPedidoView.class, hql.toString(), param.toArray());
		
		// Groups the rows by idItemPedido, read by reflection, so every row of the same item gets
		// the same enrichment; the key set also bounds both follow-up lookups.
		Map<Integer, List<ConsultaItemPedidoView>> map = MapUtils.group(queryResult, new ReflectionKeyFactory("idItemPedido").forType(ConsultaItemPedidoView.class));
		
		// Each returned entry has an id from the key set because the lookup filters by that set,
		// so map.get below always finds a list.
		List<QuantidadesOPs> quantidades = findQuantidadesOPs(map.keySet());
		
		for (QuantidadesOPs quantidade : quantidades) {
			
			for (ConsultaItemPedidoView view : map.get(quantidade.idItemPedido)) {
				// Always the production order's managerial unit id, whichever quantity set is
				// chosen below.
				view.setIdUnidadeMedidaOrdemProducao(quantidade.idUnidadeMedida);
				
				// A row whose unit code equals the company's unidadeMedidaPele code gets the
				// principal sums (qtDesclassificada, qtAbertura, qtExpedicao); a row in any other
				// unit gets the managerial Ger sums.
				if(parametroIndustrial.getUnidadeMedidaPele().getCdUnidadeMedida().equals(view.getCdUnidadeMedida())) {
				
					view.setQtDesclassificada(quantidade.qtDesclassificada);					
					view.setQtProducaoEmProcesso(quantidade.qtAbertura);
					view.setQtEncerrada(quantidade.qtExpedicao);
				} else {
					view.setQtDesclassificada(quantidade.qtDesclassificadaGer);					
					view.setQtProducaoEmProcesso(quantidade.qtAberturaGer);
					view.setQtEncerrada(quantidade.qtExpedicaoGer);
				}
			}
		}
	
		// The lookup returns one row per reservation link, so the same item can appear several
		// times here.
		List<ReservasProducaoItemsPedido> nmsReserva =  findNumerosReservaProducao(map.keySet());
		for (ReservasProducaoItemsPedido reserva : nmsReserva) {
			
			for (ConsultaItemPedidoView view : map.get(reserva.idItemPedido)) {
				// Builds a comma list on every view of the item: reservations "A" then "B" give
				// "A, B", following the order the lookup returns them.
				if (StringUtils.isEmpty(view.getNrReservaProducao())) {
					view.setNrReservaProducao(reserva.nrReservaProducao);
				} else {
					view.setNrReservaProducao(view.getNrReservaProducao()+", " + reserva.nrReservaProducao);
				}
			}
			
		}		
		
		return queryResult;
		
		
	}
	
	/**
	 * Returns one item id and reservation number pair per entry in the item's
	 * listaReservasPedidosProducoes, reaching the number through
	 * reservaItemProducao.reservaProducao.
	 */
	private List<ReservasProducaoItemsPedido> findNumerosReservaProducao(Set<Integer> idsItemPedido) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select lirp.reservaItemProducao.reservaProducao.nrReservaProducao as nrReservaProducao, itpe.idItemPedido as idItemPedido from ItemPedido itpe ");
		hql.append(" inner join itpe.listaReservasPedidosProducoes as lirp ");
		// "<set>" is the marker paired with the id set passed to helperService.find.
		hql.append(" where itpe.idItemPedido in (<set>) ");
		
		return helperService.find(ReservasProducaoItemsPedido.class, hql.toString(), idsItemPedido);
	}
	
	/**
	 * Sums production order quantities per item over the orders linked through the item's route,
	 * skipping situations '2', '3' and '6'; qtAbertura and qtAberturaGer are the sums of
	 * qtPrincipal and qtGerencial.
	 */
	private List<QuantidadesOPs> findQuantidadesOPs(Set<Integer> idsItemPedido){
		HQLBuilder hql = new HQLBuilder();
		/*Buscando as quantidades desclassificadas das Ops*/
		hql.append("select  sum(orpr5.qtDesclassificadaGer) as qtDesclassificadaGer ");
		hql.append("      , sum(orpr5.qtExpedicaoGer) as qtExpedicaoGer ");
		hql.append("      , sum(orpr5.qtGerencial) as qtAberturaGer ");
		hql.append("      , sum(orpr5.qtDesclassificada) as qtDesclassificada ");
		hql.append("      , sum(orpr5.qtExpedicao) as qtExpedicao");
		hql.append("      , sum(orpr5.qtPrincipal) as qtAbertura ");
		hql.append("      , orpr5.unidadeMedidaGer.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      , itpe5.idItemPedido as idItemPedido ");
		hql.append(" from RoteiroItemPedido roip5 ");
		hql.append("  inner join roip5.itemPedido itpe5 ");
		hql.append("  inner join roip5.pedidosOp peop5 ");
		hql.append("  inner join peop5.ordemProducao orpr5 ");
		hql.append("  where itpe5.idItemPedido in (<set>) and orpr5.dmSituacao not in ('2', '3', '6') ");
		// Grouping also by both units means an item whose orders use different unit pairs comes
		// back as several rows, one per pair.
		hql.append(" group by ");
		hql.append("   itpe5.idItemPedido ");
		hql.append(" , orpr5.unidadeMedidaGer.idUnidadeMedida ");
		hql.append(" , orpr5.unidadeMedida.idUnidadeMedida ");
		
		return helperService.find(QuantidadesOPs.class, hql.toString(), idsItemPedido);
	}	
	
	/**
	 * Row holder for findNumerosReservaProducao; its field names match the select aliases
	 * nrReservaProducao and idItemPedido.
	 */
	public static class ReservasProducaoItemsPedido {
		Integer idItemPedido;
		String nrReservaProducao;
	}
	
	/**
	 * Row holder for findQuantidadesOPs; each field shares its name with a select alias, the Ger
	 * fields carrying the managerial sums and the others the principal sums.
	 */
	public static class QuantidadesOPs {
		Double qtDesclassificadaGer;
		Double qtExpedicaoGer;
		Double qtAberturaGer;
		Double qtDesclassificada;
		Double qtExpedicao;
		Double qtAbertura;
		Integer idUnidadeMedida;
		Integer idItemPedido;
	}
}
