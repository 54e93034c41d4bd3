/*
 * Base for future-stock plan builders, with its services injected through @Resource. Its main work
 * is finding a product's latest nomenclator version for a supplier. When that supplier has none,
 * it falls back to the company's default supplier from the leather-purchase parameters. If neither
 * yields a version, it sends a notification e-mail and returns null. Subclasses also reach the
 * company's future-stock parameters through a thin delegate.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.materiais.comprascouro.bo.MailNomenclatorInexistenteService;
import com.belrifen.antara.materiais.comprascouro.bo.NomenclatorBO;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;

import javax.annotation.Resource;

public abstract class AbstractPlanoEstoqueFuturoBuilder {

    @Resource
    private MailNomenclatorInexistenteService mailNomenclatorInexistenteService;

    @Resource(name = "NomenclatorBO")
    private NomenclatorBO nomenclatorBO;

    @Resource
    private ParametroEstoqueFuturoService parametroEstoqueFuturoService;

    @Resource(name = "ParametroCompraCouroBO")
    private ParametroCompraCouroBO parametroCompraCouroBO;

    /**
     * Passes the company's default supplier as the supplier. If that lookup finds nothing, the
     * overload's fallback does not query the same supplier again and goes straight to the e-mail.
     */
    protected NomenclatorVersao getNomenclatorUltimaVersaoProduto(Produto produto, Empresa empresa) {
        ParametroCompraCouro parametroCompraCouro = this.parametroCompraCouroBO.get(empresa.getCdEmpresa(), false);
        return this.getNomenclatorUltimaVersaoProduto(produto, empresa, parametroCompraCouro.getFonecedorPadrao());
    }

    protected NomenclatorVersao getNomenclatorUltimaVersaoProduto(Produto produto, Empresa empresa, Pessoa pessoaFornecedor) {
        NomenclatorVersao nomenclatorVersao = this.nomenclatorBO.getNomenclatorUltimaVersaoProduto(produto, empresa, pessoaFornecedor);
        if (nomenclatorVersao == null) {
            ParametroCompraCouro parametroCompraCouro = this.parametroCompraCouroBO.get(empresa.getCdEmpresa(), false);
            // Retries only when a default supplier exists and differs from the one already tried.
            // For example, if supplier A has no version and default B is set, B is queried.
            if ((parametroCompraCouro.getFonecedorPadrao() != null) && !parametroCompraCouro.getFonecedorPadrao().equals(pessoaFornecedor)) {
                nomenclatorVersao = this.nomenclatorBO.getNomenclatorUltimaVersaoProduto(produto, empresa, parametroCompraCouro.getFonecedorPadrao());
            }
            if (nomenclatorVersao == null) {
                // The e-mail names the supplier first asked for, not the default, and the null
                // return tells the caller that no version was found.
                this.mailNomenclatorInexistenteService.geraEmailProdutoSemNomenclator(produto, empresa, pessoaFornecedor);
                return null;
            }
        }
        return nomenclatorVersao;
    }

    protected ParametroEstoqueFuturo getParametroEstoqueFuturo(Empresa empresa) {
        return this.parametroEstoqueFuturoService.getParametroEstoqueFuturo(empresa);
    }
}
