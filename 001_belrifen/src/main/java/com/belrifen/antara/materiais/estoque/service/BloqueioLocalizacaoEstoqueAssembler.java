/*
 * Expands one BloqueadorEstoqueData request into the individual BloqueioLocalizacaoEstoque records
 * to persist. The caller creates it with from and must call inject with the DAO before
 * createBloqueiosLocalizacoes whenever the request has no explicit location, because locations are
 * then looked up through that DAO. Each target location gets one record per listed product, or a
 * single record without a product when the product list is null or empty. Every record copies the
 * same program, source id, user, reason, category and order, batch and volume references from the
 * request.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.TipoBloqueioInventario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.BloqueioLocalizacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class BloqueioLocalizacaoEstoqueAssembler {

    private BloqueadorEstoqueData data;

    /**
     * Used only by the two location lookups; stays null until inject is called.
     */
    private BloqueioLocalizacaoEstoqueDAO bloqueioLocalizacaoInventarioEstoqueDAO;

    public BloqueioLocalizacaoEstoqueAssembler(BloqueadorEstoqueData bloqueador) {
        this.data = bloqueador;
    }

    public static BloqueioLocalizacaoEstoqueAssembler from(BloqueadorEstoqueData bloqueador) {
        return new BloqueioLocalizacaoEstoqueAssembler(bloqueador);
    }

    public BloqueioLocalizacaoEstoqueAssembler inject(BloqueioLocalizacaoEstoqueDAO dao) {
        this.bloqueioLocalizacaoInventarioEstoqueDAO = dao;
        return this;
    }

    public List<BloqueioLocalizacaoEstoque> createBloqueiosLocalizacoes() {
        List<BloqueioLocalizacaoEstoque> result = new ArrayList<>();

        List<LocalizacaoEstoque> localizacoesByDeposito = getLocalizacoes(data);

        for (LocalizacaoEstoque localizacaoEstoque : localizacoesByDeposito) {
            // Worked example: 3 locations and 2 products give 6 records, while 3 locations and no
            // products give 3.
            if (CollectionUtils.isNotEmpty(data.produtos())) {
                for (Produto produto : data.produtos()) {
                    BloqueioLocalizacaoEstoque bloqueioLocalizacao = createBloqueioLocalizacao(localizacaoEstoque);
                    bloqueioLocalizacao.setProduto(produto);
                    result.add(bloqueioLocalizacao);
                }
            } else {
                BloqueioLocalizacaoEstoque bloqueioLocalizacao = createBloqueioLocalizacao(localizacaoEstoque);
                result.add(bloqueioLocalizacao);
            }
        }

        return result;
    }

    /**
     * Returns a fresh record on every call so each product gets its own instance; the caller sets
     * the product afterwards.
     */
    private BloqueioLocalizacaoEstoque createBloqueioLocalizacao(LocalizacaoEstoque localizacaoEstoque) {
        BloqueioLocalizacaoEstoque bloqueioLocalizacao = new BloqueioLocalizacaoEstoque();
        bloqueioLocalizacao.setLocalizacaoEstoque(localizacaoEstoque);
        bloqueioLocalizacao.setCdPrograma(data.cdPrograma());
        bloqueioLocalizacao.setIdSource(data.idRegistro());
        bloqueioLocalizacao.setNmUsuario(data.nmUsuario());
        bloqueioLocalizacao.setUsuarioStamp(data.usuarioStamp());
        bloqueioLocalizacao.setDmMotivoBloqueioEstoque(data.motivoBloqueio());
        bloqueioLocalizacao.setCategoriaProdutoBloqueada(data.categoriaProdutoBloqueada());
        bloqueioLocalizacao.setOrdemProducao(data.getOrdemProducao());
        bloqueioLocalizacao.setBatch(data.getBatch());
        bloqueioLocalizacao.setVolume(data.getVolume());
        return bloqueioLocalizacao;
    }

    /**
     * An explicit location wins and yields a one-element list. Otherwise DEPOSITO_EMPRESA narrows
     * the deposit lookup by company, and any other type, including null, looks up by deposit only.
     */
    private List<LocalizacaoEstoque> getLocalizacoes(BloqueadorEstoqueData data) {
        if (data.getLocalizacaoEstoque() != null) {
            return Arrays.asList(data.getLocalizacaoEstoque());
        }

        if (TipoBloqueioInventario.DEPOSITO_EMPRESA.equals(data.tipoBloqueio())) {
            return getLocalizacoesByDepositoEmpresa(data.deposito(), data.company());
        }

        return getLocalizacoesByDeposito(data.deposito());
    }

    private List<LocalizacaoEstoque> getLocalizacoesByDepositoEmpresa(Deposito deposito, Empresa company) {
        return bloqueioLocalizacaoInventarioEstoqueDAO.getLocalizacoesByDeposito(deposito, company);
    }

    private List<LocalizacaoEstoque> getLocalizacoesByDeposito(Deposito deposito) {
        return bloqueioLocalizacaoInventarioEstoqueDAO.getLocalizacoesByDeposito(deposito);
    }

}
