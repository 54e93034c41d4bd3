/*
 * Saves a component list for the finished product with one current version and one item of couro
 * (net 2, gross 2.2). It then reads the list through the DAO's report query and expects a single
 * row carrying both quantities unchanged.
 */
package com.belrifen.antara.materiais.componentes;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.componentes.dao.ListaComponenteDAO;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponente;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.componentes.report.ListaComponenteView;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** The component list report shows each item's gross and net consumption as they were entered. */
public class ListaComponenteReportIT extends IndustrialTestCase {

	@Resource
	private ListaComponenteDAO listaComponenteDAO;

	@Test
	public void relatorioMostraConsumoBrutoELiquidoDoItem() {
		// nanoTime modulo 100000 gives one number used both as the code suffix and as the numeric
		// id; for example, 1234567890 gives 67890 and the code LC67890.
		String sufixo = Long.toString(System.nanoTime() % 100000);
		ListaComponente lista = new ListaComponente();
		lista.setCdListaComponente("LC" + sufixo);
		lista.setId(Integer.valueOf(sufixo));
		lista.setNmListaComponente("Lista IT");
		lista.setEmpresa(empresa);
		lista.setProdutoFinal(acabado);
		// Takes the first constant of the enum, whichever it is.
		lista.setCategoriaListaComponente(CategoriaListaComponente.values()[0]);
		dao.save(lista);
		ListaComponenteVersao versao = new ListaComponenteVersao();
		versao.setListaComponente(lista);
		versao.setNrVersao(1);
		versao.setVersaoAtual(Boolean.TRUE);
		dao.save(versao);
		ComponenteItem item = new ComponenteItem();
		item.setVersao(versao);
		item.setSequencia(1);
		item.setProduto(couro);
		item.setQtConsumoLiquido(2d);
		item.setQtConsumoBruto(2.2d);
		dao.save(item);
		limpaSessao();

		List<ListaComponenteView> linhas = listaComponenteDAO.consultaReportList(lista);

		assertEquals(1, linhas.size());
		// The distinct values, 2.2 gross and 2.0 net, show the two columns are not swapped.
		assertEquals(2.2d, linhas.get(0).getQtConsumoBruto(), 0.0001);
		assertEquals(2d, linhas.get(0).getQtConsumoLiquido(), 0.0001);
	}
}
