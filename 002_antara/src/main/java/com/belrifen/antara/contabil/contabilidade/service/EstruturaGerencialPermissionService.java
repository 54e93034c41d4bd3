/*
 * Resolves the management structures a user may access. Explicit grants come from the per-user
 * DAO, and inherited ones are every descendant of a granted structure, found by walking child
 * lists recursively through the BO. The combined method gathers all IDs first and then loads each
 * structure by ID.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.dao.EstruturaGerencialPorUsuarioDAO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioPermissoesUsuarioView;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EstruturaGerencialPermissionService {

    @Resource
    private EstruturaGerencialBO estruturaGerencialBO;
    @Resource
    private EstruturaGerencialPorUsuarioDAO estruturaGerencialPorUsuarioDAO;

    private EstruturaGerencial getEstruturaGerencialById(Integer idEstruturaGerencial) {
        return estruturaGerencialBO.get(idEstruturaGerencial);
    }

    /**
     * Depth-first: each child's ID is added before that child's own descendants, and the child is
     * reloaded by ID to read its children. For A with children B (which has child D) and C, the
     * result is [B, D, C]. The starting ID itself is not included.
     */
    public List<Integer> getIdsEstruturasGerenciaisFilhas(Integer idEstruturaGerencial) {
        List<Integer> lista = new ArrayList<>();
        EstruturaGerencial esger = getEstruturaGerencialById(idEstruturaGerencial);
        List<EstruturaGerencial> filhas = esger.getEstruturasGerenciaisFilhas();

        for (EstruturaGerencial filha : filhas) {
            lista.add(filha.getIdEstruturaGerencial());

            EstruturaGerencial filhaLoaded = getEstruturaGerencialById(filha.getIdEstruturaGerencial());

            if (!filhaLoaded.getEstruturasGerenciaisFilhas().isEmpty()) {
                List<Integer> found = getIdsEstruturasGerenciaisFilhas(filhaLoaded.getIdEstruturaGerencial());
                lista.addAll(found);
            }
        }
        return lista;
    }

    public List<EstruturaGerencialPorUsuarioPermissoesUsuarioView> getPermissoesExplicitasUsuario(UsuarioAntara usuario) {
        return estruturaGerencialPorUsuarioDAO.getPermissoesUsuario(usuario);
    }

    /**
     * IDs are not deduplicated. If a user is granted both A and its child B, B is collected once
     * as a grant and again as A's descendant, so its structure appears twice in the result.
     */
    public List<EstruturaGerencial> getPermissoesExplicitasAndHerdadasUsuario(UsuarioAntara usuario) {
        List<EstruturaGerencial> estruturas = new ArrayList<>();
        List<Integer> idsDasFilhas = new ArrayList<>();
        List<EstruturaGerencialPorUsuarioPermissoesUsuarioView> permsExplicitas = getPermissoesExplicitasUsuario(usuario);
        for (EstruturaGerencialPorUsuarioPermissoesUsuarioView permEsp : permsExplicitas) {
            Integer idEstruturaFilha = permEsp.getIdEstruturaGerencial();

            idsDasFilhas.add(idEstruturaFilha);
            List<Integer> filhasFound = getIdsEstruturasGerenciaisFilhas(idEstruturaFilha);
            idsDasFilhas.addAll(filhasFound);
        }

        for (Integer idEstruturaFilha : idsDasFilhas) {
            EstruturaGerencial estruturaGerencialById = getEstruturaGerencialById(idEstruturaFilha);
            estruturas.add(estruturaGerencialById);
        }

        return estruturas;
    }
}
