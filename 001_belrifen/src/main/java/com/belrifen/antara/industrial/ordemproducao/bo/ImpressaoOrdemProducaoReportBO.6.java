package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacaoService;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalInstrucaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPTesteFisicoView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

import org.apache.commons.lang.ArrayUtils;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

	@Resource HibernateDaoManager dao;
	@Resource CriticidadeOperacaoService criticidadeOperacaoService;

	private ResourceBundle messages;
	
	private List<OPItemMovimentoCouroReportView> alimentaDetalheCaracteristicaFromOPItemMovimentoCouroReportView(final List<OPItemMovimentoCouroReportView> aberturas) {
	
		final List<ProdutoDetalhe> produtosDetalhesEstadoPele = this.queryProdutoDetalhe(this.montaCdProdutosFromOPItemMovimentoCouroReportView(aberturas), Integer.valueOf(53));
		for (final OPItemMovimentoCouroReportView view : aberturas) {
			
			final DetalheCaracteristica detalheFake = this.criaDetalheFake();
			
			view.setEspeCdDetalheCaracteristica(view.getEspeCdDetalheCaracteristica() != null ? view.getEspeCdDetalheCaracteristica() : detalheFake.getCdDetalheCaracteristica());
			view.setEspeNmDetalheCaracteristica(view.getEspeNmDetalheCaracteristica() != null ? view.getEspeNmDetalheCaracteristica() : detalheFake.getNmDetalheCaracteristica());
			
			for (final ProdutoDetalhe produtoDetalhe : produtosDetalhesEstadoPele) {
				if(produtoDetalhe.getProduto().getCdProduto().equals(view.getProdCdProduto())){
					view.setEspeCdDetalheCaracteristica(produtoDetalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					view.setEspeNmDetalheCaracteristica(produtoDetalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
				}
			}
		}
		return aberturas;
	}
	
	private Set<String> montaCdProdutosFromOPItemMovimentoCouroReportView(final List<OPItemMovimentoCouroReportView> aberturas) {
		final Set<String> cdProdutos = new HashSet<String>();
		for (final OPItemMovimentoCouroReportView aberturaView : aberturas) {
			cdProdutos.add(aberturaView.getProdCdProduto());
		}
		return cdProdutos;
	}
	
	private DetalheCaracteristica criaDetalheFake() {
		
		final DetalheCaracteristica detalheFake = new DetalheCaracteristica();
		detalheFake.setCdDetalheCaracteristica("ZZZ");
		detalheFake.setNmDetalheCaracteristica(this.messages == null ? "ZZZ" : this.messages.getString("NAO_ENCONTRADO").toUpperCase());
		detalheFake.setNrOrdem(Integer.valueOf(999));
		
		return detalheFake;
	}

	public Map<String, DetalheCaracteristica> queryProdutoDetalheMapped(final Set<String> cdProdutos, final Integer idCaracteristica) throws AntaraException {
		
		final Map<String, DetalheCaracteristica> map = new HashMap<String, DetalheCaracteristica>();
		final List<ProdutoDetalhe> produtosDetalhes = this.queryProdutoDetalhe(cdProdutos, idCaracteristica);
		
		for (final ProdutoDetalhe produtoDetalhe : produtosDetalhes) {
			map.put(produtoDetalhe.getProduto().getCdProduto(), produtoDetalhe.getDetalheCaracteristica());
		}
		
		return map;
	}

	
	public List<ProdutoDetalhe> queryProdutoDetalhe(final Set<String> cdProdutos, final Integer idCaracteristica) throws AntaraException {
		
		if(CollectionsUtil.isEmpty(cdProdutos)){
			return new ArrayList<ProdutoDetalhe>();
		}
		 
		final StringBuffer hql = new StringBuffer();
		final HashMap<String, Object> map = new HashMap<String, Object>();
		
		hql.append("select prde ");
		hql.append("from ProdutoDetalhe as prde ");
		hql.append("inner join prde.produto as prod ");
		hql.append("inner join prde.caracteristica as cara ");
		hql.append("where cara.idCaracteristica = :caracteristica ");
		map.put("caracteristica", idCaracteristica);
		
		HQLUtil.hugeInHQL(new ArrayList<String>(cdProdutos), "prod.cdProduto", hql, map);
		
		final List<ProdutoDetalhe> list = dao.namedQuery(hql.toString(), map);
	
		return list;
	}	
	
	public void createOpOperacionalInstrucao(List<OrdemProducaoReportView> ordensProducoes){
		
		for(OrdemProducaoReportView ordemProducao : ordensProducoes){
			for(OPOperacionalReportView opOperacional : ordemProducao.getListOperacionais()){
				opOperacional.setInstrucoes(createOpOperacionalInstrucao(opOperacional.getOpOpIdOpOperacional()));
			}
		}
	}
	
	
	private List<OPOperacionalInstrucaoReportView> createOpOperacionalInstrucao(Integer idOpOperacional) {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.idOpOperacional as opopIdOpOperacional ");
		hql.append("      ,opoi.idOpOperInstrucao as opoiIdOpOperInstrucao ");
		hql.append("      ,opin.cdOperacaoInstrucao as opinCdOperacaoInstrucao ");
		hql.append("      ,opin.nmOperacaoInstrucao as opinNmOperacaoInstrucao ");
		hql.append("      ,opoi.sqOpOperInstrucao as opoiSqOpOperInstrucao ");
		hql.append("      ,opoi.qtMontante as opoiQtMontante ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unme.nmUnidadeMedida as unmeNmUnidadeMedida ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("left join opop.composicao comp ");
		hql.append("inner join opop.instrucoes opoi ");
		hql.append("inner join opoi.operacaoInstrucao opin ");
		hql.append("left join opoi.unidadeMedida unme ");
		hql.append("where opop.idOpOperacional = :idOpOperacional ");
		params.put("idOpOperacional", idOpOperacional);
		hql.append("order by opop.sqOpOperacional, opoi.sqOpOperInstrucao, orpr.nrOrdemProducao ");
		
		return dao.namedQuery(OPOperacionalInstrucaoReportView.class, hql.toString(), params);
	}
	
	
	public List<OPOperacionalInstrucaoReportView> createImpressaoOpOperacionalInstrucao(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.idOpOperacional as opopIdOpOperacional ");
		hql.append("      ,opoi.idOpOperInstrucao as opoiIdOpOperInstrucao ");
		hql.append("      ,opin.cdOperacaoInstrucao as opinCdOperacaoInstrucao ");
		hql.append("      ,opin.nmOperacaoInstrucao as opinNmOperacaoInstrucao ");
		hql.append("      ,opoi.sqOpOperInstrucao as opoiSqOpOperInstrucao ");
		hql.append("      ,opoi.qtMontante as opoiQtMontante ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("\t  ,crop.id as idCriticidadeOperacao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("left join opop.composicao comp ");
		hql.append("left join opop.instrucoes opoi ");
		hql.append("left join opoi.operacaoInstrucao opin ");
		hql.append("left join opoi.unidadeMedida unme ");
		hql.append("left join opoi.criticidadeOperacao as crop ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		hql.append("order by opop.sqOpOperacional, opoi.sqOpOperInstrucao, orpr.nrOrdemProducao ");

		 final List<OPOperacionalInstrucaoReportView> namedQuery = dao.namedQuery(OPOperacionalInstrucaoReportView.class, hql.toString(), params);
		 
		 this.setImagensOpInstrucao(namedQuery);
		 
		 return namedQuery;
	}

	private void setImagensOpInstrucao(final List<OPOperacionalInstrucaoReportView> namedQuery) {
		final Map<Integer, CriticidadeOperacao> criticidadesComImagemCarregada = new HashMap<Integer, CriticidadeOperacao>();
		 for (final OPOperacionalInstrucaoReportView view : namedQuery) {
			if(view.getIdCriticidadeOperacao() != null){
				if(!criticidadesComImagemCarregada.containsKey(view.getIdCriticidadeOperacao())){
					final CriticidadeOperacao example = new CriticidadeOperacao();
					example.setId(view.getIdCriticidadeOperacao());
					final CriticidadeOperacao carregada = this.criticidadeOperacaoService.load(example);
					criticidadesComImagemCarregada.put(view.getIdCriticidadeOperacao(), carregada);
				}
				
				final CriticidadeOperacao carregada = criticidadesComImagemCarregada.get(view.getIdCriticidadeOperacao());
				if(carregada != null && !ArrayUtils.isEmpty(carregada.getArquivo().getFileByteArray())){
					try {
						view.setImageCriticidade(ImageIO.read(new ByteArrayInputStream(carregada.getArquivo().getFileByteArray())));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public List<OPTesteFisicoView> createImpressaoOpTesteFisico(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("\t  ,tefi.nmTesteFisico as tefiNmTesteFisico ");
		hql.append("\t  ,tefi.vlBase as tefiVlBase ");
		hql.append("from OpTesteFisico as optf ");
		hql.append("inner join optf.ordemProducao as orpr ");
		hql.append("inner join optf.testeFisico as tefi ");
		hql.append("where 1 = 1 "); 
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao, optf.idOpTesteFisico ");
		return dao.namedQuery(OPTesteFisicoView.class, hql.toString(), params);
	}
	
	public List<OPOperacionalReportView> createImpressaoOpOperacional(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oper.codigoGER as operCdGER ");
		hql.append("      ,oper.cdOperacao as operCdOperacao ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,oper.idOperacao as operIdOperacao ");
		hql.append("      ,opOp.sqOpOperacional as opOpSqOpOperacional ");
		hql.append("      ,opOp.nmDescricaoTecnica as opOpNmDescricaoTecnica ");
		hql.append("      ,comp.cdComposicao as compCdComposicao ");
		hql.append("      ,opOp.nrVezes as opOpNrVezes ");
		hql.append("      ,opOp.txObservacao as opOpTxObservacao ");
		hql.append("      ,opOp.idOpOperacional as opOpIdOpOperacional ");
		hql.append("      ,opem.nmOperacaoEmpresa as opemNmOperacaoEmpresa ");
		hql.append("\t  ,opOp.qtTempoRepouso as opOpQtTempoRepouso ");
		hql.append("\t  ,opOp.qtTempoRepousoMaximo as opOpQtTempoRepousoMaximo ");
		hql.append("\t  ,crop.id as idCriticidadeOperacao ");
		hql.append("\t  ,(select count(opoi) ")
			.append("\t    from OpOperInstrucao opoi ")
			.append("\t    inner join opoi.opOperacional opop2 ")
			.append("\t    where opop2 = opOp ")
			.append("\t      and opoi.criticidadeOperacao is not null) as qtCriticidadeItens ");
		hql.append("from OpOperacional as opOp ");
		hql.append("inner join opOp.operacao as oper ");
		hql.append("inner join opOp.ordemProducao as orpr ");
		hql.append("left join opOp.composicao comp ");
		hql.append("left join oper.operacoesEmpresas opem ");
		hql.append("left join opOp.criticidadeOperacao crop ");
		hql.append("where (opem is null or opem.empresa = orpr.empresa)");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by opOp.sqOpOperacional, orpr.nrOrdemProducao ");
		
		 final List<OPOperacionalReportView> namedQuery = dao.namedQuery(OPOperacionalReportView.class, hql.toString(), params);
		 this.setObservacoesOp(namedQuery);
		 return namedQuery;
	}

	public void carregaImagensCriticidade(final List<OPOperacionalReportView> views) {
		final Map<Integer, CriticidadeOperacao> criticidadesComImagemCarregada = new HashMap<Integer, CriticidadeOperacao>();
		for (final OPOperacionalReportView view : views) {
			if(view.getIdCriticidadeOperacao() != null){
				if(!criticidadesComImagemCarregada.containsKey(view.getIdCriticidadeOperacao())){
					final CriticidadeOperacao example = new CriticidadeOperacao();
					example.setId(view.getIdCriticidadeOperacao());
					final CriticidadeOperacao carregada = this.criticidadeOperacaoService.load(example);
					criticidadesComImagemCarregada.put(view.getIdCriticidadeOperacao(), carregada);
				}
				
				final CriticidadeOperacao carregada = criticidadesComImagemCarregada.get(view.getIdCriticidadeOperacao());
				if(carregada != null && !ArrayUtils.isEmpty(carregada.getArquivo().getFileByteArray()) && !view.getTemFilhoComCriticidadeOperacao()){
					try {
						view.setImageCriticidade(ImageIO.read(new ByteArrayInputStream(carregada.getArquivo().getFileByteArray())));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public void setObservacoesOp(final List<OPOperacionalReportView> namedQuery) {
		final List<OpObservacao> observacoes = new ArrayList<OpObservacao>();
		if(namedQuery != null && namedQuery.size() > 0){
			final OPOperacionalReportView view = namedQuery.get(0);
			final OrdemProducao ordemProducao = dao.get(OrdemProducao.class, view.getOrprIdOrdemProducao());
			if(ordemProducao.getTxObservacao() != null && ordemProducao.getTxObservacao().trim().length() > 0){
				final OpObservacao observacao = new OpObservacao();
				observacao.setNmObservacao(ordemProducao.getTxObservacao());
				observacoes.add(observacao);
			}
			if(ordemProducao.getTxObservacaoFechamento() != null && ordemProducao.getTxObservacaoFechamento().trim().length() > 0){
				final OpObservacao observacao2 = new OpObservacao();
				observacao2.setNmObservacao(ordemProducao.getTxObservacaoFechamento());
				observacoes.add(observacao2);
			}
			final List<OpObservacao> observacoesOp = this.getObservacoesOp(ordemProducao);
			if(observacoesOp != null && observacoesOp.size() > 0){
				observacoes.addAll(observacoesOp);
			}
			view.setObservacoesOP(observacoes);
		}
	}
	private List<OpObservacao> getObservacoesOp(final OrdemProducao ordemProducao) {
		final StringBuffer hql = new StringBuffer();
		hql.append(" select opob ");
		hql.append(" from OpObservacao as opob ");
		hql.append(" where opob.ordemProducao = ? ");
		
		return this.dao.query(hql.toString(), ordemProducao);
	}
	
	
	public List<OPPedidoReportView> createImpressaoOpPedidoOpConac(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,pedi.nrAno as pediNrAno ");
		hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
		hql.append("      ,pediobs.txObservacao as pediTxObservacao ");
		hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
		hql.append("      ,roip.txObservacao as roipTxObservacao ");
		hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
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
		hql.append("      ,repr.nmFantasia as reprNmFantasia ");
		hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente ");
		hql.append("      ,itpe.txObservacao as itpeObservacao ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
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
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.representante as repr ");
		hql.append("left join pedi.comprador as comp ");
		hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join itpe.artigoCliente as arcl ");
		hql.append("left join itpe.cartela as cart ");
		hql.append("where 1=1 ");
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		final List<OPPedidoReportView> result = this.dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);
		
		return result;
	}
	
	
	
}
