package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.ProdutoFinalRepView;
import com.belrifen.antara.industrial.ordemproducao.dto.ProdutoFromFichaTecnicaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMateriaPrimaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPModulacaoItemPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.Resource;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

	@Resource
	HibernateDaoManager dao;
	
	//bundle com mensagens i18n
	private ResourceBundle messages;

	public List<OPPedidoReportView> createImpressaoOpPedidoOp(List<Integer> idsOrdensProducoes) throws AntaraException{		
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,pedi.nrAno as pediNrAno ");
		hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
		hql.append("      ,pediobs.txObservacao as pediTxObservacao "); //observacao do pedido
		hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
		hql.append("      ,roip.txObservacao as roipTxObservacao "); //observacao do item
		hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
		hql.append("      ,ipmo.cdDetalheCaracteristica as ipmoCdDetalheCaracteristica ");
		hql.append("      ,ipmo.nmDetalheCaracteristica as ipmoNmDetalheCaracteristica ");
		hql.append("      ,unmeg.cdUnidadeMedida as unmegCdUnidadeMedida ");
		hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
		hql.append("      ,itpe.qtPedido as itpeQtPedido ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");  
		hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");  
		hql.append("      ,clie.nmFantasia as clieNmFantasia "); 
		hql.append("      ,tran.nmFantasia as tranNmFantasia "); 
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto "); 
		hql.append("      ,peop.qtGerencial as peopQtGerencial "); 
		hql.append("      ,peop.qtPrincipal as peopQtPrincipal "); 
		hql.append("      ,orpr.qtGerencial as orprQtGerencial "); 
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal "); 
		
		hql.append("      ,tope.nmToleranciaPedido as topeNmToleranciaPedido ");
		hql.append("      ,repr.nmFantasia as reprNmFantasia "); // traz o nome fantasia do representante
		hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente "); // traz o modelo do cliente
		hql.append("      ,itpe.txObservacao as itpeObservacao "); // traz a observação do item pedido
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica "); // traz o código do artigo
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica "); // traz o nome do artigo
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,comp.nmFantasia as pediComprador ");
		
		hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
		hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,cart.cdCartela as cartCdCartela ");
		hql.append("      ,cart.cdCartelaCliente as cartCdCartelaCliente ");
		hql.append("      ,cart.txObservacao as cartTxObservacao ");
		
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("left join itpe.toleranciaPedido as tope ");
		hql.append("left join itpe.produto as prod ");
		hql.append("left join itpe.unidadeMedidaGer unmeg ");
		hql.append("left join itpe.unidadeMedida unme ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("left join pedi.observacao as pediobs ");
		
		hql.append("left join itpe.modulo ipmo ");
		hql.append("left join itpe.modulacao as modu ");
		hql.append("left join modu.itensModulacoes as itmo ");
		hql.append("left join itmo.classe as clas ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.representante as repr ");
		hql.append("left join pedi.comprador as comp ");
		hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join itpe.artigoCliente as arcl ");  // relacionamento para item pedido artigo cliente
		hql.append("left join itpe.cartela as cart ");  // relacionamento para a cartela do item pedido

		
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);
		return result;
	}
	
	public List<OPObservacaoReportView> createImpressaoOpObservacao(List<Integer> idsOrdensProducoes) throws AntaraException{
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opob.nmObservacao as opobNmObservacao ");
		hql.append("      ,opob.dtObservacao as opobDtObservacao ");
		hql.append("      ,opob.usuarioStamp as opobNmUsuarioStamp ");
		hql.append("      ,tiob.idTipoObservacao as tiobIdTipoObservacao ");
		hql.append("      ,tiob.cdTipoObservacao as tiobCdTipoObservacao ");
		hql.append("      ,tiob.nmTipoObservacao as tiobNmTipoObservacao ");
		hql.append("from OpObservacao as opob ");
		hql.append("inner join opob.ordemProducao orpr ");
		hql.append("inner join opob.tipoObservacao as tiob ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("group by orpr.idOrdemProducao "																				);
		hql.append("      ,opob.nmObservacao "																					);
		hql.append("      ,opob.dtObservacao "																					);
		hql.append("      ,opob.usuarioStamp "																					);
		hql.append("      ,tiob.idTipoObservacao "																				);
		hql.append("      ,tiob.cdTipoObservacao "																				);
		hql.append("      ,tiob.nmTipoObservacao "																				);
		hql.append("order by orpr.idOrdemProducao "																				);
		hql.append("      ,opob.nmObservacao "																					);
		hql.append("      ,opob.dtObservacao "																					);
		hql.append("      ,opob.usuarioStamp "																					);
		hql.append("      ,tiob.idTipoObservacao "																				);
		hql.append("      ,tiob.cdTipoObservacao "																				);
		hql.append("      ,tiob.nmTipoObservacao "																				);
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), params);
	}
	
	/**
	* Monta o hql que soma a quantidade de observações de cada tipo
	* para as ordens de produção listadas.
	*/
	public List<OPObservacaoReportView> createImpressaoOpObservacaoArlei(List<Integer> idsOrdensProducoes) throws AntaraException{
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 	  = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append(",tiob.cdTipoObservacao as tiobCdTipoObservacao ");
		hql.append(",tiob.nmTipoObservacao as tiobNmTipoObservacao ");
		hql.append(", count(opob.idOpObservacao) as quantidadeObservacoes ");
		hql.append("from OpObservacao as opob  ");
		hql.append("inner join opob.ordemProducao orpr  ");
		hql.append("inner join opob.tipoObservacao as tiob  ");
		hql.append("where 1=1   ");
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		
		hql.append("group by orpr.idOrdemProducao ");
		hql.append(",tiob.cdTipoObservacao ");
		hql.append(",tiob.nmTipoObservacao ");
		hql.append("order by orpr.idOrdemProducao, tiob.cdTipoObservacao ");
		
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), params);
	}
	
	public void generateMateriasPrimas( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<OPMateriaPrimaReportView> materiasPrimas = this.createImpressaoOpMateriaPrima( new ArrayList<>( idsOrdensProducoes ) );
		for ( OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes ) {
			ordemProducaoReportView.setListMateriasPrimas( this.<OPMateriaPrimaReportView> filterForBinding( ordemProducaoReportView, materiasPrimas ) );
		}
	}
	
	public List<OPMateriaPrimaReportView> createImpressaoOpMateriaPrima(List<Integer> idsOrdensProducoes) {
		HashMap<String,Object> params   = new HashMap<String,Object>();
		StringBuffer hql						 		= new StringBuffer();

		
		/** -> Materias Primas */
		hql.append("select distinct orpr.idOrdemProducao as orprIdOrdemProducao ");
		/** -> Matéria prima */
		hql.append("       ,case "+
						"\t when prod.nmProduto is not null "+
						"\t  then prod.nmProduto "+
						"\t else ftprod.nmProduto "+
						"\tend as prodNmProduto ");
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("left join peop.roteiroItemPedido ripe ");
		hql.append("left join ripe.roteirosItensMatPrimas rimp ");
		hql.append("left join rimp.produto prod ");
		hql.append("left join orpr.ftEspessuraItem ftei ");
		hql.append("left join ftei.ftEspessura ftes ");
		hql.append("left join ftes.ftCor ftco ");
		hql.append("left join ftco.ftTonalidade ftto ");
		hql.append("left join ftto.ftOperacionaisItens ftoi ");
		hql.append("left join ftoi.ftMateriasPrimas ftmp ");
		hql.append("left join ftmp.produto ftprod ");

		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPMateriaPrimaReportView.class, hql.toString(), params);
	}
	
	public void generateClassificacoesFinais( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<OPModulacaoItemPedidoReportView> classificacoesFinais = this.createImpressaoOpClassificacaoFinal( new ArrayList<>( idsOrdensProducoes ) );
		for ( OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes ) {
			ordemProducaoReportView.setListModulacoesItensPedido( this.<OPModulacaoItemPedidoReportView> filterForBinding( ordemProducaoReportView, classificacoesFinais ) );
		}
	}
	
	public void generateProdutosFromFichaTecnica( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<ProdutoFinalRepView> result = createListProdutosFromFichaTecnica( new ArrayList<>( idsOrdensProducoes ) );
		if(result != null && result.size() > 0) {
			for(OrdemProducaoReportView view : listOrdensProducoes) {
				List<ProdutoFinalRepView> list = new ArrayList<ProdutoFinalRepView>();
				for(ProdutoFinalRepView produto : result) {
					if(produto.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						list.add(produto);
					}
				}
				view.setListProdutoFinal(list);
			}
		}
	}
	
	
	private List<ProdutoFinalRepView> createListProdutosFromFichaTecnica( List<Integer> idsOrdensProducoes ) {
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql        = new StringBuffer();

		hql.append("select ");
		hql.append("prod.nmProduto as nmProduto ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", deca.nmDetalheCaracteristica as nmDetalhe ");
		hql.append(", deca.cdDetalheCaracteristica as cdDetalhe ");
		hql.append(", cara.idCaracteristica as idCaracteristica ");
		
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.ftEspessuraItem as esit ");
		hql.append("inner join esit.ftEspessura as espe ");
		hql.append("inner join espe.ftCor as ftco ");
		hql.append("inner join ftco.ftCoresOperacionais as coop ");
		hql.append("inner join coop.ftProdutosFinais as prfi ");
		hql.append("inner join prfi.produto as prod ");
		hql.append("left join prod.produtosDetalhes as prde ");
		hql.append("left join prde.detalheCaracteristica as deca ");
		hql.append("left join prde.caracteristica as cara ");
		hql.append(" where 1 = 1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");

		List<ProdutoFromFichaTecnicaDTO> result = dao.namedQuery(ProdutoFromFichaTecnicaDTO.class, hql.toString(), params);
		HashMap<String, ProdutoFinalRepView> hash = new HashMap<String, ProdutoFinalRepView>();
		ProdutoFinalRepView produtoFinal = null;
		if(result != null && result.size() > 0) {
			for(ProdutoFromFichaTecnicaDTO dto : result) {
				String key = montaChaveProdutoFinal(dto.getCdProduto(), dto.getIdOrdemProducao());
				
				if((produtoFinal = hash.get(key)) != null) {
					if(CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setCorFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());						
					}else if(CaracteristicaEnum.CLASSE.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setClasseFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());
					}					
				}else {
					produtoFinal = new ProdutoFinalRepView();
					produtoFinal.setProdutoFormatted(dto.getCdProduto()+"-"+dto.getNmProduto());
					produtoFinal.setIdOrdemProducao(dto.getIdOrdemProducao());
					if(CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setCorFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());						
					}else if(CaracteristicaEnum.CLASSE.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setClasseFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());
					}
				}
				
				hash.put(key, produtoFinal);
			}
		}
		return new ArrayList<ProdutoFinalRepView>(hash.values());
	}
	
	private String montaChaveProdutoFinal(String cdProduto, Integer idOrdemProducao) {
		return StringUtils.leftPad(cdProduto, 18, '0') + StringUtils.leftPad(String.valueOf(idOrdemProducao), 10, '0');
	}

	/**
	 * Monta o hql que recupera as classes das modulações dos itens de pedido
	 * das ordens de produção informadas.
	 * @param idsOrdensProducoes
	 */
	public List<OPModulacaoItemPedidoReportView> createImpressaoOpClassificacaoFinal(List<Integer> idsOrdensProducoes) {
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 	  = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao");
		hql.append("      ,clas.cdDetalheCaracteristica as decaCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as decaNmDetalheCaracteristica ");
		
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join itpe.modulacoesItensPedidos as moip ");

		hql.append("inner join moip.classe as clas ");
	
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPModulacaoItemPedidoReportView.class, hql.toString(), params);
	}
	
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoFull(ReportContext context) throws AntaraException{
		messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		List<ImpressaoOrdemProducao> listOrdensProducoes = selecionaImpressoesOrdensProducao(context);
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		return listOrdensProducoes;
	}
	
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoSemOpObservacoes(ReportContext context){
		messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		List<ImpressaoOrdemProducao> listOrdensProducoes = selecionaImpressoesOrdensProducaoSemOpObservacoes(context);
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		return listOrdensProducoes;
	}
	
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoHaas( ReportContext context ) {
		List<ImpressaoOrdemProducao> listOrdensProducoes = null;
		SimNao imprimiSomente1Pag = (SimNao) context.getParameterValue("IMPRESSAO_1_PAG");
		TipoFaseOrdemProducao faseOrdemProducao = (TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP");
		if ( (faseOrdemProducao == TipoFaseOrdemProducao.FASE_II) || (faseOrdemProducao == TipoFaseOrdemProducao.FASE_III) ) {
			// se for fase II ou III
			listOrdensProducoes = selecionaImpressoesOrdensProducao(context);
		} else {
			// demais fases: triagem
			listOrdensProducoes = selecionaImpressoesOrdensProducaoHaasTriage(context);
		}
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		
		if ( faseOrdemProducao == TipoFaseOrdemProducao.FASE_III ) {
			this.agrupaMateriaPrimaPorClasseSubTipoTamanho( listOrdensProducoes );
		}
		
		if ( ((TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP")) == TipoFaseOrdemProducao.FASE_III && SimNao.SIM.equals(imprimiSomente1Pag) ) {
			//se for fase III so pega os 8 primeiros operacionais para montar uma 
			// folha unica
			selecionaOitoPrimeirosRegistrosOperacionais(listOrdensProducoes);
		}
		return listOrdensProducoes;
	}
	
	private void agrupaMateriaPrimaPorClasseSubTipoTamanho( List<ImpressaoOrdemProducao> listOrdensProducoes ) {
		for ( ImpressaoOrdemProducao impressaoOrdemProducao : listOrdensProducoes ) {
			List<OPItemMovimentoCouroReportView> materiasPrimas = impressaoOrdemProducao.getListItensMovimentosCouros();
			impressaoOrdemProducao.setListItensMovimentosCouros( this.agrupaPorClasseSubtipoTamanho( materiasPrimas ) );
		}
	}
	
	private List<OPItemMovimentoCouroReportView> agrupaPorClasseSubtipoTamanho( List<OPItemMovimentoCouroReportView> materiasPrimas ) {
		Map<GenericKey, OPItemMovimentoCouroReportView> agrupado = new HashMap<>();
		for ( OPItemMovimentoCouroReportView rastreabilidade : materiasPrimas ) {
			GenericKey key = new GenericKey( rastreabilidade.getClasCdDetalheCaracteristica(), rastreabilidade.getSutiCdDetalheCaracteristica(), rastreabilidade.getTamCdDetalheCaracteristica() );
			if ( agrupado.containsKey(key) ) {
				OPItemMovimentoCouroReportView materiaPrima = agrupado.get(key);				
				materiaPrima.setItmcQtPeles( DecimalUtil.somar( 8 , materiaPrima.getItmcQtPeles(), rastreabilidade.getItmcQtPeles() ) );
			} else {
				agrupado.put( key, rastreabilidade );
			}
		}
		return new ArrayList<>(agrupado.values());
	}
	
}
