package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.DefaultTipoRomaneioExtension;
import com.belrifen.antara.venda.romaneio.domain.TipoRomaneio;
import com.belrifen.antara.venda.romaneio.domain.TipoRomaneioExtension;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Classe DAO de acesso a tipo de romaneio
 */
@AntaraService
public class TipoRomaneioDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Método responsável por persistir um tipo de romaneio
	 * @param tipoRomaneio O tipo de romaneio a ser persistido
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(TipoRomaneio tipoRomaneio) {
		// The code check runs first, so a duplicate code never reaches the session; on an update
		// the record's own id is excluded from the check.
		if(validaUnicidadeCodigo(tipoRomaneio)){
			this.dao.save(tipoRomaneio);
		} else {
			throw new BusinessRuleException("MSG_CODIGO_JA_CADASTRADO", true);
		}
	}

	/**
	 * Método responsável por excluir um tipo de romaneio
	 * @param tipoRomaneio O tipo de romaneio a ser excluído
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(TipoRomaneio tipoRomaneio) {
		// Deletion is refused while any Romaneio still references this type.
		if(validaDelete(tipoRomaneio)){
			this.dao.delete(tipoRomaneio);
		} else {
			throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);
		}
	}
	
	private boolean validaDelete(TipoRomaneio tipoRomaneio) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append(" select count(roma) ");
		hql.append(" from Romaneio as roma ");
		hql.append(" inner join roma.tipoRomaneio as tiro ");
		hql.append(" where 1 = 1 ");
		
		hql.append(" and tiro.idTipoRomaneio = ? ");
		params.add(tipoRomaneio.getIdTipoRomaneio());
		
		Long count = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());
		// A null count is treated as zero references, so the delete proceeds.
		return (count == null || count.intValue() == 0);
	}

	/**
	 * Método responsável por realizar a pesquisa de tipo de romaneio
	 * @param tipoRomaneio O tipo de romaneio
	 * @return Retorna uma lista com os tipos de romaneio encontrados
	 */
	public List<TipoRomaneio> query(TipoRomaneio tipoRomaneio) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select tiro ");
		hql.append(" from TipoRomaneio tiro ");
		hql.append(" left join tiro.tipoRomaneioExtension tire ");
		
		hql.append(" where 1=1 ");
		
		if (tipoRomaneio.getCdTipoRomaneio() != null) {
			hql.append(" and tiro.cdTipoRomaneio = :cdTipoRomaneio ", tipoRomaneio.getCdTipoRomaneio());
		}
		if (tipoRomaneio.getNmTipoRomaneio() != null) {
			hql.append(" and tiro.nmTipoRomaneio = :nmTipoRomaneio ", tipoRomaneio.getNmTipoRomaneio());
		}
		if (tipoRomaneio.getDmPedidoObrigatorio() != null) {
			hql.append(" and tiro.dmPedidoObrigatorio = :dmPedidoObrigatorio ", tipoRomaneio.getDmPedidoObrigatorio());
		}
		if (tipoRomaneio.getTransfereCustoValorPedido() != null) {
			hql.append(" and tiro.transfereCustoValorPedido = :transfereCustoValorPedido ", tipoRomaneio.getTransfereCustoValorPedido());
		}
		
		// Extension filters are resolved by example first; the resulting ids then restrict the
		// main query.
		if (tipoRomaneio.getTipoRomaneioExtension() != null) {
			
			List<DefaultTipoRomaneioExtension> extensionsResult = this.dao.queryByExample(TipoRomaneioExtension.class, tipoRomaneio.getTipoRomaneioExtension());
			
			// No matching extension means no type can match, so the main query is skipped and an
			// empty list is returned.
			if (CollectionsUtil.isEmpty(extensionsResult)) {
				return new ArrayList<>();
			}
			
			// The matching ids are joined into a comma-separated list, for example 3, 7 and 9
			// become "3,7,9".
			hql.appendParser("tire.id", extensionsResult.stream().map(ext -> ext.getIdTipoRomaneio().toString()).collect(Collectors.joining(",")), true);
		}
		
		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Método responsável por carregar um tipo de romaneio
	 * @param selection O tipo de romaneio a ser carregado
	 * @return Retorna o tipo de romaneio carregado
	 */
	public TipoRomaneio load(TipoRomaneio selection) {
		return this.dao.get(TipoRomaneio.class, selection.getIdTipoRomaneio());
	}
	
	/**
	 * Returns true when no other type already uses the same code; a new record (null id) is
	 * compared against every type.
	 */
	private boolean validaUnicidadeCodigo(TipoRomaneio tipoRomaneio) {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select distinct tiro ");
		hql.append(" from TipoRomaneio as tiro ");
		hql.append(" where 1 = 1 ");

		hql.append(" and tiro.cdTipoRomaneio = ? ");
		params.add(tipoRomaneio.getCdTipoRomaneio());

		// On an update the record itself is excluded, so saving an unchanged code does not count
		// as a duplicate.
		if (tipoRomaneio.getIdTipoRomaneio() != null) {
			hql.append(" and tiro.idTipoRomaneio <> ? ");
			params.add(tipoRomaneio.getIdTipoRomaneio());
		}

		List<Deposito> list = this.dao.query(hql.toString(), params.toArray());
		if ((list != null) && (list.size() > 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Método responsável por realizar a verificação da existência
	 * de tipos de romaneio cadastrados.
	 * @return Retorna um boolean indicando a existência de tiposRomaneio
	 */
	public boolean existeTipoRomaneio() {
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select count(tiro) ");
		hql.append(" from TipoRomaneio as tiro ");
		
		Long count = (Long) this.dao.uniqueResult(hql.toString());
		// The count is unboxed with no null check.
		if(count > 0) {
			return true;
		} else  {
			return false;
		}
	}
}
