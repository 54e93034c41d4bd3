/*
 * Links an inspection-type configuration to the quality release items already saved. It loads
 * every item whose inspection type equals the configuration's core type, sets the configuration on
 * each, and saves them one by one.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoInspecao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AtualizacaoConfiguracaoLiberacaoQualidadeItemService {

	@Resource
	private DaoManager dao;
	
	/**
	 * Associa a configuracao as liberacoes ja cadastradas do mesmo tipo de inspecao.
	 */
	public void atualizaLiberacoesJaCadastradas(ConfiguracaoTipoInspecaoQualidade configuracao) {
		// The configuration's core type is the only filter, so this applies to configurations that
		// have dmTipoInspecaoCore set.
		List<LiberacaoQualidadeItem> itens = findLiberacoesItensByTipoInspecao(configuracao.getDmTipoInspecaoCore());
		
		for (LiberacaoQualidadeItem item : itens) {
			item.setConfiguracaoTipoInspecao(configuracao);
			dao.save(item);
		}
	}

	private List<LiberacaoQualidadeItem> findLiberacoesItensByTipoInspecao(TipoInspecao tipoInspecao) {
		LiberacaoQualidadeItem example = new LiberacaoQualidadeItem();
		example.setTipoInspecao(tipoInspecao);
		// Query by example on an item with only tipoInspecao set.
		List<LiberacaoQualidadeItem> itens = dao.queryByExample(LiberacaoQualidadeItem.class, example);
		return itens;
	}
	
}
