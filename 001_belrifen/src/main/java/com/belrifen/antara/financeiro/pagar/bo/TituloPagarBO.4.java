package com.belrifen.antara.financeiro.pagar.bo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.ImpostoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.MapaDeTotais;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public class TituloPagarBO extends BOTemplate
{

    @Resource
    private ImpostoFornecedorBO impostoFornecedorBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    private ParametroFinanceiroBO parametroFinanceiroBO;
    private ParametroGeralBO parametroGeralBO;

    public List<TituloNotaFornecedor> geraTitulosNotasFornecedores(NotaFornecedor notaFornecedor)
            throws AntaraException {
        this.initializeFeriadoBO();
        this.initializeParametroFinanceiroBO();
        this.initializeParametroGeralBO();

        ParametroGeral parametroGeral = this.parametroGeralBO.getParametroGeral(notaFornecedor.getEmpresa());
        // Any titles already on the invoice are discarded and replaced by the freshly generated
        // list.
        notaFornecedor.setTitulosNotasFornecedores(new ArrayList());

        TituloNotaFornecedor tituloNotaFornecedor = new TituloNotaFornecedor();
        tituloNotaFornecedor.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
        tituloNotaFornecedor.setNotaFornecedor(notaFornecedor);
        notaFornecedor.getTitulosNotasFornecedores().add(tituloNotaFornecedor);

        IndiceEconomico indiceEconomicoEmpresa = this.indiceEconomicoBO.get(notaFornecedor.getEmpresa());

        TituloPagar tituloPagar = TituloPagarFactory.criaTituloPagar(tituloNotaFornecedor, indiceEconomicoEmpresa);

        tituloNotaFornecedor.setTituloPagar(tituloPagar);

        IndiceEconomico indiceEconomico = notaFornecedor.getIndiceEconomico();

        BigDecimal valorAPagar = new BigDecimal("0");

        BigDecimal valorImposto = new BigDecimal("0");
        BigDecimal valorRetencao = new BigDecimal("0");

        for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {

            // Items with no operation nature add nothing to any total.
            if (itemNota.getItemNaturezaOperacao() != null) {
                // When the general parameters use IVA, items are summed without checking the
                // billing flag or the deduction flags. IPI and ICMS go into valorImposto instead
                // of the payable amount.
                if ((parametroGeral != null) && (parametroGeral.getDmUsaIVA() == SimNao.SIM)) {

                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getValorTotal(indiceEconomico).toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlFrete().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlOutrasDespesas().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSeguro().toString()));

                    valorImposto = valorImposto.add(
                            DecimalUtil.somar(
                                    new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIpi().toString()),
                                    new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcms().toString()),
                                    8));

                    // The retained IVA is read from the invoice, not from the item. It is added
                    // again for every item with an operation nature, so it is multiplied by that
                    // item count.
                    valorRetencao = valorRetencao.add(new BigDecimal(notaFornecedor.getNotaFornecedorIdx(indiceEconomico).getVlIvaRetenido().toString()));

                    // Skips the billing and deduction handling below, which only applies when IVA
                    // is not used.
                    continue;
                }

                // Only items whose operation is billed add goods, freight, expenses, insurance and
                // IPI, minus rural social security. The deductions below still subtract their
                // taxes from every item with a nature, even non-billed ones, so the total can go
                // negative.
                if ("S".equals(itemNota.getItemNaturezaOperacao().getDmFaturamento())) {
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getValorTotal(indiceEconomico).toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlFrete().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlOutrasDespesas().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSeguro().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIpi().toString()));
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlPrevidenciaRural().toString()));
                    // ICMS substitution and import tax are optional and are added only when
                    // present. The other amounts are dereferenced without a null check.
                    if (itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcmsSubstituicao() != null) {
                        valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcmsSubstituicao().toString()));
                    }
                    if (itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoImportacao() != null) {
                        valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoImportacao().toString()));
                    }
                }

                if ("S".equals(itemNota.getItemNatureza().getDmDeduzCofins())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlCofins().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzContribuicao())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlContribuicao().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzCsll())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlCsll().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzInss())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlInss().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzIrrf())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoRenda().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzSestSenat())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSestSenat().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzIssqn())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIssqn().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzPis())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlPis().toString()));
                }
            }
        }

        // Rounding mode 6 is ROUND_HALF_EVEN, so a total ending in exactly half a cent goes to the
        // even cent. The per-item sums above keep their full scale until this point, so each
        // item's rounding error is not carried into the total.
        valorAPagar = valorAPagar.setScale(2, 6);

        // The payment condition is locked before its installments are read, so the split uses a
        // consistent set of percentages.
        dao.lock(notaFornecedor.getCondicaoPagamento());
        criaTituloParcelaPagar(notaFornecedor, tituloPagar, valorAPagar, valorImposto, valorRetencao);

        // Tax titles are appended after the main title, which stays first in the returned list.
        List listTitulosFornecedor = criaTitulosImpotos(notaFornecedor);
        notaFornecedor.getTitulosNotasFornecedores().addAll(listTitulosFornecedor);

        return notaFornecedor.getTitulosNotasFornecedores();
    }

    private List<TituloNotaFornecedor> criaTitulosImpotos(NotaFornecedor notaFornecedor)
    {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(notaFornecedor.getEmpresa().getCdEmpresa());

        List<ImpostoFornecedor> impostosFornecedor = null;
        // Tax titles are created only when the financial parameter flag matches SimNao.SIM.
        // Otherwise an empty list is returned, never null.
        if (SimNao.SIM.getValue().equals(parametroFinanceiro.getDmGeraTituloImposto())) {
            impostosFornecedor = buscaImpostoFornecedorCadastrado(notaFornecedor.getEmpresa());
            List<ImpostoFornecedor> impostosFornecedorNovos = new ArrayList<>();
            for (ImpostoFornecedor impostoFornecedor : impostosFornecedor) {
                impostosFornecedorNovos.add(impostoFornecedor);
            }
            return criaTituloImposto(notaFornecedor, impostosFornecedorNovos);
        } else {
            return new ArrayList<TituloNotaFornecedor>();
        }
    }

    private List<TituloNotaFornecedor> criaTituloImposto(NotaFornecedor notaFornecedor, List<ImpostoFornecedor> impostosFornecedor)
    {
        if (existeImpostoFornecedor(impostosFornecedor)) {
            return criaTituloPagarImposto(notaFornecedor, impostosFornecedor);
        } else {
            return new ArrayList<TituloNotaFornecedor>();
        }
    }

    private boolean existeImpostoFornecedor(List<ImpostoFornecedor> impostosFornecedor)
    {
        return (impostosFornecedor != null) && (impostosFornecedor.size() > 0);
    }

    private List<ImpostoFornecedor> buscaImpostoFornecedorCadastrado(Empresa empresa)
    {
        ImpostoFornecedor example = new ImpostoFornecedor();

        example.setEmpresa(empresa);

        // Looks up every supplier tax registered for the invoice's company, using the
        // query-by-example filter on the company.
        return impostoFornecedorBO.queryByExample(example);
    }

    /**
     * Creates one payable installment per payment-condition installment, or one per endorser when
     * the invoice has weight breaks. The totals are split by each installment's percentage, and
     * the last installment absorbs the rounding.
     */
    private void criaTituloParcelaPagar(NotaFornecedor notaFornecedor, TituloPagar tituloPagar, BigDecimal valorAPagar, BigDecimal valorImposto,BigDecimal valorRetencao)
    {
        BigDecimal totalParcial = new BigDecimal(0);
        BigDecimal totalParcialImposto = new BigDecimal(0);
        BigDecimal totalParcialRetencao = new BigDecimal(0);

        // An empty installment list creates no installments, so the title has no installments at
        // all.
        Iterator<ParcelaCondicaoPagto> iter = notaFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos().iterator();

        while (iter.hasNext())
        {
            ParcelaCondicaoPagto parcelaCondicaoPagamento = iter.next();

            BigDecimal vlParcelaPagar = new BigDecimal(0);
            BigDecimal vlParcelaImposto = new BigDecimal(0);
            BigDecimal vlParcelaRetencao = new BigDecimal(0);

            if (iter.hasNext()) {
                // Every installment except the last is percentage times total divided by 100, at
                // scale 2 with mode 5 (ROUND_HALF_DOWN). For example, 100.00 split
                // 33.33/33.33/33.34 gives 33.33 and 33.33. The last installment then takes 33.34
                // as the remainder, so the installments always add up to the total exactly.
                vlParcelaPagar = valorAPagar.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);
                vlParcelaImposto = valorImposto.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);
                vlParcelaRetencao = valorRetencao.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);

                totalParcial = totalParcial.add(vlParcelaPagar);
                totalParcialImposto = totalParcialImposto.add(vlParcelaImposto);
                totalParcialRetencao = totalParcialRetencao.add(vlParcelaRetencao);
            } else {
                // the last installment takes the remainder, absorbing rounding differences
                vlParcelaPagar = valorAPagar.subtract(totalParcial);
                vlParcelaImposto = valorImposto.subtract(totalParcialImposto);
                vlParcelaRetencao = valorRetencao.subtract(totalParcialRetencao);
            }

            ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO)XMLBusinessFactory.create("ParametroFinanceiroBO");
            // The financial parameter is reloaded for every installment. A missing parameter or a
            // missing carrier stops generation with a BusinessRuleException, after any earlier
            // installments have already been added.
            ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());

            if (parametroFinanceiro == null) {
                throw new BusinessRuleException(getTranslation("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
            }
            if (parametroFinanceiro.getPortador() == null) {
                throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO") + ": " + getTranslation("PORTADOR") + " -> " + getTranslation("NAO_CADASTRADO"));
            }

            if ((notaFornecedor.getQuebrasPesosNotasFornecedores() != null) && (notaFornecedor.getQuebrasPesosNotasFornecedores().size() > 0)) {
                boolean rateiaPorQt = false;
                BigDecimal vlBonificacao = new BigDecimal(0);
                BigDecimal qtBonificacao = new BigDecimal(0);

                MapaDeTotais conjuntoQtBonf = new MapaDeTotais();
                MapaDeTotais conjuntoVlBonf = new MapaDeTotais();

                for (QuebraPesoNotaFornecedor quebraNota : notaFornecedor.getQuebrasPesosNotasFornecedores()) {
                    // Each weight break is locked and its totals are recomputed with the invoice's
                    // economic index before its bonus amounts are read.
                    dao.lock(quebraNota.getQuebraPeso());
                    quebraNota.getQuebraPeso().configuraQuebraPeso(quebraNota.getQuebraPeso().getListaPrecoCouroFornecedor(), notaFornecedor.getIndiceEconomico());

                    quebraNota.getQuebraPeso().atualizaTotais();

                    qtBonificacao = qtBonificacao.add(quebraNota.getQuebraPeso().getQtBonificacao());
                    // Entries are keyed by the person on the weight break. Whether two breaks for
                    // the same person are merged or replaced depends on MapaDeTotais.put, but the
                    // totals qtBonificacao and vlBonificacao always count both.
                    conjuntoQtBonf.put(quebraNota.getQuebraPeso().getPessoa(), quebraNota.getQuebraPeso().getQtBonificacao());

                    vlBonificacao = vlBonificacao.add(quebraNota.getQuebraPeso().getVlTotalBonificacao());
                    conjuntoVlBonf.put(quebraNota.getQuebraPeso().getPessoa(), quebraNota.getQuebraPeso().getVlTotalBonificacao());

                    // If any break has a zero bonus value, every share is apportioned by bonus
                    // quantity instead of by value. This holds even when the other breaks do have
                    // values.
                    if (quebraNota.getQuebraPeso().getVlTotalBonificacao().doubleValue() == 0.0D) {
                        rateiaPorQt = true;
                    }

                }

                char letraParcela = 'A';

                BigDecimal vlJaRateado = new BigDecimal(0);

                Iterator i = null;
                if (rateiaPorQt)
                    i = conjuntoQtBonf.entrySet().iterator();
                else {
                    i = conjuntoVlBonf.entrySet().iterator();
                }

                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry)i.next();

                    BigDecimal vlRateio = new BigDecimal(0);

                    // The last endorser gets the remainder of this installment, not its
                    // proportional share. That way the rounded shares still add up exactly to
                    // vlParcelaPagar.
                    if (!i.hasNext())
                        vlRateio = vlParcelaPagar.subtract(vlJaRateado);
                    else {
                        if (rateiaPorQt) {
                            // Shares here use mode 4 (ROUND_HALF_UP), which differs from the
                            // installment split. Dividing by the summed bonus quantity throws
                            // ArithmeticException if that sum is zero while more than one entry
                            // exists.
                            vlRateio = vlParcelaPagar.multiply(new BigDecimal(((Number)entry.getValue()).doubleValue())).divide(qtBonificacao, 2, 4);
                        }
                        else {
                            vlRateio = vlParcelaPagar.multiply(new BigDecimal(((Number)entry.getValue()).doubleValue())).divide(vlBonificacao, 2, 4);
                        }
                        vlJaRateado = vlJaRateado.add(vlRateio);
                    }

                    TituloParcelaPagar tituloParcelaPagar = TituloPagarFactory.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro.getPortador(), 
                    	(ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO"), (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"),parametroFinanceiro);

                    // The installment value is the share plus tax, minus withholding, computed
                    // with DecimalUtil at scale 8 through Double. The share is then stored as a
                    // Double, so binary floating-point error can enter after the BigDecimal
                    // rounding.
                    tituloParcelaPagar.setVlTitulo(DecimalUtil.subtrair(8, new Number[] { DecimalUtil.somar(new Double(vlRateio.doubleValue()), new Double(vlParcelaImposto.doubleValue()), 8), vlParcelaRetencao }));    
                    tituloParcelaPagar.setVlImposto(new Double(vlParcelaImposto.doubleValue()));
                    tituloParcelaPagar.setVlRetencao(new Double(vlParcelaRetencao.doubleValue()));
                    tituloParcelaPagar.setEndosso((Pessoa)entry.getKey());

                    configuraPropriedadesParcelaPagar(tituloParcelaPagar, parcelaCondicaoPagamento, notaFornecedor, parametroFinanceiro);

                    // Each endorser's installment gets a letter suffix, A, B, C and so on. The
                    // char is added to the installment number with '+'. Past 'Z' the letters
                    // continue into other characters.
                    tituloParcelaPagar.setNrParcela(tituloParcelaPagar.getNrParcela() + letraParcela++);

                    tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);
                }
            } else {
                TituloParcelaPagar tituloParcelaPagar = TituloPagarFactory.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro.getPortador(), 
                	(ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO"), (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"),parametroFinanceiro);

                // Without weight breaks, the single installment carries the full installment
                // amount plus tax, minus withholding.
                tituloParcelaPagar.setVlTitulo(DecimalUtil.subtrair(8, new Number[] { DecimalUtil.somar(new Double(vlParcelaPagar.doubleValue()), new Double(vlParcelaImposto.doubleValue()), 8), vlParcelaRetencao }));
                tituloParcelaPagar.setVlImposto(new Double(vlParcelaImposto.doubleValue()));
                tituloParcelaPagar.setVlRetencao(new Double(vlParcelaRetencao.doubleValue()));

                configuraPropriedadesParcelaPagar(tituloParcelaPagar, parcelaCondicaoPagamento, notaFornecedor, parametroFinanceiro);

                tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);
            }
        }
    }
}
