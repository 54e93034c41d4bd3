/*
 * Passes the lookup of a ConfiguracaoControleAlmoxarifado by company code, and the saving of one,
 * directly to the DAO injected through @Resource, adding no checks of its own.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.materiais.compras.dao.ConfiguracaoControleAlmoxarifadoDAO;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ConfiguracaoControleAlmoxarifadoService {

    @Resource
    private ConfiguracaoControleAlmoxarifadoDAO configuracaoControleAlmoxarifadoDAO;

    /**
     * Whatever the DAO returns for a company with no configuration is returned unchanged.
     */
    public ConfiguracaoControleAlmoxarifado buscaConfiguracaoPelaEmpresa(Integer cdEmpresa) {
        return configuracaoControleAlmoxarifadoDAO.pesquisaConfiguracaoPorEmpresa(cdEmpresa);
    }

    public void salvar(ConfiguracaoControleAlmoxarifado bean) {
        configuracaoControleAlmoxarifadoDAO.salvar(bean);
    }
}
