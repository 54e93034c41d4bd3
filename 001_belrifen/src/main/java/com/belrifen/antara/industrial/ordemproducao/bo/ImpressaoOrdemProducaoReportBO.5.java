package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {
	

    @Resource
    HibernateDaoManager dao;
    
    /**
     * Busca as movimentações de estoque de couro das listas de separação/transferência
     * (situação normal) das OPs informadas.
     */
    private List<MovimentoItemEntradaOp> getMovimentosEstoquesCourosAberturaSaidaOpListaSeparacaoTransferencia(Set<Integer> idsOps, Empresa empresa) throws AntaraException{
    	List<MovimentoItemEntradaOp> result = new ArrayList<>();
    	
    	HashMap<String, Object> parameters = new HashMap<String, Object>();
    	
    	StringBuffer hql =  new StringBuffer();
    	hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipal ");
    	hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencial ");
    	
    	hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimento \t WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipalItem  ");
    	
    	hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimentoGer  \t  WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencialItem  ");
    	
    	hql.append("\t,umge.cdUnidadeMedida as cdUnidadeMedidaGer ");
    	hql.append("\t,unme.cdUnidadeMedida as cdUnidadeMedida ");
    	hql.append("\t,prod.cdProduto as cdProduto ");
    	hql.append("\t,prod.nmProduto as nmProduto ");
    	hql.append("\t,batc.nrBatch as nrBatch ");
    	hql.append("\t,orpr.idOrdemProducao as idOrdemProducao ");
    	hql.append("\t,oper.idOperacaoEstoque as idOperacaoEstoque ");
    	hql.append("\t,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
    	hql.append("\t,itpr.nmProduto as nmProdutoItem ");
    	hql.append("\t,itpr.cdProduto as cdProdutoItem ");
    	hql.append("\t,itun.cdUnidadeMedida as unidadeMedidaItem ");
    	hql.append("\t,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
    	
    	hql.append("\t,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
    	hql.append("\t,cor.cdDetalheCaracteristica as cdCor ");
    	hql.append("\t,cor.nmDetalheCaracteristica as nmCor ");
    	hql.append("\t,cor1.cdDetalheCaracteristica as cdCorEntrada ");
    	hql.append("\t,cor1.nmDetalheCaracteristica as nmCorEntrada ");
    	hql.append("\t,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
    	hql.append("\t,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
    	hql.append("\t,itbt as batch ");
    	hql.append("\t,prod1.cdProduto as cdProdutoFinal ");
    	hql.append("\t,prod1.nmProduto as nmProdutoFinal ");
    	hql.append("\t,orpr.qtPrincipal as qtPrincipalOp ");
    	hql.append("\t,orpr.qtGerencial as qtGerencialOp ");
    	hql.append("    ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 then 0.0 ");
    	hql.append("\t      else (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
    	hql.append("    ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 then 0.0 ");
    	hql.append("\t      else (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
    	
    	hql.append("from ListaSeparacaoTransferenciaItem as lsti ");
    	hql.append("inner join lsti.listaSeparacaoTransferencia as listr ");
    	hql.append("inner join listr.ordemProducao as orpr ");
    	hql.append("inner join orpr.cor as cor1 ");
    	hql.append("inner join lsti.operacaoEstoque as oper1 ");
    	hql.append("inner join lsti.movimentoEstoqueSaida itms ");
    	hql.append("left join  lsti.batch itbt ");
    	hql.append("inner join itms.produto itpr ");
    	hql.append("inner join itpr.unidadeMedida itun ");
    	hql.append("inner join itpr.unidadeMedidaGerencial itung ");
    	hql.append("inner join lsti.movimentoEstoqueEntrada moes ");
    	hql.append("inner join moes.batch batc ");
    	hql.append("left join itbt.loteExpediente btle ");
    	hql.append("left join btle.expediente expe ");
    	hql.append("left join btle.cor cor ");
    	hql.append("left join expe.pedidoCompraCouro pecc ");
    	hql.append("inner join moes.operacaoEstoque oper ");
    	hql.append("inner join batc.produto prod ");
    	hql.append("inner join prod.unidadeMedidaGerencial as umge ");
    	hql.append("left join prod.unidadeMedida as unme ");
    	hql.append("left join orpr.tipoOrdemProducao as tiop ");
    	hql.append("left join orpr.produto as prod1 ");
    	hql.append("where listr.dmSituacao = :dmSituacao ");
    	parameters.put("dmSituacao", SituacaoNormalEstornado.NORMAL);
    	HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);
    	
    	
    	hql.append("group by moes.qtMovimento ");
    	hql.append("\t,moes.qtMovimentoGer ");
    	hql.append("\t,umge.cdUnidadeMedida ");
    	hql.append("\t,unme.cdUnidadeMedida ");
    	hql.append("\t,prod.cdProduto ");
    	hql.append("\t,prod.nmProduto ");
    	hql.append("\t,batc.nrBatch ");
    	hql.append("\t,orpr.idOrdemProducao ");
    	hql.append("\t,oper.idOperacaoEstoque ");
    	hql.append("\t,oper.nmOperacaoEstoque ");
    	hql.append("\t,itpr.nmProduto ");
    	hql.append("\t,itpr.cdProduto ");
    	hql.append("\t,itun.cdUnidadeMedida ");
    	hql.append("\t,itung.cdUnidadeMedida ");
    	hql.append("\t,pecc.nrPedidoCompraCouro ");
    	hql.append("\t,cor.cdDetalheCaracteristica ");
    	hql.append("\t,cor.nmDetalheCaracteristica ");
    	hql.append("\t,cor1.cdDetalheCaracteristica ");
    	hql.append("\t,cor1.nmDetalheCaracteristica ");
    	hql.append("\t,oper1.idOperacaoEstoque ");
    	hql.append("\t,oper1.nmOperacaoEstoque ");
    	hql.append("\t,prod1.cdProduto ");
    	hql.append("\t,prod1.nmProduto ");
    	hql.append("\t,orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada ");
    	hql.append("\t,orpr.qtGerencial, orpr.qtExpedicaoGer, orpr.qtDesclassificadaGer, orpr.qtCorteGer ");
    	hql.append("\t,").append(dao.createGroupByForBean(Batch.class, "itbt"));
    	
    	result = dao.namedQuery(MovimentoItemEntradaOp.class, hql.toString(), parameters);
    	
    	return result;
    } 
    
    
    
    /**
	 * Busca os itens de abertura (situação normal) das OPs informadas, ordenados pela OP.
	 */
	private List<OPItemMovimentoCouroReportView> createImpressaoOpItemMovimentoCouro(List<Integer> idsOrdensProducoes) throws AntaraException{

		HashMap<String, Object> params = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select abop.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,iaop.quantidade as itmcQtPeles ");
		hql.append("      ,iaop.quantidadeGer as itmcQtGerencial ");
		hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("      ,expe.nrAno as expeNrAno ");
		hql.append("      ,expe.nrExpediente as expeNrExpediente ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,itop.idOrdemProducao as itopIdOrdemProducao ");
		hql.append("      ,itop.nrOrdemProducao as itopNrOrdemProducao ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,opem.cdLetraEmpresa as opemCdLetraEmpresa ");
		hql.append("      ,forn.nmFantasia as fornNmFantasia ");
		hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unmeGer.cdUnidadeMedida as unmegerCdUnidadeMedida ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("      ,corr.cdDetalheCaracteristica as corrCdDetalheCaracteristica ");
		hql.append("      ,corr.nmDetalheCaracteristica as corrNmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica as capeCdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
		hql.append("      ,supe.cdDetalheCaracteristica as supeCdDetalheCaracteristica ");
		hql.append("      ,supe.nmDetalheCaracteristica as supeNmDetalheCaracteristica ");
		hql.append("      ,came.cdDetalheCaracteristica as cameCdDetalheCaracteristica ");
		hql.append("      ,came.nmDetalheCaracteristica as cameNmDetalheCaracteristica ");
		
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,espe.cdDetalheCaracteristica as espeCdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica as espeNmDetalheCaracteristica ");
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,tama.cdDetalheCaracteristica as tamCdDetalheCaracteristica ");
		hql.append("      ,tama.nmDetalheCaracteristica as tamNmDetalheCaracteristica ");
		
		hql.append("      ,agen.nmAgenciador as agenNmAgenciador ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
		hql.append("      ,iaop.idItemAberturaOP as iaopIdItemAberturaOP ");
		hql.append("      ,volu.nrVolume as nrVolume ");
		hql.append("      ,volu.cdPrefixo  as cdPrefixoVolume");
		hql.append("      ,volu.nrAno as nrAnoVolume ");
		hql.append("      ,batc.idBatch as idBatch ");
		hql.append(" \t  ,clie.nmFantasia as clieNmFantasia ");
		hql.append(" \t  ,lopf.nmFantasia as lopfNmFantasia ");
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.ordemProducao as itop ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join batc.volume as volu ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" left join expe.empresa as empr ");
		hql.append("left join itop.letraAno as lean ");
		hql.append("left join itop.artigo as arti ");
		hql.append("left join itop.tipoOrdemProducao as tiop ");
		hql.append("left join itop.empresa as opem ");
		hql.append("left join itop.cliente as clie ");
		hql.append("left join expe.pessoaFornecedor as forn ");
		hql.append("left join loex.cor as corr ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("left join loex.caracteristicaPele as cape ");
		hql.append("left join loex.subCaracteristicaPele as supe ");
		hql.append("left join loex.caracteristicaMedida as came ");
		hql.append("left join loex.pessoaFornecedor as lopf ");
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = 53 ");
		hql.append(" left join prdeEspe.detalheCaracteristica espe ");
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = 60 ");
		hql.append(" left join prdeClas.detalheCaracteristica clas ");
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = 88 ");
		hql.append(" left join prdeTama.detalheCaracteristica tama ");
		hql.append("left join expe.agenciador as agen ");
		hql.append("where abop.dmSituacao = 'N' ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "abop.idOrdemProducao", hql, params);
		hql.append("order by abop.idOrdemProducao ");
		
		List<OPItemMovimentoCouroReportView> list = dao.<OPItemMovimentoCouroReportView> namedQuery( OPItemMovimentoCouroReportView.class, hql.toString(), params);
		return list;
		
	}
	
	
	/**
	 * Busca os itens de abertura (situação normal) das OPs informadas com os dados de rastreabilidade,
	 * já com os detalhes de característica preenchidos. Retorna null quando não há itens.
	 */
	private List<OPItemMovimentoCouroReportView> createImpressaoOpItemMovimentoCouroComRastreabilidade(List<Integer> idsOrdensProducoes) throws AntaraException{

		HashMap<String, Object> params = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select abop.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,iaop.quantidade as itmcQtPeles ");
		hql.append("      ,iaop.quantidadeGer as itmcQtGerencial ");
		hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("      ,expe.nrAno as expeNrAno ");
		hql.append("      ,expe.nrExpediente as expeNrExpediente ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,itop.idOrdemProducao as itopIdOrdemProducao ");
		hql.append("      ,itop.nrOrdemProducao as itopNrOrdemProducao ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,opem.cdLetraEmpresa as opemCdLetraEmpresa ");
		hql.append("      ,forn.nmFantasia as fornNmFantasia ");
		hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unmeGer.cdUnidadeMedida as unmegerCdUnidadeMedida ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("      ,corr.cdDetalheCaracteristica as corrCdDetalheCaracteristica ");
		hql.append("      ,corr.nmDetalheCaracteristica as corrNmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica as capeCdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
		hql.append("      ,supe.cdDetalheCaracteristica as supeCdDetalheCaracteristica ");
		hql.append("      ,supe.nmDetalheCaracteristica as supeNmDetalheCaracteristica ");
		hql.append("      ,came.cdDetalheCaracteristica as cameCdDetalheCaracteristica ");
		hql.append("      ,came.nmDetalheCaracteristica as cameNmDetalheCaracteristica ");
		hql.append("      ,agen.nmAgenciador as agenNmAgenciador ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
	
		//Dados do Expediente de rastreabilidade
		hql.append("      ,opraEx.nrExpediente as opraExNrExpediente ");
		hql.append("      ,opraEx.nrAno as opraExNrAno ");
		hql.append("      ,emprEx.cdLetraEmpresa as emprExCdLetraEmpresa ");
		hql.append("      ,fornEx.nmFantasia as fornExNmFantasia ");
		hql.append("      ,opra.peLoteExpediente as opraPeLoteExpediente ");
		hql.append("      ,opraLo.sqLoteExpediente as opraLoSqLoteExpediente ");
		hql.append("      ,iaop.idItemAberturaOP as iaopIdItemAberturaOP ");
		
	
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.ordemProducao as itop ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" left join expe.empresa as empr ");
		hql.append("left join itop.letraAno as lean ");
		hql.append("left join itop.tipoOrdemProducao as tiop ");
		hql.append("left join itop.empresa as opem ");
		hql.append("left join expe.pessoaFornecedor as forn ");
		hql.append("left join loex.cor as corr ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("left join loex.caracteristicaPele as cape ");
		hql.append("left join loex.subCaracteristicaPele as supe ");
		hql.append("left join loex.caracteristicaMedida as came ");

		hql.append("left join expe.agenciador as agen ");
		hql.append("inner join abop.ordemProducaoBatch as orpb  ");
		hql.append("inner join orpb.ordemProducao as orpr ");
		hql.append("inner join orpb.rastreabilidade as opra  ");
		hql.append("inner join opra.loteExpediente as opraLo  ");
		hql.append("inner join opraLo.expediente as opraEx  ");
		hql.append("inner join opraEx.pessoaFornecedor as fornEx  ");
		hql.append("inner join opraEx.empresa as emprEx  ");
		
		hql.append("where abop.dmSituacao = 'N' ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "abop.idOrdemProducao", hql, params);
		hql.append(" order by expe.idExpediente, loex.sqLoteExpediente, orpr.idOrdemProducao, opraEx.idExpediente, opraLo.sqLoteExpediente ");
		
		List<OPItemMovimentoCouroReportView> list = dao.<OPItemMovimentoCouroReportView> namedQuery( OPItemMovimentoCouroReportView.class, hql.toString(), params);
		return list != null && list.size() > 0 ? alimentaDetalheCaracteristicaFromOPItemMovimentoCouroReportView(list): null;
	}
}
