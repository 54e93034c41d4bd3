/*
 * Turns one InformacaoFCI into a "5020" product line. In order, the line holds the trade name,
 * NCM, product code, an empty field and the unit code, then the base amount, the imported amount
 * and the imported percentage. Each of the last three is printed with two decimals.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.text.DecimalFormat;

class Registro5020 implements Registro {

    private static final String IDENTIFICADOR = "5020";

    private Produto produto;
    private Double peImportado;
    private Double valorMercadoriaParaProduto;
    private Double valorPeloPercentual;


    private Registro5020(InformacaoFCI fichaConteudoImportacao) {
        this.produto = fichaConteudoImportacao.getProduto();
        this.valorMercadoriaParaProduto = fichaConteudoImportacao.getValor();
        // Imported amount = valor × percentual ÷ 100, with dividir given 8 and multiplicar given 2
        // as their last arguments. Example: 1000 and 37.5 give 375.
        this.valorPeloPercentual = DecimalUtil.multiplicar(this.valorMercadoriaParaProduto, DecimalUtil.dividir(fichaConteudoImportacao.getPercentual(), 100d, 8), 2);
        this.peImportado = fichaConteudoImportacao.getPercentual();

        // valor must be non-null. A zero or negative valor keeps the given percentage and avoids
        // dividing by zero; otherwise the percentage is derived back from the computed amount,
        // e.g. 375 ÷ 1000 × 100 = 37.5.
        if (valorMercadoriaParaProduto > 0d) {
            this.peImportado = DecimalUtil.multiplicar(
                    2, DecimalUtil.dividir(valorPeloPercentual, valorMercadoriaParaProduto, 8), 100d);
        }
    }

    public String translate() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(IDENTIFICADOR).append("|");
        // The product must have a classificacaoFiscal and a unidadeMedida.
        buffer.append(produto.getNmComercial()).append("|");
        buffer.append(produto.getClassificacaoFiscal().getNrNcm()).append("|");
        buffer.append(produto.getCdProduto()).append("|");
        buffer.append("|");
        buffer.append(produto.getUnidadeMedida().getCdUnidadeMedida()).append("|");
        buffer.append(formataNumero(valorMercadoriaParaProduto)).append("|");
        buffer.append(formataNumero(valorPeloPercentual)).append("|");
        buffer.append(formataNumero(this.peImportado)).append("\n");
        return buffer.toString();
    }

    private String formataNumero(Double nmero) {
        // A null prints as 0.00. "###0.00" gives two decimals and no grouping, e.g. 1234.5 becomes
        // "1234.50", using the default locale's decimal separator, which is a comma in some
        // locales.
        nmero = nmero == null ? 0d : nmero;
        DecimalFormat mask = new DecimalFormat("###0.00");
        return mask.format(nmero);
    }

    public static Registro create(InformacaoFCI fichaConteudoImportacao) {
        return new Registro5020(fichaConteudoImportacao);
    }

    public String getIdentificador() {
        return IDENTIFICADOR;
    }

}
