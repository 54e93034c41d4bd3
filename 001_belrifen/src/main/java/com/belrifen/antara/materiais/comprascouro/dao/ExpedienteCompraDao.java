/*
 * Builds and runs HQL queries over purchase expedientes, their lots, and the production orders
 * linked to those lots. Each method assembles a query string in a StringBuffer and passes it, with
 * its bound values, to the injected DaoManager. Three methods bind positional '?' placeholders
 * from an Object list, so their list order must mirror placeholder order. The other four use a
 * named-parameter map that HQLUtil.hugeInHQL also receives. Three methods take a set of lot ids
 * and restrict on loex.idLoteExpediente, the same id that getExpedientesCompras selects as
 * idLoteExpediente.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoPesquisaExpedienteCompra;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraClassificado;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteCompraMovimentoOp;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.OpRastreabilidadeLote;
import com.belrifen.antara.materiais.comprascouro.report.ExpedienteCompraReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the DaoManager, so each call builds its own buffer, parameters and range
 * parser from scratch.
 */
@AntaraRepository
public class ExpedienteCompraDao {

	@Resource
	private DaoManager dao;

	
	/**
	 * Returns one projected row per matching lot, for one economic index and a date window. The
	 * date is taken from the expediente itself when the origin is DATA_EXPEDIENTE, and from the OP
	 * closing date otherwise. Optional filter fields add conditions only when set, and both the
	 * date pair and the index id are always bound.
	 */
	public List<ExpedienteCompra> getExpedientesCompras(ExpedienteCompraFilter filter) {
		
		//local variables
		HQLRangeParser parser = new HQLRangeParser();
		// Positional values: each add must happen in the same order as its '?' is appended to the
		// query, or values land in the wrong slots.
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		//select
		hql.append("select distinct expe.idExpediente as idExpediente  ");
		hql.append("      ,emex.cdEmpresa as cdEmpresa ");
		hql.append("      ,expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.nrAno as nrAno ");
		hql.append("      ,expe.dtExpediente as dtExpediente ");
		hql.append("      ,exfo.cdPessoa as cdFornecedor ");
		hql.append("      ,exfo.nmFantasia as nmFornecedor ");
		hql.append("      ,fun.nmFantasia as nmFuncionario ");
		hql.append("      ,expe.dmSiglaFrete as dmSiglaFrete ");
		hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.idDetalheCaracteristica as idEstadoPele ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,pais.idPais as idPais ");
		hql.append("      ,pais.cdPais as cdPais ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,arti.idDetalheCaracteristica as idArtigo ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cape.idDetalheCaracteristica as idCaracteristicaPele ");
		hql.append("      ,cape.cdDetalheCaracteristica as cdCaracteristicaPele ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,suca.idDetalheCaracteristica as idSubCaracteristicaPele ");
		hql.append("      ,suca.cdDetalheCaracteristica as cdSubCaracteristicaPele ");
		hql.append("      ,suca.nmDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,cope.idDetalheCaracteristica as idConservacaoPele ");
		hql.append("      ,cope.cdDetalheCaracteristica as cdConservacaoPele ");
		hql.append("      ,cope.nmDetalheCaracteristica as nmConservacaoPele ");
		hql.append("      ,came.idDetalheCaracteristica as idCaracteristicaMedida ");
		hql.append("      ,came.cdDetalheCaracteristica as cdCaracteristicaMedida ");
		hql.append("      ,came.nmDetalheCaracteristica as nmCaracteristicaMedida ");
		hql.append("      ,gran.idDetalheCaracteristica as idGrupoAnimal ");
		hql.append("      ,gran.cdDetalheCaracteristica as cdGrupoAnimal ");
		hql.append("      ,gran.nmDetalheCaracteristica as nmGrupoAnimal ");
		hql.append("      ,agen.idAgenciador as idAgenciador ");
		hql.append("      ,agen.nmAgenciador as nmAgenciador ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("      ,idx.vlIndEconomico as vlIndiceEconomico ");
		// The whole lot entity is selected alongside scalar columns, and together with distinct
		// this removes duplicate rows that the join chain can produce for the same lot and index
		// row.
		hql.append("      ,loex as loteExpediente ");
		hql.append("      ,loex.qtPeles as qtTotalPelesPrevisto ");
		hql.append("      ,loex.qtPesQuadrados as qtTotalPesQuadradosPrevisto ");
		hql.append("      ,idx.vlCustoFabricacao as vlCustoFabricacaoPrevisto ");
		hql.append("      ,idx.vlPrecoVendaRc as vlTarifaVendaPrevisto ");
		hql.append("      ,idx.vlUnitario as vlUnitarioPrevisto ");
		hql.append("      ,idx.vlUnitarioPesQuad as vlUnitarioPesQuadrados ");
		// vlUnitarioPesQuadrados and vlCompraPrevisto both receive the same idx.vlUnitarioPesQuad
		// value.
		hql.append("      ,idx.vlUnitarioPesQuad as vlCompraPrevisto ");
		hql.append("      ,loex.peQuebraMetragem as peRegularizacaoMetragemPrevisto ");
		// Likewise peRegularizacaoMetragemPrevisto and peQuebraMetragem both carry
		// loex.peQuebraMetragem.
		hql.append("      ,loex.peQuebraMetragem as peQuebraMetragem ");
		// Comes from a left join, so this is null for expedientes without a purchase order.
		hql.append("      ,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		
		//from - por data expediente ou movimento em OP
		if(TipoPesquisaExpedienteCompra.DATA_EXPEDIENTE.equals(filter.getOrigemData())) {
			// In expediente-date mode the query starts at the lot directly, and no OP aliases
			// (enop, tiop) exist afterwards.
			hql.append("from LoteExpediente as loex ");
		}else {
			// In movement mode the lot is reached through closed OP items and their traceability.
			// A lot consumed by several OP items would repeat here, which is why the select uses
			// distinct.
			hql.append("from ItemEncerramentoOP ieop ");
			hql.append("inner join ieop.encerramentoOP enop ");
			hql.append("inner join enop.ordemProducaoBatch orpb ");
			hql.append("inner join orpb.ordemProducao orpr ");
			hql.append("inner join orpr.tipoOrdemProducao tiop ");
			hql.append("inner join orpb.rastreabilidade rast ");
			hql.append("inner join rast.loteExpediente as loex ");
		}

		hql.append("inner join loex.unidadeMedida as unme ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.pessoaFornecedor as exfo ");
		hql.append("inner join expe.empresa as emex ");
		hql.append("inner join expe.agenciador as agen ");
		hql.append("inner join loex.produto as prod ");
		hql.append("inner join loex.pais as pais ");
		hql.append("inner join loex.artigo as arti ");
		hql.append("inner join loex.caracteristicaPele as cape ");
		hql.append("inner join loex.animalBase as anba ");
		// Left joined so that lots whose animal base has no parent still appear, with null group
		// columns.
		hql.append("left join anba.detalheCaracteristicaPai as gran "); //grupo de animal
		hql.append("inner join loex.estadoPele as espe ");
		hql.append("left join loex.subCaracteristicaPele as suca ");
		hql.append("inner join loex.conservacaoPele as cope ");
		hql.append("inner join loex.caracteristicaMedida as came ");
		// Although left joined, the following inner joins through idx and the index-id condition
		// keep only lots that have an index row for the requested index.
		hql.append("left join loex.lotesExpedientesIdx as idx ");
		hql.append("inner join idx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join expe.pessoaFuncionario as fun ");
		hql.append("left join expe.pedidoCompraCouro as pecc "); //pedido compra
		// Only expedientes in situation 'N' are returned in either mode.
		hql.append("where expe.dmSituacao = 'N' ");
		
		hql.append(" and inec.idIndiceEconomico = ? ");
		// The filter's economic index is dereferenced without a check, so it must be non-null.
		param.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		//Lista de expedientes a serem filtrados
		if(StringUtils.isNotEmpty(filter.getNrsExpedientes())) {
			// The range text is turned into an HQL fragment by the parser. Nothing is added to
			// param here, so the positional order is unaffected.
			parser.parse("expe.nrExpediente", filter.getNrsExpedientes(), true);
			hql.append(" and ( ").append(parser.hql()).append(" )");
		}
		
		//Empresa
		if(filter.getEmpresa() != null) {
			hql.append(" and emex.cdEmpresa = ? ");
			param.add(filter.getEmpresa().getCdEmpresa());
		}
		
		//Data expediente
		if(TipoPesquisaExpedienteCompra.DATA_EXPEDIENTE.equals(filter.getOrigemData())) {
			// Both branches append exactly two placeholders, which the two adds below fill in
			// either mode.
			hql.append("  and expe.dtExpediente between ? and ? ");
		}else {
			// In movement mode the OP closing must also be in situation 'N', and its closing date
			// replaces the expediente date.
			hql.append("  and enop.dmSituacao = 'N' ");
			hql.append("  and enop.dtEncerramento between ? and ? ");
		}
		// Always bound, so both dates are expected to be set on the filter whatever the origin
		// mode.
		param.add(filter.getDtExpedienteInicial());
		param.add(filter.getDtExpedienteFinal());
		
		//Animal base
		if(filter.getAnimalBase() != null) {
			hql.append(" and anba.idDetalheCaracteristica = ? ");
			param.add(filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		//Sub-Caracteristica
		if(filter.getSubCaracPele() != null) {
			hql.append(" and suca.idDetalheCaracteristica = ? ");
			param.add(filter.getSubCaracPele().getIdDetalheCaracteristica());
		}
		
		//Estado de pele
		if(filter.getEstadoPele() != null) {
			hql.append(" and espe.idDetalheCaracteristica = ? ");
			param.add(filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		//Pais
		if(filter.getPais() != null) {
			hql.append(" and pais.idPais = ? ");
			param.add(filter.getPais().getIdPais());
		}

		//Codigo de fornecedores
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			// Reuses the same parser instance; its hql() is read right after each parse.
			parser.parse("exfo.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ( ").append(parser.hql()).append(" )");
		}
		
		//Tipo de OP
		if(!TipoPesquisaExpedienteCompra.DATA_EXPEDIENTE.equals(filter.getOrigemData())
		&& filter.getHqlTipoOrdemProducao() != null) {
			// Restricted to movement mode because tiop is only joined in that branch. In
			// expediente-date mode the condition would reference an unknown alias.
			parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Ordering by expedient number, expedient id, then lot sequence keeps lots of the same
		// expedient together for callers that group them.
		hql.append(" order by expe.nrExpediente, expe.idExpediente, loex.sqLoteExpediente ");

		// Rows are mapped onto ExpedienteCompra through the column aliases in the select, so
		// aliases must match its property names.
		return dao.query(ExpedienteCompra.class, hql.toString(), param.toArray());
	}

	/**
	 * Lists closed OP items whose traceability points at the given lots, each with the product's
	 * size and class details and the class's parent module. hugeInHQL receives the id list, the
	 * builder and the map, so the lot restriction and its values go into both before the optional
	 * date condition.
	 */
	public List<ExpedienteCompraMovimentoOp> retornaExpedientesComprasMovimentosOps(Set<Integer> idLotesExpedientes, ExpedienteCompraFilter filter) throws AntaraException {
				
		//local variables
		StringBuffer hql = new StringBuffer();
		// Named parameters here, so unlike getExpedientesCompras the order of puts does not
		// matter; only the names must match the placeholders.
		HashMap<String, Object> parameters = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();
				
		// Aliases carry a prefix_property form that ExpedienteCompraMovimentoOp maps from.
		hql.append("select enop.dtEncerramento as moco_dtMovimento ");
		hql.append("      ,orpr.nrOrdemProducao as orpr_nrOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiop_cdTipoOrdemProducao ");
		hql.append("      ,emop.cdLetraEmpresa as emop_cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as lean_txLetraAno ");
		hql.append("      ,ieop.quantidade as imco_qtPeles ");
		hql.append("      ,func.nmFantasia as func_nmFantasia ");
		hql.append("      ,orpr.idOrdemProducao as orpr_idOrdemProducao ");
		hql.append("      ,ieop.quantidadeGerencial as imco_qtGerencial ");
		hql.append("      ,unmg.idUnidadeMedida as imco_idUnidadeMedidaGer ");
		hql.append("      ,unmg.cdUnidadeMedida as imco_cdUnidadeMedidaGer ");
		hql.append("      ,unme.idUnidadeMedida as imco_idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as imco_cdUnidadeMedida ");
		
		hql.append("      ,modu.idDetalheCaracteristica as modu_idDetalheCaracteristica ");
		hql.append("      ,modu.cdDetalheCaracteristica as modu_cdDetalheCaracteristica ");
		hql.append("      ,modu.nmDetalheCaracteristica as modu_nmDetalheCaracteristica ");
		hql.append("      ,modu.nrOrdem as modu_nrOrdem ");
		
		//Rastreabilidade
		hql.append("      ,rast.peLoteExpediente as rast_peLoteExpediente ");
		
		//Clas + Tam
		hql.append("      ,clas.idDetalheCaracteristica as clas_idDetalheCaracteristica ");
		hql.append("      ,clas.cdDetalheCaracteristica as clas_cdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clas_nmDetalheCaracteristica ");
		hql.append("      ,clas.nrOrdem as clas_nrOrdem ");
		
		hql.append("      ,tama.idDetalheCaracteristica as tama_idDetalheCaracteristica ");
		hql.append("      ,tama.cdDetalheCaracteristica as tama_cdDetalheCaracteristica ");
		hql.append("      ,tama.nmDetalheCaracteristica as tama_nmDetalheCaracteristica ");
		hql.append("      ,tama.nrOrdem as tama_nrOrdem ");
		
		//Lote Expediente
		hql.append("      ,loex.idLoteExpediente as loex_idLoteExpediente ");
		hql.append("      ,prod.cdProduto as prod_cdProduto ");
		hql.append("      ,prod.nmProduto as prod_nmProduto ");
		
		//from
		hql.append("from ItemEncerramentoOP ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch orpb ");
		hql.append("inner join orpb.ordemProducao orpr ");
		hql.append("inner join orpb.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("left join orpr.classificador as func ");
		hql.append("inner join ieop.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
				
		//Tamanho
		hql.append("left join prod.produtosDetalhes prdeTamanho ");
		// produtosDetalhes is joined twice under different aliases. The where clause keeps only
		// pairs where the first lands on a TAMANHO detail and the second on a CLASSE detail. For a
		// product with details M (size) and A (class), the four combinations reduce to the single
		// row tama=M, clas=A.
		hql.append("left join prdeTamanho.detalheCaracteristica tama ");
		hql.append("left join tama.caracteristica cata ");
		
		//Classe
		hql.append("left join prod.produtosDetalhes prdeClasse ");
		hql.append("left join prdeClasse.detalheCaracteristica clas ");
		hql.append("left join clas.caracteristica cacl ");
		
		//Modulo
		hql.append("left join clas.detalheCaracteristicaPai as modu ");
		
		//where
		hql.append("where enop.dmSituacao = 'N' ");
		
		//Caracteristica Tamanho
		hql.append("and cata.idCaracteristica = :idTamanho ");
		// Characteristic ids come from CaracteristicaEnum rather than literals, so the size and
		// class filters follow whatever ids the enum holds.
		parameters.put("idTamanho",CaracteristicaEnum.TAMANHO.getIdCaracteristica());
		
		//Caracteristica Classe
		hql.append("and cacl.idCaracteristica = :idClasse ");
		parameters.put("idClasse",CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		//Tipo de OP
		if(filter.getHqlTipoOrdemProducao() != null) {
			// With no OP type expression on the filter, items of every OP type are returned.
			parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		//Lotes Exepdientes
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idLotesExpedientes), "loex.idLoteExpediente", hql, parameters);
		
		//Data movimento op
		if(TipoPesquisaExpedienteCompra.DATA_MOVIMENTO.equals(filter.getOrigemData())) {
			// Only in DATA_MOVIMENTO mode are the items limited to the closing-date window.
			// Otherwise the lot ids alone bound the result.
			hql.append("  and enop.dtEncerramento between :dtExpedienteInicial and :dtExpedienteFinal ");
			
			parameters.put("dtExpedienteInicial", filter.getDtExpedienteInicial());
			parameters.put("dtExpedienteFinal", filter.getDtExpedienteFinal());
		}
				
		// Named-query results are mapped onto ExpedienteCompraMovimentoOp by alias.
		List<ExpedienteCompraMovimentoOp> result = dao.namedQuery(ExpedienteCompraMovimentoOp.class, hql.toString(), parameters);
		
		return result;

	}
	
	/**
	 * Maps each given lot to the production orders opened for it and the lot's traceability
	 * percentage. The where 1 = 1 lets every later condition, including the one hugeInHQL writes,
	 * begin with and.
	 */
	public List<OpRastreabilidadeLote> retornaExpedientesComprasRastreabilidade(Set<Integer> idLotesExpedientes, String cdTipoOrdemProducao) {
		
		//local variables
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();
				
		hql.append("select loex.idLoteExpediente as loex_idLoteExpediente ");
		hql.append("	  ,orpr.idOrdemProducao as orpr_idOrdemProducao ");
		hql.append("	  ,rast.peLoteExpediente as rast_peLoteExpediente ");
		// Starts from OP openings, so orders that were opened but not yet closed are included too.
		hql.append("from AberturaOP as abop ");
		hql.append("inner join abop.ordemProducaoBatch as orpb ");
		hql.append("inner join orpb.ordemProducao as orpr ");
		hql.append("inner join orpb.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		
		//Where
		hql.append("where 1 = 1 ");
		
		//Tipo de OP
		if(cdTipoOrdemProducao != null) {
			// A null type code skips the filter and returns orders of every type.
			parser.parse("tiop.cdTipoOrdemProducao", cdTipoOrdemProducao, false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		//Lotes Exepdientes
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idLotesExpedientes), "loex.idLoteExpediente", hql, parameters);

		// One row per opening and traceability pair, so a lot split over several orders yields
		// several rows.
		return dao.namedQuery(OpRastreabilidadeLote.class, hql.toString(), parameters);		
	}

	/**
	 * Returns the classified hide counts recorded for each given lot, with size, class and the
	 * class's parent module.
	 */
	public List<ExpedienteCompraClassificado> retornaExpedientesComprasClassificados(Set<Integer> idLotesExpedientes) {
				
		//local variables
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> parameters = new HashMap<>();
				
		hql.append("select loex.idLoteExpediente as loex_idLoteExpediente  ");
		hql.append("      ,clex.qtPeles as clex_qtPeles ");
		hql.append("      ,modu.idDetalheCaracteristica as modu_idDetalheCaracteristica ");
		hql.append(" 	  ,modu.cdDetalheCaracteristica as modu_cdDetalheCaracteristica	");
		hql.append("      ,modu.nmDetalheCaracteristica as modu_nmDetalheCaracteristica ");
		hql.append("      ,modu.nrOrdem as modu_nrOrdem ");
		
		//Clas + Tamanho
		hql.append(" 	  ,clas.cdDetalheCaracteristica as clas_cdDetalheCaracteristica	");
		hql.append(" 	  ,clas.nmDetalheCaracteristica as clas_nmDetalheCaracteristica	");
		hql.append(" 	  ,clas.idDetalheCaracteristica as clas_idDetalheCaracteristica	");
		hql.append(" 	  ,clas.nrOrdem as clas_nrOrdem	");
		hql.append(" 	  ,tama.idDetalheCaracteristica as tama_idDetalheCaracteristica	");
		hql.append(" 	  ,tama.cdDetalheCaracteristica as tama_cdDetalheCaracteristica");
		hql.append(" 	  ,tama.nmDetalheCaracteristica as tama_nmDetalheCaracteristica");
		hql.append(" 	  ,tama.nrOrdem as tama_nrOrdem	");
		
		// Size and class are left joined, so classified rows without them still appear, with null
		// size, class and module columns.
		hql.append(" from ClassificadoExpediente as clex ");
		hql.append(" inner join clex.loteExpediente as loex ");
		hql.append(" left join clex.tamanho as tama   " );
		hql.append(" left join clex.classe as clas ");
		// The module is the parent detail of the class and stays null when there is no class or
		// the class has no parent.
		hql.append(" left join clas.detalheCaracteristicaPai as modu ");
		hql.append(" where 1 = 1 ");
		
		//Lotes Exepdientes
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idLotesExpedientes), "loex.idLoteExpediente", hql, parameters);
				
		// Entries are mapped by alias onto ExpedienteCompraClassificado.
		List<ExpedienteCompraClassificado> result = dao.namedQuery(ExpedienteCompraClassificado.class, hql.toString(), parameters);
		
		return result;
	}
	
	/**
	 * For the given OP ids, returns each closed item with company, agent, country, animal base and
	 * units, taken through the order's first traceability row. Orders without traceability still
	 * appear, with null agent and country.
	 */
	public List<ExpedienteTarifaCompra> getListExpedienteTarifaCompraDasOps(ArrayList<Integer> idsOps) {
		
		//local variables
		HashMap<String, Object> map = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		//select
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.dtEntrada as dtEntradaOrdemProducao ");
		hql.append("      ,agen.idAgenciador as idAgenciador ");
		hql.append("      ,pais.idPais as idPais ");
		hql.append("      ,anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append("      ,gran.idDetalheCaracteristica as idGrupoAnimal ");
		hql.append("      ,cape.idDetalheCaracteristica as idCaracPele ");
		hql.append("      ,unmeItmc.idUnidadeMedida as idUnidadeMedidaItmc ");
		hql.append("      ,unmeOrpr.idUnidadeMedida as idUnidadeMedidaOrpr ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,ieop.quantidade as qtPeles ");
		
		//from
		hql.append("from ItemEncerramentoOP ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch orpb ");
		hql.append("inner join orpb.ordemProducao orpr ");
		// Company is taken from the OP closing, not from the expediente.
		hql.append("inner join enop.empresa as empr ");
		hql.append("inner join orpr.animalBase as anba ");
		hql.append("left join anba.detalheCaracteristicaPai as gran ");
		// Traceability and everything reached through it are left joined, so an order with no lot
		// still yields rows.
		hql.append("left join orpb.rastreabilidade as rast ");
		hql.append("left join rast.loteExpediente as loex ");
		hql.append("left join loex.expediente as expe ");
		hql.append("left join expe.agenciador as agen ");
		hql.append("left join loex.pais as pais ");
		hql.append("left join orpr.caracteristicaPele as cape ");
		hql.append("inner join orpb.produto as prod ");
		hql.append("left join prod.unidadeMedida as unmeItmc ");
		hql.append("left join orpr.unidadeMedida as unmeOrpr ");

		//where
		hql.append("where enop.dmSituacao = 'N' ");
		// Keeps only the traceability row with the lowest id among all rows of the same production
		// order, so an order fed by lots 7 and 9 (ids 7 and 9) reports only lot 7's agent and
		// country. Rows whose traceability is null pass through the first branch.
		hql.append("  and (rast is null or rast.idBatchRastreabilidade = (select min(rast1.idBatchRastreabilidade) ");
		hql.append("                                                   from BatchRastreabilidade as rast1 ");
		hql.append("                                                   where rast1.batch.ordemProducao = orpr)) ");
				
		// The caller's list is passed as is; the OP restriction and its bound values go into the
		// buffer and the map.
		HQLUtil.hugeInHQL(idsOps, "orpr.idOrdemProducao", hql, map);

		// Mapped by alias onto ExpedienteTarifaCompra.
		return dao.namedQuery(ExpedienteTarifaCompra.class, hql.toString(), map);
	}

	/**
	 * Loads the lot index entities for the report filter: one economic index, an expediente date
	 * window, and optional company, number range, order number, country, animal, state,
	 * sub-characteristic and supplier range.
	 */
	public List<LoteExpedienteIdx> reportQueryExpediente(ExpedienteCompraReportFilter filter) {
	
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select loei ");
		hql.append("from LoteExpedienteIdx as loei ");
		hql.append("inner join loei.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join loei.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("left join expe.pedidoCompraCouro as peco "); //pedido compra
		hql.append("inner join expe.pessoaFornecedor as forn ");

		
		hql.append("where inec.idIndiceEconomico = ? ");
		// The report filter's index must be non-null; its id is always the first positional value.
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		//Periodo
		hql.append("  and expe.dtExpediente between ? and ? and expe.dmSituacao = 'N' ");
		params.add(filter.getDtExpedienteInicio());
		params.add(filter.getDtExpedienteFinal());
		
		//Empresa
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		
		//Lista de expedientes a serem filtrados
		if(StringUtils.isNotEmpty(filter.getNrsExpedientes())) {
			// A fresh parser is made for each range condition and only when that condition is
			// present.
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse("expe.nrExpediente", filter.getNrsExpedientes(), true);
			hql.append(" and ( ").append(parser.hql()).append(" )");
		}
		
		//Numero do pedido compra
		if(filter.getNrPedidoCompra() != null) {
			hql.append(" and peco.nrPedidoCompraCouro = ? ");
			params.add(filter.getNrPedidoCompra());
		}
		
		//Pais
		if(filter.getPais() != null) {
			// Uses implicit path navigation from loex instead of an explicit join alias.
			hql.append(" and loex.pais.idPais = ? ");
			params.add(filter.getPais().getIdPais());
		}
		
		//Animal Base
		if(filter.getAnimalBase() != null) {
			hql.append(" and loex.animalBase.idDetalheCaracteristica = ? ");
			params.add(filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		//Estado Pele
		if(filter.getEstadoPele() != null) {
			hql.append(" and loex.estadoPele.idDetalheCaracteristica = ? ");
			params.add(filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		//Sub Caracteristica Pele
		if(filter.getSubCaracteristicaPele() != null) {
			hql.append(" and loex.subCaracteristicaPele.idDetalheCaracteristica = ? ");
			params.add(filter.getSubCaracteristicaPele().getIdDetalheCaracteristica());
		}
		
		//Codigo de fornecedores
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ( ").append(parser.hql()).append(" )");
		}
		
		// Sorted by company, expediente id and lot sequence, so each expediente's lots come out
		// together and in sequence.
		hql.append("order by empr.cdEmpresa, expe.idExpediente, loex.sqLoteExpediente ");
		
		// Whole LoteExpedienteIdx entities come back, since the select returns loei itself rather
		// than aliased columns.
		List<LoteExpedienteIdx> result = dao.query(hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Same filtering as reportQueryExpediente, but over purchase-order item index entities, with
	 * conditions applied to the order and its items instead of expedientes and lots.
	 */
	public List<ItemPedidoCompraCouroIdx> reportQueryPedidoCompra(ExpedienteCompraReportFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select ipci ");
		hql.append("from ItemPedidoCompraCouroIdx as ipci ");
		hql.append("inner join ipci.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		hql.append("inner join pecc.empresa as empr ");
		hql.append("inner join ipci.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join pecc.fornecedor as forn ");
	
		hql.append("where inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		
		//Periodo
		hql.append("  and pecc.dtPedidoCompraCouro between ? and ? ");
		// The filter's expediente date fields bound the purchase order date here.
		params.add(filter.getDtExpedienteInicio());
		params.add(filter.getDtExpedienteFinal());
		
		//Empresa
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		
		//Pedido de compra.
		if(filter.getNrPedidoCompra() != null) {
			hql.append(" and pecc.nrPedidoCompraCouro = ? ");
			params.add(filter.getNrPedidoCompra());
		}

		//Pais
		if(filter.getPais() != null) {
			// Country, animal, state and sub-characteristic are checked on the order item rather
			// than on a lot.
			hql.append(" and ipcc.pais.idPais = ? ");
			params.add(filter.getPais().getIdPais());
		}
		
		//Animal Base
		if(filter.getAnimalBase() != null) {
			hql.append(" and ipcc.animalBase.idDetalheCaracteristica = ? ");
			params.add(filter.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		//Estado Pele
		if(filter.getEstadoPele() != null) {
			hql.append(" and ipcc.estadoPele.idDetalheCaracteristica = ? ");
			params.add(filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		//Sub Caracteristica
		if(filter.getSubCaracteristicaPele() != null) {
			hql.append(" and ipcc.subCaracteristicaPele.idDetalheCaracteristica = ? ");
			params.add(filter.getSubCaracteristicaPele().getIdDetalheCaracteristica());
		}
		
		//Codigo de fornecedores
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser();
			
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ( ").append(parser.hql()).append(" )");
		}
		
		// Sorted by company, order id and item sequence, so each order's items stay together and
		// in order.
		hql.append("order by empr.cdEmpresa, pecc.idPedidoCompraCouro, ipcc.sqItemPedidoCompraCouro ");
		
		// Returns ItemPedidoCompraCouroIdx entities directly; parameters are bound in the order
		// they were added above.
		List<ItemPedidoCompraCouroIdx> result = dao.query(hql.toString(), params.toArray());

		
		return result;
	}

}
