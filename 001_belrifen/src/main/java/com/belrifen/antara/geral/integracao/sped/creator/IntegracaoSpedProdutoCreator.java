/*
 * Builds or updates a Produto from one SPED record split into fields, matching an existing product
 * by the code in field 2. A new product gets a fixed set of flags and zero quantities. An existing
 * product keeps its own. Both then get names, a company link and, if missing, the group from the
 * integration configuration. The line's length picks the layout: the extended layout reads unit,
 * type and fiscal classification two positions earlier than the standard one and adds a
 * registration date and an origin.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class IntegracaoSpedProdutoCreator extends AbstractIntegracaoSpedCreator {

    @Override
    public Produto createObject(IntegracaoSped integracaoSped, String... linhaRegistro) {
        // The code in field 2 is both the lookup key and the code given to a new product.
        Produto produto = integracaoUtils.getProduto(linhaRegistro[2], false);

        // These defaults apply only to new products; an existing product's flags are not touched.
        if (produto == null) {
            produto = new Produto();
            produto.setCdProduto(linhaRegistro[2]);
            produto.setDmSituacao("A");

            produto.setDmConsumoDireto("N");
            produto.setDmGeraMrp("N");
            produto.setDmListaInventario("N");
            produto.setDmMontaComercial("N");
            produto.setDmMontaDescricao("N");
            produto.setDmCalculaCofins("N");
            produto.setDmCalculaPis("N");
            produto.setQtProduto(0d);
            produto.setQtPesoBruto(0d);
            produto.setQtPesoLiquido(0d);
            produto.setNrDiasRessuprimento(0);
            produto.setDmControlaEstoque("N");
            produto.setDmApresentacao("S");
            produto.setDmBonificacaoRappel("N");
            produto.setDmNegociacao("N");
            produto.setDmRisco("N");
            produto.setDmConsumoControlado("N");
            produto.setDmControlaPeps("N");
            produto.setDmCategoriaProduto(CategoriaProdutoEnum.OUTROS.getValue());
            produto.setDmControlaBatch(SimNao.NAO);
            produto.setDmOrigemProduto("0");
            produto.setDtCadastro(new LocalDate());
        }

        produto.setNmProduto(linhaRegistro[3]);
        produto.setNmComercial(linhaRegistro[3]);
        produto.setProdutosEmpresas(createProdutosEmpresas(integracaoSped.getEmpresa(), produto));
        // The configuration is consulted only when the product has no group, so an existing
        // product with a group never hits the missing-group exception.
        produto.setGrupoProduto(produto.getGrupoProduto()
                == null ? getGrupoProduto(integracaoSped) : produto.getGrupoProduto());
        produto.setUsuarioStamp("integracaoSped");

        // Extended layout carries extra fields beyond the standard SPED record
        if (linhaRegistro.length > integracaoSped.getRegistroSped().getLength() + 1) {
            // Extended positions: unit 4, type 5, classification 6, service 9, ICMS 10, date 11,
            // origin 12. The standard branch reads 6, 7, 8, 11 and 12 and leaves the date and
            // origin as they were.
            produto.setUnidadeMedida(integracaoUtils.getUnidadeMedida(linhaRegistro[4], true));
            produto.setUnidadeMedidaGerencial(produto.getUnidadeMedida());
            produto.setTipoProduto(TipoProdutoEnum.value(linhaRegistro[5]));
            produto.setClassificacaoFiscal(integracaoUtils.getClassficacaoFiscal(linhaRegistro[6], true));
            // A blank field gives null; a non-blank, non-numeric value makes parseInt throw
            // NumberFormatException.
            produto.setCdServico(StringUtils.isNotBlank(linhaRegistro[9])
                    ? Integer.parseInt(linhaRegistro[9]) : null);
            produto.setPeIcms(StringUtils.isNotBlank(linhaRegistro[10])
                    ? DecimalUtil.parseDouble(linhaRegistro[10]) : null);
            // Replaces the registration date even on an existing product.
            produto.setDtCadastro(DateUtils.parseLocalDate(linhaRegistro[11], "ddMMyyyy"));
            produto.setDmOrigemProduto(linhaRegistro[12]);
        } else {
            // The standard branch passes false to the fiscal classification lookup, where the
            // extended branch passes true.
            produto.setUnidadeMedida(integracaoUtils.getUnidadeMedida(linhaRegistro[6], true));
            produto.setUnidadeMedidaGerencial(produto.getUnidadeMedida());
            produto.setTipoProduto(TipoProdutoEnum.value(linhaRegistro[7]));
            produto.setClassificacaoFiscal(integracaoUtils.getClassficacaoFiscal(linhaRegistro[8], false));

            produto.setCdServico(StringUtils.isNotBlank(linhaRegistro[11])
                    ? Integer.parseInt(linhaRegistro[11]) : null);

            produto.setPeIcms(StringUtils.isNotBlank(linhaRegistro[12])
                    ? DecimalUtil.parseDouble(linhaRegistro[12]) : null);
        }

        return produto;
    }

    /**
     * Reads the configuration for this record type and company, and throws an internationalized
     * business exception when it has no product group.
     */
    private GrupoProduto getGrupoProduto(IntegracaoSped integracaoSped) {
        ConfiguracaoIntegracaoRegistroSped config = integracaoUtils.getConfigurationRegistroSped(
                integracaoSped.getRegistroSped(), integracaoSped.getEmpresa());

        if (config.getGrupoProduto() == null) {
            Message message = I18nMessage.create()
                    .concatI18n("GRUPO_PRODUTO").concat(" ").concatI18n("NAO_CADASTRADO").concat(" ");
            message.concatI18n("CONFIGURACOES_INTEGRACAO_SPED");

            throw new BusinessRuntimeInternationalizedException(message.end());
        }

        return config.getGrupoProduto();
    }

    /**
     * Uses produto.getProdutoEmpresa to detect an existing link to this company and then returns
     * the current list unchanged. Otherwise it appends one new link, creating the list if it is
     * null.
     */
    private List<ProdutoEmpresa> createProdutosEmpresas(Empresa empresa, Produto produto) {
        if (CollectionsUtil.isNotEmpty(produto.getProdutosEmpresas())) {
            if (produto.getProdutoEmpresa(empresa) != null) {
                return produto.getProdutosEmpresas();
            }
        }

        ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
        produtoEmpresa.setEmpresa(empresa);
        produtoEmpresa.setProduto(produto);
        List<ProdutoEmpresa> produtosEmpresas = produto.getProdutosEmpresas() == null ? new ArrayList<>() : produto.getProdutosEmpresas();
        produtosEmpresas.add(produtoEmpresa);

        return produtosEmpresas;
    }
}
