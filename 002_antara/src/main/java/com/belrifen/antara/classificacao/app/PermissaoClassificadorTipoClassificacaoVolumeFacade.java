/*
 * Decides whether a classifier may use a given classification type by asking the permission
 * service for that person's allowed types.
 */
package com.belrifen.antara.classificacao.app;

import com.belrifen.antara.classificacao.domain.PermissaoClassificadorTipoClassificacaoVolumeService;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PermissaoClassificadorTipoClassificacaoVolumeFacade {

	@Resource
	PermissaoClassificadorTipoClassificacaoVolumeService permissaoClassificadorTipoClassificacaoVolumeService;

	public boolean isTipoClassificacaoPermitido(Pessoa classificador, TipoClassificacao tipoClassificacao) {
		List<TipoClassificacao> tiposPermitidos = 
				this.permissaoClassificadorTipoClassificacaoVolumeService.getTiposClassificacoesPermitidos(classificador);
		
		// An empty allowed list means no restriction; e.g. allowed [A] accepts A and rejects B,
		// while [] accepts both.
		return tiposPermitidos.isEmpty() || tiposPermitidos.contains(tipoClassificacao);
	}
	
}
