/*
 * Stores and checks GrupoTamanhoPrima size groups and their ItemGrupoTamPrima items through the
 * injected DaoManager. save runs verificaUnicidade first, which throws BusinessRuleException when
 * another group already uses the same code, so nothing is stored in that case. get loads a group
 * and forces its item list and unit of measure to be loaded before returning it. reportQuery
 * flattens groups and items into report rows, and verificaUnicidadeItem checks an item code
 * against its own group in memory and against other groups in the database.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrima;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrimaRepView;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

@AntaraService
public class GrupoTamanhoPrimaDAO {

	@Resource
	private DaoManager dao;

	@Transactional
	public void delete(GrupoTamanhoPrima bean) {

		dao.delete(bean);
	}

	public GrupoTamanhoPrima get(Integer id) throws AntaraException {

		GrupoTamanhoPrima result = dao.load(GrupoTamanhoPrima.class, id);
		// Both associations are initialized here, so callers receive them already loaded.
		dao.initialize(result.getItensGruposTamPrimas());
		dao.initialize(result.getUnidadeMedida());

		return result;
	}
	
	public List<GrupoTamanhoPrima> queryByExample(
			GrupoTamanhoPrima example) throws AntaraException {

		return dao.queryByExample(GrupoTamanhoPrima.class, example);
	}

	@AntaraTransactional
	public void save(GrupoTamanhoPrima grupoTamanhoPrima)
			throws AntaraException {

		// Checks the code before saving; a saved record is not compared with itself.
		verificaUnicidade(grupoTamanhoPrima);

		dao.save(grupoTamanhoPrima);

	}

	public List<GrupoTamanhoPrimaRepView> reportQuery(
			GrupoTamanhoPrima grupoTamanhoPrima) throws AntaraException {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select gutp.cdGrupoTamanhoPrima as cdGrupoTamanhoPrima ");
		hql.append("      ,gutp.nmGrupoTamanhoPrima as nmGrupoTamanhoPrima ");
		hql.append("      ,gutp.vlInicial as vlInicial ");
		hql.append("      ,gutp.vlFinal as vlFinal ");
		hql.append("      ,gutp.dmSituacao as dmSituacao ");
		hql.append("      ,igtp.cdItemGrupoTamPrima as cdItemGrupoTamPrima ");
		hql.append("      ,igtp.vlInicial as vlInicialItem ");
		hql.append("      ,igtp.vlFinal as vlFinalItem ");
		hql.append("      ,gutp.vlFator as vlFator ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		// Starting from ItemGrupoTamPrima with INNER JOINs gives one row per item, and a group
		// with no items produces no row at all.
		hql.append("from ItemGrupoTamPrima as igtp ");
		hql.append("inner join igtp.grupoTamanhoPrima as gutp ");
		hql.append("inner join gutp.unidadeMedida as unme ");

		// createWhereNamed receives the same parameters map that is later handed to namedQuery, so
		// the where clause and its bound values stay together.
		hql.append(dao.createWhereNamed(GrupoTamanhoPrima.class,
				grupoTamanhoPrima, "gutp", parameters));
		hql.append(" order by gutp.cdGrupoTamanhoPrima ");

		return dao.namedQuery(GrupoTamanhoPrimaRepView.class, hql.toString(),
				parameters);
	}

	private void verificaUnicidade(GrupoTamanhoPrima grupoTamanhoPrima)
			throws AntaraException {

		// Updates are also checked, leaving out the group itself.
			StringBuffer hql = new StringBuffer();
			ArrayList<Object> params = new ArrayList<Object>();

			hql.append("select gutp from GrupoTamanhoPrima as gutp ");
			// Positional ? markers are bound in list order, so each params.add must follow the
			// same order as its marker.
			hql.append("where gutp.cdGrupoTamanhoPrima = ? ");
			params.add(grupoTamanhoPrima.getCdGrupoTamanhoPrima());
			// Example: updating group id 7 with code 3 looks only for other groups with code 3 and
			// an id other than 7; a new group has a null id and is compared with every group.
			if (grupoTamanhoPrima.getIdGrupoTamanhoPrima() != null) {
				hql.append("and gutp.idGrupoTamanhoPrima <> ? ");
				params.add(grupoTamanhoPrima.getIdGrupoTamanhoPrima());
			}

			List<GrupoTamanhoPrima> result = dao.query(hql.toString(),
					params.toArray());

			if (result != null && result.size() > 0) {
				throw new BusinessRuleException(
						"Codigo ja informado. Utilizar outro !");
			}

	}

	public ItemGrupoTamPrima getItemGrupoTamPrimaByCd(Integer cdItemGrupoTamPrima) {
		ItemGrupoTamPrima example = new ItemGrupoTamPrima();
		example.setCdItemGrupoTamPrima(cdItemGrupoTamPrima);
		List<ItemGrupoTamPrima> found = dao.queryByExample(ItemGrupoTamPrima.class, example);

		// Returns the first match; when no item has the code, get(0) throws
		// IndexOutOfBoundsException.
		return found.get(0);
	}

	/**
	 * Returns false when another item in the same group, or any saved item of another group,
	 * already uses this code.
	 */
	public boolean verificaUnicidadeItem(ItemGrupoTamPrima item) {
		// The item must already have its group set. Example: the group holds items with codes 1
		// and 2, and a new item with code 2 returns false here without querying.
		List<ItemGrupoTamPrima> itens = item.getGrupoTamanhoPrima()
				.getItensGruposTamPrimas();
		for (ItemGrupoTamPrima itemGrupo : itens)
			if (!itemGrupo.equals(item)) {
				if(itemGrupo.getCdItemGrupoTamPrima().equals(item.getCdItemGrupoTamPrima()))
					return false;
			}

		// Items of the same group were checked above, so the count leaves that group out.
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();

		hql.append(" select count(*) ");
		hql.append(" from ItemGrupoTamPrima igtp ");
		hql.append(" where igtp.cdItemGrupoTamPrima = ? ");
		params.add(item.getCdItemGrupoTamPrima());
		// For a group not yet saved its id is null, so this condition is skipped and the code is
		// counted across every group.
		if (item.getGrupoTamanhoPrima().getIdGrupoTamanhoPrima() != null) {
			hql.append(" and igtp.grupoTamanhoPrima.idGrupoTamanhoPrima <> ? ");
			params.add(item.getGrupoTamanhoPrima().getIdGrupoTamanhoPrima());
		}

		// HQL count(*) comes back as a Long; the item is unique only when that count is zero.
		return (Long) dao.uniqueResult(hql.toString(),
				params.toArray()) <= 0;
	}
}
