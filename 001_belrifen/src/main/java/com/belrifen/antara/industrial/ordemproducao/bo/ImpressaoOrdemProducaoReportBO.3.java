package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends
		BOTemplate<OrdemProducaoReportView> {

	@Resource
	HibernateDaoManager dao;

	public List<OrdemProducaoReportView> listOrdensProducoesQuery(
			ReportContext context, final boolean utilizaFt)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select orpr.idOrdemProducao         as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao         as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial             as qtGerencial ");
		hql.append("      ,orpr.qtPrincipal             as qtPrincipal ");
		hql.append("      ,orpr.qtCorteGer              as qtCorteGer ");
		hql.append("      ,orpr.qtPesQuadrados          as qtPesQuadrados ");
		hql.append("      ,orpr.dtEntrada               as dtEntrada ");
		hql.append("      ,orpr.dtEmbarque              as dtEmbarque ");
		hql.append("      ,orpr.dtEmbarque              as dtEmbarque ");
		hql.append("      ,orpr.qtExpedicao             as qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer          as qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer    as qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada       as qtDesclassificada ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica  as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica  as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais                  as cdPais ");
		hql.append("      ,pais.nmPais                  as nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,empr.cdLetraEmpresa          as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno              as txLetraAno ");
		hql.append("      ,lean.nrAno                   as nrAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,cast(opob.txObservacao as string)  as txObservacao ");
		hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
		hql.append("      ,fite.txObservacao as txObservacaoFicha ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia as idProcedencia ");
		hql.append("      ,proc.nmProcedencia as nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica as cdToque ");
		hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
		hql.append("      ,ting.cdDetalheCaracteristica as cdTingimento ");
		hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
		hql.append("      ,esin.cdDetalheCaracteristica as cdEspessuraInicial ");
		hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
		hql.append("      ,semi.cdDetalheCaracteristica as cdEspessuraSemi ");
		hql.append("      ,semi.nmDetalheCaracteristica as nmEspessuraSemi ");
		hql.append("      ,divi.cdDetalheCaracteristica as cdEspessuraDivisao ");
		hql.append("      ,divi.nmDetalheCaracteristica as nmEspessuraDivisao ");
		hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
		hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
		hql.append("      ,unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,orpr.txFulao as txFulao ");
		hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
		hql.append("      ,cart.cdCartelaCliente as cdCartela ");
		hql.append("      ,cart.cdCartela as cdCartelaAcab ");
		hql.append("      ,capr.nmProduto as nmCartelaAcab ");
		hql.append("      ,cavi.cdCartela as cdCartelaTing ");
		hql.append("      ,cavipr.nmProduto as nmCartelaTing ");
		hql.append("      ,corFundo.nmDetalheCaracteristica as nmCorFundo ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,orpr.qtFator as qtFator ");
		hql.append("      ,aber.dtAberturaOp as dtAberturaOP ");
		hql.append("      ,caracPele.nmDetalheCaracteristica as caracteristicaPele ");
		hql.append("      ,flop.idFluxoOperacional as idFluxoOperacional ");
		hql.append("      ,flop.nmFluxoOperacional as nmFluxoOperacional ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,esdi.nmDetalheCaracteristica as nmDivisao ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 ");
		hql.append("\t           then 0.0 else  ");
		hql.append("\t\t   (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
		hql.append("      ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 ");
		hql.append("\t           then 0.0 else  ");
		hql.append("\t\t   (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
		hql.append("     , prodElab.cdProduto as cdProdElab ");
		hql.append("     , prodElab.nmProduto as nmProdElab ");
		hql.append("     , orpr.dmImpresso    as dmImpresso ");
		hql.append("     ,(((orpr.qtPrincipal- orpr.qtDesclassificada - orpr.qtExpedicao) * orpr.qtFator) - orpr.qtCorteGer) as qtSaldoGerMenosCorte  ");
		hql.append("     , reba.cdDetalheCaracteristica as cdEspessuraRebaixe   ");
		hql.append("     ,reba.nmDetalheCaracteristica as nmEspessuraRebaixe ");
		hql.append("     ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("     ,ftei.dmCalibracaoSemi as dmCalibracaoSemi ");
		hql.append("from       OrdemProducao          as orpr ");
		hql.append("inner join orpr.empresa           as empr ");
		hql.append("inner join orpr.letraAno          as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente           as clie ");
		hql.append("inner join orpr.fluxoOperacional  as flop ");
		hql.append(" left join orpr.aberturaOP        as aber ");
		hql.append(" left join aber.ordemProducaoBatch as orprBatc ");
		hql.append(" left join orprBatc.produto as prodElab ");
		hql.append(" left join orpr.artigo            as arti ");
		hql.append(" left join orpr.cor               as cor ");
		hql.append(" left join orpr.corFundo          as corFundo ");
		hql.append(" left join orpr.espessuraFinal    as esfi ");
		hql.append(" left join orpr.animalBase        as anba ");
		hql.append(" left join orpr.tipoAcabado       as tiac ");
		hql.append(" left join orpr.pais              as pais ");
		hql.append(" left join orpr.estadoPeleFinal   as espe ");
		hql.append(" left join orpr.procedencia       as proc ");
		hql.append(" left join orpr.toque             as toqu ");
		hql.append(" left join orpr.tingimento        as ting ");
		hql.append(" left join orpr.espessuraInicial  as esin ");
		hql.append(" left join orpr.espessuraSemi     as semi ");
		hql.append(" left join orpr.espessuraDivisao  as divi ");
		hql.append(" left join orpr.brilho            as bri ");
		hql.append(" left join orpr.espessuraDivisao  as esdi ");
		hql.append(" left join orpr.unidadeMedida     as unme ");
		hql.append(" left join orpr.unidadeMedidaGer  as unmeg ");
		hql.append(" left join orpr.cartela           as cart ");
		hql.append(" left join cart.produto           as capr ");
		hql.append(" left join cart.cartelaVinculada  as cavi ");
		hql.append(" left join cavi.produto           as cavipr ");
		hql.append(" left join orpr.produto           as prod ");
		hql.append(" left join orpr.ftEspessuraItem   as ftei ");
		hql.append(" left join ftei.ftEspessura       as ftes ");
		hql.append(" left join ftes.ftCor             as ftco ");
		hql.append(" left join ftco.ftTonalidade      as ftto ");
		hql.append(" left join ftto.tonalidade        as tona ");
		hql.append(" left join ftto.ftProcedencia     as ftpr ");
		hql.append(" left join ftpr.ftFase            as ftfa ");
		hql.append(" left join ftpr.caracteristica    as caracPele ");
		hql.append(" left join ftfa.fichaTecnica      as fite ");
		hql.append(" left join orpr.espessuraInicial  as reba  ");
		hql.append(" left join orpr.artigoCliente \t  as arcl ");
		
		
		hql.append(" left join orpr.ordemProducaoObservacao opob ");
		// the company comes from the technical sheet or from the order itself
		if (utilizaFt) {
			hql.append("left join fite.companhia comp ");
		} else {
			hql.append("left join orpr.companhia comp ");
		}

		hql.append(" where 1 = 1 ");

		if (context.getParameterValue("idOrdemProducao") != null) {
			hql.append("and orpr.idOrdemProducao = ? ");
			params.add(context.getParameterValue("idOrdemProducao"));
		}

		if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
			params.add(context.getParameterValue("nrOrdemProducaoInicial"));
			if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
				hql.append("and orpr.nrOrdemProducao between ? and ? ");
				params.add(context.getParameterValue("nrOrdemProducaoFinal"));
			} else {
				hql.append("and orpr.nrOrdemProducao = ? ");
			}
		} else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
			hql.append("and orpr.nrOrdemProducao = ? ");
			params.add(context.getParameterValue("nrOrdemProducaoFinal"));
		}

		if (context.getParameterValue("tipoOrdemProducao") != null) {
			hql.append("and tiop = ? ");
			params.add(context.getParameterValue("tipoOrdemProducao"));
		}

		if (context.getParameterValue("dtAberturaInicial") != null) {
			params.add(context.getParameterValue("dtAberturaInicial"));
			if (context.getParameterValue("dtAberturaFinal") != null) {
				hql.append("and orpr.dtEntrada between ? and ? ");
				params.add(context.getParameterValue("dtAberturaFinal"));
			} else {
				hql.append("and orpr.dtEntrada = ? ");
			}
		} else if (context.getParameterValue("dtAberturaFinal") != null) {
			hql.append("and orpr.dtEntrada = ? ");
			params.add(context.getParameterValue("dtAberturaFinal"));
		}

		if (context.getParameterValue("letraAno") != null) {
			hql.append("and lean = ? ");
			params.add(context.getParameterValue("letraAno"));
		}

		if (context.getParameterValue("tipoFaseOp") != null) {
			hql.append("and orpr.dmTipoFaseOp = ? ");
			params.add(context.getParameterValue("tipoFaseOp"));
		}

		if (context.getParameterValue("empresa") != null) {
			hql.append("and empr = ? ");
			params.add(context.getParameterValue("empresa"));
		}

		if (context.getParameterValue("dmImpresso") != null) {
			hql.append("and orpr.dmImpresso = ? ");
			params.add(context.getParameterValue("dmImpresso"));
		}
		
		if(context.getParameterValue("situacaoOP") != null){
			hql.append("and orpr.dmSituacao = ? ");
			params.add(((SituacaoOrdemProducao)context.getParameterValue("situacaoOP")).getValue());
		}

		hql.append(" group by orpr.idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,orpr.qtCorteGer ");
		hql.append("      ,orpr.qtPesQuadrados ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEmbarque ");
		hql.append("      ,orpr.qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,pais.cdPais ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,lean.nrAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,cast(opob.txObservacao as string)  ");
		hql.append("      ,orpr.dtCurtimento ");
		hql.append("      ,fite.txObservacao ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,empr.nmFantasia ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia ");
		hql.append("      ,proc.nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica ");
		hql.append("      ,toqu.nmDetalheCaracteristica ");
		hql.append("      ,ting.cdDetalheCaracteristica ");
		hql.append("      ,ting.nmDetalheCaracteristica ");
		hql.append("      ,esin.cdDetalheCaracteristica ");
		hql.append("      ,esin.nmDetalheCaracteristica ");
		hql.append("      ,semi.cdDetalheCaracteristica ");
		hql.append("      ,semi.nmDetalheCaracteristica ");
		hql.append("      ,divi.cdDetalheCaracteristica ");
		hql.append("      ,divi.nmDetalheCaracteristica ");
		hql.append("      ,bri.cdDetalheCaracteristica ");
		hql.append("      ,bri.nmDetalheCaracteristica ");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unmeg.idUnidadeMedida ");
		hql.append("      ,unmeg.cdUnidadeMedida ");
		hql.append("      ,fite.nrFichaTecnica ");
		hql.append("      ,fite.nrVersao ");
		hql.append("      ,orpr.txFulao ");
		hql.append("      ,orpr.dtEntregaOriginal ");
		hql.append("      ,cart.cdCartelaCliente ");
		hql.append("      ,cart.cdCartela ");
		hql.append("      ,capr.nmProduto ");
		hql.append("      ,cavi.cdCartela ");
		hql.append("      ,cavipr.nmProduto ");
		hql.append("      ,corFundo.nmDetalheCaracteristica ");
		hql.append("      ,tona.nmDetalheCaracteristica ");
		hql.append("      ,orpr.qtFator ");
		hql.append("      ,aber.dtAberturaOp ");
		hql.append("      ,caracPele.nmDetalheCaracteristica ");
		hql.append("      ,flop.idFluxoOperacional ");
		hql.append("      ,flop.nmFluxoOperacional ");
		hql.append("      ,tiac.cdDetalheCaracteristica ");
		hql.append("      ,tiac.nmDetalheCaracteristica ");
		hql.append("      ,esdi.nmDetalheCaracteristica ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,prodElab.cdProduto ");
		hql.append("      ,prodElab.nmProduto ");
		hql.append("      ,orpr.dmImpresso ");
		hql.append("      ,reba.cdDetalheCaracteristica ");
		hql.append("      ,reba.nmDetalheCaracteristica ");
		hql.append("      ,arcl.nmArtigoCliente ");
		hql.append("      ,ftei.dmCalibracaoSemi ");

		hql.append(" order by orpr.nrOrdemProducao ");

		List<OrdemProducaoReportView> listOrdensProducoes = dao
				.query(OrdemProducaoReportView.class, hql.toString(),
						params.toArray());

		return listOrdensProducoes;
	}
}
