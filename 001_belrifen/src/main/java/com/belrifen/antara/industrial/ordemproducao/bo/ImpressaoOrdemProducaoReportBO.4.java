package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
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
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView>{

	@Resource
	HibernateDaoManager dao;

	public List<MovimentoItemEntradaOp> getMovimentoItemEntradaOp(Set<Integer> idsOps, Empresa empresa) throws AntaraException {

		List<MovimentoItemEntradaOp> result = new ArrayList<MovimentoItemEntradaOp>();

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select moes.qtMovimento  as qtPrincipal  ");
		hql.append("	,moes.qtMovimentoGer as qtGerencial  ");
		hql.append("	,sum(itms.qtMovimento * (rast.peLoteExpediente / 100)) as qtPrincipalItem ");
		hql.append("	,sum(itms.qtMovimentoGer * (rast.peLoteExpediente / 100)) as qtGerencialItem ");
		hql.append("	,umge.cdUnidadeMedida as cdUnidadeMedidaGer  ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida  ");
		hql.append("	,prod.cdProduto as cdProduto  ");
		hql.append("	,prod.nmProduto as nmProduto  ");
		hql.append("	,batc.nrBatch as nrBatch  ");
		hql.append("	,orpr.idOrdemProducao as idOrdemProducao  ");
		hql.append("	,orpr.qtFator as qtFator  ");
		hql.append("	,oper.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("	,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("	,itpr.nmProduto as nmProdutoItem ");
		hql.append("	,itpr.cdProduto as cdProdutoItem ");
		hql.append("	,itun.cdUnidadeMedida as unidadeMedidaItem ");
		hql.append("	,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
		hql.append("	,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("	,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("	,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("	,cor1.cdDetalheCaracteristica as cdCorEntrada");
		hql.append("	,cor1.nmDetalheCaracteristica as nmCorEntrada ");
		hql.append("	,ipcl.cdDetalheCaracteristica as cdClasseProdutoItem ");
		hql.append("	,ipcl.nmDetalheCaracteristica as nmClasseProdutoItem ");
		hql.append("	,ipar.cdDetalheCaracteristica as cdArtigoProdutoItem ");
		hql.append("	,ipar.nmDetalheCaracteristica as nmArtigoProdutoItem ");
		hql.append("	,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
		hql.append("	,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
		hql.append("	,itbt as batch ");
		hql.append("	,abbt as batchEntrada ");
		hql.append("	,prod1.cdProduto as cdProdutoFinal ");
		hql.append("	,prod1.nmProduto as nmProdutoFinal ");
		hql.append("	,orpr.qtPrincipal as qtPrincipalOp ");
		hql.append("	,orpr.qtGerencial as qtGerencialOp ");
		
		hql.append("    ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 ");
		hql.append("	         then 0.0 else  ");
		hql.append("	  (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
		hql.append("    ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 ");
		hql.append("	         then 0.0 else  ");
		hql.append("	  (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
		
		hql.append("     ,(((orpr.qtPrincipal- orpr.qtDesclassificada - orpr.qtExpedicao) * orpr.qtFator) - orpr.qtCorteGer) as qtSaldoGerMenosCorte  ");
		
		hql.append("     ,mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
		hql.append("	 ,expeRast.nrNotaFornecedor as nrNotaFornecedor ");
		hql.append("     ,coalesce(pefo.nmFantasia, exfo.nmFantasia) as nmFornecedorNota ");
		hql.append("	 ,expeRast.nrExpediente as nrExpediente ");
		hql.append("from AberturaOP abop  ");
		hql.append("inner join abop.ordemProducaoBatch as abbt ");
		hql.append("inner join abbt.ordemProducao as orpr1 ");
		hql.append(" left join orpr1.cor as cor1 ");
		hql.append("inner join abop.itensAbertura itab ");
		hql.append("inner join itab.operacaoEstoque as oper1 ");
		hql.append("inner join itab.movimentoSaida itms ");
		hql.append("inner join itab.batch itbt ");
		hql.append("left join itbt.rastreabilidade rast ");
		hql.append("inner join itms.produto itpr ");
		hql.append("inner join itpr.unidadeMedida itun ");
		hql.append("inner join itpr.unidadeMedidaGerencial itung ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		//Pegar a classe do produto
		hql.append("left join itpr.produtosDetalhes pdcl with pdcl.caracteristica.idCaracteristica = :caracteristicaClasse ");
		parameters.put("caracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		 hql.append("left join pdcl.detalheCaracteristica ipcl  ");
		//Pegar o artigo do produto
		hql.append("left join itpr.produtosDetalhes pdar with pdar.caracteristica.idCaracteristica = :caracteristicaArtigo ");
		parameters.put("caracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("left join pdar.detalheCaracteristica ipar ");
		hql.append("left join itbt.loteExpediente btle ");
		hql.append("left join btle.expediente expe ");
		hql.append("left join btle.cor cor  ");
		hql.append("left join expe.pedidoCompraCouro pecc   ");
		hql.append("inner join batc.ordemProducao orpr  ");
		hql.append("inner join moes.operacaoEstoque oper  ");
		hql.append("inner join batc.produto prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as umge  ");
		hql.append("left join prod.unidadeMedida as unme  ");
		hql.append("left join orpr.tipoOrdemProducao as tiop  ");
		hql.append("left join orpr.produto as prod1 ");
		hql.append("left join rast.loteExpediente loexRast ");
		hql.append("left join loexRast.marcaFornecedor mafo ");
		hql.append("left join loexRast.expediente expeRast ");
		hql.append("left join expeRast.pessoaFornecedor exfo ");
		hql.append("left join loexRast.pessoaFornecedor pefo ");

		hql.append("where abop.dmSituacao = 'N' ");
		hql.append("  and moes.empresa = :empresa ");
		parameters.put("empresa", empresa);

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);

		hql.append("group by moes.qtMovimento ");
		hql.append("	,moes.qtMovimentoGer  ");
		hql.append("    ,umge.cdUnidadeMedida   ");
		hql.append("	,unme.cdUnidadeMedida  ");
		hql.append("	,prod.cdProduto   ");
		hql.append("	,prod.nmProduto   ");
		hql.append("	,batc.nrBatch   ");
		hql.append("	,orpr.idOrdemProducao   ");
		hql.append("	,orpr.qtFator  ");
		hql.append("	,oper.idOperacaoEstoque  ");
		hql.append("	,oper.nmOperacaoEstoque  ");
		hql.append("	,itpr.nmProduto ");
		hql.append("	,itpr.cdProduto ");
		hql.append("	,itun.cdUnidadeMedida ");
		hql.append("	,itung.cdUnidadeMedida ");
		hql.append("	,pecc.nrPedidoCompraCouro");
		hql.append("	,cor.cdDetalheCaracteristica");
		hql.append("	,cor.nmDetalheCaracteristica");
		hql.append("	,cor1.cdDetalheCaracteristica ");
		hql.append("	,cor1.nmDetalheCaracteristica ");
		hql.append("	,ipcl.cdDetalheCaracteristica ");
		hql.append("	,ipcl.nmDetalheCaracteristica ");
		hql.append("	,ipar.cdDetalheCaracteristica ");
		hql.append("	,ipar.nmDetalheCaracteristica ");
		hql.append("	,oper1.idOperacaoEstoque ");
		hql.append("	,oper1.nmOperacaoEstoque ");
		hql.append("	,prod1.cdProduto ");
		hql.append("	,prod1.nmProduto ");
		
		hql.append("    ,orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada ");
		hql.append("	,orpr.qtGerencial, orpr.qtExpedicaoGer, orpr.qtDesclassificadaGer, orpr.qtCorteGer ");
		
		hql.append("	,mafo.cdMarcaFornecedor, expeRast.nrNotaFornecedor, pefo.nmFantasia, exfo.nmFantasia, expeRast.nrExpediente ");
		
		hql.append("	,").append(dao.createGroupByForBean(Batch.class, "itbt"));
		
		hql.append("	,").append(dao.createGroupByForBean(OrdemProducaoBatch.class, "abbt"));
		
		System.out.println(hql.toString());
		
		result = dao.namedQuery(MovimentoItemEntradaOp.class
				, hql.toString(), parameters);
		
		if(CollectionsUtil.isEmpty(result)) {			
			result = getMovimentosEstoquesCourosAberturaSaidaOpListaSeparacaoTransferencia(idsOps, empresa);
		}
		
		return result;
	}

	private List<MovimentoItemEntradaOp> getMovimentoItemEntradaOpLefarc(Set<Integer> idsOps, Empresa empresa) throws AntaraException {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Saldos com sinal conforme o tipo de movimento (entrada/saida)
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipal  ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencial  ");
		hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimento \t WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipalItem  ");
		hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimentoGer  \t  WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencialItem  ");
		hql.append("\t,umge.cdUnidadeMedida as cdUnidadeMedidaGer  ");
		hql.append("\t,unme.cdUnidadeMedida as cdUnidadeMedida  ");
		hql.append("\t,prod.cdProduto as cdProduto  ");
		hql.append("\t,prod.nmProduto as nmProduto  ");
		hql.append("\t,batc.nrBatch as nrBatch  ");
		hql.append("\t,orpr.idOrdemProducao as idOrdemProducao  ");
		hql.append("\t,oper.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("\t,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("\t,itpr.nmProduto as nmProdutoItem ");
		hql.append("\t,itpr.cdProduto as cdProdutoItem ");
		hql.append("\t,itun.cdUnidadeMedida as unidadeMedidaItem ");
		hql.append("\t,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
		hql.append("\t,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("\t,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("\t,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("\t,cor1.cdDetalheCaracteristica as cdCorEntrada");
		hql.append("\t,cor1.nmDetalheCaracteristica as nmCorEntrada ");
		hql.append("\t,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
		hql.append("\t,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
		hql.append("\t,itbt as batch ");
		hql.append("\t,abbt as batchEntrada ");
		hql.append("\t,coalesce(expe.nrExpediente, expe1.nrExpediente) as nrExpediente ");
		hql.append("from AberturaOP abop  ");
		hql.append("inner join abop.ordemProducaoBatch as abbt ");
		hql.append("inner join abbt.ordemProducao as orpr1 ");
		hql.append("inner join orpr1.cor as cor1 ");
		hql.append("inner join abop.itensAbertura itab ");
		hql.append("inner join itab.operacaoEstoque as oper1 ");
		hql.append("inner join itab.movimentoSaida itms ");
		hql.append("inner join itab.batch itbt ");
		hql.append("inner join itms.produto itpr ");
		hql.append("inner join itpr.unidadeMedida itun ");
		hql.append("inner join itpr.unidadeMedidaGerencial itung ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("left join itbt.loteExpediente btle  ");
		hql.append("left join btle.expediente expe  ");
		hql.append("left join btle.cor cor  ");
		hql.append("left join expe.pedidoCompraCouro pecc   ");
		hql.append("inner join batc.ordemProducao orpr  ");
		hql.append("inner join moes.operacaoEstoque oper  ");
		hql.append("inner join batc.produto prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as umge  ");
		hql.append("left join prod.unidadeMedida as unme  ");
		hql.append("left join orpr.tipoOrdemProducao as tiop  ");
		hql.append("left join itbt.rastreabilidade as rast  ");
		hql.append("left join rast.loteExpediente as loex  ");
		hql.append("left join loex.expediente as expe1  ");

		hql.append("where moes.empresa = :empresa ");
		parameters.put("empresa", empresa);
		hql.append(" and moes.dmSituacao = 'N' ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);

		// Considera apenas a rastreabilidade de maior percentual do batch
		hql.append("and (rast is null OR ( rast.idBatchRastreabilidade =   (select max(rast1.idBatchRastreabilidade) ");
		hql.append("\t\t\t\t\t\t\t\tfrom Batch as batc1 ");
		hql.append("\t\t\t\t\t\t\t\tinner join batc1.rastreabilidade as rast1 ");
		hql.append("\t\t\t\t\t\t\t\twhere batc1 = itbt and rast1.peLoteExpediente =  ");
		hql.append("\t\t\t\t\t\t\t\t\t  (select max(rast2.peLoteExpediente)  ");
		hql.append("\t\t      \t\t\t\t\t\t\t from Batch as batc2 \t\t ");
		hql.append("\t\t      \t\t\t\t\t\t\t inner join batc2.rastreabilidade rast2  ");
		hql.append("\t\t      \t\t\t\t\t\t\t where batc2 = batc1 and rast1.peLoteExpediente = rast2.peLoteExpediente ) ))) ");

		hql.append("group by umge.cdUnidadeMedida   ");
		hql.append("\t,unme.cdUnidadeMedida  ");
		hql.append("\t,expe.nrExpediente ");
		hql.append("\t,prod.cdProduto   ");
		hql.append("\t,prod.nmProduto   ");
		hql.append("\t,batc.nrBatch   ");
		hql.append("\t,orpr.idOrdemProducao   ");
		hql.append("\t,oper.idOperacaoEstoque  ");
		hql.append("\t,oper.nmOperacaoEstoque  ");
		hql.append("\t,itpr.nmProduto ");
		hql.append("\t,itpr.cdProduto ");
		hql.append("\t,itun.cdUnidadeMedida ");
		hql.append("\t,itung.cdUnidadeMedida ");
		hql.append("\t,pecc.nrPedidoCompraCouro");
		hql.append("\t,cor.cdDetalheCaracteristica");
		hql.append("\t,cor.nmDetalheCaracteristica");
		hql.append("\t,cor1.cdDetalheCaracteristica ");
		hql.append("\t,cor1.nmDetalheCaracteristica ");
		hql.append("\t,oper1.idOperacaoEstoque ");
		hql.append("\t,oper1.nmOperacaoEstoque ");
		
		hql.append("\t,").append(dao.createGroupByForBean(Batch.class, "itbt"));
		
		hql.append("\t,").append(dao.createGroupByForBean(OrdemProducaoBatch.class, "abbt"));
		
		hql.append("\t,expe1.nrExpediente ");
		
		return dao.namedQuery(MovimentoItemEntradaOp.class
				, hql.toString(), parameters);
	}
	
}
