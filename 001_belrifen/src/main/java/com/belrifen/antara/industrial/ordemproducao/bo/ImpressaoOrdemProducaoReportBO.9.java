package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AberturaLiberacao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.system.report.ReportContext;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Business object for the production order printing report. Assembles the HQL
 * for the report, adding filters from the report context and running the query
 * through the DAO manager.
 */
@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {
	@Resource
	HibernateDaoManager dao;
	
	
	private List<ImpressaoOrdemProducao> selecionaImpressoesOrdensProducaoSemOpObservacoes(ReportContext context)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		Map<String,Object> params = new HashMap<String,Object>();
		
		/**
		 * select
		 */
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,orpr.qtExpedicao as qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer as qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada as qtDesclassificada ");
		hql.append("      ,orpr.dtEntrada as dtEntrada ");
		hql.append("      ,orpr.dtEmbarque as dtEmbarque ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais as cdPais ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,cast(opob.txObservacao as string) as txObservacao ");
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
		hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
		hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
		hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,fite.idFichaTecnica as idFichaTecnica ");
		hql.append("      ,orpr.txFulao as txFulao ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
		hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
		hql.append("      ,tipr.idTipoProduto as idTipoProdutoFicha ");
		hql.append("      ,tipr.nmTipoProduto as nmTipoProdutoFicha ");
		hql.append("      ,fite.dtInicialValidade as dtInicialValidadeFicha ");
		hql.append("      ,fite.txObservacao as txObservacaoFicha ");
		hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
		hql.append("      ,itpeCart.cdCartelaCliente  as cdCartelaCliente ");
		hql.append("      ,orprCart.cdCartelaCliente as cdCartelaClienteOrpr ");
		hql.append("      ,itpeCart.txObservacao   as txObservacaoCartela ");
		hql.append("      ,orprCart.txObservacao  as txObservacaoCartelaOrpr ");
		hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
		hql.append("      ,fix.cdDetalheCaracteristica as cdFixacao ");
		hql.append("      ,fix.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,orpr.txModuloPrevisto as txModuloPrevisto ");
		hql.append("      ,igtp.vlInicial as igtpVlInicial ");
		hql.append("      ,igtp.vlFinal as igtpVlFinal ");
		hql.append("      ,tipe.cdDetalheCaracteristica as cdTipoPelo ");
		hql.append("      ,tipe.nmDetalheCaracteristica as nmTipoPelo ");
		hql.append("      ,cape.cdDetalheCaracteristica as cdCaracteristicaPele ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,sucp.cdDetalheCaracteristica as cdSubCaracteristicaPele ");
		hql.append("      ,sucp.nmDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,cofu.cdDetalheCaracteristica as cofuCdDetalheCaracteristica ");
		hql.append("      ,cofu.nmDetalheCaracteristica as cofuNmDetalheCaracteristica ");
		hql.append("      ,mati.cdDetalheCaracteristica as matiCdDetalheCaracteristica ");
		hql.append("      ,pigm.cdDetalheCaracteristica as pigmCdDetalheCaracteristica ");
		hql.append("      ,pigm.nmDetalheCaracteristica as pigmNmDetalheCaracteristica ");
		hql.append("      ,igtp.idItemGrupoTamPrima as igtpIdItemGrupoTamPrima ");
		hql.append("      ,grtp.vlFator as grtpVlFator ");
		hql.append("      ,orpr.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,orpr.nrContrato as nrContrato ");
		hql.append("      ,itpe.txObservacao as txObservacaoPedido ");
		hql.append("      ,cast(peob.txObservacao as string) as txObservacaoPedido2 ");
		hql.append("      ,orpr.txObservacaoFechamento as txObservacaoFechamento ");
		hql.append("      ,copr.cdPessoa 	 as cdComprador ");
		hql.append("      ,copr.nmFantasia 	 as nmComprador ");
		hql.append("	  ,orpr.dmFabricacao as dmFabricacao ");
		hql.append("      ,ftpess.nmFantasia as ftNmFantasia ");
		hql.append("      ,esdi.nmDetalheCaracteristica as nmEspessuraDivisao ");
		hql.append("      ,prodElab.cdProduto as cdProdutoElaboracao ");
		hql.append("      ,prodElab.nmProduto as nmProdutoElaboracao ");
		hql.append("      ,pedi.dtEmissao as dtEmissaoPedido ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		
		/**
		 * from
		 */
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.cliente clie ");
		hql.append("inner join clie.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal esfi ");
		hql.append("left join orpr.animalBase anba ");
		hql.append("left join orpr.pais pais ");
		hql.append("left join orpr.estadoPeleFinal espe ");
		hql.append("left join orpr.espessuraDivisao esdi ");
		hql.append("left join orpr.procedencia proc ");
		hql.append("left join orpr.toque toqu ");
		hql.append("left join orpr.tingimento ting ");
		hql.append("left join orpr.espessuraInicial esin ");
		hql.append("left join orpr.brilho bri ");
		hql.append("left join orpr.tipoAcabado tiac ");
		hql.append("left join orpr.qualidade qual ");
		hql.append("left join orpr.companhia comp ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmeg ");
		hql.append("left join orpr.produto prod ");
		hql.append("left join orpr.produtoEmElaboracao prodElab ");
		hql.append("left join orpr.ftEspessuraItem as ftei ");
		hql.append("left join orpr.fixacao as fix ");
		hql.append("left join ftei.ftEspessura as ftes ");
		hql.append("left join ftes.ftCor as ftco ");
		hql.append("left join ftco.ftTonalidade as ftto ");
		hql.append("left join ftto.ftProcedencia as ftpr ");
		hql.append("left join ftpr.ftFase as ftfa ");
		hql.append("left join ftfa.fichaTecnica as fite ");
		hql.append("left join fite.pessoa as ftpess ");
		hql.append("left join fite.tipoProduto as tipr ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.comprador as copr ");
		hql.append("left join itpe.cartela as itpeCart ");
		hql.append("left join orpr.cartela as orprCart ");
		hql.append("left join orpr.itemGrupoTamPrima as igtp ");
		hql.append("left join orpr.tipoPelo as tipe ");
		hql.append("left join orpr.caracteristicaPele as cape ");
		hql.append("left join orpr.subCaracteristicaPele as sucp ");
		hql.append("left join orpr.corFundo as cofu ");
		hql.append("left join cor.detalheCaracteristicaPai as mati ");
		hql.append("left join orpr.pigmento as pigm ");
		hql.append("left join igtp.grupoTamanhoPrima as grtp ");
		hql.append("left join orpr.ordemProducaoObservacao opob ");
		hql.append("left join pedi.observacao as peob ");

		/**
		 * Filters
		 */
		hql.append(" where (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
		hql.append("                                           from PedidoOp as peop1 ");
		hql.append("                                           where peop1.ordemProducao = orpr)) ");
		
		//idOrdemProducao
		if (context.getParameterValue("idOrdemProducao") != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao",context.getParameterValue("idOrdemProducao"));
		}
		//nrOrdemProducaoInicial, nrOrdemProducaoFinal
		if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
			params.put("nrOrdemProducaoInicial",context.getParameterValue("nrOrdemProducaoInicial"));
			if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
				hql.append("and orpr.nrOrdemProducao between :nrOrdemProducaoInicial and :nrOrdemProducaoFinal ");
				params.put("nrOrdemProducaoFinal",context.getParameterValue("nrOrdemProducaoFinal"));
			} else {
				hql.append("and orpr.nrOrdemProducao = :nrOrdemProducaoInicial ");
			}
		} else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
			hql.append("and orpr.nrOrdemProducao = :nrOrdemProducaoFinal ");
			params.put("nrOrdemProducaoFinal",context.getParameterValue("nrOrdemProducaoFinal"));
		}
		//idTipoOrdemProducao
		if (context.getParameterValue("tipoOrdemProducao") != null) {
			hql.append("and tiop.idTipoOrdemProducao = :idTipoOrdemProducao ");
			params.put("idTipoOrdemProducao",((TipoOrdemProducao)context.getParameterValue("tipoOrdemProducao")).getIdTipoOrdemProducao());
		}
		//dtAberturaInicial, dtAberturaFinal
		if (context.getParameterValue("dtAberturaInicial") != null
				|| context.getParameterValue("dtAberturaFinal") != null) {
			if (context.getParameterValue("tipoData") != null
					&& context.getParameterValue("tipoData") == AberturaLiberacao.LIBERACAO) {
				if (context.getParameterValue("dtAberturaInicial") != null) {
					params.put("dtAberturaInicial",context.getParameterValue("dtAberturaInicial"));
					if (context.getParameterValue("dtAberturaFinal") != null) {
						hql.append("and orpr.dtEstoque between :dtAberturaInicial and :dtAberturaFinal ");
						params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
					} else {
						hql.append("and orpr.dtEstoque = :dtAberturaInicial ");
					}
				} else if (context.getParameterValue("dtAberturaFinal") != null) {
					hql.append("and orpr.dtEstoque = :dtAberturaFinal ");
					params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
				}
			} else {
				if (context.getParameterValue("dtAberturaInicial") != null) {
					params.put("dtAberturaInicial",context.getParameterValue("dtAberturaInicial"));
					if (context.getParameterValue("dtAberturaFinal") != null) {
						hql.append("and orpr.dtEntrada between :dtAberturaInicial and :dtAberturaFinal ");
						params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
					} else {
						hql.append("and orpr.dtEntrada = :dtAberturaInicial ");
					}
				} else if (context.getParameterValue("dtAberturaFinal") != null) {
					hql.append("and orpr.dtEntrada = :dtAberturaFinal ");
					params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
				}
			}
		}
		//idLetraAno
		if (context.getParameterValue("letraAno") != null) {
			hql.append("and lean.idLetraAno = :idLetraAno ");
			params.put("idLetraAno",((LetraAno)context.getParameterValue("letraAno")).getIdLetraAno());
		}
		//dmTipoFaseOp
		if (context.getParameterValue("tipoFaseOp") != null) {
			hql.append("and orpr.dmTipoFaseOp = :dmTipoFaseOp ");
			params.put("dmTipoFaseOp",context.getParameterValue("tipoFaseOp"));
		}
		//cdEmpresa
		if (context.getParameterValue("empresa") != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa",((Empresa)context.getParameterValue("empresa")).getCdEmpresa());
		}
		//dmImpresso
		if (context.getParameterValue("dmImpresso") != null) {
			hql.append("and orpr.dmImpresso = :dmImpresso ");
			params.put("dmImpresso",context.getParameterValue("dmImpresso"));
		}
		//dmSituacao
		if (context.getParameterValue("situacaoOP") != null) {
			hql.append("and orpr.dmSituacao = :dmSituacao ");
			params.put("dmSituacao",((SituacaoOrdemProducao)context.getParameterValue("situacaoOP")).getValue());
		}
		if (context.getParameterValue("semCanceladas") != null
				&& "S".equals(context.getParameterValue("semCanceladas"))) {
			hql.append("and orpr.dmSituacao <> '2' ");
		}

		/**
		 * groupBy
		 */
		hql.append(" group by orpr.idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,orpr.qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEmbarque ");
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
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,cast(opob.txObservacao as string) ");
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
		hql.append("      ,bri.cdDetalheCaracteristica ");
		hql.append("      ,bri.nmDetalheCaracteristica ");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unmeg.cdUnidadeMedida ");
		hql.append("      ,fite.nrFichaTecnica ");
		hql.append("      ,fite.nrVersao ");
		hql.append("      ,fite.idFichaTecnica ");
		hql.append("      ,orpr.txFulao " );
		hql.append("      ,tiac.cdDetalheCaracteristica ");
		hql.append("      ,tiac.nmDetalheCaracteristica ");
		hql.append("      ,qual.cdDetalheCaracteristica ");
		hql.append("      ,qual.nmDetalheCaracteristica ");
		hql.append("      ,tipr.idTipoProduto ");
		hql.append("      ,tipr.nmTipoProduto ");
		hql.append("      ,fite.dtInicialValidade ");
		hql.append("      ,fite.txObservacao ");
		hql.append("      ,orpr.dtCurtimento ");
		hql.append("      ,itpeCart.cdCartelaCliente ");
		hql.append("      ,itpeCart.txObservacao ");
		hql.append("      ,orprCart.cdCartelaCliente ");
		hql.append("      ,orprCart.txObservacao ");
		hql.append("      ,orpr.dtEntregaOriginal ");
		hql.append("      ,fix.cdDetalheCaracteristica ");
		hql.append("      ,fix.nmDetalheCaracteristica ");
		hql.append("      ,orpr.txModuloPrevisto ");
		hql.append("      ,igtp.vlInicial ");
		hql.append("      ,igtp.vlFinal ");
		hql.append("      ,tipe.cdDetalheCaracteristica ");
		hql.append("      ,tipe.nmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica ");
		hql.append("      ,sucp.cdDetalheCaracteristica ");
		hql.append("      ,sucp.nmDetalheCaracteristica ");
		hql.append("      ,cofu.cdDetalheCaracteristica ");
		hql.append("      ,cofu.nmDetalheCaracteristica ");
		hql.append("      ,mati.cdDetalheCaracteristica ");
		hql.append("      ,pigm.cdDetalheCaracteristica ");
		hql.append("      ,pigm.nmDetalheCaracteristica ");
		hql.append("      ,igtp.idItemGrupoTamPrima ");
		hql.append("      ,grtp.vlFator ");
		hql.append("      ,orpr.qtPesQuadrados ");
		hql.append("      ,orpr.nrContrato ");
		hql.append("      ,itpe.txObservacao ");
		hql.append("      ,cast(peob.txObservacao as string) ");
		hql.append("      ,orpr.txObservacaoFechamento ");
		hql.append("      ,copr.cdPessoa ");
		hql.append("      ,copr.nmFantasia ");
		hql.append("      ,orpr.dmFabricacao ");
		hql.append("      ,ftpess.nmFantasia ");
		hql.append("      ,esdi.nmDetalheCaracteristica ");
		hql.append("      ,prodElab.cdProduto ");
		hql.append("      ,prodElab.nmProduto ");
		hql.append("      ,pedi.dtEmissao ");
		hql.append("      ,unfe.cdUnidadeFederativa ");

		/**
		 * orderBy
		 */
		hql.append(" order by orpr.nrOrdemProducao ");
		
		List<ImpressaoOrdemProducao> listOrdensProducoes = dao.namedQuery(ImpressaoOrdemProducao.class,hql.toString(), params);
		
		return listOrdensProducoes;
	}
	
	
}
