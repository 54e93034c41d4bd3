/*
 * Finds the OrdemProducao records reached from a supplier invoice (NotaFornecedor) through
 * NotaEntradaSaidaListSepTransferencia, its separation list items and their
 * ListaSeparacaoTransferencia. Only lists with dmSituacao '0' count. Each OP found has its
 * empresa, letraAno, tipo, both units, cliente and produtoEmElaboracao passed to dao.initialize
 * before the list is returned.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoPreOpEmLotePorNotaEntradaDAO {

	@Resource
	private DaoManager dao;

	public List<OrdemProducao> pesquisaOrdensProducoes(NotaFornecedor notaFornecedor) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select orpr ");
		hql.append(" from NotaEntradaSaidaListSepTransferencia neslst ");
		hql.append(" inner join neslst.listaSepItens as lsti ");
		hql.append(" inner join lsti.listaSeparacaoTransferencia as list ");
		hql.append(" inner join list.ordemProducao as orpr ");
		hql.append(" inner join neslst.notaFornecedor as nofo ");

		hql.append(" where list.dmSituacao = '0' ");
		hql.append(" and nofo.idNotaFornecedor = ? ");

		// One OP can be reached through many list items; grouping by every OrdemProducao property
		// from createGroupByForBean collapses those paths to one row per OP.
		hql.append(" group by ").append(dao.createGroupByForBean(OrdemProducao.class, "orpr"));

		// The invoice id fills the single positional placeholder, so notaFornecedor must be
		// non-null.
		final List<OrdemProducao> ordens = dao.query(hql.toString(), notaFornecedor.getIdNotaFornecedor());
		
		if(CollectionsUtil.isNotEmpty(ordens)) {
			
			for (final OrdemProducao ordemProducao : ordens) {
				
				dao.initialize(ordemProducao.getEmpresa());
				dao.initialize(ordemProducao.getLetraAno());
				dao.initialize(ordemProducao.getTipoOrdemProducao());
				dao.initialize(ordemProducao.getUnidadeMedida());
				dao.initialize(ordemProducao.getUnidadeMedidaGer());
				dao.initialize(ordemProducao.getCliente());
				dao.initialize(ordemProducao.getProdutoEmElaboracao());
			}
		}
		
		return ordens;
	}
}
