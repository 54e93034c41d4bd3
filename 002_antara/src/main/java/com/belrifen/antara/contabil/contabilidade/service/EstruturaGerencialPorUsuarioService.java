/*
 * Manages which users may use each management structure (EstruturaGerencial) in a parent/child
 * tree. A permission row ties one user to one structure. Granting copies the row down to every
 * descendant, and revoking deletes it from the structure, its ancestors and its descendants.
 * Relatedness is checked against the whole chain from a structure up to its root, which is built
 * by reloading each node and following its origin link. The listing methods load a company's
 * structures from the DAO and mark each one using the explicit and inherited permissions from
 * EstruturaGerencialPermissionService.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.dao.EstruturaGerencialPorUsuarioDAO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuario;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioFilter;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioModel;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioPermissoesUsuarioView;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencialPorUsuarioView;
import com.belrifen.antara.contabil.contabilidade.domain.UsuarioAntaraVinculadoView;
import com.belrifen.antara.enums.DiretaHerdadaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EstruturaGerencialPorUsuarioService {

    @Resource
    private EstruturaGerencialPorUsuarioDAO estruturaGerencialPorUsuarioDAO;

    @Resource
    private EstruturaGerencialBO estruturaGerencialBO;

    @Resource
    private UsuarioAntaraBO usuarioAntaraBO;

    @Resource
    private EstruturaGerencialPermissionService estruturaGerencialPermissionService;

    public EstruturaGerencial getEstruturaGerencialById(Integer idEstruturaGerencial) {
        return this.estruturaGerencialBO.get(idEstruturaGerencial);
    }

    public UsuarioAntara getUsuarioAntaraById(Integer idUsuarioAntara) {
        return this.usuarioAntaraBO.get(idUsuarioAntara);
    }

    public UsuarioAntara getUsuarioAntaraByUsuarioStamp(String usuarioStamp) {
        return this.usuarioAntaraBO.getByNmUsuario(usuarioStamp);
    }

    /**
     * Builds the chain from the given structure up to the root, nearest first: the argument, then
     * its origin, then that origin's origin. Each level is reloaded by id, so the origin link
     * comes from the stored entity rather than from the object passed in, at the cost of one load
     * per level. For A under B under C, passing A yields [A, B, C].
     */
    private List<EstruturaGerencial> getToTheRoot(EstruturaGerencial esger) {
        List<EstruturaGerencial> todas = new ArrayList<EstruturaGerencial>();
        EstruturaGerencial loaded = getEstruturaGerencialById(esger.getIdEstruturaGerencial());

        // The caller's instance is added here, not the reloaded one; callers only read its id.
        todas.add(esger);

        if (null != loaded.getEstruturaGerencialOrigem()) {
            List<EstruturaGerencial> father = getToTheRoot(loaded.getEstruturaGerencialOrigem());
            todas.addAll(father);
        }
        return todas;
    }

    /**
     * Flattens the root chain into ids in the same nearest-first order, for the DAO queries that
     * match users at any level of the chain.
     */
    private List<Integer> getIdsEstruturasToTheRoot(EstruturaGerencial estrutura) {
        List<Integer> idsEstruturasPais = new ArrayList<Integer>();
        List<EstruturaGerencial> estruturas = getToTheRoot(estrutura);

        for (EstruturaGerencial row : estruturas) {
            idsEstruturasPais.add(row.getIdEstruturaGerencial());
        }

        return idsEstruturasPais;
    }

    public List<Integer> getListaEstruturasGerenciaisValidasParaUsuario(Integer idUsuarioAntara, Empresa empresa) {
        UsuarioAntara usuarioAntara = this.usuarioAntaraBO.get(idUsuarioAntara);
        return getListaEstruturasGerenciaisValidasParaUsuario(usuarioAntara, empresa);
    }

    /**
     * Returns the ids of the company's structures that the user holds either explicitly or by
     * inheritance, that is, those that fillRelatedUnrelated marked SIM. An empty list means there
     * are none.
     */
    public List<Integer> getListaEstruturasGerenciaisValidasParaUsuario(UsuarioAntara usuario, Empresa empresa) {
        List<Integer> idsValidas = new ArrayList<Integer>();
        EstruturaGerencialPorUsuarioFilter filter = new EstruturaGerencialPorUsuarioFilter();
        filter.setEmpresa(empresa);
        filter.setUsuario(usuario);
        List<EstruturaGerencialPorUsuarioView> todasValidas = getEstruturasPorUsuario(filter);
        for (EstruturaGerencialPorUsuarioView row : todasValidas) {
            if (SimNao.SIM.equals(row.getJaRelacionado())) {
                idsValidas.add(row.getIdEstruturaGerencial());
            }
        }
        return idsValidas;
    }

    /**
     * Passes when the user is among the users tied to the structure or to any of its ancestors. It
     * also passes when that list is empty, so a chain with no permission rows is open to every
     * user. Otherwise it throws BusinessRuleException, with the structure and the user formatted
     * into the message.
     */
    public void validateUsuarioNaEstrutura(UsuarioAntara usuario, EstruturaGerencial estrutura) {
        Boolean validou = false;
        List<UsuarioAntaraVinculadoView> usuariosRelacionados = getUsuariosRelacionados(estrutura);

        if (!usuariosRelacionados.isEmpty()) {
            for (UsuarioAntaraVinculadoView perms : usuariosRelacionados) {
                if (perms.getIdUsuario().equals(usuario.getIdUsuario())) {
                    validou = true;
                }
            }
        } else {
            validou = true;
        }
        if (!validou) {
            String message = DefaultMessages.formatMessage(DefaultMessages.get("O_USO_DA_ESTRUTURA_GERENCIAL_X_NAO_PODE_SER_USADA_PELO_USUARIO_Y"),
                    new String[]{estrutura.toFormattedString(), usuario.toFormattedString()});
            throw new BusinessRuleException(message);
        }
    }

    /**
     * Users tied to any structure on the root chain are tagged HERDADA, and those also tied to
     * this exact structure are switched to DIRETA. The result keeps the DAO's order for the chain
     * query. Because of the inner scan, the cost is the product of the two list sizes.
     */
    public List<UsuarioAntaraVinculadoView> getUsuariosRelacionados(EstruturaGerencial estrutura) {
        List<UsuarioAntaraVinculadoView> usuariosRelacionados = new ArrayList<UsuarioAntaraVinculadoView>();

        List<Integer> idsEstruturasToTheRoot = getIdsEstruturasToTheRoot(estrutura);
        List<UsuarioAntara> found = this.estruturaGerencialPorUsuarioDAO.getUsuariosRelacionadosParaEstruturasId(idsEstruturasToTheRoot);
        List<UsuarioAntara> usuariosDoPonto = this.estruturaGerencialPorUsuarioDAO.getUsuariosRelacionadosParaEstaEstrutura(estrutura.getIdEstruturaGerencial());

        for (UsuarioAntara ua : found) {
            UsuarioAntaraVinculadoView usavi = new UsuarioAntaraVinculadoView();
            usavi.setTipoPermissao(DiretaHerdadaEnum.HERDADA);
            usavi.setDmSituacao(ua.getDmSituacao());
            usavi.setIdUsuario(ua.getIdUsuario());
            usavi.setNmUsuario(ua.getNmUsuario());
            for (UsuarioAntara doPonto : usuariosDoPonto) {
                if (doPonto.getIdUsuario().equals(ua.getIdUsuario())) {
                    usavi.setTipoPermissao(DiretaHerdadaEnum.DIRETA);
                }
            }
            usuariosRelacionados.add(usavi);
        }

        return usuariosRelacionados;
    }

    /**
     * The DAO receives the ids of the whole root chain, so users are judged against every level,
     * not only this structure.
     */
    public List<UsuarioAntara> getUsuariosNaoRelacionados(EstruturaGerencial estrutura) {
        List<Integer> idsEstruturasToTheRoot = getIdsEstruturasToTheRoot(estrutura);
        List<UsuarioAntara> found = this.estruturaGerencialPorUsuarioDAO.getUsuariosNaoRelacionadosParaEstruturasId(idsEstruturasToTheRoot);
        return found;
    }

    /**
     * Grants the user this structure and every descendant. The descendant rows are written first,
     * and only where they are missing. The row for the structure itself is then saved without a
     * duplicate check and returned.
     */
    public EstruturaGerencialPorUsuario addPermissao(EstruturaGerencialPorUsuarioModel model) {
        EstruturaGerencial estruturaGerencial = getEstruturaGerencialById(model.getIdEstruturaGerencial());
        EstruturaGerencialPorUsuario relacao = new EstruturaGerencialPorUsuario();
        relacao.setUsuarioStamp(model.getUsuarioStamp());
        relacao.setUsuario(model.getUsuario());
        relacao.setEstruturaGerencial(estruturaGerencial);
        addPermissaoEstruturasFilhas(model, estruturaGerencial);
        return this.estruturaGerencialPorUsuarioDAO.save(relacao);
    }

    /**
     * Walks the child tree depth-first. The lookup by example runs before the stamp is set, so it
     * matches any existing row for this user and child whatever its stamp. Recursion continues
     * even when the child already had a row, so deeper gaps are still filled.
     */
    private void addPermissaoEstruturasFilhas(EstruturaGerencialPorUsuarioModel model, EstruturaGerencial estruturaGerencial) {
        for (EstruturaGerencial estruturaFilha : estruturaGerencial.getEstruturasGerenciaisFilhas()) {
            EstruturaGerencialPorUsuario relacaoFilha = new EstruturaGerencialPorUsuario();
            relacaoFilha.setUsuario(model.getUsuario());
            relacaoFilha.setEstruturaGerencial(estruturaFilha);
            if (CollectionsUtil.isEmpty(this.estruturaGerencialPorUsuarioDAO.queryByExample(relacaoFilha))) {
                relacaoFilha.setUsuarioStamp(model.getUsuarioStamp());
                this.estruturaGerencialPorUsuarioDAO.save(relacaoFilha);
            }
            addPermissaoEstruturasFilhas(model, estruturaFilha);
        }
    }

    /**
     * Public entry point that runs the cascade with descendants included.
     */
    @AntaraTransactional
    public void removePermissao(EstruturaGerencialPorUsuarioModel model) {
        removePermissao(model, true);
    }

    /**
     * For each matching row, deletes it and walks upward with removerFilhas false, so ancestors
     * lose their row while their other children keep theirs. In a tree C > B > A, removing B
     * deletes B, then C by the upward walk, then A by the downward walk, and a sibling of B is
     * untouched.
     */
    private void removePermissao(EstruturaGerencialPorUsuarioModel model, boolean removerFilhas) {
        EstruturaGerencialPorUsuario example = new EstruturaGerencialPorUsuario();
        example.setUsuario(model.getUsuario());
        example.setEstruturaGerencial(getEstruturaGerencialById(model.getIdEstruturaGerencial()));
        List<EstruturaGerencialPorUsuario> found = this.estruturaGerencialPorUsuarioDAO.queryByExample(example);
        for (EstruturaGerencialPorUsuario row : found) {
            this.estruturaGerencialPorUsuarioDAO.delete(row);
            removePermissaoEstruturaPai(row);
            if (removerFilhas) {
                removePermissaoEstruturasFilhas(row);
            }
        }
    }

    /**
     * Takes the origin from the deleted row's structure; at the root this is null and the upward
     * walk stops. The model carries no stamp because rows are found by user and structure id only.
     */
    private void removePermissaoEstruturaPai(EstruturaGerencialPorUsuario row) {
        EstruturaGerencial estruturaGerencialOrigem = row.getEstruturaGerencial().getEstruturaGerencialOrigem();
        if (estruturaGerencialOrigem != null) { // defesa para nao chamar null pointer
            EstruturaGerencialPorUsuarioModel estruturaGerencialPorUsuarioModel = new EstruturaGerencialPorUsuarioModel();
            estruturaGerencialPorUsuarioModel.setIdEstruturaGerencial(estruturaGerencialOrigem.getIdEstruturaGerencial());
            estruturaGerencialPorUsuarioModel.setUsuario(row.getUsuario());
            removePermissao(estruturaGerencialPorUsuarioModel, false);
        }
    }

    /**
     * Removes each child's descendants before the child's own row, so deletion runs bottom-up. A
     * child with no row for this user is skipped together with its subtree.
     */
    private void removePermissaoEstruturasFilhas(EstruturaGerencialPorUsuario bean) {
        UsuarioAntara usuario = bean.getUsuario();
        for (EstruturaGerencial esge : bean.getEstruturaGerencial().getEstruturasGerenciaisFilhas()) {
            EstruturaGerencialPorUsuario example = new EstruturaGerencialPorUsuario();
            example.setUsuario(usuario);
            example.setEstruturaGerencial(esge);
            List<EstruturaGerencialPorUsuario> found = this.estruturaGerencialPorUsuarioDAO.queryByExample(example);
            for (EstruturaGerencialPorUsuario row : found) {
                removePermissaoEstruturasFilhas(row);
                this.estruturaGerencialPorUsuarioDAO.delete(row);
            }
        }
    }

    /**
     * Lists every structure of the filter's company, not only the user's, with each one flagged by
     * fillRelatedUnrelated.
     */
    public List<EstruturaGerencialPorUsuarioView> getEstruturasPorUsuario(EstruturaGerencialPorUsuarioFilter filter) {
        List<EstruturaGerencialPorUsuarioView> found = estruturaGerencialPorUsuarioDAO.getEstruturas(filter.getEmpresa());
        fillRelatedUnrelated(found, filter.getUsuario());
        return found;
    }

    /**
     * Makes two passes over the same list. The first sets jaRelacionado to NAO on every item and
     * sets dmSelecionada to S where the user has an explicit permission. The second sets
     * jaRelacionado to SIM for structures among the explicit or inherited permissions, and it must
     * come after the reset or those marks would be overwritten. Items without an explicit
     * permission keep whatever dmSelecionada the DAO returned.
     */
    private void fillRelatedUnrelated(List<EstruturaGerencialPorUsuarioView> todasEstruturasGerenciais,
                                      UsuarioAntara usuario) {
        List<EstruturaGerencialPorUsuarioPermissoesUsuarioView> permissoesUsuario = estruturaGerencialPermissionService.getPermissoesExplicitasUsuario(usuario);
        for (EstruturaGerencialPorUsuarioView itemEstrutura : todasEstruturasGerenciais) {
            itemEstrutura.setJaRelacionado(SimNao.NAO);
            for (EstruturaGerencialPorUsuarioPermissoesUsuarioView itemUsePerm : permissoesUsuario) {
                if (itemUsePerm.getIdEstruturaGerencial().equals(itemEstrutura.getIdEstruturaGerencial())) {
                    itemEstrutura.setDmSelecionada("S");
                }
            }
        }

        List<EstruturaGerencial> fullPermissoes = estruturaGerencialPermissionService.getPermissoesExplicitasAndHerdadasUsuario(usuario);
        for (EstruturaGerencialPorUsuarioView itemEstrutura : todasEstruturasGerenciais) {
            for (EstruturaGerencial itemPermHerdada : fullPermissoes) {
                if (itemPermHerdada.getIdEstruturaGerencial().equals(itemEstrutura.getIdEstruturaGerencial())) {
                    itemEstrutura.setJaRelacionado(SimNao.SIM);
                }
            }
        }
    }
}
