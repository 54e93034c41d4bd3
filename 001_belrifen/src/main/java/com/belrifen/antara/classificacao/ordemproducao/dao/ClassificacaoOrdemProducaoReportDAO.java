/*
 * Builds two report queries over pre-volume skin records and maps their rows into DTO lists
 * through the injected DaoManager. For one classification session, the first lists each pre-volume
 * with its classifier, origin order text, classification name and order identification fields. The
 * second lists the area, managerial unit and sequence of each skin in one pre-volume. Both queries
 * keep only skin records whose origin order text equals that of their session.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.dto.DadoClassificacaoOPPelePreVolumeDto;
import com.belrifen.antara.classificacao.ordemproducao.dto.SubtotalOpOrigemClassificacaoOpDto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoOrdemProducaoReportDAO {

	@Resource
	private DaoManager dao;

	public List<SubtotalOpOrigemClassificacaoOpDto> getPalletsByIdSessao(Integer idSessaoClassificacaoOp) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		// The aliases name each selected value for the result class passed to query.
		hql.append("select coppv.idClassificacaoOPPreVolume as idClassificacaoOPPreVolume ");
		hql.append("      ,pecl.nmFantasia as nmClassificador ");
		hql.append("      ,scop.txOrdemProducaoOrigem as txOrdemProducaoOrigem ");
		hql.append("      ,mcit.nomeClassificacao as nomeClassificacao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno");
		hql.append("      ,tpop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("from ClassificacaoOPPelePreVolume copppv ");
		hql.append("inner join copppv.classificacaoOPPreVolume coppv ");
		hql.append("inner join copppv.sessaoClassificacaoOrdemProducao scop ");
		hql.append("inner join scop.classificador pecl ");
		// These inner joins drop any pre-volume that lacks a table-model link, a product, an item,
		// a company, a year letter or an order type.
		hql.append("inner join coppv.mesasModelosClassificacoes mmcl ");
		hql.append("inner join mmcl.modeloClassificacaoProduto mclp ");
		hql.append("inner join mclp.modeloClassificacaoItem mcit ");
		hql.append("inner join scop.ordemProducaoEmClassificacao orpr ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao tpop ");
		hql.append("where scop.idSessaoClassificacaoOrdemProducao = ? ");
		params.add(idSessaoClassificacaoOp);
		hql.append("and scop.txOrdemProducaoOrigem = copppv.txOrdemProducaoOrigem ");
		// Grouping by every selected column collapses the many skins of one pre-volume into a
		// single row, so a pre-volume with 12 matching skins yields one row.
		hql.append("group by coppv.idClassificacaoOPPreVolume ");
		hql.append(", pecl.nmFantasia ");
		hql.append(", scop.txOrdemProducaoOrigem ");
		hql.append(", mcit.nomeClassificacao ");
		hql.append(", orpr.nrOrdemProducao ");
		hql.append(", empr.cdLetraEmpresa ");
		hql.append(", lean.txLetraAno ");
		hql.append(", tpop.cdTipoOrdemProducao ");

		return dao.query(SubtotalOpOrigemClassificacaoOpDto.class, hql.toString(), params.toArray());
	}

	public List<DadoClassificacaoOPPelePreVolumeDto> getPelesByIdClassificacaoOpPreVolume(Long idClassificacaoOpPreVolume) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select copppv.qtArea as qtArea ");
		hql.append("      ,umge as unidadeMedidaGer ");
		hql.append("      ,copppv.sqPele as sqPele ");
		hql.append("from ClassificacaoOPPelePreVolume copppv ");
		hql.append("inner join copppv.classificacaoOPPreVolume coppv ");
		hql.append("inner join copppv.sessaoClassificacaoOrdemProducao scop ");
		// The classifier join selects nothing but still excludes records whose session has no
		// classifier.
		hql.append("inner join scop.classificador pecl ");
		hql.append("inner join coppv.mesasModelosClassificacoes mmcl ");
		hql.append("inner join mmcl.modeloClassificacaoProduto mclp ");
		hql.append("inner join mclp.produtoClassificado prcl ");
		hql.append("inner join prcl.unidadeMedidaGerencial umge ");
		hql.append("where coppv.idClassificacaoOPPreVolume = ? ");
		params.add(idClassificacaoOpPreVolume);
		// This row-level condition, and not the pre-volume id alone, decides which skins are
		// listed.
		hql.append("and scop.txOrdemProducaoOrigem = copppv.txOrdemProducaoOrigem ");

		return dao.query(DadoClassificacaoOPPelePreVolumeDto.class, hql.toString(), params.toArray());
	}
}
