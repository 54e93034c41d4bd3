package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * 
 * ID: E530. <br/>
 * Esse registro trata detalhamento dos “Ajustes” e “Outras Informações” na apuração do IPI do período.
 */
public class AjusteApuracaoIPI implements Registro {
    
    /**
     * <b>0- Lançamento de Débito</b>
     */
    public static final String TIPO_AJUSTE_DEBITO = "0";
    
    /**
     * <b>1- Lançamento de Crédito</b>
     */
    public static final String TIPO_AJUSTE_CREDITO = "1";
    
    /**
     * Fixo para este registro: <b>9- Valores Declaratórios</b>.
     * Significa que o valor será incluído em algum dos campos do
     * Registro E520 (DADOS COMPLEMENTARES DA APURAÇÃO DO IPI).
    */
    public static final String ORIGEM_DOCUMENTO_VINCULADO_AO_AJUSTE = "9";

    /**
     * Informar o tipo de ajuste, conforme codificação/tabela:
     * 0- Lançamento de Débito
     * 1- Lançamento de Crédito
     *
     * ATENÇÃO.: Valor transferido para o Livro de Apuração do IPI
     * como "Outros Débitos" ou "Outros Créditos"
     * SIM.: Valor do ajuste e/ou informação (débito/crédito) levado
     * diretamente para o Livro de Apuração do IPI, além de "Outros Débitos"
     * ou "Outros Créditos", integram o conteúdo de campo ou registro do
     * próprio LIVRO (Seções 1 ou 2) de registro e apuração do IPI, em
     * conformidade com o regulado internamente em cada UF.
    */
    private final String tipoAjuste;
    
    /**
     * Informar o valor do Ajuste e/ou da Informação.
     */
    private Double vlAjuste;
    
    /**
     * Informar o Código do Ajuste do Documento Fiscal
     */
    private final String cdAjusteDocumentoFiscal;
    
    /**
     * Informar a descrição do Código do Ajuste do Documento Fiscal
     */
    private final String nmAjusteDocumentoFiscal;

    /**
     * The adjustment code and description are copied from the document adjustment when the object
     * is built, so a null adjustment fails here and later changes to it are not seen.
     */
    public AjusteApuracaoIPI(String tipoAjuste, Double vlAjuste, AjusteDocumentoFiscal ajuste) {
        this.tipoAjuste = tipoAjuste;
        this.vlAjuste = vlAjuste;
        this.cdAjusteDocumentoFiscal = ajuste.getCdAjuste();
        this.nmAjusteDocumentoFiscal = ajuste.getNmAjuste();
    }

    @Override
    public String getIdentificador() {
        return "E530";
    }

    /**
     * Column order follows the E530 layout: identifier, type, value, code, origin fixed at 9, an
     * empty sixth column, then the description. The code column goes through formatText with a
     * limit of 3.
     */
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador()).appendColumn(this.tipoAjuste).appendColumn(SpedHelper.formatDecimal(getVlAjuste()))
                .appendColumn(SpedHelper.formatText(getCdAjusteDocumentoFiscal(), 3)).appendColumn(ORIGEM_DOCUMENTO_VINCULADO_AO_AJUSTE)
                .appendColumn(null).appendColumn(SpedHelper.formatText(getNmAjusteDocumentoFiscal()));
        return writer.toString();
    }

    public String getTipoAjuste() {
        return tipoAjuste;
    }

    public Double getVlAjuste() {
        return vlAjuste;
    }
    
    public void setVlAjuste(Double vlAjuste) {
        this.vlAjuste = vlAjuste;
    }
    
    /**
     * Accumulates another value into this adjustment with 2 decimal places. For example, 10.005
     * plus 5.10 gives about 15.11, depending on DecimalUtil's rounding.
     */
    public void somar(Double vlAjuste){
        setVlAjuste(DecimalUtil.somar(2, getVlAjuste(), vlAjuste));
    }

    public String getCdAjusteDocumentoFiscal() {
        return cdAjusteDocumentoFiscal;
    }

    public String getNmAjusteDocumentoFiscal() {
        return nmAjusteDocumentoFiscal;
    }

}
