/*
 * Computes volume stock balances from stock movements (MovimentoEstoque) with HQL and returns the
 * rows as VolumeLocalizacao objects, whose property names the select aliases reuse. queryByExample
 * adds up entries minus exits per volume, product, location and units, up to a cut-off date.
 * getOpsFromVolume lists the origin production orders behind one volume at one location. Both
 * methods match a location either directly or through its localizacaoOrigem, and both drop groups
 * whose net quantity is zero. Both run their query through the injected DaoManager.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class VolumeLocalizacaoBO {

	/**
	 * DAO para manipulação direta do banco de dados
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Busca volumes, passando como parâmetros um exemplo de volume e
	 * uma data de corte
	 * 
	 * @param example
	 *            Objeto de exemplo, que contém os valores que devem ser
	 *            procurados
	 * @param dtMovimento
	 *            Data de Corte
	 * @param empresa
	 *            Empresa usada no filtro quando o exemplo não tem volume
	 * @return List contendo os volumes encontrados
	 */
	public List<VolumeLocalizacao> queryByExample(VolumeLocalizacao example,
			LocalDate dtMovimento, Empresa empresa) {
		// Each append that carries a value also records that value for the named parameter in its
		// fragment, and toNamedParameters later hands all of them to the query.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append(" volu as volume ");
		hql.append(" ,loes as localizacaoEstoque ");
		hql.append(" ,prod as produto ");
		// Net principal quantity: entries add qtMovimento and exits subtract it, while movements
		// not flagged dmAtualizaQtde 'S' count as 0. For example, an entry of 10, an exit of 4 and
		// a non-updating entry of 5 give 6.
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ")
				.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ")
				.append("\t\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ")
				.append("\t\t\t\tEND) ")
				.append("\t\tELSE 0 END) as qtPrincipal ");
		hql.append(" ,unme as unidadePrincipal ");
		// Same net sum over the managerial quantity qtMovimentoGer; the having filter below looks
		// only at the principal quantity.
		hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ")
				.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ")
				.append("\t\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ")
				.append("\t\t\t\tEND) ")
				.append("\t\tELSE 0 END) as qtGerencial ");
		hql.append(" ,unge as unidadeGerencial ");
		
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		// Left join, so a location with no localizacaoOrigem is still found by its own id.
		hql.append(" left join loes.localizacaoOrigem as loor  ");
		// Inner joins keep only movements whose batch has a volume, a product and both units of
		// measure.
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		// Left joins keep volumes with no position or depot, unless the position or depot filters
		// further down are used.
		hql.append(" left join volu.posicaoDeposito pode ");
		hql.append(" left join pode.deposito depo ");
		hql.append(" inner join voba.produto as prod  ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");

		// The always-true condition lets every later filter start with "and".
		hql.append(" where 1=1 ");
		
		
		//Apenas MovimentoEstoque não cancelado
		hql.append(" and moes.dmSituacao = 'N' ");

		// The cut-off is inclusive, so movements dated on dtMovimento itself count; only movements
		// with dmSituacao 'N' pass the filter above.
		hql.append(" and moes.dtMovimento <= :dtMovimento  ", dtMovimento);
		
		//Filtro por Localizacao Destino ou Origem
		hql.append(" and (loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", example.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		// The same location id is bound again under a second name, and the closing parenthesis
		// keeps the OR apart from the following "and" filters; example.getLocalizacaoEstoque()
		// must not be null.
		hql.append("  or  loor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem) ", example.getLocalizacaoEstoque().getIdLocalizacaoEstoque());

		// A given volume is filtered by id alone, with no company filter; without one, empresa is
		// required and the company filter applies instead.
		if (example.getVolume() != null){
			hql.append(" and volu.idVolume = :idVolume", example.getVolume().getIdVolume());
		}
		else{
			hql.append(" and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		}
		
		// The path through voba.batchOrigem in the where clause is an implicit join, so batches
		// without an origin batch drop out when this filter is set.
		if (example.getIdOrdemProducaoOrigem() != null) {
			hql.append(" and voba.batchOrigem.ordemProducao.idOrdemProducao = :idOrdemProducao ", example
					.getIdOrdemProducaoOrigem());
		}

		// The subquery is tied to the outer batch through voba2 = voba and accepts the expediente
		// reached either through the batch's traceability lot or through its origin batch's lot;
		// left joins let either path be missing.
		if(example.getLoteExpediente() != null && example.getLoteExpediente().getExpediente() != null){
			hql.append(" AND EXISTS ( FROM VolumeBatch voba2 ");
			hql.append(" \t\t\t\tleft join voba2.rastreabilidade as rast   ");
			hql.append(" \t\t\t\tleft join rast.loteExpediente  as loex  ");
			hql.append(" \t\t\t\tleft join voba2.batchOrigem as baor   ");
			hql.append(" \t\t\t\tleft join baor.loteExpediente  as loexOri  ");
			hql.append(" \t\t\t\tleft join loexOri.expediente  as expeOri  ");
			hql.append(" \t\t\t\tleft join loex.expediente  as expe  ");
			hql.append(" \t\t\t\twhere voba2 = voba ");
			hql.append(" \t\t\t\tand ( expe.idExpediente = :idExpediente ", example.getLoteExpediente().getExpediente().getIdExpediente());
			hql.append(" \t\t\t\tor expeOri.idExpediente = :idExpediente ) ", example.getLoteExpediente().getExpediente().getIdExpediente());
			hql.append(" ) ");
			
		}
		
		if (example.getBatch() != null) {
			hql.append(" and voba.idBatch = :idBatch ", example.getBatch().getIdBatch());
		}

		// Adds a condition on pode.cdPosicaoDeposito built from the example's list of position
		// codes.
		hql.appendParser("pode.cdPosicaoDeposito", example.getCdsPosicoesDeposito(), false);
		if (example.getDeposito() != null){
			hql.append(" and depo = :posicaoDeposito ", example.getDeposito());
		}


		// Whole entities are selected next to aggregates, so every mapped column of each one is
		// listed in the group by, as generated by createGroupByForBean.
		hql.append(" group by  ");
		hql.append(dao.createGroupByForBean(Volume.class, "volu"));
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append(", ").append(dao.createGroupByForBean(UnidadeMedida.class, "unge"));

		
		// The select alias cannot be used here, so the principal sum is repeated. A volume with
		// entry 10 and exit 10 nets to 0 and is dropped, while negative balances are kept.
		hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		hql.append(" order by volu.nrVolume ");

		
		List<VolumeLocalizacao> volumesLocalizados = dao.namedQuery(VolumeLocalizacao.class, hql.toString(), hql.toNamedParameters());

		// Loads each result's packaging and company so callers can read them straight from the
		// returned objects.
		for (VolumeLocalizacao volumeLocalizacao : volumesLocalizados) {
			dao.initialize(volumeLocalizacao.getVolume().getEmbalagem());
			dao.initialize(volumeLocalizacao.getLocalizacaoEstoque().getEmpresa());
		}

		return volumesLocalizados;
	}
	
	/**
	 * Returns one row per origin production order of the given volume's batches at the location,
	 * ordered by order number. Unlike queryByExample it does not filter on movement date or
	 * dmSituacao, and the example's volume and location must not be null.
	 */
	public List<VolumeLocalizacao> getOpsFromVolume(VolumeLocalizacao example){

		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select opOrigem.idOrdemProducao as idOrdemProducaoOrigem ");
		hql.append("       ,opOrigem.nrOrdemProducao as nrOrdemProducaoOrigem ");
		hql.append("       ,empOrprOrigem.cdLetraEmpresa as cdLetraEmpresaOrigem ");
		hql.append("       ,letraOrigem.txLetraAno as txLetraAnoOrigem ");
		hql.append("       ,tipoOpOrigem.cdTipoOrdemProducao as cdTipoOrdemProducaoOrigem ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes  ");
		hql.append(" inner join loes.empresa as empr  ");
		hql.append(" left join loes.localizacaoOrigem as loor  ");
		hql.append(" inner join moes.batch as voba   ");
		hql.append(" inner join voba.volume as volu   ");
		hql.append(" inner join voba.produto as prod  ");
		// Left joins let batches without an origin batch or order still count; they fall into one
		// group whose order fields are all null.
		hql.append(" left join voba.batchOrigem as batchOrigem  ");
		hql.append(" left join batchOrigem.ordemProducao as opOrigem ");
		hql.append(" left join opOrigem.empresa as empOrprOrigem ");
		hql.append(" left join opOrigem.letraAno as letraOrigem  ");
		hql.append(" left join opOrigem.tipoOrdemProducao as tipoOpOrigem ");

		hql.append(" where (loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", example.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		hql.append("    or  loor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem) ", example.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		hql.append(" and volu.idVolume = :idVolume", example.getVolume().getIdVolume());
		hql.append(" group by opOrigem.idOrdemProducao, opOrigem.nrOrdemProducao, empOrprOrigem.cdLetraEmpresa, letraOrigem.txLetraAno, tipoOpOrigem.cdTipoOrdemProducao ");
		
		// Same principal balance as in queryByExample, here per origin order, so orders whose
		// movements cancel out are left out.
		hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
		hql.append(" order by opOrigem.nrOrdemProducao ");

		return dao.namedQuery(VolumeLocalizacao.class, hql.toString(), hql.toNamedParameters());
	}
	
}
