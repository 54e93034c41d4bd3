/*
 * Integration test for filling an export permission from its certificate request. It saves a
 * request with two items of gross weight 100 and 50, each with its own permission type. The DAO is
 * then queried by company, official number, series and permission number. The test expects the
 * total 150 and the type of the first item. The fields dao and empresa come from
 * IntegrationTestCase.
 */
package com.belrifen.antara.transporte.portaria;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.transporte.portaria.dao.PermissaoExportacaoDAO;
import com.belrifen.antara.transporte.portaria.domain.PermissaoExportacao;
import com.belrifen.antara.transporte.portaria.domain.SolicitacaoCertificado;
import com.belrifen.antara.transporte.portaria.domain.SolicitacaoItem;
import com.belrifen.antara.transporte.portaria.domain.TipoPermissao;

import javax.annotation.Resource;

import org.junit.Test;

/** An export permission is filled from its certificate request: item totals and the first item's permission type. */
public class PermissaoExportacaoIT extends IntegrationTestCase {

	@Resource
	private PermissaoExportacaoDAO permissaoExportacaoDAO;

	@Test
	public void solicitacaoComDoisItensTrazOTipoDoPrimeiro() {
		SolicitacaoCertificado solicitacao = new SolicitacaoCertificado();
		solicitacao.setEmpresa(empresa);
		// nanoTime makes the official number unique, so the filter below matches only this
		// request.
		solicitacao.setTxNrOficial("IT-" + System.nanoTime());
		solicitacao.setTxNrSerie("A");
		solicitacao.setNrPermissao(1);
		dao.save(solicitacao);
		// The first item's type is kept to tell it apart from the second in the last assertion.
		TipoPermissao primeiro = item(solicitacao, "PRIMEIRO", 100);
		item(solicitacao, "SEGUNDO", 50);

		// The filter carries the same four keys the request was saved with.
		PermissaoExportacao filtro = new PermissaoExportacao();
		filtro.setEmpresa(empresa);
		filtro.setTxNrOficial(solicitacao.getTxNrOficial());
		filtro.setTxNrSerie("A");
		filtro.setNrPermissao(1);
		PermissaoExportacao permissao = permissaoExportacaoDAO.getSolicitacaoCertificado(filtro);

		// 100 + 50 = 150, so both items count toward the total.
		assertEquals(150, permissao.getQtPesoBrutoTotal().intValue());
		assertEquals(primeiro.getIdTipoPermissao(), permissao.getTipoPermissao().getIdTipoPermissao());
	}

	/**
	 * A new type is saved for every item, so the two items never share a type.
	 */
	private TipoPermissao item(SolicitacaoCertificado solicitacao, String nmTipo, int qtPesoBruto) {
		TipoPermissao tipo = new TipoPermissao();
		tipo.setEmpresa(empresa);
		tipo.setNmTipoPermissao(nmTipo);
		dao.save(tipo);
		SolicitacaoItem item = new SolicitacaoItem();
		item.setSolicitacaoCertificado(solicitacao);
		item.setTipoPermissao(tipo);
		item.setQtPesoBruto(qtPesoBruto);
		dao.save(item);
		return tipo;
	}
}
