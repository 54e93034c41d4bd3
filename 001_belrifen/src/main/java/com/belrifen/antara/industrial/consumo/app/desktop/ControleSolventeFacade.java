/*
 * Reads and saves ControleSolvente records through ControleSolventeDAO, converting between the
 * domain object and ControleSolventeView. Records are versioned per product. getVersaoAtual
 * reports the current version number, getView returns one record with the product's other versions
 * attached, and queryByView returns the current versions that match a filter built from a view.
 */
package com.belrifen.antara.industrial.consumo.app.desktop;

import com.belrifen.antara.industrial.consumo.dao.ControleSolventeDAO;
import com.belrifen.antara.industrial.consumo.domain.ControleSolvente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ControleSolventeFacade {

	@Resource
	private ControleSolventeDAO controleSolventeDAO;

	public Integer getVersaoAtual(Produto produto) {
		final List<ControleSolvente> versaoAtual = controleSolventeDAO.getVersaoAtual(produto);
		if (CollectionsUtil.isEmpty(versaoAtual)) {
			// A product with no records reports version 0. Otherwise the first element the DAO
			// returns is taken as the current version.
			return 0;
		}
		return versaoAtual.get(0).getNrVersao();
	}

	public void save(ControleSolventeView bean) {
		controleSolventeDAO.save(bean.toDomain());
	}

	public ControleSolventeView getView(Integer idControleSolvente) {
		// If the id is unknown and the DAO returns null, the view constructor throws
		// NullPointerException.
		final ControleSolvente controleSolvente = controleSolventeDAO.get(idControleSolvente);
		ControleSolventeView controleSolventeView = new ControleSolventeView(controleSolvente);
		final List<ControleSolvente> versoes = controleSolventeDAO.getVersoes(controleSolvente.getProduto());
		for (ControleSolvente versao : versoes) {
			// The loaded record is skipped by id if it appears among the product's versions, so
			// versoes holds only the others. versoes stays null when there are none.
			if (! versao.getIdControleSolvente().equals(controleSolventeView.getIdControleSolvente())){
				controleSolventeView.addVersao(new ControleSolventeView(versao));
			}
		}
		return controleSolventeView;
	}

	public List<ControleSolventeView> queryByView(ControleSolventeView bean) {
		List<ControleSolventeView> resultList = new ArrayList<ControleSolventeView>();
		List<ControleSolvente> list = controleSolventeDAO.queryVersaoAtual(bean.toDomain());
		for (ControleSolvente controleSolvente : list) {
			resultList.add(new ControleSolventeView(controleSolvente));
		}
		return resultList;
	}

}
